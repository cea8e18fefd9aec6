/*
 * Shows the user's deletable activities in a pull-to-refresh list, lets the user tick rows one by
 * one or toggle select-all, and deletes the ticked ones on the server. Each page comes from a GET
 * request built in refresh() or loadMore(). getNetWorkList() keeps only items marked deletable,
 * getList() tags month headers, and the result goes to the adapter. activity_infos holds the shown
 * rows and mAllDataIndex the indices of ticked rows, so every reload or deletion clears the
 * indices and resets the counter to keep them in step. After any delete attempt, leaving through
 * the back key or the back image asks ActivityCallBridge to refresh the calling list.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.Delect_Activity_Adapter;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.model.Activity_info;
import cn.talsato.tp.model.BallotPageSize;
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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 删除活动界面
 */
@SuppressLint("ResourceAsColor")
public class DelectActivity_ActivityNew extends Activity implements
		View.OnClickListener {
	SharedPreferences spf;
	private StringRequest mStringRequest;
	private RequestQueue mRequestQueue;
	private Intent mIntent;
	private Button mAll_select_btn;
	private TextView mNumber;
	private TextView mDelect_btn;
	private ImageView tongs_dele_break;
	private PullToRefreshListView mListView;
	private ListView mCusListView;
	private TextView default_TextView; // 无数据时候显示
	private TextView mTitle;
	/**
	 * True until the first page request succeeds or fails; that first outcome enables
	 * pull-to-refresh and hides the loading container.
	 */
	private boolean isFirst = true;
	boolean isPullToEnd = false; // 判断是否是上啦置底部加载。
	/**
	 * Acts as the load-more gate: true while no page load runs, false once one starts, and true
	 * again in every loadMore outcome, so repeated last-item events start only one request.
	 */
	private boolean isPullEndRefreshing = true;// 判断是否是在下拉刷新
	private PullToRefreshBase.Mode CurrentMode; // 获得当前的模式是下拉（刷新）还是上拉（加载）
	private boolean isAlwaysLoading = false; // 是否是一直加载模式,true一直加载，false正常模式
	/**
	 * Set after the delete request both succeeds and fails.
	 */
	private boolean isOperation = false; // 是否操作过删除
	private Delect_Activity_Adapter mAdapter;
	private LoadingDialog mProgressDialog;
	private LinearLayout mLoading_containers;
	private String cusString;
	private List<Activity_info> cuslists = null;
	/**
	 * Paging state written only by judgeData(): the server's total page count, the page just
	 * loaded, and how many deletable items that page held.
	 */
	private int mTotalPage = 0;
	private int mPageNum = 0;
	private int mPageSize = 0;
	private ActivityCallBridge mActivityCallBridge;

	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;

	private PtrFooterView ptrFooterView; // 列表底部布局

	/**
	 * Rows currently shown. refresh() replaces this list object, so adapter updates must always be
	 * given the current field.
	 */
	List<Activity_info> activity_infos = new ArrayList<Activity_info>();
	private BallotPageSize mBallotPageSize;
	private int userId;
	/**
	 * 1-based page number; refresh() resets it to 1 and loadMore() increments it before building
	 * the URL.
	 */
	private int currPage = 1;
	private String url = "";
	private String mDelect_url = "";
	private String urlString = "";
	private String mUserName; // 验证字段，放在头部
	private boolean isFooter = true;
	private SharedPreference mSpf;
	private String jsonString = "";
	private List<Integer> listId;
	/**
	 * Vote ids of the rows being deleted, captured before those rows leave activity_infos.
	 */
	private int[] mVoteIds;
	private ListComparator lc = new ListComparator(); // 排序
	/**
	 * Month keys that already have a header from getList(); paging with TYPE_UP adds to it,
	 * TYPE_DOWN resets it.
	 */
	private List<String> monList = new ArrayList<String>();
	/**
	 * Scratch flag for getList(): true when the current item's month key is already in monList,
	 * and reset after each item.
	 */
	private boolean isHave;
	private int pageSize;
	private int TYPE_NORMAL = 0;
	private int TYPE_UP = 1;
	private int TYPE_DOWN = 2;
	/**
	 * Indices into activity_infos of ticked rows, in tick order; its size is the number shown in
	 * mNumber.
	 */
	private List<Integer> mAllDataIndex = new ArrayList<Integer>();
	/**
	 * Select-all toggle: 0 means the next press selects everything, 1 means it clears the
	 * selection.
	 */
	int count;

	/**
	 * On message 1, re-filters activity_infos to deletable items and binds the adapter to the list
	 * view again.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.d("LIST", "" + activity_infos);
				mAdapter.setData(getNetWorkList(activity_infos));
				mListView.setAdapter(mAdapter);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delectwallet_data);
		mIntent = getIntent();
		// Seed entry for monList; getList() puts the same seed back on each TYPE_DOWN call.
		monList.add("1000");
		init();
	}

	public void init() {
		// Only builds the progress dialog; HttpCollect_Delect() shows it.
		showDialog();
		mActivityCallBridge = ActivityCallBridge.getInstance();
		mRequestQueue = Volley.newRequestQueue(this);

		mSpf = new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();
		// The stored account string is encoded with Coder, prefixed with "Basic ", and passed as
		// the auth value to every request below.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());

		spf = getSharedPreferences("accountInfo",
				MODE_PRIVATE);
		// -1 when no user id is stored; the value is sent unchanged in every query.
		userId = spf.getInt("userId", -1);
		listId = new ArrayList<Integer>();
		mAll_select_btn = (Button) findViewById(R.id.delect_allselect);
		mAll_select_btn.setOnClickListener(this);
		mNumber = (TextView) findViewById(R.id.delect_number);
		tongs_dele_break = (ImageView) findViewById(R.id.tongs_dele_break);
		tongs_dele_break.setOnClickListener(this);
		mDelect_btn = (TextView) findViewById(R.id.delect_btn);
		mDelect_btn.setOnClickListener(this);

		mTitle = (TextView) findViewById(R.id.textView_square_title);
		mListView = (PullToRefreshListView) findViewById(R.id.delect_zrcListView);
		mCusListView = mListView.getRefreshableView();
		ptrFooterView = new PtrFooterView(this);
		mLoading_containers = (LinearLayout) findViewById(R.id.loading_containers);
		mListView.setFocusable(true);
		// 高度为1
		mCusListView.setDividerHeight(1);

		// 设置item点击监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Log.e(" 打印点击删除得时候得位置", new StringBuilder(String
						.valueOf(position)).toString());
				// The reported position counts one row ahead of the data, so subtracting one maps
				// it to an activity_infos index.
				position--; // 减一
				CheckBox mCheckBox = (CheckBox) view
						.findViewById(R.id.delect_checkBox);
				// Rows that have no checkbox view are ignored.
				if (mCheckBox == null) {
					return;
				}
				// Each toggle keeps the checkbox, the item's checked and delete flags, and
				// mAllDataIndex in agreement.
				if (mCheckBox.isChecked()) {
					mCheckBox.setChecked(false);
					activity_infos.get(position).setChecked(false);
					activity_infos.get(position).setDelete(false);
					// indexOf returns an int, so remove(int) drops the entry whose value is
					// position; e.g. indices [4, 1] and unticking row 1: indexOf gives 1, leaving
					// [4].
					mAllDataIndex.remove(mAllDataIndex.indexOf(position));
					mNumber.setText(new StringBuilder(String.valueOf(mAllDataIndex.size()))
							.toString());
				} else {
					mCheckBox.setChecked(true);
					activity_infos.get(position).setChecked(true);
					activity_infos.get(position).setDelete(true);
					mAllDataIndex.add(position);
					mNumber.setText(new StringBuilder(String.valueOf(mAllDataIndex.size()))
							.toString());
				}
				// 进行排序
				if (mAllDataIndex.size() != 0) {
					Collections.sort(listId, lc);
				}

			}
		});
		mAdapter = new Delect_Activity_Adapter(this);

		// Both endpoints end in '?' because their query parameters are appended when each request
		// is built.
		url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/myCustomeActivitys?";
		mDelect_url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/del?";
		// One request asks for up to 10000 items; a page with fewer than 10 deletable items ends
		// paging in the last-item listener.
		pageSize = 10000;
		mTitle.setText("活动删除");
		mAdapter.setData(activity_infos);
		// 添加Footer
		mCusListView.addFooterView(ptrFooterView);
		mCusListView.setAdapter(mAdapter);
		default_TextView = (TextView) findViewById(R.id.default_title);
		initListView();
		Log.d("LIST", "" + activity_infos);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tongs_dele_break:
			if (isOperation) {
				mActivityCallBridge.invokeZrcListviewMethodForActivity();
			}
			finish();

			break;

		case R.id.delect_btn:
			// Delete runs locally first: collect ids, drop flagged rows, clear the selection,
			// redraw, then send the request.
			if (mAllDataIndex.size() > 0) {
				mVoteIds = new int[mAllDataIndex.size()];

				// Ids are read before removal because the indices point into the list as it was;
				// e.g. indices [2, 0] copy the vote ids of rows 2 and 0, and only then are those
				// rows dropped.
				for (int i = 0; i < mAllDataIndex.size(); i++) {
					mVoteIds[i] = Integer.valueOf(activity_infos.get(
							mAllDataIndex.get(i)).getVoteId());
				}
				Iterator<Activity_info> iter = activity_infos.iterator();
				// remove emelment
				while (iter.hasNext()) {
					Activity_info m = iter.next();
					// Removal follows the delete flag, which row taps and select-all set together
					// with the index list.
					if (Boolean.valueOf(m.isDelete())) {
						iter.remove();
					}
				}
				// 已删除条目的下标不再有效
				mAllDataIndex.clear();
				mNumber.setText("0");

				for (int i = 0; i < activity_infos.size(); i++) {
					Log.e("打印刪除之后集合得VoteId",
							new StringBuilder(String.valueOf(activity_infos.get(
									i).getVoteId())).toString());
				}

				// 更新Adapter 删除数据
				mAdapter.updateDataForRefresh(getList(activity_infos, TYPE_DOWN));

				for (int i = 0; i < mVoteIds.length; i++) {
					Log.e("打印选中得voteId", new StringBuilder(String
							.valueOf(mVoteIds[i])).toString());
				}
				// Http请求
				HttpCollect_Delect(mVoteIds);

			} else {
				Toast.makeText(this, "至少选择一条数据!", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.delect_allselect:
			// The selection is rebuilt from scratch so no index is ever listed twice; indices are
			// added in ascending order 0..n-1.
			if (count == 0) {
				mAllDataIndex.clear();
				for (int i = 0; i < activity_infos.size(); i++) {
					activity_infos.get(i).setChecked(true);
					activity_infos.get(i).setDelete(true);
					mAllDataIndex.add(i);
				}
				mAdapter.updateDataForRefresh(activity_infos);
				mNumber.setText(new StringBuilder(String.valueOf(mAllDataIndex.size()))
						.toString());
				count = 1;
				mAll_select_btn
						.setText("取消全选");
			} else if (count == 1) {
				mNumber.setText("0");
				mAllDataIndex.clear();
				for (int i = 0; i < activity_infos.size(); i++) {
					activity_infos.get(i).setChecked(false);
					activity_infos.get(i).setDelete(false);
				}
				mAdapter.updateDataForRefresh(activity_infos);
				count = 0;
				mAll_select_btn.setText("全选");
			}
			break;

		default:
			break;
		}
	}

	private void initListView() {
		// 设置下拉刷新监听
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						CurrentMode = refreshView.getCurrentMode();
						// Hides the footer's load-more indicator while page 1 reloads.
						ptrFooterView.isShowLoadMore(false, false);
						refresh();
					}
				});

		// 滑动到底监听
		mListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						Log.e("判断是否正在刷新--------------9999999999999999999999999",
								new StringBuilder(String.valueOf(mListView
										.isRefreshing()))
										.append("当前是否加载完毕")
										.append(isPullEndRefreshing).toString());
						// isAlwaysLoading is only ever false in this class, so the paging branch
						// below is the one that decides.
						if (isAlwaysLoading) {
							Log.e("isAlwayLoading---------------------------------------------------------",
									"进来了");
							// Skipped while a pull-refresh is running, so a refresh and a page
							// load never overlap.
							if (!mListView.isRefreshing()) { // 当前不处于刷新状态时才能处理滑动到最后的情况
								if (isPullEndRefreshing) {
									isPullEndRefreshing = false;
									// Pulling is disabled while the page loads and set back to
									// PULL_FROM_START by loadMore's callbacks or by the offline
									// branch just below.
									mListView
											.setMode(PullToRefreshBase.Mode.DISABLED); // 加载期间禁用刷新
									ptrFooterView.isShowLoadMore(true, false);
									if (NetworkHelper
											.isNetworkConnected(DelectActivity_ActivityNew.this)) {
										loadMore();
									} else {
										Toast.makeText(
												DelectActivity_ActivityNew.this,
												"网络异常", 500).show();
										ptrFooterView
												.isShowLoadMoreForGone(false);
										mListView
												.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										isPullEndRefreshing = true;
									}
								}
							} else {
								ptrFooterView.isShowLoadMoreForGone(false);
							}
						} else {
							Log.e("NO------isAlwayLoading---------------------------------------------------------",
									"进来了");
							// Example: page 1 returned 8 deletable items, so mPageSize is 8 and
							// paging stops here with the footer hidden.
							if (mPageSize < 10) { // 每一页当前长度不足10不能加载，去除Footer布局
								// 去除Footer
								ptrFooterView.isShowLoadMoreForGone(false);
								Toast.makeText(DelectActivity_ActivityNew.this,
										"已到列表底部!", 500).show();
							} else {
								// Example: with 3 total pages and page 1 loaded, page 2 is
								// requested; once page 3 is loaded the else branch hides the
								// footer.
								if (mPageNum < mTotalPage) {
									if (!mListView.isRefreshing()) { // 当前不处于刷新状态时才能处理滑动到最后的情况
										if (isPullEndRefreshing) {
											isPullEndRefreshing = false;
											mListView
													.setMode(PullToRefreshBase.Mode.DISABLED); // 加载期间禁用刷新
											ptrFooterView.isShowLoadMore(true,
													false);
											if (NetworkHelper
													.isNetworkConnected(DelectActivity_ActivityNew.this)) {
												loadMore();
											} else {
												Toast.makeText(
														DelectActivity_ActivityNew.this,
														"网络异常", 500).show();
												ptrFooterView
														.isShowLoadMoreForGone(false);
												mListView
														.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
												isPullEndRefreshing = true;
											}
										}
									} else {
										ptrFooterView
												.isShowLoadMoreForGone(false);
									}
								} else {
									// 去除Footer
									ptrFooterView.isShowLoadMoreForGone(false);
									Toast.makeText(DelectActivity_ActivityNew.this,
											"已到列表底部!", 500).show();
								}
							}
						}
					}
				});

		// 设置刷新模式，关闭默认刷新
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// Starts a refresh without scrolling; the listener set above then runs refresh(), and its
		// isFirst branch turns pulling on once the first page has loaded.
		mListView.setRefreshing(false);
	}

	private void refresh() {
		if (NetworkHelper.isNetworkConnected(this)) {
			// 下拉刷新初始化加载数据1页
			currPage = 1;
			// Always page 1 with pageSize 10000 for the stored userId.
			String urlString = new StringBuilder(url).append("pageNo=")
					.append(currPage).append("&pageSize=").append(pageSize)
					.append("&userId=").append(userId).toString();

			mStringRequest = new StringRequest(Request.Method.GET, urlString,
					mUserName, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The first outcome, success or failure, enables pull-from-start and
							// removes the full-screen loading view.
							if (isFirst) {
								mListView
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
								isFirst = false;
							}

							jsonString = response;
							// The new rows replace the old list, so old selection indices no
							// longer apply and are cleared with the counter.
							activity_infos = getNetWorkList(JsonHelper
									.JSON_Parse_Activity(jsonString));
							mAllDataIndex.clear();
							mNumber.setText("0");
							mBallotPageSize = JsonHelper
									.getBallotPageSize(jsonString);
							// Records page 1 and the filtered count; the last-item listener
							// decides on paging from these.
							judgeData(mBallotPageSize, currPage,
									activity_infos.size());
							// TYPE_DOWN resets monList so month headers are worked out afresh for
							// the new data.
							mAdapter.updateDataForRefresh(getList(
									activity_infos, TYPE_DOWN));
							mListView.onRefreshComplete();
							if (activity_infos.size() == 0) {
								default_TextView.setVisibility(View.VISIBLE);
							} else {
								default_TextView.setVisibility(View.GONE);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (isFirst) {
								mListView
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
								isFirst = false;
								Toast.makeText(DelectActivity_ActivityNew.this, "网络异常", 500).show();
							}else{
								Toast.makeText(DelectActivity_ActivityNew.this, "网络异常", 500).show();
							}

							mListView.onRefreshComplete();
						}
					});

			// 8000 ms timeout, one retry, backoff multiplier 1.
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1f));
			mStringRequest.setTag(urlString);
			mRequestQueue.add(mStringRequest);
			mRequestQueue.start();
		} else {
			// Even offline, the first attempt turns pulling on so the user can retry after
			// enabling the network.
			if (isFirst) {
				mListView
						.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				isFirst = false;
			}
			mListView.onRefreshComplete();
			Toast.makeText(this, "网络链接不可用", Toast.LENGTH_LONG)
					.show();
			// 提示设置网络
			NetworkHelper.alertSetNetwork(this);
		}
	}

	// 加载更多数据
	private void loadMore() {
		if (NetworkHelper.isNetworkConnected(this)) {
			// The page number goes up before the URL is built, so the request asks for the next
			// page.
			currPage++;
			String urlString = new StringBuilder(url).append("pageNo=")
					.append(currPage).append("&pageSize=").append(pageSize)
					.append("&userId=").append(userId).toString();
			mStringRequest = new StringRequest(Request.Method.GET, urlString,
					mUserName, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							jsonString = response;
							cuslists = getNetWorkList(JsonHelper
									.JSON_Parse_Activity(jsonString));
							mBallotPageSize = JsonHelper
									.getBallotPageSize(jsonString);
							// currPage becomes mPageNum, which the last-item listener compares
							// against the total next time.
							judgeData(mBallotPageSize, currPage,
									cuslists.size());

							mListView
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMore(false, false);
							isPullEndRefreshing = true;

							// Rows are appended while the page just loaded does not pass the
							// server's total.
							if (mPageNum <= mTotalPage) {
								// TYPE_UP keeps monList, so a month already headed on an earlier
								// page gets no second header.
								mAdapter.updateDataForLoad(getList(cuslists,
										TYPE_UP));
							}

							mListView.onRefreshComplete();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							mListView
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMore(false, false);
							isPullEndRefreshing = true;
							mListView.onRefreshComplete();
							Toast.makeText(DelectActivity_ActivityNew.this, "网络异常", 500)
									.show();
						}
					});

			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1f));
			mStringRequest.setTag(urlString);
			mRequestQueue.add(mStringRequest);
		} else {
			mListView.onRefreshComplete();
			Toast.makeText(this, "网络链接不可用", Toast.LENGTH_LONG)
					.show();
			// 提示设置网络
			NetworkHelper.alertSetNetwork(this);
		}
	}

	/**
	 * 记录总页数、当前页码和当前页长度
	 */
	public void judgeData(BallotPageSize ballotPageSize, int pageNum,
			int pageSize) {
		// The total comes from the response; the page number and the length come from the caller.
		mTotalPage = ballotPageSize.getmTotalPage();
		mPageNum = pageNum;
		mPageSize = pageSize;

		Log.e("打印当前得页得长度，当前页页码，当前总页码", "页长度：" + mPageSize + "当前页页码："
				+ mPageNum + "总页码：" + mTotalPage);
	}

	/**
	 * Builds a comma-joined id list; e.g. ids {12, 7} give "12,7," trimmed to "12,7" and the query
	 * "userId=<id>&voteIdList=[12,7]", sent as DELETE.
	 */
	public void HttpCollect_Delect(int arry[]) {
		String str = "";
		for (int i = 0; i < arry.length; i++) {
			str += arry[i] + ",";
			Log.d("str", str);
		}
		// Drops the trailing comma; the array must be non-empty or substring gets an end index of
		// -1.
		str = str.substring(0, str.length() - 1);
		Log.d("str", str);
		String url = mDelect_url + "userId=" + userId + "&voteIdList=[" + str
				+ "]";
		Log.d("url_delect", url);
		// The dialog can't be cancelled and stays up until either callback dismisses it.
		mProgressDialog.show();
		mStringRequest = new StringRequest(Request.Method.DELETE, url, mUserName,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mProgressDialog.dismiss();
						// Both outcomes mark an operation, so leaving always asks the caller to
						// reload its list.
						isOperation = true;

						// The rows were already removed in onClick; this pass only recomputes
						// month keys and resets the adapter data.
						mAdapter.updateDataForRefresh(getList(activity_infos,
								TYPE_DOWN));

						Toast.makeText(DelectActivity_ActivityNew.this,
								"删除成功！", Toast.LENGTH_SHORT).show();

						if (activity_infos.size() == 0) {
							default_TextView.setVisibility(View.VISIBLE);
						} else {
							default_TextView.setVisibility(View.GONE);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						mProgressDialog.dismiss();
						isOperation = true;
						Toast.makeText(DelectActivity_ActivityNew.this, "删除失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1f));
		mStringRequest.setTag(url);
		mRequestQueue.add(mStringRequest);

	}

	/**
	 * 筛选出可以删除的活动
	 * 
	 * @param list
	 *            活动列表
	 * @return 可删除的活动列表
	 */
	public List<Activity_info> getNetWorkList(List<Activity_info> list) {
		// Returns a new list with only the items whose isCanBeDel() is true, keeping their order;
		// an empty input gives an empty list.
		List<Activity_info> filter_List = new ArrayList<Activity_info>();
		for (int i = 0; i < list.size(); i++) {
			if (Boolean.valueOf(list.get(i).isCanBeDel())) {
				filter_List.add(list.get(i));
			}
		}
		return filter_List;
	}

	/**
	 * 对网络数据进行处理，将其进行月份归并
	 * 
	 * @param list
	 *            活动列表
	 * @param type
	 *            为TYPE_DOWN时重置已记录的月份
	 */
	public List<Activity_info> getList(List<Activity_info> list, int type) {
		// Marks the first item of each month not yet in monList with month title "1", editing the
		// given list in place and returning it; e.g. month keys A, A, B give a title to the first
		// A item and to the B item.
		if (type == TYPE_DOWN) { // 如果是刷新进行数据清除
			monList.clear();
			monList.add("1000");
		}
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				System.out.println(Util.getDateToString(list.get(i)
						.getEndTime().toString()));
				for (int j = 0; j < monList.size(); j++) {
					if (monList.get(j).equals(
							Util.getDateToString(list.get(i).getEndTime()
									.toString()))) {
						// The inner loop runs over the whole of monList even after a match; the
						// flag just stays true.
						isHave = true;
					}
					System.out.println(new StringBuilder(String.valueOf(monList
							.size())).append("+++++++++").append(isHave)
							.toString());
				}
				if (isHave) {
					isHave = false;
				} else {
					String Month = Util.getDateToString(list.get(i).getEndTime()
							.toString());
					monList.add(Month);
					// Only new months get a title here; no item's title is ever cleared.
					list.get(i).setMonth_title("1");
				}
			}
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.cancelAll(this);

	}

	/**
	 * 监听系统返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the back image: ask for a caller refresh after any delete
		// attempt, then finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isOperation) {
				Log.e("执行到了++++++++++++++++++++++++", "执行刷新方法");
				mActivityCallBridge.invokeZrcListviewMethodForActivity();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showDialog() {
		mProgressDialog = new LoadingDialog(this, "正在加载...",
				R.style.LoadingDialog);
		// Neither back nor an outside tap closes the dialog, so only a request callback can
		// dismiss it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}
}
