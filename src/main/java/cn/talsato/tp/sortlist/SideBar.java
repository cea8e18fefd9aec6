/*
 * Only passes the layout constructor through, so it can be inflated from XML just like its parent.
 */
package cn.talsato.tp.sortlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选择好友页的字母索引条，与 widget.SideBar 相同（b 与 OnTouchingLetterChangedListener 继承自它）
 */
public class SideBar extends cn.talsato.tp.widget.SideBar {

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
