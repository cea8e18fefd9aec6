/*
 * Holds one activity entry of the circle feed: a vote topic's title, who started it and when, its
 * vote, topic and organization ids, display style, anonymity and counts. It is a plain bean with
 * no parsing or logic; callers fill it through the setters and read it back through the getters,
 * and no field is derived from another. Numeric fields default to zero, booleans to false and
 * strings to null until set.
 */
package cn.talsato.tp.model;

/**
 * 我的圈子-动态
 */
public class DynmicFriend {
    private String mTopicTitle;//投票名
    private String mStartTime; //投票在哪个时间发起
    private String mUserName; //谁发起的投票
    private int mVoteId;//投票的id
    private int mOrgId;
    private boolean partake;

    private int voteStyle;//投票样式
    private boolean anonymous;
    private int sponsorType;//发起人类型

    public int getSponsorType() {
        return sponsorType;
    }

    public void setSponsorType(int sponsorType) {
        this.sponsorType = sponsorType;
    }

    public boolean isPartake() {
        return partake;
    }

    public void setPartake(boolean partake) {
        this.partake = partake;
    }

    public int getVoteStyle() {
        return voteStyle;
    }

    public void setVoteStyle(int voteStyle) {
        this.voteStyle = voteStyle;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public int getmOrgId() {
        return mOrgId;
    }

    public void setmOrgId(int mOrgId) {
        this.mOrgId = mOrgId;
    }

    /**
     * mTopicId is declared below these accessors; it is a separate value from mVoteId and nothing
     * keeps the two in step.
     */
    public int getmTopicId() {
        return mTopicId;
    }

    public void setmTopicId(int mTopicId) {
        this.mTopicId = mTopicId;
    }

    private int mTopicId;

    public String getmTopicTitle() {
        return mTopicTitle;
    }

    public void setmTopicTitle(String mTopicTitle) {
        this.mTopicTitle = mTopicTitle;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public int getmVoteId() {
        return mVoteId;
    }

    public void setmVoteId(int mVoteId) {
        this.mVoteId = mVoteId;
    }

    /**
     * Start and end times are stored as strings exactly as supplied; nothing here parses them or
     * checks that mEndTime follows mStartTime.
     */
    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getmVoteContent() {
        return mVoteContent;
    }

    public void setmVoteContent(String mVoteContent) {
        this.mVoteContent = mVoteContent;
    }

    public String getmVoteTitle() {
        return mVoteTitle;
    }

    public void setmVoteTitle(String mVoteTitle) {
        this.mVoteTitle = mVoteTitle;
    }

    private String mEndTime;
    private String mVoteContent;
    private String mVoteTitle;
    /**
     * These counters are plain ints; nothing here increments them or stops a negative value being
     * set.
     */
    private int mFavoriteCount;
    private int mShareCount;
    private int mPartakeCount;

    public int getmFavoriteCount() {
        return mFavoriteCount;
    }

    public void setmFavoriteCount(int mFavoriteCount) {
        this.mFavoriteCount = mFavoriteCount;
    }

    public int getmShareCount() {
        return mShareCount;
    }

    public void setmShareCount(int mShareCount) {
        this.mShareCount = mShareCount;
    }

    public int getmPartakeCount() {
        return mPartakeCount;
    }

    public void setmPartakeCount(int mPartakeCount) {
        this.mPartakeCount = mPartakeCount;
    }

}
