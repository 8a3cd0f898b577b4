package gallelin.android.todolist;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallelin.android.todolist.dao.Todo;

/**
 * Fired by the reminder alarm: posts a notification for each due to-do, clears its reminder and
 * arms the alarm for the next one.
 */
public class NotificationTrigger extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		TodosService srv = TodosService.getInstance(context);
		NotificationManager nMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String ticker = context.getString(R.string.msg_ticker_title);
		for (Todo todo : srv.query4Remind(System.currentTimeMillis())) {
			Intent i = new Intent(context, TodosRemindActivity.class);
			i.putExtra("TODO_ID", todo.getId());
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The id as request code keeps one PendingIntent, with its own extra, per to-do.
			PendingIntent pi = PendingIntent.getActivity(context, (int) todo.getId(), i, 0);
			Notification n = new Notification.Builder(context)
					.setSmallIcon(R.drawable.clock)
					.setTicker(ticker)
					.setContentTitle(ticker)
					.setContentText(todo.getReadableTitle())
					.setWhen(todo.getReminderAt().getTime())
					.setContentIntent(pi)
					.setAutoCancel(true)
					.build();
			nMgr.notify((int) todo.getId(), n);
			srv.clearReminder(todo.getId());
		}
		srv.resetReminderService();
	}
}
