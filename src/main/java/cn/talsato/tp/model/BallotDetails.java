/*
 * Holds a friend's profile and the tallies of events and votes shared between that friend and the
 * current user, as a plain bean with one getter and one setter per field. Profile text fields
 * start empty and the four counters start at 0; toString prints the profile fields and mRelation
 * only.
 */
package cn.talsato.tp.model;

public class BallotDetails {

	private int mUserId;//好友id
	private String mHeadPortrait="";//好友头像
	private String mNickName="";//好友昵称
	private String mSex="";//好友性别
	private String mAddressId="";//地区id
	private String mAddressName="";//地区名称
	private String mTradeId="";//行业id
	private String mTradeName="";//行业名称
	private String mTel="";//电话
	/**
	 * An int code whose default 0 matches the first listed source, so an object never given a
	 * value reads as that source.
	 */
	private int mRelation;//添加好友来源:0加好友，-1解掉，1:扫一扫,2摇一摇,3手机通讯录,4公开聚会,5线上活动,6线下活动,7投票
	/**
	 * The four counters are independent ints, each set on its own; nothing here totals them or
	 * keeps them non-negative.
	 */
	private int mActNum2Him=0;//参与他聚会数
	private int mActNum2me=0;//参与我聚会数
	private int mVoteNum2Him=0;//参与他投票数
	private int mVoteNum2me = 0;//参与我投票数
	
	
	public int getmActNum2Him() {
		return mActNum2Him;
	}
	public void setmActNum2Him(int mActNum2Him) {
		this.mActNum2Him = mActNum2Him;
	}
	public int getmActNum2me() {
		return mActNum2me;
	}
	public void setmActNum2me(int mActNum2me) {
		this.mActNum2me = mActNum2me;
	}
	public int getmVoteNum2Him() {
		return mVoteNum2Him;
	}
	public void setmVoteNum2Him(int mVoteNum2Him) {
		this.mVoteNum2Him = mVoteNum2Him;
	}
	public int getmVoteNum2me() {
		return mVoteNum2me;
	}
	public void setmVoteNum2me(int mVoteNum2me) {
		this.mVoteNum2me = mVoteNum2me;
	}
	public int getmUserId() {
		return mUserId;
	}
	public void setmUserId(int mUserId) {
		this.mUserId = mUserId;
	}
	public String getmHeadPortrait() {
		return mHeadPortrait;
	}
	public void setmHeadPortrait(String mHeadPortrait) {
		this.mHeadPortrait = mHeadPortrait;
	}
	public String getmNickName() {
		return mNickName;
	}
	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}
	public String getmSex() {
		return mSex;
	}
	public void setmSex(String mSex) {
		this.mSex = mSex;
	}
	public String getmAddressId() {
		return mAddressId;
	}
	public void setmAddressId(String mAddressId) {
		this.mAddressId = mAddressId;
	}
	public String getmAddressName() {
		return mAddressName;
	}
	public void setmAddressName(String mAddressName) {
		this.mAddressName = mAddressName;
	}
	public String getmTradeId() {
		return mTradeId;
	}
	public void setmTradeId(String mTradeId) {
		this.mTradeId = mTradeId;
	}
	public String getmTradeName() {
		return mTradeName;
	}
	public void setmTradeName(String mTradeName) {
		this.mTradeName = mTradeName;
	}
	public String getmTel() {
		return mTel;
	}
	public void setmTel(String mTel) {
		this.mTel = mTel;
	}
	public int getmRelation() {
		return mRelation;
	}
	public void setmRelation(int mRelation) {
		this.mRelation = mRelation;
	}
	/**
	 * Leaves out the four activity and vote counters, so logged output does not show them; an
	 * empty text field prints as nothing after its equals sign.
	 */
	@Override
	public String toString() {
		return "BallotDetails [mUserId=" + mUserId + ", mHeadPortrait="
				+ mHeadPortrait + ", mNickName=" + mNickName + ", mSex=" + mSex
				+ ", mAddressId=" + mAddressId + ", mAddressName="
				+ mAddressName + ", mTradeId=" + mTradeId + ", mTradeName="
				+ mTradeName + ", mTel=" + mTel + ", mRelation=" + mRelation
				+ "]";
	}
	
	
}
