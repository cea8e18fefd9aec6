/*
 * Saves and reads single boolean flags, such as check box states, in a named private
 * SharedPreferences file. putValue writes with commit, so it blocks until the value is on disk,
 * and getValue returns defValue for a key that was never saved.
 */
package cn.talsato.tp.commonality;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @ClassName: SharePreferenceFactory
 * @Description: 存储checkBox变化后的状态
 */
public class SharePreferenceFactory {
	// 保存checkBox的选中状态
	public static void putValue(Context mContext, String sName, String key,
			boolean value) {

		SharedPreferences.Editor sp = mContext.getSharedPreferences(sName,
				Context.MODE_PRIVATE).edit();
		sp.putBoolean(key, value);
		sp.commit();
	}

	// 获取checkBox的选中状态
	public static boolean getValue(Context mContext, String sName, String key,
			boolean defValue) {
		SharedPreferences sp = mContext.getSharedPreferences(sName,
				Context.MODE_PRIVATE);
		boolean value = sp.getBoolean(key, defValue);
		return value;
	}

}
