package gallelin.android.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * declare the common structure of dialog
 * 
 * Keep in mind that, when pass a Context to Dialog constructor, must make
 * use of the Activity context object. This also applies on xml_layout
 */
public class AnDialog {
	public static final int INFO = 1;
	public static final int WARN = 2;
	public static final int ERROR= 3;
	

	
	/**
	 * build a alert dialog with ok button, default do nothing after click "ok"
	 * @param handler, event handler for ok button.
	 */
	public static Dialog alertDialog(Context ctx, String msg,OnClickListener handler){
		// The dialog is shown before it is returned, so callers get a visible dialog. A null
		// handler leaves "ok" only closing it.
		Dialog d = new AlertDialog.Builder(ctx)
			.setMessage(msg)
			.setTitle(R.string.common_dialog_alert_title)
			.setPositiveButton(R.string.common_btn_submit, handler)
			.create();
		d.show();
		return d;
	}
	/**
	 * Resolves the string resource and delegates to the String overload, which shows the dialog.
	 */
	public static Dialog alertDialog(Context ctx, int msgResId,OnClickListener handler){
		String msg=ctx.getString(msgResId);
		return alertDialog(ctx,msg,handler);
	}
	public static Dialog alertDialog(Context ctx, int msgResId){
		return alertDialog(ctx,msgResId,null);
	}
	public static Dialog alertDialog(Context ctx, String msg){
		return alertDialog(ctx,msg,null);
	}
	
	public static void alertToast(Context ctx, int resId){
		alertToast(ctx, ctx.getString(resId));
	}
	
	public static void alertToast(Context ctx, String msg){
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Both buttons share one handler, so the handler must tell yes from no by the button argument
	 * (positive or negative).
	 */
	public static Dialog confirmDialog(Context ctx,int msgResId, OnClickListener handler){
		Dialog d = new AlertDialog.Builder(ctx)
				.setTitle(R.string.common_dialog_confirm_title)
				.setMessage(msgResId)
				.setPositiveButton(R.string.common_btn_yes, handler)
				.setNegativeButton(R.string.common_btn_no, handler)
				.create();
		d.show();
		return d;
	}
	/**
	 * call {@link #buildDialog(Context, int, int, int, int, OnClickListener)} with
	 * the Activity context object.
	 * this will make the context can react to event,after layout init 
	 */
	public static Dialog buildDialog(Context ctx, int layoutId, int titleResId, int btnYesId, int btnNoId, OnClickListener handler){
		View v = LayoutInflater.from(ctx).inflate(layoutId, null);
		Dialog d = new AlertDialog.Builder(ctx)
				.setTitle(titleResId)
				.setView(v)
				.setPositiveButton(btnYesId, handler)
				.setNegativeButton(btnNoId, handler)
				.create();
		d.show();
		return d;
	}
	
	
	public static Dialog aboutDialog(Context ctx){
		View aboutView=LayoutInflater.from(ctx).inflate(R.layout.common_dialog_about,null);
		Dialog d=new AlertDialog.Builder(ctx)
			.setTitle(R.string.common_lbl_about_title).setView(aboutView)
			.setPositiveButton(R.string.common_btn_about_ok_v, null)
			.create();
		// Must stay before the findViewById calls. The dialog's content, including the inflated
		// about view, is only installed once it is shown. Before that the lookups return null and
		// setText throws.
		d.show();

		PackageManager pm = ctx.getPackageManager();
		String appName=pm.getApplicationLabel(ctx.getApplicationInfo()).toString();
		// Stays empty if the package lookup fails, so the version label shows blank rather than
		// failing.
		String versionName="";
		try {
			PackageInfo info = pm.getPackageInfo(ctx.getPackageName(),0);
			versionName=info.versionName;
		} catch (NameNotFoundException e) {
			Log.e(AnDialog.class.getName(), e.getMessage(),e);
		}
		

		TextView appNameView=(TextView)d.findViewById(R.id.common_lbl_app_name_v);
		appNameView.setText(appName);
		
		TextView versionView = (TextView)d.findViewById(R.id.common_lbl_app_version_v);
		versionView.setText(versionName);
		
		return d;
	}
}
