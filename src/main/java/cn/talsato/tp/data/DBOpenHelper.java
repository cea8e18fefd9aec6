/*
 * Opens the app's single SQLite database, doudou_data at version 3, which the helper classes in
 * this package share. On first open, onCreate builds eight tables, some from the helpers' CREATE
 * constants. On a version change, onUpgrade drops those same eight and rebuilds them, so their
 * data is lost. tabIsExist lets CollectHelper create its own table on demand.
 */
package cn.talsato.tp.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * OpenHelper类.
 * 
 * 
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "doudou_data";

	public DBOpenHelper(Context context) {

		// Raising this version makes SQLiteOpenHelper call onUpgrade on the next open, which wipes
		// and recreates the tables it lists.
		super(context, DB_NAME, null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS Trade(_id INTEGER PRIMARY KEY AUTOINCREMENT ,tradeId TEXT , tradeName TEXT );");
		db.execSQL("CREATE TABLE IF NOT EXISTS Province(_id INTEGER PRIMARY KEY AUTOINCREMENT ,province_id TEXT , province_name TEXT );");
		db.execSQL(CityHelper.CREATE_TABLE_CITY);
		db.execSQL(DistrictHelper.CREATE_TABLE_DISTRICT);
		db.execSQL("CREATE TABLE IF NOT EXISTS UserInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT ,userId TEXT , userImgPath TEXT , nickName TEXT , userName TEXT , integrity TEXT , votefriendcount TEXT , votecount TEXT , peascount INTEGER , activedays INTEGER , addressId TEXT , addressName TEXT , sex INTEGER , birthday TEXT , tradeId TEXT , tradeName TEXT , currentAddress TEXT ,education TEXT );");// 个人表
		db.execSQL(BindHelper.CREATE_TABLE_BINDDATA);// 绑定账号表
		db.execSQL("CREATE TABLE IF NOT EXISTS pushData(_id INTEGER PRIMARY KEY AUTOINCREMENT ,userId TEXT , isRemind INTEGER , isVibration INTEGER , isRing INTEGER , notDisturbStatus INTEGER , fontSet INTEGER  );");// 推送表
		db.execSQL("CREATE TABLE IF NOT EXISTS FriendsList(_id INTEGER PRIMARY KEY AUTOINCREMENT ,mfriendId INTEGER , headPortrait TEXT , nickName TEXT , userId  TEXT ,friendShip INTEGER , isOnline  TEXT );");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each table dropped here is rebuilt by onCreate. A table added to onCreate also needs a
		// drop here, or an upgrade keeps its old layout, because CREATE TABLE IF NOT EXISTS skips
		// tables that already exist.
		if (oldVersion != newVersion) {
			db.execSQL("DROP TABLE IF EXISTS Trade");
			db.execSQL("DROP TABLE IF EXISTS Province");
			db.execSQL("DROP TABLE IF EXISTS " + CityHelper.CITY);
			db.execSQL("DROP TABLE IF EXISTS " + DistrictHelper.DISTRICT);
			db.execSQL("DROP TABLE IF EXISTS UserInfo");// 个人表
			db.execSQL("DROP TABLE IF EXISTS " + BindHelper.BINDDATA);// 绑定账号表
			db.execSQL("DROP TABLE IF EXISTS pushData");// 推送表
			db.execSQL("DROP TABLE IF EXISTS FriendsList");
			onCreate(db);
		}
	}

	/** 判断表是否存在
	 * @param tableName 表名
	 * @return
	 */
	public boolean tabIsExist(String tableName){
		boolean result = false;
		if(tableName == null){
			return false;
		}
		try {
			// Counts sqlite_master entries of type table with the trimmed name, so " collectData "
			// matches collectData. A null name or any exception yields false.
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
			if(cursor.moveToNext()){
				int count = cursor.getInt(0);
				if(count>0){
					result = true;
				}
			}
			cursor.close();
			// This closes the database held by this helper, so callers reopen it afterwards.
			db.close();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 检查表中某列是否存在
	 * @param db
	 * @param tableName 表名
	 * @param columnName 列名
	 * @return
	 */
	private boolean checkColumnExists2(SQLiteDatabase db, String tableName
	        , String columnName) 
	{
	    boolean result = false ;
	    Cursor cursor = null ;
	 
	    try{
	        // Matches the column name as a substring of the table's CREATE text, and LIKE ignores
	        // ASCII case, so "name" also matches a table that has only nickName. The database
	        // handle is left open for the caller.
	        cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?"
	                , new String[]{tableName , "%" + columnName + "%"} );
	        result = null != cursor && cursor.moveToFirst() ;
	    }catch(Exception e){
	    }finally{
	        if(null != cursor && !cursor.isClosed()){
	            cursor.close() ;
	        }
	    }
	    
	    return result ;
	}

}
