/*
 * Holds one user's profile as a mutable bean: identity (id, real name, nickname, login name,
 * avatar), personal details (sex, birthday, and trade and household as id/name pairs), a
 * completeness value and activity counters. Each field has one getter and one setter that store
 * the value unchanged, and toString prints all sixteen fields.
 */
package cn.talsato.tp.model;

/**
 * 用户个人资料
 */
public class UserPersonInfo {
	private int userId;// 用户id
	private String userName;//用户真实姓名
	private String nickName;// 用户昵称
	private String loginName;// 登陆账号
	private String headPortrait;// 头像

	/**
	 * Stored as a bare int with no constants here, so an unset value reads 0, the same as an
	 * explicitly set 0.
	 */
	private int sex;
	private String birthday;// 生日

	/**
	 * votecount and the three counters further down are ints that default to 0 and accept any
	 * value, negatives included, because the setters do no checks.
	 */
	private int votecount;// 发起话题数
	/**
	 * tradeId and tadeName are set separately, so nothing keeps the name matching the id, and the
	 * same holds for addressId and addressName.
	 */
	private String tradeId;// 行业Id
	private String tadeName;// 行业名称
	/**
	 * Completeness is kept as a String, so comparing or computing with it needs parsing first.
	 */
	private String integrity;// 完整度
	private String addressId;// 户籍id
	private String addressName;// 户籍名称

	private int votefriendcount;// 朋友数量

	private int peascount;// 糖果数量

	private int activedays;// 活跃天数

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getVotecount() {
		return votecount;
	}

	public void setVotecount(int votecount) {
		this.votecount = votecount;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getTadeName() {
		return tadeName;
	}

	public void setTadeName(String tadeName) {
		this.tadeName = tadeName;
	}

	public String getIntegrity() {
		return integrity;
	}

	public void setIntegrity(String integrity) {
		this.integrity = integrity;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public int getVotefriendcount() {
		return votefriendcount;
	}

	public void setVotefriendcount(int votefriendcount) {
		this.votefriendcount = votefriendcount;
	}

	public int getPeascount() {
		return peascount;
	}

	public void setPeascount(int peascount) {
		this.peascount = peascount;
	}

	public int getActivedays() {
		return activedays;
	}

	public void setActivedays(int activedays) {
		this.activedays = activedays;
	}

	/**
	 * Lists every field in declaration order, and null Strings print as the text null.
	 */
	@Override
	public String toString() {
		return "UserPersonInfo [userId=" + userId + ", userName=" + userName
				+ ", nickName=" + nickName + ", loginName=" + loginName
				+ ", headPortrait=" + headPortrait + ", sex=" + sex
				+ ", birthday=" + birthday + ", votecount=" + votecount
				+ ", tradeId=" + tradeId + ", tadeName=" + tadeName
				+ ", integrity=" + integrity + ", addressId=" + addressId
				+ ", addressName=" + addressName + ", votefriendcount="
				+ votefriendcount + ", peascount=" + peascount
				+ ", activedays=" + activedays + "]";
	}

}
