/*
 * Holds the display data for one activity in an organization's list: text for content, per-person
 * votes, participant count, time, organization name and logo, activity and prize details and
 * mDoudouRule, plus a media list and several display flags. It is a plain bean; no field is
 * derived from another and no method does more than get or set. Most String fields start as empty
 * strings, so their getters return "" rather than null until a caller sets null; the media list
 * starts null, the int flag at 0 and the booleans at false.
 */
package cn.talsato.tp.model;

import java.util.List;

/**
 * 组织下活动列表项 Model
 */
public class OrgBalloteAction {
    /**
     * 是否显示组织头像
     */
    private int mIsShowOrgPortrait;

    /**
     * 活动媒体列表
     */
    private List<ImgUrl> mActivityMediaList;

    public List<ImgUrl> getmActivityMediaList() {
        return mActivityMediaList;
    }

    public void setmActivityMediaList(List<ImgUrl> mActivityMediaList) {
        this.mActivityMediaList = mActivityMediaList;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    /**
     * 内容
     */
    private String mContent = "";

    public String getmEcahNumber() {
        return mEcahNumber;
    }

    public void setmEcahNumber(String mEcahNumber) {
        this.mEcahNumber = mEcahNumber;
    }

    /**
     * 每人投多少票
     */
    private String mEcahNumber = "";

    public String getmParticipantNum() {
        return mParticipantNum;
    }

    public void setmParticipantNum(String mParticipantNum) {
        this.mParticipantNum = mParticipantNum;
    }

    /**
     * 参与人数
     */
    private String mParticipantNum = "";

    /**
     * mTimeLong is a plain string; no unit or format is enforced here.
     */
    private String mTimeLong = "";

    public String getmTimeLong() {
        return mTimeLong;
    }

    public void setmTimeLong(String mTimeLong) {
        this.mTimeLong = mTimeLong;
    }

    /**
     * 显示的组织的logo
     */
    private String mOrgLogo = "";

    /**
     * The organization-portrait flag is an int, not a boolean, so callers compare it against
     * numbers; this class does not restrict which values it holds.
     */
    public int getmIsShowOrgPortrait() {
        return mIsShowOrgPortrait;
    }

    public void setmIsShowOrgPortrait(int mIsShowOrgPortrait) {
        this.mIsShowOrgPortrait = mIsShowOrgPortrait;
    }

    public String getmOrgLogo() {
        return mOrgLogo;
    }

    public void setmOrgLogo(String mOrgLogo) {
        this.mOrgLogo = mOrgLogo;
    }

    /**
     * 是否显示活动规则
     */
    private boolean mIsShowActivityRule;

    public boolean ismIsShowActivityRule() {
        return mIsShowActivityRule;
    }

    public void setmIsShowActivityRule(boolean mIsShowActivityRule) {
        this.mIsShowActivityRule = mIsShowActivityRule;
    }

    public String getmActivityDetail() {
        return mActivityDetail;
    }

    public void setmActivityDetail(String mActivityDetail) {
        this.mActivityDetail = mActivityDetail;
    }

    public String getmAwardDetail() {
        return mAwardDetail;
    }

    public void setmAwardDetail(String mAwardDetail) {
        this.mAwardDetail = mAwardDetail;
    }

    //活动详情
    private String mActivityDetail = "";
    //活动奖品
    private String mAwardDetail = "";

    /**
     * Kept as text like the other counts; nothing here parses it into a number.
     */
    public String getmPeaIncreaseType() {
        return mPeaIncreaseType;
    }

    public void setmPeaIncreaseType(String mPeaIncreaseType) {
        this.mPeaIncreaseType = mPeaIncreaseType;
    }

    /**
     * 送豆豆数（赠送总数）
     */
    private String mPeaIncreaseType = "";

    public String getmDoudouRule() {
        return mDoudouRule;
    }

    public void setmDoudouRule(String mDoudouRule) {
        this.mDoudouRule = mDoudouRule;
    }

    private String mDoudouRule = "";
    //是否创建组织活动
    private String mIsHasActivity = "";

    /**
     * mIsHasActivity is a String flag, not a boolean, so its meaning depends entirely on the text
     * a caller stores.
     */
    public String getmIsHasActivity() {
        return mIsHasActivity;
    }

    public void setmIsHasActivity(String mIsHasActivity) {
        this.mIsHasActivity = mIsHasActivity;
    }

    private String mOrgName = "";

    public String getmOrgName() {
        return mOrgName;
    }

    public void setmOrgName(String mOrgName) {
        this.mOrgName = mOrgName;
    }

    /**
     * 我的最爱
     */
    private boolean mMyFavorite;

    public boolean ismMyFavorite() {
        return mMyFavorite;
    }

    public void setmMyFavorite(boolean mMyFavorite) {
        this.mMyFavorite = mMyFavorite;
    }
}
