/*
 * Keeps user profile rows in a local SQLite table named UserInfo and gives callers insert, upsert,
 * single-field update, lookup and delete operations over it. Every method follows the same path:
 * make sure the shared helper exists, open a writable database, add the currentAddress and
 * education columns when the table's stored CREATE statement lacks them, run its one statement,
 * then close the database. Callers pass and receive maps keyed by camelCase names, which differ
 * from several column names (voteFriendCount is stored in votefriendcount, peasCount in
 * peascount). All methods except deleteData are synchronized on the instance, so they do not
 * interleave on the shared helper field.
 */
package cn.talsato.tp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talsato.tp.model.UserPersonInfo;
import cn.talsato.tp.req.PersonInfoResult;

import java.util.HashMap;
import java.util.Map;

public class UserInfoHelper {

	
	/**
	 * 表名	
	 */
	public static final String USERINFO = "UserInfo"; 
	
	/**
	 * Column names as used in SQL; the map keys read by insertData and upateAllData and written by
	 * queryIdData are separate literals, so renaming a constant does not change what callers must
	 * pass.
	 */
	public static final String _ID = "_id";   //主键
	public static final String USERID = "userId"; 
	public static final String USERNAME = "userName";  
	public static final String NICKNAME = "nickName"; 
	public static final String USERIMGPATH = "userImgPath";  
	public static final String INTEGRITY = "integrity";  
	public static final String VOTEFRIENDCOUNT = "votefriendcount";  
	public static final String VOTECOUNT = "votecount";   
	public static final String PEASCOUNT = "peascount";  
	public static final String ACTIVEDAYS = "activedays";  
	public static final String ADDRESSID = "addressId";
	public static final String ADDRESSNAME = "addressName";
	public static final String SEX = "sex";
	public static final String BIRTHDAY = "birthday";
	public static final String TRADEID = "tradeId";
	public static final String TRADENAME = "tradeName";
	public static final String MYTAGS = "mytags";
	public static final String CURRENTADDRESS = "currentAddress";
	public static final String EDUCATION = "education";
	
	/**
	 * 用户信息表   
	 */
	public static final String CREATE_TABLE_USERINFO = "CREATE TABLE IF NOT EXISTS "+USERINFO+"("
		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," 
		+ USERID + " TEXT , "  
		+ USERIMGPATH + " TEXT , "  
		+ NICKNAME + " TEXT , " 
		+ USERNAME + " TEXT , " 
		+ INTEGRITY + " TEXT , " 
		+ VOTEFRIENDCOUNT + " TEXT , " 
		+ VOTECOUNT + " TEXT , " 
		+ PEASCOUNT + " INTEGER , " 
		+ ACTIVEDAYS + " INTEGER , " 
		+ ADDRESSID + " TEXT , "     
		+ ADDRESSNAME + " TEXT , " 
		+ SEX + " INTEGER , " 
		+ BIRTHDAY + " TEXT , " 
		+ TRADEID + " TEXT , " 
		+ TRADENAME + " TEXT , " 
		+ CURRENTADDRESS + " TEXT ,"
		+ EDUCATION + " TEXT "
		+ ");";
	
	/**
	 * Shared by every method; it is closed at the end of most calls but the field keeps the
	 * object, and later calls reuse it unless queryIdData replaces it.
	 */
	private DBOpenHelper helper;
	
