/*
 * Stores bound-account records (id, token, state) in the bindData table of the shared database
 * from DBOpenHelper, whose onCreate runs CREATE_TABLE_BINDDATA. Each method opens the database,
 * does one operation and closes it, so no call needs another to run first. The two synchronized
 * methods share this object's lock.
 */
package cn.talsato.tp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talsato.tp.model.BindInfo;

/**
 * 持久化绑定账号信息数据类.
 */
public class BindHelper {

	public static final String BINDDATA = "bindData";
	public static final String _ID = "_id";
	public static final String BINDID = "bindId";
	public static final String BINDTOKEN = "token";
	public static final String BINDSTATE = "bind_state";

	/** 后台绑定账号信息表 */
	public static final String CREATE_TABLE_BINDDATA = "CREATE TABLE IF NOT EXISTS " + BINDDATA + "(" + _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + BINDID + " TEXT , " + BINDTOKEN + " TEXT , " + BINDSTATE
			+ " INTEGER " + " );";

	private DBOpenHelper helper;

	public BindHelper(Context ctx) {
		if (null == helper) {
			helper = new DBOpenHelper(ctx);
		}
	}

	/**
	 * 向表中添加数据.
	 * 
	 * @param bindInfo 绑定账号信息
	 * @param ctx
	 */
	public synchronized long insertData(BindInfo bindInfo, Context ctx) {
		if (null == helper) {
			helper = new DBOpenHelper(ctx);
		}
		// 后台绑定账号信息
		SQLiteDatabase bindDB = helper.getWritableDatabase();
		if (bindDB != null) {

			ContentValues bindinfoContentValue = new ContentValues();
			bindinfoContentValue.put(BINDID, bindInfo.getBindId());
			bindinfoContentValue.put(BINDTOKEN, bindInfo.getBindToken());
			bindinfoContentValue.put(BINDSTATE, bindInfo.getBindState());

			// insert's row id is not passed back. The method returns 1 whenever a database handle
			// was obtained, and -1 only if getWritableDatabase gave null.
			bindDB.insert(BINDDATA, null, bindinfoContentValue);

			bindDB.close();

		} else {
			return -1;
		}

		return 1;
	}

	/**
	 * 查询绑定账号信息数据.
	 * 
	 * @param ctx
	 * 
	 * @return
	 */
	public synchronized BindInfo queryIdData(Context ctx) {
		BindInfo bindInfo = null;

		// A new DBOpenHelper replaces the field on every query, and later calls use that new one.
		helper = new DBOpenHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();

		Cursor cursor = db.query(BINDDATA, null, null, null, null, null, null);

		if (cursor != null && cursor.getCount() >= 1) {
			bindInfo = new BindInfo();
			// 遍历
			while (cursor.moveToNext()) {
				bindInfo.setBindId(cursor.getString(cursor.getColumnIndex(BINDID)));
				bindInfo.setBindToken(cursor.getString(cursor.getColumnIndex(BINDTOKEN)));
				bindInfo.setBindState(cursor.getInt(cursor.getColumnIndex(BINDSTATE)));

			}
			cursor.close();
			db.close();
			helper.close();
		} else {
			cursor.close();
			db.close();
			helper.close();
		}
		return bindInfo;
	}

	/**
	 * 删除绑定账号信息的表中所有数据.
	 * 
	 * 
	 * @param ctx
	 * @return
	 */
	public boolean deleteData(Context ctx) {
		if (null == helper) {
			helper = new DBOpenHelper(ctx);
		}
		SQLiteDatabase bindDB = helper.getWritableDatabase();
		// A null where clause deletes every row. delete returns the number removed, so an already
		// empty table gives false.
		int rs = bindDB.delete(BINDDATA, null, null);
		bindDB.close();

		return rs != 0;
	}
}
