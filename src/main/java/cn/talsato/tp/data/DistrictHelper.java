/*
 * Caches district rows (city id, district id, name) in the District table created by
 * DBOpenHelper.onCreate. insertData takes maps keyed cityId, id and name, and queryIdData returns
 * maps with the same keys for one city.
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
 * 持久化区域数据类.
 */
public class DistrictHelper {

	public static final String DISTRICT = "District";
	public static final String _ID = "_id";
	public static final String CITYID = "city_id";
	public static final String DISTRICTID = "district_id";
	public static final String DISTRICTNAME = "district_name";

	/** 区域表 */
	public static final String CREATE_TABLE_DISTRICT = "CREATE TABLE IF NOT EXISTS " + DISTRICT + "(" + _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + CITYID + " TEXT , "+DISTRICTID + " TEXT , "+DISTRICTNAME + " TEXT " + " );";

	private DBOpenHelper helper;

	public DistrictHelper(Context ctx) {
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

			// Each map is inserted separately with no transaction. Values must be Strings or the
			// cast throws ClassCastException, and the method returns 1 even for an empty list.
			for (int i = 0; i < tradeList.size(); i++) {
				ContentValues bookContentValue = new ContentValues();

				bookContentValue.put(CITYID, (String) tradeList.get(i).get("cityId"));
				bookContentValue.put(DISTRICTID, (String) tradeList.get(i).get("id"));
				bookContentValue.put(DISTRICTNAME, (String) tradeList.get(i).get("name"));

				bookDB.insert(DISTRICT, null, bookContentValue);
			}

			bookDB.close();

		} else {
			return -1;
		}

		return 1;
	}

	/**
	 * 查询区域数据.
	 * 
	 * @param ctx
	 * @return
	 */
	public synchronized List<Map<String, Object>> queryIdData(Context ctx,String cityID) {

		// A new helper replaces the field on each query and is closed at the end, so later calls
		// reopen the database.
		helper = new DBOpenHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The list is created before the query, so a city with no districts yields an empty list,
		// unlike CityHelper, which returns null.
		List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
		// Only rows whose city_id equals the argument are read. A null cityID becomes the text
		// "null" through String.valueOf and matches only rows that stored that text.
		Cursor cursor = db.query(DISTRICT, null ,CITYID+"=?", new String[]{String.valueOf(cityID)}, null, null, null);
		if (cursor != null && cursor.getCount() >= 1) {
			// 遍历
			while (cursor.moveToNext()) {
				Map<String, Object> wordsMap = new HashMap<String, Object>();
				wordsMap.put("cityId", cursor.getString(cursor.getColumnIndex(CITYID)));
				wordsMap.put("id", cursor.getString(cursor.getColumnIndex(DISTRICTID)));
				wordsMap.put("name", cursor.getString(cursor.getColumnIndex(DISTRICTNAME)));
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
		// Removes the districts of every city, and returns false if none were stored.
		int rs = bookDB.delete(DISTRICT, null, null);
		bookDB.close();

		return rs != 0;
	}
}