	/**
	 * The field is still null at this point, so a helper is always created here; the methods
	 * repeat the null check before they use it.
	 */
	public UserInfoHelper(Context context) {
		if (null == helper) {
			helper = new DBOpenHelper(context);
		}
	}
	/**
	 * 插入用户信息
	 * @param ma 用户信息
	 * @param context
	 * @return 数据库不可用时返回 -1，否则返回 1
	 */
	public synchronized long insertData(Map<String,Object> ma,Context context) {
		if (helper == null) {
			helper = new DBOpenHelper(context);
		}
		// A null database is the only case that yields -1; in that case nothing is opened, so
		// nothing is closed.
		SQLiteDatabase database = helper.getWritableDatabase();
		if (null == database) {
			return -1;
		}
		//检查字段是否存在，如果不存在，则需要重新建立字段
		if(!checkColumnExists2(database, "UserInfo", "currentAddress")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN currentAddress TEXT");
		}
		if(!checkColumnExists2(database, "UserInfo", "education")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN education TEXT");
		}
		ContentValues values = new ContentValues();
		// Each value is cast to the type its column expects, so a map holding, say, an Integer
		// under userId throws ClassCastException. A missing key yields null, which is stored as
		// SQL NULL; sex, birthday, currentAddress and education are never written here and stay
		// NULL.
		values.put(USERID, (String)ma.get("userId"));
		values.put(USERIMGPATH, (String)ma.get("userImgPath"));
		values.put(NICKNAME, (String)ma.get("nickName"));
		values.put(USERNAME, (String)ma.get("userName"));
		values.put(INTEGRITY, (String)ma.get("integrity"));
		values.put(VOTEFRIENDCOUNT, (String)ma.get("voteFriendCount"));
		values.put(VOTECOUNT, (String)ma.get("voteCount"));
		values.put(PEASCOUNT, (Integer)ma.get("peasCount")); 
		values.put(ACTIVEDAYS, (Integer)ma.get("activeDays"));
		values.put(ADDRESSID, (String)ma.get("addressId"));   
		values.put(ADDRESSNAME, (String)ma.get("addressName"));  
		values.put(TRADEID, (String)ma.get("tradeId"));
		values.put(TRADENAME, (String)ma.get("tradeName"));
		// The schema puts no unique constraint on userId, so calling this twice with the same id
		// leaves two rows; the row id or -1 from insert is not checked, and the method returns 1
		// either way.
		long id = database.insert(USERINFO, null, values);
		database.close();
		helper.close();
		return 1;
	}
	/**
	 * 更新所有的信息
	 * 根据每次获取的信息，全部更新一下
	 * 关键词：userId
	 */
	public synchronized long upateAllData(Map<String,Object> ma,Context context) {
		if (helper == null) {
			helper = new DBOpenHelper(context);
		}
		SQLiteDatabase database = helper.getWritableDatabase();
		if (null == database) {
			return -1;
		}
		//检查字段是否存在，如果不存在，则需要重新建立字段
		if(!checkColumnExists2(database, "UserInfo", "currentAddress")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN currentAddress TEXT");
		}
		if(!checkColumnExists2(database, "UserInfo", "education")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN education TEXT");
		}
		// String.valueOf on a null String yields the text "null", so a map without userId searches
		// for a row whose userId is the four letters null rather than failing.
		String[] whereArgs = new String[]{String.valueOf((String) ma.get("userId"))};
		Cursor cursor = database.query(USERINFO, null, USERID + "=?", whereArgs, null, null, null);
		// The cursor is used only for its row count: any match leads to an update of every row
		// with that userId, and no match leads to an insert, so one call leaves at least one row
		// for the id.
		if (cursor != null && cursor.getCount() >= 1) {
			ContentValues values = new ContentValues();
			values.put(USERID, (String)ma.get("userId"));
			values.put(USERIMGPATH, (String)ma.get("userImgPath"));
			values.put(NICKNAME, (String)ma.get("nickName"));
			values.put(USERNAME, (String)ma.get("userName"));
			values.put(INTEGRITY, (String)ma.get("integrity"));
			values.put(VOTEFRIENDCOUNT, (String)ma.get("voteFriendCount"));
			values.put(VOTECOUNT, (String)ma.get("voteCount"));
			values.put(PEASCOUNT, (Integer)ma.get("peasCount")); 
			values.put(ACTIVEDAYS, (Integer)ma.get("activeDays"));
			values.put(ADDRESSID, (String)ma.get("addressId"));   
			values.put(ADDRESSNAME, (String)ma.get("addressName"));  
			values.put(TRADEID, (String)ma.get("tradeId"));
			values.put(TRADENAME, (String)ma.get("tradeName"));
			// Every listed column is written even when its value is null, so a key missing from
			// the map clears the stored value; columns not listed keep what they had.
			long id = database.update(USERINFO, values, USERID + "=?", whereArgs);
		}else{
			ContentValues values = new ContentValues();
			values.put(USERID, (String)ma.get("userId"));
			values.put(USERIMGPATH, (String)ma.get("userImgPath"));
			values.put(NICKNAME, (String)ma.get("nickName"));
			values.put(USERNAME, (String)ma.get("userName"));
			values.put(INTEGRITY, (String)ma.get("integrity"));
			values.put(VOTEFRIENDCOUNT, (String)ma.get("voteFriendCount"));
			values.put(VOTECOUNT, (String)ma.get("voteCount"));
			values.put(PEASCOUNT, (Integer)ma.get("peasCount")); 
			values.put(ACTIVEDAYS, (Integer)ma.get("activeDays"));
			values.put(ADDRESSID, (String)ma.get("addressId"));   
			values.put(ADDRESSNAME, (String)ma.get("addressName"));  
			values.put(TRADEID, (String)ma.get("tradeId"));
			values.put(TRADENAME, (String)ma.get("tradeName"));
			long id = database.insert(USERINFO, null, values);
		}
		// Closed after either branch because the cursor stays open while the update or insert
		// runs.
		cursor.close();
		database.close();
		helper.close();
		return 1;
	}
	/**
	 * Same upsert as the map overload, but it takes values from getters and also writes sex and
	 * birthday. The id is placed in quotes inside the where text, so id 42 gives userId='42',
	 * which matches the TEXT value stored for it.
	 */
	public synchronized long upateAllData(UserPersonInfo userPersoninfo,Context context) {
		if (helper == null) {
			helper = new DBOpenHelper(context);
		}
		SQLiteDatabase database = helper.getWritableDatabase();
		if (null == database) {
			return -1;
		}
		//检查字段是否存在，如果不存在，则需要重新建立字段
		if(!checkColumnExists2(database, "UserInfo", "currentAddress")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN currentAddress TEXT");
		}
		if(!checkColumnExists2(database, "UserInfo", "education")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN education TEXT");
		}
		// Only the row count is used, as in the map overload; the update below uses the same
		// quoted condition, so both touch the same rows.
		Cursor cursor = database.query(USERINFO, null, USERID + "=" + "'"
				+ userPersoninfo.getUserId() + "'", null, null, null, null);
		if (cursor != null && cursor.getCount() >= 1) {
			ContentValues values = new ContentValues();
			values.put(USERID, userPersoninfo.getUserId());
			values.put(USERIMGPATH, userPersoninfo.getHeadPortrait());
			values.put(NICKNAME, userPersoninfo.getNickName());
			values.put(USERNAME, userPersoninfo.getUserName());
			values.put(INTEGRITY, userPersoninfo.getIntegrity());
			values.put(VOTEFRIENDCOUNT,userPersoninfo.getVotefriendcount());
			values.put(VOTECOUNT, userPersoninfo.getVotecount());
			values.put(PEASCOUNT, userPersoninfo.getPeascount()); 
			values.put(ACTIVEDAYS, userPersoninfo.getActivedays());
			values.put(ADDRESSID, userPersoninfo.getAddressId());   
			values.put(ADDRESSNAME, userPersoninfo.getAddressName());  
			values.put(TRADEID, userPersoninfo.getTradeId());
			values.put(TRADENAME, userPersoninfo.getTadeName());
			values.put(SEX,userPersoninfo.getSex());
			values.put(BIRTHDAY, userPersoninfo.getBirthday());
			long id = database.update(USERINFO, values,
					USERID + "=" + "'" + userPersoninfo.getUserId() + "'", null);
		}else{
			ContentValues values = new ContentValues();
			values.put(USERID, userPersoninfo.getUserId());
			values.put(USERIMGPATH, userPersoninfo.getHeadPortrait());
			values.put(NICKNAME, userPersoninfo.getNickName());
			values.put(USERNAME, userPersoninfo.getUserName());
			values.put(INTEGRITY, userPersoninfo.getIntegrity());
			values.put(VOTEFRIENDCOUNT,userPersoninfo.getVotefriendcount());
			values.put(VOTECOUNT, userPersoninfo.getVotecount());
			values.put(PEASCOUNT, userPersoninfo.getPeascount()); 
			values.put(ACTIVEDAYS, userPersoninfo.getActivedays());
			values.put(ADDRESSID, userPersoninfo.getAddressId());   
			values.put(ADDRESSNAME, userPersoninfo.getAddressName());  
			values.put(TRADEID, userPersoninfo.getTradeId());
			values.put(TRADENAME, userPersoninfo.getTadeName());
			values.put(SEX,userPersoninfo.getSex());
			values.put(BIRTHDAY, userPersoninfo.getBirthday());
			long id = database.insert(USERINFO, null, values);
		}
		cursor.close();
		database.close();
		helper.close();
		return 1;
	}
	
