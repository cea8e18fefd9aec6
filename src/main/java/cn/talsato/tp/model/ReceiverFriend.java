/*
 * Holds the fields of one server push message: its title, message and jump types, topic and
 * vote-user ids, sponsor type, and display details of the vote. It is a plain bean with no
 * parsing; callers set every field. Ids and the partake count are kept as strings, while the style
 * and type fields are ints.
 */
package cn.talsato.tp.model;

/**
 * 融云 服务端推送实体接收消息
 */
public class ReceiverFriend {
    private String mHeadportrait;

    public String getmHeadportrait() {
        return mHeadportrait;
    }

    public void setmHeadportrait(String mHeadportrait) {
        this.mHeadportrait = mHeadportrait;
    }

    public String getmPartakeCount() {
        return mPartakeCount;
    }

    public void setmPartakeCount(String mPartakeCount) {
        this.mPartakeCount = mPartakeCount;
    }

    private String mPartakeCount;

    public int getmVoteStyle() {
        return mVoteStyle;
    }

    public void setmVoteStyle(int mVoteStyle) {
        this.mVoteStyle = mVoteStyle;
    }

    private int mVoteStyle;//VoteStyle

    public Boolean getmAnonymous() {
        return mAnonymous;
    }

    public void setmAnonymous(Boolean mAnonymous) {
        this.mAnonymous = mAnonymous;
    }

    /**
     * Boxed Boolean, so it is null until set, and unboxing the result of getmAnonymous then throws
     * NullPointerException.
     */
    private Boolean mAnonymous;//是否匿名

    public String getmTopicId() {
        return mTopicId;
    }

    public void setmTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    /**
     * Stored as a String, unlike the int topic ids in DynmicFriend and Parket_No_Reader, so code
     * comparing ids across them must convert.
     */
    private String mTopicId;//topicId

    public String getmVoteUserId() {
        return mVoteUserId;
    }

    public void setmVoteUserId(String mVoteUserId) {
        this.mVoteUserId = mVoteUserId;
    }

    public String getmVoteUserName() {
        return mVoteUserName;
    }

    public void setmVoteUserName(String mVoteUserName) {
        this.mVoteUserName = mVoteUserName;
    }

    /**
     * 请求说话的人的id
     */
    private String mVoteUserId;

    /**
     * 请求说话的人的姓名
     */
    private String mVoteUserName;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * 推送的标题
     */
    private String mTitle;

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * 消息类型
     */
    private int mType;

    public int getmSkipType() {
        return mSkipType;
    }

    public void setmSkipType(int mSkipType) {
        this.mSkipType = mSkipType;
    }

    /**
     * 分类型跳转
     */
    private int mSkipType;

    /**
     * type and mType are separate fields with separate accessors; setting one never changes the
     * other.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public int getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    /**
     * Defaults to 0 until set, so this class cannot tell an unset value from a real 0.
     */
    private int parentCommentId;

    public int getSponsorType() {
        return sponsorType;
    }

    public void setSponsorType(int sponsorType) {
        this.sponsorType = sponsorType;
    }

    private int sponsorType;//发起人类型

}
