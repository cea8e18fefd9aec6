// Stand-in for ShareSDK's PlatformDb: the signed-in account of a Platform (from its system properties).
package cn.sharesdk.framework;

public class PlatformDb {
	private final Platform mPlatform;

	PlatformDb(Platform platform) {
		mPlatform = platform;
	}

	public String getUserId() {
		return mPlatform.property("uid");
	}

	public String getToken() {
		return mPlatform.property("token");
	}

	public String get(String key) {
		return (String) mPlatform.userInfo().get(key);
	}
}