	//更新豆数
	public synchronized long updateData(int userid,String peascount,Context context) {
		if (helper == null) {
			helper = new DBOpenHelper(context);
		}
		SQLiteDatabase database = helper.getWritableDatabase();
		if (null == database) {
			// Unlike the other methods, this one also closes the helper before returning -1.
			helper.close();
			return -1;
		}
		//检查字段是否存在，如果不存在，则需要重新建立字段
		if(!checkColumnExists2(database, "UserInfo", "currentAddress")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN currentAddress TEXT");
		}
		if(!checkColumnExists2(database, "UserInfo", "education")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN education TEXT");
		}
		ContentValues values = new ContentValues();
		values.put(PEASCOUNT, peascount);
		// No row is inserted when none matches; the update then changes zero rows and the method
		// still returns 1.
		long id = database.update(USERINFO, values, USERID + "=" + "'" + userid
				+ "'", null);
		database.close();
		helper.close();
		return 1;
	}
	//更新头像	--关键词用户ID
	public synchronized long updateImage(int userid,String headImage,Context context) {
		if (helper == null) {
			helper = new DBOpenHelper(context);
		}
		SQLiteDatabase database = helper.getWritableDatabase();
		if (null == database) {
			return -1;
		}
		//检查字段是否存在，如果不存在，则需要重新建立字段
		if(!checkColumnExists2(database, "UserInfo", "currentAddress")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN currentAddress TEXT");
		}
		if(!checkColumnExists2(database, "UserInfo", "education")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN education TEXT");
		}
		ContentValues values = new ContentValues();
		values.put(USERIMGPATH, headImage);
		long id = database.update(USERINFO, values, USERID + "=" + "'" + userid
				+ "'", null);
		database.close();
		helper.close();
		return 1;
	}
	
	
	
