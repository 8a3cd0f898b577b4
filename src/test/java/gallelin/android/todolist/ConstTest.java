package gallelin.android.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConstTest extends AppTestBase {

	@Test
	public void fromDateTimeReadsLabelsAndPickerText() {
		Date d = new GregorianCalendar(2026, Calendar.MARCH, 4, 9, 5).getTime();
		long millis = d.getTime();
		assertEquals(d, Const.fromDateTime(Const.convertDate(millis) + " " + Const.convertTime(millis)));
		assertEquals(d, Const.fromDateTime("2026/3/4 9:5"));
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 31, 23, 59).getTime(),
				Const.fromDateTime("2026/12/31 23:59"));
		assertNull(Const.fromDateTime("2026/13/4 9:5"));
	}

	@Test
	public void relativeDayWordsAtTheirBoundaries() {
		Context ctx = RuntimeEnvironment.getApplication();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		long midnight = c.getTimeInMillis();
		long minute = 60 * 1000L, day = 24 * 60 * minute;
		assertEquals("2 days ago", Const.getRelativeDaysString(ctx, new Date(midnight - day - minute)));
		assertEquals("yesterday", Const.getRelativeDaysString(ctx, new Date(midnight - minute)));
		assertEquals("today", Const.getRelativeDaysString(ctx, new Date(midnight)));
		assertEquals("today", Const.getRelativeDaysString(ctx, new Date(midnight + day - minute)));
		assertEquals("tomorrow", Const.getRelativeDaysString(ctx, new Date(midnight + day)));
		assertEquals("in 2 days", Const.getRelativeDaysString(ctx, new Date(midnight + 2 * day)));
	}
}
