/*
 * Stores friend lists in the local SQLite table FriendsList and turns rows back into BalloteFriend
 * or OrgFriend objects. Each row is tagged with an owning userId and a friendShip number. The
 * constructor creates the table when it is missing. insertData and insertOrgData append one row
 * per friend, queryIdData and queryOrgData read back the rows for one userId and friendShip pair,
 * and deleteData removes those rows or the whole table. Each method opens a writable database
 * through the helper field and closes it before returning.
 */
package cn.talsato.tp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talsato.tp.model.BalloteFriend;
import cn.talsato.tp.model.OrgFriend;

import java.util.ArrayList;
import java.util.List;

public class FriendsListHelper {
	private DBOpenHelper helper;

	public static final String _ID = "_id";
	public static final String FRIENDSLIST = "FriendsList";
	
	public static final String MFRIENDID = "mfriendId";
	public static final String HEADPORTRAIT = "headPortrait";
	public static final String NICKNAME = "nickName";
	public static final String USERID = "userId";
	public static final String FRIENDSHIP = "friendShip";
	public static final String ISONLINE = "isOnline";

	/**
	 * mfriendId and friendShip are INTEGER columns while userId and isOnline are TEXT, which
	 * matters for the quoted comparisons in the queries below.
	 */
	public static final String CREATE_TABLE_FRIENDSLIST = "CREATE TABLE IF NOT EXISTS "
			+ FRIENDSLIST
			+ "("
			+ _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ MFRIENDID
			+ " INTEGER , "
			+ HEADPORTRAIT
			+ " TEXT , "
			+ NICKNAME
			+ " TEXT , "
			+ USERID
			+ "  TEXT ,"
			+ FRIENDSHIP
			+ " INTEGER , "
			+ ISONLINE
			+ "  TEXT " + ");";