	//生日 当前地址 教育 性别 更新
	public synchronized long updateData(PersonInfoResult p,Context context) {
		if (helper == null) {
			helper = new DBOpenHelper(context);
		}
		SQLiteDatabase database = helper.getWritableDatabase();
		if (null == database) {
			return -1;
		}
		//检查字段是否存在，如果不存在，则需要重新建立字段
		if(!checkColumnExists2(database, "UserInfo", "currentAddress")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN currentAddress TEXT");
		}
		if(!checkColumnExists2(database, "UserInfo", "education")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN education TEXT");
		}
		ContentValues values = new ContentValues();
		values.put(SEX, p.getSex());
		values.put(BIRTHDAY, p.getBirthday());
		values.put(CURRENTADDRESS, p.getCurrentAddress());
		values.put(EDUCATION, p.getEducation());
		// Any other column of the matching rows is left as it was; getUserId is quoted into the
		// condition the same way as the int ids elsewhere.
		long id = database.update(USERINFO, values, USERID + "=" + "'" + p.getUserId()
				+ "'", null);
		database.close();
		helper.close();
		return 1;
	}

	
	/**
	 * 根据用户ID查找用户数据，找不到时返回 null
	 */
	public synchronized Map<String, Object> queryIdData(Context context, int userId) {
		// Unlike the other methods, this one always builds a new helper and replaces the field,
		// and it does not check the database for null before using it.
		helper = new DBOpenHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		//检查字段是否存在，如果不存在，则需要重新建立字段
		if(!checkColumnExists2(database, "UserInfo", "currentAddress")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN currentAddress TEXT");
		}
		if(!checkColumnExists2(database, "UserInfo", "education")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN education TEXT");
		}
		Map<String, Object> m = new HashMap<String, Object>();
		// The int id is quoted as text, so 5 selects userId='5'.
		Cursor cursor = database.query(USERINFO, null, USERID + "=" + "'"
				+ userId + "'", null, null, null, null);
		if (cursor != null && cursor.getCount() >= 1) {
			// Each row writes the same keys into one map, so when duplicate rows share the id, the
			// values from the last row read are returned.
			while(cursor.moveToNext()){
				m.put("userId", cursor.getString(cursor.getColumnIndex(USERID)));
				m.put("userName", cursor.getString(cursor.getColumnIndex(USERNAME)));
				m.put("nickName", cursor.getString(cursor.getColumnIndex(NICKNAME)));
				m.put("userImgPath", cursor.getString(cursor.getColumnIndex(USERIMGPATH)));
				m.put("integrity", cursor.getString(cursor.getColumnIndex(INTEGRITY)));
				m.put("voteFriendCount", cursor.getString(cursor.getColumnIndex(VOTEFRIENDCOUNT)));
				m.put("voteCount", cursor.getString(cursor.getColumnIndex(VOTECOUNT)));
				// peasCount, activeDays and sex come back as Integer, the same types insertData
				// casts to, so a map read here can be passed back to insertData or upateAllData.
				m.put("peasCount", cursor.getInt(cursor.getColumnIndex(PEASCOUNT)));
				m.put("activeDays", cursor.getInt(cursor.getColumnIndex(ACTIVEDAYS)));
				m.put("addressId", cursor.getString(cursor.getColumnIndex(ADDRESSID)));
				m.put("addressName", cursor.getString(cursor.getColumnIndex(ADDRESSNAME)));
				m.put("tradeId", cursor.getString(cursor.getColumnIndex(TRADEID)));
				m.put("tradeName", cursor.getString(cursor.getColumnIndex(TRADENAME)));
				m.put("sex", cursor.getInt(cursor.getColumnIndex(SEX)));
				m.put("birthday", cursor.getString(cursor.getColumnIndex(BIRTHDAY)));
				m.put("currentAddress", cursor.getString(cursor.getColumnIndex(CURRENTADDRESS)));
				m.put("education", cursor.getString(cursor.getColumnIndex(EDUCATION)));
			}
			cursor.close();
			database.close();
			helper.close();
			return m;
		}
		// Reached when no row matches; callers get null rather than an empty map.
		cursor.close();
		database.close();
		helper.close();
		return null;
	}
	
