/*
 * Holds a user's profile summary (ids, names, address, trade, image path and several integer
 * counts) and can fill itself from an org.json JSONObject. The JSON constructor hands off to
 * constructJson, which copies a key into its field only when that key is present and not JSON
 * null. Other fields keep Java defaults: 0 for ints and null for strings. The no-argument
 * constructor leaves every field at those defaults, to be filled through setters.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Benefactor implements Serializable{
	private int userId;
    private String userName;
	private String addressId;
	private String addressName;
	private String nickName;
	private String tradeId;
	private String tradeName;
	private String userImgPath;
	private int integrity;
	private int voteCount;
	private int activeDays;	
	private int peasCount;
	private int voteFriendCount;
	

	public int getVoteFriendCount() {
		return voteFriendCount;
	}

	public void setVoteFriendCount(int voteFriendCount) {
		this.voteFriendCount = voteFriendCount;
	}

	public int getPeasCount() {
		return peasCount;
	}

	public void setPeasCount(int peasCount) {
		this.peasCount = peasCount;
	}
	
	public String getUserImgPath() {
		return userImgPath;
	}

	public void setUserImgPath(String userImgPath) {
		this.userImgPath = userImgPath;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getIntegrity() {
		return integrity;
	}

	public void setIntegrity(int integrity) {
		this.integrity = integrity;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getActiveDays() {
		return activeDays;
	}

	public void setActiveDays(int activeDays) {
		this.activeDays = activeDays;
	}

	public int getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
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
	
	/**
	 * Reads thirteen keys, each named like its field; their order does not matter, because each
	 * key sets only its own field. Example: {"userId": 7, "nickName": null} sets userId to 7 and
	 * leaves nickName null, since isNull is true both for a missing key and for JSON null.
	 */
	private void constructJson(JSONObject json) throws JSONException {
		
		// getInt throws JSONException when a present value cannot be read as a number; the
		// exception leaves the method at once, so later keys are not read.
		if (!json.isNull("voteFriendCount")) {
			this.voteFriendCount = json.getInt("voteFriendCount");
		}
		
		if (!json.isNull("peasCount")) {
			this.peasCount = json.getInt("peasCount");
		}
		
		if (!json.isNull("userImgPath")) {
			this.userImgPath = json.getString("userImgPath");
		}
		
		if (!json.isNull("tradeId")) {
			this.tradeId = json.getString("tradeId");
		}
		
		if (!json.isNull("nickName")) {
			this.nickName = json.getString("nickName");
		}
		
		if (!json.isNull("integrity")) {
			this.integrity = json.getInt("integrity");
		}
		
		if (!json.isNull("userId")) {
			this.userId = json.getInt("userId");
		}
		
		if (!json.isNull("tradeName")) {
			this.tradeName = json.getString("tradeName");
		}
		
		if (!json.isNull("userName")) {
			this.userName = json.getString("userName");
		}
		
		if (!json.isNull("activeDays")) {
			this.activeDays = json.getInt("activeDays");
		}
		
		if (!json.isNull("voteCount")) {
			this.voteCount = json.getInt("voteCount");
		}
		
		if(!json.isNull("addressId")) {
			this.addressId = json.getString("addressId");
		}
		
		if(!json.isNull("addressName")) {
			this.addressName = json.getString("addressName"); 
		}
	}
	 
	public Benefactor() {
	}
	
	/**
	 * Any JSONException from constructJson propagates, so no half-filled Benefactor is handed back
	 * to the caller.
	 */
	public Benefactor(JSONObject json) throws JSONException {
		 constructJson(json);		
	}
}
