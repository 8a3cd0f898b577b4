package gallelin.android.todolist.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {

	public static String DB_NAME = "todolist.db";
	public static int DB_V1 = 1;
	/**
	 * This value, 2, is the version passed to SQLiteOpenHelper, and it decides whether onUpgrade
	 * is called.
	 */
	public static int DB_V1_1 = 2;

	public static String TABLE_TODOS = "todos";

	private static String CREATE_TABLE_TODOS = "CREATE TABLE " + TABLE_TODOS + " ( " + Todo._ID + " INTEGER PRIMARY KEY, " + Todo.TITLE + " TEXT, "
			+ Todo.AUDIO_RECORD + " TEXT, " + Todo.CREATED_AT + " INTEGER default 0, " + Todo.ACTION_ON + " INTEGER default 0, " + Todo.NEED_REMIND
			+ " INTEGER default 0, " + Todo.REMIND_AT + " INTEGER default 0, " + Todo.DONE_AT + " INTEGER default 0, " + Todo.IS_ORGANIZED
			+ " INTEGER default 0)";

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_V1_1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_TODOS);
		
		// Running the upgrade from here means the tags table exists on new installs, where
		// onUpgrade would never be called.
		onUpgrade(db, DB_V1, DB_V1_1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(getClass().getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// Only the exact pair 1 to 2 runs a step; any other pair of versions leaves the schema as
		// it is.
		if(oldVersion == DB_V1 && newVersion == DB_V1_1){
			DBU_V1_1.upgrade(db, oldVersion);
		}
	}


}
