// Stands for the EaseMob chat SDK's group manager: groups of the in-process chat server, kept in memory for the JVM.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

	private static EMGroupManager instance = new EMGroupManager();
	private long lastGroupId = System.currentTimeMillis();
	private Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean allowInvites) throws EaseMobException {
		return createPublicGroup(groupName, desc, members, allowInvites, 200);
	}

	public synchronized EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean allowInvites, int maxUsers) throws EaseMobException {
		List<String> list = new ArrayList<String>();
		list.add(EMChatManager.getInstance().user());
		for (String member : members) {
			if (!list.contains(member)) {
				list.add(member);
			}
		}
		if (list.size() > maxUsers) {
			throw new EaseMobException(-1022, "group has more than " + maxUsers + " members");
		}
		EMGroup group = new EMGroup(String.valueOf(++lastGroupId), groupName, list);
		groups.put(group.getGroupId(), group);
		return group;
	}

	// groups live in memory: nothing to load
	public void loadAllGroups() {
	}

	/**
	 * Reads the same in-memory groups as getAllGroups with no server call, but throws when nobody
	 * is logged in.
	 */
	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		return groupsOf(EMChatManager.getInstance().user());
	}

	public List<EMGroup> getAllGroups() {
		return groupsOf(EMChatManager.getInstance().getCurrentUser());
	}

	public synchronized EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	private synchronized List<EMGroup> groupsOf(String user) {
		List<EMGroup> list = new ArrayList<EMGroup>();
		for (EMGroup group : groups.values()) {
			if (group.members.contains(user)) {
				list.add(group);
			}
		}
		return list;
	}
}
