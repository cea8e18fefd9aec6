/*
 * Carries eleven independent int counters, each with a plain getter and setter and no parsing,
 * checking or derived value.
 */
package cn.talsato.tp.model;

public class Allmessagenum {

    /**
     * All counters start at 0 and stay there until their setter runs, so 0 can mean either a real
     * zero or a value never set. Nothing here rejects negatives or keeps any total across the
     * fields.
     */
    private int mVoteCount;
    private int mReplyNum;
    private int mOtherNum;
    private int mOverNum;
    private int mRemindNum;
    private int mOrgFansNum;
    private int mPeasPresentNum;
    private int mPeasNum;
    private int mUnvoteCommentNum;
    private int mMineActivityNum;
    private int mOverActivityNum;

    /**
     * Getters return the stored value as is; no counter is computed from the others.
     */
    public int getmOverActivityNum() {
        return mOverActivityNum;
    }

    public void setmOverActivityNum(int mOverActivityNum) {
        this.mOverActivityNum = mOverActivityNum;
    }

    public int getmMineActivityNum() {
        return mMineActivityNum;
    }

    public void setmMineActivityNum(int mMineActivityNum) {
        this.mMineActivityNum = mMineActivityNum;
    }

    public int getmUnvoteCommentNum() {
        return mUnvoteCommentNum;
    }

    public void setmUnvoteCommentNum(int mUnvoteCommentNum) {
        this.mUnvoteCommentNum = mUnvoteCommentNum;
    }

    public int getmPeasNum() {
        return mPeasNum;
    }

    public void setmPeasNum(int mPeasNum) {
        this.mPeasNum = mPeasNum;
    }

    public int getmPeasPresentNum() {
        return mPeasPresentNum;
    }

    public void setmPeasPresentNum(int mPeasPresentNum) {
        this.mPeasPresentNum = mPeasPresentNum;
    }

    public int getmOrgFansNum() {
        return mOrgFansNum;
    }

    public void setmOrgFansNum(int mOrgFansNum) {
        this.mOrgFansNum = mOrgFansNum;
    }

    public int getmRemindNum() {
        return mRemindNum;
    }

    public void setmRemindNum(int mRemindNum) {
        this.mRemindNum = mRemindNum;
    }

    public int getmOverNum() {
        return mOverNum;
    }

    public void setmOverNum(int mOverNum) {
        this.mOverNum = mOverNum;
    }

    public int getmOtherNum() {
        return mOtherNum;
    }

    public void setmOtherNum(int mOtherNum) {
        this.mOtherNum = mOtherNum;
    }

    public int getmReplyNum() {
        return mReplyNum;
    }

    public void setmReplyNum(int mReplyNum) {
        this.mReplyNum = mReplyNum;
    }

    public int getmVoteCount() {
        return mVoteCount;
    }

    /**
     * Plain assignment; like the other setters it accepts any int, including negative values.
     */
    public void setmVoteCount(int mVoteCount) {
        this.mVoteCount = mVoteCount;

    }
}
