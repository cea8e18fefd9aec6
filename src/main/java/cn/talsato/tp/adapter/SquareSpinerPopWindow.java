/*
 * Shows a focusable, wrap-content popup with a transparent background whose content is a ListView
 * inflated from spiner_launchtext_choose. The constructor runs init, which builds the popup and
 * also reads the stored userId from the accountInfo preferences. Callers should call setAdatper
 * before refreshData, because refreshData only forwards data to an adapter that is already set.
 * Item selections are passed to the listener given to setItemListener.
 */
package cn.talsato.tp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.model.ReceiverFriend;

import java.util.List;

public class SquareSpinerPopWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {
	private Context mContext;
	private SquareAbstractSpinerAdapter mAdapter;
	private ListView mListView;
	private SquareAbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
	/**
	 * Holds the last list passed to refreshData. The cast to ReceiverFriend is unchecked, so a
	 * list of another type is stored without error until one of its elements is read.
	 */
	List<ReceiverFriend> friends;
	private int  userId;
	private SharedPreferences preferences;

	public SquareSpinerPopWindow(Context context) { 
		super(context);
		mContext = context;
		init();
	}

	/**
	 * 设置回调监听
	 * @param listener
	 */
	public void setItemListener(SquareAbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	/**
	 * 数据适配器
	 * @param adapter
	 */
	public void setAdatper(SquareAbstractSpinerAdapter adapter) {
		mAdapter = adapter;
		// mListView is created in init during construction, so this can be called at any time
		// after the popup exists.
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 初始化
	 */
	private void init() {
		preferences = mContext.getSharedPreferences("accountInfo", 0);
		// -1 is the fallback when no userId has been saved under accountInfo.
		userId = preferences.getInt("userId", -1);
		View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_launchtext_choose, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Alpha 0 gives a fully transparent background behind the inflated list.
		ColorDrawable dw = new ColorDrawable(0x00);
		setBackgroundDrawable(dw);
		mListView = (ListView) view.findViewById(R.id.spiner_launchtext_choose_listview);

		mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	
	/**
	 * 刷新数据
	 * @param list  数据
	 * @param selIndex
	 */
	public <T>  void refreshData(List<T> list, int selIndex) {
		// A null list or a selIndex of -1 is ignored, and both friends and the adapter keep their
		// previous data.
		if (list != null && selIndex != -1) {
			friends = (List<ReceiverFriend>) list;
			if (mAdapter != null) {
				mAdapter.refreshData((List) list, selIndex);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(mContext, "***"+position, Toast.LENGTH_SHORT).show();
		// The listener must have been set through setItemListener first, or this call throws
		// NullPointerException.
		mItemSelectListener.onItemClick(position);
	}
}
