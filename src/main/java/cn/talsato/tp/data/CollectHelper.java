/*
 * Keeps a user's favourited votes in the collectData table, one row per vote map, each tagged with
 * the user id. This table is not built in DBOpenHelper.onCreate: the constructor checks for it and
 * creates it, so DBOpenHelper.onUpgrade also leaves it alone. insertData writes the same key names
 * that queryIdData reads back, though some values come back in a different form.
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
 * 用户投票收藏表.
 *
 */
public class CollectHelper {

	public static final String COLLECTDATA = "collectData";
	public static final String _ID = "_id";
	public static final String USERID = "userId";
	public static final String VOTEID = "voteId";
	public static final String USERNAME = "userName";
	public static final String VOTETITLE = "voteTitle";
	public static final String VOTECONTENT = "voteContent";
	public static final String STARTTIME = "startTime";
	public static final String SPONSORTYPE = "sponsorType";
	public static final String VOTETYPE = "voteType";
	public static final String ENDTIME = "endTime";
	public static final String FAVORITECOUNT = "favoritecount";
	public static final String SHARECOUNT = "sharecount";
	public static final String PARTAKECOUNT = "partakecount";
	public static final String VOTESTYLE = "voteStyle";
	public static final String HEADPORTRAIT = "headPortrait";
	public static final String MEDIALIST = "mediaList";

	/** 投票表 */
	public static final String CREATE_TABLE_COLLECTDATA = "CREATE TABLE IF NOT EXISTS " + COLLECTDATA + "(" + _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + USERID + "  INTEGER, " + VOTEID + " INTEGER , "

			+ USERNAME + " TEXT , " + VOTETITLE + " TEXT , " + VOTECONTENT + " INTEGER , " + STARTTIME + " TEXT , "
			+ SPONSORTYPE + " INTEGER , " + VOTETYPE + " INTEGER ," + ENDTIME + " TEXT ," + FAVORITECOUNT
			+ " INTEGER ," + SHARECOUNT + " INTEGER ," + PARTAKECOUNT + " INTEGER ,"
			+ HEADPORTRAIT + " TEXT ," + VOTESTYLE + " INTEGER ," + MEDIALIST + " TEXT" + ");";

	private DBOpenHelper helper;

	public CollectHelper(Context ctx) {
		if (null == helper) {
			helper = new DBOpenHelper(ctx);
		}
		// tabIsExist opens and closes the database itself, so a fresh writable handle is opened
		// here only to create the missing table.
		if (!helper.tabIsExist(COLLECTDATA)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(CREATE_TABLE_COLLECTDATA);
			db.close();
		}
	}

	/**
	 * 向表中添加数据.
	 * 
	 * @param userId
	 * @param collectList
	 * @param ctx
	 */
	public synchronized long insertData(int userId, List<HashMap<String, Object>> collectList, Context ctx) {
		if (null == helper) {
			helper = new DBOpenHelper(ctx);
		}

		SQLiteDatabase collectDB = helper.getWritableDatabase();
		if (collectDB != null) {

			for (int i = 0; i < collectList.size(); i++) {
				ContentValues collectContentValue = new ContentValues();

				// The user id comes from the parameter, not from the map, so every row written in
				// one call is tagged with the same user.
				collectContentValue.put(USERID, userId);
				// voteId and voteContent go in as strings to INTEGER columns. By SQLite type
				// affinity, numeric text such as "42" is stored as the integer 42, and other text
				// stays text.
				collectContentValue.put(VOTEID, (String) collectList.get(i).get("voteId"));
				collectContentValue.put(USERNAME, (String) collectList.get(i).get("userName"));
				collectContentValue.put(VOTETITLE, (String) collectList.get(i).get("voteTitle"));
				collectContentValue.put(VOTECONTENT, (String) collectList.get(i).get("voteContent"));
				collectContentValue.put(STARTTIME, (String) collectList.get(i).get("startTime"));
				// Type, count and style values must be Integer objects in the map or the cast
				// throws ClassCastException. A missing key stores NULL.
				collectContentValue.put(VOTETYPE, (Integer) collectList.get(i).get("voteType"));
				collectContentValue.put(ENDTIME, (String) collectList.get(i).get("endTime"));
				collectContentValue.put(FAVORITECOUNT, (Integer) collectList.get(i).get("favoriteCount"));
				collectContentValue.put(SHARECOUNT, (Integer) collectList.get(i).get("shareCount"));
				collectContentValue.put(PARTAKECOUNT, (Integer) collectList.get(i).get("partakeCount"));
				collectContentValue.put(HEADPORTRAIT, (String) collectList.get(i).get("headPortrait"));
				collectContentValue.put(SPONSORTYPE, (Integer) collectList.get(i).get("sponsorType"));
				collectContentValue.put(VOTESTYLE, (Integer) collectList.get(i).get("voteStyle"));
				// mediaList must be a HashMap and is stored as its toString text, for example
				// {url=a.jpg}. A missing mediaList key throws NullPointerException here.
				collectContentValue.put(MEDIALIST, ((HashMap<String, Object>) collectList.get(i).get("mediaList")).toString());
				collectDB.insert(COLLECTDATA, null, collectContentValue);
			}

			collectDB.close();
			// The helper is closed as well, so the next call reopens the database.
			helper.close();

		} else {
			return -1;
		}

		return 1;
	}

