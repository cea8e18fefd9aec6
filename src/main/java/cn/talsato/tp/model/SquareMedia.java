/*
 * Describes one media file by its type, full path, thumbnail path and an enabled flag, and is
 * Serializable so an instance can be written out whole.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

/**
 * 广场 文件
 */
@SuppressWarnings("serial")
public class SquareMedia implements Serializable {
	private String mType; // 文件类型
	private String mFullPath; // 文件路径
	private String mThumbPath; // 缩略路径
	/**
	 * Defaults to false, so a new instance reads as not enabled until it is set.
	 */
	private boolean mIsEnable; // 是否可用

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

	public boolean ismIsEnable() {
		return mIsEnable;
	}

	public void setmIsEnable(boolean mIsEnable) {
		this.mIsEnable = mIsEnable;
	}

	/**
	 * Prints all four fields, and SquareContent.toString uses it to show each entry of its media
	 * list.
	 */
	@Override
	public String toString() {
		return "SquareMedia [mType=" + mType + ", mFullPath=" + mFullPath
				+ ", mThumbPath=" + mThumbPath + ", mIsEnable=" + mIsEnable
				+ "]";
	}
}