	// 数据库的删除  --关键词用户ID
	//userId 为 null 时全部删除
	public boolean deleteData(Context context,String userId) {
		if (helper == null) {
			helper = new DBOpenHelper(context);
		}
		SQLiteDatabase database = helper.getWritableDatabase();
		//检查字段是否存在，如果不存在，则需要重新建立字段
		if(!checkColumnExists2(database, "UserInfo", "currentAddress")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN currentAddress TEXT");
		}
		if(!checkColumnExists2(database, "UserInfo", "education")){
			database.execSQL("ALTER TABLE UserInfo ADD COLUMN education TEXT");
		}
		int rs = 0;
		if (userId != null) {
			// The id is bound as a parameter here rather than quoted into the text, so it is
			// compared as given.
			rs = database.delete(USERINFO, USERID + "= ?", new String[]{userId});
			database.close();
			helper.close();
			return rs != 0;
		} else {
			// Passing null as the where clause removes every row in the table.
			rs = database.delete(USERINFO, null, null);
			database.close();
			return rs != 0;
		}
	}
	
	
	/**
	 * 检查表中是否有该字段
	 */
	private boolean checkColumnExists2(SQLiteDatabase db, String tableName
            , String columnName)
    {
        // Asks sqlite_master for the entry named tableName whose stored CREATE text contains
        // columnName anywhere, so the test is a substring match: looking for education matches the
        // pattern %education% against that text. SQLite's LIKE ignores ASCII case, and ALTER TABLE
        // ADD COLUMN rewrites the stored text, so once a column is added, later checks find it.
        boolean result = false ;
        Cursor cursor = null ;
       
        try{
            cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?"
                    , new String[]{tableName , "%" + columnName + "%"} );
            // moveToFirst is false on an empty cursor, which means no matching table entry, so the
            // column counts as absent.
            if(cursor != null && cursor.moveToFirst()){
            	result = true ;
            } else {
            	result = false ;
            }
        }catch (Exception e){
        }finally{
            // Closed whether or not the query succeeded, because the cursor is local and no caller
            // receives it.
            if(cursor!=null &&! cursor.isClosed()) {
            	cursor.close() ;
            }
        }
       
        return result ;
    }

}
