package cn.talsato.tp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 比例统计的名称表格：每格一个名称
 */
public class CountProAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mNames;

	public CountProAdapter(Context context, List<String> names) {
		mContext = context;
		mNames = names;
	}

	@Override
	public int getCount() {
		return mNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
		}
		textView.setText(mNames.get(position));
		return textView;
	}
}
