/*
 * Shows the user's collected votes in a pull-to-refresh list. It fills the list first from the
 * local doudou_collect SQLite table, then from paged REST requests sent through a Volley queue
 * with an authorization value built from the stored account info. A pull-down calls refresh(),
 * which resets to page 1 and replaces the adapter data. Reaching the last row calls loadMore(),
 * which requests the next page and appends it. Both paths record paging state through judgeData,
 * and the flags isPullEndRefreshing, isAlwaysLoading and isFirst switch the list mode and footer
 * so that only one page load runs at a time.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.talsato.tp.DetailActivity;
import cn.talsato.tp.OrgDetailActivity;
import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.adapter.Wallet_Collect_Adapter;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Util;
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
import java.util.Map;

/**
 * Registered as the collect refresh callback on the ActivityCallBridge singleton in onCreateView,
 * so other screens can trigger onCallZrcListViewRefreshForCollect.
 */
public class Fragment_tongs_content_collectNew extends Fragment implements ActivityCallBridge.OnRefreshCallBackForCollect {
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_SET_MODE = 2;
	private PullToRefreshListView listView_fragment_tongs_content;
	private Wallet_Collect_Adapter adapter;
	SharedPreferences spf;
	private Dialog tDialog = null;
	private MySQLiteOpenHelper dbHelper = null;
	private SQLiteDatabase dbConn = null;
	/**
	 * Rows requested per page in both refresh and loadMore URLs; the end-of-list check in
	 * onLastItemVisible compares against a literal 10, so the two must stay equal.
	 */
	private int pageSize = 10;
	private boolean isFooter = true;
	private String jsonString = "";
	/**
	 * One-based page number. refresh resets it to 1, loadMore increments it before sending, and
	 * loadMore's error path decrements it so the same page is asked for again.
	 */
	private int currPage = 1;
	/**
	 * Ends with "?" so the query parameters can be appended directly.
	 */
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/favorite?";
	private String mUserName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments bundle must hold "userId" as an Integer; a missing key unboxes null and
		// throws.
		userId = (Integer) getArguments().get("userId");
		tDialog = new ProgressDialog(getActivity());
		tDialog.setTitle("提示：");
		((ProgressDialog) tDialog).setMessage("数据加载中。。。");

