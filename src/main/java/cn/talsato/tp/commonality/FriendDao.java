/*
 * Static helpers read and write friend rows in the local SQLite table ballotfriend, plus a few
 * operations on a favorite table, each through a MySQLiteOpenHelper the caller passes in. Every
 * method opens its own writable database handle, so the methods share no in-memory state beyond
 * the database file. The agreement flag isArgeen is stored as the text true or false and read back
 * with Boolean.valueOf. insertDB first drops friends whose friendId is already stored, then
 * inserts the remainder in one transaction.
 */
package cn.talsato.tp.commonality;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.widget.ListView;

import cn.talsato.tp.model.BalloteFriend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendDao {

	/**
	 * 从本地数据库读取全部好友
	 */
	public static List<BalloteFriend> getInitDB(MySQLiteOpenHelper mHelper) {
		List<BalloteFriend> balloteFriends = new ArrayList<BalloteFriend>();
		SQLiteDatabase sDatabase = mHelper.getWritableDatabase();
		// Values are later fetched by column name through getColumnIndex, so the order of this
		// array does not matter.
		String[] columns = new String[] { "_id", "friendId", "nickName",
				"isOnline", "friendAlias", "wordIndex", "headPortrait" ,"isArgeen"};
		Cursor cursor = sDatabase.query("ballotfriend", columns, null, null,
				null, null, null);

		Log.d("进到数据库的方法中了", "cursor是否为空:" + cursor.getCount() + ";");
		// With no rows, the loop is skipped and an empty list is returned.
		if (cursor != null && cursor.getCount() != 0) {
			// The do-while reads a row before advancing, so the cursor must first be placed on row
			// one.
			cursor.moveToFirst();
			Log.d("从本地数据库去数据", cursor.getCount() + "");
			int i = 2;
			Log.d("进来了", i + "哈哈~");
			do {
				int id = cursor.getColumnIndex("_id");
				int noticeFriendId = cursor.getColumnIndex("friendId");
				int nickName = cursor.getColumnIndex("nickName");
				int isOnline = cursor.getColumnIndex("isOnline");
				int friend_Alias = cursor.getColumnIndex("friendAlias");
				int wordIndex = cursor.getColumnIndex("wordIndex");
				int headPortrait = cursor.getColumnIndex("headPortrait");
				int isArgeenCursor = cursor.getColumnIndex("isArgeen");
				BalloteFriend balloteFriend = new BalloteFriend();
				balloteFriend.setmLId(cursor.getInt(id));
				balloteFriend.setMfriendId(cursor.getInt(noticeFriendId));
				balloteFriend.setmNickName(cursor.getString(nickName));
				balloteFriend.setmIsOnline(cursor.getString(isOnline));
				balloteFriend.setmFriendAlias(cursor.getString(friend_Alias));
				balloteFriend.setmWordIndex(cursor.getString(wordIndex));
				balloteFriend.setmHeadPortrait(cursor.getString(headPortrait));
				// Boolean.valueOf returns true only for the text true, ignoring case; null or any
				// other stored text becomes false.
				balloteFriend.setmIsArgeen(Boolean.valueOf(cursor.getString(isArgeenCursor)));
				balloteFriends.add(balloteFriend);
			} while (cursor.moveToNext());
			cursor.close();
			sDatabase.close();
		} else {
			Log.d("SQL数据库", "为空，进不来");
		}

		return balloteFriends;
	}

	/**
	 * 批量插入好友，已存在的好友会先从列表中移除
	 */
	public static boolean insertDB(MySQLiteOpenHelper mHelper,
			List<BalloteFriend> balloteFriends) {
		// 先判定此好友是否已在数据库中存在
		SQLiteDatabase sDatabase = mHelper.getWritableDatabase();
		// Duplicates are removed from the caller's own list through the iterator, so after the
		// call that list holds only friends that were new.
		Iterator<BalloteFriend> iterator = balloteFriends.iterator();
		while (iterator.hasNext()) {
			BalloteFriend balloteFriend = iterator.next();
			// friendId is bound as its decimal string, one query per friend.
			Cursor cursor = sDatabase.rawQuery("select * from ballotfriend where friendId = ?", new String[] {balloteFriend.getMfriendId()+""});
			// Each per-friend cursor is closed once its row count has been checked.
			if(cursor.getCount() != 0){
				Log.d("已经存在", "删除");
				iterator.remove();
				}
			cursor.close();
		}

		boolean isSuccess = false;
		String sql = "insert into ballotfriend(friendId ,nickName ,isOnline,friendAlias ,wordIndex ,headPortrait,isArgeen) values(?,?,?,?,?,?,?)";
		// If every friend was already stored, the list is empty, nothing is inserted and false is
		// returned.
		if (mHelper != null && balloteFriends != null
				&& balloteFriends.size() > 0) {
			try {
				Log.d("存储数据", "呵呵");
				// One compiled statement is reused; binding a row's values overwrites the previous
				// row's parameters.
				SQLiteStatement statement = sDatabase.compileStatement(sql);
				// Running all inserts inside one transaction makes them commit together or not at
				// all.
				sDatabase.beginTransaction();
				Iterator<BalloteFriend> iterator1 = balloteFriends.iterator();
				while (iterator1.hasNext()) {
					BalloteFriend next = iterator1.next();
					statement.bindLong(1, next.getMfriendId());
					// bindString throws on a null value; the catch below logs it and the finally
					// block ends the transaction uncommitted.
					statement.bindString(2, next.getmNickName());
					statement.bindString(3, next.getmIsOnline());
					statement.bindString(4, next.getmFriendAlias());
					statement.bindString(5, next.getmWordIndex());
					statement.bindString(6, next.getmHeadPortrait());
					// The boolean is stored as the text true or false, which getInitDB reads back
					// with Boolean.valueOf.
					statement.bindString(7, next.ismIsArgeen()+"");
					long num = -1;
					// executeInsert returns the new row id, or -1 on failure; returning here skips
					// setTransactionSuccessful, so endTransaction in the finally block rolls back
					// every row of this batch.
					if ((num = statement.executeInsert()) < 0) {
						return isSuccess;
					}
				}
				sDatabase.setTransactionSuccessful();
				isSuccess = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (sDatabase != null) {
					try {
						sDatabase.endTransaction();
						sDatabase.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 删除
	 * @param mHelper
	 * @param id
	 */
	public static void deleteDB(MySQLiteOpenHelper mHelper, int id) {
		SQLiteDatabase sd = mHelper.getWritableDatabase();
		try {
			// This targets the favorite table, not ballotfriend, with the id written into the SQL
			// as a quoted literal.
			sd.execSQL("delete from favorite where _id ='"
					+ id + "'");
			sd.close();
		} catch (SQLException e) {
			Log.d("err", "delete failed");
		}
	}

	/**
	 * 查询
	 * @param sqliteHelper
	 * @param listView
	 */
	public static void query(MySQLiteOpenHelper sqliteHelper, ListView listView,
			Context context) {
		Log.d("进来了", 1 + "哈哈~");
		SQLiteDatabase sDatabase = sqliteHelper.getWritableDatabase();
		Cursor cursor = sDatabase.rawQuery("select * from favorite order by _id",
				null);
	}

	/**
	 * 删除
	 * @param sqliteHelper
	 * @param id
	 */
	public static void delete(MySQLiteOpenHelper sqliteHelper, String id) {
		SQLiteDatabase sd = sqliteHelper.getWritableDatabase();
		// Here the id is passed as a bound argument instead of being placed in the SQL text.
		sd.execSQL("delete from favorite where _id = ?",
				new Object[] { id });
		sd.close();
	}
	/**
	 * 更新
	 */
	public static void updateState(MySQLiteOpenHelper sqliteHelper,int friendId){
		SQLiteDatabase sd = sqliteHelper.getWritableDatabase();
		 // Stores the text false, which getInitDB reads back as false for that friend.
		 sd.execSQL("update ballotfriend set isArgeen = 'false' where friendId ='"
					+ friendId + "'");
		sd.close();
	}
	/**
	 * 清除所有好友并重置自增序号
	 */
	public static void clearFriend(MySQLiteOpenHelper sqliteHelper){
		Log.d("是否清楚成功", "呵呵");
		SQLiteDatabase sqLiteDatabase = sqliteHelper.getWritableDatabase();
		 String clearTable = "delete from 'ballotfriend'";
		 // If ballotfriend uses AUTOINCREMENT, resetting its sqlite_sequence entry to 0 on the
		 // now-empty table makes the next insert get _id 1.
		 String set_keyWord = "update sqlite_sequence set  seq=0 where name='ballotfriend'";
		 // The rows are deleted before the counter is reset, so no remaining row holds a higher
		 // _id.
		 sqLiteDatabase.execSQL(clearTable);
		 sqLiteDatabase.execSQL(set_keyWord);
		 sqLiteDatabase.close();
	}
	
	/**
	 * 删除指定好友
	 */
	public static void deleteData(MySQLiteOpenHelper mySQLiteOpenHelper,int friendId)
	{
		SQLiteDatabase sqLiteDatabase = mySQLiteOpenHelper.getWritableDatabase();
		 // Removes every ballotfriend row whose friendId equals the given value.
		 String shanchu = "delete from ballotfriend  where friendId ='"
				+ friendId+ "'";
		sqLiteDatabase.execSQL(shanchu);
			sqLiteDatabase.close();
	}
	/**
	 * Looks up a friend by friendId and returns the nickName of the first matching row, or null
	 * when none matches.
	 */
	public static String quary_name(MySQLiteOpenHelper mySQLiteOpenHelper,String friendId){
		
		SQLiteDatabase sqLiteDatabase = mySQLiteOpenHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("select * from ballotfriend where friendId = ?", new String[] { friendId + "" });
		// If no row matches, moveToFirst returns false; the cursor and database are closed and
		// null is returned.
		if (!cursor.moveToFirst()) {
			cursor.close();
			sqLiteDatabase.close();
			return null;
		}
		// Only the first matching row is read; if friendId occurs more than once, the later rows
		// are ignored.
		int nickName = cursor.getColumnIndex("nickName");
		String string2 = cursor.getString(nickName);
		System.out.println(string2);
		return string2;
	}



}
