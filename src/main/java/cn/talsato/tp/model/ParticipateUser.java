/*
 * Write-only pair of a voting user's id and name, set field by field after construction.
 */
package cn.talsato.tp.model;

/**
 * 参与投票的用户
 */
public class ParticipateUser {
	private int mUserId;
	private String mUserName;

	public void setmUserId(int mUserId) {
		this.mUserId = mUserId;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}
}
