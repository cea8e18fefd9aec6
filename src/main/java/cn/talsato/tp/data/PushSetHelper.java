/*
 * Keeps push and display settings (remind, vibration, ring, do-not-disturb and font) in the
 * pushData table and maps them to and from a GetPushSet object. The constructor creates the table
 * when it is missing. insertData inserts into an empty table or updates the matching user's row,
 * queryIdData reads the settings back as one object, and deleteData clears the table.
 */
package cn.talsato.tp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talsato.tp.req.GetPushSet;

public class PushSetHelper {
	
	private DBOpenHelper helper;
	public static final String PUSHDATA = "pushData";
	
	public static final String _ID = "_id";
	public static final String USERID = "userId";
	public static final String ISREMIND = "isRemind";
	public static final String ISVIBRATION = "isVibration";
	public static final String ISRING = "isRing";
	public static final String NOTDISTURBSTATUS = "notDisturbStatus";
	public static final String FONTSET = "fontSet";
	
	/**
	 * The flag and font columns are INTEGER and are read back with getInt; userId is TEXT.
	 */
	public static final String CREATE_TABLE_PUSHDATA = "CREATE TABLE IF NOT EXISTS "
			+ PUSHDATA
			+ "("
			+ _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ USERID
			+ " TEXT , "
			+ ISREMIND
			+ " INTEGER , "
			+ ISVIBRATION
			+ " INTEGER , "
			+ ISRING
			+ " INTEGER , "
			+ NOTDISTURBSTATUS
			+ " INTEGER , "
			+ FONTSET
			+ " INTEGER  "
			+ ");";
	
	
	public PushSetHelper(Context ctx) {
			if (helper == null) {
				helper = new DBOpenHelper(ctx);
			}	
			if (!helper.tabIsExist(PUSHDATA)) {
				SQLiteDatabase base = helper.getWritableDatabase();
				base.execSQL(CREATE_TABLE_PUSHDATA);
				base.close();
			}	
	}
		
		/**
		 * Chooses between insert and update by whether the table has any row at all, not by
		 * userId. When a row for another user already exists, the update's userId filter matches
		 * nothing, so the new settings are not stored. Returns 1 whenever a database was obtained.
		 */
		public synchronized long insertData(GetPushSet temp,Context ctx) {
			if (helper == null) {
				helper = new DBOpenHelper(ctx);
			}
			// 获得数据库操作的对象
			SQLiteDatabase base = helper.getWritableDatabase();
			if (base == null) {
				return -1;
			} else {
				Cursor cursor = base.query(PUSHDATA, null, null,
						null, null, null, null);	
				if (cursor == null || cursor.getCount() < 1) {
					// 设置初始值
					ContentValues values = new ContentValues();
					values.put(USERID, temp.getUserId());
					values.put(ISREMIND, temp.getIsRemind());
					values.put(ISRING, temp.getIsRing());
					values.put(ISVIBRATION, temp.getIsVibration());
					values.put(NOTDISTURBSTATUS, temp.getNotDisturbStatus());
					values.put(FONTSET, temp.getFontSet());
					base.insert(PUSHDATA, null, values);

				} else {
					// 设置更新值
					ContentValues values = new ContentValues();
					values.put(USERID, temp.getUserId());
					values.put(ISREMIND, temp.getIsRemind());
					values.put(ISRING, temp.getIsRing());
					values.put(ISVIBRATION, temp.getIsVibration());
					values.put(NOTDISTURBSTATUS, temp.getNotDisturbStatus());
					values.put(FONTSET, temp.getFontSet());
					base.update(PUSHDATA, values, USERID + "=?",
							new String[] { String.valueOf(temp.getUserId()) });
				}
				cursor.close();
				base.close();
				helper.close();
			}
			return 1;
		
		}

		/**
		 * Returns null when the table is empty. With several rows the loop overwrites the same
		 * object each time, so the last row in cursor order wins. With a single row, for example
		 * userId "7" and fontSet 2, the result carries exactly those values.
		 */
		public synchronized GetPushSet queryIdData(Context ctx) {
			GetPushSet data = null;
			helper = new DBOpenHelper(ctx);
			SQLiteDatabase base = helper.getWritableDatabase();
			Cursor cursor = base.query(PUSHDATA, null, null,
					null, null, null, null);
			if (cursor == null || cursor.getCount() < 1) {
				cursor.close();
				base.close();
				helper.close();
				return data;
			} else {
				data = new GetPushSet();
				while (cursor.moveToNext()) {	
					data.setUserId(cursor.getString(cursor.getColumnIndex(USERID)));
					data.setIsRemind(cursor.getInt(cursor.getColumnIndex(ISREMIND)));
					data.setIsRing(cursor.getInt(cursor.getColumnIndex(ISRING)));
					data.setIsVibration(cursor.getInt(cursor.getColumnIndex(ISVIBRATION)));
					data.setFontSet(cursor.getInt(cursor.getColumnIndex(FONTSET)));
					data.setNotDisturbStatus(cursor.getInt(cursor.getColumnIndex(NOTDISTURBSTATUS)));
				}
				cursor.close();
				base.close();
				helper.close();
				return data;
			}
		}

		/**
		 * Removes the settings rows of every user; returns true only if at least one row existed.
		 */
		public boolean deleteData(Context ctx) {

			if (helper == null) {
				helper = new DBOpenHelper(ctx);
			}
			// 获得数据库操作的对象
			SQLiteDatabase base = helper.getWritableDatabase();
			int rs = 0;

				rs = base.delete(PUSHDATA, null, null);
				base.close();

			return rs !=0;
		}
}
