// Stands for the EaseMob chat SDK's contact manager: the in-process chat server keeps no contacts (the app has no call that adds one).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

	private static EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	/**
	 * Always an empty list here, where the SDK fetches the contacts from the server.
	 */
	public List<String> getContactUserNames() throws EaseMobException {
		EMChatManager.getInstance().user();
		return new ArrayList<String>();
	}
}
