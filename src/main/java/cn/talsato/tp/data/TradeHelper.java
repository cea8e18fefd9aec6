/*
 * Caches tradeId and tradeName pairs in the local Trade table and returns them as maps keyed
 * "tradeId" and "tradeName". These are the same keys insertData reads, so query output can be
 * reinserted as it is. The class follows the same pattern as the province cache: append, read all,
 * clear.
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

public class TradeHelper {
	private DBOpenHelper helper;

	public static final String _ID = "_id";
	public static final String TRADE = "Trade";
	
	public static final String TRADEID = "tradeId";
	public static final String TRADENAME = "tradeName";
	
	public static final String CREATE_TABLE_TRADE = "CREATE TABLE IF NOT EXISTS "
			+ TRADE
			+ "("
			+ _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ TRADEID
			+ " TEXT , "
			+ TRADENAME
			+ " TEXT " + ");";

	/**
	 * Does not run CREATE_TABLE_TRADE, so the Trade table has to exist before inserts or queries.
	 */
	public TradeHelper(Context ctx) {
		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}

	}
	
	/**
	 * Values under "tradeId" and "tradeName" must be Strings, or the cast fails; absent keys store
	 * NULL. Rows are appended with no duplicate check, so replacing the list means calling
	 * deleteData first.
	 */
	public synchronized long insertData(List<Map<String,Object>> tradeList,Context ctx) {
		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}
		// 获得数据库操作的对象
		SQLiteDatabase base = helper.getWritableDatabase();
		if (base == null) {
			return -1;
		} else {
			// 设置初始值
			for(int i = 0; i < tradeList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put(TRADEID, (String)tradeList.get(i).get("tradeId"));
				values.put(TRADENAME, (String)tradeList.get(i).get("tradeName"));
				base.insert(TRADE, null, values);
			}
			base.close();
			return 1;
		}	
	}

	/**
	 * Returns all rows in cursor order, or null rather than an empty list when the table has none.
	 */
	public synchronized List<Map<String,Object>> queryIdData(Context ctx) {
		List<Map<String,Object>> goods = null;
		helper = new DBOpenHelper(ctx);
		SQLiteDatabase base = helper.getWritableDatabase();
		Cursor cursor = base.query(TRADE, null, null,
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
				map.put("tradeId",cursor.getString(cursor.getColumnIndex(TRADEID)));
				map.put("tradeName",cursor.getString(cursor.getColumnIndex(TRADENAME)));

				goods.add(map);				
			}
			cursor.close();
			base.close();
			helper.close();
			return goods;
		}
	}

	/**
	 * Empties the table; false means there was no row to delete.
	 */
	public boolean deleteData(Context ctx) {

		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}
		// 获得数据库操作的对象
		SQLiteDatabase base = helper.getWritableDatabase();
		int rs = 0;

			rs = base.delete(TRADE, null, null);
			base.close();

		return rs !=0;
	}
}
