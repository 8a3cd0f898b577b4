package gallelin.android.todolist.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * DB upgrade to v 1.1
 * 1. Creates the tags table and copies the title of every todo into it.
 */
public class DBU_V1_1 {

	public static String TABLE_TAGS = "tags";
	
	public static String CREATE_TABLE_TAGS = "CREATE TABLE " + TABLE_TAGS + " ( "
												+ "_id" + " INTEGER PRIMARY KEY,"
												+ "name" + " TEXT, "
												+ "score" + " INTEGER default 0, "
												+ "updated_at" + " default 0 )";
	
	public static boolean upgrade(SQLiteDatabase db, int oldVersion){
		// The CREATE runs before and outside the transaction, so if it fails no rows are inserted.
		// Running this step again on a database that already has the table throws.
		db.execSQL(CREATE_TABLE_TAGS);
		db.beginTransaction();
		try{
			String sql = "SELECT "+ Todo.TITLE + " FROM " + DatabaseHelper.TABLE_TODOS; 
			
			Cursor c = db.rawQuery(sql, null);
			while(c.moveToNext()){
				String title = c.getString(c.getColumnIndex(Todo.TITLE));
				ContentValues v = new ContentValues();
				v.put("name", title);
				db.insert(TABLE_TAGS, null, v);
			}
			c.close();
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		// Reaching this line means no exception was thrown; there is no path that returns false.
		return true;
	}
}
