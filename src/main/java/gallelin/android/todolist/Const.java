package gallelin.android.todolist;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.admob.android.ads.AdView;

import gallelin.android.common.AnUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Const {

	public static class Storage {
		/**
		 * Folder under the external storage root; the package name and "/files/" follow it.
		 */
		public static final String PATH_ON_SD = "/Android/data/";
	}

	public static String convertDate(long millis) {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date(millis));
	}

	public static String convertTime(long millis) {
		return new SimpleDateFormat("HH:mm").format(new Date(millis));
	}

	/**
	 * Reads "date time" as written by convertDate and convertTime, or unpadded as the pickers
	 * write it ("yyyy/M/d H:m"). Returns null for text that isn't such a date.
	 */
	public static Date fromDateTime(String dateTime) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy/M/d H:m");
		f.setLenient(false);
		try {
			return f.parse(dateTime);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String convertShortDate(Date d) {
		return d == null ? null : new SimpleDateFormat("MM/dd").format(d);
	}

	public static String convertShortDateTime(Date d) {
		return d == null ? null : new SimpleDateFormat("MM/dd HH:mm").format(d);
	}

	public static String getRelativeDaysString(Context context, Date d) {
		long days = AnUtil.getRelativeDays(d);
		if (days < -1)
			return context.getString(R.string.lbl_todo_action_on_relative_ago, -days);
		if (days == -1)
			return context.getString(R.string.lbl_todo_action_on_relative_yesterday);
		if (days == 0)
			return context.getString(R.string.lbl_todo_action_on_relative_today);
		if (days == 1)
			return context.getString(R.string.lbl_todo_action_on_relative_tomorrow);
		return context.getString(R.string.lbl_todo_action_on_relative_after, days);
	}

	/**
	 * The name part of an audio file, to the millisecond of the given time.
	 */
	public static String toFileName(Date d) {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(d);
	}

	public static boolean isOnExternal(String path) {
		return path != null
				&& path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	public static View getAdView(Context context) {
		return new AdView(context);
	}
}
