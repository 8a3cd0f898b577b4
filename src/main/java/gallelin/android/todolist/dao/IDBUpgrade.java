package gallelin.android.todolist.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Contract for one schema step. DBU_V1_1 has the same shape as a static method but does not
 * implement this interface.
 */
public interface IDBUpgrade {
	/**
	 * @param db
	 * @param oldVersion
	 * @return Returns true if upgrade successful else false.
	 */
	public boolean upgrade(SQLiteDatabase db, int oldVersion);

}
