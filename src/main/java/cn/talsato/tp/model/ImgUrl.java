/*
 * Describes one media item of an activity: full and thumbnail paths, its type, who published it
 * and when, whether it may be deleted, and its like state and count. It implements Serializable,
 * and Comparable by publish time, so collections of these items can be sorted with the standard
 * sort methods.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

/**
 * 图片json解析
 */
public class ImgUrl implements Serializable, Comparable<ImgUrl> {

    private String mPuhlishTime;
    private String mUserName; //图片来源

    public String getmPuhlishTime() {
        return mPuhlishTime;
    }

    public void setmPuhlishTime(String mPuhlishTime) {
        this.mPuhlishTime = mPuhlishTime;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmActMediaId() {
        return mActMediaId;
    }

    public void setmActMediaId(String mActMediaId) {
        this.mActMediaId = mActMediaId;
    }

    public boolean ismIsDianZan() {
        return mIsDianZan;
    }

    public void setmIsDianZan(boolean mIsDianZan) {
        this.mIsDianZan = mIsDianZan;
    }

    public int getmDianZanNum() {
        return mDianZanNum;
    }

    public void setmDianZanNum(int mDianZanNum) {
        this.mDianZanNum = mDianZanNum;
    }

    private String mActMediaId; //媒体ID
    private boolean mIsDianZan; //点赞判断
    private int mDianZanNum; //点赞的数量
    private String mType; // 图片类型

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmFullPath() {
        return mFullPath;
    }

    public void setmFullPath(String mFullPath) {
        this.mFullPath = mFullPath;
    }

    public String getmThumbPath() {
        return mThumbPath;
    }

    public void setmThumbPath(String mThumbPath) {
        this.mThumbPath = mThumbPath;
    }

    private String mFullPath; // 图片地址fullpath
    private String mThumbPath; // 图片compath地址

    public boolean ismIsEnable() {
        return mIsEnable;
    }

    public void setmIsEnable(boolean mIsEnable) {
        this.mIsEnable = mIsEnable;
    }

    private boolean mIsEnable;//是否可以删除图片

    /**
     * Compares the publish-time strings lexicographically, so the order follows the characters of
     * the text, not a parsed time. Both items need a non-null publish time: a null here throws
     * NullPointerException on the call, and a null in another makes String.compareTo throw as
     * well.
     */
    @Override
    public int compareTo(ImgUrl another) {
        /**
         * 根据发布时间排序（升序）
         */
        return this.getmPuhlishTime().compareTo(another.getmPuhlishTime());
    }
}
