/*
 * Models a comment with its author and the comment it replies to, parsed from a JSON object. The
 * JSON constructor needs commentId and throws JSONException without it; content falls back to an
 * empty string, and user and parent stay null when their objects are missing.
 */
package cn.talsato.tp.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论；parent 是被回复的评论，顶层评论没有 parent
 */
public class Comment {
	private int commentId;
	private String content;
	private UserPersonInfo user;// 评论人
	private Comment parent;

	public Comment() {
	}

	public Comment(JSONObject json) throws JSONException {
		commentId = json.getInt("commentId");
		content = json.optString("content");
		JSONObject u = json.optJSONObject("user");
		if (u != null) {
			user = new UserPersonInfo();
			user.setUserId(u.optInt("userId"));
			user.setUserName(u.optString("userName"));
			user.setNickName(u.optString("nickName"));
			user.setHeadPortrait(u.optString("headPortrait"));
		}
		JSONObject p = json.optJSONObject("parent");
		if (p != null) {
			// Recurses once per nesting level, so a reply to a reply yields a chain of parents as
			// deep as the JSON.
			parent = new Comment(p);
		}
	}

	public int getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public UserPersonInfo getUser() {
		return user;
	}

	public Comment getParent() {
		return parent;
	}
}
