// Stand-in for ShareSDK's SinaWeibo platform (user info keys: name, gender "m"/"f", avatar_large).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME, "name", "avatar_large", "m");
	}
}
