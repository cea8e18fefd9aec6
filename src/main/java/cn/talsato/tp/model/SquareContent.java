/*
 * Models one square topic for display: its text, timing, category, type and style, its counters,
 * its media list, and flags for how the current user relates to it (joined, anonymous, candy,
 * chosen answer). It is a mutable bean in which each field has one getter and one setter with no
 * validation, so values come back exactly as callers set them.
 */
package cn.talsato.tp.model;

import java.util.List;

/**
 * 广场话题
 */

public class SquareContent {
	private String mVoteId; // 话题id
	private String mUsername; // 用户名(话题)
	private String mVoteTitle; // 话题标题(话题)
	private String mVoteContent; // 话题内容(话题)
	private String mStartTime; // 话题开始时间(话题)
	private String mSponsorType; // 分类Id
	private String mVoteType; // 话题类型
	private String mVoteStyle; // 话题样式
	private String mEndtime; // 话题结束时间(话题)
	/**
	 * Favorite and share counts are ints that default to 0, while the partake count in
	 * mPartakecount is a String that stays null until set.
	 */
	private int mFavoritecount; // 收藏数量(话题)
	private int mSharecount; // 分享数量(话题)
	private String mPartakecount; // 参与数量(话题)
	private String mHeadPortrait; // 用户头像(话题)
	/**
	 * Starts as null, not as an empty list, so iterating the getter's result before a set throws
	 * NullPointerException.
	 */
	private List<SquareMedia> mMediaList; // 媒体文件
	/**
	 * The explicit false matches Java's default, so an unset flag and a flag set to false cannot
	 * be told apart, just as with the other booleans here.
	 */
	private boolean mCandy = false;// 当前用户是否操作过糖果

	private boolean mParTake; // 当前用户是否参与过(yes/no)

	private boolean mAnonymous; // 当前用户是否是匿名用户

	private String mAnswer; // 对该话题选择的选项id

	private boolean mLocalJudge; // 判断当前状态：是发布页面？还是单个列表item？

	private String mVoteUserId;// 该话题发布者的id

	/**
	 * Stored as an int, so it reads 0 when never set.
	 */
	private int mIsHasActivity; // 判断当前用户有没有参加活动

	private int mPeaIncreaseType; // 糖果增加类型

	private int mEarchNum; // 糖果数量(话题)

	/**
	 * userId is an int and mVoteUserId is a String; both describe who published the topic, but
	 * they are set independently, so nothing keeps them in step.
	 */
	private int userId; // 创建者id

	public boolean ismCandy() {
		return mCandy;
	}

	public void setmCandy(boolean mCandy) {
		this.mCandy = mCandy;
	}

	public String getmVoteUserId() {
		return mVoteUserId;
	}

	public void setmVoteUserId(String mVoteUserId) {
		this.mVoteUserId = mVoteUserId;
	}

	public int getmEarchNum() {
		return mEarchNum;
	}

	public void setmEarchNum(int mEarchNum) {
		this.mEarchNum = mEarchNum;
	}

	public int getmPeaIncreaseType() {
		return mPeaIncreaseType;
	}

	public void setmPeaIncreaseType(int mPeaIncreaseType) {
		this.mPeaIncreaseType = mPeaIncreaseType;
	}

	public int getmIsHasActivity() {
		return mIsHasActivity;
	}

	public void setmIsHasActivity(int mIsHasActivity) {
		this.mIsHasActivity = mIsHasActivity;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getmAnswer() {
		return mAnswer;
	}

	public void setmAnswer(String mAnswer) {
		this.mAnswer = mAnswer;
	}

	public boolean ismLocalJudge() {
		return mLocalJudge;
	}

	public void setmLocalJudge(boolean mLocalJudge) {
		this.mLocalJudge = mLocalJudge;
	}

	public boolean ismAnonymous() {
		return mAnonymous;
	}

	public void setmAnonymous(boolean mAnonymous) {
		this.mAnonymous = mAnonymous;
	}

	public boolean ismParTake() {
		return mParTake;
	}

	public void setmParTake(boolean mParTake) {
		this.mParTake = mParTake;
	}

	public String getmVoteStyle() {
		return mVoteStyle;
	}

	public void setmVoteStyle(String mVoteStyle) {
		this.mVoteStyle = mVoteStyle;
	}

	public String getmVoteId() {
		return mVoteId;
	}

	public void setmVoteId(String mVoteId) {
		this.mVoteId = mVoteId;
	}

	public String getmUsername() {
		return mUsername;
	}

	public void setmUsername(String mUsername) {
		this.mUsername = mUsername;
	}

	public String getmVoteTitle() {
		return mVoteTitle;
	}

	public void setmVoteTitle(String mVoteTitle) {
		this.mVoteTitle = mVoteTitle;
	}

	public String getmVoteContent() {
		return mVoteContent;
	}

	public void setmVoteContent(String mVoteContent) {
		this.mVoteContent = mVoteContent;
	}

	public String getmStartTime() {
		return mStartTime;
	}

	public void setmStartTime(String mStartTime) {
		this.mStartTime = mStartTime;
	}

	public String getmSponsorType() {
		return mSponsorType;
	}

	public void setmSponsorType(String mSponsorType) {
		this.mSponsorType = mSponsorType;
	}

	public String getmVoteType() {
		return mVoteType;
	}

	public void setmVoteType(String mVoteType) {
		this.mVoteType = mVoteType;
	}

	public String getmEndtime() {
		return mEndtime;
	}

	public void setmEndtime(String mEndtime) {
		this.mEndtime = mEndtime;
	}

	public int getmFavoritecount() {
		return mFavoritecount;
	}

	public void setmFavoritecount(int mFavoritecount) {
		this.mFavoritecount = mFavoritecount;
	}

	public int getmSharecount() {
		return mSharecount;
	}

	public void setmSharecount(int mSharecount) {
		this.mSharecount = mSharecount;
	}

	public String getmPartakecount() {
		return mPartakecount;
	}

	public void setmPartakecount(String mPartakecount) {
		this.mPartakecount = mPartakecount;
	}

	public String getmHeadPortrait() {
		return mHeadPortrait;
	}

	public void setmHeadPortrait(String mHeadPortrait) {
		this.mHeadPortrait = mHeadPortrait;
	}

	/**
	 * Returns the stored list itself, so a caller's add or remove also changes this topic's media.
	 */
	public List<SquareMedia> getmMediaList() {
		return mMediaList;
	}

	/**
	 * Keeps the caller's list reference, so later changes made through that reference show up
	 * here.
	 */
	public void setmMediaList(List<SquareMedia> mMediaList) {
		this.mMediaList = mMediaList;
	}

	/**
	 * Prints thirteen fields but skips mVoteStyle and every field declared after mMediaList. The
	 * media list prints through List's toString, which calls SquareMedia.toString on each element,
	 * or prints null if the list is unset.
	 */
	@Override
	public String toString() {
		return "SquareContent [mVoteId=" + mVoteId + ", mUsername=" + mUsername
				+ ", mVoteTitle=" + mVoteTitle + ", mVoteContent="
				+ mVoteContent + ", mStartTime=" + mStartTime
				+ ", mSponsorType=" + mSponsorType + ", mVoteType=" + mVoteType
				+ ", mEndtime=" + mEndtime + ", mFavoritecount="
				+ mFavoritecount + ", mSharecount=" + mSharecount
				+ ", mPartakecount=" + mPartakecount + ", mHeadPortrait="
				+ mHeadPortrait + ", mMediaList=" + mMediaList + "]";
	}

}
