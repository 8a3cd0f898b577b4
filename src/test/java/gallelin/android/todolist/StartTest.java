/*
 * Launches the app with no stored data and checks how it starts: the header shows zero to-dos, the
 * empty-list tip is visible, the service singleton holds the application, and a help prompt
 * appears. Declining the prompt opens nothing, and a relaunch shows no new prompt. Accepting it
 * opens the help screen and clears the stored show-help flag.
 */
package gallelin.android.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsEmptyListAndAsksForHelpOnce() throws Exception {
		Activity a = launch().get();
		assertEquals("To-dos: 0", text(a, R.id.lbl_header_tip));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lbl_no_todo_tips).getVisibility());
		// The service must keep the application object in its private context field, not the
		// activity a.
		assertSame(a.getApplication(), field(TodosService.getInstance(a), "context"));
		assertTrue(latestDialog().isShowing());
		assertEquals("Show the help now?", shadowOf(latestDialog()).getMessage());

		AlertDialog prompt = latestDialog();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(a).getNextStartedActivity());
		freshSingletons();
		launch();
		// The relaunch raised no dialog, so the latest dialog is still the first prompt.
		assertSame(prompt, latestDialog());
	}

	@Test
	public void helpPromptYesOpensHelp() throws Exception {
		Activity a = launch().get();
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
		freshSingletons();
		assertFalse(TodosService.getInstance(a).getPrefs().isShowHelpOnStart());
	}
}
