package gallelin.android.todolist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import gallelin.android.todolist.dao.TagDao;
import gallelin.android.todolist.dao.TodoDao;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts each test from a fresh app: the process singletons forget the Context, and so the
 * database and preferences, of an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void freshSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] { TodosService.class, TodoDao.class, TagDao.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** Starts the manifest's MAIN/LAUNCHER activity as the launcher does. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> launch() throws ClassNotFoundException {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		Intent start = new Intent(main).setClassName(ri.activityInfo.packageName,
				ri.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Class<Activity> c = (Class<Activity>) Class.forName(ri.activityInfo.name);
		ActivityController<Activity> ctl = Robolectric.buildActivity(c, start).setup();
		idle();
		return ctl;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses a button (DialogInterface.BUTTON_*) of the latest dialog. */
	static void answer(int which) {
		latestDialog().getButton(which).performClick();
		idle();
	}

	/** Starts the list and answers "no" to the first-start help prompt. */
	static Activity startList() throws ClassNotFoundException {
		Activity list = launch().get();
		answer(DialogInterface.BUTTON_NEGATIVE);
		return list;
	}

	/** The row the list's adapter shows for a position. */
	static View row(Activity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.lv_todolist);
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Taps a row of the list and picks an entry of its menu. */
	static void rowAction(Activity list, int position, String entry) {
		shadowOf((ListView) list.findViewById(R.id.lv_todolist)).performItemClick(position);
		idle();
		CharSequence[] items = shadowOf(latestDialog()).getItems();
		shadowOf(latestDialog()).clickOnItem(Arrays.asList(items).indexOf(entry));
		idle();
	}

	/** Starts the activity that an activity asked for, with the same intent. */
	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).peekNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The visible text of a view tree, one line a text. */
	static String screenText(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(screenText(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}
}
