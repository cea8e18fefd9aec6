/*
 * Builds a paged list for a square tab with pull-down refresh of page 1 and pull-up loading of the
 * next page. Subclasses supply the page address, the parser and the display step. Every load runs
 * the address fetch on a background thread and returns to the UI thread to update mListView and
 * currPage. search() stores the encoded query in mResult and triggers a refresh, so the same load
 * path serves both plain and search lists. A search started with view1 true also dismisses the
 * application's shared dialog and shows its layout when it ends.
 */
package cn.talsato.tp.fragment_square;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Toast;

import cn.talsato.tp.MainApplication;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;

import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 广场的分页列表页：下拉刷新第一页，上拉加载下一页，也可按搜索内容加载
 */
abstract class SquareListFragment<T> extends Fragment {

	/**
	 * Read in onCreate from the "accountInfo" preferences; it is -1 when no user id is stored.
	 */
	int userId;
	// 搜索内容（已编码），不在搜索时为 null
	String mResult;
	// 搜索结果只有一页
	boolean mSearchOnePage;
	/**
	 * True only while a refresh started by search(..., true) is in flight; both outcomes of load
	 * reset it and restore the application dialog and layout.
	 */
	private boolean isLoadSearch;
	/**
	 * Last page that loaded and parsed successfully; a failed load leaves it unchanged, so the
	 * next pull-up asks for the same page again.
	 */
	private int currPage = 1;
	ZrcListView mListView;

	/** 第 page 页的地址（搜索时为搜索的地址） */
	abstract String url(int page);

	/** 解析加载到的一页，解析不了时为 null */
	abstract List<T> parse(String s);

	/** 显示加载到的第 page 页 */
	abstract void show(List<T> list, int page);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an attached activity; subclasses read userId only after this runs.
		userId = getActivity().getSharedPreferences("accountInfo", Context.MODE_PRIVATE).getInt("userId", -1);
	}

	/** 建好可下拉刷新、上拉加载的列表 mListView */
	ZrcListView listView(ListAdapter adapter, ZrcListView.OnItemClickListener click) {
		// Each call replaces mListView, and load() and search() always act on the most recent
		// list.
		mListView = new ZrcListView(getActivity(), null);
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		mListView.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		mListView.setFootable(footer);
		mListView.setAdapter(adapter);
		mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// A plain pull-down drops the search so page 1 reloads unfiltered; a refresh
				// started by search() keeps mResult because isLoadSearch is already true.
				if (!isLoadSearch) {
					mResult = null;
				}
				load(1);
			}
		});
		mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// Asks for the page after the last good one, e.g. currPage 2 loads page 3.
				load(currPage + 1);
			}
		});
		mListView.setOnItemClickListener(click);
		return mListView;
	}

	private void load(final int page) {
		// The address is built on the UI thread before the task starts, so url() sees mResult and
		// the page as they are at this moment.
		final String url = url(page);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return HttpClientHelper.loadTextFromURL(url, getActivity());
			}

			@Override
			protected void onPostExecute(String s) {
				// A network failure (null text) and unparsable text both end up as a null list and
				// take the same failure path.
				List<T> list = s == null ? null : parse(s);
				if (list == null) {
					// Page 1 came from a pull-down, so the header shows the failure; later pages
					// close the footer and report the failure with a toast.
					if (page == 1) {
						mListView.setRefreshFail("网络异常");
					} else {
						mListView.setLoadMoreSuccess();
						Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
					}
					if (isLoadSearch) {
						isLoadSearch = false;
						MainApplication.getInstance().getDialog().dismiss();
						MainApplication.getInstance().getLinearLayout().setVisibility(View.VISIBLE);
					}
					return;
				}
				// currPage moves only after a successful parse, before show() runs.
				currPage = page;
				show(list, page);
				if (page == 1) {
					mListView.setRefreshSuccess("加载成功");
				} else {
					mListView.setLoadMoreSuccess();
				}
				// && binds tighter than ||, so loading more stops for a one-page search, a short
				// page (fewer than 10 items), or the last page. Example: with 3 total pages, page
				// 2 holding 10 items re-enables loading and page 3 stops it. getBallotPageSize is
				// only parsed when the first two tests fail.
				if (mSearchOnePage && mResult != null || list.size() < 10
						|| page >= JsonHelper.getBallotPageSize(s).getmTotalPage()) {
					mListView.stopLoadMore();
				} else {
					mListView.startLoadMore();
				}
				if (isLoadSearch) {
					isLoadSearch = false;
					MainApplication.getInstance().getDialog().dismiss();
					MainApplication.getInstance().getLinearLayout().setVisibility(View.VISIBLE);
				}
			}
		}.execute();
	}

	/** 按搜索内容重新加载 */
	void search(String content, boolean view1) {
		// Both fields are set before refresh() because the refresh listener reads isLoadSearch to
		// decide whether to keep mResult, and url() builds on mResult.
		mResult = content;
		isLoadSearch = view1;
		mListView.refresh();
	}
}
