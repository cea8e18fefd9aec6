/*
 * Holds one popup menu entry's title and drawable; the drawable is resolved from the resource id
 * once, and LablePopup reads both fields directly.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出菜单 LablePopup 的一项：图标和文字
 */
public class LableAnmiItem {
	final Drawable mDrawable;
	final CharSequence mTitle;

	public LableAnmiItem(Context context, CharSequence title, int drawableId) {
		mTitle = title;
		mDrawable = context.getResources().getDrawable(drawableId);
	}
}
