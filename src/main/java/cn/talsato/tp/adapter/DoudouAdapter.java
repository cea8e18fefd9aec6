/*
 * Lists EnterDouDouList entries, each with a nickname, a default avatar and a "new" badge, plus a
 * group header on the first row of each group. Groups are found by the first character of
 * getGotDate, but the header text is getOrgName. setText marks a position so its badge is hidden
 * the next time that row is bound.
 */
package cn.talsato.tp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.model.EnterDouDouList;
import cn.talsato.tp.view.CircularImage;

import java.util.HashMap;
import java.util.List;

@SuppressLint({"UseSparseArrays", "NewApi"})
public class DoudouAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<EnterDouDouList> list = null;
	// Keyed by list position; true means setText marked the row, and a missing key counts as
	// unmarked.
	private HashMap<Integer, Boolean> state_HashMaps = new HashMap<Integer, Boolean>(); // 状态映射表
	// Filled once for the initial list: true unless the head photo equals the string "null".
	private HashMap<Integer, Boolean> image_HashMap = new HashMap<Integer, Boolean>(); // 图片映射表
	private HorizontalScrollView mScrollView;

													
	public DoudouAdapter(Context mContext, List<EnterDouDouList> list) {
		this.mContext = mContext;
		this.list = list;
		for (int i = 0; i < this.list.size(); i++) {
			if(!"null".equals(this.list.get(i).getHeadPhoto()))
			{	
				Log.d("HeadPortrait",this.list.get(i).getHeadPhoto());
				image_HashMap.put(i, true);
			}
			else {
				image_HashMap.put(i, false);
			}
		}
		
	}
	
	// Clears the list object itself, so the caller's list empties too, then refreshes.
	public void deleteData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param sortNames
	 */
	public void updata(List<EnterDouDouList> sortNames) {
		this.list = sortNames;
		notifyDataSetChanged();
	}
	
	public void updateDataForLoad(List<EnterDouDouList> sortNames) {
		// Appends to the current list object in place; the position maps are not extended for the
		// new rows.
		this.list.addAll(sortNames);
		notifyDataSetChanged();
	}

	public void updateListView(List<EnterDouDouList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		EnterDouDouList mContent = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_ballot_content, parent, false);
		}
		TextView tvTitle = (TextView) ViewHolder.get(convertView,
				R.id.item_activity_ballot_content_title);
		TextView tvLetter = (TextView) ViewHolder.get(convertView,
				R.id.item_activity_ballot_content_catalog);
		CircularImage imgView = (CircularImage) ViewHolder.get(convertView,
				R.id.item_ballot_nakefriend_img);
		View cutView = (View) ViewHolder.get(convertView,
				R.id.item_friend_cut);
		TextView new_ = (TextView) ViewHolder.get(convertView,
				R.id.new_);
		// Both branches set visibility because recycled rows would otherwise keep the previous
		// badge state.
		if (Boolean.TRUE.equals(state_HashMaps.get(position))) {
			// 已标记的项隐藏"新"标识
			new_.setVisibility(View.GONE);
		}else {
			new_.setVisibility(View.VISIBLE);
		}
		
		
		int section = getSectionForPosition(position);
		// Example: gotDate values starting with 1, 1 and 2 give headers and dividers on rows 0 and
		// 2 only.
		if (position == getPositionForSection(section)) {
			tvLetter.setVisibility(View.VISIBLE);
			cutView.setVisibility(View.VISIBLE);
			tvLetter.setText(mContent.getOrgName());
		} else {
			tvLetter.setVisibility(View.GONE);
			cutView.setVisibility(View.GONE);
		}
		tvTitle.setText(this.list.get(position).getNickName());
		// The avatar is always reset to the default frame, so recycled rows never show a previous
		// image.
		imgView.setImageResource(R.drawable.head_frame);
		return convertView;
	}

	public int getSectionForPosition(int position) {
		// Returns the char value of the first character; an empty gotDate throws from charAt.
		return list.get(position).getGotDate().charAt(0);
	}

	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getGotDate();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section)
				return i;
		}
		return -1;
	}

	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	public void setText(int position) {
		// Only records the flag and logs it; the badge changes on the next getView for this row.
		state_HashMaps.put(position, true);
		Log.d("position", String.valueOf(position));
		for (int i = 0; i < state_HashMaps.size(); i++) {
			Log.d("boolean", "" + String.valueOf(state_HashMaps.get(i)));
		}
	}
}
