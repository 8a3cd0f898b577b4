/*
 * Plays a raw resource or a file through one MediaPlayer and shows a dialog with a stop button
 * while the sound plays. The prepared listener shows the dialog. The stop button, a back-press
 * cancel and playback completion all cancel the dialog, and its cancel listener then calls stop(),
 * so every way of ending playback runs through that one method. The player is reused for each
 * play() call, and release() must be the last call.
 */
package gallelin.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

/**
 * Context refer to Activity object.
 * 
 * It notice user when play an audio file.
 */
public class AudioPlayer {

	/**
	 * Activity context used to inflate the dialog and show error toasts; release() sets it to
	 * null.
	 */
	private Context ctx;

	private AlertDialog playerDialog;

	private MediaPlayer player;

	public AudioPlayer(Context ctx) {
		this.ctx = ctx;
		init();
	}

	private void init() {
		View playerView = LayoutInflater.from(ctx).inflate(
				R.layout.common_dialog_play_sound, null);

		playerDialog = new AlertDialog.Builder(ctx).setView(playerView)
				.setNegativeButton(R.string.common_btn_stop,
						new OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Uses cancel rather than dismiss so that the cancel listener runs
								// and stops the player.
								playerDialog.cancel();
							}
						}).create();

		playerDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				stop();
			}
		});

		player = new MediaPlayer();
		player.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// The dialog appears only after preparation, so a source that fails to load gives
				// a toast and no dialog.
				playerDialog.show();
			}
		});

		player.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Cancelling here calls stop() through the cancel listener; the player is no
				// longer playing by then, so stop() does nothing to it.
				playerDialog.cancel();
			}
		});
	}
	
	public void play(int resourceId){
		try{
			// Returns the player to the idle state, which setDataSource requires when it is called
			// again after an earlier play.
			player.reset();
			AssetFileDescriptor afd = ctx.getResources().openRawResourceFd(resourceId);
			// Offset and length are needed because a raw resource is a section inside the package
			// file, not a whole file.
			player.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			//close stream
			afd.close(); 
			player.prepare();
			player.start();
		} catch (Exception e) {
			// The log entry is written only when the "develop" tag is enabled at ERROR level, but
			// the toast is always shown.
			if (Log.isLoggable("develop", Log.ERROR)) {
				Log.e("develop", e.getMessage(), e);
			}
			AnDialog.alertToast(ctx, e.getMessage());
		}
	}

	public void play(String path) {
		File f = new File(path);
		play(f);
	}

	public void play(File f) {
		try {
			// A missing file raises AnException, which the catch below turns into a toast.
			if (!f.exists()) {
				throw new AnException("File " + f.getAbsolutePath()
						+ " not exist!");

			}
			ParcelFileDescriptor df = ParcelFileDescriptor.open(f,
					ParcelFileDescriptor.MODE_READ_ONLY);

			player.reset();
			player.setDataSource(df.getFileDescriptor());
			//close stream
			df.close();
			player.prepare();
			player.start();
		} catch (Exception e) {
			if (Log.isLoggable("develop", Log.ERROR)) {
				Log.e("develop", e.getMessage(), e);
			}
			AnDialog.alertToast(ctx, e.getMessage());
		}
	}

	public void stop() {
		// The isPlaying check keeps stop() off a player that is idle or only prepared, where
		// MediaPlayer.stop would raise IllegalStateException.
		if(player.isPlaying()){
			player.stop();
		}
	}

	public void release() {
		ctx = null;
		player.release();
	}
}
