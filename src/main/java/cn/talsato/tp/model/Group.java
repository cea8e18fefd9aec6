/*
 * Holds a group's id, name, chat-service group id and member count, either set by hand or parsed
 * from JSON. Being Serializable lets a Group travel in Intent extras or Bundles.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组
 */
public class Group implements Serializable {
	private int id;
	private String name;
	private String huanxinId;// 聊天服务中的群组id
	private int mGroupMemberSize;

	public Group() {
	}

	/**
	 * id and name are required and throw JSONException when missing; huanxinId falls back to an
	 * empty string and the member count to 0.
	 */
	public Group(JSONObject json) throws JSONException {
		id = json.getInt("id");
		name = json.getString("name");
		huanxinId = json.optString("huanxinId");
		mGroupMemberSize = json.optInt("groupMemberSize");
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHuanxinId() {
		return huanxinId;
	}

	public int getmGroupMemberSize() {
		return mGroupMemberSize;
	}

	public void setmGroupMemberSize(int mGroupMemberSize) {
		this.mGroupMemberSize = mGroupMemberSize;
	}
}
