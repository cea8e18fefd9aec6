// Stand-in for ShareSDK's Platform: no sign-in service here; the account comes from system properties sharesdk.<NAME>.uid/.name/.icon (.gender, .token optional).
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
	private static final int ACTION_USER_INFOR = 8;
	private final String mName;
	private final String mNameKey;
	private final String mIconKey;
	private final String mGender;
	private final PlatformDb mDb = new PlatformDb(this);
	private PlatformActionListener mListener;
	private boolean mValid;

	/** nameKey and iconKey are the user-info keys of this platform; gender is its value when none is set. */
	protected Platform(String name, String nameKey, String iconKey, String gender) {
		mName = name;
		mNameKey = nameKey;
		mIconKey = iconKey;
		mGender = gender;
	}

	String property(String field) {
		return System.getProperty("sharesdk." + mName + "." + field);
	}

	HashMap<String, Object> userInfo() {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put(mNameKey, property("name"));
		info.put(mIconKey, property("icon"));
		info.put("gender", System.getProperty("sharesdk." + mName + ".gender", mGender));
		return info;
	}

	public void SSOSetting(boolean disable) {
	}

	public boolean isValid() {
		return mValid;
	}

	public void removeAccount() {
		// Only clears the valid flag, so getDb() still gives the configured account, whereas
		// ShareSDK's removeAccount wipes the stored authorization.
		mValid = false;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/** Signs in (if needed) and reports the user info of the configured account, on the calling thread. */
	public void showUser(String account) {
		if (property("uid") == null) {
			if (mListener != null) {
				mListener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no " + mName + " account set"));
			}
			return;
		}
		mValid = true;
		if (mListener != null) {
			mListener.onComplete(this, ACTION_USER_INFOR, userInfo());
		}
	}

	public PlatformDb getDb() {
		return mDb;
	}
}
