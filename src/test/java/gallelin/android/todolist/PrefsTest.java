/*
 * Changes settings through the real settings screen and checks their effect elsewhere: on deleting
 * from the list, on the new to-do form and recorder limit, and on a reopened settings screen after
 * the singletons are reset. It also checks that the help menu loads the bundled page.
 */
package gallelin.android.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrefsTest extends AppTestBase {

	/**
	 * Picks the menu entry, then starts the activity the list asked for, with that same intent.
	 */
	static PrefsActivity openSettings(Activity list) {
		shadowOf(list).clickMenuItem(R.id.m_settings);
		return next(list, PrefsActivity.class);
	}

	static void setChecked(Activity a, int id, boolean checked) {
		((CheckBox) a.findViewById(id)).setChecked(checked);
	}

	@Test
	public void confirmBeforeDeleteOffDeletesAtOnceAndOnAsksAgain() throws Exception {
		// Added before the list starts so that both rows are shown.
		TodosTest.addTodo("a", null, null);
		TodosTest.addTodo("b", null, null);
		Activity list = startList();
		// Unticking saves at once through the screen's listener, so the list's next delete reads
		// the new value from the shared Prefs.
		setChecked(openSettings(list), R.id.cb_set_confirmation, false);
		rowAction(list, 0, "Delete");
		assertEquals(1, TodosTest.srv().queryUpcoming(10).size());

		setChecked(openSettings(list), R.id.cb_set_confirmation, true);
		rowAction(list, 0, "Delete");
		// The second delete waits for this question, which goes unanswered, so one to-do remains.
		assertEquals("Delete this to-do?", shadowOf(latestDialog()).getMessage());
		assertEquals(1, TodosTest.srv().queryUpcoming(10).size());
	}

	@Test
	public void audioByDefaultAndLongestRecordingReachTheForm() throws Exception {
		Activity list = startList();
		PrefsActivity prefs = openSettings(list);
		setChecked(prefs, R.id.act_prefs_cb_def_rec, true);
		((Spinner) prefs.findViewById(R.id.sp_set_max_record)).setSelection(3);
		// Lets the spinner deliver its selection event, which is what saves the new length.
		idle();

		list.findViewById(R.id.btn_add).performClick();
		TodoActivity form = next(list, TodoActivity.class);
		assertTrue(((CheckBox) form.findViewById(R.id.act_todo_cb_need_audio)).isChecked());
		assertFalse(((CheckBox) form.findViewById(R.id.cb_need_reminder)).isChecked());
		form.findViewById(R.id.btn_start_rec).performClick();
		// Reads the form's recorder helper, then the MediaRecorder inside it, by field name.
		MediaRecorder rec = (MediaRecorder) field(field(form, "recorder"), "recorder");
		// 300 seconds × 1000 = 300000 ms, the spinner choice carried through Prefs into the
		// recorder.
		assertEquals(300000, shadowOf(rec).getMaxDuration());
	}

	@Test
	public void settingsReopenWithWhatWasSaved() throws Exception {
		PrefsActivity prefs = Robolectric.setupActivity(PrefsActivity.class);
		// With nothing saved, vibration starts ticked from its default.
		assertTrue(((CheckBox) prefs.findViewById(R.id.cb_set_vibrate_on_action)).isChecked());
		setChecked(prefs, R.id.cb_set_vibrate_on_action, false);
		setChecked(prefs, R.id.cb_set_store_on_sd, true);
		setChecked(prefs, R.id.act_prefs_cb_def_rem, true);
		((Spinner) prefs.findViewById(R.id.sp_set_max_record)).setSelection(0);
		idle();

		// Drops the cached service and its Prefs, so the second screen has to read what the first
		// one saved from storage.
		freshSingletons();
		prefs = Robolectric.setupActivity(PrefsActivity.class);
		assertFalse(((CheckBox) prefs.findViewById(R.id.cb_set_vibrate_on_action)).isChecked());
		assertTrue(((CheckBox) prefs.findViewById(R.id.cb_set_store_on_sd)).isChecked());
		assertTrue(((CheckBox) prefs.findViewById(R.id.act_prefs_cb_def_rem)).isChecked());
		assertFalse(((CheckBox) prefs.findViewById(R.id.act_prefs_cb_def_rec)).isChecked());
		assertEquals(0, ((Spinner) prefs.findViewById(R.id.sp_set_max_record)).getSelectedItemPosition());
		// Position 0 is 30 seconds, which is 30000 ms.
		assertEquals(30000, TodosService.getInstance(prefs).getPrefs().getMaxAudioLimitInMilli());
	}

	@Test
	public void helpShowsItsPageFromTheMenu() throws Exception {
		Activity list = startList();
		shadowOf(list).clickMenuItem(R.id.m_help);
		HelpActivity help = next(list, HelpActivity.class);
		assertEquals("file:///android_asset/help.html",
				shadowOf((WebView) help.findViewById(R.id.wv_help)).getLastLoadedUrl());
		String page = new String(help.getAssets().open("help.html").readAllBytes());
		assertTrue(page.contains("Adding a to-do"));
	}
}
