package gallelin.android.todolist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

/**
 * Edits the preferences; every change is saved at once.
 */
public class PrefsActivity extends Activity {
	/**
	 * Seconds of each choice of the array sp_set_max_record_list, in its order.
	 */
	private static final int[] MAX_RECORD_SECONDS = { 30, 60, 120, 300 };

	private Prefs prefs;
	private CheckBox cbVibrate, cbConfirm, cbDefRec, cbDefRem, cbOnSD;
	private Spinner spMaxRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_prefs);
		prefs = TodosService.getInstance(this).getPrefs();

		cbVibrate = (CheckBox) findViewById(R.id.cb_set_vibrate_on_action);
		cbConfirm = (CheckBox) findViewById(R.id.cb_set_confirmation);
		cbDefRec = (CheckBox) findViewById(R.id.act_prefs_cb_def_rec);
		cbDefRem = (CheckBox) findViewById(R.id.act_prefs_cb_def_rem);
		cbOnSD = (CheckBox) findViewById(R.id.cb_set_store_on_sd);
		spMaxRecord = (Spinner) findViewById(R.id.sp_set_max_record);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.sp_set_max_record_list, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spMaxRecord.setAdapter(adapter);

		cbVibrate.setChecked(prefs.isNeedVibrateOnAct());
		cbConfirm.setChecked(prefs.isNeedConfirmOnDelete());
		cbDefRec.setChecked(prefs.isRecCheckedOnDef());
		cbDefRem.setChecked(prefs.isRemCheckedOnDef());
		cbOnSD.setChecked(prefs.isStorageOnSD());
		// A stored value missing from MAX_RECORD_SECONDS leaves the spinner at its first entry (30
		// seconds), and the next save writes that back.
		for (int i = 0; i < MAX_RECORD_SECONDS.length; i++) {
			if (MAX_RECORD_SECONDS[i] == prefs.getMaxAudioLimit())
				spMaxRecord.setSelection(i);
		}

		// Listeners are attached only after the controls show the stored values, so restoring them
		// does not trigger a save.
		CompoundButton.OnCheckedChangeListener lis = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				savePrefs();
			}
		};
		cbVibrate.setOnCheckedChangeListener(lis);
		cbConfirm.setOnCheckedChangeListener(lis);
		cbDefRec.setOnCheckedChangeListener(lis);
		cbDefRem.setOnCheckedChangeListener(lis);
		cbOnSD.setOnCheckedChangeListener(lis);
		spMaxRecord.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				savePrefs();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Writes all controls, not just the one that changed. The spinner position indexes
	 * MAX_RECORD_SECONDS, so the array resource must keep the same length and order; for example,
	 * position 3 gives 300 seconds.
	 */
	private void savePrefs() {
		prefs.setNeedVibrateOnAct(cbVibrate.isChecked());
		prefs.setNeedConfirmOnDelete(cbConfirm.isChecked());
		prefs.setRecCheckedOnDef(cbDefRec.isChecked());
		prefs.setRemCheckedOnDef(cbDefRem.isChecked());
		prefs.setStorageOnSD(cbOnSD.isChecked());
		prefs.setMaxAudioLimit(MAX_RECORD_SECONDS[spMaxRecord.getSelectedItemPosition()]);
		prefs.save(this);
	}
}
