/*
 * A ListItem whose row view is inflated in the constructor and returned unchanged for every
 * request. It ignores the passed inflater, context and recycled view, reports layout id 0, is
 * never clickable, and its setters do nothing.
 */
package cn.talsato.tp.cuslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ViewHolder;

public class Differentitem implements ListItem {
	private Context context;
	private View detailView;
	private ImageView headPic;
	private TextView name;

	public Differentitem(Context context)
	{
		this.context = context;
		// detailView is always null in a freshly built object, so each instance inflates its own
		// copy of the layout.
		if (detailView == null){
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			detailView = layoutInflater.inflate(R.layout.item_ballot_friendlist_first, null);
		}
		// The picture and name widgets are looked up once from that view through ViewHolder.get.
		headPic=(ImageView) ViewHolder.get(detailView, R.id.item_ballot_friendlist_first_pic);
		name=(TextView) ViewHolder.get(detailView, R.id.item_ballot_friendlist_first_name);
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void setLayoutId(int id) {
	}

	@Override
	public void setClickable(boolean clickable) {
	}

	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public View getViewForListElement(LayoutInflater layoutInflater,
			Context context, View inputView) {
		return detailView;
	}

}
