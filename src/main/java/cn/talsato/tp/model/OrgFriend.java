/*
 * Describes one followed organization account for list display, together with the chat account of
 * its manager. Being Serializable, it can travel inside an Intent or Bundle extra.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

/**
 * 关注的机构（企业号）
 */
public class OrgFriend implements Serializable {
	private int mId;
	private String mName;
	private String mPortrait;
	private String managerId;// 机构管理员的聊天账号
	private String mSortLetters;// 排序字母
	/**
	 * The unread count is kept as text, so it has to be parsed before any arithmetic.
	 */
	private String noReadMes;// 未读消息数

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmPortrait() {
		return mPortrait;
	}

	public void setmPortrait(String mPortrait) {
		this.mPortrait = mPortrait;
	}

	public String getManagerId() {
		return managerId;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	public String getmSortLetters() {
		return mSortLetters;
	}

	public void setmSortLetters(String mSortLetters) {
		this.mSortLetters = mSortLetters;
	}

	public String getNoReadMes() {
		return noReadMes;
	}

	public void setNoReadMes(String noReadMes) {
		this.noReadMes = noReadMes;
	}
}
