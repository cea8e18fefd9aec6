package cn.talsato.tp.cusinterface;

import cn.talsato.tp.widget.WheelViewLeft;
import cn.talsato.tp.widget.WheelViewRight;

/**
 * 
 * Module Name：仿iphone带滚轮控件实现的时间选择器
 *
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelViewLeft wheel);
	/**
	 * Start and finish each come in one overload per wheel type. Implementers get four methods to
	 * provide.
	 */
	void onScrollingStarted(WheelViewRight wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelViewLeft wheel);
	void onScrollingFinished(WheelViewRight wheel);
}
