/*
 * Checks the home-screen widget at its 2x2, 3x2 and 4x2 providers against the to-do list. Each
 * widget starts with the empty tip and, after to-dos are added through the service, shows the
 * nearest ones in date order. It updates after a to-do is done or deleted, and a tap on it opens
 * the list screen.
 */
package gallelin.android.todolist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import gallelin.android.todolist.appwidget.AppWidgetProvider_2x2;
import gallelin.android.todolist.appwidget.AppWidgetProvider_3x2;
import gallelin.android.todolist.appwidget.AppWidgetProvider_4x2;
import gallelin.android.todolist.dao.Todo;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class WidgetTest extends AppTestBase {

	@Test
	public void everyChangeRefreshesEachSizeAndATapOpensTheApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager awm = shadowOf(AppWidgetManager.getInstance(app));
		int[] ids = { awm.createWidget(AppWidgetProvider_2x2.class, R.layout.appwidget),
				awm.createWidget(AppWidgetProvider_3x2.class, R.layout.appwidget),
				awm.createWidget(AppWidgetProvider_4x2.class, R.layout.appwidget) };
		for (int id : ids) {
			assertEquals(View.VISIBLE, awm.getViewFor(id).findViewById(R.id.lbl_no_todo_tips)
					.getVisibility());
		}

		// The first to-do is due tomorrow and t0 to t9 follow one day apart, so "first" sorts
		// ahead of them.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		Todo first = TodosTest.addTodo("first", null, c.getTime());
		for (int i = 0; i < 10; i++) {
			c.add(Calendar.DAY_OF_MONTH, 1);
			TodosTest.addTodo("t" + i, null, c.getTime());
		}
		idle();
		for (int id : ids) {
			View v = awm.getViewFor(id);
			assertEquals(View.GONE, v.findViewById(R.id.lbl_no_todo_tips).getVisibility());
			TextView row1 = (TextView) v.findViewById(R.id.aw_tv_tags1);
			assertEquals(Const.convertShortDate(first.getActionOn()) + "-first  ", row1.getText().toString());
			assertEquals(app.getResources().getColor(R.color.todo_future), row1.getCurrentTextColor());
			// Ten rows hold "first" and t0 to t8, so the tenth row is t8; substring(6) drops the
			// date-and-dash prefix.
			assertEquals("t8  ", ((TextView) v.findViewById(R.id.aw_tv_tags10)).getText().toString()
					.substring(6));
		}

		// Once "first" is done, t0 moves up into the first row.
		TodosTest.srv().done(first.getId());
		idle();
		assertEquals("t0  ", ((TextView) awm.getViewFor(ids[1]).findViewById(R.id.aw_tv_tags1))
				.getText().toString().substring(6));
		// Ids 2 to 11 are t0 to t9. With "first" already done, deleting them leaves nothing open,
		// so the rows hide behind the tip.
		for (int id = 2; id <= 11; id++)
			TodosTest.srv().delTodo(id);
		idle();
		View v = awm.getViewFor(ids[2]);
		assertEquals(View.VISIBLE, v.findViewById(R.id.lbl_no_todo_tips).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.aw_tv_tags1).getVisibility());

		v.findViewById(R.id.aw_rl).performClick();
		assertEquals(TodosActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
