/*
 * Holds one group member read from a server JSON object; the sort letter is not part of the JSON
 * and is filled in afterwards through its setter.
 */
package cn.talsato.tp.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员
 */
public class GroupUser {
	private int friendId;
	private String nickName;
	private String headPortrait;
	private String mSortLetters;// 排序字母

	/**
	 * friendId and nickName are required, so a missing key throws JSONException, while optString
	 * leaves headPortrait as an empty string when the key is absent.
	 */
	public GroupUser(JSONObject json) throws JSONException {
		friendId = json.getInt("friendId");
		nickName = json.getString("nickName");
		headPortrait = json.optString("headPortrait");
	}

	public int getFriendId() {
		return friendId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public String getmSortLetters() {
		return mSortLetters;
	}

	public void setmSortLetters(String mSortLetters) {
		this.mSortLetters = mSortLetters;
	}
}
