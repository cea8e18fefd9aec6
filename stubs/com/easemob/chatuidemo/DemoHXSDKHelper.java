// Stands for the EaseMob demo app's SDK helper: starts the chat service and keeps the chat id, password and contact list.
package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;

import java.util.Map;

public class DemoHXSDKHelper {

	private Context context;
	private String hxId;
	private String password;
	private Map<String, User> contactList;

	public void onInit(Context context) {
		this.context = context;
		EMChatManager.getInstance().init(context);
	}

	// falls back to the list saved by UserDao
	public Map<String, User> getContactList() {
		if (contactList == null && context != null) {
			contactList = new UserDao(context).getContactList();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void logout(EMCallBack callback) {
		password = null;
		contactList = null;
		EMChatManager.getInstance().logout(callback);
	}
}
