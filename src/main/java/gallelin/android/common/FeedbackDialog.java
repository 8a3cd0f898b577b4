/*
 * Collects feedback text and an email address in an AlertDialog held inside this Dialog subclass,
 * then passes them to SendFeedbackTask. show() displays the inner dialog, and on its first call it
 * looks up the fields and buttons and wires both buttons to onClick. Submit checks that both
 * fields are filled; if one is empty, it shows a toast and moves focus to that field. Otherwise it
 * builds a map of the target url, the content, the email and the package name, keyed by the four
 * static names, starts the task, and cancels both dialogs.
 */
package gallelin.android.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * will send feedback to server directly
 */
public class FeedbackDialog extends Dialog implements OnClickListener {
	
	/**
	 * Keys of the parameter map given to SendFeedbackTask; the value of each key is its own name.
	 */
	public static String FEEDBACK_URL="FEEDBACK_URL";

	public static String FEEDBACK_CONTENT="FEEDBACK_CONTENT";
	
	public static String FEEDBACK_EMAIL="FEEDBACK_EMAIL";
	
	public static String FEEDBACK_PACKAGE="FEEDBACK_PACKAGE";
	
	private Dialog d;
	
	private EditText etContent;
	
	private EditText etEmail;
	
	private Button btnSubmit;
	
	private Button btnCancel;
	
	/**
	 * Set by init() so that repeated show() calls do not look up the views and attach the
	 * listeners again.
	 */
	private boolean inited;
	
	private String url;
	
	
	public FeedbackDialog(Context context, String url) {
		super(context);

		View v = LayoutInflater.from(context).inflate(R.layout.common_dialog_feedback, null);
		
		this.d = new AlertDialog.Builder(context)
				.setView(v)
				.setTitle(R.string.common_dialog_feedback_title)
				.create();
		this.url=url;
	}
	
	private void init(){
		etContent=(EditText)d.findViewById(R.id.common_dialog_feedback_content);
		etEmail= (EditText)d.findViewById(R.id.common_dialog_feedback_email);
		btnSubmit=(Button)d.findViewById(R.id.common_dialog_feedback_btn_submit);
		btnCancel=(Button)d.findViewById(R.id.common_dialog_feedback_btn_cancel);
		
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		inited=true;
	}

	public void show() {
		d.show();
		// Views added with setView are installed only when the AlertDialog is first shown, so the
		// lookups in init() must come after d.show().
		if(!inited){
			init();
		}
	}
	private void submit(){
		String content=etContent.getText().toString();
		String email=etEmail.getText().toString();
		
		if(StringUtil.isEmpty(content)){
			AnDialog.alertToast(d.getContext(), R.string.common_dialog_feedback_content_isempty);
			etContent.requestFocus();
		}else if(StringUtil.isEmpty(email)){
			AnDialog.alertToast(d.getContext(), R.string.common_dialog_feedback_email_isempty);
			etEmail.requestFocus();
		}else{
			String packageName = d.getContext().getPackageName();
			
			Map<String,String> params=new HashMap<String,String>();
			params.put(FEEDBACK_URL, this.url);
			params.put(FEEDBACK_CONTENT, content);
			params.put(FEEDBACK_EMAIL, email);
			params.put(FEEDBACK_PACKAGE, packageName);
			
			SendFeedbackTask task=new SendFeedbackTask(d.getContext());
			// The map goes to the task as its single argument; the dialog is then closed without
			// waiting for the send to finish.
			task.execute(params);
			cancel();
		}
	}

	public void cancel() {
		// Both dialogs are cancelled because show() displays only the inner one, d, while this
		// object is the one callers hold.
		super.cancel();
		d.cancel();
	}

	@Override
	public void onClick(View v) {
		// Only the two button ids wired in init() reach this method; any other id does nothing.
		switch(v.getId()){
		case R.id.common_dialog_feedback_btn_submit:
			submit();
			break;
		case R.id.common_dialog_feedback_btn_cancel:
			cancel();
			break;
		}
	}
}
