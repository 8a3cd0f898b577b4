/*
 * Drives the feedback dialog from the list's menu. It checks that empty fields are refused with a
 * toast, that a sent message reaches a local HTTP server writing to a temporary file, and that a
 * refused connection shows its reason. It also checks the about dialog's name and version. The
 * server is started per test and stopped after each test.
 */
package gallelin.android.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feedback.FeedbackServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTestBase {

	static AlertDialog openFeedback(Activity list) {
		shadowOf(list).clickMenuItem(R.id.m_feedback);
		idle();
		return latestDialog();
	}

	/**
	 * Types both fields and presses submit, so validation and sending run as they do for a user.
	 */
	static void fill(AlertDialog d, String content, String email) {
		((EditText) d.findViewById(R.id.common_dialog_feedback_content)).setText(content);
		((EditText) d.findViewById(R.id.common_dialog_feedback_email)).setText(email);
		d.findViewById(R.id.common_dialog_feedback_btn_submit).performClick();
		idle();
	}

	/** Waits for the sending task's result to reach the screen. */
	static void awaitResult() throws InterruptedException {
		// Polls up to 200 times at 50 ms (about 10 seconds). Each pass idles the main looper so
		// the task's result can post. It stops once a toast appears or a newer dialog replaces
		// this one.
		AlertDialog before = latestDialog();
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null
				&& latestDialog() == before; i++) {
			Thread.sleep(50);
			idle();
		}
	}

	private HttpServer server;
	private File store;

	/** Starts the feedback server stand-in where the app's URL leads (see stubs/hosts). */
	void startServer() throws Exception {
		// Receives one line per posted feedback, so its length shows whether anything was sent.
		store = File.createTempFile("feedback", ".txt");
		server = FeedbackServer.start(80, store);
	}

	/**
	 * Only tests that started a server stop one; the server-down test never starts it.
	 */
	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	@Test
	public void emptyFieldsAreToastedAndNothingIsSent() throws Exception {
		startServer();
		AlertDialog d = openFeedback(startList());
		// Content of a single space counts as empty, so this is refused even with an e-mail given.
		fill(d, " ", "me@example.org");
		assertEquals("Please write your feedback.", ShadowToast.getTextOfLatestToast());
		fill(d, "Nice app", "");
		assertEquals("Please give your e-mail.", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		d.findViewById(R.id.common_dialog_feedback_btn_cancel).performClick();
		assertFalse(d.isShowing());
		assertEquals(0, store.length());
	}

	@Test
	public void sentFeedbackReachesTheServer() throws Exception {
		startServer();
		AlertDialog d = openFeedback(startList());
		fill(d, "Nice app, ça va", "me@example.org");
		assertFalse(d.isShowing());
		// Clears the validation-free state of earlier toasts, so awaitResult waits for the send
		// result, not a stale toast.
		ShadowToast.reset();
		awaitResult();
		assertEquals("Thank you, your feedback was sent.", ShadowToast.getTextOfLatestToast());
		// The server records the posted form fields as a map on one line; the non-ASCII text shows
		// the content arrives as UTF-8.
		assertEquals("{FEEDBACK_CONTENT=Nice app, ça va, FEEDBACK_EMAIL=me@example.org,"
				+ " FEEDBACK_PACKAGE=gallelin.android.todolist}\n",
				new String(Files.readAllBytes(store.toPath()), "UTF-8"));
	}

	@Test
	public void serverDownShowsTheFailureWithItsReason() throws Exception {
		// No server is started here, so the connection is refused and the failure dialog ends with
		// that reason.
		AlertDialog d = openFeedback(startList());
		fill(d, "Nice app", "me@example.org");
		awaitResult();
		String msg = shadowOf(latestDialog()).getMessage().toString();
		assertTrue(msg, msg.startsWith("Your feedback could not be sent -- "));
		assertTrue(msg, msg.endsWith("refused"));
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		Activity list = startList();
		shadowOf(list).clickMenuItem(R.id.m_about);
		AlertDialog d = latestDialog();
		assertEquals("To-do List", ((TextView) d.findViewById(R.id.common_lbl_app_name_v)).getText());
		assertEquals("1.1", ((TextView) d.findViewById(R.id.common_lbl_app_version_v)).getText());
	}
}
