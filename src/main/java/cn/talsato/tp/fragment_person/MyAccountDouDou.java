/*
 * A fragment that shows the user's Hi豆 balance and a paged list of other users' requests for Hi豆,
 * and lets the user approve or reject each pending request. onCreate restores the user id and
 * balance from the arguments, and onCreateView wires the widgets. initListView then starts a
 * pull-to-refresh, whose listener calls refresh() to load page 1 with Volley and replace the
 * adapter's list; reaching the last row calls loadMore(), which fetches the next page and appends
 * it. getList marks the first record of each new month with a header title and keeps the months
 * seen in monList, which refresh resets and load-more keeps. Approve and reject run putInternet on
 * a worker thread, which posts the server result to mHandler; the isClick flag allows only one
 * such request at a time.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.DouDouDital;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountDouDou extends Fragment implements View.OnClickListener {
	/**
	 * The first view shows the balance; tapping the second opens the screen for asking for Hi豆.
	 */
	private TextView fragment_myaccout_doulist_textview_number,
			fragment_myaccount_doulist_textview_seek;
	private int userId;// 用户的ID
	/**
	 * Starts as an empty list in initListView; getData replaces it from a worker thread, and
	 * handler case 1 rebuilds the adapter from it.
	 */
	private List<DouDouDital> douDitals;// 求豆记录列表
	private RequestQueue mRequestQueue;// volley
	/**
	 * After initView, holds "Basic " plus the encoded account info, and is passed to every
	 * StringRequest built here.
	 */
	private String mUserName;// 认证
	private LoadingDialog mProgressDialog;
	private SharedPreference mSpf;// 从本地获取用户账号
	private BaseAdapters mAdapter;// 对应的adapter
	private LinearLayout mLoadingProgress;// 加载进度条
	/**
	 * Records parsed from the latest page-1 response in refresh.
	 */
	protected List<DouDouDital> result = new ArrayList<DouDouDital>();;
	/**
	 * Stays true until the first refresh finishes, either way. While true, a finished refresh
	 * enables pulling, hides the loading container and skips the network-error toast.
	 */
	private boolean isFirst = true;// 是否为第一次加载
	boolean isPullToEnd = false;// 是否是上滑
	/**
	 * True when no load-more request is running. It is set false just before loadMore, and every
	 * success, error and offline path sets it back, so repeated last-item callbacks cannot start a
	 * second page request.
	 */
	private boolean isPullEndRefreshing = true;

	private PullToRefreshListView fragment_myaccount_doudou_listview_seeklist;// 上下拉刷新控件
	private ListView mCusListView;// 内部的listview
	private PtrFooterView ptrFooterView;// 上拉加载控件
	private PullToRefreshBase.Mode CurrentMode;// 刷新模式
	static final int MENU_MANUAL_REFRESH = 0;// 刷新事件
	static final int MENU_DISABLE_SCROLL = 1;// 刷新事件
	static final int MENU_SET_MODE = 2;// 刷新事件

	/**
	 * Set true only when a load-more fails while mTotalPage is still 0. After that, the last-item
	 * listener loads more pages without checking the page counts.
	 */
	private boolean isAlwaysLoading = false;// 判断上滑动刷新成功后必须用户手动操作一次
	private StringRequest mStringrRequest;
	/**
	 * mTotalPage comes from the parsed page info, mPageNum is the page just loaded, and mPageSize
	 * is the number of records actually returned (not the requested size). For example, a response
	 * with 7 records gives mPageSize 7, which the last-item listener treats as the end of the
	 * list.
	 */
	private int mTotalPage = 0, mPageNum = 0, mPageSize = 0;

	private List<DouDouDital> cuslists = null;
	private String cusString;
	private boolean isFooter = false;
	/**
	 * Body of the last refresh response. loadMore also parses its page info from this string
	 * rather than from the load-more body.
	 */
	private String jsonString = "";

	private BallotPageSize mBallotPageSize;// 解析类
	private String urlString = "";
	/**
	 * Page most recently requested: refresh resets it to 1, loadMore adds 1 before sending, and a
	 * failed load-more subtracts 1 again.
	 */
	private int currPage = 1; // 默认当前的页码

	/**
	 * Requested page size. The last-item listener compares the returned count against the literal
	 * 10, which matches this value.
	 */
	private int pageSize = 10;// 默认的每页条数
	/**
	 * Balance passed in at creation; the handler subtracts each approved amount from it.
	 */
	private int enterdoudouString;
	/**
	 * Month strings that already have a header in the loaded rows, shared across pages so a month
	 * gets only one header.
	 */
	private List<String> monList = new ArrayList<String>();// 存储月份的列表值
	private boolean isHave;
	private int TYPE_NORMAL = 0;// 默认状态
	private int TYPE_UP = 1;// 上拉加载更多
	private int TYPE_DOWN = 2;// 下拉刷新
	/**
	 * Shared by both buttons: a tap less than MIN_CLICK_INTERVAL ms after the previous accepted
	 * tap is ignored.
	 */
	private long lastClickTime;// 上次点击时间
	private static final int MIN_CLICK_INTERVAL = 500;
	/**
	 * False while an approve or reject request is in flight. The click handlers clear it and the
	 * handler sets it back on every result branch.
	 */
	private boolean isClick = true;// 控制请求

	/**
	 * Copies both values into the arguments bundle as well as the fields, so onCreate can restore
	 * them when the framework recreates the fragment through the no-argument constructor.
	 */
	public MyAccountDouDou(int UserId, int doudouPeas) {
		this.userId = UserId;
		this.enterdoudouString = doudouPeas;
		Bundle args = new Bundle();
		args.putInt("userId", UserId);
		args.putInt("doudouPeas", doudouPeas);
		setArguments(args);
	};

	/**
	 * Used when the framework recreates the fragment. onCreate reads getArguments() without a null
	 * check, so arguments must already be set.
	 */
	public MyAccountDouDou() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwrites the fields with the bundle values, which keeps them right after recreation as
		// well.
		userId = getArguments().getInt("userId");
		enterdoudouString = getArguments().getInt("doudouPeas");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myaccount_doudou,
				container, false);
		initView(view);
		// Page-1 URL built with currPage 1 and pageSize 10; refresh and loadMore build their own
		// local URLs for their requests.
		urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
				+ "/detail/peas/present/custom?pageNo=" + currPage
				+ "&pageSize=" + pageSize;
		// Must come after initView, because it uses mCusListView, ptrFooterView and the pull list
		// that initView looks up.
		initListView();
		return view;
	}

	// 控件定义
	public void initView(View view) {
		// 实例化进度对话框
		showDialog();
		fragment_myaccount_doudou_listview_seeklist = (PullToRefreshListView) view
				.findViewById(R.id.fragment_myaccount_doudou_listview_seeklist);// 自定义控件
		mLoadingProgress = (LinearLayout) view
				.findViewById(R.id.loading_containers);
		mRequestQueue = Volley.newRequestQueue(getActivity());
		mSpf = new SharedPreference(getActivity());
		mUserName = mSpf.getAccountInfo();
		// Prefixes the Coder-encoded account bytes with "Basic " to form the authorization value
		// carried by each request.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());

		mCusListView = fragment_myaccount_doudou_listview_seeklist
				.getRefreshableView();// 内部的listview
		ptrFooterView = new PtrFooterView(getActivity());

		fragment_myaccout_doulist_textview_number = (TextView) view
				.findViewById(R.id.fragment_myaccout_doulist_textview_number);
		fragment_myaccount_doulist_textview_seek = (TextView) view
				.findViewById(R.id.fragment_myaccount_doulist_textview_seek);// 求捐赠
		fragment_myaccount_doulist_textview_seek.setOnClickListener(this);

		// The int is concatenated with "" because TextView.setText(int) would treat it as a string
		// resource id.
		fragment_myaccout_doulist_textview_number
				.setText(enterdoudouString + "");// 我的Hi豆金额
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens MyAccountSeekActivity for this user id.
		case R.id.fragment_myaccount_doulist_textview_seek:// 求捐赠
			Intent intent = new Intent(getActivity(),
					MyAccountSeekActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		}
	}

	// 提交同意/拒绝的请求
	public void putInternet(int state, int recordId, int position) {
		// Same path as the list URL but without paging parameters; state, recordId and userId go
		// in the request parameters.
		final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
				+ "/detail/peas/present/custom";
		Log.d("url", url);
		// The HTTP call runs off the main thread. Its result reaches the UI through mHandler,
		// which was created with the fragment and handles messages on that thread's looper.
		new Thread(new Runnable() {
			public void run() {
				// 写入数据
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("state", state + ""));
				params.add(new BasicNameValuePair("recordId", recordId + ""));
				params.add(new BasicNameValuePair("userId", userId + ""));
				String entityUtils = HttpClientHelper.UpdateInfo(url, params,
						getActivity());
				RequstResult result = null;
				isClick = false;
				// With no response body, result stays null, and the handler shows the
				// network-check toast and re-enables clicks.
				if (entityUtils != null) {
					result = JsonHelper.jsonUpload(entityUtils);
				}
				Message msg = mHandler.obtainMessage();// 获取Message对象
				// state is 2 for approve or 3 for reject and selects the handler branch; arg1
				// carries the row position the handler updates.
				msg.what = state;// 把定义的分段state的值赋给msg.what
				msg.obj = result;
				msg.arg1 = position;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Loads the URL on a worker thread and stores the parsed list in douDitals. It sends message 1
	 * only when the list is non-empty, so an empty or failed load leaves the screen unchanged.
	 */
	public void getData(final String url) {
		new Thread(new Runnable() {
			public void run() {
				// 获取url中的内容
				String jsonString = HttpClientHelper.loadTextFromURL(url,
						getActivity());
				Log.d("==url", url);
				if (jsonString != null) {
					douDitals = getComments(jsonString);
					// 发送消息
					if (douDitals != null && douDitals.size() > 0) {
						// 通知UI线程数据加载成功
						mHandler.sendEmptyMessage(1);
					}
				}
			}
		}).start();
	}

	// 解析Json
	public List<DouDouDital> getComments(String resStr) {
		try {
			Object jsonObj = resolveData1(resStr);
			if (jsonObj instanceof JSONArray) {
				JSONArray jArray = (JSONArray) jsonObj;
				List<DouDouDital> list = new ArrayList<DouDouDital>(
						jArray.length());
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj = jArray.getJSONObject(i);
					DouDouDital comment = new DouDouDital(jObj);
					list.add(comment);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList<DouDouDital>();
	}

	// 解析json
	public static Object resolveData1(String resStr) throws JSONException {
		if (resStr != null && !resStr.equals("")) {
			JSONObject json = new JSONObject(resStr);
			if (json != null) {
				JSONObject jsonObj = json.getJSONObject("data");
				JSONArray jsonArray = jsonObj.getJSONArray("list");
				return jsonArray;
			}
		}
		return null;
	}

	private void initListView() {

		// 设置设置监听器
		fragment_myaccount_doudou_listview_seeklist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Remembers which end started the pull; the refresh itself always reloads
						// page 1.
						CurrentMode = refreshView.getCurrentMode();
						// Hides the load-more footer while a pull refresh runs.
						ptrFooterView.isShowLoadMore(false, false);
						// 刷新
						refresh();// 刷新
					}
				});

		// 设置滑动到底部的事件（上滑加载的）
		fragment_myaccount_doudou_listview_seeklist
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {

						Log.e("判断是否正在刷新--------------9999999999999999999999999",
								fragment_myaccount_doudou_listview_seeklist
										.isRefreshing()
										+ "当前是否加载完毕" + isPullEndRefreshing);

						// After a load-more failure with no known page count, this branch loads
						// more without consulting mPageSize or mTotalPage.
						if (isAlwaysLoading) {
							Log.e("isAlwayLoading---------------------------------------------------------",
									"进来了");
							// No load-more starts while a pull refresh is in progress; in that
							// case the footer is just hidden.
							if (!fragment_myaccount_doudou_listview_seeklist
									.isRefreshing()) {
								if (isPullEndRefreshing) {
									// Claims the in-flight flag before any network check, so every
									// path below must set it back to true.
									isPullEndRefreshing = false;
									// 暂时禁用Listview
									fragment_myaccount_doudou_listview_seeklist
											.setMode(PullToRefreshBase.Mode.DISABLED);
									ptrFooterView.isShowLoadMore(true, false);// 显示footerview
									if (NetworkHelper
											.isNetworkConnected(getActivity())) {
										loadMore();// 加载更多
									} else {
										Toast.makeText(getActivity(), "网络异常",
												500).show();
										ptrFooterView
												.isShowLoadMoreForGone(false);
										fragment_myaccount_doudou_listview_seeklist
												.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										isPullEndRefreshing = true;
									}
								}
							} else {
								ptrFooterView.isShowLoadMoreForGone(false);
							}
						}
						// 按分页信息判断是否加载更多
						else {
							Log.e("NO------isAlwayLoading---------------------------------------------------------",
									"进来了");
							// 上拉加载处理
							if (mPageSize < 10) {
								Toast.makeText(getActivity(), "已到列表底部!", 500)
										.show();
								ptrFooterView.isShowLoadMoreForGone(false);
							} else {
								if (mPageNum < mTotalPage) {
									if (!fragment_myaccount_doudou_listview_seeklist
											.isRefreshing()) {
										if (isPullEndRefreshing) {
											isPullEndRefreshing = false;
											// 暂时禁用Listview
											fragment_myaccount_doudou_listview_seeklist
													.setMode(PullToRefreshBase.Mode.DISABLED);
											ptrFooterView.isShowLoadMore(true,
													false);// 显示footerview
											if (NetworkHelper
													.isNetworkConnected(getActivity())) {
												loadMore();// 加载更多
											} else {
												Toast.makeText(getActivity(),
														"网络异常", 500).show();
												ptrFooterView
														.isShowLoadMoreForGone(false);
												fragment_myaccount_doudou_listview_seeklist
														.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
					}
				});
		// getList returns an empty list unchanged, so the adapter starts empty.
		douDitals = new ArrayList<DouDouDital>();// 求豆记录
		mAdapter = new BaseAdapters(getActivity(), getList(douDitals,
				TYPE_NORMAL));
		// 设置Footer
		mCusListView.addFooterView(ptrFooterView);
		mCusListView.setAdapter(mAdapter);

		// 暂时禁用Listview
		fragment_myaccount_doudou_listview_seeklist.setMode(PullToRefreshBase.Mode.DISABLED);
		// 先判断网络 再判断是否第一次加载
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			// 执行刷新请求数据的方法
			fragment_myaccount_doudou_listview_seeklist.setRefreshing(false);
		} else {
			// 第一次加载
			if (isFirst) {
				// Offline on first load: pulling is enabled and the loading container hidden so
				// the user can retry by pulling.
				fragment_myaccount_doudou_listview_seeklist
						.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mLoadingProgress.setVisibility(View.GONE);
				isFirst = false;
			}
			Toast.makeText(getActivity(), "网络异常", 500).show();
		}

	}

	// 刷新
	private void refresh() {
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			this.currPage = 1;
			String urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
					+ "/detail/peas/present/custom?pageNo=" + currPage
					+ "&pageSize=" + pageSize;
			Log.e("打印求捐得url", urlString);
			mStringrRequest = new StringRequest(Request.Method.GET, urlString,
					mUserName, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.e("打印拿到得数据", response);
							jsonString = response;
							result = getComments(jsonString);
							mBallotPageSize = JsonHelper
									.getBallotPageSize(jsonString);
							// Records the returned count as mPageSize, which decides later whether
							// scrolling to the bottom can load more.
							judgeData(mBallotPageSize, currPage, result.size());
							if (isFirst) {
								fragment_myaccount_doudou_listview_seeklist
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoadingProgress.setVisibility(View.GONE);
								isFirst = false;
							}
							// Replaces the adapter's list reference with this page's list; later
							// load-more pages are appended into this same list.
							mAdapter.updateDataForRefresh(getList(result,
									TYPE_DOWN));
							// Both listeners end the refresh state; otherwise the pull header
							// would stay shown.
							fragment_myaccount_doudou_listview_seeklist
									.onRefreshComplete();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (isFirst) {
								fragment_myaccount_doudou_listview_seeklist
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoadingProgress.setVisibility(View.GONE);
								isFirst = false;
							} else {
								Toast.makeText(getActivity(), "网络异常", 500)
										.show();
							}
							fragment_myaccount_doudou_listview_seeklist
									.onRefreshComplete();
						}
					});

			// 8-second timeout, one retry, backoff multiplier 1.0.
			mStringrRequest
					.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
							8 * 1000, 1, 1.0f));
			// Tagging with the fragment lets onDestroyView cancel all of these requests at once.
			mStringrRequest.setTag(MyAccountDouDou.this);
			mStringrRequest.setShouldCache(false);
			mRequestQueue.add(mStringrRequest);
			mRequestQueue.start();
		} else {
			if (isFirst) {
				fragment_myaccount_doudou_listview_seeklist
						.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mLoadingProgress.setVisibility(View.GONE);
				isFirst = false;
			} else {
				Toast.makeText(getActivity(), "网络异常", 500).show();
			}
			fragment_myaccount_doudou_listview_seeklist.onRefreshComplete();
		}
	}

	/**
	 * Stores page state for the last-item listener; pageSize here is the count of records
	 * received, not the requested size.
	 */
	public void judgeData(BallotPageSize ballotPageSize, int pageNum,
			int pageSize) {
		mTotalPage = ballotPageSize.getmTotalPage();
		mPageNum = pageNum;
		mPageSize = pageSize;
		Log.e("打印当前得页得长度，当前页页码，当前总页码", "页长度：" + mPageSize + "当前页页码：" + mPageNum
				+ "总页码：" + mTotalPage);
	}

	// 上拉加载
	private void loadMore() {
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			currPage++;

			String urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
					+ "/detail/peas/present/custom?pageNo=" + currPage
					+ "&pageSize=" + pageSize;
			mStringrRequest = new StringRequest(Request.Method.GET, urlString,
					mUserName, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							cusString = response;
							cuslists = getComments(cusString);
							mBallotPageSize = JsonHelper
									.getBallotPageSize(jsonString);
							judgeData(mBallotPageSize, currPage,
									cuslists.size());
							fragment_myaccount_doudou_listview_seeklist
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMore(false, false);
							isPullEndRefreshing = true;
							// Appends only while the page number does not exceed the total page
							// count.
							if (currPage <= mTotalPage) {
								// TYPE_UP keeps monList, so a month already headed on an earlier
								// page gets no second header.
								mAdapter.updateDataForLoad(getList(cuslists,
										TYPE_UP));
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							fragment_myaccount_doudou_listview_seeklist
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMoreForGone(false);
							isPullEndRefreshing = true;
							// 失败的页下次加载更多时再取
							currPage--;
							Toast.makeText(getActivity(), "网络异常", 500).show();
							// A total of 0 means no page count is known, which switches the
							// last-item listener into isAlwaysLoading mode.
							if (mTotalPage == 0) {
								isAlwaysLoading = true;
							}
						}
					});
			mStringrRequest
					.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
							8 * 1000, 1, 1.0f));
			mStringrRequest.setTag(MyAccountDouDou.this);
			mStringrRequest.setShouldCache(false);
			mRequestQueue.add(mStringrRequest);
		} else {
			// Offline: nothing is requested and currPage is unchanged, so the same page is
			// requested next time.
			Toast.makeText(getActivity(), "网络异常", 500).show();
			fragment_myaccount_doudou_listview_seeklist
					.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ptrFooterView.isShowLoadMore(false, false);
			isPullEndRefreshing = true;
		}
	}

	// 无数据的接口
	public void notNumber() {

	}

	/**
	 * 增加时间头字段
	 */
	public List<DouDouDital> getList(List<DouDouDital> list, int type) {
		// 判断如果是下拉刷新
		if (type == TYPE_DOWN) {
			monList.clear();// 清除原有的时间集合
			// A fixed seed entry is added after clearing, so monList is never empty when a refresh
			// page is scanned.
			monList.add("1000");// 加入一条冗余数据
		}
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				System.out.println(Util.getDateToString(list.get(i)
						.getApplyDate() + ""));
				// Scans every known month without stopping early; isHave only turns true here and
				// is cleared after each record.
				for (int j = 0; j < monList.size(); j++) {
					if (monList.get(j)
							.equals(Util.getDateToString(list.get(i)
									.getApplyDate() + ""))) {
						isHave = true;
					}
					System.out.println(monList.size() + "+++++++++" + isHave);
				}
				if (isHave) {
					isHave = false;
				} else {
					String Month = Util.getDateToString(list.get(i)
							.getApplyDate() + "");
					monList.add(Month);
					list.get(i).setTitle(Month);
				}
			}
			return list;
		} else {
			return list;
		}
	}

	// 为两段名字设置点击跳转和颜色
	private SpannableString getClickableSpan(CharSequence s, String p1,
			String p2, String position, String position_two) {
		int start = 0;
		int end = p1.length();
		SpannableString spanableInfo = new SpannableString(s);
		spanableInfo.setSpan(new Clickable(new Spannable_Listener(position)),
				start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.name_junlv)), start, end,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		if (!"".equals(position_two)) {
			spanableInfo.setSpan(new Clickable(new Spannable_Listener(
					position_two)), end + 2, end + 2 + p2.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spanableInfo.setSpan(new ForegroundColorSpan(getResources()
					.getColor(R.color.name_junlv)), end + 2,
					end + 2 + p2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return spanableInfo;
	}

	// 适配器
	class BaseAdapters extends BaseAdapter {
		private Context context;
		private List<DouDouDital> datas;
		BitmapAsnycLoader bitmapAsnycLoader;

		private DisplayImageOptions Headoptions;// 用来加载网络图片的类，先进行对参数的设置
		private ImageLoader imageLoader;
		private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();// 设置加载图片的监听器

		public BaseAdapters(Context context, List<DouDouDital> datas) {
			this.context = context;
			this.datas = datas;
			// 先对Android_ImageLoader开源库中的类进行参数的设置
			Headoptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.square_head_bg)
					.showImageForEmptyUri(R.drawable.square_head_bg)
					.showImageOnFail(R.drawable.square_head_bg)
					.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
					.cacheOnDisk(true).build();
			// displayImage requires this singleton to have been initialized with a configuration
			// before any row is bound.
			imageLoader = ImageLoader.getInstance();
			bitmapAsnycLoader = new BitmapAsnycLoader(context);

		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder mHolder;
			// A row is inflated and its views looked up only once; a recycled row reuses the
			// ViewHolder stored in its tag.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_fragmnet_myaccount_doudou, null, true);
				mHolder.item_framgment_myaccount_doudou_seektitle = (TextView) convertView
						.findViewById(R.id.item_framgment_myaccount_doudou_seektitle);
				mHolder.item_framgment_myaccount_doudou_seekok = (TextView) convertView
						.findViewById(R.id.item_framgment_myaccount_doudou_seekok);
				mHolder.item_framgment_myaccount_doudou_seekno = (TextView) convertView
						.findViewById(R.id.item_framgment_myaccount_doudou_seekno);
				mHolder.item_framgment_myaccount_doudou_headImg = (CircularImage) convertView
						.findViewById(R.id.doudou_person_head_img);
				mHolder.item_framgment_myaccount_doudou_headImg
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 行会被复用，位置取自本次显示时的标记
								DouDouDital data = datas.get((Integer) v.getTag());
								if (data.getBenefactor() == null) {
									return;
								}
								Intent it = new Intent();
								it.setClass(context,
										PassBallotFirActivity.class);
								it.putExtra(
										"friendId",
										Integer.parseInt(data
												.getBenefactor().getUserId()
												+ ""));
								it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(it);
							}
						});
				// 显示内容
				mHolder.item_framgment_myaccount_doudou_seek_description = (TextView) convertView
						.findViewById(R.id.item_framgment_myaccount_doudou_seek_description);
				// 增加时间线
				mHolder.Time_Linear = (LinearLayout) convertView
						.findViewById(R.id.timeLine_Linear);
				// 自定义时间
				mHolder.monTextView = (TextView) convertView
						.findViewById(R.id.donate_month);
				// 时间轴显示时间
				mHolder.timeTextView = (TextView) convertView
						.findViewById(R.id.donate_time);
				// 顶部线
				mHolder.time_top_line = (LinearLayout) convertView
						.findViewById(R.id.timel_top_line);
				mHolder.time_add_line = (TextView) convertView
						.findViewById(R.id.time_add_line);

				convertView.setTag(mHolder);

			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// Must run on every bind, because the avatar listener above depends on this tag for
			// recycled rows.
			mHolder.item_framgment_myaccount_doudou_headImg.setTag(position);
			// 判断是否有时间头字段，显示自定义view,否则显示相同样式
			if (datas.get(position).getTitle() != null) {
				mHolder.Time_Linear.setVisibility(View.VISIBLE);
				if (position == 0) {
					mHolder.time_top_line.setVisibility(View.INVISIBLE);
					mHolder.time_add_line.setVisibility(View.INVISIBLE);
				} else {
					mHolder.time_top_line.setVisibility(View.VISIBLE);
					mHolder.time_add_line.setVisibility(View.VISIBLE);
				}
				mHolder.monTextView.setText(Util.getStrTime(datas.get(position)
						.getApplyDate() + ""));
				mHolder.timeTextView.setText(Util.getTimeToString(datas.get(
						position).getApplyDate()
						+ ""));

			} else {
				mHolder.Time_Linear.setVisibility(View.GONE);
				mHolder.time_top_line.setVisibility(View.GONE);
				mHolder.timeTextView.setText(Util.getTimeToString(datas.get(
						position).getApplyDate()
						+ ""));

			}
			// 根据状态显示操作内容
			CharSequence s_request;// 请求
			CharSequence s_isok;// 同意
			CharSequence s_isno;// 拒绝
			// State 1 is pending and shows both buttons; states 2 (approved) and 3 (rejected) hide
			// them and show a past-tense sentence.
			switch (datas.get(position).getState()) // 获取列表项的状态
			{
			case 1: {// 有两个按钮，显示未同意

				// The colored range [length−7, length−4) is the three characters just before "个".
				// For a count of 50 in "… 请求了 50 个Hi豆", that covers "50 ".
				s_request = datas.get(position).getApplier().getNickName()
						+ " 请求了 " + datas.get(position).getPeaCount() + " 个Hi豆";

				SpannableString spanableInfo = new SpannableString(s_request);
				spanableInfo.setSpan(
						new Clickable(new Spannable_Listener(datas
								.get(position).getApplier().getUserId() + "")),
						0, datas.get(position).getApplier().getNickName()
								.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				spanableInfo.setSpan(
						new ForegroundColorSpan(Color.parseColor("#36ab9b")), 0,
						datas.get(position).getApplier().getNickName()
								.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

				// 指定索引段的TextView更改颜色
				spanableInfo.setSpan(
						new ForegroundColorSpan(Color.parseColor("#ff6b50")),
						s_request.length() - 7, s_request.length() - 4,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

				mHolder.item_framgment_myaccount_doudou_seek_description
						.setText(spanableInfo);
				// LinkMovementMethod is needed for the ClickableSpan on the applier's name to
				// receive taps.
				mHolder.item_framgment_myaccount_doudou_seek_description
						.setMovementMethod(LinkMovementMethod.getInstance());

				mHolder.item_framgment_myaccount_doudou_seekok
						.setVisibility(View.VISIBLE);
				mHolder.item_framgment_myaccount_doudou_seekno
						.setVisibility(View.VISIBLE);
			}
				break;
			case 2: {// 显示已同意，不需要操作

				// The name starts at offset 4 because "您同意了" is four characters, so its spans run
				// from 4 to 4 plus the name length.
				s_isok = "您同意了"
						+ datas.get(position).getApplier().getNickName()
						+ " 请求的 " + datas.get(position).getPeaCount() + " 个Hi豆";
				SpannableString spanableInfo = new SpannableString(s_isok);

				spanableInfo.setSpan(new Clickable(new Spannable_Listener(
						datas.get(position).getApplier().getUserId() + "")),
						4, datas.get(position).getApplier().getNickName()
								.length() + 4,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				spanableInfo.setSpan(
						new ForegroundColorSpan(Color.parseColor("#36ab9b")),
						4,
						datas.get(position).getApplier().getNickName()
								.length() + 4,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				spanableInfo.setSpan(
						new ForegroundColorSpan(Color.parseColor("#ff6b50")),
						s_isok.length() - 7, s_isok.length() - 4,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mHolder.item_framgment_myaccount_doudou_seek_description
						.setText(spanableInfo);
				mHolder.item_framgment_myaccount_doudou_seek_description
						.setMovementMethod(LinkMovementMethod.getInstance());

				mHolder.item_framgment_myaccount_doudou_seekok
						.setVisibility(View.GONE);
				mHolder.item_framgment_myaccount_doudou_seekno
						.setVisibility(View.GONE);
			}
				break;
			case 3: {// 显示已拒绝，不需要操作

				// Same layout as the approved case: the name spans start after the four-character
				// prefix "您拒绝了".
				s_isno = "您拒绝了"
						+ datas.get(position).getApplier().getNickName()
						+ " 请求的 " + datas.get(position).getPeaCount() + " 个Hi豆";

				SpannableString spanableInfo = new SpannableString(s_isno);

				spanableInfo.setSpan(new Clickable(new Spannable_Listener(
						datas.get(position).getApplier().getUserId() + "")),
						4, datas.get(position).getApplier().getNickName()
								.length() + 4,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				spanableInfo.setSpan(
						new ForegroundColorSpan(Color.parseColor("#36ab9b")),
						4,
						datas.get(position).getApplier().getNickName()
								.length() + 4,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				// 指定索引段的TextView更改颜色
				spanableInfo.setSpan(
						new ForegroundColorSpan(Color.parseColor("#ff6b50")),
						s_isno.length() - 7, s_isno.length() - 4,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mHolder.item_framgment_myaccount_doudou_seek_description
						.setText(spanableInfo);
				mHolder.item_framgment_myaccount_doudou_seek_description
						.setMovementMethod(LinkMovementMethod.getInstance());

				mHolder.item_framgment_myaccount_doudou_seekok
						.setVisibility(View.GONE);
				mHolder.item_framgment_myaccount_doudou_seekno
						.setVisibility(View.GONE);
			}
				break;
			}
			// 求豆的消息
			mHolder.item_framgment_myaccount_doudou_seektitle.setText(datas
					.get(position).getMessage());
			// 头像
			if (datas.get(position).getBenefactor() != null) {
				if (datas.get(position).getBenefactor().getUserImgPath() != null) {
					imageLoader
							.displayImage(
									Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
											+ datas.get(position)
													.getBenefactor()
													.getUserImgPath(),
									mHolder.item_framgment_myaccount_doudou_headImg,
									Headoptions, iamgeImageLoadingListener);
				} else {
					mHolder.item_framgment_myaccount_doudou_headImg
							.setImageResource(R.drawable.square_head_bg);
				}
			} else {
				mHolder.item_framgment_myaccount_doudou_headImg
						.setImageResource(R.drawable.square_head_bg);
			}
			// 事件监听
			mHolder.item_framgment_myaccount_doudou_seekok
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							long currentTime = System.currentTimeMillis();
							if ((currentTime - lastClickTime) >= MIN_CLICK_INTERVAL) {
								lastClickTime = currentTime;
								// 同意事件
								if (isClick) {
									// 正在执行
									isClick = false;
									// 同意
									putInternet(
											2,
											datas.get(position).getRecordId(),
											position);
								} else {
									Toast.makeText(getActivity(),
											"请求正在执行 请勿点击", 1000).show();
								}

							}
						}
					});
			mHolder.item_framgment_myaccount_doudou_seekno
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							long currentTime = System.currentTimeMillis();
							if ((currentTime - lastClickTime) >= MIN_CLICK_INTERVAL) {

								lastClickTime = currentTime;
								// 不同意
								if (isClick) {
									isClick = false;
									// 拒绝
									putInternet(
											3,
											datas.get(position).getRecordId(),
											position);
								} else {
									Toast.makeText(getActivity(),
											"请求正在执行 请勿点击", 1000).show();
								}
							}
						}
					});
			return convertView;
		}

		// 删除数据
		public void deleteData() {
			// Empties the shared list in place without notifying the ListView.
			datas.clear();
		}

		// 下拉刷新时使用
		public void updateDataForRefresh(List<DouDouDital> list) {
			// Swaps the reference instead of copying; later appends go into this list.
			this.datas = list;
			notifyDataSetChanged();
		}

		// 加载更多数据
		public void updateDataForLoad(List<DouDouDital> comments) {
			// Appends into the current list, which after a refresh is the list returned by
			// getComments.
			this.datas.addAll(comments);
			notifyDataSetChanged();
		};

		// 改变状态后
		public void updateData(int position, int state) {
			// Changing the state and notifying rebinds the row, so a rejected request loses its
			// buttons without a reload.
			this.datas.get(position).setState(state);
			notifyDataSetChanged();
		}

		// 内部类--ListView的item视图结构,优化使用一次findViewById
		class ViewHolder {
			private TextView item_framgment_myaccount_doudou_seektitle,
					// 求豆详情的消息
					item_framgment_myaccount_doudou_seekcontent,
					// 描述的内容
					item_framgment_myaccount_doudou_seekok,
					// 同意
					item_framgment_myaccount_doudou_seekno,
					// 取消
					item_framgment_myaccount_doudou_seek_description;
			// 描述
			private CircularImage item_framgment_myaccount_doudou_headImg;
			// 增加title栏
			private LinearLayout Time_Linear, time_top_line;
			private TextView monTextView, timeTextView, time_add_line;

		}
	}

	// 可点击的文字
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		@Override
		public void updateDrawState(TextPaint ds) {// 设置文字样式
			ds.setColor(ds.linkColor);// 使用链接颜色
			ds.setUnderlineText(false);// 去掉下划线
		}
	}

	/**
	 * The stored string is a user id; onClick parses it with Integer.parseInt, which throws
	 * NumberFormatException on non-numeric text, and opens that user's page.
	 */
	class Spannable_Listener implements View.OnClickListener {
		private String position;

		public Spannable_Listener(String position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int a = Integer.parseInt(position);
			// 跳转界面
			Intent it = new Intent();
			it.setClass(getActivity(), PassBallotFirActivity.class);
			it.putExtra("friendId", a);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(it);
		}
	}

	// handler发送消息进行相应方法的调用
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {// 取值对应相应的方法
			case 1:// 数据加载完成
				for (int i = 0; i < douDitals.size(); i++) {

				}
				// Builds a new adapter rather than updating the existing one, and sets it on the
				// pull-to-refresh list.
				mAdapter = new BaseAdapters(getActivity(), getList(douDitals,
						TYPE_NORMAL));
				fragment_myaccount_doudou_listview_seeklist.setAdapter(mAdapter);
				break;
			case 2:// 同意求豆请求
				RequstResult result1 = (RequstResult) msg.obj;
				if (result1 == null) {
					Toast.makeText(getActivity(), "请检查你的网络", Toast.LENGTH_SHORT)
							.show();
					isClick = true;
				} else {
					// The result code 2000 is the success value checked for both approve and
					// reject.
					if (result1.getCode() == 2000) {
						isClick = true;
						Toast.makeText(getActivity(),
								getResources().getString(R.string.doudou_donate_ok).toString(),
								Toast.LENGTH_SHORT).show();
						// 刷新列表
						fragment_myaccount_doudou_listview_seeklist.setRefreshing(false);

						// 改变我的求豆用户得金额
						fragment_myaccout_doulist_textview_number
								.setText((enterdoudouString -= mAdapter.datas.get(msg.arg1).getPeaCount()) + "");
						// Result code 2 is set on the hosting activity for whoever started it.
						getActivity().setResult(2);
					} else {
						isClick = true;
						Toast.makeText(getActivity(), "捐助失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;

			case 3:// 拒绝求豆请求
				RequstResult result = (RequstResult) msg.obj;
				if (result == null) {
					isClick = true;
					Toast.makeText(getActivity(), "请检查你的网络", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (result.getCode() == 2000) {
						isClick = true;
						Toast.makeText(getActivity(), "已拒绝", Toast.LENGTH_SHORT)
								.show();
						// A rejection updates the row locally instead of reloading the list.
						mAdapter.updateData(msg.arg1, 3);
					} else {
						isClick = true;
						Toast.makeText(getActivity(), "拒绝失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	// 对话框
	public void showDialog() {
		// Creates a loading dialog that cannot be dismissed by back or by an outside touch.
		mProgressDialog = new LoadingDialog(getActivity(), "正在加载...",
				R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels every request tagged with this fragment, so no response listener runs after the
		// views are gone.
		mRequestQueue.cancelAll(this);
	}
}
