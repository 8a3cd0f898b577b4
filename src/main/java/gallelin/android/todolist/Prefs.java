/*
 * Holds the user's settings as plain fields: the constructor reads each one from the default
 * SharedPreferences, the setters change only this in-memory copy, and save writes all seven back
 * under the same keys. Nothing reaches storage until save runs, so a caller that changes a setting
 * must save afterwards. A key spelled differently in the constructor and in save would make that
 * setting fall back to its default on every load.
 */
package gallelin.android.todolist;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, loaded from the app's SharedPreferences and kept there by save.
 */
public class Prefs {
	/**
	 * Whether a new to-do form starts with its audio checkbox ticked; the next field does the same
	 * for the reminder checkbox.
	 */
	private boolean recCheckedOnDef;
	private boolean remCheckedOnDef;
	/** in seconds */
	private int maxAudioLimit;
	private boolean showHelpOnStart;
	private boolean needConfirmOnDelete;
	private boolean storageOnSD;
	private boolean needVibrateOnAct;

	public Prefs(Context context) {
		// The second argument of each read is the value used when the key was never saved: audio
		// and reminder unticked, 60 seconds of audio, help shown on start, delete confirmed,
		// storage not on the SD card, vibration on.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		recCheckedOnDef = sp.getBoolean("rec_checked_on_def", false);
		remCheckedOnDef = sp.getBoolean("rem_checked_on_def", false);
		maxAudioLimit = sp.getInt("max_audio_limit", 60);
		showHelpOnStart = sp.getBoolean("show_help_on_start", true);
		needConfirmOnDelete = sp.getBoolean("need_confirm_on_delete", true);
		storageOnSD = sp.getBoolean("storage_on_sd", false);
		needVibrateOnAct = sp.getBoolean("need_vibrate_on_act", true);
	}

	/**
	 * Puts every field in one editor batch; commit writes synchronously, and its boolean result is
	 * not checked.
	 */
	public void save(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("rec_checked_on_def", recCheckedOnDef)
				.putBoolean("rem_checked_on_def", remCheckedOnDef)
				.putInt("max_audio_limit", maxAudioLimit)
				.putBoolean("show_help_on_start", showHelpOnStart)
				.putBoolean("need_confirm_on_delete", needConfirmOnDelete)
				.putBoolean("storage_on_sd", storageOnSD)
				.putBoolean("need_vibrate_on_act", needVibrateOnAct)
				.commit();
	}

	public boolean isRecCheckedOnDef() {
		return recCheckedOnDef;
	}

	public void setRecCheckedOnDef(boolean recCheckedOnDef) {
		this.recCheckedOnDef = recCheckedOnDef;
	}

	public boolean isRemCheckedOnDef() {
		return remCheckedOnDef;
	}

	public void setRemCheckedOnDef(boolean remCheckedOnDef) {
		this.remCheckedOnDef = remCheckedOnDef;
	}

	public int getMaxAudioLimit() {
		return maxAudioLimit;
	}

	public void setMaxAudioLimit(int seconds) {
		this.maxAudioLimit = seconds;
	}

	/**
	 * Seconds times 1000, so the default 60 gives 60000.
	 */
	public int getMaxAudioLimitInMilli() {
		return maxAudioLimit * 1000;
	}

	public boolean isShowHelpOnStart() {
		return showHelpOnStart;
	}

	public void setShowHelpOnStart(boolean showHelpOnStart) {
		this.showHelpOnStart = showHelpOnStart;
	}

	public boolean isNeedConfirmOnDelete() {
		return needConfirmOnDelete;
	}

	public void setNeedConfirmOnDelete(boolean needConfirmOnDelete) {
		this.needConfirmOnDelete = needConfirmOnDelete;
	}

	public boolean isStorageOnSD() {
		return storageOnSD;
	}

	public void setStorageOnSD(boolean storageOnSD) {
		this.storageOnSD = storageOnSD;
	}

	public boolean isNeedVibrateOnAct() {
		return needVibrateOnAct;
	}

	public void setNeedVibrateOnAct(boolean needVibrateOnAct) {
		this.needVibrateOnAct = needVibrateOnAct;
	}
}
