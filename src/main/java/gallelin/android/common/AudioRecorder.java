/*
 * Records microphone audio to a file as 3GPP with AMR-NB encoding and shows a dialog with a stop
 * button while it records. Recording ends through stop() in all of these cases: the stop button or
 * a cancel, the maximum duration being reached, a recorder error, or a failure during setup.
 * stop() hides the dialog, stops the recorder and tells the optional listener whether stopping
 * succeeded, then resets the recorder so the next record() call can configure it again. release()
 * must be the last call.
 */
package gallelin.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.media.MediaRecorder.OnInfoListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

/**
 * Context refer to Activity object.
 * 
 * It handle exception, and progress notice when record an audio file, and
 * reports the result to the listener.
 */
public class AudioRecorder {

	private Context ctx;

	private AlertDialog recorderDialog;

	private MediaRecorder recorder;

	private AudioRecorderListener listener;

	public AudioRecorder(Context ctx) {
		this.ctx = ctx;
		init();
	}

	private void init() {
		recorder = new MediaRecorder();

		recorder.setOnInfoListener(new OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				// Reaching the limit set by setMaxDuration ends the recording the same way the
				// stop button does.
				if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
					stop();
				}
			}
		});

		recorder.setOnErrorListener(new OnErrorListener() {

			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				stop();
			}
		});

		View recorderView = LayoutInflater.from(ctx).inflate(
				R.layout.common_dialog_record_sound, null);

		recorderDialog = new AlertDialog.Builder(ctx).setView(recorderView)
				.setNegativeButton(R.string.common_btn_stop,
						new OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								recorderDialog.cancel();
							}
						}).create();

		// Cancelling the dialog leads to stop(), so the listener is told the result.
		recorderDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				stop();
			}
		});

	}

	public void setListener(AudioRecorderListener lis) {
		this.listener = lis;
	}

	/**
	 * maxDuration is passed to MediaRecorder.setMaxDuration, so it is in milliseconds. The dialog
	 * is shown before setup, so a failure still shows it briefly until stop() hides it.
	 */
	public void record(File recFile, int maxDuration) {
		recorderDialog.show();

		if (!recFile.getParentFile().exists()) {
			recFile.getParentFile().mkdirs();
		}

		try {
			// createNewFile leaves an existing file in place and returns false rather than
			// failing.
			recFile.createNewFile();

			// MediaRecorder requires this order: source, then output format, then encoder, then
			// output file, then prepare and start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			recorder.setOutputFile(recFile.getAbsolutePath());
			recorder.setMaxDuration(maxDuration);

			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			if (Log.isLoggable("develop", Log.ERROR)) {
				Log.e("develop", e.getMessage(), e);
			}
			// After a failed setup the recorder was never started, so recorder.stop() inside
			// stop() throws, and the listener's onException receives that exception rather than
			// the one caught here.
			stop();
		}
	}

	public void stop() {
		// hide rather than dismiss keeps the dialog so that the next record() can show it again.
		recorderDialog.hide();
		try {
			recorder.stop();
			if(listener!=null){
				listener.onComplete();
			}
		} catch (Exception e) {
			if (Log.isLoggable("develop", Log.ERROR)) {
				Log.e("develop", e.getMessage(), e);
			}
			if(listener!=null){
				listener.onException(e);
			}
		}
		
		//stop process should be the same as intial process(when not recording)
		recorder.reset();
	}

	public void release() {
		ctx = null;
		recorder.release();
		// The dialog is dismissed here because stop() only hides it.
		recorderDialog.dismiss();
	}

}
