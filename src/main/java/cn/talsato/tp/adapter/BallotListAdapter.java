/*
 * Feeds a ListView of BallotUserDoubleName rows, each with a left name and an optional right name,
 * and opens PassBallotFirActivity with the tapped side's friend id. The list reference is shared
 * with callers: updateData swaps it, updateDataForAdd appends into it in place, and
 * updateDataForClear empties it before swapping. Each of these then calls notifyDataSetChanged so
 * the list redraws. getView binds from the current list, and its click handlers read the list
 * again when tapped.
 */
package cn.talsato.tp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.BallotUserDoubleName;

import java.util.List;

/**
 * 投票数据适配器
 */
public class BallotListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<BallotUserDoubleName> ballotUserDoubleNames;
	/**
	 * Scratch values rewritten on every getView call for the shortened names; they carry nothing
	 * between rows.
	 */
	private String mLeftName = "";
	private String mRightName = "";

	/***
	 * 投票数据适配器
	 * 
	 * @param c
	 * @param ballotUserDoubleNames
	 */
	public BallotListAdapter(Context c,
			List<BallotUserDoubleName> ballotUserDoubleNames) {
		mContext = c;
		this.ballotUserDoubleNames = ballotUserDoubleNames;
		mInflater = LayoutInflater.from(mContext);
	}

	/***
	 * 更新数据
	 * 
	 * @param ballotUserDoubleNames
	 */
	public void updateData(List<BallotUserDoubleName> ballotUserDoubleNames) {
		this.ballotUserDoubleNames = ballotUserDoubleNames;
		this.notifyDataSetChanged();
	}

	/***
	 * 更新数据
	 * 
	 * @param ballotUserDoubleNames
	 */
	public void updateDataForAdd(List<BallotUserDoubleName> ballotUserDoubleNames) {
		// Appends into the list object already held, so the list given to the constructor or to
		// updateData grows too; that list must accept additions.
		this.ballotUserDoubleNames.addAll(ballotUserDoubleNames);
		this.notifyDataSetChanged();
	}

	/***
	 * 更新数据
	 * 
	 * @param ballotUserDoubleNames
	 */
	public void updateDataForClear(List<BallotUserDoubleName> ballotUserDoubleNames) {
		// The old list is emptied in place before the reference moves, so any other holder sees it
		// empty; passing the same instance back leaves the adapter with no rows.
		this.ballotUserDoubleNames.clear();
		this.ballotUserDoubleNames = ballotUserDoubleNames;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ballotUserDoubleNames.size();
	}

	@Override
	public Object getItem(int position) {
		return ballotUserDoubleNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		/***
		 * 判断是否有缓存的contentView，若有则利用，若为空，则新建用于展示
		 */
		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.item_checkmore_listview,
					null);

		}
		final TextView textViewL = ViewHolder.get(contentView,
				R.id.item_checkmore_listview_left);
		TextView textView = ViewHolder.get(contentView,
				R.id.item_checkmore_listview);
		final TextView textViewR = ViewHolder.get(contentView,
				R.id.item_checkmore_listview_right);
		textViewL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				Intent intent = new Intent(mContext,
						PassBallotFirActivity.class);
				// The id is read at click time, not bind time, and must parse as an int or
				// Integer.parseInt throws NumberFormatException.
				int a = Integer.parseInt(ballotUserDoubleNames
						.get(position).getmLeftFriendId());
				intent.putExtra("friendId", a);
				mContext.startActivity(intent);

			}
		});
		textViewR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(mContext,
						PassBallotFirActivity.class);
				int a = Integer.parseInt(ballotUserDoubleNames.get(
						position).getmRightFriendId());
				intent.putExtra("friendId", a);
				mContext.startActivity(intent);

			}
		});
		// Names over five characters keep their first five plus an ellipsis: "Alexander" becomes
		// "Alexa...", while a five-character name is shown whole.
		if (ballotUserDoubleNames.get(position).getmLeftName().length() > 5) {
			mLeftName = ballotUserDoubleNames.get(position).getmLeftName()
					.substring(0, 5);
			mLeftName += "...";
		} else {
			mLeftName = ballotUserDoubleNames.get(position).getmLeftName();
		}

		if (ballotUserDoubleNames.get(position).getmRightName().length() > 5) {
			mRightName = ballotUserDoubleNames.get(position).getmRightName()
					.substring(0, 5);
			mRightName += "...";
		} else {
			mRightName = ballotUserDoubleNames.get(position).getmRightName();
		}
		// An empty right name means a one-person row: the right view is hidden with INVISIBLE, so
		// it still takes its space, and text from a recycled row stays in it unseen.
		if ("".equals(ballotUserDoubleNames.get(position)
				.getmRightName())) {
			textViewL.setText(mLeftName);
			textViewR.setVisibility(View.INVISIBLE);
			textView.setVisibility(View.VISIBLE);
		} else {
			textViewR.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			textViewL.setText(mLeftName);
			textViewR.setText(mRightName);
		}
		return contentView;
	}

}
