/*
 * Fetches one user's bean (peas) records from the server in pages of ten and shows them in a
 * pull-to-refresh list. onCreateView sets up the list view and its listeners, then runs
 * MyDouDouTask for page 1 behind a progress dialog. That task parses the JSON, asks judgeData
 * whether load-more stays enabled, and installs a DoudouAdapter. Pull-to-refresh and load-more run
 * refresh and loadMore on plain threads. These share currPage, list_doudou and mBallotPageSize,
 * and post view updates through mHandler; refresh resets to page 1 while loadMore appends the next
 * page.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.DoudouAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.EnterDouDouList;
import cn.talsato.tp.tools.Util;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 个人信息的豆豆列表
 * 
 */
public class MyAccountDouListTime extends Fragment implements View.OnClickListener {
	/**
	 * The pull-to-refresh list that shows the records; initView must set it before initListView or
	 * any request touches it.
	 */
	private ZrcListView fragment_myaccount_doulist_listview_seeklist;
	/**
	 * Holds only the most recently parsed page, replaced by every successful request, so after
	 * loadMore it is the new page and not the whole list.
	 */
	ArrayList<EnterDouDouList> list_doudou;
	/**
	 * Set by judgeData from the server's page info; loadMore compares currPage against it before
	 * appending.
	 */
	private int mTotalPage;//总页数
	/**
	 * One-based page counter: refresh resets it to 1, loadMore raises it before requesting and
	 * lowers it again when the request yields null.
	 */
	private int currPage = 1;
	/**
	 * Only loadMore builds its URL from this; the first load and refresh write pageSize=10 into
	 * their URLs, so all three must change together.
	 */
	private int pageSize = 10;
	/**
	 * Page info parsed from the last successful response; judgeData reads the total page count
	 * from it.
	 */
	private BallotPageSize mBallotPageSize;
	/**
	 * Created with the fragment; the worker threads in refresh and loadMore post their view
	 * updates through it.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Stays null until the first load or a refresh succeeds; loadMore calls it without a check, so
	 * one of those must have succeeded first.
	 */
	private DoudouAdapter mAdapter;
	/**
	 * Goes into every request URL; onCreateView overwrites it from the arguments.
	 */
	private int userId;

	/**
	 * The fragment is built with the id of the user whose bean records it lists. That id goes into
	 * every request URL, and into the arguments that a re-created fragment reads it from.
	 */
	public MyAccountDouListTime(int userId) {
		this.userId = userId;
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		setArguments(args);
	}

