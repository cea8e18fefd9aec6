// Stand-in for ShareSDK's QQ platform (user info keys: nickname, gender "男"/"女", figureurl_2).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public static final String NAME = "QQ";

	public QQ() {
		super(NAME, "nickname", "figureurl_2", "男");
	}
}
