/*
 * Carries one row of option-selection counts, split into male and female, together with its score
 * interval, and orders rows by that interval. Every value is stored as a String: the first three
 * fields start as null and the rest as empty strings. Sorting a list of these, as with
 * Collections.sort, calls compareTo, which needs each interval to hold an integer.
 */
package cn.talsato.tp.model;

public class SexCount implements Comparable<SexCount> {
	private String mScoreInterval; // 分数区间
	private String mSelectManCount; // 男性选取次数
	private String mSelectWomanCount; // 女性选取次数
	private String mTopicId = ""; // 话题id
	private String mSelectedOptionId = ""; // 串联选项id
	private String mOptionCode = ""; // 选项编号
	private String mContent = ""; // 选项内容
	private String mTotalSelectCount = ""; // 总被选取次数
	private String mMan = "";// 男性
	private String mWoman = "";// 女性

	public String getmScoreInterval() {
		return mScoreInterval;
	}

	public void setmScoreInterval(String mScoreInterval) {
		this.mScoreInterval = mScoreInterval;
	}

	public String getmSelectManCount() {
		return mSelectManCount;
	}

	public void setmSelectManCount(String mSelectManCount) {
		this.mSelectManCount = mSelectManCount;
	}

	public String getmSelectWomanCount() {
		return mSelectWomanCount;
	}

	public void setmSelectWomanCount(String mSelectWomanCount) {
		this.mSelectWomanCount = mSelectWomanCount;
	}

	public String getmTopicId() {
		return mTopicId;
	}

	public void setmTopicId(String mTopicId) {
		this.mTopicId = mTopicId;
	}

	public String getmSelectedOptionId() {
		return mSelectedOptionId;
	}

	public void setmSelectedOptionId(String mSelectedOptionId) {
		this.mSelectedOptionId = mSelectedOptionId;
	}

	public String getmOptionCode() {
		return mOptionCode;
	}

	public void setmOptionCode(String mOptionCode) {
		this.mOptionCode = mOptionCode;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmTotalSelectCount() {
		return mTotalSelectCount;
	}

	public void setmTotalSelectCount(String mTotalSelectCount) {
		this.mTotalSelectCount = mTotalSelectCount;
	}

	public String getmMan() {
		return mMan;
	}

	public void setmMan(String mMan) {
		this.mMan = mMan;
	}

	public String getmWoman() {
		return mWoman;
	}

	public void setmWoman(String mWoman) {
		this.mWoman = mWoman;
	}

	@Override
	public int compareTo(SexCount another) {
		return Integer.parseInt(this.getmScoreInterval())
				- Integer.parseInt(another.getmScoreInterval());
	}
}
