/*
 * Holds one option's selection figures for a topic, split into mMan and mWoman beside a total, all
 * as strings that start empty, and orders itself by option code.
 */
package cn.talsato.tp.model;

public class ContentSexCount implements Comparable<ContentSexCount>
{
	private String mTopicId="";
	private String mSelectedOptionId="";
	private String mOptionCode="";
	private String mContent="";
	/**
	 * Named mTotalSelectCount here, while the age and city classes use mTotalSelectedCount.
	 */
	private String mTotalSelectCount="";
	private String mMan="";
	private String mWoman="";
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
	public String getmTotalSelectCount()
	{
		return mTotalSelectCount;
	}
	public void setmTotalSelectCount(String mTotalSelectCount)
	{
		this.mTotalSelectCount = mTotalSelectCount;
	}
	public String getmMan()
	{
		return mMan;
	}
	public void setmMan(String mMan)
	{
		this.mMan = mMan;
	}
	public String getmWoman()
	{
		return mWoman;
	}
	public void setmWoman(String mWoman)
	{
		this.mWoman = mWoman;
	}
	/**
	 * Uses the same ordering as ContentAgeCount: by option code as a string, with a null code
	 * throwing NullPointerException.
	 */
	@Override
	public int compareTo(ContentSexCount another) {
		return this.getmOptionCode().compareTo(another.getmOptionCode()); 
	}
}
