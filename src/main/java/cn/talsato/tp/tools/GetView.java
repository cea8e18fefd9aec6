/*
 * Callback through which a click handler passes the clicked LinearLayout to its listener.
 */
package cn.talsato.tp.tools;

import android.widget.LinearLayout;

public interface GetView {
	/***********************************
	 * 获取View
	 * 接口回调
	 * @param v ：获取的点击按钮
	 **************************************/
     public void Message(LinearLayout v);
    	 
}
