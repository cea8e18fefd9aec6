package cn.talsato.tp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉弹窗的列表适配器，每行显示一项的 toString()
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The list is adopted by reference; selIndex is not marked in this list.
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad, pad, pad);
		}
		textView.setText((String) getItem(pos));
		return textView;
	}

	public interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}
}
