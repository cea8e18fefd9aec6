// Stands for the EaseMob chat SDK's chat manager: an in-process chat server (accounts, login, conversations, messages) kept in memory for the JVM.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static EMChatManager instance = new EMChatManager();
	private Context context;
	private volatile String currentUser;
	private Map<String, String> accounts = new HashMap<String, String>();
	private Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (accounts.containsKey(username)) {
			throw new EaseMobException(-1015, "user already exists: " + username);
		}
		accounts.put(username, password);
	}

	/**
	 * The callback runs on the calling thread before login returns, whereas the SDK logs in
	 * asynchronously on a background thread; the password is checked only against accounts made by
	 * createAccountOnServer in this JVM.
	 */
	public void login(String username, String password, EMCallBack callback) {
		String pwd;
		synchronized (this) {
			pwd = accounts.get(username);
		}
		if (pwd == null) {
			callback.onError(-1005, "user not found: " + username);
		} else if (!pwd.equals(password)) {
			callback.onError(-1003, "invalid password");
		} else {
			currentUser = username;
			callback.onSuccess();
		}
	}

	public void logout(EMCallBack callback) {
		currentUser = null;
		callback.onSuccess();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	String user() throws EaseMobException {
		String user = currentUser;
		if (user == null) {
			throw new EaseMobException(-1010, "not logged in");
		}
		return user;
	}

	// conversations live in memory: nothing to load
	public void loadAllConversations() {
	}

	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(table(currentUser));
	}

	public EMConversation getConversation(String username) {
		boolean group = EMGroupManager.getInstance().getGroup(username) != null;
		synchronized (this) {
			return conversation(currentUser, username, group);
		}
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : table(currentUser).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	// stores the message in the sender's and each receiver's conversation, unread for the receivers
	public void sendMessage(EMMessage message) throws EaseMobException {
		user();
		boolean group = message.chatType == EMMessage.ChatType.GroupChat;
		EMGroup target = EMGroupManager.getInstance().getGroup(message.to);
		List<String> receivers = new ArrayList<String>();
		if (!group) {
			receivers.add(message.to);
		} else if (target != null) {
			receivers.addAll(target.members);
		}
		receivers.remove(message.from);
		boolean arrived;
		synchronized (this) {
			message.msgTime = System.currentTimeMillis();
			conversation(message.from, message.to, group).addMessage(message, false);
			for (String receiver : receivers) {
				conversation(receiver, group ? message.to : message.from, group).addMessage(message, true);
			}
			arrived = receivers.contains(currentUser);
		}
		// The new-message broadcast goes out only when the user logged in in this process is a
		// receiver; other receivers get the message stored as unread but no broadcast.
		if (arrived && context != null) {
			context.sendOrderedBroadcast(new Intent(getNewMessageBroadcastAction()).setPackage(context.getPackageName()), null);
		}
	}

	private Hashtable<String, EMConversation> table(String owner) {
		Hashtable<String, EMConversation> table = conversations.get(owner);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			conversations.put(owner, table);
		}
		return table;
	}

	private EMConversation conversation(String owner, String name, boolean group) {
		Hashtable<String, EMConversation> table = table(owner);
		EMConversation conversation = table.get(name);
		if (conversation == null) {
			conversation = new EMConversation(name, group);
			table.put(name, conversation);
		}
		return conversation;
	}
}
