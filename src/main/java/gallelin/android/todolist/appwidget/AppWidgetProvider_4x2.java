/*
 * Adds nothing to BaseAppWidgetProvider, so every callback and all widget rendering come from it
 * unchanged.
 */
package gallelin.android.todolist.appwidget;

public class AppWidgetProvider_4x2 extends BaseAppWidgetProvider {

}
