/*
 * Pairs two users side by side, holding a name and a friend id for each of the left and right
 * slots; all four start empty.
 */
package cn.talsato.tp.model;

/**
 * 集合两个左右名字的model
 *
 */
public class BallotUserDoubleName 
{
	/**
	 * Nothing links a name to its friend id, so callers set each pair together.
	 */
	private String mLeftName="";
	private String mRightName="";
	private String mLeftFriendId="";
	private String mRightFriendId="";
	public String getmLeftFriendId() {
		return mLeftFriendId;
	}
	public void setmLeftFriendId(String mLeftFriendId) {
		this.mLeftFriendId = mLeftFriendId;
	}
	public String getmRightFriendId() {
		return mRightFriendId;
	}
	public void setmRightFriendId(String mRightFriendId) {
		this.mRightFriendId = mRightFriendId;
	}
	public String getmLeftName() {
		return mLeftName;
	}
	public void setmLeftName(String mLeftName) {
		this.mLeftName = mLeftName;
	}
	public String getmRightName() {
		return mRightName;
	}
	public void setmRightName(String mRightName) {
		this.mRightName = mRightName;
	}
	
}
