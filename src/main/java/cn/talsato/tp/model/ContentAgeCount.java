/*
 * Holds one option's selection figures for a topic, split over five interval fields beside a
 * total, all as strings, and orders itself by option code.
 */
package cn.talsato.tp.model;

public class ContentAgeCount implements Comparable<ContentAgeCount>
{
	/**
	 * Every field except mInterval50_OTHER starts as an empty string; that one starts null, so its
	 * getter can return null while the others return "".
	 */
	private String mTopicId="";
	private String mSelectedOptionId="";
	private String mTotalSelectedCount="";
	private String mOptionCode="";
	private String mContent="";
	private String mOptionvalue="";
	/**
	 * Interval values are stored as given; nothing checks that they add up to mTotalSelectedCount.
	 */
	private String mInterval0_20="";
	private String mInterval20_30="";
	private String mInterval30_40="";
	private String mInterval40_50="";
	private String mInterval50_OTHER;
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
	public String getmTotalSelectedCount()
	{
		return mTotalSelectedCount;
	}
	public void setmTotalSelectedCount(String mTotalSelectedCount)
	{
		this.mTotalSelectedCount = mTotalSelectedCount;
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
	public String getmOptionvalue()
	{
		return mOptionvalue;
	}
	public void setmOptionvalue(String mOptionvalue)
	{
		this.mOptionvalue = mOptionvalue;
	}
	public String getmInterval0_20()
	{
		return mInterval0_20;
	}
	public void setmInterval0_20(String mInterval0_20)
	{
		this.mInterval0_20 = mInterval0_20;
	}
	public String getmInterval20_30()
	{
		return mInterval20_30;
	}
	public void setmInterval20_30(String mInterval20_30)
	{
		this.mInterval20_30 = mInterval20_30;
	}
	public String getmInterval30_40()
	{
		return mInterval30_40;
	}
	public void setmInterval30_40(String mInterval30_40)
	{
		this.mInterval30_40 = mInterval30_40;
	}
	public String getmInterval40_50()
	{
		return mInterval40_50;
	}
	public void setmInterval40_50(String mInterval40_50)
	{
		this.mInterval40_50 = mInterval40_50;
	}
	
	public String getmInterval50_OTHER()
	{
		return mInterval50_OTHER;
	}
	public void setmInterval50_OTHER(String mInterval50_OTHER)
	{
		this.mInterval50_OTHER = mInterval50_OTHER;
	}
	/**
	 * Orders by option code with String.compareTo, character by character: "A" comes before "B",
	 * and an unset code "" comes before any non-empty code. A code set to null makes sorting throw
	 * NullPointerException.
	 */
	@Override
	public int compareTo(ContentAgeCount another) {
		return this.getmOptionCode().compareTo(another.getmOptionCode()); 
	}
	
	
	
}
