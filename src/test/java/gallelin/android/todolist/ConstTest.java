/*
 * Tests the date helpers of Const: reading back their own labels and the pickers' unpadded text,
 * the relative-day words on both sides of each midnight, whole-day counting across a
 * spring-forward gap, and StringUtil.join with empty and multi-character separators.
 */
package gallelin.android.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import gallelin.android.common.AnUtil;
import gallelin.android.common.StringUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.zone.ZoneOffsetTransition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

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
		// Month 13 gives null only because lenient parsing is off; otherwise it would roll over
		// into the next year.
		assertNull(Const.fromDateTime("2026/13/4 9:5"));
	}

	@Test
	public void relativeDayWordsAtTheirBoundaries() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Today at 00:00, with the current seconds kept. The one-minute offsets keep each date on
		// the intended side of a day boundary anyway.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		long midnight = c.getTimeInMillis();
		long minute = 60 * 1000L, day = 24 * 60 * minute;
		// One minute before midnight, one day earlier, is 23:59 two days back, so the relative
		// days are -2 and the word is "2 days ago".
		assertEquals("2 days ago", Const.getRelativeDaysString(ctx, new Date(midnight - day - minute)));
		assertEquals("yesterday", Const.getRelativeDaysString(ctx, new Date(midnight - minute)));
		assertEquals("today", Const.getRelativeDaysString(ctx, new Date(midnight)));
		// 23:59 of today is still today; one minute later the word changes to "tomorrow".
		assertEquals("today", Const.getRelativeDaysString(ctx, new Date(midnight + day - minute)));
		assertEquals("tomorrow", Const.getRelativeDaysString(ctx, new Date(midnight + day)));
		assertEquals("in 2 days", Const.getRelativeDaysString(ctx, new Date(midnight + 2 * day)));
	}

	@Test
	public void relativeDaysAcrossSpringForwardCountWholeDays() {
		TimeZone saved = TimeZone.getDefault();
		ZoneId zone = ZoneId.of("America/New_York");
		TimeZone.setDefault(TimeZone.getTimeZone(zone));
		try {
			ZonedDateTime now = ZonedDateTime.now(zone);
			// Walks transitions until it finds a gap, which is a spring-forward where a local hour
			// is skipped.
			ZoneOffsetTransition t = zone.getRules().nextTransition(now.toInstant());
			while (!t.isGap())
				t = zone.getRules().nextTransition(t.getInstant());
			// Two days after the gap, the span includes a 23-hour day, so counting in 24-hour
			// blocks would come up one day short.
			ZonedDateTime d = t.getDateTimeAfter().atZone(zone).plusDays(2);
			assertEquals(ChronoUnit.DAYS.between(now.toLocalDate(), d.toLocalDate()),
					AnUtil.getRelativeDays(Date.from(d.toInstant())));
		} finally {
			// Restored in finally so that later tests run in the original zone even if the
			// assertion fails.
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void joinDropsTheWholeTrailingSeparator() {
		// A two-character separator must be dropped whole at the end, not just its last character;
		// an empty array gives an empty string.
		assertEquals("1, 2", StringUtil.join(new int[] { 1, 2 }, ", "));
		assertEquals("12", StringUtil.join(new long[] { 1, 2 }, ""));
		assertEquals("a; b", StringUtil.join(new String[] { "a", "b" }, "; "));
		assertEquals("", StringUtil.join(new long[0], ", "));
	}
}
