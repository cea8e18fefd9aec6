/*
 * Holds what one shown picture needs: its image URL, an optional decoded Bitmap, a like flag with
 * a like count, and a user name plus whether to show it.
 */
package cn.talsato.tp.model;

import android.graphics.Bitmap;

public class ShowPic {
	private boolean mIsDianZan;// 代表是否点过赞
	/**
	 * Defaults are name hidden, empty user name, no URL and zero likes, while mIsDianZan and
	 * mBitmap start as false and null.
	 */
	private boolean mIsShowName = false;
	private String mUserName = "";
	private String mImgUrl = null;
	private Bitmap mBitmap;
	private int mDianZanNum = 0;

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

	public String getmImgUrl() {
		return mImgUrl;
	}

	public void setmImgUrl(String mImgUrl) {
		this.mImgUrl = mImgUrl;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public boolean ismIsShowName() {
		return mIsShowName;
	}

	public void setmIsShowName(boolean mIsShowName) {
		this.mIsShowName = mIsShowName;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

}
