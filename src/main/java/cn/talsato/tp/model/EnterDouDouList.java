/*
 * Holds one sweet-bean account record filled through setters, mostly as the strings received, with
 * two integer type codes. Strings start null and the integers start at 0 until set.
 */
package cn.talsato.tp.model;

/**
 * 糖豆账户的一条收支记录
 */
public class EnterDouDouList {
	private String userId;
	private String nickName;
	private String headPhoto;
	private String gotDate;
	private String orgId;
	private String orgName;
	/**
	 * The bean amount is kept as text, so summing or comparing amounts requires parsing it first.
	 */
	private String peasCount;
	private String tradeType;
	private int changeType;
	private int type;
	private String title;// 月份标题，列表分组时设置

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getGotDate() {
		return gotDate;
	}

	public void setGotDate(String gotDate) {
		this.gotDate = gotDate;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getPeasCount() {
		return peasCount;
	}

	public void setPeasCount(String peasCount) {
		this.peasCount = peasCount;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public int getChangeType() {
		return changeType;
	}

	public void setChangeType(int changeType) {
		this.changeType = changeType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
