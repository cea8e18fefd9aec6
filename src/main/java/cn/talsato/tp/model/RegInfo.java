/*
 * Gathers the sign-up profile for a first login through a third-party account. It is filled field
 * by field and read back through plain getters, and nothing here validates or formats the values.
 */
package cn.talsato.tp.model;

/**
 * 第三方账号（QQ、新浪）首次登录时的注册资料
 */
public class RegInfo {
	private String uid;// 第三方openId
	private String nickName;
	private String password;
	private String phone;
	private String birthday;
	/**
	 * cityId and sex default to 0, so a stored 0 cannot be told apart from a value that was never
	 * set.
	 */
	private int cityId;
	private int sex;
	private int source;// 1 QQ 2 新浪

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}
}
