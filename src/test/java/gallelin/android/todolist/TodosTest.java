package gallelin.android.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import gallelin.android.todolist.dao.Tag;
import gallelin.android.todolist.dao.Todo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class TodosTest extends AppTestBase {

	static TodosService srv() {
		return TodosService.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * A to-do saved as the form saves it, with an audio file when audio is given; returns the
	 * open to-do that comes last by date.
	 */
	static Todo addTodo(String tag, String audio, Date reminderAt) throws Exception {
		File f = null;
		// When audio is given, it goes into a cache file that the service receives as the
		// recording. With null, no file is made and the to-do has no audio.
		if (audio != null) {
			f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.tmp");
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(audio.getBytes());
			}
		}
		List<Tag> tags = Collections.singletonList(srv().addTag(tag));
		// The audio and reminder flags follow whether a file and a date were given, so
		// addTodo(tag, null, null) saves a plain to-do.
		assertTrue(srv().addTodo(tags, f != null, f, reminderAt != null, reminderAt));
		List<Todo> upcoming = srv().queryUpcoming(10);
		return upcoming.get(upcoming.size() - 1);
	}

	/** Opens the tags screen from the form's grid, adds (or reuses) a tag, and goes back. */
	static void addTag(TodoActivity form, String name) {
		TagsActivity tags = TagsTest.openFromForm(form);
		TagsTest.add(tags, name);
		TagsTest.back(form, tags);
	}

	/** Records a take in the form: start, the microphone writes, stop. */
	static void record(TodoActivity form) throws Exception {
		form.findViewById(R.id.btn_start_rec).performClick();
		// While recording, submit and cancel are disabled, so the form can't be saved or left in
		// the middle of a take.
		assertEquals("Recording…", text(form, R.id.txt_rec_status));
		assertFalse(form.findViewById(R.id.btn_add_submit).isEnabled());
		assertFalse(form.findViewById(R.id.btn_add_cancel).isEnabled());
		// The form takes its recording from rec.tmp in the cache dir, and the saved to-do later
		// holds exactly these bytes.
		try (FileOutputStream out = new FileOutputStream(new File(form.getCacheDir(), "rec.tmp"))) {
			out.write("voice".getBytes());
		}
		// Answering No on the recording dialog stops the take, and submit is enabled again
		// afterwards.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Recorded", text(form, R.id.txt_rec_status));
		assertEquals(View.VISIBLE, form.findViewById(R.id.btn_play_rec).getVisibility());
		assertTrue(form.findViewById(R.id.btn_add_submit).isEnabled());
	}

	@Test
	public void addWithTagAudioAndPickedReminder() throws Exception {
		Activity list = startList();
		list.findViewById(R.id.btn_add).performClick();
		TodoActivity form = next(list, TodoActivity.class);

		addTag(form, "work");

		((CheckBox) form.findViewById(R.id.act_todo_cb_need_audio)).setChecked(true);
		record(form);

		((CheckBox) form.findViewById(R.id.cb_need_reminder)).setChecked(true);
		// The date is three days ahead, so the row below reads "(in 3 days)".
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 3);
		form.findViewById(R.id.btn_set_reminder_date).performClick();
		((DatePickerDialog) latestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		answer(DialogInterface.BUTTON_POSITIVE);
		form.findViewById(R.id.btn_set_reminder_time).performClick();
		((TimePickerDialog) latestDialog()).updateTime(9, 5);
		answer(DialogInterface.BUTTON_POSITIVE);
		form.findViewById(R.id.btn_add_submit).performClick();
		// A valid save closes the form.
		assertTrue(form.isFinishing());

		// On a fresh database, the first to-do gets id 1.
		Todo t = srv().getTodo(1);
		// The expected reminder is the picked day at 09:05:00.000, so the form stores whole
		// minutes with seconds and milliseconds at zero.
		c.set(Calendar.HOUR_OF_DAY, 9);
		c.set(Calendar.MINUTE, 5);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		assertEquals(c.getTime(), t.getReminderAt());
		// The recording is stored under a name built from the creation time, and its content is
		// the text written in record(), unchanged.
		assertEquals("todo_audio_" + Const.toFileName(t.getCreatedAt()) + ".mp3",
				t.getAudioFile().getName());
		assertEquals("voice", new String(java.nio.file.Files.readAllBytes(t.getAudioFile().toPath())));

		((TodosActivity) list).onResume();
		View row = row(list, 0);
		// The title is built from the tag names; here it is the one tag followed by two spaces.
		assertEquals("work  ", ((TextView) row.findViewById(R.id.lbl_todo_title)).getText().toString());
		// The act-on date is the reminder's day, with the distance in days appended.
		assertEquals(Const.convertShortDate(c.getTime()) + "(in 3 days)",
				((TextView) row.findViewById(R.id.lbl_todo_act_on)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_todo_audio).getVisibility());
		assertEquals(Const.convertShortDateTime(c.getTime()),
				((TextView) row.findViewById(R.id.lbl_todo_reminder_at)).getText().toString());
	}

	@Test
	public void formRefusesNoTagAudioNotRecordedAndPastReminder() throws Exception {
		// The checks run in order: no tag, then audio wanted but not recorded, then a reminder
		// dated yesterday.
		TodoActivity form = Robolectric.setupActivity(TodoActivity.class);
		form.findViewById(R.id.btn_add_submit).performClick();
		assertEquals("Please choose a tag.", ShadowToast.getTextOfLatestToast());

		addTag(form, "home");
		((CheckBox) form.findViewById(R.id.act_todo_cb_need_audio)).setChecked(true);
		form.findViewById(R.id.btn_add_submit).performClick();
		assertEquals("Please record the audio first.", ShadowToast.getTextOfLatestToast());

		((CheckBox) form.findViewById(R.id.act_todo_cb_need_audio)).setChecked(false);
		((CheckBox) form.findViewById(R.id.cb_need_reminder)).setChecked(true);
		Calendar c = Calendar.getInstance();
		// Yesterday's date is in the past whatever time of day the form holds.
		c.add(Calendar.DAY_OF_MONTH, -1);
		form.findViewById(R.id.btn_set_reminder_date).performClick();
		((DatePickerDialog) latestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		answer(DialogInterface.BUTTON_POSITIVE);
		form.findViewById(R.id.btn_add_submit).performClick();
		assertEquals("The reminder time is already past.", ShadowToast.getTextOfLatestToast());
		// Each refusal only shows a toast: the form stays open and nothing is stored.
		assertFalse(form.isFinishing());
		assertTrue(srv().queryUpcoming(10).isEmpty());
	}

	@Test
	public void editOpensFilledAndSaves() throws Exception {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		Todo t = addTodo("home", "voice", c.getTime());
		Activity list = startList();
		rowAction(list, 0, "Edit");
		TodoActivity form = next(list, TodoActivity.class);
		assertEquals("home", ((Tag) ((GridView) form.findViewById(R.id.todo_gv_tags)).getAdapter()
				.getItem(0)).getName());
		assertTrue(((CheckBox) form.findViewById(R.id.act_todo_cb_need_audio)).isChecked());
		assertTrue(((CheckBox) form.findViewById(R.id.cb_need_reminder)).isChecked());
		// The edit form comes back filled in: the tag, both check boxes and the reminder time on
		// its button.
		assertEquals(Const.convertTime(c.getTimeInMillis()), text(form, R.id.btn_set_reminder_time));

		((CheckBox) form.findViewById(R.id.cb_need_reminder)).setChecked(false);
		// Saving succeeds with the audio box still checked and no new take, so editing keeps the
		// existing recording and only the reminder flag changes.
		form.findViewById(R.id.btn_add_submit).performClick();
		assertTrue(form.isFinishing());
		assertFalse(srv().getTodo(t.getId()).isNeedReminder());
		assertTrue(srv().getTodo(t.getId()).hasAudio());
	}

	@Test
	public void statusIconTogglesDone() throws Exception {
		addTodo("home", null, null);
		Activity list = startList();
		View row = row(list, 0);
		row.findViewById(R.id.iv_todo_status).performClick();
		assertTrue(srv().getTodo(1).isDone());
		TextView title = (TextView) row(list, 0).findViewById(R.id.lbl_todo_title);
		assertTrue((title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(list.getResources().getColor(R.color.todo_done), title.getCurrentTextColor());
		shadowOf((android.widget.ListView) list.findViewById(R.id.lv_todolist)).performItemClick(0);
		// A done row's menu no longer offers Edit.
		assertFalse(Arrays.asList(shadowOf(latestDialog()).getItems()).contains("Edit"));

		row(list, 0).findViewById(R.id.iv_todo_status).performClick();
		// A second tap makes the to-do open again.
		assertFalse(srv().getTodo(1).isDone());
	}

	@Test
	public void delayDeleteAndPlayFromRowMenu() throws Exception {
		Calendar c = Calendar.getInstance();
		// The reminder is two days back, and "Delay to today" moves the act-on date to today.
		c.add(Calendar.DAY_OF_MONTH, -2);
		Todo t = addTodo("home", "voice", c.getTime());
		Activity list = startList();
		rowAction(list, 0, "Delay to today");
		assertTrue(((TextView) row(list, 0).findViewById(R.id.lbl_todo_act_on)).getText().toString()
				.endsWith("(today)"));

		// Every data source gets a length of 1000 ms with no preparation delay, so the shadow
		// player can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		rowAction(list, 0, "Play");
		assertTrue(latestDialog().isShowing());
		assertEquals("Playing…", screenText(latestDialog().getWindow().getDecorView()).split("\n")[0]);

		rowAction(list, 0, "Delete");
		assertEquals("Delete this to-do?", shadowOf(latestDialog()).getMessage());
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Answering No keeps the to-do.
		assertEquals(1, srv().queryUpcoming(10).size());
		rowAction(list, 0, "Delete");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(srv().queryUpcoming(10).isEmpty());
		// Deleting also removes the stored audio file and brings back the empty-list tip.
		assertFalse(t.getAudioFile().exists());
		assertEquals(View.VISIBLE, list.findViewById(R.id.lbl_no_todo_tips).getVisibility());
	}

	@Test
	public void organizeAndSwitchLists() throws Exception {
		addTodo("home", null, null);
		addTodo("work", null, null);
		addTodo("shop", null, null);
		// Two of the three to-dos are done, so organizing moves two and leaves one.
		srv().done(1);
		srv().done(2);
		Activity list = startList();
		list.findViewById(R.id.btn_organize).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2 done to-dos moved to the organized list.", ShadowToast.getTextOfLatestToast());
		assertEquals("To-dos: 1", text(list, R.id.lbl_header_tip));
		// A second organize, through the options menu, finds nothing left to move.
		shadowOf(list).clickMenuItem(R.id.m_organize);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("No done to-dos to organize.", ShadowToast.getTextOfLatestToast());

		list.findViewById(R.id.btn_switch).performClick();
		// The organized list is read-only: adding and organizing stay disabled until the list is
		// switched back.
		assertEquals("Organized: 2", text(list, R.id.lbl_header_tip));
		assertFalse(list.findViewById(R.id.btn_add).isEnabled());
		assertFalse(list.findViewById(R.id.btn_organize).isEnabled());
		list.findViewById(R.id.btn_switch).performClick();
		assertEquals("To-dos: 1", text(list, R.id.lbl_header_tip));
		assertTrue(list.findViewById(R.id.btn_add).isEnabled());
	}

	@Test
	public void databaseCreatedNewOrUpgradedFromVersion1() throws Exception {
		File path = RuntimeEnvironment.getApplication().getDatabasePath("todolist.db");
		path.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		db.execSQL("CREATE TABLE todos (_id INTEGER PRIMARY KEY, title TEXT, audio_records TEXT,"
				+ " created_at INTEGER default 0, action_on INTEGER default 0, need_remind INTEGER"
				+ " default 0, remind_at INTEGER default 0, done_at INTEGER default 0,"
				+ " is_organized INTEGER default 0)");
		db.execSQL("INSERT INTO todos (title) VALUES ('old one')");
		db.setVersion(1);
		db.close();
		// Opening it through the service upgrades it. The old title now shows as a tag and as the
		// to-do's readable title.
		assertEquals("old one", srv().queryHotTags(0).get(0).getName());
		assertEquals("old one", srv().getTodo(1).getReadableTitle());

		// With the file gone and freshSingletons() called, the service starts on a new, empty
		// database.
		path.delete();
		freshSingletons();
		assertTrue(srv().queryHotTags(0).isEmpty());
		assertTrue(srv().queryUpcoming(10).isEmpty());
	}
}
