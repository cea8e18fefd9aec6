package cn.talsato.tp.cuslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 
* 
* 列表项接口
 */
public interface ListItem {

	/**
	 * 
	 * getLayoutId:(获取Item的布局id). <br/>  
	 *
	 * @return
	 */
	public int getLayoutId();

	/**
	 * 
	 * setLayoutId:(设置Item的布局id). <br/>  
	 *
	 * @param id
	 */
	public void setLayoutId(int id);

	/** 设置Item是否可响应点击事件 */
	public void setClickable(boolean clickable);

	/** 判断Item是否可响应点击事件 */
	public boolean isClickable();

	/** 获取ListItem的View */
	public View getViewForListElement(LayoutInflater layoutInflater, Context context, View inputView);

}
