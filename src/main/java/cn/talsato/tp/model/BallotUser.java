/*
 * Carries one user entry as six text fields, each starting as an empty string and read or written
 * only through its own plain getter and setter.
 */
package cn.talsato.tp.model;

/**
 * Unlike BalloteFriend, this class is not Serializable and keeps the friend id and the online
 * state as strings.
 */
public class BallotUser {
	private String mFriendId="";
	private String mNickName="";
	private String mIsOnline="";
	private String mFriendAlias="";
	private String mWordIndex="";
	private String mHeadPortrait="";
	public String getmFriendId() {
		return mFriendId;
	}
	public void setmFriendId(String mFriendId) {
		this.mFriendId = mFriendId;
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
	
	
}
