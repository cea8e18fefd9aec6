/*
 * Holds one third-party binding as an id, a token and an integer state, all set and read through
 * plain accessors.
 */
package cn.talsato.tp.model;

/**
 * 第三方绑定账号（本地数据库 BindHelper 存取）
 */
public class BindInfo {
	private String bindId;
	private String bindToken;
	private int bindState;

	public String getBindId() {
		return bindId;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	public String getBindToken() {
		return bindToken;
	}

	public void setBindToken(String bindToken) {
		this.bindToken = bindToken;
	}

	public int getBindState() {
		return bindState;
	}

	public void setBindState(int bindState) {
		this.bindState = bindState;
	}
}
