/*
 * Describes one friend entry as a serializable bean: a numeric id, nickname, online state, alias,
 * index letter and avatar text. It also holds group, unread-message text, type, state, an agree
 * flag, a second id and sort letters. Every accessor stores or returns its field unchanged, and
 * toString reports only the first six of these.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

public class BalloteFriend implements Serializable 
{
	/**
	 * ID
	 */
	private int mfriendId;
	
	/**
	 * 昵称
	 */
	private String mNickName="";
	
	/**
	 * 用户状态
	 */
	private String mIsOnline="";
	
	/**
	 * 备注名
	 */
	private String mFriendAlias="";
	
	/**
	 * 首字母
	 */
	private String mWordIndex="";
	
	/**
	 * 用户头像
	 */
	private String mHeadPortrait="";
	/**
	 * noReadMes and groupId start empty, while the int fields start at 0 and mIsArgeen at false.
	 */
	private String noReadMes="";
	private String groupId="";
	
	
	
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNoReadMes() {
		return noReadMes;
	}

	public void setNoReadMes(String noReadMes) {
		this.noReadMes = noReadMes;
	}

	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	private boolean mIsArgeen;

	public boolean ismIsArgeen() {
		return mIsArgeen;
	}

	public void setmIsArgeen(boolean mIsArgeen) {
		this.mIsArgeen = mIsArgeen;
	}

	private int mLId;

	public int getmLId() {
		return mLId;
	}

	public void setmLId(int mLId) {
		this.mLId = mLId;
	}

	/**
	 * This is the only String field here with no initializer, so callers of getmSortLetters must
	 * handle null until it is set.
	 */
	private String mSortLetters;

	public String getmSortLetters() {
		return mSortLetters;
	}

	public void setmSortLetters(String mSortLetters) {
		this.mSortLetters = mSortLetters;
	}

	public int getMfriendId() {
		return mfriendId;
	}

	public void setMfriendId(int mfriendId) {
		this.mfriendId = mfriendId;
	}

	public String getmNickName() {
		return mNickName;
	}

	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	public String getmIsOnline() {
		return mIsOnline;
	}

	public void setmIsOnline(String mIsOnline) {
		this.mIsOnline = mIsOnline;
	}

	public String getmFriendAlias() {
		return mFriendAlias;
	}

	public void setmFriendAlias(String mFriendAlias) {
		this.mFriendAlias = mFriendAlias;
	}

	public String getmWordIndex() {
		return mWordIndex;
	}

	public void setmWordIndex(String mWordIndex) {
		this.mWordIndex = mWordIndex;
	}

	public String getmHeadPortrait() {
		return mHeadPortrait;
	}

	public void setmHeadPortrait(String mHeadPortrait) {
		this.mHeadPortrait = mHeadPortrait;
	}

	/**
	 * Leaves out groupId, noReadMes, type, state, mIsArgeen, mLId and mSortLetters, so two objects
	 * that differ only in those print the same text.
	 */
	@Override
	public String toString() {
		return "BalloteFriend [mfriendId=" + mfriendId + ", mNickName="
				+ mNickName + ", mIsOnline=" + mIsOnline + ", mFriendAlias="
				+ mFriendAlias + ", mWordIndex=" + mWordIndex
				+ ", mHeadPortrait=" + mHeadPortrait + "]";
	}
	
	

}
