/*
 * Wraps a list of BalloteFriend entries with two counts; the counts are set separately and are not
 * computed from the list.
 */
package cn.talsato.tp.model;

import java.util.ArrayList;
import java.util.List;

/*****
 * @Title: BallotFriendContainer 
 * @Package cn.talsato.tp.model 
 * @Description 投票 条目中的好友实体包装类
 */

public class BallotFriendContainer {

	private int mFriendCount;//总好友数
	/**
	 * Explicitly starts at 0, which is also the implicit default of mFriendCount.
	 */
	private int mNewFriendCount=0;//新好友数
	private List<BalloteFriend> mBalloteFriends = new ArrayList<BalloteFriend>();
	public int getmFriendCount() {
		return mFriendCount;
	}
	public void setmFriendCount(int mFriendCount) {
		this.mFriendCount = mFriendCount;
	}
	public int getmNewFriendCount() {
		return mNewFriendCount;
	}
	public void setmNewFriendCount(int mNewFriendCount) {
		this.mNewFriendCount = mNewFriendCount;
	}
	public List<BalloteFriend> getmBalloteFriends() {
		return mBalloteFriends;
	}
	public void setmBalloteFriends(List<BalloteFriend> mBalloteFriends) {
		this.mBalloteFriends = mBalloteFriends;
	}
	/**
	 * Concatenating the list calls List.toString, which in turn prints each BalloteFriend through
	 * its own toString.
	 */
	@Override
	public String toString() {
		return "BallotFriendContainer [mFriendCount=" + mFriendCount
				+ ", mNewFriendCount=" + mNewFriendCount + ", mBalloteFriends="
				+ mBalloteFriends + "]";
	}
	
	
}
