/*
 * Drives the tag picker the way a user reaches it from a new to-do's form. A tap on the form's tag
 * grid opens the picker, typed names are added and selected, and the back button returns the
 * chosen ids to the form as an activity result. The tests cover ordering by how often a tag was
 * added, blank and repeated names, the three-tag limit, the order of toggled tags and deletion by
 * long press.
 */
package gallelin.android.todolist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import gallelin.android.todolist.dao.Tag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TagsTest extends AppTestBase {

	/** Opens the tags screen from a new to-do's form, as a user reaches it. */
	static TagsActivity openFromForm(TodoActivity form) {
		// The first cell of the form's tag grid is what opens the picker.
		shadowOf((GridView) form.findViewById(R.id.todo_gv_tags)).performItemClick(0);
		return next(form, TagsActivity.class);
	}

	static void add(TagsActivity tags, String name) {
		((EditText) tags.findViewById(R.id.tags_et_new)).setText(name);
		tags.findViewById(R.id.tags_btn_add).performClick();
	}

	static GridView grid(TagsActivity tags) {
		return (GridView) tags.findViewById(R.id.tags_gv_tags);
	}

	static long[] back(TodoActivity form, TagsActivity tags) {
		tags.findViewById(R.id.tags_btn_back).performClick();
		Intent result = shadowOf(tags).getResultIntent();
		// The picker's own intent is passed as the request so the form handles the result as on a
		// real return, and later checks on the form's grid see the chosen tags.
		shadowOf(form).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), result);
		return result.getLongArrayExtra("gallelin.android.todolist.TAG_IDS");
	}

	@Test
	public void listsByScoreOrNoTagsText() {
		TodoActivity form = Robolectric.setupActivity(TodoActivity.class);
		TagsActivity tags = openFromForm(form);
		assertEquals(View.VISIBLE, tags.findViewById(R.id.tags_tv_notags).getVisibility());
		assertEquals(View.GONE, grid(tags).getVisibility());

		// These tags are added straight through the service; adding "often" twice must rank it
		// ahead of "rare", which was added first.
		TodosService srv = TodosService.getInstance(form);
		srv.addTag("rare");
		srv.addTag("often");
		srv.addTag("often");
		tags = openFromForm(form);
		assertEquals(View.VISIBLE, grid(tags).getVisibility());
		assertEquals("often", ((Tag) grid(tags).getAdapter().getItem(0)).getName());
		assertEquals("rare", ((Tag) grid(tags).getAdapter().getItem(1)).getName());
	}

	@Test
	public void addSelectsAtOnceEmptyDoesNothingAndExistingIsReused() {
		TodoActivity form = Robolectric.setupActivity(TodoActivity.class);
		TagsActivity tags = openFromForm(form);
		// A blank name adds nothing, so the grid stays hidden.
		add(tags, "  ");
		assertEquals(View.GONE, grid(tags).getVisibility());
		add(tags, "work");
		// A repeat of an existing name reuses that tag, so the count stays at one.
		add(tags, "work");
		assertEquals(1, grid(tags).getAdapter().getCount());
		assertEquals("", ((EditText) tags.findViewById(R.id.tags_et_new)).getText().toString());
		long id = grid(tags).getAdapter().getItemId(0);
		// An added tag is selected at once, so back returns its id without a tap.
		assertArrayEquals(new long[] { id }, back(form, tags));
		TextView cell = (TextView) ((GridView) form.findViewById(R.id.todo_gv_tags)).getAdapter()
				.getView(0, null, null);
		assertEquals("work", cell.getText().toString());
	}

	@Test
	public void tapTogglesAndAFourthIsCutBackToTheFirstThree() {
		TodoActivity form = Robolectric.setupActivity(TodoActivity.class);
		TagsActivity tags = openFromForm(form);
		for (String name : new String[] { "a", "b", "c", "d" })
			add(tags, name);
		// The fourth add raises this toast, and the selection is cut back to a, b and c.
		assertEquals("At most 3 tags.", ShadowToast.getTextOfLatestToast());
		long[] ids = new long[4];
		for (int i = 0; i < 4; i++)
			ids[i] = grid(tags).getAdapter().getItemId(i);
		// Worked case: the selection starts as [a, b, c]. Tapping b removes it, giving [a, c].
		// Tapping b again appends it at the end, giving [a, c, b].
		shadowOf(grid(tags)).performItemClick(1);
		shadowOf(grid(tags)).performItemClick(1);
		assertArrayEquals(new long[] { ids[0], ids[2], ids[1] }, back(form, tags));

		tags = openFromForm(form);
		for (int i = 0; i < 3; i++)
			shadowOf(grid(tags)).performItemClick(i);
		// Tapping the first three cells clears the selection, so no ids come back. The form's grid
		// still shows three cells, and the first has id 0.
		assertArrayEquals(new long[0], back(form, tags));
		assertEquals(3, ((GridView) form.findViewById(R.id.todo_gv_tags)).getAdapter().getCount());
		assertEquals(0, ((GridView) form.findViewById(R.id.todo_gv_tags)).getAdapter().getItemId(0));
	}

	@Test
	public void longPressDeletesAfterYes() {
		TodoActivity form = Robolectric.setupActivity(TodoActivity.class);
		TagsActivity tags = openFromForm(form);
		add(tags, "keep");
		add(tags, "drop");
		long dropId = grid(tags).getAdapter().getItemId(1);
		longPress(tags, 1);
		assertEquals("Delete this tag?", shadowOf(latestDialog()).getMessage());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, grid(tags).getAdapter().getCount());
		longPress(tags, 1);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, grid(tags).getAdapter().getCount());
		assertTrue(dropId != grid(tags).getAdapter().getItemId(0));
		// Only the kept tag remains, and it stays selected; the deleted id is not among those
		// returned.
		assertArrayEquals(new long[] { grid(tags).getAdapter().getItemId(0) }, back(form, tags));
	}

	static void longPress(TagsActivity tags, int position) {
		GridView g = grid(tags);
		View v = g.getAdapter().getView(position, null, g);
		// The context menu info is built by hand and the menu is null. The picker answers this
		// call with its delete prompt, which the test then reads as the latest dialog.
		tags.onCreateContextMenu(null, g, new AdapterView.AdapterContextMenuInfo(v, position,
				g.getAdapter().getItemId(position)));
		idle();
	}
}
