package cn.talsato.tp.model;

/**
 * 按拼音排序的通讯录联系人，friendId 是手机号
 */
public class SortModelComm {
	private Long friendId;
	private String name;
	private String headImg;
	private String sortLetters;// 排序字母

	public Long getFriendId() {
		return friendId;
	}

	public void setFriendId(Long friendId) {
		this.friendId = friendId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
