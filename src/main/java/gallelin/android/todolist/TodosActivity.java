package gallelin.android.todolist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gallelin.android.common.AnDialog;
import gallelin.android.common.AnUtil;
import gallelin.android.common.AudioPlayer;
import gallelin.android.common.FeedbackDialog;
import gallelin.android.todolist.dao.Todo;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示ToDo列表的Activity
 */
public class TodosActivity extends Activity implements View.OnClickListener {
	private ListView lvTodos;
	private TextView txtHeaderTip;
	private TextView txtNoItemTips;
	private ImageButton btnSwitch;
	private ImageButton btnAdd;
	private ImageButton btnReOrganize;
	private View.OnClickListener todoStatusLis;
	/**
	 * Either 0 or 1, flipped by btn_switch and passed to the service to pick which list to show;
	 * mode 1 uses the organized header.
	 */
	private int listMode = 0;

	/**
	 * Id of the last tapped item, read by onTodoAction when a menu choice arrives.
	 */
	private long currentTodoId;
	private TodosService srv;
	private AudioPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_todos);
		srv = TodosService.getInstance(this);
		player = new AudioPlayer(this);
		lvTodos = (ListView) findViewById(R.id.lv_todolist);
		txtHeaderTip = (TextView) findViewById(R.id.lbl_header_tip);
		txtNoItemTips = (TextView) findViewById(R.id.lbl_no_todo_tips);
		btnSwitch = (ImageButton) findViewById(R.id.btn_switch);
		btnAdd = (ImageButton) findViewById(R.id.btn_add);
		btnReOrganize = (ImageButton) findViewById(R.id.btn_organize);
		attachListeners();
		// The list is filled before setAd, which counts its items.
		inflateData();

		registerForContextMenu(lvTodos);

		// set ad
		setAd();

		// show help activity
		if (srv.getPrefs().isShowHelpOnStart())
			showDialog(10);

		// reset reminder service
		srv.resetReminderService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		inflateData();
	}

	private void attachListeners() {
		btnSwitch.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnReOrganize.setOnClickListener(this);
		lvTodos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				currentTodoId = id;
				Todo t = srv.getTodo(id);
				final List<String> list = new ArrayList<String>();
				if (t.hasAudio())
					list.add(getString(R.string.act_todos_todo_menu_play));
				if (!t.isDone())
					list.add(getString(R.string.act_todos_todo_menu_edit));
				if (t.isOverdue())
					list.add(getString(R.string.act_todos_todo_menu_delay));
				list.add(getString(R.string.act_todos_todo_menu_delete));
				AlertDialog.Builder builder = new AlertDialog.Builder(TodosActivity.this);
				builder.setTitle(R.string.act_todos_todo_menu_title);
				builder.setItems(list.toArray(new String[list.size()]),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								onTodoAction(list.get(item));
							}
						});
				builder.create().show();
			}
		});
		todoStatusLis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView ivStatus = (ImageView) v;
				long id = (Long) v.getTag();
				Todo t = srv.getTodo(id);
				if (t.isDone()) {
					srv.undone(id);
					ivStatus.setImageResource(R.drawable.todo_unchecked_30);
				} else {
					srv.done(id);
					ivStatus.setImageResource(R.drawable.todo_checked_30);
				}
				// The icon is set at once, and the whole list is then rebuilt to match the new
				// state.
				inflateData();
			}
		};
	}

	void inflateData() {
		ListAdapter la = srv.getAdapter(this.listMode, todoStatusLis);
		lvTodos.setAdapter(la);
		int todoCount = la.getCount();
		int resId;
		if (listMode == 1) {
			resId = R.string.lbl_header_tip_ogranized;
		} else
			resId = R.string.lbl_header_tip_unorganized;
		// The header string is formatted with the item count.
		String text = this.getResources().getString(resId, todoCount);
		txtHeaderTip.setText(text);
		if (todoCount > 0)
			txtNoItemTips.setVisibility(View.GONE);
		else
			txtNoItemTips.setVisibility(View.VISIBLE);
	}

	private void setAd() {
		// Footers are added once, based on the item count at creation: with 4 or more items, a
		// 1-pixel spacer drawn with the list divider is appended, followed by the ad.
		if (lvTodos.getAdapter().getCount() >= 4) {
			TextView spacer = new TextView(this);
			spacer.setHeight(1);
			spacer.setBackgroundDrawable(lvTodos.getDivider());
			this.lvTodos.addFooterView(spacer);
			this.lvTodos.addFooterView(Const.getAdView(this));
			lvTodos.setFooterDividersEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_switch:
			// Switching to mode 1 turns off add and reorganize; switching back turns them on
			// again.
			if (listMode == 0) {
				listMode = 1;
				btnAdd.setEnabled(false);
				btnReOrganize.setEnabled(false);
			} else {
				listMode = 0;
				btnAdd.setEnabled(true);
				btnReOrganize.setEnabled(true);
			}
			inflateData();
			break;
		case R.id.btn_add:
			Intent intent = new Intent();
			intent.setClass(this, TodoActivity.class);
			// The list is refilled in onResume when the form closes.
			startActivityForResult(intent, 200);
			break;
		case R.id.btn_search:
			onSearchRequested();
			break;
		case R.id.btn_organize:
			organizeItems();
			break;
		}
	}

	public void onTodoAction(String menuItem) {
		// Copied to a final local, so the delete confirmation acts on the item tapped now.
		final long id = currentTodoId;
		// A label runs the branch whose resource string it equals, the same strings that built the
		// menu.
		if (menuItem.equals(getString(R.string.act_todos_todo_menu_play))) {
			String recPath = srv.getAudioPath(id);
			if (Const.isOnExternal(recPath) && !AnUtil.isSDReadable()) {
				AnDialog.alertDialog(this, R.string.msg_sd_unreadable);
			} else
				player.play(recPath);
		}
		if (menuItem.equals(getString(R.string.act_todos_todo_menu_edit))) {
			Intent intent = new Intent();
			intent.setClass(this, TodoActivity.class);
			intent.putExtra("TODO_ID", id);
			startActivityForResult(intent, 300);
		}
		if (menuItem.equals(getString(R.string.act_todos_todo_menu_delay))) {
			srv.delay(id);
			this.inflateData();
		}
		if (menuItem.equals(getString(R.string.act_todos_todo_menu_delete))) {
			// Deletion asks for confirmation only when the preference says so; otherwise it
			// happens at once, without a toast.
			if (srv.getPrefs().isNeedConfirmOnDelete()) {
				final Activity activity = this;
				AnDialog.confirmDialog(this, R.string.msg_del_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (DialogInterface.BUTTON_POSITIVE == which) {
									srv.delTodo(id);
									inflateData();
									AnDialog.alertToast(activity,
											R.string.msg_del_succ);
								}
							}
						});
			} else {
				srv.delTodo(id);
				this.inflateData();
			}
		}
	}

	private void showHelpAct() {
		Intent intent = new Intent();
		intent.setClass(this, HelpActivity.class);
		startActivity(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final String url = "http://app.example/feedback_v1?method=add";
		Dialog d = null;
		// Id 5 is the feedback dialog and id 10 is the help prompt shown at start.
		switch (id) {
		case 5:
			d = new FeedbackDialog(this, url);
			break;
		case 10:
			d = AnDialog.confirmDialog(this, R.string.msg_show_help_dialog,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button opens help, but any button clears and saves
							// the show-on-start preference, so the prompt appears only until it is
							// answered once.
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								showHelpAct();
								break;
							}
							// save prefs
							srv.getPrefs().setShowHelpOnStart(false);
							srv.getPrefs().save(TodosActivity.this);
						}
					});
			break;
		}
		return d;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.option_menu, menu);
		return true;
	}

	/**
	 * ToDo 操作菜单
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.m_organize:
			this.organizeItems();
			break;
		case R.id.m_settings:
			Intent intent = new Intent();
			intent.setClass(this, PrefsActivity.class);
			startActivity(intent);
			break;
		case R.id.m_feedback:
			showDialog(5);
			break;
		case R.id.m_help:
			showHelpAct();
			break;
		case R.id.m_about:
			AnDialog.aboutDialog(this);
			break;
		}
		// Every item, matched or not, reports the selection as handled.
		return true;
	}

	void organizeItems() {
		final Activity activity = this;
		AnDialog.confirmDialog(this, R.string.msg_confirm_reorganize,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (DialogInterface.BUTTON_POSITIVE == which) {
							int num = srv.reOrganizeTodos();
							inflateData();
							if (num > 0) {
								String str = getResources().getQuantityString(
										R.plurals.msg_organized, num, num);
								AnDialog.alertToast(activity, str);
							} else {
								AnDialog.alertToast(activity,
										R.string.msg_no_organized);
							}
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player created in onCreate.
		player.release();
	}
}
