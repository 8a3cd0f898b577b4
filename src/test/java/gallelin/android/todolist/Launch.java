package gallelin.android.todolist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

/**
 * Not a test: `mvn test -Dtest=Launch` starts the app in its host and prints what its screen
 * shows.
 */
public class Launch extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity a = launch().get();
		System.out.println("== " + a.getClass().getSimpleName());
		System.out.print(screenText(a.getWindow().getDecorView()));
		if (latestDialog() != null && latestDialog().isShowing())
			System.out.println("== dialog: " + shadowOf(latestDialog()).getMessage());
	}
}
