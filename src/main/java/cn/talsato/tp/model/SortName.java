/*
 * Describes one contact (friend id, nickname, avatar, sort letters and a state string) as a
 * Serializable bean with plain accessors.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

/**
 * 联系人
 */
@SuppressWarnings("serial")
public class SortName implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
	 * removing fields stops older serialized copies from loading.
	 */
	private String mSortLetters; // 排序字母
	private int mFriendId; // 联系人id
	private String mNickName; // 联系人昵称
	private String mHeadPortrait; // 联系人头像
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getmSortLetters() {
		return mSortLetters;
	}

	public void setmSortLetters(String mSortLetters) {
		this.mSortLetters = mSortLetters;
	}

	public int getmFriendId() {
		return mFriendId;
	}

	public void setmFriendId(int mFriendId) {
		this.mFriendId = mFriendId;
	}

	public String getmNickName() {
		return mNickName;
	}

	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	public String getmHeadPortrait() {
		return mHeadPortrait;
	}

	public void setmHeadPortrait(String mHeadPortrait) {
		this.mHeadPortrait = mHeadPortrait;
	}

	/**
	 * Leaves out mSortLetters and appends state right after the avatar with no separator: avatar
	 * "a.png" with state "1" prints as mHeadPortrait=a.png1].
	 */
	@Override
	public String toString() {
		return "SortName [mFriendId=" + mFriendId + ", mNickName="
				+ mNickName + ", mHeadPortrait=" + mHeadPortrait + state+"]";
	}
}
