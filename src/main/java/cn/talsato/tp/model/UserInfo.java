/*
 * Serializable circle summary, so it can pass between screens in an Intent. The member ids are
 * kept as one String that can be set here but has no getter.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

/**
 * 圈子：名称、头像和成员id列表
 */
public class UserInfo implements Serializable {
	private String mName;
	private String mHeadPortrait;
	private String mFriendUserIdlist;

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmHeadPortrait() {
		return mHeadPortrait;
	}

	public void setmHeadPortrait(String mHeadPortrait) {
		this.mHeadPortrait = mHeadPortrait;
	}

	public void setmFriendUserIdlist(String mFriendUserIdlist) {
		this.mFriendUserIdlist = mFriendUserIdlist;
	}
}
