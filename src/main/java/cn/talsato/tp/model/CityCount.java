/*
 * Holds one option's per-province selection figures for a topic, all as strings, and orders itself
 * by option code.
 */
package cn.talsato.tp.model;

public class CityCount implements Comparable<CityCount>
{
	/**
	 * No field here has an initializer, so every getter returns null until its setter is called.
	 */
	private String mTopicId;
	private String mSelectedOptionId;
	private String mContent;
	private String mOptionCode;
	private String mProvince;
	private String mProvinceName;
	private String mProvinceCount;
	private String mTotalSelectedCount;
	public String getmTopicId()
	{
		return mTopicId;
	}
	public void setmTopicId(String mTopicId)
	{
		this.mTopicId = mTopicId;
	}
	public String getmSelectedOptionId()
	{
		return mSelectedOptionId;
	}
	public void setmSelectedOptionId(String mSelectedOptionId)
	{
		this.mSelectedOptionId = mSelectedOptionId;
	}
	public String getmOptionCode()
	{
		return mOptionCode;
	}
	public void setmOptionCode(String mOptionCode)
	{
		this.mOptionCode = mOptionCode;
	}
	public String getmContent()
	{
		return mContent;
	}
	public void setmContent(String mContent)
	{
		this.mContent = mContent;
	}
	public String getmProvince()
	{
		return mProvince;
	}
	public void setmProvince(String mProvince)
	{
		this.mProvince = mProvince;
	}
	public String getmProvinceName()
	{
		return mProvinceName;
	}
	public void setmProvinceName(String mProvinceName)
	{
		this.mProvinceName = mProvinceName;
	}
	public String getmProvinceCount()
	{
		return mProvinceCount;
	}
	public void setmProvinceCount(String mProvinceCount)
	{
		this.mProvinceCount = mProvinceCount;
	}
	public String getmTotalSelectedCount()
	{
		return mTotalSelectedCount;
	}
	public void setmTotalSelectedCount(String mTotalSelectedCount)
	{
		this.mTotalSelectedCount = mTotalSelectedCount;
	}
	/**
	 * Compares option codes as strings, character by character: "10" sorts before "9" because '1'
	 * is less than '9'. Both objects need a non-null option code, since calling compareTo on a
	 * null code throws NullPointerException, and the counts play no part in the order.
	 */
	@Override
	public int compareTo(CityCount another) {
		return this.getmOptionCode().compareTo(another.getmOptionCode()); 
	}
}
