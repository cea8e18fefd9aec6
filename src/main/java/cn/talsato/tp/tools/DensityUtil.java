/*
 * Screen helpers: dp-to-pixel conversion and a cached screen size.
 */
package cn.talsato.tp.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
	/** 屏幕的宽和高（像素），由 getDeviceInfo 填入 */
	public static int[] deviceWidthHeight = new int[2];

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Fills the shared static array in place; it reads 0 and 0 until this runs.
	 */
	public static void getDeviceInfo(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		deviceWidthHeight[0] = dm.widthPixels;
		deviceWidthHeight[1] = dm.heightPixels;
	}
}
