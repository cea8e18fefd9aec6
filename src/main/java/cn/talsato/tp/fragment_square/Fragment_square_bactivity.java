/*
 * Paged list of activities in the square. The shared base class drives the loading and calls url,
 * parse and show for each page. When mResult is non-null, url returns a search address instead of
 * the paged list. A click opens the organisation or the personal detail screen, depending on
 * sponsor type.
 */
package cn.talsato.tp.fragment_square;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talsato.tp.DetailActivity;
import cn.talsato.tp.OrgDetailActivity;
import cn.talsato.tp.adapter.Activity_Adapter;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.model.Activity_info;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 广场的活动页：所有活动分页列表，可搜索
 */
public class Fragment_square_bactivity extends SquareListFragment<Activity_info> implements
		ActivityCallBridge.OnSearchUrlForActivityCallBack {

	private List<Activity_info> mActivities = new ArrayList<Activity_info>();
	private Activity_Adapter mAdapter;

	public Fragment_square_bactivity() {
		// Set in both constructors, so the flag holds however the fragment is created.
		mSearchOnePage = true;
	}

	public Fragment_square_bactivity(Context context, MainFragment2.MainReceiverRed IsquareRed) {
		mSearchOnePage = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the shared bridge so that search input is delivered to
		// onPutTypeAndStringForActivity.
		ActivityCallBridge.getInstance().setmOnSearchUrlForActivityCallBack(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mAdapter = new Activity_Adapter(getActivity());
		mAdapter.setData(mActivities);
		listView(mAdapter, new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				Activity_info a = mActivities.get(position);
				// Sponsor type 2 or 3 opens OrgDetailActivity; any other value opens
				// DetailActivity.
				Intent intent = new Intent(getActivity(), a.getSponsorType() == 2 || a.getSponsorType() == 3
						? OrgDetailActivity.class : DetailActivity.class);
				intent.putExtra("voteId", a.getVoteId() + "");
				intent.putExtra("userId", userId);
				intent.putExtra("style", 0);
				startActivity(intent);
			}
		});
		// Starts the first load as soon as the view is created.
		mListView.refresh();
		return mListView;
	}

	@Override
	String url(int page) {
		// With mResult set, the page number is left out of the URL and only the search term and
		// user id are sent.
		return mResult != null ? Urlhelp.SQUARE_BALLOTACTIVITY_SEARCH + mResult + "&userId=" + userId
				: Urlhelp.BALLOT_ACTIVITY_LIST_BEGIN + page + Urlhelp.BALLOT_ACTIVITY_LIST_END + userId;
	}

	@Override
	List<Activity_info> parse(String s) {
		return JsonHelper.JSON_Parse_Activity(s);
	}

	@Override
	void show(List<Activity_info> list, int page) {
		// Page 1 replaces both the backing list and the adapter data; later pages are appended
		// through the adapter only.
		if (page == 1) {
			mActivities = list;
			mAdapter.updateDataForRefresh(list);
		} else {
			mAdapter.updateDataForLoad(list);
		}
	}

	@Override
	public void onPutTypeAndStringForActivity(int i, String content, boolean view1) {
		// The type argument i is ignored; only the text and the flag are passed to search.
		search(content, view1);
	}
}
