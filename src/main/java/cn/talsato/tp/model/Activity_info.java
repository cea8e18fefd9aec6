/*
 * Holds one vote or activity record read from a server JSONObject, plus two view flags that the
 * JSON never sets. The constructor hands the object to constructJson, which copies each known key
 * into its field only when the key is present and not JSON null; any field with no key keeps its
 * default. A JSONException from a value that cannot be converted is caught in the constructor and
 * printed, so callers always get an instance, possibly only partly filled. After that, plain
 * getters and setters read and change the fields directly.
 */
package cn.talsato.tp.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_info {

	/**
	 * Every int and boolean field here defaults to 0 or false, so a key missing from the JSON
	 * looks the same as a key sent with that value.
	 */
	private int				voteId;										// 投票ID
	private int				userId;										// 用户Id
	/**
	 * Filled from the "voteUserId" key and kept apart from userId; nothing here relates the two.
	 */
	private int				voteUserId;
	private String			userName;									// 用户名
	private String			voteTitle;									// 投票主题
	private String			voteContent;								// 投票内容
	private int				voteType;									// 投票类型
	private int				favoriteCount;								// 点赞次数
	private int				shareCount;									// 分享次数
	private int				commentCount;								// 评论条数
	private boolean			partake;									// 是否参与
	/**
	 * partakeCount is read on its own, separately from partake; nothing here keeps the count
	 * consistent with the flag.
	 */
	private int				partakeCount;
	private String			headPortrait;								// 头像
	private int				sponsorType;								// 发起人类型
	private int				isHasActivity;
	private String			Month_title;								// 月份标题
	private int				voteStyle;									// 投票方式
	private int				participantNum;								// 参加人数(已投人数)
	private int				eachNumber;									// 每次投多少票
	private int				feeType;									// 活动收费方式
	private String			actAddress;									// 活动地点
	private String			content;									// 活动内容
	/**
	 * The time fields are boxed Long, so unlike the int fields they stay null when the key is
	 * absent. Callers that unbox them to compare or format must check for null first.
	 */
	private Long			actStartTime;								// 活动开始日期
	private Long			actEndTime;									// 活动结束日期
	private Long			activityStartTime;
	private int				remainNum;
	private Long			endTime;									// 活动投票结束日期
	private int				actType;									// 活动类型
	private int				orgActType;									// 组织活动类型
	private String			orgActDescription;							// 组织活动主题
	private String			orgActAddress;								// 组织活动地点
	private Long			orgStartTime;								// 组织活动开始日期
	private Long			orgEndTime;									// 组织活动结束日期
	private int				orgRemainNum;								// 组织活动报名限制人数
	/**
	 * Filled from the JSON key "isAnonymous", not "anonymous", so renaming either side breaks the
	 * mapping.
	 */
	private boolean			anonymous;									// 是否匿名
	private boolean			canBeDel;
	private boolean			myFavorite;									// 自己是否是喜欢的状态
	private Long			publishDate;								// 发布日期
	/**
	 * isChecked and isDelete are never touched by constructJson. They are view state, start false
	 * for every new object and change only through their setters.
	 */
	private boolean			isChecked				= false;			// 是否有红点

	private boolean			isDelete				= false;			// 控制是否展示 删除控件

	/**
	 * Builds the object straight from server JSON. A JSONException does not escape, so
	 * construction never fails on bad values.
	 */
	public Activity_info (JSONObject jsonObject)
	{
		try
		{
			constructJson(jsonObject);
		}
		catch (JSONException e)
		{
			// After the trace is printed the constructor returns normally. Fields read before the
			// failing key keep their values and the rest keep their defaults.
			e.printStackTrace();
		}
	}

	// 是否有红点
	public boolean isChecked ()
	{
		return isChecked;
	}

	public void setChecked (boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public boolean isDelete ()
	{
		return isDelete;
	}

	public void setDelete (boolean isDelete)
	{
		this.isDelete = isDelete;
	}

	public Long getActivityStartTime ()
	{
		return activityStartTime;
	}

	public void setActivityStartTime (Long activityStartTime)
	{
		this.activityStartTime = activityStartTime;
	}

	public int getVoteId ()
	{
		return voteId;
	}

	public void setVoteId (int voteId)
	{
		this.voteId = voteId;
	}

	public int getUserId ()
	{
		return userId;
	}

	public void setUserId (int userId)
	{
		this.userId = userId;
	}

	public String getUserName ()
	{
		return userName;
	}

	public void setUserName (String userName)
	{
		this.userName = userName;
	}

	public String getVoteTitle ()
	{
		return voteTitle;
	}

	public void setVoteTitle (String voteTitle)
	{
		this.voteTitle = voteTitle;
	}

	public String getVoteContent ()
	{
		return voteContent;
	}

	public void setVoteContent (String voteContent)
	{
		this.voteContent = voteContent;
	}

	public int getVoteType ()
	{
		return voteType;
	}

	public void setVoteType (int voteType)
	{
		this.voteType = voteType;
	}

	public int getFavoriteCount ()
	{
		return favoriteCount;
	}

	public Long getPublishDate ()
	{
		return publishDate;
	}

	public void setPublishDate (Long publishDate)
	{
		this.publishDate = publishDate;
	}

	public int getIsHasActivity ()
	{
		return isHasActivity;
	}

	public void setIsHasActivity (int isHasActivity)
	{
		this.isHasActivity = isHasActivity;
	}

	public String getMonth_title ()
	{
		return Month_title;
	}

	/**
	 * Month_title is not read by constructJson, so it stays null until this setter is called.
	 */
	public void setMonth_title (String month_title)
	{
		Month_title = month_title;
	}

	public Long getEndTime ()
	{
		return endTime;
	}

	public void setEndTime (Long endTime)
	{
		this.endTime = endTime;
	}

	public void setFavoriteCount (int favoriteCount)
	{
		this.favoriteCount = favoriteCount;
	}

	public int getShareCount ()
	{
		return shareCount;
	}

	public void setShareCount (int shareCount)
	{
		this.shareCount = shareCount;
	}

	public int getPartakeCount ()
	{
		return partakeCount;
	}

	public void setPartakeCount (int partakeCount)
	{
		this.partakeCount = partakeCount;
	}

	public String getHeadPortrait ()
	{
		return headPortrait;
	}

	public void setHeadPortrait (String headPortrait)
	{
		this.headPortrait = headPortrait;
	}

	public int getSponsorType ()
	{
		return sponsorType;
	}

	public void setSponsorType (int sponsorType)
	{
		this.sponsorType = sponsorType;
	}

	public int getCommentCount ()
	{
		return commentCount;
	}

	public void setCommentCount (int commentCount)
	{
		this.commentCount = commentCount;
	}

	public int getVoteStyle ()
	{
		return voteStyle;
	}

	public void setVoteStyle (int voteStyle)
	{
		this.voteStyle = voteStyle;
	}

	/**
	 * Returns the same int field as getIsHasActivity. setHasActivity and setIsHasActivity likewise
	 * write that one field, so either pair can be used.
	 */
	public int isHasActivity ()
	{
		return isHasActivity;
	}

	public void setHasActivity (int isHasActivity)
	{
		this.isHasActivity = isHasActivity;
	}

	public int getVoteUserId ()
	{
		return voteUserId;
	}

	public void setVoteUserId (int voteUserId)
	{
		this.voteUserId = voteUserId;
	}

	public int getParticipantNum ()
	{
		return participantNum;
	}

	public void setParticipantNum (int participantNum)
	{
		this.participantNum = participantNum;
	}

	public int getEachNumber ()
	{
		return eachNumber;
	}

	public void setEachNumber (int eachNumber)
	{
		this.eachNumber = eachNumber;
	}

	public int getFeeType ()
	{
		return feeType;
	}

	public void setFeeType (int feeType)
	{
		this.feeType = feeType;
	}

	public int getActType ()
	{
		return actType;
	}

	public void setActType (int actType)
	{
		this.actType = actType;
	}

	public String getActAddress ()
	{
		return actAddress;
	}

	public void setActAddress (String actAddress)
	{
		this.actAddress = actAddress;
	}

	public String getContent ()
	{
		return content;
	}

	public void setContent (String content)
	{
		this.content = content;
	}

	public Long getActStartTime ()
	{
		return actStartTime;
	}

	public void setActStartTime (Long actStartTime)
	{
		this.actStartTime = actStartTime;
	}

	public Long getActEndTime ()
	{
		return actEndTime;
	}

	public void setActEndTime (Long actEndTime)
	{
		this.actEndTime = actEndTime;
	}

	public int getRemainNum ()
	{
		return remainNum;
	}

	public void setRemainNum (int remainNum)
	{
		this.remainNum = remainNum;
	}

	public int getOrgActType ()
	{
		return orgActType;
	}

	public void setOrgActType (int orgActType)
	{
		this.orgActType = orgActType;
	}

	public String getOrgActDescription ()
	{
		return orgActDescription;
	}

	public void setOrgActDescription (String orgActDescription)
	{
		this.orgActDescription = orgActDescription;
	}

	public String getOrgActAddress ()
	{
		return orgActAddress;
	}

	public void setOrgActAddress (String orgActAddress)
	{
		this.orgActAddress = orgActAddress;
	}

	public Long getOrgStartTime ()
	{
		return orgStartTime;
	}

	public void setOrgStartTime (Long orgStartTime)
	{
		this.orgStartTime = orgStartTime;
	}

	public Long getOrgEndTime ()
	{
		return orgEndTime;
	}

	public void setOrgEndTime (Long orgEndTime)
	{
		this.orgEndTime = orgEndTime;
	}

	public int getOrgRemainNum ()
	{
		return orgRemainNum;
	}

	public void setOrgRemainNum (int orgRemainNum)
	{
		this.orgRemainNum = orgRemainNum;
	}

	public boolean isAnonymous ()
	{
		return anonymous;
	}

	public void setAnonymous (boolean anonymous)
	{
		this.anonymous = anonymous;
	}

	public boolean isCanBeDel ()
	{
		return canBeDel;
	}

	public void setCanBeDel (boolean canBeDel)
	{
		this.canBeDel = canBeDel;
	}

	public boolean isMyFavorite ()
	{
		return myFavorite;
	}

	public void setMyFavorite (boolean myFavorite)
	{
		this.myFavorite = myFavorite;
	}

	public boolean isPartake ()
	{
		return partake;
	}

	public void setPartake (boolean partake)
	{
		this.partake = partake;
	}

	/**
	 * Copies each known key into its field and skips keys that are absent or JSON null, since
	 * org.json isNull is true for both. Calling it again with another object therefore overwrites
	 * only the keys that object carries. Reads run from top to bottom. If a getInt, getLong or
	 * getBoolean cannot convert its value it throws, and every field after it is left untouched.
	 * Example: {"voteId":"x","userId":7} throws at voteId, so userId stays 0.
	 */
	public void constructJson (JSONObject jsonObject) throws JSONException
	{
		if (!jsonObject.isNull("partake"))
			partake = jsonObject.getBoolean("partake");
		if (!jsonObject.isNull("voteId"))
			voteId = jsonObject.getInt("voteId");
		if (!jsonObject.isNull("userId"))
			userId = jsonObject.getInt("userId");
		if (!jsonObject.isNull("userName"))
			userName = jsonObject.getString("userName");
		if (!jsonObject.isNull("voteTitle"))
			voteTitle = jsonObject.getString("voteTitle");
		if (!jsonObject.isNull("voteContent"))
			voteContent = jsonObject.getString("voteContent");
		if (!jsonObject.isNull("voteType"))
			voteType = jsonObject.getInt("voteType");
		if (!jsonObject.isNull("favoriteCount"))
			favoriteCount = jsonObject.getInt("favoriteCount");
		if (!jsonObject.isNull("shareCount"))
			shareCount = jsonObject.getInt("shareCount");
		if (!jsonObject.isNull("partakeCount"))
			partakeCount = jsonObject.getInt("partakeCount");
		if (!jsonObject.isNull("headPortrait"))
			headPortrait = jsonObject.getString("headPortrait");
		if (!jsonObject.isNull("sponsorType"))
			sponsorType = jsonObject.getInt("sponsorType");
		if (!jsonObject.isNull("commentCount"))
			commentCount = jsonObject.getInt("commentCount");
		if (!jsonObject.isNull("voteStyle"))
			voteStyle = jsonObject.getInt("voteStyle");
		if (!jsonObject.isNull("isHasActivity"))
			isHasActivity = jsonObject.getInt("isHasActivity");
		if (!jsonObject.isNull("voteUserId"))
			voteUserId = jsonObject.getInt("voteUserId");
		if (!jsonObject.isNull("participantNum"))
			participantNum = jsonObject.getInt("participantNum");
		if (!jsonObject.isNull("eachNumber"))
			eachNumber = jsonObject.getInt("eachNumber");
		if (!jsonObject.isNull("feeType"))
			feeType = jsonObject.getInt("feeType");
		if (!jsonObject.isNull("actAddress"))
			actAddress = jsonObject.getString("actAddress");
		if (!jsonObject.isNull("content"))
			content = jsonObject.getString("content");
		// getLong stores the number exactly as sent. No unit conversion or range check is done, so
		// an end time earlier than its start time is kept as is.
		if (!jsonObject.isNull("actStartTime"))
			actStartTime = jsonObject.getLong("actStartTime");
		if (!jsonObject.isNull("actEndTime"))
			actEndTime = jsonObject.getLong("actEndTime");
		if (!jsonObject.isNull("remainNum"))
			remainNum = jsonObject.getInt("remainNum");
		if (!jsonObject.isNull("orgActType"))
			orgActType = jsonObject.getInt("orgActType");
		if (!jsonObject.isNull("orgActDescription"))
			orgActDescription = jsonObject.getString("orgActDescription");
		if (!jsonObject.isNull("orgActAddress"))
			orgActAddress = jsonObject.getString("orgActAddress");
		if (!jsonObject.isNull("orgStartTime"))
			orgStartTime = jsonObject.getLong("orgStartTime");
		if (!jsonObject.isNull("orgEndTime"))
			orgEndTime = jsonObject.getLong("orgEndTime");
		if (!jsonObject.isNull("orgRemainNum"))
			orgRemainNum = jsonObject.getInt("orgRemainNum");
		if (!jsonObject.isNull("isAnonymous"))
			anonymous = jsonObject.getBoolean("isAnonymous");
		if (!jsonObject.isNull("canBeDel"))
			canBeDel = jsonObject.getBoolean("canBeDel");
		if (!jsonObject.isNull("myFavorite"))
			myFavorite = jsonObject.getBoolean("myFavorite");
		if (!jsonObject.isNull("partake"))
			partake = jsonObject.getBoolean("partake");
		if (!jsonObject.isNull("endTime"))
			endTime = jsonObject.getLong("endTime");
		if (!jsonObject.isNull("publishDate"))
			publishDate = jsonObject.getLong("publishDate");
		// This is the last key read, so it is the first value lost if any earlier conversion
		// throws.
		if (!jsonObject.isNull("activityStartTime"))
			activityStartTime = jsonObject.getLong("activityStartTime");
	}

}
