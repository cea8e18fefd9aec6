/*
 * Holds one vote option's age breakdown, with every value kept as a String and set only through
 * setters; nothing here parses input or computes shares. Instances are ordered by the option's
 * vote count, mOptionvalue, parsed as an integer, so sorting a list puts the least-voted option
 * first.
 */
package cn.talsato.tp.model;

/**
 * 投票年龄统计的model
 * 
 */
public class AgeCount implements Comparable<AgeCount>{

	/** 投票ID */
	private String						mTopicId					= "";

	/** 主题选项ID */
	private String						mSelectedOptionId			= "";

	/** 投票总数 */
	private String						mTotalSelectedCount			= "";

	/** 选项编码,如A，B，C... */
	private String						mOptionCode					= "";

	/** 选项内容 */
	private String						mContent					= "";

	/** 选项投票数 */
	private String						mOptionvalue				= "";


	/** 年龄在0-20占比 */
	private String						mInterval0_20				= "";

	/** 年龄在20-30占比 */
	private String						mInterval20_30				= "";

	/** 年龄在30-40占比 */
	private String						mInterval30_40				= "";

	/** 年龄在40-50占比 */
	private String						mInterval40_50				= "";

	/** 年龄在50以上占比 */
	private String						mInterval50_OTHER;

	/**
	 * The five age count fields have no initializer and start null, like mInterval50_OTHER, while
	 * the other String fields start empty. The getters can therefore return either null or "" for
	 * a value that was never set.
	 */
	private String						mAge20_30Count;
	private String						mAge30_40Count;
	private String						mAge0_20Count;
	private String						mAge40_50Count;
	private String						mAgeAfter50Count;


	/**
	 * mOptionvalue is the only field compareTo reads, so changing it changes where this option
	 * sorts.
	 */
	public String getmOptionvalue () {
		return mOptionvalue;
	}

	public void setmOptionvalue (String mOptionvalue) {
		this.mOptionvalue = mOptionvalue;
	}

	public String getmAge0_20Count (){
		return mAge0_20Count;
	}

	public void setmAge0_20Count (String mAge0_20Count){
		this.mAge0_20Count = mAge0_20Count;
	}

	public String getmAge20_30Count (){
		return mAge20_30Count;
	}

	public void setmAge20_30Count (String mAge20_30Count){
		this.mAge20_30Count = mAge20_30Count;
	}

	public String getmAge30_40Count (){
		return mAge30_40Count;
	}

	public void setmAge30_40Count (String mAge30_40Count){
		this.mAge30_40Count = mAge30_40Count;
	}

	public String getmAge40_50Count (){
		return mAge40_50Count;
	}

	public void setmAge40_50Count (String mAge40_50Count){
		this.mAge40_50Count = mAge40_50Count;
	}

	public String getmAgeAfter50Count (){
		return mAgeAfter50Count;
	}

	public void setmAgeAfter50Count (String mAgeAfter50Count){
		this.mAgeAfter50Count = mAgeAfter50Count;
	}

	public String getmInterval20_30 (){
		return mInterval20_30;
	}

	public void setmInterval20_30 (String mInterval20_30){
		this.mInterval20_30 = mInterval20_30;
	}

	public String getmInterval30_40 (){
		return mInterval30_40;
	}

	public void setmInterval30_40 (String mInterval30_40){
		this.mInterval30_40 = mInterval30_40;
	}

	public String getmInterval40_50 (){
		return mInterval40_50;
	}

	public void setmInterval40_50 (String mInterval40_50){
		this.mInterval40_50 = mInterval40_50;
	}

	public String getmInterval50_OTHER (){
		return mInterval50_OTHER;
	}

	public void setmInterval50_OTHER (String mInterval50_OTHER){
		this.mInterval50_OTHER = mInterval50_OTHER;
	}

	public String getmTopicId (){
		return mTopicId;
	}

	public void setmTopicId (String mTopicId){
		this.mTopicId = mTopicId;
	}

	public String getmSelectedOptionId (){
		return mSelectedOptionId;
	}

	public void setmSelectedOptionId (String mSelectedOptionId){
		this.mSelectedOptionId = mSelectedOptionId;
	}

	public String getmTotalSelectedCount (){
		return mTotalSelectedCount;
	}

	public void setmTotalSelectedCount (String mTotalSelectedCount){
		this.mTotalSelectedCount = mTotalSelectedCount;
	}

	public String getmOptionCode (){
		return mOptionCode;
	}

	public void setmOptionCode (String mOptionCode){
		this.mOptionCode = mOptionCode;
	}

	public String getmContent (){
		return mContent;
	}

	public void setmContent (String mContent){
		this.mContent = mContent;
	}

	public String getmInterval0_20 (){
		return mInterval0_20;
	}

	public void setmInterval0_20 (String mInterval0_20){
		this.mInterval0_20 = mInterval0_20;
	}

	@Override
	public int compareTo (AgeCount another){
		// Parses both mOptionvalue strings with Integer.parseInt, which throws
		// NumberFormatException for the default "" or any non-numeric value. Every element must
		// have a numeric value set before sorting. Example: "12" against "5" gives 7, a positive
		// result, so the "12" option sorts after the "5" one.
		return Integer.parseInt(this.getmOptionvalue())-Integer.parseInt(another.getmOptionvalue());
	}
}