		dbHelper = new MySQLiteOpenHelper(getActivity());
		// The writable database is opened once here and read in onCreateView and initListView, so
		// onCreate must run before them.
		dbConn = dbHelper.getWritableDatabase();
	}

	/**
	 * Selects the request URL: 0 uses the favorites list, 1 uses the like/favorite search with
	 * content as voteLikeValue. Set only by setFragmentData.
	 */
	private int type = 0;
	private String content;
	/**
	 * Month strings already seen by getList; seeded with "1000" here and again on every TYPE_DOWN
	 * reset.
	 */
	private List<String> monList = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tongs_content, container,
				false);
		monList.add("1000");
		mActivityCallBridge = ActivityCallBridge.getInstance();
		mActivityCallBridge.setmOnRefreshCallBackForCollect(this);
		mRequestQueue = Volley.newRequestQueue(getActivity());
		mSpf = new SharedPreference(getActivity());
		mUserName = mSpf.getAccountInfo();
		// 加入鉴权头部
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());
		listView_fragment_tongs_content = (PullToRefreshListView) view
				.findViewById(R.id.listView_fragment_tongs_content);
		mCusListView = listView_fragment_tongs_content.getRefreshableView();
		ptrFooterView = new PtrFooterView(getActivity());
		mLoading_containers = (LinearLayout) view
				.findViewById(R.id.loading_containers);
		listView_fragment_tongs_content
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (isFastDoubleClick()) {
							int partake = 0;
							Intent intent = null;
							// Click positions arrive one higher than the index in list_collect.
							// The size check then ignores taps on rows past the data, such as the
							// footer.
							position = position - 1;
							if (position >= list_collect.size()) {
								return;
							}
							boolean anonymous = (Boolean) list_collect.get(
									position).get("anonymous");
							// Checks run in order: voteStyle 1 or 2 chooses the activity whatever
							// the sponsorType is. Otherwise sponsorType 1 opens DetailActivity,
							// and 2 or 3 opens OrgDetailActivity. Every row must match one branch,
							// because intent is used unconditionally below.
							if ((Integer) list_collect.get(position).get(
									"voteStyle") == 1) {
								intent = new Intent(getActivity(),
										SquareDigitalNewActivity.class);
							} else if ((Integer) list_collect.get(position).get(
									"voteStyle") == 2) {
								intent = new Intent(getActivity(),
										SquareContentNewActivity.class);
							} else if ((Integer) list_collect.get(position).get(
									"sponsorType") == 1) {// 个人

								intent = new Intent(getActivity(),
										DetailActivity.class);

							} else if ((Integer) list_collect.get(position).get(
									"sponsorType") == 2) {// 机构

								intent = new Intent(getActivity(),
										OrgDetailActivity.class);

							} else if ((Integer) list_collect.get(position).get(
									"sponsorType") == 3) {

								intent = new Intent(getActivity(),
										OrgDetailActivity.class);
							}

							// The flag is inverted for the extra: a row with partake true sends 0,
							// and false sends 1.
							if ((Boolean) list_collect.get(position).get(
									"partake")) {
								partake = 0;
							} else {
								partake = 1;
							}

							int partakeCount = (Integer) list_collect.get(position)
									.get("partakeCount");
							intent.putExtra("voteId",
									list_collect.get(position).get("voteId")
											.toString());
							intent.putExtra("partake", partake);
							intent.putExtra("userId", userId);
							Log.d("hehe+++++++++++++++++++++++++++++++++++++++++++++++++++++++",userId+"");
							intent.putExtra("partakeCount", partakeCount);
							intent.putExtra("anonymous", anonymous);
							startActivity(intent);

						}
					}
				});

		// 获取数据
		list_collect = MySQLiteOpenHelper
				.selectData(
						dbConn,
						"select  _id ,userName,voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType,voteId,headPortrait from doudou_collect",
						null);
		// list_collect now holds the cached rows from doudou_collect, so initListView can show
		// them before any network data arrives.
		Log.v("list", "" + list_collect);
		// 初始化listview

		initListView();
		return view;
	}

	/**
	 * Wires the refresh and last-row listeners, attaches the footer and adapter with the cached
	 * rows, and starts with pulling disabled.
	 */
	@SuppressLint("ResourceAsColor")
	private void initListView() {
		listView_fragment_tongs_content
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// The mode that started this refresh is stored, and the load-more footer
						// is hidden while page 1 is fetched.
						CurrentMode = refreshView.getCurrentMode();
						ptrFooterView.isShowLoadMore(false, false);

						refresh();
					}
				});

		listView_fragment_tongs_content
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						Log.e("判断是否正在刷新--------------9999999999999999999999999",
								listView_fragment_tongs_content.isRefreshing()
										+ "当前是否加载完毕"
										+ isPullEndRefreshing );
						// isAlwaysLoading is set only after a loadMore failure while mTotalPage is
						// still 0. From then on the page-count checks are skipped, and every time
						// the last row becomes visible another page is tried.
						if(isAlwaysLoading){
							Log.e("isAlwayLoading---------------------------------------------------------",
									"进来了");
							if(!listView_fragment_tongs_content.isRefreshing()){
								if(isPullEndRefreshing){
									// The flag is cleared and the mode set to DISABLED before
									// loadMore, so a repeated last-row event or a pull cannot
									// start a parallel load. The success, error and offline paths
									// restore both.
									isPullEndRefreshing = false;
									listView_fragment_tongs_content.setMode(PullToRefreshBase.Mode.DISABLED);
									ptrFooterView.isShowLoadMore(true,false);

									if (NetworkHelper
											.isNetworkConnected(getActivity())) {
										loadMore();
									} else {
										Toast.makeText(getActivity(), "网络异常", 500).show();
										ptrFooterView.isShowLoadMoreForGone(false);
										listView_fragment_tongs_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										isPullEndRefreshing = true;

									}

								}
							}else{
								ptrFooterView.isShowLoadMoreForGone(false);
							}

						}else{
							Log.e("NO------isAlwayLoading---------------------------------------------------------",
									"进来了");
							// mPageSize is the row count of the last page received. Fewer than 10
							// means the end was reached; for example, 23 items give a third page
							// of 3 rows, so the bottom toast shows instead of a request.
							if(mPageSize<10){
								
								Toast.makeText(getActivity(), "已到列表底部!", 500).show();
								ptrFooterView.isShowLoadMoreForGone(false);
								
							}else{
								// Loads more only while the current page is below the server's
								// total. For example, page 2 of 3 requests page 3, and page 3 of 3
								// shows the bottom toast.
								if (mPageNum < mTotalPage) {
									if(!listView_fragment_tongs_content.isRefreshing()){
										if(isPullEndRefreshing){
											isPullEndRefreshing = false;
											listView_fragment_tongs_content.setMode(PullToRefreshBase.Mode.DISABLED);
											ptrFooterView.isShowLoadMore(true,false);

											if (NetworkHelper
													.isNetworkConnected(getActivity())) {
												loadMore();
											} else {
												(Toast.makeText(getActivity(),"网络异常",500))
														.show();
												ptrFooterView.isShowLoadMoreForGone(false);
												listView_fragment_tongs_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
												isPullEndRefreshing = true;
											}

										}
									}else{
										ptrFooterView.isShowLoadMoreForGone(false);
									}

								} else {
									Toast.makeText(getActivity(), "已到列表底部!", 500)
									.show();
									ptrFooterView.isShowLoadMoreForGone(false);

								}
								
							}
							
						}
						
					}
				});
		
		adapter = new Wallet_Collect_Adapter(getActivity());
		// Number of cached rows in doudou_collect.
		int data = MySQLiteOpenHelper.selectCount(dbConn,
				"select  _id  from doudou_collect", null);
		// The footer is added before any setAdapter call, because older ListView versions reject
		// addFooterView after an adapter is set.
		mCusListView.addFooterView(ptrFooterView);
		if (data > 0) {
			adapter.setData(getList(list_collect, TYPE_DOWN));

			mCusListView
					.setAdapter(adapter);
		}
		
		
		// Whichever branch ran above, the adapter ends up attached and filled with the cached
		// rows, marked by getList with TYPE_DOWN, which resets monList first.
		if (mCusListView.getAdapter() != null) {
			
			adapter.setData(getList(list_collect, TYPE_DOWN));
			
		} else {
			
			adapter.setData(getList(list_collect, TYPE_DOWN));
			mCusListView
					.setAdapter(adapter);

		}	
		// Pulling stays off until the first refresh response or error switches the mode through
		// isFirst.
		listView_fragment_tongs_content.setMode(PullToRefreshBase.Mode.DISABLED);
		listView_fragment_tongs_content.setRefreshing(false);

	}

	/**
	 * Message 0 shows the progress dialog. Message 1 takes a list from msg.obj, inserts every row
	 * into doudou_collect with bound parameters, and then dismisses the dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				tDialog.show();
				break;
			case 1:
				list_collect = (List<Map<String, Object>>) msg.obj;

				if (list_collect != null) {
					for (int i = 0; i < list_collect.size(); i++) {

						// Each map must hold non-null values for all ten keys, since toString is
						// called on each one.
						if (dbHelper
								.updateData(
										dbConn,
										"insert into doudou_collect(userName , "
												+ "voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType ,voteId,headPortrait,userId) values (?,?,?,?,?,?,?,?,?,?)",
										new Object[] {
												list_collect.get(i)
														.get("userName")
														.toString(),
												list_collect.get(i)
														.get("voteTitle")
														.toString(),
												list_collect.get(i)
														.get("voteContent")
														.toString(),
												list_collect.get(i)
														.get("startTime")
														.toString(),
												list_collect.get(i)
														.get("endTime")
														.toString(),
												list_collect.get(i)
														.get("partakeCount")
														.toString(),
												list_collect.get(i)
														.get("sponsorType")
														.toString(),
												list_collect.get(i)
														.get("voteId")
														.toString(),
												list_collect.get(i)
														.get("headPortrait")
														.toString(),
												list_collect.get(i)
														.get("userId")
														.toString() }))
							;
					}

					msg.what = 0;
					tDialog.dismiss();
				}
				break;
			}
		}
	};
	private int userId;

	/**
	 * Fetches page 1 for the current type and replaces the adapter contents. When offline, it ends
	 * the refresh state and offers the network settings.
	 */
	private void refresh() {
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			currPage = 1;

			String urlString = this.url +"pageNo="+ currPage+"&pageSize="+ pageSize+"&userId="+userId;
			// In search mode the like/favorite URL replaces the plain list URL, with content
			// appended as given.
			if (type == 1) {
				urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/favorite?pageNo=" +currPage +
		                "&pageSize=" +pageSize+"&userId="+userId+"&voteLikeValue="+content;
			}
			Log.e("打印收藏得Url****************************-----------------------", urlString);
			
			mStringRequest = new StringRequest(Request.Method.GET, urlString, mUserName,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// The first completion of refresh, success or failure, enables
							// pull-from-start and hides the loading container. Later failures show
							// a toast instead.
							if (isFirst) {

								listView_fragment_tongs_content
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
								isFirst = false;
							}

							jsonString = response;
							// The response replaces list_collect entirely with page 1, and the
							// same JSON supplies the page totals.
							list_collect = JsonHelper
									.json_square_fabu(jsonString);
							mBallotPageSize = JsonHelper
									.getBallotPageSize(jsonString);
							for(int i = 0;i<list_collect.size();i++){
								Log.e("打印其中得list_content得voteuserId", ""+list_collect.get(i).get("voteUserId"));
							}
							// judgeData gets page 1 and the row count, which the last-row listener
							// uses to decide on further loads.
							judgeData(mBallotPageSize,currPage,list_collect.size());

							// TYPE_DOWN restarts month tracking, so the first row of each month on
							// the new page 1 is marked again.
							adapter.updateDataForRefresh(getList(list_collect,TYPE_DOWN));

							listView_fragment_tongs_content.onRefreshComplete();

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							if (isFirst) {
								listView_fragment_tongs_content
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
								isFirst = false;

							} else {
								(Toast.makeText(getActivity(), "网络异常", 500))
										.show();

							}
							listView_fragment_tongs_content.onRefreshComplete();
						}
					});

			// 设置超时与重试
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
					1,
					1.0F));

			// The request uses a timeout of 8000 ms, one retry and a backoff multiplier of 1.0; it
			// is tagged with its own URL.
			mStringRequest.setTag(urlString);
			mRequestQueue.add(mStringRequest);
			mRequestQueue.start();
		} else {
			if (isFirst) {
				listView_fragment_tongs_content
						.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				isFirst = false;
			}
			listView_fragment_tongs_content.onRefreshComplete();
			(Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG)).show();
			// Offers the system network settings after the toast.
			NetworkHelper.alertSetNetwork(getActivity());
		}
	}
	private boolean isFirst = true;
	
	boolean isPullToEnd = false;
	/**
	 * Stores the server's total page count, the page just loaded and that page's row count;
	 * onLastItemVisible reads these three fields.
	 */
	public void judgeData(BallotPageSize ballotPageSize,
			int pageNum, int pageSize) {
		mTotalPage = ballotPageSize.getmTotalPage();
		mPageNum = pageNum;
		mPageSize = pageSize;
		Log.e("打印当前得页得长度，当前页页码，当前总页码", "页长度："+mPageSize+"当前页页码："+mPageNum+"总页码："+mTotalPage);
		
		
	}
	
	private ListView mCusListView;
	private ActivityCallBridge mActivityCallBridge;
	private PullToRefreshBase.Mode CurrentMode;
	private RequestQueue mRequestQueue;
	private SharedPreference mSpf;
	private PtrFooterView ptrFooterView;
	/**
	 * True when no loadMore is in flight; onLastItemVisible starts a load only while it is true.
	 */
	private boolean isPullEndRefreshing = true;
	/** 是否长刷新，如果网络有问题，就长刷新 */
	private boolean isAlwaysLoading = false;
	private StringRequest mStringRequest;
	/** 服务器提供总页数 */
	private int mTotalPage = 0;
	/** 当前加载得页码 */
	private int mPageNum = 0;
	/** 当前页面长度 */
	private int mPageSize = 0;
	/**
	 * Rows of the page most recently returned by loadMore.
	 */
	private List<Map<String, Object>> cuslists = null;
	/**
	 * Only TYPE_DOWN changes getList's behaviour; any other value keeps the months already seen.
	 */
	private int TYPE_NORMAL = 0;
	/** 表示上啦加载 */
	private int TYPE_UP = 1;
	/** 表示下拉刷新 */
	private int TYPE_DOWN = 2;
	private List<Map<String, Object>> list_collect = new ArrayList<Map<String, Object>>();
	private LinearLayout mLoading_containers;
	private BallotPageSize mBallotPageSize;

	private String cusString = null;

	
	private String urlString = "";

	/**
	 * Requests the next page for the current type and appends it. It restores the mode and footer
	 * on both success and error.
	 */
	private void loadMore() {

		if (NetworkHelper.isNetworkConnected(getActivity())) {
			// The page is advanced before the request, so the error path must undo it.
			currPage++;
			String url = null;
			Log.d("url", this.url + "pageNo=" + currPage + "&pageSize="
					+ 10+"&userId="+userId);
			if (type == 0) {
				url = this.url + "pageNo=" + currPage + "&pageSize="
						+ pageSize+"&userId="+userId;
			} else if (type == 1) {
				url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/favorite?pageNo=" +currPage +
		                "&pageSize=" +pageSize+"&userId="+userId+"&voteLikeValue="+content;
			}
			mStringRequest = new StringRequest(Request.Method.GET, url, mUserName,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							cusString = response;
							cuslists = JsonHelper
									.json_square_fabu(cusString);
							mBallotPageSize = JsonHelper
									.getBallotPageSize(cusString);
							judgeData(mBallotPageSize,currPage,cuslists.size());
							
							
							listView_fragment_tongs_content
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							// On success the footer is hidden, pulling is re-enabled and the
							// in-flight flag is cleared before the data is appended.
							ptrFooterView.isShowLoadMore(false,false);
							isPullEndRefreshing = true;

							// A page beyond the reported total is dropped. For example, page 4
							// with mTotalPage 3 appends nothing.
							if (mPageNum <= mTotalPage) {
								// TYPE_UP keeps monList, so a month that continues from the
								// previous page gets no second marker.
								adapter.updateDataForLoad(getList(cuslists,TYPE_UP));
							}
							listView_fragment_tongs_content.onRefreshComplete();

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							listView_fragment_tongs_content
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMoreForGone(false);
							isPullEndRefreshing = true;
							
							// Rolls the page back so the next attempt requests the same page.
							currPage--;
							Toast.makeText(getActivity(), "加载失败", 500).show();
							// A total of 0 means no page info has been received yet, which
							// switches the last-row listener to always-loading mode.
							if(mTotalPage == 0){
								isAlwaysLoading  = true;
							}

						}
					});

			// 设置超时与重试
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
					1,
					1.0F));

			mStringRequest.setTag(url);
			mRequestQueue.add(mStringRequest);

		} else {

			listView_fragment_tongs_content.onRefreshComplete();
			(Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG)).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}

	}


	@Override
	public void onDestroyView() {
		// All pending requests on the queue are cancelled, since the filter accepts every request,
		// so no callback touches views after they are gone.
		super.onDestroyView();
		/** 停止销毁此Volley */
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
	}

	/**
	 * Replaces the shown data with search or filter results and stores type and content for later
	 * pages. The adapter must already exist, so onCreateView must have run. currPage is reset to
	 * 1, so the next loadMore asks for page 2 of the new query.
	 */
	public void setFragmentData(List<Map<String, Object>> voteStore,
			BallotPageSize ballotPageSize, int type, String content) {
		this.type = type;
		this.content = content;
		currPage = 1;

		adapter.deleteData();
		list_collect = voteStore;
		adapter.updateDataForRefresh(getList(voteStore, TYPE_DOWN));
		Log.d("w lai l ", "w     www");
	}

	private boolean isHave;

	/**
	 * For each row, startTime is turned into a month string with Util.getDateToString. The first
	 * row with a month not yet in monList gets Month_title "1", and that month is recorded. The
	 * maps are changed in place, and the same list is returned. For example, rows in months A, A
	 * and B after a TYPE_DOWN reset mark rows 1 and 3. isHave carries the match flag from the
	 * inner loop and is cleared after each hit.
	 */
	public List<Map<String, Object>> getList(List<Map<String, Object>> list,
			int type) {
		if (type == this.TYPE_DOWN) {
			monList.clear();
			monList.add("1000");
		}

		if (list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {

				System.out.println(Util.getDateToString(list.get(i)
						.get("startTime").toString()));

				for (int j = 0; j < monList.size(); j++) {
					if (monList.get(j).equals(
							Util.getDateToString(list.get(i)
									.get("startTime").toString()))) {
						isHave = true;
					}
					System.out.println(monList.size() + "+++++++++" + isHave);
				}
				if (isHave == true) {
					isHave = false;
					continue;
				} else {

					String Month = Util.getDateToString(list.get(i)
							.get("startTime").toString());

					monList.add(Month);

					list.get(i).put("Month_title", "1");

				}

			}
			return list;
		}
		return list;
	}

	// 防止双击事件
	private long lastClickTime;

	/**
	 * Returns true, meaning handle the click, only when 2000 ms or more have passed since the last
	 * accepted click, or when the difference is not positive. Rejected clicks leave lastClickTime
	 * unchanged. For example, a click accepted at 0 ms causes one at 1500 ms to be ignored and one
	 * at 2100 ms to be accepted.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2000) {
			return false;
		}
		lastClickTime = time;
		return true;
	}

	/**
	 * Called through ActivityCallBridge to put the list into its refreshing state from outside
	 * this fragment.
	 */
	@Override
	public void onCallZrcListViewRefreshForCollect() {
		listView_fragment_tongs_content.setRefreshing(false);
	}
	
}
