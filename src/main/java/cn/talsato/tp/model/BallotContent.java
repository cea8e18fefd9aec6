/*
 * Holds one option of a ballot as a mutable bean that can be serialized and sorted. Values are
 * strings, except the checkbox flag and the two int range bounds, and ordering uses only mCode.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

public class BallotContent implements Comparable<BallotContent>,Serializable{

	private String mValue="";//投票项内容
	private String mPartakeCount="";//参与数
	private String mSelectUserCount="";//选中数
	private String mContent = "";//选项内容
	private String mMediaPath="";//文件路径
	private boolean mEnable = false;//是否显示选选框
	private String mCode = "";//编码
	/**
	 * Both bounds default to 0, so an unset range has min equal to max.
	 */
	private int minValue = 0;//日期的最小值
	private int maxValue = 0;//日期的最大值
	
	public String getmPartakeCount() {
		return mPartakeCount;
	}
	public void setmPartakeCount(String mPartakeCount) {
		this.mPartakeCount = mPartakeCount;
	}
	public String getmValue() {
		return mValue;
	}
	public void setmValue(String mValue) {
		this.mValue = mValue;
	}
	public String getmSelectUserCount() {
		return mSelectUserCount;
	}
	public void setmSelectUserCount(String mSelectUserCount) {
		this.mSelectUserCount = mSelectUserCount;
	}
	public String getmContent() {
		return mContent;
	}
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
	public String getmMediaPath() {
		return mMediaPath;
	}
	public void setmMediaPath(String mMediaPath) {
		this.mMediaPath = mMediaPath;
	}
	public boolean ismEnable() {
		return mEnable;
	}
	public void setmEnable(boolean mEnable) {
		this.mEnable = mEnable;
	}
	public String getmCode() {
		return mCode;
	}
	public void setmCode(String mCode) {
		this.mCode = mCode;
	}
	public int getMinValue() {
		return minValue;
	}
	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}
	public int getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
	/**
	 * Orders by String.compareTo on mCode, which compares characters, not numbers: "10" sorts
	 * before "9" because '1' precedes '9'. A null mCode on either side throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(BallotContent another) {
		return  (this.getmCode().compareTo(another.getmCode()));
	}
	
	
}
