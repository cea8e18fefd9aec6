/*
 * Holds the result of a submit call, filled through setters. The data arrives either as an integer
 * in mData or as text in uData, so a reader uses the field that matches the request it made.
 */
package cn.talsato.tp.model;

/**
 * 提交操作的结果：status 中的 code、status 和 data（整数或文本）
 */
public class PostResult {
	private int mCode;
	private int mStatus;
	private int mData;
	private String uData;

	public int getmCode() {
		return mCode;
	}

	public void setmCode(int mCode) {
		this.mCode = mCode;
	}

	public int getmStatus() {
		return mStatus;
	}

	public void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public int getmData() {
		return mData;
	}

	public void setmData(int mData) {
		this.mData = mData;
	}

	public String getuData() {
		return uData;
	}

	public void setuData(String uData) {
		this.uData = uData;
	}
}
