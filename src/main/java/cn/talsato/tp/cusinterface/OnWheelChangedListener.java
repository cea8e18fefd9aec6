package cn.talsato.tp.cusinterface;

import cn.talsato.tp.widget.WheelViewLeft;
import cn.talsato.tp.widget.WheelViewRight;

/**
 * 
 * Module Name：仿iphone带滚轮控件实现的时间选择器
 *
 */
public interface OnWheelChangedListener {
	
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of item
	 * @param newValue the new value of item
	 */
	void onChanged(WheelViewLeft wheel, int oldValue, int newValue);
	
	/**
	 * Overloaded for the right-hand wheel type, so implementers must handle both wheel classes.
	 */
	void onChanged(WheelViewRight wheel, int oldValue, int newValue);
	
}
