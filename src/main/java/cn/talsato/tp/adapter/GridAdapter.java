/*
 * Supplies one grid cell per string in the list, inflating item_gridview_ballot_activity or
 * reusing a given cell. getView looks up the cell's image view through ViewHolder.get but sets no
 * content from the string.
 */
package cn.talsato.tp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.talsato.tp.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<String> mImgText;

	public GridAdapter(Context c, List<String> imgText) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		mImgText = imgText;

	}

	/**
	 * Takes the new list by reference and calls notifyDataSetChanged so the grid re-queries
	 * getCount and getView.
	 */
	public void updateData(List<String> mimgtext) {
		mImgText = mimgtext;
		for (String string : mimgtext) {
			
		}
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return mImgText.size();

	}

	public Object getItem(int position) {
		return mImgText.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only inflates when no recycled cell is passed in.
	 */
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = mInflater.inflate(
					R.layout.item_gridview_ballot_activity, null);
		}
		ImageView mimage = ViewHolder.get(contentView, R.id.ballote_gridView_item_ceshi);
		return contentView;
	}
}
