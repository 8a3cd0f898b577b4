package gallelin.android.todolist;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TimePicker;

import gallelin.android.common.AnDialog;
import gallelin.android.common.AnUtil;
import gallelin.android.common.AudioPlayer;
import gallelin.android.common.AudioRecorder;
import gallelin.android.common.AudioRecorderListener;
import gallelin.android.todolist.dao.Tag;
import gallelin.android.todolist.dao.Todo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ToDo的Activity
 */
public class TodoActivity extends Activity implements View.OnClickListener {

	/**
	 * Modes for updateUI; only their distinctness matters.
	 */
	private static final int S_REC_START = 1;
	private static final int S_REC_STOP = 2;
	private static final int S_REC_FAIL = 3;
	private static final int S_PLAY = 4;

	/* 表单属性部分 */
	private List<Tag> tags = new ArrayList<Tag>();
	private GridView gvTags;
	private Todo todo;
	private ImageButton btnPlay, btnStart;
	private EditText txtRecordStatus;

	private CheckBox cbNeedReminder;
	private Button btnSetReminderDate;
	private Button btnSetReminderTime;

	private Button btnSubmit;
	private Button btnCancel;

	private File audioFile;
	private AudioRecorder recorder;
	private AudioPlayer player;
	private long currentId;
	private boolean isEdit;

	private CheckBox cbNeedAudio;

