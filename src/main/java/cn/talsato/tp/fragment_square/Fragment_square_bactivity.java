package cn.talsato.tp.fragment_square;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.talsato.tp.DetailActivity;
import cn.talsato.tp.MainApplication;
import cn.talsato.tp.OrgDetailActivity;
import cn.talsato.tp.adapter.Activity_Adapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.model.Activity_info;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 广场的活动页：所有活动分页列表，可搜索
 */
public class Fragment_square_bactivity extends Fragment implements ActivityCallBridge.OnSearchUrlForActivityCallBack {

	private int userId;
	// 搜索内容（已编码），不在搜索时为 null
	private String mResult;
	private boolean isLoadSearch;
	private int currPage = 1;
	private ZrcListView mListView;
	private List<Activity_info> mActivities = new ArrayList<Activity_info>();
	private Activity_Adapter mAdapter;

	public Fragment_square_bactivity(Context context, MainFragment2.MainReceiverRed IsquareRed) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getActivity().getSharedPreferences("accountInfo", Context.MODE_PRIVATE).getInt("userId", -1);
		ActivityCallBridge.getInstance().setmOnSearchUrlForActivityCallBack(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mListView = new ZrcListView(getActivity(), null);
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		mListView.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		mListView.setFootable(footer);
		mAdapter = new Activity_Adapter(getActivity());
		mAdapter.setData(mActivities);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				if (!isLoadSearch) {
					mResult = null;
				}
				load(1);
			}
		});
		mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				load(currPage + 1);
			}
		});
		mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				Activity_info a = mActivities.get(position);
				Intent intent = new Intent(getActivity(), a.getSponsorType() == 2 || a.getSponsorType() == 3
						? OrgDetailActivity.class : DetailActivity.class);
				intent.putExtra("voteId", a.getVoteId() + "");
				intent.putExtra("userId", userId);
				intent.putExtra("style", 0);
				startActivity(intent);
			}
		});
		mListView.refresh();
		return mListView;
	}

	private void load(final int page) {
		final String url = mResult != null ? Urlhelp.SQUARE_BALLOTACTIVITY_SEARCH + mResult + "&userId=" + userId
				: Urlhelp.BALLOT_ACTIVITY_LIST_BEGIN + page + Urlhelp.BALLOT_ACTIVITY_LIST_END + userId;
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return HttpClientHelper.loadTextFromURL(url, getActivity());
			}

			@Override
			protected void onPostExecute(String s) {
				List<Activity_info> list = s == null ? null : JsonHelper.JSON_Parse_Activity(s);
				if (list == null) {
					if (page == 1) {
						mListView.setRefreshFail("网络异常");
					} else {
						mListView.setLoadMoreSuccess();
						Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
					}
					return;
				}
				currPage = page;
				if (page == 1) {
					mActivities = list;
					mAdapter.updateDataForRefresh(list);
					mListView.setRefreshSuccess("加载成功");
				} else {
					mAdapter.updateDataForLoad(list);
					mListView.setLoadMoreSuccess();
				}
				if (mResult != null || list.size() < 10 || page >= JsonHelper.getBallotPageSize(s).getmTotalPage()) {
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

	@Override
	public void onPutTypeAndStringForActivity(int i, String content, boolean view1) {
		mResult = content;
		isLoadSearch = view1;
		mListView.refresh();
	}
}
