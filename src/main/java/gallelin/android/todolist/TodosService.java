package gallelin.android.todolist;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListAdapter;

import gallelin.android.common.AnDialog;
import gallelin.android.common.AnUtil;
import gallelin.android.common.StringUtil;
import gallelin.android.todolist.appwidget.AppWidgetProvider_2x2;
import gallelin.android.todolist.appwidget.AppWidgetProvider_3x2;
import gallelin.android.todolist.appwidget.AppWidgetProvider_4x2;
import gallelin.android.todolist.dao.Tag;
import gallelin.android.todolist.dao.TagDao;
import gallelin.android.todolist.dao.Todo;
import gallelin.android.todolist.dao.TodoDao;

import java.io.File;
import java.util.Date;
import java.util.List;

public class TodosService {

    private static TodosService instance;

    private Context context;

    private TodoDao todoDao;

    private TagDao tagDao;

    private Prefs prefs;

    /**
     * Constructor of TodosService.
     */
    private TodosService(Context context) {
        this.context = context;
        this.todoDao = TodoDao.getInstance(context);
        this.tagDao = TagDao.getInstance(context);
        this.prefs = new Prefs(context);
    }

    /**
     * Get the singleton object of this service.
     */
    public synchronized static TodosService getInstance(Context context) {
        if (instance == null) {
            // The application context, so that no screen is kept for the life of the process.
            instance = new TodosService(context.getApplicationContext());
        }
        return instance;
    }

    public Prefs getPrefs() {
        return this.prefs;
    }

    /**
     * Add new todo item with given tags.
     *
     * @return true if add todo successfully, otherwise false.
     */
    public boolean addTodo(List<Tag> tags, boolean needAudio, File audioFile, boolean needReminder,
                           Date reminderAt) {
        boolean result = false;
        Date curDate = new Date();
        ContentValues todoItem = new ContentValues();

        // The title is each tag name followed by the separator, e.g. tags [a, b] give
        // "a##9527##007##b##9527##007##". An empty list gives an empty title. Scores are
        // incremented even if the insert later fails.
        StringBuffer sb = new StringBuffer();
        for (Tag t : tags) {
            sb.append(t.getName() + "##9527##007##");
            tagDao.incScore(t.getId());
        }
        todoItem.put("title", sb.toString());
        todoItem.put("created_at", curDate.getTime());
        // action_on defaults to the creation time and is moved to reminderAt when a reminder is
        // requested; reminderAt must then be non-null.
        todoItem.put("action_on", curDate.getTime());
        todoItem.put("need_remind", needReminder ? Todo.YES : Todo.NO);
        if (needReminder) {
            todoItem.put("remind_at", reminderAt.getTime());
            todoItem.put("action_on", reminderAt.getTime());
        }
        todoItem.put("is_organized", Todo.NO);

        // Process audio file: copy it under a name based on the created date & time.
        if (needAudio) {
            // The file name comes from the creation time, so updateTodo can derive the same name
            // again from created_at.
            String newFilePath = handleAudioFile(audioFile, Const.toFileName(curDate));
            if (StringUtil.isEmpty(newFilePath)) {
                AnDialog.alertToast(context,
                        context.getString(R.string.msg_rename_audio_fail,
                                audioFile.getAbsolutePath(),
                                newFilePath));
                // If the copy fails, no row is inserted and false is returned.
                return result;
            }
            todoItem.put("audio_records", newFilePath);
        }

        // insert into db.
        boolean added = todoDao.addTodo(todoItem);
        if (added) {
            resetReminderService();
            updateWidgets();
        }
        return added;
    }

