/*
 * Lets the user choose up to three tags from a grid of tags loaded from the service, add new tags,
 * and delete tags after a long-press confirmation. The launching intent passes the selected ids in
 * the TAG_IDS long array, and they are kept in insertion order. Each selection change, add or
 * delete calls initValues, which trims the selection to three and rebuilds the adapter. The back
 * button returns the selection in the same extra with RESULT_OK.
 */
package gallelin.android.todolist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import gallelin.android.common.AnDialog;
import gallelin.android.common.StringUtil;
import gallelin.android.todolist.dao.Tag;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TagsActivity extends Activity implements View.OnClickListener {
	private TodosService srv;
	private GridView gvTags;
	private EditText etTag;
	private TextView tvNoTags;
	private Button btnAdd;
	private Button btnBack;
	
	private List<Tag> tags;
	/**
	 * Used as an ordered set: key and value are the same id, and insertion order decides which ids
	 * survive the three-tag limit.
	 */
	private Map<Long, Long> checkedTagId = new LinkedHashMap<Long, Long>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_tags);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		srv = TodosService.getInstance(this);

		gvTags = (GridView) findViewById(R.id.tags_gv_tags);
		etTag = (EditText) findViewById(R.id.tags_et_new);
		tvNoTags = (TextView) findViewById(R.id.tags_tv_notags);
		btnAdd = (Button) findViewById(R.id.tags_btn_add);
		btnBack = (Button) findViewById(R.id.tags_btn_back);

		long[] ids = getIntent().getLongArrayExtra(
				"gallelin.android.todolist.TAG_IDS");
		// Duplicate ids in the extra collapse into a single entry.
		for (long id : ids) {
			checkedTagId.put(id, id);
		}

		initValues();
		attachListeners();
	}

	private void initValues() {
		tags = srv.queryHotTags(0);
		// keep only the first three checked tags
		if (checkedTagId.size() > 3) {
			AnDialog.alertToast(this, 
					getString(R.string.tags_msg_limit, 3));
			Map<Long, Long> ids = new LinkedHashMap<Long, Long>();
			for(Long id : checkedTagId.keySet()){
				if(ids.size()==3)
					break;
				ids.put(id, id);
			}
			checkedTagId=ids;
		}
		if (tags.isEmpty()) {
			gvTags.setVisibility(View.GONE);
			tvNoTags.setVisibility(View.VISIBLE);
		} else {
			gvTags.setVisibility(View.VISIBLE);
			tvNoTags.setVisibility(View.GONE);
		}

		// A fresh adapter is built on each call, using the key set of the current selection map.
		gvTags.setAdapter(new TagsAdapter(this, tags, checkedTagId.keySet()));
	}

	private void attachListeners() {
		btnAdd.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		registerForContextMenu(gvTags);

		gvTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				// pos indexes the same tags list that was given to the adapter. A fourth tag
				// checked here goes to the end of the order, so initValues drops it again and
				// shows the limit toast.
				Tag t = tags.get(pos);
				if (checkedTagId.containsKey(t.getId())) {
					checkedTagId.remove(t.getId());
				} else {
					checkedTagId.put(t.getId(), t.getId());
				}
				initValues();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tags_btn_add:
			addTag();
			break;
		case R.id.tags_btn_back:
			// The key set iterates in insertion order, so the returned ids keep the order in which
			// they were selected.
			Object[] ids = checkedTagId.keySet().toArray();
			long[] lIds = new long[ids.length];
			for(int i = 0; i < ids.length; i++){
				lIds[i] = (Long)ids[i];
			}
			Intent intent = new Intent();
			intent.putExtra("gallelin.android.todolist.TAG_IDS", lIds);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	private void addTag() {
		String name = etTag.getText().toString();
		if(!StringUtil.isEmpty(name)){
		    Tag tag = srv.addTag(name.trim());
		    // A null result leaves the selection unchanged and keeps the typed text in the field.
		    if(tag!=null){
		    	checkedTagId.put(tag.getId(), tag.getId());
		    	initValues();
		    	etTag.setText("");
		    }
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
		// The adapter's item id is used directly as the tag id, both for removing the tag and for
		// unchecking it. No menu items are added; a confirmation dialog is shown instead.
		final long id = info.id;

		AnDialog.confirmDialog(this, 
				     R.string.act_tags_del_confirm, 
		             new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						     if(DialogInterface.BUTTON_POSITIVE==which){
						    	 srv.removeTag(id);
						    	 checkedTagId.remove(id);
						    	 initValues();
						     }
						}
		             });
	}
}
