/*
 * Data access for the tags table created in DBU_V1_1. It is a process-wide singleton, and each
 * method opens the database through its DatabaseHelper and closes it before returning. fillTag
 * turns rows into Tag objects. The hot list is ordered by score, and the recent list by
 * updated_at. incScore raises both at once, so using a tag moves it up both lists.
 */
package gallelin.android.todolist.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import gallelin.android.common.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TagDao {

	private DatabaseHelper helper;

	private static TagDao dao = null;

	private TagDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * Only the first context creates the helper; later contexts are ignored. The method is
	 * synchronized so that two threads can't create two instances.
	 */
	public synchronized static TagDao getInstance(Context context) {
		if (dao == null) {
			dao = new TagDao(context);
		}
		return dao;
	}

	public long addTag(ContentValues tagValues) {
		SQLiteDatabase db = helper.getWritableDatabase();
		long id = db.insert(DBU_V1_1.TABLE_TAGS, null, tagValues);
		db.close();
		return id;
	}

	public List<Tag> queryHotTags(int count) {
		List<Tag> result = new ArrayList<Tag>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// A count of 0 means no LIMIT; for example, a count of 5 gives the limit "5", which
		// returns the five highest scores.
		Cursor c = db.query(DBU_V1_1.TABLE_TAGS, null, null, null, null, null, "score desc", (count == 0 ? null : count + ""));

		while (c.moveToNext()) {
			result.add(fillTag(c));
		}
		c.close();
		db.close();
		return result;
	}

	public List<Tag> queryRecentTags() {
		List<Tag> result = new ArrayList<Tag>();
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor c = db.query(DBU_V1_1.TABLE_TAGS, null, null, null, null, null, "updated_at desc");
		while (c.moveToNext()) {
			result.add(fillTag(c));
		}
		c.close();
		db.close();
		return result;
	}
	
	public List<Tag> queryTagsByIds(long[] ids){
		// Relies on StringUtil.join to build a comma list such as "3,7" for the IN clause below.
		return this.queryTagsByIds(StringUtil.join(ids, ","));
	}

	public List<Tag> queryTagsByIds(String idStr) {
		List<Tag> result = new ArrayList<Tag>();
		SQLiteDatabase db = helper.getReadableDatabase();

		// idStr is written into the where clause as it is, so it must be a comma-separated list of
		// ids.
		Cursor c = db.query(DBU_V1_1.TABLE_TAGS, null, "_id in ("+idStr+") ", null,
				null, null, null);
		while (c.moveToNext()) {
			result.add(fillTag(c));
		}
		c.close();
		db.close();
		return result;
	}
	
	/**
	 * Returns null when no tag has the name; if several do, it returns whichever row the query
	 * gives first.
	 */
	public Tag queryTagByName(String name){
		Tag t = null;
		List<Tag> list = queryByNames(new String[]{name});
		if(!list.isEmpty()){
			t = list.get(0);
		}
		return t;
	}
	
	public List<Tag> queryByNames(String[] tagNames) {
		List<Tag> result = new ArrayList<Tag>();
		StringBuffer sb = new StringBuffer();
		String[] args = new String[tagNames.length];
		// For example, {"a","b"} builds "?,?," and then, after the trailing comma is cut, "?,?",
		// with args {"a","b"}.
		for(int i = 0; i < tagNames.length; i++){ // concat placeholders like ?,?,?,
			sb.append("?,");
			// String.valueOf turns a null name into the text "null".
			args[i] = String.valueOf(tagNames[i]);
		}
		// An empty array leaves sb empty, so this throws StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor c = db.query(DBU_V1_1.TABLE_TAGS, null, "name in ("+sb.toString()+") ", args,
				null, null, null);
		while (c.moveToNext()) {
			result.add(fillTag(c));
		}
		c.close();
		db.close();
		return result;
	}

	public void incScore(long id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// The score increment and the new updated_at are set in one statement. An unknown id
		// updates no rows and gives no error.
		final String sql = "UPDATE " + DBU_V1_1.TABLE_TAGS + " SET score=score+1, updated_at="
			+ new Date().getTime() + " WHERE _id = " + id;
		db.execSQL(sql);
		db.close();
	}

	private Tag fillTag(Cursor c) {
		Tag t = new Tag();
		t.setId(c.getLong(c.getColumnIndex("_id")));
		t.setName(c.getString(c.getColumnIndex("name")));
		t.setScore(c.getInt(c.getColumnIndex("score")));
		// updated_at is stored as epoch milliseconds; a stored 0 becomes the epoch date.
		t.setUpdatedAt(new Date(c.getLong(c.getColumnIndex("updated_at"))));
		return t;
	}

	public boolean delTag(long id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int c = db.delete(DBU_V1_1.TABLE_TAGS, "_id=?", new String[] { id + "" });
		db.close();
		// Returns true only if a row with that id existed and was removed.
		return c > 0;
	}

}
