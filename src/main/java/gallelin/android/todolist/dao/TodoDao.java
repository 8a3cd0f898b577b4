package gallelin.android.todolist.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodoDao {
	private DatabaseHelper helper;

	private static TodoDao dao = null;

	private TodoDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * Only the first context creates the helper; later contexts are ignored. The method is
	 * synchronized so that two threads can't create two instances.
	 */
	public synchronized static TodoDao getInstance(Context context) {
		if (dao == null) {
			dao = new TodoDao(context);
		}
		return dao;
	}

	public boolean addTodo(ContentValues todoItem) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		long id = -1l;
		try {
			// SQLiteDatabase.insert returns -1 instead of throwing when the insert fails, and the
			// transaction is still marked successful.
			id = db.insert(DatabaseHelper.TABLE_TODOS, null, todoItem);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		return id != -1l;
	}

	public List<Todo> queryTodoList(int listMode) {
		List<Todo> list = new ArrayList<Todo>();
		SQLiteDatabase db = helper.getReadableDatabase();

		String selection = Todo.IS_ORGANIZED + "=?";
		String selectionArg[] = { listMode + "" };
		String orderBy = Todo.ACTION_ON + " ASC";

		Cursor c = db.query(DatabaseHelper.TABLE_TODOS, null, selection, selectionArg, null, null, orderBy);
		while (c.moveToNext()) {
			list.add(fillTodoItem(c));
		}
		c.close();
		db.close();
		return list;
	}

	public List<Todo> query4Remind(long currentTime) {
		List<Todo> result = new ArrayList<Todo>();
		SQLiteDatabase db = helper.getReadableDatabase();

		String selection = Todo.DONE_AT + " == ? and " + Todo.NEED_REMIND + " = ? and " + Todo.REMIND_AT + " <= ? ";
		String selectionArg[] = { "0", "1", currentTime + "" };
		String orderBy = Todo.ACTION_ON + " ASC";

		Cursor c = db.query(DatabaseHelper.TABLE_TODOS, null, selection, selectionArg, null, null, orderBy);
		while (c.moveToNext()) {
			result.add(fillTodoItem(c));
		}
		c.close();
		db.close();
		return result;
	}

	public List<Todo> queryUpcoming(int size) {
		List<Todo> result = new ArrayList<Todo>();
		SQLiteDatabase db = helper.getReadableDatabase();
		String selection = Todo.DONE_AT + " == ? ";
		String selectionArg[] = { "0" };
		String orderBy = Todo.ACTION_ON + " ASC";
		Cursor c = db.query(DatabaseHelper.TABLE_TODOS, null, selection , selectionArg, null, null, orderBy, size + "");
		while (c.moveToNext()) {
			result.add(fillTodoItem(c));
		}
		c.close();
		db.close();
		return result;
	}

	public Todo queryTodo(long id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query(DatabaseHelper.TABLE_TODOS, null, Todo._ID + "=?", new String[] { id + "" }, null, null, null);
		Todo todo = null;
		// Returns null when no row has that id.
		if (c.moveToFirst()) {
			todo = this.fillTodoItem(c);
		}
		c.close();
		db.close();
		return todo;
	}

	private Todo fillTodoItem(Cursor c) {
		Todo todo = new Todo();
		todo.setId(c.getLong(c.getColumnIndex(Todo._ID)));
		todo.setTitle(c.getString(c.getColumnIndex(Todo.TITLE)));
		todo.setAudioRecord(c.getString(c.getColumnIndex(Todo.AUDIO_RECORD)));
		long createdAt = c.getLong(c.getColumnIndex(Todo.CREATED_AT));
		todo.setCreatedAt(new Date(createdAt));
		long actionOn = c.getLong(c.getColumnIndex(Todo.ACTION_ON));
		todo.setActionOn(new Date(actionOn));
		todo.setNeedReminder(c.getInt(c.getColumnIndex(Todo.NEED_REMIND)) == Todo.YES);
		long reminderAt = c.getLong(c.getColumnIndex(Todo.REMIND_AT));
		// A stored 0 or a negative value means no reminder, and hasReminder then returns false.
		todo.setReminderAt(reminderAt > 0 ? new Date(reminderAt) : null);
		todo.setOrganized(c.getInt(c.getColumnIndex(Todo.IS_ORGANIZED)) == Todo.YES);
		long doneAt = c.getLong(c.getColumnIndex(Todo.DONE_AT));
		todo.setDoneAt(doneAt > 0 ? new Date(doneAt) : null);
		return todo;
	}

	public String queryAttribute(long id, String attr) {
		// When the id has no row the ContentValues is empty, so this returns null.
		return this.queryAttributes(id, new String[] { attr }).getAsString(attr);
	}

	/**
	 * query todo's attributes then set them to a ContentValues
	 * @param id
	 * @param attrs which attributes do you want to query
	 * @return ContentValues
	 */
	public ContentValues queryAttributes(long id, String[] attrs) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// attrs is the projection, so each name must be an existing column, or the query throws.
		Cursor c = db.query(DatabaseHelper.TABLE_TODOS, attrs, Todo._ID + "=?", new String[] { id + "" }, null, null, null);
		ContentValues values = new ContentValues(attrs.length);
		if (c.moveToFirst()) {
			for (int i = 0; i < attrs.length; i++) {
				// Every value is read as a string, whatever the type of its column.
				values.put(attrs[i], c.getString(c.getColumnIndex(attrs[i])));
			}
		}
		c.close();
		db.close();
		return values;
	}

	public boolean isDone(long id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query(DatabaseHelper.TABLE_TODOS, new String[] { "_id" }, Todo.DONE_AT + " <> ? and _id=?", new String[] { "0", id + "" }, null, null, null);
		int count = c.getCount();
		c.close();
		db.close();
		return count > 0;
	}

	public boolean done(long id) {
		ContentValues values = new ContentValues();
		values.put(Todo.DONE_AT, new Date().getTime());
		int num = this.updateTodo(id, values);
		// true only when exactly one row changed; a missing id gives false.
		return num == 1;
	}

	public boolean unDone(long id) {
		ContentValues values = new ContentValues();
		values.put(Todo.DONE_AT, 0);
		values.put(Todo.IS_ORGANIZED, Todo.NO);
		int num = updateTodo(id, values);
		return num == 1;
	}

	public int updateTodo(long id, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int num = db.update(DatabaseHelper.TABLE_TODOS, values, Todo._ID + "=?", new String[] { id + "" });
		db.close();
		return num;
	}

	public boolean delTodo(long id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int c = db.delete(DatabaseHelper.TABLE_TODOS, Todo._ID + "=?", new String[] { id + "" });
		db.close();
		return c > 0;
	}

	public boolean delay(long id) {
		ContentValues values = new ContentValues();
		values.put(Todo.ACTION_ON, new Date().getTime());
		int num = this.updateTodo(id, values);
		return num > 0;
	}

	public int organize() {
		ContentValues values = new ContentValues();
		values.put(Todo.IS_ORGANIZED, Todo.YES);
		SQLiteDatabase db = helper.getWritableDatabase();
		int num = db.update(DatabaseHelper.TABLE_TODOS, values, Todo.DONE_AT + "<>? and " + Todo.IS_ORGANIZED + "=?", new String[] { "0", "0" });
		db.close();
		return num;
	}

	public long queryEarliestReminderAt() {
		long re = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select min(remind_at) from " + DatabaseHelper.TABLE_TODOS
				+ " where need_remind = ? and done_at == ? ";
		Cursor c = db.rawQuery(sql, new String[]{"1", "0"});
		if (c.moveToFirst()) {
			re = c.getLong(0);
		}
		c.close();
		db.close();
		return re;
	}

	public boolean clearReminder(long id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Todo.NEED_REMIND, Todo.NO);
		int num = db.update(DatabaseHelper.TABLE_TODOS, values, Todo._ID + " = ?",
				new String[] { id + "" });
		db.close();
		return num == 1;
	}
}
