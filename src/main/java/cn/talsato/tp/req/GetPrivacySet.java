/*
 * Holds a user's privacy reply: the same header fields as the other reply classes, then six int
 * flags that pair push permission with searchability for phone, QQ and WeChat. Each field has a
 * plain getter and setter with no range check, so a flag reads 0 until something sets it and can
 * hold any int. toString prints every field in declaration order.
 */
package cn.talsato.tp.req;

//隐私设置
public class GetPrivacySet {
	
	/**
	 * code and status are separate ints; nothing in this class relates one to the other or checks
	 * either.
	 */
	private int code;
	private int status;
	private String message;
	/**
	 * Being a boolean, its getter is isHasMoreInfo, not getHasMoreInfo.
	 */
	private boolean hasMoreInfo;
	private String moreInfomation;
	private String userId;
//手机
 
	private int isPushByTel;//是否允许通过手机号进行信息推送
	private int isSearchByTel;//是否允许通过手机号查找到我
	
	//qq
	 
	private int isPushByQq;//是否允许通过qq号进行信息推送
	private int isSearchByQq;//是否允许通过qq号查找到我
	//微信
	 
	private int isPushByWeChat;//是否允许微信号进行信息推送
	private int isSearchByWeChat;//是否允许通过微信号查找到我
	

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

	public int getIsPushByTel() {
		return isPushByTel;
	}

	public void setIsPushByTel(int isPushByTel) {
		this.isPushByTel = isPushByTel;
	}

	public int getIsSearchByTel() {
		return isSearchByTel;
	}

	public void setIsSearchByTel(int isSearchByTel) {
		this.isSearchByTel = isSearchByTel;
	}

	public int getIsPushByQq() {
		return isPushByQq;
	}

	public void setIsPushByQq(int isPushByQq) {
		this.isPushByQq = isPushByQq;
	}

	public int getIsSearchByQq() {
		return isSearchByQq;
	}

	public void setIsSearchByQq(int isSearchByQq) {
		this.isSearchByQq = isSearchByQq;
	}

	public int getIsPushByWeChat() {
		return isPushByWeChat;
	}

	public void setIsPushByWeChat(int isPushByWeChat) {
		this.isPushByWeChat = isPushByWeChat;
	}

	public int getIsSearchByWeChat() {
		return isSearchByWeChat;
	}

	public void setIsSearchByWeChat(int isSearchByWeChat) {
		this.isSearchByWeChat = isSearchByWeChat;
	}

	@Override
	public String toString() {
		// Unset strings show as the text null here, since Java string concatenation renders a null
		// reference that way.
		return "GetPrivacySet [code=" + code + ", status=" + status + ", message=" + message + ", hasMoreInfo="
				+ hasMoreInfo + ", moreInfomation=" + moreInfomation + ", userId=" + userId + ", isPushByTel="
				+ isPushByTel + ", isSearchByTel=" + isSearchByTel + ", isPushByQq=" + isPushByQq + ", isSearchByQq="
				+ isSearchByQq + ", isPushByWeChat=" + isPushByWeChat + ", isSearchByWeChat=" + isSearchByWeChat + "]";
	}
	
}
