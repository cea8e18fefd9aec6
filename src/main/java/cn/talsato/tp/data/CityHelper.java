/*
 * Caches city rows (province id, city id, name) in the City table created by
 * DBOpenHelper.onCreate. insertData takes maps keyed provinceId, id and name, and queryIdData
 * returns maps with the same keys, so a query result can be inserted back as is.
 */
package cn.talsato.tp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 持久化城市数据类.
 */
public class CityHelper {

	public static final String CITY = "City";
	public static final String _ID = "_id";
	public static final String PROVINCEID = "province_id";
	public static final String CITYID = "city_id";
	public static final String CITYNAME = "city_name";

	/** 城市表 */
	public static final String CREATE_TABLE_CITY = "CREATE TABLE IF NOT EXISTS " + CITY + "(" + _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + PROVINCEID + " TEXT , "+CITYID + " TEXT , "+CITYNAME + " TEXT " + " );";

	private DBOpenHelper helper;

	public CityHelper(Context ctx) {
		if (null == helper) {
			helper = new DBOpenHelper(ctx);
		}
	}

	/**
	 * 向表中添加数据.
	 * 
	 * @param tradeList
	 * @param ctx
	 */
	public synchronized long insertData(List<Map<String, Object>> tradeList, Context ctx) {
		if (null == helper) {
			helper = new DBOpenHelper(ctx);
		}
		// tradeList
		SQLiteDatabase bookDB = helper.getWritableDatabase();
		if (bookDB != null) {

			// Each row is inserted on its own, since no transaction wraps the loop. Every map
			// value must be a String or the cast throws ClassCastException. An empty list inserts
			// nothing but still returns 1.
			for (int i = 0; i < tradeList.size(); i++) {
				ContentValues bookContentValue = new ContentValues();

				bookContentValue.put(PROVINCEID, (String) tradeList.get(i).get("provinceId"));
				bookContentValue.put(CITYID, (String) tradeList.get(i).get("id"));
				bookContentValue.put(CITYNAME, (String) tradeList.get(i).get("name"));

				bookDB.insert(CITY, null, bookContentValue);
			}

			bookDB.close();

		} else {
			return -1;
		}

		return 1;
	}

	/**
	 * 查询城市数据.
	 * 
	 * @param ctx
	 * @return
	 */
	public synchronized List<Map<String, Object>> queryIdData(Context ctx,String ProvinceID) {
		// mList stays null when no row matches, so callers get null rather than an empty list.
		List<Map<String, Object>> mList = null;

		helper = new DBOpenHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();

		// Only rows whose province_id equals the argument are read; for example, "11" selects
		// cities stored with province id "11". A null id becomes the text "null" through
		// String.valueOf.
		Cursor cursor = db.query(CITY, null ,PROVINCEID+"=?", new String[]{String.valueOf(ProvinceID)}, null, null, null);
		if (cursor != null && cursor.getCount() >= 1) {
			mList = new ArrayList<Map<String, Object>>();
			// 遍历
			while (cursor.moveToNext()) {
				Map<String, Object> wordsMap = new HashMap<String, Object>();
				wordsMap.put("provinceId", cursor.getString(cursor.getColumnIndex(PROVINCEID)));
				wordsMap.put("id", cursor.getString(cursor.getColumnIndex(CITYID)));
				wordsMap.put("name", cursor.getString(cursor.getColumnIndex(CITYNAME)));
				mList.add(wordsMap);
			}
			cursor.close();
			db.close();
			helper.close();
		} else {
			cursor.close();
			db.close();
			helper.close();
		}
		return mList;
	}

	/**
	 * 删除表中所有数据.
	 * 
	 * @param ctx
	 * @return
	 */
	public boolean deleteData(Context ctx) {
		if (null == helper) {
			helper = new DBOpenHelper(ctx);
		}
		SQLiteDatabase bookDB = helper.getWritableDatabase();
		// Clears the whole table, and returns false if it was already empty.
		int rs = bookDB.delete(CITY, null, null);
		bookDB.close();

		return rs != 0;
	}
}
