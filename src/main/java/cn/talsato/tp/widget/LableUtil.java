/*
 * Converts dp values to pixels for the popup.
 */
package cn.talsato.tp.widget;

import android.content.Context;

/**
 * LablePopup 的尺寸换算
 */
public class LableUtil {

	public static int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5, which is 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