	public FriendsListHelper(Context ctx) {
		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}
		// The CREATE statement runs only when the helper reports the table absent, and IF NOT
		// EXISTS makes a repeat harmless as well.
		if (!helper.tabIsExist(FRIENDSLIST)) {
			SQLiteDatabase base = helper.getWritableDatabase();
			base.execSQL(CREATE_TABLE_FRIENDSLIST);
			base.close();
		}
	}
	
	/**
	 * Appends one row per BalloteFriend, each tagged with userId and friendShip so queryIdData can
	 * select the group later. Existing rows are not checked, so loading the same list twice stores
	 * duplicates, and an empty list inserts nothing. Returns -1 only when no database is obtained,
	 * otherwise 1 whatever the individual inserts return.
	 */
	public synchronized long insertData(String userId, int friendShip,List<BalloteFriend> mFriendList,Context ctx) {
		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}
		// 获得数据库操作的对象
		SQLiteDatabase base = helper.getWritableDatabase();
		if (base == null) {
			return -1;
		} else {
			// 设置初始值
			for(int i = 0; i < mFriendList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put(USERID, userId);
				values.put(FRIENDSHIP, friendShip);
				values.put(NICKNAME, mFriendList.get(i).getmNickName());
				values.put(MFRIENDID, mFriendList.get(i).getMfriendId());
				values.put(ISONLINE, mFriendList.get(i).getmIsOnline());
				values.put(HEADPORTRAIT, mFriendList.get(i).getmHeadPortrait());
				base.insert(FRIENDSLIST, null, values);
			}
			base.close();
			return 1;
		}	
	}

	/**
	 * Same as insertData but for OrgFriend; isOnline is never written, so these rows keep NULL
	 * there.
	 */
	public synchronized long insertOrgData(String userId, int friendShip,List<OrgFriend> mFriendList,Context ctx) {
		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}
		// 获得数据库操作的对象
		SQLiteDatabase base = helper.getWritableDatabase();
		if (base == null) {
			return -1;
		} else {
			// 设置初始值
			for(int i = 0; i < mFriendList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put(USERID, userId);
				values.put(FRIENDSHIP, friendShip);
				values.put(NICKNAME, mFriendList.get(i).getmName());
				values.put(MFRIENDID, mFriendList.get(i).getmId());
				values.put(HEADPORTRAIT, mFriendList.get(i).getmPortrait());
				base.insert(FRIENDSLIST, null, values);
			}
			base.close();
			return 1;
		}	
	}
	
	/**
	 * Inserts or updates one friend matched by mfriendId alone, not by userId. When rows with that
	 * id exist, every one of them is overwritten, including its userId; otherwise a new row is
	 * added. friendShip is written in neither branch, so a row inserted here has NULL friendShip
	 * and is never matched by the friendShip filter in the queries.
	 */
	public synchronized long upateAllData(String userId,BalloteFriend  mFriendInfo,
			Context ctx) {
		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}
		// 获得数据库操作的对象
		SQLiteDatabase base = helper.getWritableDatabase();
		if (base == null) {
			return -1;
		} else {
			Cursor cursor = base.query(FRIENDSLIST, null, MFRIENDID + "='"
					+ mFriendInfo.getMfriendId() + "'", null, null, null, null);
			if (cursor == null || cursor.getCount()< 1) {
				// 设置初始值
				ContentValues values = new ContentValues();
				values.put(USERID, userId);
				values.put(MFRIENDID, mFriendInfo.getMfriendId());
				values.put(HEADPORTRAIT, mFriendInfo.getmHeadPortrait());
				values.put(NICKNAME, mFriendInfo.getmNickName());
				values.put(ISONLINE, mFriendInfo.getmIsOnline());
				base.insert(FRIENDSLIST, null, values);

			} else {
				// 设置更新值
				ContentValues values = new ContentValues();
				values.put(USERID, userId);
				values.put(MFRIENDID, mFriendInfo.getMfriendId());
				values.put(HEADPORTRAIT, mFriendInfo.getmHeadPortrait());
				values.put(NICKNAME, mFriendInfo.getmNickName());
				values.put(ISONLINE, mFriendInfo.getmIsOnline());
				base.update(FRIENDSLIST, values, MFRIENDID + "='"
						+ mFriendInfo.getMfriendId() + "'", null);
			}
			cursor.close();
			base.close();
			helper.close();
		}
		return 1;

	}

	/**
	 * Returns the friends stored for one userId and friendShip, or null rather than an empty list
	 * when none match. For userId 5 and friendShip 2 the filter reads userId='5' AND
	 * friendShip='2'; SQLite applies each column's affinity to the quoted literal, so the text
	 * column matches "5" and the integer column matches 2.
	 */
	public synchronized List<BalloteFriend> queryIdData(Context ctx,int userId,int friendShip) {
		List<BalloteFriend> data = null;
		helper = new DBOpenHelper(ctx);
		SQLiteDatabase base = helper.getWritableDatabase();
		Cursor cursor = base.query(FRIENDSLIST, null, USERID + "='" + userId+"' AND "
				+ FRIENDSHIP + "='" + friendShip +"'", null, null, null, null);
		if (cursor == null || cursor.getCount() < 1) {
			cursor.close();
			base.close();
			helper.close();
			return data;
		} else {
			data = new ArrayList<BalloteFriend>();
			while (cursor.moveToNext()) {	
				BalloteFriend mFriend = new BalloteFriend();
				mFriend.setMfriendId(cursor.getInt(cursor.getColumnIndex(MFRIENDID)));
				mFriend.setmHeadPortrait(cursor.getString(cursor.getColumnIndex(HEADPORTRAIT)));
				mFriend.setmNickName(cursor.getString(cursor.getColumnIndex(NICKNAME)));
				mFriend.setmIsOnline(cursor.getString(cursor.getColumnIndex(ISONLINE)));
				data.add(mFriend);				
			}
			cursor.close();
			base.close();
			helper.close();
			return data;
		}
	}

	/**
	 * OrgFriend counterpart of queryIdData with the same filter and the same null result when
	 * nothing matches; isOnline is not read.
	 */
	public synchronized List<OrgFriend> queryOrgData(Context ctx,int userId,int friendShip) {
		List<OrgFriend> data = null;
		helper = new DBOpenHelper(ctx);
		SQLiteDatabase base = helper.getWritableDatabase();
		Cursor cursor = base.query(FRIENDSLIST, null, USERID + "='" + userId+"' AND "
				+ FRIENDSHIP + "='" + friendShip +"'", null, null, null, null);
		if (cursor == null || cursor.getCount() < 1) {
			cursor.close();
			base.close();
			helper.close();
			return data;
		} else {
			data = new ArrayList<OrgFriend>();
			while (cursor.moveToNext()) {	
				OrgFriend mFriend = new OrgFriend();
				mFriend.setmId(cursor.getInt(cursor.getColumnIndex(MFRIENDID)));
				mFriend.setmPortrait(cursor.getString(cursor.getColumnIndex(HEADPORTRAIT)));
				mFriend.setmName(cursor.getString(cursor.getColumnIndex(NICKNAME)));
				data.add(mFriend);				
			}
			cursor.close();
			base.close();
			helper.close();
			return data;
		}
	}
	
	/**
	 * Deletes the rows for one userId and friendShip, or every row when userId is null. Returns
	 * true when at least one row was removed and false when nothing matched.
	 */
	public boolean deleteData(Context ctx, String userId,int FriendShip) {

		if (helper == null) {
			helper = new DBOpenHelper(ctx);
		}
		// 获得数据库操作的对象
		SQLiteDatabase base = helper.getWritableDatabase();
		int rs = 0;
		if (userId != null) {
			rs = base.delete(FRIENDSLIST, USERID + "= ? AND " + FRIENDSHIP + "=?",
					new String[] { userId, String.valueOf(FriendShip) });
			base.close();
		} else {
			rs = base.delete(FRIENDSLIST, null, null);
			base.close();
		}

		return rs != 0;
	}
}
