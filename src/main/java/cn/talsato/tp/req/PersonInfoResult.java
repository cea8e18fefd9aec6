/*
 * Personal-profile reply. It extends the profile type rather than RequstResult, so it declares its
 * own copies of the status fields alongside the extra display texts. status, message, hasMoreInfo
 * and moreInfomation can only be set, which leaves code as the one status field a reader can get
 * back.
 */
package cn.talsato.tp.req;

import java.util.List;

import cn.talsato.tp.model.UserPersonInfo;

//获取个人信息的结果：个人资料加上结果状态、行业名称、现居地、学历和标签
public class PersonInfoResult extends UserPersonInfo {
	private int code;// 2000 成功
	private int status;
	private String message;
	private boolean hasMoreInfo;
	private String moreInfomation;

	private String tradeName;// 行业名称
	private String currentAddress;// 现居地
	private String education;// 学历
	/**
	 * Tags are plain name strings and stay null until set.
	 */
	private List<String> tagNames;// 个性标签

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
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

	public String getTradeName() {
		return tradeName;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public String getCurrentAddress() {
		return currentAddress;
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public List<String> getTagNames() {
		return tagNames;
	}

	public void setTagNames(List<String> tagNames) {
		this.tagNames = tagNames;
	}
}
