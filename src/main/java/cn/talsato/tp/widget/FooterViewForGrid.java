/*
 * Wraps the inflated footview layout in a LinearLayout; because no parent is given to inflate, the
 * root params from the XML are not applied.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.talsato.tp.R;

/**
 * CheckMore 参与人列表的页脚，用分页列表的 footview 布局（加载中 / 加载更多）。
 */
public class FooterViewForGrid extends LinearLayout {

	public FooterViewForGrid(Context context) {
		super(context);
		addView(LayoutInflater.from(context).inflate(R.layout.footview, null));
	}
}
