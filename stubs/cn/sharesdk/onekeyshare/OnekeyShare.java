// Stand-in for ShareSDK's OnekeyShare dialog: no share service here; the share settings are dropped and show() reports the share as done to the callback.
package cn.sharesdk.onekeyshare;

import java.util.HashMap;

import android.content.Context;
import android.os.Handler;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private static final int ACTION_SHARE = 9;
	private PlatformActionListener mCallback;

	/** The project's addition: the user and vote being shared. */
	public void getIdAndHandler(int userId, int actId, Handler handler) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setDialogMode() {
	}

	public void setSilent(boolean silent) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	public void show(Context context) {
		// Reports success at once, with a null platform and no dialog, whereas OnekeyShare first
		// lets the user pick a platform.
		if (mCallback != null) {
			mCallback.onComplete(null, ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
