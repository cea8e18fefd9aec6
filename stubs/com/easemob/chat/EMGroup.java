// Stands for the EaseMob chat SDK's chat group: id, name and member user names.
package com.easemob.chat;

import java.util.List;

public class EMGroup {

	private String groupId;
	private String groupName;
	List<String> members;

	EMGroup(String groupId, String groupName, List<String> members) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.members = members;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
