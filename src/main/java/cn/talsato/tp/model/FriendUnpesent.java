/*
 * Extends MrsRight with a friend's alias, online status and index letter, all stored as strings
 * through setters.
 */
package cn.talsato.tp.model;

/**
 * 好友列表的一项：MrsRight 的 friendId、nickName、headPortrait 加上备注、在线状态和索引字母
 */
public class FriendUnpesent extends MrsRight {
	private String friendAlias;
	private String isOnline;
	private String wordIndex;

	public void setFriendAlias(String friendAlias) {
		this.friendAlias = friendAlias;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public void setWordIndex(String wordIndex) {
		this.wordIndex = wordIndex;
	}
}