	private TodosService srv;
	/**
	 * Three placeholder tags with ids 0, 1 and 2, plus the matching id set, built once and shared
	 * by every instance; the grid shows them when no tag is chosen.
	 */
	private static List<Tag> nullTags = new ArrayList<Tag>(3);
	private static Set<Long> nullIds = new HashSet<Long>(3);
	static {
		for (long i = 0; i < 3; i++) {
			nullTags.add(Tag.nullTag(i));
			nullIds.add(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_todo);
		srv = TodosService.getInstance(this);
		player = new AudioPlayer(this);
		recorder = new AudioRecorder(this);
		cbNeedAudio = (CheckBox) findViewById(R.id.act_todo_cb_need_audio);
		btnStart = (ImageButton) findViewById(R.id.btn_start_rec);
		btnPlay = (ImageButton) findViewById(R.id.btn_play_rec);
		txtRecordStatus = (EditText) findViewById(R.id.txt_rec_status);
		gvTags = (GridView) findViewById(R.id.todo_gv_tags);

		cbNeedReminder = (CheckBox) findViewById(R.id.cb_need_reminder);
		btnSetReminderDate = (Button) findViewById(R.id.btn_set_reminder_date);
		btnSetReminderTime = (Button) findViewById(R.id.btn_set_reminder_time);

		btnSubmit = (Button) findViewById(R.id.btn_add_submit);
		btnCancel = (Button) findViewById(R.id.btn_add_cancel);

		// Listeners are attached before initValues, so checking a box there also runs its handler
		// and shows its panel.
		attachListeners();
		initValues();

		// ad
		ViewGroup v = (ViewGroup) findViewById(R.id.ll_main);
		v.addView(Const.getAdView(this));
	}

	private void attachListeners() {
		// Tapping any cell, a placeholder included, opens the tag picker.
		gvTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				openTagsActivity();
			}
		});
		final Activity activity = this;
		cbNeedAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The recording controls are visible only while the audio box is checked, and
				// validate requires a recording only under the same box.
				View v = activity.findViewById(R.id.act_todo_ll_record_audio);
				v.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		btnStart.setOnClickListener(this);
		btnPlay.setOnClickListener(this);

		cbNeedReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				View v = activity.findViewById(R.id.act_todo_ll_set_reminder);
				v.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		// Ids 3 and 4 select the date picker and the time picker in onCreateDialog.
		btnSetReminderDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// date picker dialog
				showDialog(3);
			}
		});
		btnSetReminderTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// time picker dialog
				showDialog(4);
			}
		});

		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

	}

	private void initValues() {
		Intent intent = getIntent();
		this.currentId = intent.getLongExtra("TODO_ID", currentId);
		// Defaults to now; in edit mode a stored reminder time replaces it, so the labels show
		// either that time or the current one.
		Calendar c = Calendar.getInstance();
		if (currentId > 0) {
			this.isEdit = true;
			todo = srv.getTodo(currentId);
			this.tags = srv.queryTagsByNames(todo.getTagNames());
			if (todo.hasAudio()) {
				audioFile = todo.getAudioFile();
				cbNeedAudio.setChecked(true);
				btnPlay.setVisibility(View.VISIBLE);
			}
			if (todo.isNeedReminder())
				cbNeedReminder.setChecked(true);
			if (todo.getReminderAt() != null) {
				c.setTime(todo.getReminderAt());
			}
		} else {
			cbNeedAudio.setChecked(srv.getPrefs().isRecCheckedOnDef());
			cbNeedReminder.setChecked(srv.getPrefs().isRemCheckedOnDef());
		}

		btnSetReminderDate.setText(Const.convertDate(c.getTimeInMillis()));
		btnSetReminderTime.setText(Const.convertTime(c.getTimeInMillis()));

		fillTags();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.todo_gv_tags:
			openTagsActivity();
			break;
		case R.id.btn_start_rec:
			startRecordAudio();
			break;
		case R.id.btn_play_rec:
			// A file on external storage is played only when the card is readable; otherwise an
			// alert is shown instead.
			if (Const.isOnExternal(audioFile.getAbsolutePath())
					&& !AnUtil.isSDReadable()) {
				AnDialog.alertDialog(this, R.string.msg_sd_unreadable);
			} else
				player.play(audioFile);
			break;
		case R.id.btn_add_submit:
			// The add or edit path runs only after validate passes; a failed check leaves the form
			// open and shows a toast.
			if (validate()) {
				if (isEdit)
					submitEdit();
				else
					submitAdd();
			}
			break;
		case R.id.btn_add_cancel:
			this.setResult(RESULT_CANCELED);
			this.finish();
			break;
		}
	}

	private void startRecordAudio() {
		try {
			// Every recording reuses the same cache path, so a new take replaces the previous one;
			// if the file cannot be created, recording is abandoned and an alert is shown.
			audioFile = new File(this.getCacheDir() + File.separator + "rec.tmp");
			audioFile.createNewFile();
		} catch (IOException e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			AnDialog.alertDialog(this, e.getMessage());
			return;
		}
		// The listener is set before recording starts, so an early completion or failure still
		// reaches updateUI.
		recorder.setListener(new AudioRecorderListener() {
			@Override
			public void onException(Exception e) {
				updateUI(S_REC_FAIL);
				Log.e(TodoActivity.class.getName(), e.getMessage(), e);
				AnDialog.alertToast(TodoActivity.this, e.getMessage());
			}

			@Override
			public void onComplete() {
				updateUI(S_REC_STOP);
			}
		});
		// Submit and cancel are disabled here and enabled again by onComplete or onException; the
		// length limit comes from the preferences.
		updateUI(S_REC_START);
		recorder.record(audioFile, srv.getPrefs().getMaxAudioLimitInMilli());
	}

	private void openTagsActivity() {
		// Sends the current tag ids to the picker under the TAG_IDS key; request code 400 pairs
		// with onActivityResult.
		long[] ids = new long[tags.size()];
		for (int i = 0; i < tags.size(); i++) {
			ids[i] = tags.get(i).getId();
		}
		Intent intent = new Intent();
		intent.setClass(this, TagsActivity.class);
		intent.putExtra("gallelin.android.todolist.TAG_IDS", ids);
		startActivityForResult(intent, 400);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the tag picker replaces the tags; a cancelled pick keeps the
		// previous selection.
		if (requestCode == 400 && resultCode == RESULT_OK) {
			long[] tagIds = data.getLongArrayExtra("gallelin.android.todolist.TAG_IDS");
			tags = srv.queryTagsByIds(tagIds);
			fillTags();
		}
	}

	private void fillTags() {
		// Chosen tags are passed with their own ids as the id set; when none are chosen, the three
		// placeholders are passed instead.
		if (!tags.isEmpty()) {
			Set<Long> ids = new HashSet<Long>();
			for (Tag t : tags)
				ids.add(t.getId());
			gvTags.setAdapter(new TagsAdapter(this, tags, ids));
		} else {
			gvTags.setAdapter(new TagsAdapter(this, nullTags, nullIds));
		}
	}

	/**
	 * ToDo内容验证
	 */
	private boolean validate() {
		boolean result = true;
		// Checks run in order and stop at the first failure, so only one toast appears.
		if (tags == null || tags.isEmpty()) { //TagName空白
			AnDialog.alertToast(this, R.string.msg_tag_empty);
			result = false;
		} else if (cbNeedAudio.isChecked() && (audioFile == null || audioFile.length() == 0)) { // 未録音
			AnDialog.alertToast(this, R.string.msg_rec_empty);
			result = false;
		} else {
			String date = btnSetReminderDate.getText().toString();
			String time = btnSetReminderTime.getText().toString();
			// The two button labels are joined with a space and parsed; a null result means the
			// text could not be read as a date and time.
			Date reminderAt = Const.fromDateTime(date + " " + time);
			// The labels hold minutes, so a reminder in the current minute is not yet past.
			Calendar now = Calendar.getInstance();
			now.set(Calendar.SECOND, 0);
			now.set(Calendar.MILLISECOND, 0);
			// Example: at 10:30:45 the cutoff is 10:30:00, so a reminder at 10:30 passes and one
			// at 10:29 fails; with the box unchecked, the time is not checked at all.
			if (cbNeedReminder.isChecked() && (reminderAt == null || reminderAt.before(now.getTime()))) {
				AnDialog.alertToast(this, R.string.msg_reminder_at_invalid);
				result = false;
			}
		}
		return result;
	}

	private void submitAdd() {
		String date = btnSetReminderDate.getText().toString();
		String time = btnSetReminderTime.getText().toString();
		Date reminderAt = Const.fromDateTime(date + " " + time);
		// The audio file and reminder time are passed along with their flags even when the boxes
		// are unchecked; on failure the form stays open.
		boolean addSucc = srv.addTodo(tags, cbNeedAudio.isChecked(), audioFile, cbNeedReminder.isChecked(), reminderAt);
		if (addSucc) {
			AnDialog.alertToast(this, R.string.msg_add_success);
			this.setResult(RESULT_OK);
			this.finish();
		} else {
			AnDialog.alertToast(this, R.string.msg_add_fail);
		}
	}

	private void submitEdit() {
		String date = btnSetReminderDate.getText().toString();
		String time = btnSetReminderTime.getText().toString();
		Date reminderAt = Const.fromDateTime(date + " " + time);
		// Unlike the add path, this one closes the form with a success toast right after the
		// update.
		srv.updateTodo(currentId, tags, cbNeedAudio.isChecked(), audioFile, cbNeedReminder.isChecked(), reminderAt);
		AnDialog.alertToast(this, R.string.msg_edit_success);
		this.setResult(RESULT_OK);
		this.finish();
	}

	private void updateUI(int mode) {
		switch (mode) {
		case S_REC_START:
			// Submit and cancel stay disabled while recording, so these buttons cannot close the
			// form mid-take.
			btnSubmit.setEnabled(false);
			btnCancel.setEnabled(false);
			txtRecordStatus.setText(R.string.msg_rec_status_recording);
			break;
		case S_REC_STOP:
			// A finished take shows the play button so the user can listen to it.
			btnStart.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.VISIBLE);
			btnSubmit.setEnabled(true);
			btnCancel.setEnabled(true);
			txtRecordStatus.setText(R.string.msg_rec_status_success);
			break;
		case S_REC_FAIL:
			// After a failure the buttons come back, but the play button is not shown.
			btnSubmit.setEnabled(true);
			btnCancel.setEnabled(true);
			txtRecordStatus.setText(R.string.msg_rec_status_fail);
			AnDialog.alertToast(this, R.string.msg_rec_fail);
			break;
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		Calendar c = Calendar.getInstance();
		if (isEdit && todo.getReminderAt() != null
				&& todo.getReminderAt().after(c.getTime())){
			c.setTime(todo.getReminderAt());
		}
		switch (id) {
		case 3:
			d = new DatePickerDialog(this, mDateSetListener, c.get(Calendar.YEAR), c
					.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			break;
		case 4:
			d = new TimePickerDialog(this, mTimeSetListener, c.get(Calendar.HOUR_OF_DAY),
					c.get(Calendar.MINUTE), true);
			break;
		}
		return d;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {			
			// monthOfYear is zero-based, so 0 is written as 1; validate and the submit methods
			// parse this year/month/day text back.
			btnSetReminderDate.setText(new StringBuilder().append(year).append("/")
					.append((monthOfYear + 1)).append("/").append(dayOfMonth));
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Written as hour:minute without padding, so hour 9 and minute 5 give 9:5.
			btnSetReminderTime.setText(new StringBuilder().append(hourOfDay).append(":")
					.append(minute));
		}
	};

	@Override
	public void onDestroy() {
		// Releases the player and recorder created in onCreate.
		super.onDestroy();
		player.release();
		recorder.release();
	}
}
