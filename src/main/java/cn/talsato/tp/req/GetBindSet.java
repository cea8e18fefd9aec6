/*
 * Holds one reply about which external accounts a user has bound: a header of code, status,
 * message, an extra-info flag and its text, then the userId and the phone, QQ, WeChat and Weibo
 * numbers. Every field is private and reached through a plain getter and setter that copy the
 * value with no check, so any field reads null, zero or false until set. toString lists every
 * field in declaration order, which makes a whole reply readable in one log line.
 */
package cn.talsato.tp.req;

/**
 * telephoneNo（绑定的手机号）
 * qqNO（qq号）
 * wechatNo（微信号）
 * sinaMicroblogNo（微博号）
 */
public class GetBindSet {
	private int code;
	private int status;
	private String message;
	/**
	 * Being a boolean, it is read through isHasMoreInfo rather than a get-prefixed getter.
	 */
	private boolean hasMoreInfo;
	private String moreInfomation;
	private String userId;
	private String telephoneNo;
	private String qqNO;
	private String wechatNo;
	private String sinaMicroblogNo;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isHasMoreInfo() {
		return hasMoreInfo;
	}

	public void setHasMoreInfo(boolean hasMoreInfo) {
		this.hasMoreInfo = hasMoreInfo;
	}

	public String getMoreInfomation() {
		return moreInfomation;
	}

	public void setMoreInfomation(String moreInfomation) {
		this.moreInfomation = moreInfomation;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTelephoneNo() {
		return telephoneNo;
	}

	public void setTelephoneNo(String telephoneNo) {
		this.telephoneNo = telephoneNo;
	}

	public String getQqNO() {
		return qqNO;
	}

	public void setQqNO(String qqNO) {
		this.qqNO = qqNO;
	}

	public String getWechatNo() {
		return wechatNo;
	}

	public void setWechatNo(String wechatNo) {
		this.wechatNo = wechatNo;
	}

	public String getSinaMicroblogNo() {
		return sinaMicroblogNo;
	}

	public void setSinaMicroblogNo(String sinaMicroblogNo) {
		this.sinaMicroblogNo = sinaMicroblogNo;
	}

	@Override
	public String toString() {
		// Unset String fields print as the text null, because Java string concatenation renders a
		// null reference that way.
		return "GetBindSet [code=" + code + ", status=" + status + ", message=" + message + ", hasMoreInfo="
				+ hasMoreInfo + ", moreInfomation=" + moreInfomation + ", userId=" + userId + ", telephoneNo="
				+ telephoneNo + ", qqNO=" + qqNO + ", wechatNo=" + wechatNo + ", sinaMicroblogNo=" + sinaMicroblogNo
				+ "]";
	}

	

}
