/*
 * Opens a local SQLite database with three tables: collected votes, joined votes and a friend
 * list. It also wraps raw queries and statements on that database. Callers get a SQLiteDatabase
 * from the helper and pass it into each method, and the query helpers turn cursor rows into lists
 * of column-name maps. A version change drops all three tables and recreates them empty.
 */
package cn.talsato.tp.commonality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	private Context mContext;
	private static final String DBNAME = "doudouTP.db";//数据库名
	private static final int VERSION = 1;//版本号
    /**
     * Friend table schema, run by onCreate after the two vote tables.
     */
    private String friendtable="create table ballotfriend(_id INTEGER PRIMARY KEY  AUTOINCREMENT ," +
    		"friendId int,nickName VARCHAR,isOnline VARCHAR,friendAlias VARCHAR, wordIndex VARCHAR,headPortrait VARCHAR,isArgeen VARCHAR)";
	public MySQLiteOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
		this.mContext = context ;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Columns other than _id are declared without types, so SQLite keeps whatever type each
		// insert supplies.
		db.execSQL("CREATE TABLE doudou_collect(_id INTEGER PRIMARY KEY AUTOINCREMENT , userName , voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType,voteId,headPortrait,userId)");
		db.execSQL("CREATE TABLE doudou_canyu(_id INTEGER PRIMARY KEY AUTOINCREMENT , userName , voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType,voteId)");
		db.execSQL(friendtable);
		Log.d("建立新的还有列表", "创建成功");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades keep no data: every table is dropped and rebuilt by onCreate, so raising
		// VERSION clears stored collections and friends.
		if (newVersion > oldVersion) {//版本号更新时才才执行事务
			db.execSQL("DROP TABLE IF EXISTS doudou_collect");
			db.execSQL("DROP TABLE IF EXISTS doudou_canyu");
			db.execSQL("DROP TABLE IF EXISTS ballotfriend");
			onCreate(db);
		}
	}
	public Cursor selectCursor(SQLiteDatabase db , String sql , String[] selectionArgs){
		return db.rawQuery(sql, selectionArgs);
	}
	
	/**
	 * Counts rows by walking the whole result set rather than with COUNT, and closes the cursor
	 * itself.
	 */
	public static int selectCount(SQLiteDatabase db ,String sql , String[] selectionArgs ){
		int data = 0 ;
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		if(cursor != null ){
			data = cursor.getCount();
			cursor.close();
		}
		return data ; 
	}
	
	/**执行sql语句。
	 * @param sql执行的sql语句
	 * @return List<Map<cols_name, cols_value>> List结构存储多条数据，每一条数据以Map结构保存，键值对列名-列值
	 */
	public static List<Map<String, Object>> selectData(SQLiteDatabase db,String sql, String[] selectionArgs){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		String[] cols_names = cursor.getColumnNames();//获取列集合
		// moveToFirst returns false on an empty result, so an empty list comes back. Every column
		// is read as a string whatever its stored type.
		for(boolean flag = cursor.moveToFirst(); flag; flag = cursor.moveToNext()){
			Map<String, Object> map = new HashMap<String, Object>();
			Log.d("==cols_names.length", ""+cols_names.length);
			for(int i = 0; i < cols_names.length; i++){
				String cols_value = cursor.getString(i);
				map.put(cols_names[i], cols_value);
			}
			list.add(map);
		}
		if(cursor != null){
			cursor.close();
		} else {
			list = null;
		}
		return list;
	}
	/**
	 * Reads from the cursor's current position onward. A fresh cursor sits before the first row,
	 * so all rows are read, and the cursor is closed on return.
	 */
	public static List<Map<String, Object>> cursorToList(Cursor cursor) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			String[] arrColnames = cursor.getColumnNames();
			for (int i = 0; i < arrColnames.length; i++) {
				Object object = null;
				switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_FLOAT:
						object = cursor.getFloat(i);
						break;
					case Cursor.FIELD_TYPE_INTEGER:
						object = cursor.getInt(i);
						break;
					case Cursor.FIELD_TYPE_STRING:
						object = cursor.getString(i);
						break;
					case Cursor.FIELD_TYPE_BLOB:
						object = cursor.getBlob(i);
						break;
					// NULL columns fall through here and are stored as null under their name.
					default:
						break;
				}
				map.put(arrColnames[i], object);
			}
			list.add(map);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list ; 
	}
	/** 更新数据
	 * @param sql 执行的sql语句
	 */
	public boolean updateData(SQLiteDatabase db , String sql , Object[] bindArgs){
		// Any exception from execSQL is swallowed and reported only as false.
		boolean flag = true ;
		try{
			db.execSQL(sql, bindArgs);
		}catch (Exception e) {
			flag = false ; 
		}
		return flag;
	}
	/**
	 * bindArgs needs at least eight entries, with voteId at index 7. If a row with that voteId
	 * already exists, the insert is skipped and a toast is shown instead. The database is closed
	 * at the end, so the caller cannot reuse the db it passed in.
	 */
	public  void insert(SQLiteDatabase db ,String sql, Object[] bindArgs) {  
		//首先判断已经存在了,投票唯一（收藏表的插入语句第 8 个值是 voteId）
	    Cursor c=db.rawQuery("select * from doudou_collect where voteId = ?", new String[]{bindArgs[7].toString()});
	     if (c.getCount()==0) {
	         try{
	           db.execSQL(sql, bindArgs);
	           Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
		     }catch(SQLException e){
			    Log.d("err", "insert failed");
		   }
	      } else {
	      Toast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT).show();
	     }
	     c.close();
	      db.close();
	 }  
	public void delect_Data(SQLiteDatabase db ,int voteId ) {
		// Removes every collected row with this voteId; no match is not an error.
		db.delete("doudou_collect", "voteId=?", new String[]{voteId+""});
	}
	
	
	
}
