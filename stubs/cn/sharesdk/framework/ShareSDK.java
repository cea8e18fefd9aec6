// Stand-in for ShareSDK's entry point: hands out the QQ and SinaWeibo platform stand-ins.
package cn.sharesdk.framework;

import android.content.Context;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		// Only QQ and SinaWeibo are known here, and any other name gives null, even names that
		// ShareSDK would serve once configured.
		if (QQ.NAME.equals(name)) {
			return new QQ();
		}
		return SinaWeibo.NAME.equals(name) ? new SinaWeibo() : null;
	}
}