	/**
	 * With this constructor the caller must set arguments holding "userId", because onCreateView
	 * reads the id only from there.
	 */
	public MyAccountDouListTime() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Bundle.getInt returns 0 when the key is absent, so a missing id turns into requests for
		// user 0.
		userId = getArguments().getInt("userId");
		View view = inflater.inflate(R.layout.fragment_myaccount_doulist,
				container, false);
		initView(view);
		initListView();
		// Without a network at creation only a toast shows; no request runs, no adapter is set and
		// the list stays empty.
		if (NetworkHelper.isNetworkConnected(getActivity())) {
				// For user 42 this gives HOST_NAME_APP_NAME +
				// "service/rest/user/42/detail/peas/custom?pageNo=1&pageSize=10".
				String urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest"
						+ "/user/" + userId
						+ "/detail/peas/custom?pageNo=1&pageSize=10";
				// The URL goes to both the constructor and execute, but doInBackground requests
				// only the execute parameter.
				new MyDouDouTask(getActivity(), urlString)
						.execute(urlString);
		} else {
			Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
		}
		return view;
	}

	// ------------------------------------------------------------------
	// 初始化界面数据
	// ------------------------------------------------------------------
	public void initView(View view) {
		fragment_myaccount_doulist_listview_seeklist = (ZrcListView) view
				.findViewById(R.id.fragment_myaccount_doulist_listview_seeklist);
	}
	// ------------------------------------------------------------------
	// OnClick监听
	// ------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	// ------------------------------------------------------------------
	// 下拉刷新 上拉加载更多的注册事件
	// ------------------------------------------------------------------
	private void initListView() {
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		fragment_myaccount_doulist_listview_seeklist.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		fragment_myaccount_doulist_listview_seeklist.setFootable(footer);
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			// 监听下拉刷新
			fragment_myaccount_doulist_listview_seeklist
					.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
						@Override
						public void onStart() {
							refresh();
						}
					});
			// 监听上划加载更多
			fragment_myaccount_doulist_listview_seeklist
					.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
						@Override
						public void onStart() {
							loadMore();
						}
					});
		} else {
			// 如果无网络连接，禁止上拉加载，下拉刷新
			fragment_myaccount_doulist_listview_seeklist
					.setOnRefreshStartListener(null);
			fragment_myaccount_doulist_listview_seeklist
					.setOnLoadMoreStartListener(null);
		}
	}

	// ------------------------------------------------------------------
	// 刷新
	// ------------------------------------------------------------------
	private void refresh() {
		new Thread() {
			public void run() {
				// Reset first so that judgeData compares the total against page 1 and the next
				// loadMore asks for page 2.
				currPage = 1;
				String urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest"
						+ "/user/" + userId
						+ "/detail/peas/custom?pageNo=1&pageSize=10";
				String jsonString = HttpClientHelper.loadTextFromURL(urlString,
						getActivity());
				// 如果获取到的json串不为空
				if (jsonString != null) {
					// On a null response this block is skipped, and list_doudou and
					// mBallotPageSize keep whatever values they had before.
					EnterDouDou enterDouDou = JsonHelper
							.json_doudou(jsonString);
					list_doudou = enterDouDou.getList();
					mBallotPageSize = JsonHelper.getBallotPageSize(jsonString);
				}
				// Views are touched only inside this posted Runnable, never on the worker thread.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (list_doudou != null) {
							// With currPage at 1, load-more is enabled only when the server
							// reports more than one page.
							judgeData(mBallotPageSize,
									fragment_myaccount_doulist_listview_seeklist,
									list_doudou.size());
							// The first load may have failed and made no adapter yet.
							if (mAdapter == null) {
								mAdapter = new DoudouAdapter(getActivity(), list_doudou);
								fragment_myaccount_doulist_listview_seeklist.setAdapter(mAdapter);
							}
							// Hands the freshly parsed first page to the adapter after ensuring
							// one exists.
							mAdapter.updata(list_doudou);
							fragment_myaccount_doulist_listview_seeklist
									.setRefreshSuccess("");
						} else {
							fragment_myaccount_doulist_listview_seeklist
									.setRefreshFail("I'm sorry");
						}

					}
				});
			};
		}.start();
	}

	// ------------------------------------------------------------------
	// 判断是否还有更多内容
	// ------------------------------------------------------------------
	public void judgeData(BallotPageSize bap, ZrcListView listView, int size) {
		mTotalPage = bap.getmTotalPage();
		
		if (mTotalPage <= currPage) {
			listView.stopLoadMore();
		} else {
			listView.startLoadMore();
		}
	}

	// ------------------------------------------------------------------
	// 加载更多
	// ------------------------------------------------------------------
	private void loadMore() {
		new Thread() {
			private String cusString;

			public void run() {
				// Raised before the URL is built, so with currPage 1 this requests
				// pageNo=2&pageSize=10.
				currPage++;

				cusString = HttpClientHelper.loadTextFromURL(
						Urlhelp.HOST_NAME_APP_NAME + "service/rest"
								+ "/user/" + userId
								+ "/detail/peas/custom?pageNo=" + currPage
								+ "&pageSize=" + pageSize, getActivity());
				// 如果获取到的json串不为空
				if (cusString != null) {
					EnterDouDou enterDouDou = JsonHelper.json_doudou(cusString);
					list_doudou = enterDouDou.getList();
					mBallotPageSize = JsonHelper.getBallotPageSize(cusString);
				} else {
					// The failed page is asked for again by the next load-more.
					currPage--;
				}
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// A failed request (null) leaves list_doudou and mBallotPageSize as the
						// previous page left them, so it neither checks nor appends them.
						if (cusString != null && mBallotPageSize != null)
							judgeData(mBallotPageSize,
									fragment_myaccount_doulist_listview_seeklist,
									list_doudou.size());
						// Appends only after a successful request for a page within the total; for
						// example, a total of 2 lets page 2 append, and any later page stops
						// load-more instead.
						if (cusString != null && currPage <= mTotalPage) {
							mAdapter.updateDataForLoad(list_doudou);
							fragment_myaccount_doulist_listview_seeklist
									.setLoadMoreSuccess();
						} else {
							fragment_myaccount_doulist_listview_seeklist
									.stopLoadMore();
						}
					}
				});

			};
		}.start();
	}

	// ------------------------------------------------------------
	// BaseAdapter
	// ------------------------------------------------------------
	class BaseAdapters extends BaseAdapter {
		private Context context;// 运行上下文
		private ArrayList<EnterDouDouList> list;

		public BaseAdapters(Context context, ArrayList<EnterDouDouList> list) {
			this.context = context;
			this.list = list;
		}

		/**
		 * A null or empty list both count as zero rows.
		 */
		public int getCount() {
			if (list != null && list.size() > 0) {
				return list.size();
			} else {
				return 0;
			}

		}

		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * The row position doubles as its id.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row through its ViewHolder tag and fills the date-and-reason text, the
		 * signed amount and the plain amount. Types 1 to 4 show a gain ("+", oranges) when
		 * changeType is 0 and a spend ("-", doudoujian) otherwise. Type 5 shows a gain only for
		 * changeType 1 to 6. Any other combination leaves the row's views as a reused row left
		 * them.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_fragment_myaccount_doudou, null, true);
				mHolder.item_framgment_myaccount_doudou_content = (TextView) convertView
						.findViewById(R.id.mydoudou_shz);
				mHolder.item_framgment_myaccount_doudou_count = (TextView) convertView
						.findViewById(R.id.doudou_add);
				mHolder.doudou_shuliang = (TextView) convertView
						.findViewById(R.id.doudou_shuliang);

				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			list.get(position).getUserId().toString();
			list.get(position).getNickName().toString();
			// The record's gotDate string goes through Util.getStandardDate before it is put in
			// front of the reason text.
			String date = Util
					.getStandardDate(list.get(position).getGotDate().toString());
			list.get(position).getHeadPhoto().toString();
			String peasCount = list.get(position).getPeasCount().toString();
			int changeType = list.get(position).getChangeType();
			int type = list.get(position).getType();
			Log.v("==豆豆类型", type + "+");
			// Each case writes all three text views, so a reused row shows no stale values from
			// its earlier position.
			switch (type) {
			case 1:	
				if (changeType == 0) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "系统分配");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("-"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您花费了");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.doudoujian));
				}

				break;
			case 2:
				if (changeType == 0) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您参加投票获得了");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("-"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您发起投票消费了");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.doudoujian));

				}

				break;
			case 3:
				if (changeType == 0) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您的好友给您捐助了");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("-"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您向好友捐助了");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.doudoujian));
				}

				break;
			case 4:
				if (changeType == 0) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您分享获得了");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("-"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您分享消费了");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.doudoujian));
				}

				break;
			case 5:
				// Type 5 tells apart which profile field was completed; every branch here counts
				// as a gain.
				if (changeType == 1) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您完善了学历获得");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				} else if(changeType == 2){
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您完善了地址获得");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				}else if (changeType == 3) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您完善了职业获得");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				}else if(changeType == 4) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您完善了城市获得");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				}else if(changeType == 5) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您完善了头像获得");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				}else if(changeType == 6) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+"
							+ peasCount);
					mHolder.item_framgment_myaccount_doudou_count
							.setTextColor(getResources().getColor(
									R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content
							.setText(date + "  " + "您完善了生日获得");
					mHolder.doudou_shuliang.setText(peasCount);
					mHolder.doudou_shuliang.setTextColor(getResources()
							.getColor(R.color.oranges));
				}

				break;
			}
			
			return convertView;
		}

		/**
		 * Swaps in the given list object, so later appends go into that list.
		 */
		public void updateDataForRefresh(ArrayList<EnterDouDouList> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		/**
		 * Adds into the list object held now, the one given at construction or at the last
		 * refresh, so the caller's list grows as well.
		 */
		public void updateDataForLoad(ArrayList<EnterDouDouList> list) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		class ViewHolder {
			private TextView item_framgment_myaccount_doudou_content;
			private TextView item_framgment_myaccount_doudou_count;
			private TextView doudou_shuliang;
		}

	}
	/**
	 * Loads the first page behind a modal progress dialog and, on success, installs the adapter
	 * and load-more state.
	 */
	class MyDouDouTask extends AsyncTask<String, Void, String> {
		private Context context;
		private String urlimage;// 请求地址
		private ProgressDialog pDialog;

		public MyDouDouTask(Context context, String mUrlMedia) {
			this.context = context;
			this.urlimage = mUrlMedia;
			// Built from the context given at construction; shown in onPreExecute and dismissed in
			// onPostExecute.
			pDialog = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {
			pDialog.setTitle("提示：");
			pDialog.setMessage("加载中，请稍后...");
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.e("==个人豆豆", params[0] + "");
			// Runs on the AsyncTask worker thread; the result, null or not, goes to onPostExecute.
			String response = HttpClientHelper.loadTextFromURL(params[0], getActivity());
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before the result is checked, so a null response also closes the dialog.
			pDialog.dismiss();
			Log.e("==个人豆豆", result + "");
			// On null nothing else happens: no adapter is set, and a later refresh creates one.
			if (result != null) {
				EnterDouDou enterDouDou = JsonHelper.json_doudou(result);
				if(enterDouDou.getPeasAmount().toString() != null){
					enterDouDou.getPeasAmount().toString();
				}
				// Page info is parsed before judgeData, which reads the total page count from it.
				mBallotPageSize = JsonHelper.getBallotPageSize(result);
				list_doudou = enterDouDou.getList();
				judgeData(mBallotPageSize,fragment_myaccount_doulist_listview_seeklist,list_doudou.size());
				// Each completed task builds a new adapter around list_doudou and replaces any
				// earlier one.
				mAdapter = new DoudouAdapter(getActivity(),list_doudou);
				fragment_myaccount_doulist_listview_seeklist.setAdapter(mAdapter);
			}
		}
	}

}
