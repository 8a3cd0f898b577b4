/*
 * Receives the result of AudioRecorder.stop(): completion, or the exception raised while stopping.
 */
package gallelin.android.common;

public interface AudioRecorderListener {
	void onComplete();
	
	void onException(Exception e);
}
