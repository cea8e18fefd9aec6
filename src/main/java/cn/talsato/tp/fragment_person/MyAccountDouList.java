/*
 * Shows one user's paged history of point changes in a pull-to-refresh list, fetched as JSON from
 * a REST endpoint with a Basic credential string. onCreateView builds the views, and initListView
 * wires the pull-down listener to refresh() and the last-item listener to loadMore(). It then
 * starts the first load by putting the list into its refreshing state. Both requests parse the
 * response, record the paging figures through judgeData, and pass the records through getList so
 * the first record of each new month carries a title. refresh() replaces the adapter's data and
 * loadMore() appends to it, while several flags stop load-more requests from overlapping and end
 * paging at the last page.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.EnterDouDouList;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.widget.LoadingDialog;
import cn.talsato.tp.widget.PtrFooterView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyAccountDouList extends Fragment implements View.OnClickListener {

	/**
	 * Holds the list shown in the ListView; refresh() swaps its whole list and loadMore() appends
	 * to it.
	 */
	private BaseAdapters mAdapter;

	/**
	 * Holds the most recent request only; requests are cancelled as a group by tag in
	 * onDestroyView, not through this field.
	 */
	private StringRequest mStringrRequest;

	private RequestQueue mRequestQueue;

	private SharedPreference mSpf;

	private LoadingDialog mProgressDialog;

	/**
	 * The pull-to-refresh wrapper; its mode is switched between DISABLED and PULL_FROM_START to
	 * block pull-down while the first load or a load-more is running.
	 */
	private PullToRefreshListView fragment_myaccount_doulist_listview_seeklist;

	private ListView mCusListView;

	private BallotPageSize mBallotPageSize;

	private PullToRefreshBase.Mode CurrentMode;

	private PtrFooterView ptrFooterView;

	private int userId;

	/**
	 * True until the first refresh ends, whether it succeeds, fails or finds no network; that
	 * first end hides mLoadingProgress and enables pull-down.
	 */
	private boolean isFirst = true;

	private LinearLayout mLoadingProgress;

	private String mUserName;

	boolean isPullToEnd = false;

	/**
	 * Guard so that only one load-more runs at a time; cleared when loadMore() starts and set
	 * again on its success, error or no-network path.
	 */
	private boolean isPullEndRefreshing = true;

	/**
	 * Set only when a load-more fails while mTotalPage is still 0, that is, before any page count
	 * is known; from then on the last-item listener skips the page checks and always tries to load
	 * more.
	 */
	private boolean isAlwaysLoading = false;

	/**
	 * Total page count from the last response's paging data; the last-item listener loads more
	 * only while mPageNum is below it.
	 */
	private int mTotalPage = 0;

	private int mPageNum = 0;

	/**
	 * Number of records in the last page received; fewer than 10 is taken as the end of the list.
	 */
	private int mPageSize = 0;

	private String cusString;

	/**
	 * Page number of the last request; refresh() resets it to 1, loadMore() raises it before
	 * sending and lowers it again on error.
	 */
	private int currPage = 1;

	/**
	 * Records asked for per page; the end-of-list test in the last-item listener compares against
	 * the literal 10, so both values must change together.
	 */
	private int pageSize = 10;

	private Handler mHandler = new Handler();

	/**
	 * Records from the most recent response only, not the full list shown; it is replaced on each
	 * refresh or load-more response.
	 */
	ArrayList<EnterDouDouList> list_doudou = new ArrayList<EnterDouDouList>();
	
	/**
	 * Month keys that already carry a title in the shown list; getList reads and extends it, and
	 * only a TYPE_DOWN call clears it.
	 */
	private List<String> monList = new ArrayList<String>();

	/**
	 * List kinds passed to getList: TYPE_DOWN resets the month keys for a new first page, while
	 * TYPE_UP and TYPE_NORMAL keep them so later pages continue the existing month headers.
	 */
	private int TYPE_NORMAL = 0;

	private int TYPE_UP = 1;

	private int TYPE_DOWN = 2;

	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;
	/**
	 * Scratch flag shared across getList's loop: set when a record's month key is already in
	 * monList and cleared before the next record.
	 */
	private boolean isHave;

	/**
	 * Stores the user id in the arguments Bundle as well as the field, because the platform
	 * re-creates fragments through the no-arg constructor and keeps only the arguments.
	 */
	public MyAccountDouList(int userId) {
		this.userId = userId;
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		setArguments(args);
	}

	public MyAccountDouList() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads the id back from the arguments rather than trusting the field, so a re-created
		// fragment still loads the right user; this needs the arguments set, as the one-argument
		// constructor does.
		userId = getArguments().getInt("userId");
		View view = inflater.inflate(R.layout.fragment_myaccount_doulist, container, false);
		initView(view);
		initListView();
		return view;
	}

	/**
	 * Must run before initListView, which uses the list view, the footer, the loading container
	 * and the request queue created here.
	 */
	public void initView(View view) {
		showDialog();
		mLoadingProgress = (LinearLayout) view.findViewById(R.id.loading_containers);
		mRequestQueue = Volley.newRequestQueue(getActivity());
		mSpf = new SharedPreference(getActivity());
		mUserName = mSpf.getAccountInfo();
		// The stored account string is encoded with Coder and prefixed with "Basic "; this exact
		// string is passed to each request in refresh() and loadMore().
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());
		fragment_myaccount_doulist_listview_seeklist = (PullToRefreshListView) view
				.findViewById(R.id.fragment_myaccount_doulist_listview_seeklist);
		mCusListView = fragment_myaccount_doulist_listview_seeklist.getRefreshableView();
		// Footer view that shows the loading-more state; it is attached to the inner ListView in
		// initListView before the adapter is set.
		ptrFooterView = new PtrFooterView(getActivity());
	}

	/**
	 * 我的Hi豆数量的界面
	 */
	public void MyDouDouTask(String urlStrings) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Attaches the two list listeners, installs the adapter with the initially empty list, and
	 * starts the first load. With no network it skips the request, ends the first-load state at
	 * once and prompts for network settings.
	 */
	private void initListView() {
		/** ListView下拉监听 **/
		fragment_myaccount_doulist_listview_seeklist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Any pull-down hides the load-more footer first, so both indicators never
						// show together while the first page is fetched again.
						CurrentMode = refreshView.getCurrentMode();
						ptrFooterView.isShowLoadMore(false, false);
						refresh();// 刷新
					}

				});

		/** 上拉滚动监听 **/
		fragment_myaccount_doulist_listview_seeklist
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						Log.e("判断是否正在刷新--------------9999999999999999999999999", fragment_myaccount_doulist_listview_seeklist.isRefreshing() + "当前是否加载完毕" + isPullEndRefreshing);
						// Once isAlwaysLoading is set, the page checks are skipped, so a load can
						// still be tried after a failure that left mTotalPage at 0.
						if(isAlwaysLoading){
							Log.e("isAlwayLoading---------------------------------------------------------", "进来了");
							// A load-more is skipped while a pull-down refresh runs, because both
							// write currPage and the adapter data.
							if (!fragment_myaccount_doulist_listview_seeklist.isRefreshing()) {
								// 上拉加载
								if (isPullEndRefreshing) {
									isPullEndRefreshing = false;
									// Pull-down is disabled for the length of the load-more;
									// loadMore's response and error paths turn it back on with
									// PULL_FROM_START.
									fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.DISABLED);
									ptrFooterView.isShowLoadMore(true, false);
									if (NetworkHelper.isNetworkConnected(getActivity())) {
										loadMore();
									} else {
										Toast.makeText(getActivity(),
												"网络异常", 500).show();
										ptrFooterView.isShowLoadMoreForGone(false);
										fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										// With no network the guard is reset at once, or the next
										// scroll to the bottom could never load again.
										isPullEndRefreshing = true;
									}
								}
							} else {
								ptrFooterView.isShowLoadMoreForGone(false);
							}
						}else{
							Log.e("NO------isAlwayLoading---------------------------------------------------------", "进来了");
					    // End-of-list test: a page shorter than 10 records means there is nothing
					    // after it. Example: with 10 records on page 2 of 3, mPageNum 2 is below
					    // mTotalPage 3, so page 3 is requested; with 7 records this branch shows
					    // the bottom message instead.
					    if (mPageSize < 10) {
							Toast.makeText(getActivity(), "已到列表底部!", 500)
							.show();
							ptrFooterView.isShowLoadMoreForGone(false);
	
						} else if (mPageNum < mTotalPage) {
							if (!fragment_myaccount_doulist_listview_seeklist.isRefreshing()) {
								// 上拉加载
								if (isPullEndRefreshing) {
									isPullEndRefreshing = false;
									fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.DISABLED);
									ptrFooterView.isShowLoadMore(true, false);
									if (NetworkHelper.isNetworkConnected(getActivity())) {
										loadMore();
									} else {
										Toast.makeText(getActivity(),
												"网络异常", 500).show();
										ptrFooterView.isShowLoadMoreForGone(false);
										fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										isPullEndRefreshing = true;
									}
								}
							} else {
								ptrFooterView.isShowLoadMoreForGone(false);
							}
						} else {
							Toast.makeText(getActivity(), "已到列表底部!", 500)
									.show();
							ptrFooterView.isShowLoadMoreForGone(false);
						}
						}
					}

				});
		// getList with TYPE_NORMAL marks month titles on the current records; on first creation
		// the list is empty and this only returns it.
		mAdapter = new BaseAdapters(getActivity(),
				(ArrayList<EnterDouDouList>) getList(list_doudou, TYPE_NORMAL));
		/** 这里可以添加底部view 底部有正在加载 */
		mCusListView.addFooterView(ptrFooterView);
		mCusListView.setAdapter(mAdapter);
		// Pull-down stays off until the first load ends, so the user cannot start a second
		// first-page request while the loading view is up.
		fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.DISABLED);
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			// Puts the list into its refreshing state, which calls the refresh listener and so
			// refresh(); this is how the first page is fetched.
			fragment_myaccount_doulist_listview_seeklist.setRefreshing(false);
		} else {
			if (isFirst) {
				fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mLoadingProgress.setVisibility(View.GONE);
				isFirst = false;
			}
			Toast.makeText(getActivity(), "网络异常", 500).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}
	}

	/**
	 * 下拉刷新 刷新
	 */
	private void refresh() {
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			// Resets paging so that the next loadMore() asks for page 2 and judgeData records page
			// 1.
			currPage = 1;
			String urlStrings = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId + "/detail/peas/custom"
					+ "?pageNo=" + 1 + "&pageSize=" + pageSize;
			mStringrRequest = new StringRequest(Request.Method.GET, urlStrings, mUserName,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.e("打印拿到得数据", response);
							EnterDouDou mPeasDetailResModel = JsonHelper.json_doudou(response);
							list_doudou = mPeasDetailResModel.getList();
							mBallotPageSize = JsonHelper.getBallotPageSize(response);
							// Page figures must be stored before the next scroll to the bottom,
							// since the last-item listener decides from mPageSize, mPageNum and
							// mTotalPage.
							judgeData(mBallotPageSize, currPage, list_doudou.size());
							if (isFirst) {
								fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoadingProgress.setVisibility(View.GONE);
								isFirst = false;
							}
							// TYPE_DOWN clears the month keys first, so month titles are worked
							// out again from this first page alone.
							mAdapter.updateDataForRefresh((ArrayList<EnterDouDouList>) getList(list_doudou,
									TYPE_DOWN));
							fragment_myaccount_doulist_listview_seeklist.onRefreshComplete();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							if (isFirst) {
								fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoadingProgress.setVisibility(View.GONE);
								isFirst = false;
							} else {
								Toast.makeText(getActivity(),
										"网络异常", 500).show();
							}
							fragment_myaccount_doulist_listview_seeklist.onRefreshComplete();
						}
					});

			// An 8000 ms timeout with one retry and a backoff multiplier of 1.0, so a slow server
			// is tried twice with the same timeout.
			mStringrRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
			// Tagging with the fragment lets onDestroyView cancel every outstanding request in one
			// call.
			mStringrRequest.setTag(MyAccountDouList.this);
			mStringrRequest.setShouldCache(false);
			mRequestQueue.add(mStringrRequest);
			// start() is called here but not in loadMore(); each refresh path begins the queue's
			// worker threads.
			mRequestQueue.start();
		} else {
			if (isFirst) {
				fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mLoadingProgress.setVisibility(View.GONE);
				isFirst = false;
			} else {
				Toast.makeText(getActivity(), "网络异常", 500).show();
			}
			fragment_myaccount_doulist_listview_seeklist.onRefreshComplete();
		}
	}

	/**
	 * Copies the paging numbers into fields read by the last-item listener: the server's total
	 * page count, the page just received, and the number of records on it.
	 */
	public void judgeData(BallotPageSize mBallotPageSize, int currPage, int size) {
		mTotalPage = mBallotPageSize.getmTotalPage();
		mPageNum = currPage;
		mPageSize = size;
		Log.e("打印当前得页得长度，当前页页码，当前总页码", "页长度：" + mPageSize + "当前页页码：" + currPage + "总页码："
				+ mTotalPage);
	}

	/**
	 * 上拉加载
	 */
	private void loadMore() {
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			currPage++;
			String urlStrings = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId + "/detail/peas/custom"
					+ "?pageNo=" + currPage + "&pageSize=" + pageSize;
			mStringrRequest = new StringRequest(Request.Method.GET, urlStrings, mUserName,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							cusString = response;
							EnterDouDou mPeasDetailResModel = JsonHelper.json_doudou(cusString);
							list_doudou = mPeasDetailResModel.getList();
							mBallotPageSize = JsonHelper.getBallotPageSize(cusString);
							judgeData(mBallotPageSize, currPage, list_doudou.size());
							fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMore(false, false);
							isPullEndRefreshing = true;
							// Records are appended only while currPage is within the server's page
							// count; a page past the end is parsed and counted but not added to
							// the list.
							if (currPage <= mTotalPage) {
								// TYPE_UP keeps monList, so a month that began on an earlier page
								// gets no second title.
								mAdapter.updateDataForLoad(getList(list_doudou, TYPE_UP));
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMoreForGone(false);
							isPullEndRefreshing = true;
							// 失败的页下次加载更多时再取
							currPage--;
							Toast.makeText(getActivity(), "网络异常", 500)
									.show();
							// A total of 0 here means no successful response has given a page
							// count yet; isAlwaysLoading then lets later scrolls retry without the
							// page checks.
							if (mTotalPage == 0) {
								isAlwaysLoading = true;
							}
						}
					});

			mStringrRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
			mStringrRequest.setTag(MyAccountDouList.this);
			mStringrRequest.setShouldCache(false);
			mRequestQueue.add(mStringrRequest);
		} else {
			Toast.makeText(getActivity(), "网络异常", 500).show();
			fragment_myaccount_doulist_listview_seeklist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ptrFooterView.isShowLoadMoreForGone(false);
			isPullEndRefreshing = true;
		}
	}

	/**
	 * Sets a month title on the first record of each month key not yet seen, changing the given
	 * list in place and returning the same list. Example: with monList reset and records whose
	 * month keys are A, A, B, records 0 and 2 get titles A and B and monList gains A and B. A
	 * later TYPE_UP page starting with B gets no title on that record. Records whose key is
	 * already present keep their title as it was.
	 */
	public List<EnterDouDouList> getList(List<EnterDouDouList> list, int type) {
		String Month = "";
		if (type == TYPE_DOWN) {
			// The fixed "1000" entry is put back at each reset as the first month key.
			monList.clear();
			monList.add("1000");
		}
		if (list.size() > 0) {


			for (int i = 0; i < list.size(); i++) {

				System.out.println(Util.getDateToString(list.get(i)
						.getGotDate().toString()));

				
				// Scans every key, even after a match, so isHave only reports whether any key
				// matched.
				for (int j = 0; j <monList.size(); j++) {
					if (monList.get(j)
							.equals(Util.getDateToString(list.get(i)
									.getGotDate().toString()))) {
						isHave = true;
					}
					System.out.println(monList.size()+"+++++++++"+isHave);
				}
				if (isHave) {
					// Resetting the shared flag here is what keeps one matching record from
					// marking the next record as matched too.
					isHave = false;
				} else {
					Month=Util.getDateToString(list.get(i).getGotDate().toString());
					monList.add(Month);
					list.get(i).setTitle(Month);
				}

			}
		}
		return list;
	}
	

	/**
	 * Builds a non-cancellable loading dialog and stores it in mProgressDialog; nothing in this
	 * class shows it.
	 */
	public void showDialog() {
		mProgressDialog = new LoadingDialog(getActivity(), "正在加载...", R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Adapter over a list of records that is replaced on refresh and appended to on load-more;
	 * each row shows a signed amount, a description picked from the record's type and change type,
	 * and a month header when getList set a title.
	 */
	class BaseAdapters extends BaseAdapter {

		private Context context;
		private List<EnterDouDouList> list;

		public BaseAdapters(Context context, List<EnterDouDouList> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null or empty list reports zero rows, so the list can be drawn before any data
			// arrives.
			if (list != null && list.size() > 0) {

				return list.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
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
                mHolder.doudou_shuliang=(TextView)convertView.findViewById(R.id.doudou_shuliang);
				mHolder.Time_Linear = (LinearLayout) convertView.findViewById(R.id.timeLine_Linear);
				mHolder.monTextView = (TextView) convertView.findViewById(R.id.doudou_month);
				mHolder.timeTextView = (TextView) convertView.findViewById(R.id.doudou_time);
				mHolder.time_top_line = (LinearLayout) convertView.findViewById(R.id.timel_top_line);
				mHolder.time_add_line = (TextView) convertView.findViewById(R.id.time_add_line);

				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			/** 获取积分详情条目用户Id **/
			String muserId = list.get(position).getUserId().toString();
			/** 获取积分详情条目用户昵称 **/
			String mnickName = list.get(position).getNickName().toString();
			/** 获取积分详情条目用户获得时间的标准化 **/
			String mchangeTime1 = Util.getStandardDate(list.get(position).getGotDate().toString());
			/** 获获取积分详情条目用户头像 **/
			String mheadPhoto = list.get(position).getHeadPhoto().toString();
			/** 获取积分详情条目获得积分数量 **/
			String mpeasCount = list.get(position).getPeasCount().toString();
			/** 获取积分详情条目加减分类型 **/
			int mchangeType = list.get(position).getChangeType();
			/** 获取积分详情条目操作类型 **/
			int mtype = list.get(position).getType();

			/** 以消费或增加和消费类型显示界面 **/
			switch (mtype) {

			case 1: // 发起投票费用
				if (mchangeType == 0) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("系统分配获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
					
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("-" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(
							R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content.setText("发起投票花费Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(
							R.color.doudoujian));
				}
				break;
			case 2:
				if (mchangeType == 0) {// 参与投票费用
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("参加投票获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
				} else {
					if (mchangeType == 7) {
						mHolder.item_framgment_myaccount_doudou_count.setText("-" + mpeasCount);
						mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(
								R.color.doudoujian));
						mHolder.item_framgment_myaccount_doudou_content.setText("好友参加了我的投票支付Hi豆");
						mHolder.doudou_shuliang.setText(mpeasCount);
						mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.doudoujian));

					} else if (mchangeType == 8) {// 投票结束返还
						mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
						mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
						mHolder.item_framgment_myaccount_doudou_content.setText("投票结束，返还未使用冻结Hi豆");
						mHolder.doudou_shuliang.setText(mpeasCount);
						mHolder.doudou_shuliang.setTextColor(getResources().getColor(
								R.color.doudoujian));
						
					} else if (mchangeType == 10) {// 参与投票消耗
						mHolder.item_framgment_myaccount_doudou_count.setText("-" + mpeasCount);
						mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(
								R.color.doudoujian));
						mHolder.item_framgment_myaccount_doudou_content.setText("参加投票消耗Hi豆");
						mHolder.doudou_shuliang.setText(mpeasCount);
						mHolder.doudou_shuliang.setTextColor(getResources().getColor(
								R.color.doudoujian));
					} else {// 发起投票消费
						mHolder.item_framgment_myaccount_doudou_count.setText("-" + mpeasCount);
						mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(
								R.color.doudoujian));
						mHolder.item_framgment_myaccount_doudou_content.setText("发起投票消费Hi豆");
						mHolder.doudou_shuliang.setText(mpeasCount);
						mHolder.doudou_shuliang.setTextColor(getResources().getColor(
								R.color.doudoujian));
					}
				}
				break;
			case 3:
				if (mchangeType == 0) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("好友给您捐助Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
					
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("-" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(
							R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content.setText("向好友捐助Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(
							R.color.doudoujian));

				}
				break;
			case 4: // 分享费用
				if (mchangeType == 0) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("分享获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
					
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("-" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(
							R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content.setText("分享消费Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(
							R.color.doudoujian));

				}
				break;
			case 5:// 完善信息费用
				// Only change types 2 to 7 have a branch in this case; any other change type sets
				// no text for the row.
				if (mchangeType == 7) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("完善学历获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
				}else if(mchangeType == 2){
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("完善地址获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
				} else if(mchangeType == 3){//完善职业
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("完善职业获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
				}else if(mchangeType == 4){//完善城市
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("完善城市获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
				} else if(mchangeType == 5){//完善头像
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("完善头像获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
				}else if(mchangeType == 6){
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("完善生日获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
				}
				break;
			case 6://积分兑换
				
				if (mchangeType == 1) {
					mHolder.item_framgment_myaccount_doudou_count.setText("-" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(
							R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content.setText("您积分兑换减少Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(
							R.color.doudoujian));
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("您积分兑换失败返还Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
				}
				break;
				
			case 9:// 活动
				if (mchangeType == 0) {
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("有人参与您的活动您获得Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
					
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("-" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(
							R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content.setText("您参加活动支付Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(
							R.color.doudoujian));

				}
				break;
			case 11://企业活动 Hi豆
				
				if (mchangeType == 1) {
					mHolder.item_framgment_myaccount_doudou_count.setText("-" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(
							R.color.doudoujian));
					mHolder.item_framgment_myaccount_doudou_content.setText("您参加企业活动减少Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(
							R.color.doudoujian));
				} else {
					mHolder.item_framgment_myaccount_doudou_count.setText("+" + mpeasCount);
					mHolder.item_framgment_myaccount_doudou_count.setTextColor(getResources().getColor(R.color.oranges));
					mHolder.item_framgment_myaccount_doudou_content.setText("您参加企业活动增加Hi豆");
					mHolder.doudou_shuliang.setText(mpeasCount);
					mHolder.doudou_shuliang.setTextColor(getResources().getColor(R.color.oranges));
				}
				break;
			default:
				break;
			}

			/** 对时间对比显示界面 **/
			if (list.get(position).getTitle() != null) {
				mHolder.Time_Linear.setVisibility(View.VISIBLE);
				if (position == 0) {
					mHolder.time_top_line.setVisibility(View.INVISIBLE);
					mHolder.time_add_line.setVisibility(View.INVISIBLE);
				} else {
					mHolder.time_top_line.setVisibility(View.VISIBLE);
					mHolder.time_add_line.setVisibility(View.VISIBLE);
				}
				mHolder.monTextView.setText(Util.getStrTime(list.get(position).getGotDate().toString()));
				mHolder.timeTextView.setText(Util.getTimeToString(list.get(position).getGotDate().toString()));
			} else {
				// Rows without a title hide the month header but still show their time of day.
				mHolder.Time_Linear.setVisibility(View.GONE);
				mHolder.time_top_line.setVisibility(View.GONE);
				mHolder.timeTextView.setText(Util.getTimeToString(list.get(position).getGotDate().toString()));
			}

			return convertView;
		}

		class ViewHolder {
			private TextView item_framgment_myaccount_doudou_content, item_framgment_myaccount_doudou_count,time_add_line;
			private LinearLayout Time_Linear;
			private TextView monTextView, timeTextView,doudou_shuliang;
			private LinearLayout time_top_line;
		}

		/**
		 * Replaces the list held by the adapter with the given one, so later appends go into this
		 * new list.
		 */
		public void updateDataForRefresh(List<EnterDouDouList> list) {

			this.list = list;

			this.notifyDataSetChanged();
		}

		/**
		 * Appends into the list the adapter holds, which after a refresh is the list parsed from
		 * that refresh's response.
		 */
		public void updateDataForLoad(List<EnterDouDouList> list2) {

			list.addAll(list2);

			this.notifyDataSetChanged();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroy();
		mRequestQueue.cancelAll(this);
	}

}
