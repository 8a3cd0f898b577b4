/*
 * Covers the reminder path end to end. Saving a to-do arms an alarm at its reminder time; firing
 * the alarm posts a notification and clears the reminder. The reminder screen opened from that
 * notification can snooze, play the audio or mark the to-do done, and an unknown id makes that
 * screen toast and close.
 */
package gallelin.android.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import gallelin.android.todolist.dao.Todo;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

public class ReminderTest extends AppTestBase {

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
	}

	static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** A due to-do whose alarm fires; returns the reminder screen its notification opens. */
	static TodosRemindActivity fireAndOpen(String audio) throws Exception {
		// One minute in the past, so the to-do is already due when the alarm fires.
		Date due = new Date(System.currentTimeMillis() - 60000);
		Todo t = TodosTest.addTodo("call mum", audio, due);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(due.getTime(), alarm.triggerAtTime);
		alarms().fireAlarm(alarm);
		idle();
		Notification n = notifications().getNotification((int) t.getId());
		// The readable title as the notification shows it, including its two trailing spaces.
		assertEquals("call mum  ", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Firing clears the reminder, so the same to-do is not notified again.
		assertFalse(TodosTest.srv().getTodo(t.getId()).isNeedReminder());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(TodosRemindActivity.class, open).setup().get();
	}

	@Test
	public void savingAReminderArmsTheAlarmAtItsTime() throws Exception {
		// One hour ahead; the next to-do is ten minutes ahead, so it is due sooner.
		Date later = new Date(System.currentTimeMillis() + 3600000);
		Date sooner = new Date(System.currentTimeMillis() + 600000);
		TodosTest.addTodo("later", null, later);
		assertEquals(later.getTime(), alarms().peekNextScheduledAlarm().triggerAtTime);
		TodosTest.addTodo("sooner", null, sooner);
		assertEquals(sooner.getTime(), alarms().peekNextScheduledAlarm().triggerAtTime);
		// Re-arming replaces the earlier alarm, leaving one alarm, set for the soonest reminder.
		assertEquals(1, alarms().getScheduledAlarms().size());
	}

	@Test
	public void notificationOpensReminderScreenAndSnoozeMovesItFiveMinutes() throws Exception {
		TodosRemindActivity remind = fireAndOpen(null);
		assertEquals("call mum  ", text(remind, R.id.lbl_todo_title));
		// Depends on the only to-do in the fresh database having id 1.
		Todo t = TodosTest.srv().getTodo(1);
		assertEquals(Const.convertShortDateTime(t.getReminderAt()), text(remind, R.id.lbl_reminder_at));
		assertFalse(remind.findViewById(R.id.btn_play_rec).isEnabled());

		long before = System.currentTimeMillis();
		remind.findViewById(R.id.btn_snooze).performClick();
		t = TodosTest.srv().getTodo(1);
		assertTrue(t.isNeedReminder());
		long at = t.getReminderAt().getTime();
		// Snooze is 300000 ms (five minutes) from the click, bounded by the clock read before and
		// after it.
		assertTrue(at >= before + 300000 && at <= System.currentTimeMillis() + 300000);
		// The notification for id 1 is removed once the screen acts on it.
		assertNull(notifications().getNotification(1));
		assertEquals(at, alarms().peekNextScheduledAlarm().triggerAtTime);
		assertTrue(remind.isFinishing());
	}

	@Test
	public void doneMarksItDoneAndPlayPlaysItsAudio() throws Exception {
		// Mounted storage lets the to-do's audio file be used, so the play button is enabled.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives every data source a 1000 ms duration so the player can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		TodosRemindActivity remind = fireAndOpen("voice");
		assertTrue(remind.findViewById(R.id.btn_play_rec).isEnabled());
		remind.findViewById(R.id.btn_play_rec).performClick();
		idle();
		assertTrue(latestDialog().isShowing());

		remind.findViewById(R.id.btn_done).performClick();
		assertTrue(TodosTest.srv().getTodo(1).isDone());
		assertNull(notifications().getNotification(1));
	}

	@Test
	public void unknownIdToastsAndCloses() {
		// No to-do has id 42 in the fresh database, so the screen finds nothing.
		TodosRemindActivity remind = Robolectric.buildActivity(TodosRemindActivity.class,
				new Intent().putExtra("TODO_ID", 42L)).setup().get();
		assertEquals("The to-do was not found.", ShadowToast.getTextOfLatestToast());
		assertTrue(remind.isFinishing());
	}
}
