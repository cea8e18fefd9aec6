/*
 * Feeds a list of drawables into an adapter view with one ImageView per entry, reusing recycled
 * rows so each row is inflated and looked up only once.
 */
package cn.talsato.tp.commonality;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.talsato.tp.R;

import java.util.List;

public class MyBiaoQingAdapter extends BaseAdapter{

	/**
	 * Backing list read on every call: the count, the items and the images all come from it, and
	 * the position is its index.
	 */
	private List<Drawable> list_icons;
	private Context context;
	public MyBiaoQingAdapter(Context context,List<Drawable> list_icons) {
		this.list_icons = list_icons;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list_icons.size();
	}

	@Override
	public Object getItem(int position) {
		return list_icons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder;
		// A null convertView means there is no recycled row, so the item layout is inflated and
		// its ImageView cached in a holder stored as the view's tag; later reuse then skips
		// findViewById.
		if (convertView == null) {
			
			mHolder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(
				R.layout.item_fragment_square_comment_biaoqing, null, true);
			
			mHolder.item_imageview_square_comment_biaoqing = (ImageView) convertView
				.findViewById(R.id.item_imageview_square_comment_biaoqing);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Runs for fresh and recycled rows alike, so a reused row never keeps the previous entry's
		// icon.
		mHolder.item_imageview_square_comment_biaoqing.setImageDrawable(list_icons.get(position));
		
		return convertView;
	}
	
	
	
	class ViewHolder {
		private ImageView item_imageview_square_comment_biaoqing;
	}

}
