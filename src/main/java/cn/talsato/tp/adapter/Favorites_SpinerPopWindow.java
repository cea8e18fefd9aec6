/*
 * Builds a focusable popup with a ListView of reply reminders. setAdatper attaches a
 * Favorites_SpinerAdapter, so it must run before refreshData if that data is to reach the adapter.
 * refreshData also keeps the list in no_Readers, which the item click reads. A click opens one of
 * two activities depending on the entry's vote style and passes the topic id, user id, participant
 * count and anonymous flag as extras.
 */
package cn.talsato.tp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.model.Parket_No_Reader;

import java.util.List;

public class Favorites_SpinerPopWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {

	private Context mContext;

	private ListView mListView;

	

	private Favorites_SpinerAdapter mAdapter;

	/**
	 * Set by setItemListener and called from onItemClick with the picked position.
	 */
	private SquareAbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	
	/**
	 * Must hold the same entries, in the same order, as the adapter, because the click handler
	 * indexes it by list position.
	 */
	List<Parket_No_Reader> no_Readers;
	
	
	private IReceiverNumber iReceiverNumber =new IReceiverNumber() {
		
		@Override
		public void onReceNumber(int mNumber) {
			
		}

		@Override
		public void onIntent(int mPos) {
			
		}
	};
	

	
	/**
	 * From the accountInfo preferences, -1 when absent; sent as the userId extra.
	 */
	private int userId;
	private SharedPreferences preferences;

	public Favorites_SpinerPopWindow(Context context) {
		super(context);

		mContext = context;
		init();
	}

	public void setItemListener(SquareAbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void setAdatper(Favorites_SpinerAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(mAdapter);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		preferences = mContext.getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		userId = preferences.getInt("userId", -1);

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.spiner_launchtext_choose, null);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setFocusable(true);
		// 0x00 is a fully transparent colour, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00);
		setBackgroundDrawable(dw);

		mListView = (ListView) view
				.findViewById(R.id.spiner_launchtext_choose_listview);
		mListView.requestFocus();
		mListView.setEnabled(true);
		mListView.setFocusableInTouchMode(true);
		// This anonymous listener is the one the ListView calls for item taps.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(mContext, "***" + position, Toast.LENGTH_SHORT)
						.show();
				Intent intent = null;
			
			
				// Example: a vote style of 1 opens SquareDigitalNewActivity, and any other value,
				// such as 2 or 3, opens SquareContentNewActivity.
				int type =Integer.valueOf(no_Readers.get(position)
						.getVoteStyle());
				if (type==1) {
					intent = new Intent(mContext, SquareDigitalNewActivity.class);
				} else {
					type =Integer.valueOf(no_Readers.get(position)
							.getVoteStyle());
					intent = new Intent(mContext, SquareContentNewActivity.class);
				}
				
				
				int number= Integer.valueOf(no_Readers.get(position)
						.getPartakeCount());
				
				// The topic id is concatenated with "" so the extra is sent as a String.
				intent.putExtra("voteId", no_Readers.get(position)
						.getTopicId() + "");
				// partake is always 0 when opened from this popup.
				intent.putExtra("partake",0);
				intent.putExtra("userId", userId);
				Log.d("hehe+++++++++++++++++++++++++++++++++++++++++++++++++++++++", userId+"");
				intent.putExtra("partakeCount", number);
				
				intent.putExtra("anonymous", no_Readers.get(position)
						.isAnonymous());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 刷新数据
	 * @param <T>
	 */
	public <T> void refreshData(List<T> list, int selIndex) {
		// A null list or selIndex -1 is ignored and the previous data stays. The cast assumes
		// every element is a Parket_No_Reader. Without an adapter only no_Readers is updated.
		if (list != null && selIndex != -1) {

			no_Readers=(List<Parket_No_Reader>) list;
			if (mAdapter != null) {
				mAdapter.refreshData((List<Parket_No_Reader>) list, selIndex);
			}
		}
	}

	/**
	 * Shows the position in a toast and forwards it to mItemSelectListener, so setItemListener
	 * must have been called first.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(mContext, "***" + position, Toast.LENGTH_SHORT).show();

		mItemSelectListener.onItemClick(position);
	}
}
