/*
 * Write-only holder for a push notification's type and topic id; both read 0 until set.
 */
package cn.talsato.tp.model;

/**
 * 推送通知的类型和话题id
 */
public class PtrtyReceiver {
	private int mType;
	private int mTopicId;

	public void setmType(int mType) {
		this.mType = mType;
	}

	public void setmTopicId(int mTopicId) {
		this.mTopicId = mTopicId;
	}
}