    /**
     * Process audio file. Copies the given audio file under a new name into the proper directory:
     * 1. the SD card if it's allowed and writable, 2. internal storage otherwise.
     *
     * @param audioFile original audio file.
     * @return absolute path of the new file, or null if copying failed.
     */
    private String handleAudioFile(File audioFile, String fileId) {
        String newFileName = "todo_audio_" + fileId
                + ".mp3";
        File newFile;
        // The SD card is used only when the preference allows it and the card is writable. Path:
        // external root + PATH_ON_SD + package + "/files/" + name.
        if (prefs.isStorageOnSD() && AnUtil.isSDWritable()) {
            // create an absolute file path stored in sd card
            String pkgName = context.getPackageName();
            String newFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + Const.Storage.PATH_ON_SD + pkgName
                    + File.separator + "files" + File.separator + newFileName;
            newFile = new File(newFilePath);
            if (!newFile.getParentFile().exists()) {
                newFile.getParentFile().mkdirs();
            }
        } else {
            // SD is not used, store file in internal storage
            String newFilePath = context.getFilesDir() + File.separator + newFileName;
            newFile = new File(newFilePath);
        }

        // copy into the target file
        boolean copied = AnUtil.copyFile(audioFile, newFile);
        return copied ? newFile.getAbsolutePath() : null;
    }

    /**
     * Deletes a task.
     *
     * @return true if successfully deleted, false otherwise.
     */
    public boolean delTodo(long id) {
        // The audio path is read before the row is deleted, because only the row holds it.
        String audioPath = getAudioPath(id);
        boolean deleted = todoDao.delTodo(id);
        if (deleted) {
            // A to-do added without audio has no path.
            if (audioPath != null) {
                File audioFile = new File(audioPath);
                if (audioFile.exists()) {
                    audioFile.delete();
                }
            }

            // short vibration
            if (prefs.isNeedVibrateOnAct()) {
                vibrate(25);
            }
            resetReminderService();
            updateWidgets();
            cancelNotification(id);
        }
        return deleted;
    }

    /**
     * Update the todo item with given id.
     *
     * @return true if todo item is updated successfully, false otherwise (errors are occurred, or
     * no todo item is updated).
     */
    public boolean updateTodo(long id,
                              List<Tag> tags,
                              boolean needAudio, File audioFile,
                              boolean needReminder, Date reminderAt) {
        boolean result = false;
        ContentValues todoItem = new ContentValues();

        // Unlike addTodo, created_at is untouched. Without a reminder, remind_at and action_on
        // keep their stored values and only need_remind becomes 0.
        StringBuffer sb = new StringBuffer();
        for (Tag t : tags) {
            sb.append(t.getName() + "##9527##007##");
            tagDao.incScore(t.getId());
        }
        todoItem.put("title", sb.toString());
        todoItem.put("need_remind", needReminder ? Todo.YES : Todo.NO);
        if (needReminder) {
            todoItem.put("remind_at", reminderAt.getTime());
            todoItem.put("action_on", reminderAt.getTime());
        }

        // Process audio file: copy it under a name based on the created date & time.
        if (needAudio) {
            // created_at is reread so the audio name matches the one addTodo produced. The row
            // must exist, otherwise parseLong fails on the missing value.
            Date d = new Date(Long.parseLong(todoDao.queryAttribute(id, "created_at")));
            String newFilePath = handleAudioFile(audioFile, Const.toFileName(d));
            if (StringUtil.isEmpty(newFilePath)) {
                AnDialog.alertToast(context,
                        context.getString(R.string.msg_rename_audio_fail,
                                audioFile.getAbsolutePath(), newFilePath));
                return result;
            }
            todoItem.put("audio_records", newFilePath);
        } else {
            // Without audio, the stored path is cleared to an empty string.
            todoItem.put("audio_records", "");
        }

        // update db.
        result = (todoDao.updateTodo(id, todoItem) == 1);
        if (result) {
            resetReminderService();
            updateWidgets();
        }
        return result;
    }

    public boolean done(long id) {
        boolean result = todoDao.done(id);
        if (result) {
            // short vibration
            if (prefs.isNeedVibrateOnAct()) {
                vibrate(25);
            }
            resetReminderService();
            updateWidgets();
            cancelNotification(id);
        }
        return result;
    }

    public boolean undone(long id) {
        boolean result = todoDao.unDone(id);
        if (result) {
            // short vibration
            if (prefs.isNeedVibrateOnAct()) {
                vibrate(25);
            }
            resetReminderService();
            updateWidgets();
        }
        return result;
    }

