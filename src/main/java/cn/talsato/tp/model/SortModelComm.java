/*
 * Phone contact entry for pinyin sorting. friendId is a boxed Long, so it stays null until set,
 * and unboxing it before then throws.
 */
package cn.talsato.tp.model;

import cn.talsato.tp.sortlist.SortItem;

/**
 * 按拼音排序的通讯录联系人，friendId 是手机号
 */
public class SortModelComm extends SortItem {
	private Long friendId;

	public Long getFriendId() {
		return friendId;
	}

	public void setFriendId(Long friendId) {
		this.friendId = friendId;
	}
}
