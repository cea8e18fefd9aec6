/*
 * A ListItem that inflates its layout on the first getViewForListElement call and then keeps
 * returning that same view. The layout id is used only for that first inflation, so calling
 * setLayoutId afterwards has no visible effect.
 */
package cn.talsato.tp.cuslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ViewHolder;

/**
* 同一个列表中Item的实现类
 */
public class SameItem implements ListItem {
	private View detailitemView;
	private int layoutId;
	private Context context;
	// 控件
	private TextView time, content;

	public SameItem(Context context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
		setLayoutId(layoutId);
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public void setLayoutId(int id) {
		this.layoutId = id;
	}

	@Override
	public void setClickable(boolean clickable) {
	}

	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public View getViewForListElement(LayoutInflater layoutInflater, Context context, View inputView) {
		// Inflation uses the context parameter, not the stored field or the passed inflater. Later
		// calls skip this step and reuse the cached view.
		if (detailitemView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			detailitemView = inflater.inflate(layoutId, null);
		}
		// The time and content widgets are looked up again on every call, even when the view is
		// reused.
		time = (TextView) ViewHolder.get(detailitemView, R.id.item_ballot_friendlist_same_time);
		content = (TextView) ViewHolder.get(detailitemView, R.id.item_ballot_friendlist_same_content);
		
		return detailitemView;
	}

}
