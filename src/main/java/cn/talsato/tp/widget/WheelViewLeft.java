/*
 * Adds nothing to WheelView; the separate type only tells the left wheel from the right in
 * listeners.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.talsato.tp.view.WheelView;

/**
 * 时间选择器的左滚轮（cusinterface.OnWheelChangedListener / OnWheelScrollListener 的参数类型）
 */
public class WheelViewLeft extends WheelView {

	public WheelViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
