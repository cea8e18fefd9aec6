// Stands for the EaseMob demo app's contact store: the chat contact list in its own SQLite table.
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {

	private SQLiteOpenHelper helper;

	public UserDao(Context context) {
		helper = new SQLiteOpenHelper(context, "hx_users.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE users(username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	// replaces the stored list with the given one
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("users", null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put("username", user.getUsername());
				values.put("nick", user.getNick());
				values.put("header", user.getHeader());
				db.replace("users", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			helper.close();
		}
	}

	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT username, nick, header FROM users", null);
		while (cursor.moveToNext()) {
			User user = new User();
			user.setUsername(cursor.getString(0));
			user.setNick(cursor.getString(1));
			user.setHeader(cursor.getString(2));
			users.put(user.getUsername(), user);
		}
		cursor.close();
		helper.close();
		return users;
	}
}
