package cn.talsato.tp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.model.DynmicFriend;
import cn.talsato.tp.tools.Util;

import java.util.List;

/**
 * 动态列表：好友的投票（内容、参与人数）或机构的活动（标题），flag 为 3 时是机构活动
 */
public class DynmicAdapter extends BaseAdapter {
	private Context mContext;
	private List<DynmicFriend> list;
	private int flag;

	public DynmicAdapter(Context context, List<DynmicFriend> list, int flag) {
		mContext = context;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_tongs_content, parent, false);
			for (int id : new int[] { R.id.item_fragment_tongs_textView_source,
					R.id.item_fragment_tongs_imageView_picture, R.id.fabu_gridview,
					R.id.item_fragment_square_imageView_type, R.id.item_fragment_square_imgPopup }) {
				convertView.findViewById(id).setVisibility(View.GONE);
			}
		}
		DynmicFriend dynmic = list.get(position);
		TextView content = ViewHolder.get(convertView, R.id.item_fragment_tongs_textView_content);
		TextView startTime = ViewHolder.get(convertView, R.id.item_fragment_tongs_textView_starttime);
		TextView stopTime = ViewHolder.get(convertView, R.id.item_fragment_tongs_textView_stoptime);
		TextView participation = ViewHolder.get(convertView, R.id.item_fragment_tongs_textView_participation);
		startTime.setText(Util.getStandardDate(dynmic.getmStartTime()));
		stopTime.setText(Util.getAppointmentTime(dynmic.getmEndTime()));
		if (flag == 3) {
			content.setText(dynmic.getmTopicTitle());
			participation.setVisibility(View.GONE);
		} else {
			content.setText(dynmic.getmVoteContent());
			participation.setText(dynmic.getmPartakeCount() + "人参与");
		}
		return convertView;
	}
}