	/**
	 * 查询用户投票数据.
	 * 
	 * @param ctx
	 * @return
	 */
	public synchronized List<Map<String, Object>> queryIdData(String userId, Context ctx) {
		List<Map<String, Object>> mList = null;

		helper = new DBOpenHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();

		// userId is bound as text. The INTEGER column's affinity is applied to it before
		// comparing, so "7" finds rows stored with 7.
		Cursor cursor = db.query(COLLECTDATA, null, USERID + " = ?", new String[] { userId }, null, null, null);

		if (cursor != null && cursor.getCount() >= 1) {
			// mList stays null when the user has no rows, so callers must check for null.
			mList = new ArrayList<Map<String, Object>>();
			// 遍历
			while (cursor.moveToNext()) {
				Map<String, Object> wordsMap = new HashMap<String, Object>();
				wordsMap.put("voteId", cursor.getString(cursor.getColumnIndex(VOTEID)));
				wordsMap.put("userName", cursor.getString(cursor.getColumnIndex(USERNAME)));
				wordsMap.put("voteTitle", cursor.getString(cursor.getColumnIndex(VOTETITLE)));
				wordsMap.put("voteContent", cursor.getString(cursor.getColumnIndex(VOTECONTENT)));
				wordsMap.put("startTime", cursor.getString(cursor.getColumnIndex(STARTTIME)));
				wordsMap.put("voteType", cursor.getInt(cursor.getColumnIndex(VOTETYPE)));
				wordsMap.put("endTime", cursor.getString(cursor.getColumnIndex(ENDTIME)));
				wordsMap.put("favoriteCount", cursor.getInt(cursor.getColumnIndex(FAVORITECOUNT)));
				wordsMap.put("shareCount", cursor.getInt(cursor.getColumnIndex(SHARECOUNT)));
				wordsMap.put("partakeCount", cursor.getInt(cursor.getColumnIndex(PARTAKECOUNT)));
				wordsMap.put("headPortrait", cursor.getString(cursor.getColumnIndex(HEADPORTRAIT)));
				// sponsorType is read back as a String, while voteType, voteStyle and the counts
				// come back as Integer, as they went in.
				wordsMap.put("sponsorType", cursor.getString(cursor.getColumnIndex(SPONSORTYPE)));
				wordsMap.put("voteStyle", cursor.getInt(cursor.getColumnIndex(VOTESTYLE)));
				// mediaList returns as the stored toString text, not as a map.
				wordsMap.put("mediaList", cursor.getString(cursor.getColumnIndex(MEDIALIST)));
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
		// Deletes the collected votes of every user, not just one. false means the table was
		// already empty.
		int rs = bookDB.delete(COLLECTDATA, null, null);
		bookDB.close();

		return rs != 0;
	}
}
