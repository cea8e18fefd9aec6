/*
 * Friend row for pinyin sorting that adds an int friend id to the base fields.
 */
package cn.talsato.tp.sortlist;

/**
 * 按拼音排序的好友
 */
public class SortModel extends SortItem {
	private int friendId;

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}
}
