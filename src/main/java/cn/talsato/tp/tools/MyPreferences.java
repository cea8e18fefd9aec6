/*
 * Keeps one boolean per class name in a private preferences file. A name that was never stored
 * reads false, and commit writes the flag synchronously before returning.
 */
package cn.talsato.tp.tools;

import android.content.Context;

/**
 * 记录某个界面是否已经引导过（第一次进入应用时显示引导页）
 */
public class MyPreferences {
	private static final String NAME = "guide";

	public static boolean activityIsGuided(Context context, String className) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(className, false);
	}

	public static void setIsGuided(Context context, String className) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(className, true).commit();
	}
}
