package gallelin.android.common;

/**
 * An error whose message is shown to the user as it is.
 */
public class AnException extends Exception {
	private static final long serialVersionUID = 1L;

	public AnException(String msg) {
		super(msg);
	}
}
