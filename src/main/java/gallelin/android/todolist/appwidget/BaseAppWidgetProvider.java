package gallelin.android.todolist.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import gallelin.android.todolist.Const;
import gallelin.android.todolist.R;
import gallelin.android.todolist.TodosActivity;
import gallelin.android.todolist.TodosService;
import gallelin.android.todolist.dao.Todo;

import java.util.ArrayList;
import java.util.List;

public class BaseAppWidgetProvider extends AppWidgetProvider {

    /**
     * Only calls the framework base class; no widget state is set up here.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int appWidgetCount = appWidgetIds.length;
        final boolean dividedByDate = false;

        TodosService srv = TodosService.getInstance(context);
        final int viewsCount = 10;
        List<Todo> todos = srv.queryUpcoming(viewsCount);
        int[] todoTagIds = new int[]{R.id.aw_tv_tags1, R.id.aw_tv_tags2, R.id.aw_tv_tags3, R.id.aw_tv_tags4,
                R.id.aw_tv_tags5, R.id.aw_tv_tags6, R.id.aw_tv_tags7, R.id.aw_tv_tags8, R.id.aw_tv_tags9, R.id.aw_tv_tags10};
        List<String> todoTags = new ArrayList<String>();
        List<Integer> colorReses = new ArrayList<Integer>();
        List<Integer> playVisibility = new ArrayList<Integer>();
        String lastDate = "";
        for (Todo todo : todos) {
            playVisibility.add(todo.hasAudio() ? View.VISIBLE : View.GONE);
            // Rows are grouped by comparing these short date strings, not the full timestamps.
            String date = Const.convertShortDate(todo.getActionOn());
            if (dividedByDate) {
                if (lastDate.equals(date)) {
                    todoTags.add("  - " + todo.getReadableTitle());
                    colorReses.add(todo.getTitleColorRes());
                } else {
                    todoTags.add(Const.getRelativeDaysString(context, todo.getActionOn()) + "(" + date + ")");
                    colorReses.add(todo.getTitleColorRes());
                    todoTags.add("  - " + todo.getReadableTitle());
                    colorReses.add(todo.getTitleColorRes());
                }
            } else {
                // Each row reads as the short date, a dash, then the title with its tag separators
                // shown as two spaces.
                todoTags.add(date + "-" + todo.getReadableTitle());
                colorReses.add(todo.getTitleColorRes());
            }
            lastDate = date;
        }

        for (int i = 0; i < appWidgetCount; i++) {
            int appWidgetId = appWidgetIds[i];
            // Create an Intent to launch TodosActivity
            Intent intent = new Intent(context, TodosActivity.class);
            // Request code 0 and flags 0 for every id, so all widgets share one equivalent
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // Get the layout for the App Widget and attach an on-click listener
            // to its root layout
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
            views.setOnClickPendingIntent(R.id.aw_rl, pendingIntent);
            // show the tip only when there is nothing to do
            if (todos.isEmpty()) {
                views.setViewVisibility(R.id.lbl_no_todo_tips, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.lbl_no_todo_tips, View.GONE);
            }
            // hide all rows first so stale data isn't shown on refresh
            for (int tagId : todoTagIds) {
                views.setViewVisibility(tagId, View.GONE);
            }
            int todoTagSize = todoTags.size();
            for (int j = 0; j < todoTagSize; j++) {
                views.setViewVisibility(todoTagIds[j], View.VISIBLE);
                views.setTextViewText(todoTagIds[j], todoTags.get(j));
                views.setTextColor(todoTagIds[j], context.getResources().getColor(colorReses.get(j)));
            }

            // This replaces the whole view of the widget, so every setting made above must be
            // redone on each update.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Only calls the framework base class, which passes update broadcasts on to onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

}
