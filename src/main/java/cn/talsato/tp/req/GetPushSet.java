/*
 * Holds a user's message push settings reply: header fields code, status and message, then userId,
 * reminder, vibration, ring and do-not-disturb ints and a skin number. Getters and setters copy
 * values straight in and out with no range check, so fontSet can hold numbers beyond the listed
 * skins. toString prints all fields in declaration order.
 */
package cn.talsato.tp.req;

//消息推送设置
public class GetPushSet {
	private int code;// 200 成功 404失败
	private int status;
	private String message; // success error

	/**
	 * Boolean, so it is read through isHasMoreInfo rather than a get-prefixed getter.
	 */
	private boolean hasMoreInfo;
	private String moreInfomation;
	
	private String userId;// 用户ID
	/**
	 * These switches are ints, not booleans, and read 0 until a setter assigns them.
	 */
	private int isRemind;// 是否开启消息推送提醒
	 
	private int isVibration;// 是否开启消息震动提醒
	 
	private int isRing;// 是否开启消息声音提醒
	private int notDisturbStatus;// 是否开启免打扰
	private int fontSet; // 皮肤设置：说明 界面编号 0：默认 1：皮肤1 2：皮肤2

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

	public int getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public int getIsVibration() {
		return isVibration;
	}

	public void setIsVibration(int isVibration) {
		this.isVibration = isVibration;
	}

	public int getIsRing() {
		return isRing;
	}

	public void setIsRing(int isRing) {
		this.isRing = isRing;
	}

	public int getNotDisturbStatus() {
		return notDisturbStatus;
	}

	public void setNotDisturbStatus(int notDisturbStatus) {
		this.notDisturbStatus = notDisturbStatus;
	}

	public int getFontSet() {
		return fontSet;
	}

	public void setFontSet(int fontSet) {
		this.fontSet = fontSet;
	}

	@Override
	public String toString() {
		// Null strings appear as the text null, because Java string concatenation renders a null
		// reference that way.
		return "GetPushSet [code=" + code + ", status=" + status + ", message=" + message + ", hasMoreInfo="
				+ hasMoreInfo + ", moreInfomation=" + moreInfomation + ", userId=" + userId + ", isRemind=" + isRemind
				+ ", isVibration=" + isVibration + ", isRing=" + isRing + ", notDisturbStatus=" + notDisturbStatus
				+ ", fontSet=" + fontSet + "]";
	}
	
	
}
