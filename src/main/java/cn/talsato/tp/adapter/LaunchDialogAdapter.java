/*
 * Lists map rows for a dialog. The type given at construction picks how each row is filled. With
 * type 1 the content, id and options views show the "name", "topicId" and "options" values. With
 * type 2 only the content view shows "name". Any other type returns the inflated or recycled row
 * unchanged.
 */
package cn.talsato.tp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talsato.tp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LaunchDialogAdapter extends BaseAdapter {

	/** 上下文对象 */
	private Context mContext;

	/** 数据源 */
	private List<Map<String, String>> mContents = new ArrayList<Map<String, String>>();


	/** 加载不同的条目样式 */
	private int type;

	public LaunchDialogAdapter(Context context,
			List<Map<String, String>> contents, int type) {
		mContext = context;
		// Replaces the default empty list with the caller's list object itself.
		mContents = contents;
		this.type = type;
	}

	@Override
	public int getCount() {
		return mContents.size();
		
	}

	@Override
	public Object getItem(int position) {
		return mContents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the parent's layout params without
			// adding the row to it, which the list does itself.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_launch_dialog, parent, false);

		}
		// type never changes after construction, so every row of one adapter takes the same
		// branch.
		switch (type) {
//投票文本
		case 1:
			TextView contentView = ViewHolder.get(convertView, R.id.launch_dialog_content);
			TextView launch_dialog_id = ViewHolder.get(convertView, R.id.launch_dialog_id);
			TextView launch_dialog_xuanxiang = ViewHolder.get(convertView, R.id.launch_dialog_xuanxiang);
			
		
			contentView.setText(mContents.get(position).get("name"));
			launch_dialog_id.setText(mContents.get(position).get("topicId"));
			launch_dialog_xuanxiang.setText(mContents.get(position).get("options"));
			break;
		case 2:
			TextView contentView2 = ViewHolder.get(convertView,
					R.id.launch_dialog_content);
			contentView2.setText(mContents.get(position).get("name"));
			break;

		}

		return convertView;
	}

	

}
