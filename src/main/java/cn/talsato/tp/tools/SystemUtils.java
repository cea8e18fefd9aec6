/*
 * Returns the running device's API level.
 */
package cn.talsato.tp.tools;

import android.os.Build;

public class SystemUtils {
	/** 系统 API 版本 */
	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}
}
