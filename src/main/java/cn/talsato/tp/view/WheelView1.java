/*
 * A WheelView subclass whose two notify overrides loop over the inherited listener lists, passing
 * this as the wheel. Scrolling, drawing and item state are all inherited unchanged.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 第二种滚轮（城市、豆豆数字），与 WheelView 相同，只是监听器收到的是 WheelView1
 */
public class WheelView1 extends WheelView {

	public WheelView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener1 l : mChangingListeners)
			l.onChanged(this, oldValue, newValue);
	}

	@Override
	void notifyScrolling(boolean started) {
		for (OnWheelScrollListener1 l : mScrollingListeners) {
			if (started)
				l.onScrollingStarted(this);
			else
				l.onScrollingFinished(this);
		}
	}
}
