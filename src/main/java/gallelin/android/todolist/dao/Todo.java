package gallelin.android.todolist.dao;

import gallelin.android.common.AnUtil;
import gallelin.android.common.StringUtil;
import gallelin.android.todolist.R;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class Todo implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String _ID = "_id";
	public static final String TITLE = "title";
	public static final String AUDIO_RECORD = "audio_records";
	public static final String CREATED_AT = "created_at";
	public static final String ACTION_ON = "action_on";
	public static final String NEED_REMIND = "need_remind";
	public static final String REMIND_AT = "remind_at";
	public static final String DONE_AT = "done_at"; // set it means this todo is done. set 0 means it isn't done
	public static final String IS_ORGANIZED = "is_organized";

	/**
	 * These are the integer flags stored in need_remind and is_organized.
	 */
	public static final int NO = 0;
	public static final int YES = 1;

	private long id;
	private String title;
	private String audioRecord;
	private Date createdAt;
	private Date reminderAt;
	private Date actionOn;
	private Date doneAt = null;
	private boolean needReminder;
	private boolean isOrganized;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getAudioRecord() {
		return audioRecord;
	}

	public void setAudioRecord(String audioRecord) {
		this.audioRecord = audioRecord;
	}
	
	/**
	 * new File throws NullPointerException when audioRecord is null; hasAudio checks for an empty
	 * value before calling this.
	 */
	public File getAudioFile(){
		return new File(this.audioRecord);
	}

	public boolean isExternal(){
		return false;
	}
	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getActionOn() {
		return actionOn;
	}

	public void setActionOn(Date actionOn) {
		this.actionOn = actionOn;
	}

	public boolean isNeedReminder() {
		return needReminder;
	}

	public void setNeedReminder(boolean needReminder) {
		this.needReminder = needReminder;
	}

	public Date getReminderAt() {
		return reminderAt;
	}

	public void setReminderAt(Date reminderAt) {
		this.reminderAt = reminderAt;
	}

	public Date getDoneAt() {
		return doneAt;
	}

	public void setDoneAt(Date doneAt) {
		this.doneAt = doneAt;
	}

	public boolean isOrganized() {
		return isOrganized;
	}

	public void setOrganized(boolean isOrganized) {
		this.isOrganized = isOrganized;
	}
	
	public String[] getTagNames(){
		// split takes a regex, but the separator holds no special characters; "a" + separator +
		// "b" gives {"a","b"}, and a title without the separator gives a one-element array.
		return this.title.split("##9527##007##");
	}
	
	public String getReadableTitle(){
		// For example, "a" + separator + "b" becomes "a  b".
		return this.title.replaceAll("##9527##007##", "  ");
	}
	
	
	public boolean hasAudio(){
		// Requires both a non-empty path and a file that exists on disk at the time of the call.
		return !StringUtil.isEmpty(this.audioRecord) && this.getAudioFile().exists();
	}

	public boolean isDone(){
		return this.doneAt != null;
	}
	
	public boolean isOverdue(){
		return AnUtil.getRelativeDays(this.actionOn) < 0;
	}
	
	public boolean isActToday(){
		return AnUtil.getRelativeDays(this.actionOn) == 0;
	}
	
	public boolean isActFuture(){
		return AnUtil.getRelativeDays(this.actionOn) > 0;
	}
	
	public int getTitleColorRes(){
		// Done takes priority over any date state. After that, the sign of the relative days picks
		// overdue, today or future, and 0 is returned only if none of those checks holds.
		return this.isDone() ? R.color.todo_done 
				: (this.isOverdue() ? R.color.todo_overdue 
						: (this.isActToday() ? R.color.todo_ongoing 
								: (this.isActFuture() ? R.color.todo_future : 0 )));
	}
	
	public boolean hasReminder(){
		return this.reminderAt != null;
	}
	
	// whether the given time lies before the start of today
	static boolean isOverdue(long actionOn){
		boolean re = false;
		// Uses the default time zone; zeroing the fields below gives today's midnight. For
		// example, 23:59 yesterday counts as overdue, but 00:00 today does not.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// compare and set result
		if(actionOn < today.getTimeInMillis()){
			re = true;
		}
		return re;
	}
}
