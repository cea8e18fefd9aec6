/*
 * Lists the current user's published votes in a pull-to-refresh list, fetched page by page from a
 * REST endpoint with Volley, and shows a drop-down of reminder notices above it. The host hands in
 * the first page, the query type and text, the reminder list and a red-dot callback through
 * setFragmentData. Pulling down calls refresh for page 1, and reaching the last row calls loadMore
 * for the next page. Both record paging state through judgeData and mark month headers through
 * getList before passing rows to the adapter. The views, the request queue and the adapters come
 * from onCreateView, so refresh, loadMore and the delete request need it to have run first.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.OrgContentNewActivity;
import cn.talsato.tp.OrgDigitalNewActivity;
import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.adapter.SquareAbstractSpinerAdapter;
import cn.talsato.tp.adapter.SquareCustemSpinerAdapter;
import cn.talsato.tp.adapter.SquareSpinerPopWindow;
import cn.talsato.tp.adapter.Wallet_Publish_Adapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.LineChart;
import cn.talsato.tp.model.ReceiverFriend;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the ActivityCallBridge singleton in initView so that another screen can
 * trigger an automatic refresh of this list.
 */
public class Fragment_tongs_content_fabuNew extends Fragment implements
		ActivityCallBridge.OnRefreshCallBackForBallote {
	/**
	 * Created in initView; every request of this fragment goes into it, and onDestroyView cancels
	 * all of them.
	 */
	private RequestQueue mRequestQueue;
	/**
	 * Reassigned for every request, so it only ever refers to the most recent one.
	 */
	private StringRequest mStringRequest;
	private PullToRefreshListView listView_fragment_tongs_content_fabu;
	private ListView mCusListView;
	private LinearLayout mLoading_containers;
	/**
	 * Stays true until the first refresh succeeds, fails or finds no network; that first outcome
	 * hides the loading spinner and turns on pull-from-start.
	 */
	private boolean isFirst = true;
	private SharedPreference mSpf;
	/**
	 * After initView this holds the "Basic " header value built from the stored account info, not
	 * a plain user name.
	 */
	private String mUserName;
	private PullToRefreshBase.Mode CurrentMode;
	boolean isPullToEnd = false;
	/**
	 * Acts as a lock for paging: it is false while a loadMore request is in flight and true
	 * otherwise, so repeated last-item events start only one page load.
	 */
	private boolean isPullEndRefreshing = true;
	/**
	 * Becomes true only when a loadMore fails while mTotalPage is still 0; after that, last-item
	 * events load pages without checking the page counts.
	 */
	private boolean isAlwaysLoading = false;
	private BallotPageSize mBallotPageSize;
	// 定义总页码值，当前页，页数
	private int mTotalPage = 0;
	private int mPageNum = 0;
	/**
	 * Row count of the last page received, not the requested size; for example, a page that
	 * returns 7 rows sets it to 7, and because 7 is below 10 the next last-item event reports the
	 * end of the list.
	 */
	private int mPageSize = 0;
	// 投票数据集合，底部FootView
	private List<Map<String, Object>> list_fabu_content = new ArrayList<Map<String, Object>>();
	private PtrFooterView ptrFooterView;
	private boolean isFooter = true;
	// 存储服务器返回的数据
	private String jsonString = "";
	// 定义当前页，页数
	private int currPage = 1;
	/**
	 * Requested page size; the last-item handler compares the returned row count against the same
	 * value, 10, to detect a short final page.
	 */
	private int pageSize = 10;
	// 该页面请求的URL地址,该页面加载时应该请求的数据
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/myCustomeVote?";
	private ActivityCallBridge mActivityCallBridge;
	List<LineChart> charts = new ArrayList<LineChart>();
	private Wallet_Publish_Adapter adapter;
	
	/* 判断是不是短期内再次执行了方法 */
	private long lastClickTime;

	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;

	private TextView mTongsFabu;
	private ImageView delect_all;

	// 列表数据
	private List<Map<String, Object>> cuslists = null;
	// 加载更多时服务器返回的数据
	private String cusString;
	// 列表类型，0代表默认，1代表按内容查询
	private int type = 0;
	/**
	 * Search text, appended unchanged as voteLikeValue when type is 1.
	 */
	private String content;
	private SquareSpinerPopWindow mSpinerPopWindow;
	private SquareAbstractSpinerAdapter mAdapter_spiner;
	int userId;
	SharedPreferences spf;
	private LinearLayout layout_POP;
	/**
	 * Month strings that already have a header row; it is seeded with "1000" and reset on every
	 * TYPE_DOWN pass, so headers carry on across appended pages.
	 */
	private List<String> monList = new ArrayList<String>();
	/**
	 * Passing TYPE_DOWN to getList resets month tracking for a fresh first page, while TYPE_UP
	 * keeps it for appended pages.
	 */
	private int TYPE_NORMAL = 0;
	private int TYPE_UP = 1;
	private int TYPE_DOWN = 2;
	/**
	 * Scratch flag for getList, set when a row's month is already known and cleared after each
	 * row.
	 */
	private boolean isHave;
	// 为0时第一次点击切换为删除图标，为1时再次点击清除全部消息
	private int temp = 0;
	/**
	 * Receives the outcome of the delete-all request: what 0 means success, 1 replaces the list
	 * with the one in msg.obj, and any other value shows the failure toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getActivity(), "清除成功", Toast.LENGTH_SHORT)
						.show();
				layout_POP.setVisibility(View.GONE);
				// itongReceiveRed is only set in setFragmentData, so this relies on that call
				// having happened before the delete.
				itongReceiveRed.ItongReceiveReds(1, true);
				mSpinerPopWindow.dismiss();
				break;
			case 1:

				// Displays the list as a fresh first page, with month tracking reset.
				list_fabu_content = (List<Map<String, Object>>) msg.obj;
				adapter.updateDataForRefresh(getList(list_fabu_content,
						TYPE_DOWN));
				break;
			default:
				Toast.makeText(getActivity(), "清除失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
	/**
	 * Reminder entries shared with the spinner adapter through refreshData; setFragmentData
	 * replaces the reference, and onIntent removes tapped entries from it.
	 */
	private List<ReceiverFriend> nameList = new ArrayList();
	// 下面是监听方法
	private IReceiverNumber mReceiverNumber = new IReceiverNumber() {

		@Override
		public void onReceNumber(int mNumber) {

			mTongsFabu.setText(mNumber + "");
			if (mNumber == 0) {
				layout_POP.setVisibility(View.GONE);
				itongReceiveRed.ItongReceiveReds(1, true);
				mSpinerPopWindow.dismiss();

			}
			if (mNumber <= 3) {

				mSpinerPopWindow
						.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}

		@Override
		public void onIntent(int mPos) {
			mSpinerPopWindow.dismiss();

			Log.d("mPos", nameList.size()+"");
			for (int i = 0; i < nameList.size(); i++) {

				Log.d("skipType", nameList.get(i).getmSkipType() + "");
			}
			if (mPos >= 0) {

				Log.v("== 投票ID", nameList.get(mPos).getmTopicId().toString()
						+ "  " + "！");
				if (nameList.get(mPos).getType() == 1) {
					// 组织类型通知已读
					String mOKSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/comment/update"
							+ "?parentCommentId="
							+ nameList.get(mPos).getParentCommentId();
					Log.v("== 投票ID", mOKSquareCommUrl + "++++++++");
					new Thread(new Runnable() {
						@Override
						public void run() {
							HttpClientHelper.HttpPut(mOKSquareCommUrl,
									getActivity());
						}
					}).start();
				} else if (nameList.get(mPos).getType() == 0) {
					switch (nameList.get(mPos).getmSkipType()) {
					case 2:// 公众通知已结束
						String mOKSquareUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/publish/over/update"
								+ "?topicId="
								+ nameList.get(mPos).getmTopicId().toString();
						Log.d("mOKSquareUrl", mOKSquareUrl);
						new Thread(new Runnable() {
							@Override
							public void run() {
								HttpClientHelper.HttpPut(mOKSquareUrl,
										getActivity());
							}
						}).start();
						break;
					case 3:// 公众有人参与
						String mIsReader = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/publish/response/update"
								+ "?topicId="
								+ nameList.get(mPos).getmTopicId().toString();
						Log.d("mOKSquareCommUrl", mIsReader);
						new Thread(new Runnable() {
							@Override
							public void run() {
								HttpClientHelper.HttpPut(mIsReader, getActivity());
							}
						}).start();
						break;
					case 4:// 公众有人评论
						String mOKSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/publish/comment/update"
								+ "?topicId="
								+ nameList.get(mPos).getmTopicId().toString();
						Log.d("mOKSquareCommUrl", mOKSquareCommUrl);
						new Thread(new Runnable() {
							@Override
							public void run() {
								HttpClientHelper.HttpPut(mOKSquareCommUrl,
										getActivity());
							}
						}).start();
						break;
					default:
						break;
					}

				}
				Intent intent = null;
				// voteStyle 1 opens a digital screen and 2 a content screen; sponsorType 1 or 0
				// chooses the Square variant and anything else the Org variant. For example, style
				// 2 with sponsorType 3 opens OrgContentNewActivity. Unlike the list click,
				// sponsorType 0 also goes to Square here.
				switch (nameList.get(mPos).getmVoteStyle()) {
				case 1:

					if (nameList.get(mPos).getSponsorType() == 1) {
						intent = new Intent(getActivity(),
								SquareDigitalNewActivity.class);
					} else if (nameList.get(mPos).getSponsorType() == 0) {
						intent = new Intent(getActivity(),
								SquareDigitalNewActivity.class);
					} else {
						intent = new Intent(getActivity(),
								OrgDigitalNewActivity.class);
					}

					break;

				case 2:
					if (nameList.get(mPos).getSponsorType() == 1) {
						intent = new Intent(getActivity(),
								SquareContentNewActivity.class);
					} else if (nameList.get(mPos).getSponsorType() == 0) {
						intent = new Intent(getActivity(),
								SquareContentNewActivity.class);
					} else {
						intent = new Intent(getActivity(),
								OrgContentNewActivity.class);

					}

					break;

				default:

					break;
				}

				intent.putExtra("voteId", nameList.get(mPos).getmTopicId());

				intent.putExtra("partake", 0);
				intent.putExtra("userId", userId);

				intent.putExtra("anonymous", nameList.get(mPos).getmAnonymous());
				// The participant count is stored as a string, so Integer.parseInt throws
				// NumberFormatException if it is not numeric.
				intent.putExtra("partakeCount",
						Integer.parseInt(nameList.get(mPos).getmPartakeCount()));
				intent.putExtra("fabu", false);
				// Removal comes after every extra has been read from nameList.get(mPos); removing
				// earlier would shift the index to a different entry.
				nameList.remove(mPos);
				mAdapter_spiner.notifyDataSetChanged();
				startActivity(intent);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run first so the views exist; then the spinner is bound to whatever
		// nameList already holds, which setFragmentData may have set before the view existed;
		// initListView runs last and creates the list adapter.
		View view = inflater.inflate(R.layout.fragment_tongs_content_fabu,
				container, false);
		// 实例化各种id对象
		initView(view);
		mAdapter_spiner = new SquareCustemSpinerAdapter(getActivity(),
				mReceiverNumber);
		mAdapter_spiner.refreshData(nameList, 0);
		mSpinerPopWindow = new SquareSpinerPopWindow(getActivity());
		mSpinerPopWindow.setAdatper(mAdapter_spiner);
		// Seeds the month list the same way getList does on a TYPE_DOWN reset.
		monList.add("1000");
		// 初始化控件
		initListView();
		return view;
	}

	public void initView(View view) {
		mActivityCallBridge = ActivityCallBridge.getInstance();
		mActivityCallBridge.setmOnRefreshCallBackForBallote(
				Fragment_tongs_content_fabuNew.this);
		mRequestQueue = Volley.newRequestQueue(getActivity());
		mSpf = new SharedPreference(getActivity());
		// 获取用户登陆的用户名和密码，用来访问有网络
		mUserName = mSpf.getAccountInfo();
		// Prefixes "Basic " to Coder.encode of the account bytes; every StringRequest in this
		// fragment sends this value.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());

		ptrFooterView = new PtrFooterView(getActivity());
		// 初始化TextView，红点数字显示
		mTongsFabu = (TextView) view.findViewById(R.id.mTongsFabu);
		// 清除功能
		delect_all = (ImageView) view.findViewById(R.id.publish_delect_all);

		delect_all.setImageResource(R.drawable.push);
		// Needs two taps: the first switches the icon to the delete image and arms temp, and the
		// second sends the delete-all request.
		delect_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (temp == 0) {
					delect_all.setImageResource(R.drawable.ic_delete_all);
					temp = 1;
				} else if (temp == 1) {
					// Builds the delete URL with this user's id and a literal isActivity=false.
					delect_NetWork_all(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/deleteAllMessage" + "?userId="
							+ userId + "&isActivity=" + false);

				}

			}
		});

		layout_POP = (LinearLayout) view
				.findViewById(R.id.Fragment_tongs_fabu_Linear_pop);
		// 点击展开提醒列表
		layout_POP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup takes the bar's width; with two or more reminders its height becomes a
				// third of the fragment's root height, for example 500 px for a 1500 px root;
				// otherwise the height set earlier is kept.
				mSpinerPopWindow.setWidth(layout_POP.getWidth());
				// 提醒条数不少于两条时，弹窗高度设为页面高度的1/3
				if (nameList.size() >= 2) {

					mSpinerPopWindow.setHeight(view.getHeight() / 3);
				}
				mSpinerPopWindow.showAsDropDown(mTongsFabu);

			}
		});

		// 初始化自定义的listView
		listView_fragment_tongs_content_fabu = (PullToRefreshListView) view
				.findViewById(R.id.listView_fragment_tongs_content_fabu);
		// 字面意思就是以下拉刷新中的下拉刷新集合调用getRefreshableView方法获得一个adapterView
		mCusListView = listView_fragment_tongs_content_fabu
				.getRefreshableView();
		// ListView的loading动画
		mLoading_containers = (LinearLayout) view
				.findViewById(R.id.loading_containers);

		// 列表项点击，跳转到对应的投票详情
		mCusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Despite its name, isFastDoubleClick returns true when the click is
						// allowed.
						if (isFastDoubleClick()) {
							Intent intent = null;
							Log.e("打印position 6666666666",
									String.valueOf(position));
							// The pull-to-refresh list puts its header at position 0, so data rows
							// start at position 1; the footer row gives pos equal to the list size
							// and is ignored.
							int pos = position - 1;
							if (pos >= list_fabu_content.size()) {
								return;
							}
							Log.e("打印當前得数据长度",
									String.valueOf(list_fabu_content.size()));
							// sponsorType is compared through its string form, but voteStyle is
							// cast straight to int, so that map value must be an Integer.
							if (1 == Integer.parseInt(list_fabu_content.get(pos)
									.get("sponsorType").toString())) {
								if ((int) list_fabu_content.get(pos).get(
										"voteStyle") == 1) {
									intent = new Intent(getActivity(),
											SquareDigitalNewActivity.class);
								} else if ((int) list_fabu_content.get(pos)
										.get("voteStyle") == 2) {
									intent = new Intent(getActivity(),
											SquareContentNewActivity.class);
								}
							} else {
								if ((int) list_fabu_content.get(pos).get(
										"voteStyle") == 1) {
									intent = new Intent(getActivity(),
											OrgDigitalNewActivity.class);
								} else if ((int) list_fabu_content.get(pos)
										.get("voteStyle") == 2) {
									intent = new Intent(getActivity(),
											OrgContentNewActivity.class);
								}
							}
							Log.d("userId+++++firendId",
									userId
											+ "______"
											+ list_fabu_content.get(pos).get(
													"userId"));
							intent.putExtra(
									"voteId", list_fabu_content.get(pos)
											.get("voteId").toString());
							intent.putExtra("userId", userId);
							intent.putExtra("style", 1);
							Log.d("hehe+++++++++++++++++++++++++++++++++++++++++++++++++++++++",
									userId + "");
							startActivity(intent);
						}
					}
				});
		// The user id comes from the "accountInfo" preferences and defaults to -1; listeners
		// created above read it only when they fire, after this line.
		spf = getActivity().getSharedPreferences("accountInfo",
				getActivity().MODE_PRIVATE);
		userId = spf.getInt("userId", -1);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

	/**
	 * 初始化PullToRefreshListView部件，设置下拉刷新和滑到底部加载更多的监听
	 */
	@SuppressLint({ "InlinedApi", "ResourceAsColor" })
	private void initListView() {
		// 修改控件相关参数
		listView_fragment_tongs_content_fabu
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					// 下拉刷新调用此方法
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// A pull-down hides the load-more footer and then requests page 1.
						CurrentMode = refreshView.getCurrentMode();
						ptrFooterView.isShowLoadMore(false, false);
						
						refresh();

					}
				});
		// 滑到底部时加载更多
		listView_fragment_tongs_content_fabu
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						Log.e("判断是否正在刷新--------------9999999999999999999999999",
								listView_fragment_tongs_content_fabu
										.isRefreshing()
										+ "当前是否加载完毕"
										+ isPullEndRefreshing);
						// With normal paging, a short page ends the list. Otherwise the next page
						// loads only while mPageNum is below mTotalPage, nothing is refreshing and
						// no other page load holds the lock. For example, mPageSize 10, mPageNum 2
						// and mTotalPage 5 loads page 3. While loading, the mode is DISABLED so a
						// pull-down cannot overlap.
						if (isAlwaysLoading) {
							Log.e("isAlwayLoading---------------------------------------------------------",
									"进来了");
							if (!listView_fragment_tongs_content_fabu
									.isRefreshing()) {
								if (isPullEndRefreshing) {
									isPullEndRefreshing = false;
									listView_fragment_tongs_content_fabu
											.setMode(PullToRefreshBase.Mode.DISABLED);
									ptrFooterView.isShowLoadMore(true, false);

									if (NetworkHelper
											.isNetworkConnected(getActivity())) {
										loadMore();
									} else {
										Toast.makeText(getActivity(), "网络异常",
												500).show();
										ptrFooterView.isShowLoadMoreForGone(false);
										listView_fragment_tongs_content_fabu
												.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										// Offline: restores pull mode and releases the lock so a
										// later last-item event can try again.
										isPullEndRefreshing = true;
									}
								}
							} else {
								ptrFooterView.isShowLoadMoreForGone(false);
							}
						} else {
							Log.e("NO------isAlwayLoading---------------------------------------------------------",
									"进来了");
							if (mPageSize < 10) {
								Toast.makeText(getActivity(), "已到列表底部!",
										500).show();
								ptrFooterView.isShowLoadMoreForGone(false);
							} else if (mPageNum < mTotalPage) {
								if (!listView_fragment_tongs_content_fabu
										.isRefreshing()) {
									if (isPullEndRefreshing) {
										isPullEndRefreshing = false;
										listView_fragment_tongs_content_fabu
												.setMode(PullToRefreshBase.Mode.DISABLED);
										ptrFooterView.isShowLoadMore(true, false);
										if (NetworkHelper
												.isNetworkConnected(getActivity())) {
											loadMore();
										} else {
											Toast.makeText(getActivity(),
													"网络异常", 500).show();
											ptrFooterView.isShowLoadMoreForGone(false);
											listView_fragment_tongs_content_fabu
													.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
											isPullEndRefreshing = true;
										}
									}
								} else {
									ptrFooterView.isShowLoadMoreForGone(false);
								}
							} else {
								
								Toast.makeText(getActivity(), "已到列表底部!",
										500).show();
								ptrFooterView.isShowLoadMoreForGone(false);
							}
						}

					}

				});
		// 添加底部加载更多的FooterView并设置适配器
		adapter = new Wallet_Publish_Adapter(
				getActivity());

		// The adapter starts with the same list object this fragment holds.
		adapter.setData(list_fabu_content);

		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		mCusListView.addFooterView(ptrFooterView);
		mCusListView.setAdapter(adapter);
		// Pulling stays off until the first refresh finishes. setRefreshing(false) then starts a
		// refresh in code without scrolling the header into view, and the refresh listener runs
		// refresh() for page 1.
		listView_fragment_tongs_content_fabu.setMode(PullToRefreshBase.Mode.DISABLED);
		listView_fragment_tongs_content_fabu.setRefreshing(false);
	}

	/**
	 * 下拉刷新，请求第一页数据
	 */
	private void refresh() {

		// Always asks for page 1 and resets currPage; type 1 switches to the search endpoint with
		// content as the search value.
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			currPage = 1;
			String urlString = url + "pageNo=" + 1 + "&pageSize=" + pageSize
					+ "&userId=" + userId;
			if (type == 1) {
				urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/publish" + "?pageNo=" + 1
						+ "&pageSize=" + pageSize + "&userId=" + userId
						+ "&voteLikeValue=" + content;
			}
			Log.e("打印票价投票得Url", urlString);
			mStringRequest = new StringRequest(Request.Method.GET, urlString,
					mUserName, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							if (isFirst) {
								listView_fragment_tongs_content_fabu
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								// 数据载入完成时候关闭loading圈

								mLoading_containers.setVisibility(View.GONE);
								isFirst = false;
							}

							jsonString = response;

							// Replaces the held rows entirely; judgeData records page 1 and its
							// row count, and TYPE_DOWN restarts the month headers.
							list_fabu_content = JsonHelper
									.json_Parse_Vote(jsonString);
							mBallotPageSize = JsonHelper
									.getBallotPageSize(jsonString);
							judgeData(mBallotPageSize, currPage,
									list_fabu_content.size());
							 adapter.updateDataForRefresh(getList(list_fabu_content,TYPE_DOWN));

							for (int i = 0; i < list_fabu_content.size(); i++) {

								Log.e("打印获取导数据后，测试进行处理之后得集合是否为空",
										list_fabu_content.get(i).get("anonymous")
												.toString());

							}

							listView_fragment_tongs_content_fabu
									.onRefreshComplete();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (isFirst) {
								listView_fragment_tongs_content_fabu
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								// 数据载入完成时候关闭loading圈
								mLoading_containers.setVisibility(View.GONE);
								isFirst = false;
							} else {
								Toast.makeText(getActivity(), "网络异常", 500)
										.show();
							}
							listView_fragment_tongs_content_fabu
									.onRefreshComplete();
						}
					});
			// Timeout of 8000 ms with Volley's default retry count and backoff.
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
					8000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));// 一律设置为8秒超时
			// The URL serves as the tag, but onDestroyView cancels requests regardless of tag.
			mStringRequest.setTag(urlString);
			mRequestQueue.add(mStringRequest);
			mRequestQueue.start();
		} else {
			// Even with no network, the first attempt hides the spinner and turns on pull mode so
			// that the user can retry by pulling down.
			if (isFirst) {
				listView_fragment_tongs_content_fabu
						.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				// 数据载入完成时候关闭loading圈

				mLoading_containers.setVisibility(View.GONE);
				isFirst = false;
			}
			listView_fragment_tongs_content_fabu.onRefreshComplete();
			Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The filter accepts every request, so nothing still queued delivers a response to views
		// that no longer exist.
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
	}

	/**
	 * 记录分页信息：总页码、当前页码、当前页数据条数
	 */
	public void judgeData(BallotPageSize ballotPageSize, int pageNum,
			int pageSize) {

		// Reads only the total page count from the parsed result; the page number and row count
		// come from the caller.
		mTotalPage = ballotPageSize.getmTotalPage();
		mPageNum = pageNum;
		mPageSize = pageSize;
		Log.e("打印当前得页得长度，当前页页码，当前总页码", "页长度：" + mPageSize + "当前页页码："
				+ mPageNum + "总页码：" + mTotalPage);
	}

	private void loadMore() {
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			// Incremented before sending and decremented in the error handler, so a retry asks for
			// the same page again; for example, currPage 2 requests page 3, and a failure sets it
			// back to 2.
			currPage++;
			String url_ = null;
			if (this.type == 0) {
				url_ = url + "pageNo=" + currPage + "&pageSize=" + pageSize
						+ "&userId=" + userId;
			} else if (this.type == 1) {
				url_ = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/publish" + "?pageNo=" + currPage
						+ "&pageSize=" + pageSize + "&userId=" + userId
						+ "&voteLikeValue=" + content;
			}
			mStringRequest = new StringRequest(Request.Method.GET, url_,
					mUserName, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							cusString = response;
							// 将请求回来的数据json解析成list，便于填充在listView上面
							cuslists = JsonHelper.json_Parse_Vote(cusString);
							mBallotPageSize = JsonHelper
									.getBallotPageSize(cusString);
							judgeData(mBallotPageSize, currPage, cuslists.size());
							listView_fragment_tongs_content_fabu
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMore(false, false);
							isPullEndRefreshing = true;
							// Appends rows only while the page number is within the total; TYPE_UP
							// keeps month tracking, so a month that carries on from the previous
							// page gets no second header.
							if (mPageNum <= mTotalPage) {
								adapter.updateDataForLoad(getList(cuslists,TYPE_UP));
							}
							listView_fragment_tongs_content_fabu
									.onRefreshComplete();
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							listView_fragment_tongs_content_fabu
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMoreForGone(false);
							isPullEndRefreshing = true;
							currPage--;
							Toast.makeText(getActivity(), "加载失败", 500).show();
							// A total of 0 means no paging information has been received yet, so
							// later last-item events load without checking page counts.
							if (mTotalPage == 0) {
								isAlwaysLoading = true;
							}
						}
					});
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
					8000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));// 一律设置为8秒超时
			mStringRequest.setTag(url_);
			mRequestQueue.add(mStringRequest);
		} else {
			listView_fragment_tongs_content_fabu.onRefreshComplete();
			Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}

	}

	// 定义一个公共方法实现从Activity中获得数据
	public void setFragmentData(List<Map<String, Object>> voteStore,
			BallotPageSize pageSize, int type, String content,
			List<ReceiverFriend> nameList, Fragment_tongs.ItongReceiveRed itongReceiveRed) {
		Log.e("执行了么？", "呵呵,执行了消息提醒得方法");
		// May run before the view exists; the view and adapter null checks then skip the UI work
		// but still store the reminders, the type and the content.
		this.itongReceiveRed = itongReceiveRed;
		// 初始化或者更新数字红点提醒的控件
		this.nameList = nameList;
		if (layout_POP != null) {
			// An empty reminder list hides the bar and reports (1, true) to the host's red-dot
			// callback.
			if (nameList.size() == 0) {
				layout_POP.setVisibility(View.GONE);
				itongReceiveRed.ItongReceiveReds(1, true);

			} else {
				Log.e("执行了么？", "呵呵，拿到小心提醒得数据了么？");
				layout_POP.setVisibility(View.VISIBLE);
				mTongsFabu.setText(this.nameList.size() + "");
			}

		}
		if (mAdapter_spiner != null) {
			mAdapter_spiner.refreshData(nameList, 0);
		}
		// Only a non-empty voteStore replaces the rows and resets currPage to 1; null or empty
		// keeps the current rows. The paging fields are not updated here.
		if (adapter != null) {
			if (voteStore!=null) {
				if (voteStore.size()>0) {
					list_fabu_content = voteStore;
					currPage = 1;
					adapter.updateDataForRefresh(getList(voteStore, TYPE_DOWN));
				}
			}
			
		}
		// Stored last, so the type and search text apply to the next refresh or loadMore, not to
		// the rows just shown.
		this.type = type;
		this.content = content;
	}

	private Fragment_tongs.ItongReceiveRed itongReceiveRed;// 红点提醒的回调

	/**
	 * Marks the first row of each month by putting Month_title "1" into that row's map, using
	 * Util.getDateToString of startTime as the month key, and returns the same list changed in
	 * place. For example, rows in months A, A, B mark rows 0 and 2 and leave monList as [1000, A,
	 * B]; a TYPE_UP page that starts in B then gets no header for B. An empty list is returned
	 * unchanged.
	 */
	public List<Map<String, Object>> getList(
			List<Map<String, Object>> list,int type) {
		if (type == TYPE_DOWN) {
			monList.clear();
			monList.add("1000");
		}
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				System.out.println(Util.getDateToString(list.get(i)
						.get("startTime").toString()));
				for (int j = 0; j < monList.size(); j++) {
					// The scan continues after a match; one match is enough to set isHave.
					if (monList.get(j).equals(
							Util.getDateToString(list.get(i).get("startTime")
									.toString()))) {

						isHave = true;
					}
					System.out.println(monList.size() + "+++++++++" + isHave);
				}
				if (isHave) {
					isHave = false;

				} else {
					
					String Month = Util.getDateToString(list.get(i)
							.get("startTime").toString());
					monList.add(Month);
					list.get(i).put("Month_title", "1");
				}
			}
			return list;
		} else {
			return list;
		}
	}

	/**
	 * Sends a PUT and reports the result through the handler: 0 on success, 2 on failure or a
	 * network error.
	 */
	public void delect_NetWork_all(String url) {

		mStringRequest = new StringRequest(Request.Method.PUT, url, mUserName,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// Only a status code of 2000 counts as success; any other value, including
						// the 0 returned when parsing fails, counts as failure.
						if (Json_Parse(response) == 2000) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(2);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handler.sendEmptyMessage(2);
						Toast.makeText(getActivity(), "网络异常", 500).show();
					}

				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
				8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));// 一律设置为8秒超时
		mStringRequest.setTag(url);
		mRequestQueue.add(mStringRequest);

	}

	/**
	 * Returns the positive code from the response's status object, or 0. A missing key or
	 * malformed JSON throws JSONException, which is caught here, so the method returns 0 in that
	 * case too.
	 */
	public int Json_Parse(String result) {
		int code = 0;
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject != null) {
				JSONObject js = jsonObject.getJSONObject("status");
				if (js != null) {
					if (js.getInt("code") > 0) {
						code = js.getInt("code");
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

	@Override
	public void onCallZrcListViewRefreshFroBallot() {
		Log.e("执行到了", "执行了投票界面得自动刷新方法");
		listView_fragment_tongs_content_fabu.setRefreshing(false);
	}

	// 两次点击间隔小于2秒时返回false
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2000) {
			return false;
		}
		lastClickTime = time;
		return true;
	}
}
