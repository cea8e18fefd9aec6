/*
 * Backs an Android list with ListItem objects and lets each item build its own row view, so one
 * list can mix row kinds. A refresh replaces the whole list and a load-more appends to it, and
 * both ask the list to redraw. clearList and edits made through getList do not trigger a redraw.
 */
package cn.talsato.tp.cuslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
* 不同类型列表的适配器
 */
public class DiffSameListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;

	private ArrayList<ListItem> resultList;

	public DiffSameListAdapter(Context context) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resultList = new ArrayList<ListItem>();
	}

	/**
	 * Returns the live internal list rather than a copy, so edits made through it show only after
	 * notifyDataSetChanged.
	 */
	public List<ListItem> getList() {
		return resultList;
	}

	public int getCount() {
		return resultList.size();
	}

	public Object getItem(int position) {
		return resultList.get(position);
	}

	/**
	 * The id is just the position, so ids shift whenever rows are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/** 清空Adapter中的数据 */
	public void clearList() {
		this.resultList.clear();
	}

	/** 下拉刷新 */
	public void addListForRefresh(List<ListItem> resultList) {
		this.resultList.clear();
		// From here on the adapter holds the caller's own list object, and later appends go into
		// it. The argument must be an ArrayList or this cast throws ClassCastException.
		this.resultList = (ArrayList<ListItem>) resultList;
		notifyDataSetChanged();
	}

	/** 上拉加载 */
	public void addListForLoadMore(List<ListItem> resultList) {
		this.resultList.addAll(resultList);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每个ListItem自己提供视图，由具体的子类实现getViewForListElement方法
		return resultList.get(position).getViewForListElement(layoutInflater, context, convertView);
	}
}
