// Stand-in for ShareSDK's OnekeyShare dialog: no share service here; show() reports the share as done to the callback.
package cn.sharesdk.onekeyshare;

import java.util.HashMap;

import android.content.Context;
import android.os.Handler;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private static final int ACTION_SHARE = 9;
	private final HashMap<String, Object> mParams = new HashMap<String, Object>();
	private PlatformActionListener mCallback;

	/** The project's addition: the user and vote being shared (the handler is not used by this stand-in). */
	public void getIdAndHandler(int userId, int actId, Handler handler) {
		mParams.put("userId", userId);
		mParams.put("actId", actId);
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setDialogMode() {
	}

	public void setSilent(boolean silent) {
		mParams.put("silent", silent);
	}

	public void setTitle(String title) {
		mParams.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		mParams.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		mParams.put("text", text);
	}

	public void setImagePath(String imagePath) {
		mParams.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		mParams.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		mParams.put("url", url);
	}

	public void setComment(String comment) {
		mParams.put("comment", comment);
	}

	public void setSite(String site) {
		mParams.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		mParams.put("siteUrl", siteUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	public void show(Context context) {
		if (mCallback != null) {
			mCallback.onComplete(null, ACTION_SHARE, mParams);
		}
	}
}
