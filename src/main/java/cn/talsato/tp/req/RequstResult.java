/*
 * General server reply shared by many requests. The status fields come first, followed by
 * whichever payload the call returns: a user id, an uploaded head image name, a list of key-value
 * rows or a profile. Payload fields the reply did not fill keep their defaults of 0 or null, so a
 * reader has to know which request fills which field.
 */
package cn.talsato.tp.req;

import java.util.List;
import java.util.Map;

import cn.talsato.tp.model.UserPersonInfo;

//服务器返回结果：status 中的 code、status、message 与 data 中的内容
public class RequstResult {
	private int code;// 2000 成功
	private int status;
	private String message; // success error

	private boolean hasMoreInfo;
	private String moreInfomation;

	private int userId;// 用户ID
	private String headImg;// 上传后的头像文件名
	/**
	 * Each row is a loose map, so its values come out as Object and have to be cast by the reader.
	 */
	private List<Map<String, Object>> data;// 行业、地址列表
	private UserPersonInfo userInfo;// 登录返回的个人资料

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

	public void setMessage(String message) {
		this.message = message;
	}

	public void setHasMoreInfo(boolean hasMoreInfo) {
		this.hasMoreInfo = hasMoreInfo;
	}

	public void setMoreInfomation(String moreInfomation) {
		this.moreInfomation = moreInfomation;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}

	public void setData(List<Map<String, Object>> data) {
		this.data = data;
	}

	public UserPersonInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserPersonInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Prints every field, including the nested rows and profile, for logging.
	 */
	@Override
	public String toString() {
		return "RequstResult [code=" + code + ", status=" + status + ", message=" + message + ", hasMoreInfo="
				+ hasMoreInfo + ", moreInfomation=" + moreInfomation + ", userId=" + userId + ", headImg=" + headImg
				+ ", data=" + data + ", userInfo=" + userInfo + "]";
	}
}
