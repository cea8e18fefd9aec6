/*
 * Holds one ballot's display data as a mutable, serializable bean: identifiers, owner name, title
 * and content, start and end times, counts kept as text, flags, a list of media maps and a list of
 * MrsRight entries. Each field is read and written only through its own getter and setter, with no
 * checks or conversion. toString prints every field. String fields start as empty strings and both
 * lists start as empty ArrayLists, so a fresh object returns no nulls until a setter is given one.
 */
package cn.talsato.tp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Java serialization writes every field, including both lists, so serializing succeeds only when
 * every element stored in mediaList and mrsRights is itself serializable.
 */
public class BallotTitle implements Serializable{
	
	private boolean mCandy;
	private boolean mMyFavorite;
	private boolean mIsShowAnswer;
	private int mVoteUserId;
	private int mVoteId;
	private int mVoteStyle;
	private int mEachNum;
	private int mEachNumber;
	private int mSponsorType;
	private int mPeaIncreaseType;
	/**
	 * Each String field starts as an empty string rather than null, so getters return "" until a
	 * setter stores something else, null included.
	 */
	private String mUserName="";
	private String mUserId="";
	private String mVoteTitle="";
	private String mVoteContent="";
	private String mStartTime = "";
	private String mVoteType = "";
	private String mEndTime = "";
	/**
	 * These counts are kept as text exactly as set; nothing here checks that they are numeric, so
	 * callers parse them themselves.
	 */
	private String mFavoriteCount="";
	private String mShareCount="";
	private String mParTakeCount="";
	/**
	 * Each media entry is a map from string key to string value; which keys appear is decided by
	 * whoever fills the list.
	 */
	private List<Map<String, String>> mediaList=new ArrayList<Map<String, String>>();
	private String mAnswer="";
	private String mAnonymous="";
	private String mPartake="";
	
	public boolean ismCandy() {
		return mCandy;
	}
	public void setmCandy(boolean mCandy) {
		this.mCandy = mCandy;
	}
	public int getmSponsorType() {
		return mSponsorType;
	}
	public void setmSponsorType(int mSponsorType) {
		this.mSponsorType = mSponsorType;
	}
	public int getmEachNumber() {
		return mEachNumber;
	}
	public void setmEachNumber(int mEachNumber) {
		this.mEachNumber = mEachNumber;
	}
	public int getmPeaIncreaseType() {
		return mPeaIncreaseType;
	}
	public void setmPeaIncreaseType(int mPeaIncreaseType) {
		this.mPeaIncreaseType = mPeaIncreaseType;
	}
	public int getmEachNum() {
		return mEachNum;
	}
	public void setmEachNum(int mEachNum) {
		this.mEachNum = mEachNum;
	}
	public boolean ismMyFavorite() {
		return mMyFavorite;
	}
	public void setmMyFavorite(boolean mMyFavorite) {
		this.mMyFavorite = mMyFavorite;
	}
	public boolean ismIsShowAnswer() {
		return mIsShowAnswer;
	}
	public void setmIsShowAnswer(boolean mIsShowAnswer) {
		this.mIsShowAnswer = mIsShowAnswer;
	}
	/**
	 * Although it is declared among the accessors, it acts like the other fields: it starts as an
	 * empty list and is replaced as a whole by the setter.
	 */
	private List<MrsRight> mrsRights=new ArrayList<MrsRight>();
	/**
	 * Returns the stored list itself, so adding or removing elements through the result changes
	 * this object's state.
	 */
	public List<MrsRight> getMrsRights() {
		return mrsRights;
	}
	/**
	 * Keeps the given reference rather than copying it, so later changes by the caller show up
	 * here; passing null makes getMrsRights return null.
	 */
	public void setMrsRights(List<MrsRight> mrsRights) {
		this.mrsRights = mrsRights;
	}
	
	public String getmUserId() {
		return mUserId;
	}
	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}
	public String getmAnonymous() {
		return mAnonymous;
	}
	public void setmAnonymous(String mAnonymous) {
		this.mAnonymous = mAnonymous;
	}
	public String getmPartake() {
		return mPartake;
	}
	public void setmPartake(String mPartake) {
		this.mPartake = mPartake;
	}
	public String getmAnswer() {
		return mAnswer;
	}
	public void setmAnswer(String mAnswer) {
		this.mAnswer = mAnswer;
	}
	public String getmParTakeCount() {
		return mParTakeCount;
	}
	public void setmParTakeCount(String mParTakeCount) {
		this.mParTakeCount = mParTakeCount;
	}
	public int getmVoteUserId() {
		return mVoteUserId;
	}
	public void setmVoteUserId(int mVoteUserId) {
		this.mVoteUserId = mVoteUserId;
	}
	public int getmVoteId() {
		return mVoteId;
	}
	public void setmVoteId(int mVoteId) {
		this.mVoteId = mVoteId;
	}
	public String getmUserName() {
		return mUserName;
	}
	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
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
	public String getmVoteType() {
		return mVoteType;
	}
	public void setmVoteType(String mVoteType) {
		this.mVoteType = mVoteType;
	}
	public String getmEndTime() {
		return mEndTime;
	}
	public void setmEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}
	public String getmFavoriteCount() {
		return mFavoriteCount;
	}
	public void setmFavoriteCount(String mFavoriteCount) {
		this.mFavoriteCount = mFavoriteCount;
	}
	public String getmShareCount() {
		return mShareCount;
	}
	public void setmShareCount(String mShareCount) {
		this.mShareCount = mShareCount;
	}
	/**
	 * Like getMrsRights, hands out the live list rather than a copy.
	 */
	public List<Map<String, String>> getMediaList() {
		return mediaList;
	}
	public void setMediaList(List<Map<String, String>> mediaList) {
		this.mediaList = mediaList;
	}
	public int getmVoteStyle() {
		return mVoteStyle;
	}
	public void setmVoteStyle(int mVoteStyle) {
		this.mVoteStyle = mVoteStyle;
	}
	/**
	 * Builds the text by plain concatenation; each list prints through its own toString, so a null
	 * list appears as null and each MrsRight prints however that class defines.
	 */
	@Override
	public String toString() {
		return "BallotTitle [mVoteId=" + mVoteId + ", mVoteUserId=" + mVoteUserId + ", mUserName=" + mUserName + ", mUserId=" + mUserId + ", mVoteTitle=" + mVoteTitle
		+ ", mVoteContent=" + mVoteContent + ", mStartTime=" + mStartTime + ", mVoteType=" + mVoteType + ", mEndTime=" + mEndTime + ", mFavoriteCount="
			+ mFavoriteCount + ", mShareCount=" + mShareCount + ", mParTakeCount=" + mParTakeCount + ", mediaList=" + mediaList + ", mVoteStyle=" + mVoteStyle
		+ ", mAnswer=" + mAnswer + ", mIsShowAnswer=" + mIsShowAnswer + ", mAnonymous=" + mAnonymous + ", mPartake=" + mPartake + ", mrsRights=" + mrsRights
		+ ", mMyFavorite=" + mMyFavorite + ", mEachNum=" + mEachNum + ", mEachNumber=" + mEachNumber + ", mSponsorType=" + mSponsorType + ", mPeaIncreaseType="
		+ mPeaIncreaseType + "]";
	}
	
	
	
}