    /**
     * Snoozes the reminder by five minutes.
     */
    public void snooze(long id) {
        // 5 * 60 * 1000 = 300000 ms. The l suffix keeps the arithmetic in long.
        long nextReminder = System.currentTimeMillis() + 5 * 60 * 1000l;

        ContentValues values = new ContentValues();
        values.put("need_remind", Todo.YES);
        values.put("remind_at", nextReminder);
        values.put("action_on", nextReminder);
        // Snooze forces need_remind on and moves action_on as well. The update count is not
        // checked; the notification is cancelled and the alarm re-armed regardless.
        todoDao.updateTodo(id, values);
        cancelNotification(id);
        resetReminderService();
    }

    public int reOrganizeTodos() {
        int result = todoDao.organize();
        if (prefs.isNeedVibrateOnAct()) {
            vibrate(25);
        }
        return result;
    }

    public boolean delay(long id) {
        return todoDao.delay(id);
    }

    public void clearReminder(long id) {
        todoDao.clearReminder(id);
    }

    /**
     * Return the value of audio records for the todo item with given id.
     */
    public String getAudioPath(long id) {
        return todoDao.queryAttribute(id, "audio_records");
    }

    public Todo getTodo(long id) {
        return todoDao.queryTodo(id);
    }

    public ListAdapter getAdapter(int listMode, View.OnClickListener lis) {
        List<Todo> l = todoDao.queryTodoList(listMode);
        return new TodosAdapter(context, l, lis);
    }

    /**
     * Query todos need reminder before and equal to given time.
     */
    public List<Todo> query4Remind(long currentTime) {
        return todoDao.query4Remind(currentTime);
    }

    /**
     * Query upcoming [size] of todos.
     */
    public List<Todo> queryUpcoming(int size) {
        return todoDao.queryUpcoming(size);
    }


    public Tag addTag(String name) {
        Tag t = tagDao.queryTagByName(name);
        if (t == null) {
            ContentValues value = new ContentValues();
            value.put("name", name);
            long id = tagDao.addTag(value);
            // -1 means the insert failed, and null is returned. Only an existing tag gets a score
            // increment here.
            if (id != -1) {
                t = new Tag();
                t.setId(id);
                t.setName(name);
            }
        } else {
            tagDao.incScore(t.getId());
        }
        return t;
    }

    public List<Tag> queryHotTags(int count) {
        return tagDao.queryHotTags(count);
    }

    public List<Tag> queryTagsByIds(long[] ids) {
        return tagDao.queryTagsByIds(ids);
    }

    public List<Tag> queryTagsByNames(String[] tagNames) {
        return tagDao.queryByNames(tagNames);
    }

    public boolean removeTag(long id) {
        return tagDao.delTag(id);
    }

    private void vibrate(int millisec) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The system may provide no vibrator, in which case the call is skipped.
        if (vibrator != null) {
            vibrator.vibrate(millisec);
        }
    }

    /**
     * Cancel pop-up notification with given id.
     */
    private void cancelNotification(long id) {
        NotificationManager nMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel((int) id);
    }

    void resetReminderService() {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, NotificationTrigger.class);
        // The same request code and intent give the same PendingIntent each time, so set replaces
        // the earlier alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        long reminderAt = todoDao.queryEarliestReminderAt();
        // When no reminder remains (value 0 or less), the previously set alarm is left untouched.
        if (reminderAt > 0) {
            alarm.set(AlarmManager.RTC_WAKEUP,
                    reminderAt, pendingIntent);
        }
    }

    /**
     * Sends an explicit update broadcast to each provider with all its current widget ids. A
     * provider with no widgets still receives an empty id array.
     */
    void updateWidgets() {
        Class<?>[] classes = {AppWidgetProvider_2x2.class,
                AppWidgetProvider_3x2.class,
                AppWidgetProvider_4x2.class};

        for (Class<?> c : classes) {
            Intent intent = new Intent(context, c);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager m = AppWidgetManager.getInstance(context);
            int[] ids = m.getAppWidgetIds(new ComponentName(context, c));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }
}
