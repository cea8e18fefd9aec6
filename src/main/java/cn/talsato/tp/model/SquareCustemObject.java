/*
 * Pairs a user's avatar with that user's text content for the square, as two plain String fields
 * with accessors; both start null.
 */
package cn.talsato.tp.model;

/**
 * 广场 用户内容
 */
public class SquareCustemObject {
	private String mHeadPortrait; // 用户头像
	private String mChontent; // 用户内容(话题)

	public String getmChontent() {
		return mChontent;
	}

	public void setmChontent(String mChontent) {
		this.mChontent = mChontent;
	}

	public String getmHeadPortrait() {
		return mHeadPortrait;
	}

	public void setmHeadPortrait(String mHeadPortrait) {
		this.mHeadPortrait = mHeadPortrait;
	}

}
