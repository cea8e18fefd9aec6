/*
 * Holds one vote or activity record as a plain mutable bean: private fields, each with one getter
 * and one setter, and no logic linking them. String fields start as empty strings, list fields
 * start as empty ArrayLists, and int and boolean fields start at 0 and false, so a new object can
 * be read without null checks until a setter passes null. The same object covers both the vote
 * (title, type, style, options, timing) and an attached activity, described by two parallel field
 * groups, the mAct* fields and the mOrg* fields. No accessor validates, parses or copies its
 * argument, so setters may be called in any order.
 */
package cn.talsato.tp.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BallotActivity {

	private String mVoteId="";//投票或活动的id
	private String mUserId="";//投票人ms账号
	private boolean mAnonymous;//是否匿名
	private String mUserName="";//投票人昵称
	private String mVoteTitle="";//投票主题
	private String mVoteContent = "";//投票描述
	/**
	 * Dates and times here and in the later fields are kept as text, so their format is whatever
	 * the setter receives, and nothing in this class orders them or checks ranges.
	 */
	private String mStartTime="";//投票开始时间
	/**
	 * The type code is held as text, so a check for type 2 has to compare with the string "2";
	 * nothing in this class converts it.
	 */
	private String mVoteType="";//投票性质 前台查询如果投票类型为2时，需要一起传rewardtype奖励绵能类型 2:绵能奖励
	private String mEndTime="";//投票结束时间
	/**
	 * Counts are mixed: this and mCommentCount are Strings, while mFavoriteCount and mShareCount
	 * are ints, so arithmetic on the String counts needs parsing first, and their empty default
	 * parses to no number.
	 */
	private String mPartakeCount="";//参与数
	private String mHeadPortrait="";//投票主头像;
	private String mSponsorType="";//发起人身份(0:个人,1:组织)
	private int mFavoriteCount;//投票点赞数
	private int mShareCount;//分享数
	private boolean mMyFavorite;//是否点赞
	private String mCommentCount="";//评论数
	/**
	 * Each attachment is a string-to-string map whose keys this class does not fix; the list
	 * starts empty, so iterating it on a new object does nothing.
	 */
	private List<Map<String,String>> mediaList = new ArrayList<Map<String,String>>();//附件对象
	/**
	 * Kept apart from mediaList: a record can carry raw attachment maps and typed SquareMedia
	 * entries at once, and nothing keeps the two lists in step.
	 */
	private List<SquareMedia> mSquareMedias = new ArrayList<SquareMedia>();
	private boolean mCanBeDel;//是否能删除
	private String mMrsRight="";//权限
	/**
	 * Free text; no fixed set of values is enforced here.
	 */
	private String mVoteStyle = "";//投票形式 ：文字、数字、图片
	/**
	 * Stored as a boolean, so the 1/0 form named in the comment has to be converted by whatever
	 * fills this object.
	 */
	private boolean mPartake;//是否已参与：1:是 0:否
	private String mIsHasActivity = "";//是否有活动
	/**
	 * An int id, unlike the String mUserId, so its default 0 is also what an unset value reads as.
	 */
	private int mVoteUserId;//投票人ID
	private String mAnswer="";//答辩时间
	private String mOptions="";//投票选项
	private String mTopic="";//投票选举职务题目
	private String mPublishDate="";//投票公式日期
	private String mEndDate = "";//选举结束日期
	private String mFans="";//是否允许加粉(0:禁止,1:允许)
	/**
	 * Both selections stay as single comma-joined strings; nothing here splits them, and the empty
	 * default holds no entries.
	 */
	private String mPhoneNumList="";//短信邀请的好友手机号逗号分隔
	private String mGroups="";//选择的部门或群组的id逗号分隔
	private String mParticipantNum="";//人数
	private String mEarchNum="";//每人
	/**
	 * Holds one of the letter codes as text; no check rejects other values.
	 */
	private String mFeeType="";//费用分摊类型（a:AA分摊;b:我买单;c:对方买单）
	private String mActType="";//活动类型
	private String mActAddress="";//活动地点
	private String mContent="";//活动补充说明
	private String mActStartTime="";//活动开始时间
	private String mActEndTime="";//活动结束时间
	private String mRemainNum="";//剩余名额
	private String mOrgActType="";//活动类型(公开聚会描述)
	private String mOrgActDescription="";//活动说明(公开聚会活动说明)
	private String mOrgActAddress="";//活动地址(公开聚会的地址)
	private String mOrgStartTime="";//开始时间(公开聚会开始时间)
	private String mOrgEndTime="";//结束时间（公开聚会结束时间）
	private String mOrgRemainNum="";//剩余名额（公开聚会余留数量）
	/**
	 * Participants as ParticipateUser objects; the list starts empty and is shared by reference
	 * through its getter and setter.
	 */
	private List<ParticipateUser> parketers = new ArrayList<ParticipateUser>();//投票参与人
	private List<Map<String, String>> mActMediaList = new ArrayList<Map<String,String>>();
	/**
	 * Defaults to 0, the first value in the comment's code, so an object never given this value
	 * reads as that case.
	 */
	private int mPeaIncreaseType;//绵能升值 0不足 1足
	
	
	public int getmPeaIncreaseType() {
		return mPeaIncreaseType;
	}
	public void setmPeaIncreaseType(int mPeaIncreaseType) {
		this.mPeaIncreaseType = mPeaIncreaseType;
	}
	/**
	 * Returns the stored list itself, so adding to the result changes this object.
	 */
	public List<Map<String, String>> getmActMediaList() {
		return mActMediaList;
	}
	/**
	 * Keeps the caller's list rather than a copy; passing null replaces the empty default, and
	 * later getters then return null.
	 */
	public void setmActMediaList(List<Map<String, String>> mActMediaList) {
		this.mActMediaList = mActMediaList;
	}
	public List<SquareMedia> getmSquareMedias() {
		return mSquareMedias;
	}
	public void setmSquareMedias(List<SquareMedia> mSquareMedias) {
		this.mSquareMedias = mSquareMedias;
	}
	public List<ParticipateUser> getParketers() {
		return parketers;
	}
	public void setParketers(List<ParticipateUser> parketers) {
		this.parketers = parketers;
	}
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
	/**
	 * Returns the text as stored; an unset value is the empty string, not "0".
	 */
	public String getmPartakeCount() {
		return mPartakeCount;
	}
	public void setmPartakeCount(String mPartakeCount) {
		this.mPartakeCount = mPartakeCount;
	}
	public String getmVoteId() {
		return mVoteId;
	}
	public void setmVoteId(String mVoteId) {
		this.mVoteId = mVoteId;
	}
	public String getmUserId() {
		return mUserId;
	}
	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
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
	public String getmHeadPortrait() {
		return mHeadPortrait;
	}
	public void setmHeadPortrait(String mHeadPortrait) {
		this.mHeadPortrait = mHeadPortrait;
	}
	public String getmSponsorType() {
		return mSponsorType;
	}
	public void setmSponsorType(String mSponsorType) {
		this.mSponsorType = mSponsorType;
	}
	public String getmCommentCount() {
		return mCommentCount;
	}
	public void setmCommentCount(String mCommentCount) {
		this.mCommentCount = mCommentCount;
	}
	public List<Map<String, String>> getMediaList() {
		return mediaList;
	}
	/**
	 * Like the other list setters, this stores the given reference, so later changes made through
	 * the caller's list show up here.
	 */
	public void setMediaList(List<Map<String, String>> mediaList) {
		this.mediaList = mediaList;
	}
	public String getmMrsRight() {
		return mMrsRight;
	}
	public void setmMrsRight(String mMrsRight) {
		this.mMrsRight = mMrsRight;
	}
	public String getmVoteStyle() {
		return mVoteStyle;
	}
	public void setmVoteStyle(String mVoteStyle) {
		this.mVoteStyle = mVoteStyle;
	}
	public String getmIsHasActivity() {
		return mIsHasActivity;
	}
	public void setmIsHasActivity(String mIsHasActivity) {
		this.mIsHasActivity = mIsHasActivity;
	}
	public int getmVoteUserId() {
		return mVoteUserId;
	}
	public void setmVoteUserId(int mVoteUserId) {
		this.mVoteUserId = mVoteUserId;
	}
	public String getmAnswer() {
		return mAnswer;
	}
	public void setmAnswer(String mAnswer) {
		this.mAnswer = mAnswer;
	}
	public String getmOptions() {
		return mOptions;
	}
	public void setmOptions(String mOptions) {
		this.mOptions = mOptions;
	}
	public String getmTopic() {
		return mTopic;
	}
	public void setmTopic(String mTopic) {
		this.mTopic = mTopic;
	}
	public String getmPublishDate() {
		return mPublishDate;
	}
	public void setmPublishDate(String mPublishDate) {
		this.mPublishDate = mPublishDate;
	}
	public String getmEndDate() {
		return mEndDate;
	}
	public void setmEndDate(String mEndDate) {
		this.mEndDate = mEndDate;
	}
	public String getmFans() {
		return mFans;
	}
	public void setmFans(String mFans) {
		this.mFans = mFans;
	}
	public String getmPhoneNumList() {
		return mPhoneNumList;
	}
	public void setmPhoneNumList(String mPhoneNumList) {
		this.mPhoneNumList = mPhoneNumList;
	}
	public String getmGroups() {
		return mGroups;
	}
	public void setmGroups(String mGroups) {
		this.mGroups = mGroups;
	}
	public String getmParticipantNum() {
		return mParticipantNum;
	}
	public void setmParticipantNum(String mParticipantNum) {
		this.mParticipantNum = mParticipantNum;
	}
	public String getmEarchNum() {
		return mEarchNum;
	}
	public void setmEarchNum(String mEachNum) {
		this.mEarchNum = mEachNum;
	}
	public String getmFeeType() {
		return mFeeType;
	}
	public void setmFeeType(String mFeeType) {
		this.mFeeType = mFeeType;
	}
	public String getmActType() {
		return mActType;
	}
	public void setmActType(String mActType) {
		this.mActType = mActType;
	}
	public String getmActAddress() {
		return mActAddress;
	}
	public void setmActAddress(String mActAddress) {
		this.mActAddress = mActAddress;
	}
	public String getmContent() {
		return mContent;
	}
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
	public String getmActStartTime() {
		return mActStartTime;
	}
	public void setmActStartTime(String mActStartTime) {
		this.mActStartTime = mActStartTime;
	}
	public String getmActEndTime() {
		return mActEndTime;
	}
	public void setmActEndTime(String mActEndTime) {
		this.mActEndTime = mActEndTime;
	}
	public String getmRemainNum() {
		return mRemainNum;
	}
	public void setmRemainNum(String mRemainNum) {
		this.mRemainNum = mRemainNum;
	}
	public String getmOrgActType() {
		return mOrgActType;
	}
	public void setmOrgActType(String mOrgActType) {
		this.mOrgActType = mOrgActType;
	}
	public String getmOrgActDescription() {
		return mOrgActDescription;
	}
	public void setmOrgActDescription(String mOrgActDescription) {
		this.mOrgActDescription = mOrgActDescription;
	}
	public String getmOrgActAddress() {
		return mOrgActAddress;
	}
	public void setmOrgActAddress(String mOrgActAddress) {
		this.mOrgActAddress = mOrgActAddress;
	}
	public String getmOrgStartTime() {
		return mOrgStartTime;
	}
	public void setmOrgStartTime(String mOrgStartTime) {
		this.mOrgStartTime = mOrgStartTime;
	}
	public String getmOrgEndTime() {
		return mOrgEndTime;
	}
	public void setmOrgEndTime(String mOrgEndTime) {
		this.mOrgEndTime = mOrgEndTime;
	}
	public String getmOrgRemainNum() {
		return mOrgRemainNum;
	}
	public void setmOrgRemainNum(String mOrgRemainNum) {
		this.mOrgRemainNum = mOrgRemainNum;
	}
	/**
	 * Boolean accessors use the "is" prefix joined to the field name, as in ismAnonymous, and each
	 * flag reads false until set.
	 */
	public boolean ismAnonymous() {
		return mAnonymous;
	}
	public void setmAnonymous(boolean mAnonymous) {
		this.mAnonymous = mAnonymous;
	}
	public boolean ismCanBeDel() {
		return mCanBeDel;
	}
	public void setmCanBeDel(boolean mCanBeDel) {
		this.mCanBeDel = mCanBeDel;
	}
	public boolean ismMyFavorite() {
		return mMyFavorite;
	}
	public void setmMyFavorite(boolean mMyFavorite) {
		this.mMyFavorite = mMyFavorite;
	}
	public boolean ismPartake() {
		return mPartake;
	}
	public void setmPartake(boolean mPartake) {
		this.mPartake = mPartake;
	}	
	
	
}
