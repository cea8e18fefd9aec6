package cn.talsato.tp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.model.Group;

import java.util.List;

/**
 * 我的群组列表：群图标和群名
 */
public class GroupAdapter extends BaseAdapter {
	private Context mContext;
	private List<Group> groups;

	public GroupAdapter(Context context, List<Group> groups) {
		mContext = context;
		this.groups = groups;
	}

	public void updateDataForRefresh(List<Group> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ballot_friend_search_content, parent, false);
		}
		TextView tvTitle = ViewHolder.get(convertView, R.id.item_ballot_search_content_title);
		ImageView imgView = ViewHolder.get(convertView, R.id.item_ballot_search_content_img);
		tvTitle.setText(groups.get(position).getName());
		imgView.setImageResource(R.drawable.groupb);
		return convertView;
	}
}
