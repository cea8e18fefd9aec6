/*
 * Caches province id and name pairs in the local Province table and hands them back as maps. The
 * maps use the same "id" and "name" keys that insertData reads, so a list from queryIdData can be
 * written back unchanged. insertData appends rows, queryIdData reads all of them, and deleteData
 * empties the table.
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

public class ProvinceHelper {
	private DBOpenHelper helper;

	public static final String _ID = "_id";
	public static final String PROVINCE = "Province";
	
	public static final String PROVINCEID = "province_id";
	public static final String PROVINCENAME = "province_name";
	
	public static final String CREATE_TABLE_PROVINCE = "CREATE TABLE IF NOT EXISTS "
			+ PROVINCE
			+ "("
			+ _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ PROVINCEID
			+ " TEXT , "
			+ PROVINCENAME
			+ " TEXT " + ");";

	/**
	 * This constructor only builds the open helper. Unlike FriendsListHelper it does not execute
	 * CREATE_TABLE_PROVINCE, so the table has to exist already.
	 */
	public ProvinceHelper(Context ctx) {
		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}

	}
	
	/**
	 * Each map must hold String values under "id" and "name", or the cast fails; an absent key
	 * stores NULL. Rows are appended without a duplicate check, so a full reload calls deleteData
	 * first. Returns 1 unless no database is obtained.
	 */
	public synchronized long insertData(List<Map<String,Object>> proList,Context ctx) {
		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}
		// 获得数据库操作的对象
		SQLiteDatabase base = helper.getWritableDatabase();
		if (base == null) {
			return -1;
		} else {
			// 设置初始值
			for(int i = 0; i < proList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put(PROVINCEID, (String)proList.get(i).get("id"));
				values.put(PROVINCENAME, (String)proList.get(i).get("name"));
				base.insert(PROVINCE, null, values);
			}
			base.close();
			return 1;
		}	
	}

	/**
	 * Returns every stored province in cursor order, or null when the table is empty.
	 */
	public synchronized List<Map<String,Object>> queryIdData(Context ctx) {
		List<Map<String,Object>> goods = null;
		helper = new DBOpenHelper(ctx);
		SQLiteDatabase base = helper.getWritableDatabase();
		Cursor cursor = base.query(PROVINCE, null, null,
				null, null, null, null);
		if (cursor == null || cursor.getCount() < 1) {
			cursor.close();
			base.close();
			helper.close();
			return goods;
		} else {
			goods = new ArrayList<Map<String,Object>>();
			while (cursor.moveToNext()) {	
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("id",cursor.getString(cursor.getColumnIndex(PROVINCEID)));
				map.put("name",cursor.getString(cursor.getColumnIndex(PROVINCENAME)));

				goods.add(map);				
			}
			cursor.close();
			base.close();
			helper.close();
			return goods;
		}
	}

	/**
	 * Returns false when the table was already empty, since delete then reports zero rows.
	 */
	public boolean deleteData(Context ctx) {

		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}
		// 获得数据库操作的对象
		SQLiteDatabase base = helper.getWritableDatabase();
		int rs = 0;

			rs = base.delete(PROVINCE, null, null);
			base.close();

		return rs !=0;
	}
}
