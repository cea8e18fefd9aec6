/*
 * Carries the details of one organization account, filled entirely through setters with no parsing
 * of its own. mId and mLoginName can be set but have no getter here, so readers see only the name,
 * portrait, description, follow flag and the two counters.
 */
package cn.talsato.tp.model;

/**
 * 机构（企业号）详情
 */
public class OrgDetails {
	private int mId;
	private String mName;
	private String mLoginName;
	private String mPortrait;
	private String mDescription;
	private boolean mFans;// 是否已关注
	/**
	 * Both counters keep the names they have and read 0 until set.
	 */
	private int mActNum2Him;
	private int mVoteNum2Him;

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public void setmLoginName(String mLoginName) {
		this.mLoginName = mLoginName;
	}

	public String getmPortrait() {
		return mPortrait;
	}

	public void setmPortrait(String mPortrait) {
		this.mPortrait = mPortrait;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public boolean ismFans() {
		return mFans;
	}

	public void setmFans(boolean mFans) {
		this.mFans = mFans;
	}

	public int getmActNum2Him() {
		return mActNum2Him;
	}

	public void setmActNum2Him(int mActNum2Him) {
		this.mActNum2Him = mActNum2Him;
	}

	public int getmVoteNum2Him() {
		return mVoteNum2Him;
	}

	public void setmVoteNum2Him(int mVoteNum2Him) {
		this.mVoteNum2Him = mVoteNum2Him;
	}
}
