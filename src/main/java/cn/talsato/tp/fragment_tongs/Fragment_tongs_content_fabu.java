/*
 * Shows the current user's published votes in a pull-to-refresh, paged list, plus a drop-down of
 * reminder entries for those votes. The parent calls setFragmentData with the first page, the page
 * totals, the query mode and the reminder list. After that, refresh reloads page 1 and loadMore
 * appends the next page. Both fetch JSON on a worker thread, parse it with JsonHelper into one map
 * per vote, and post the list changes to the UI thread through handler. BaseAdapters turns each
 * map into a row: a score chart for digital votes (voteStyle 1) or one progress bar per option for
 * the other votes. onCreateView must have run before setFragmentData, because that method uses the
 * views, adapters and popup built there.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.adapter.MyGalleryAdapter;
import cn.talsato.tp.adapter.SquareAbstractSpinerAdapter;
import cn.talsato.tp.adapter.SquareCustemSpinerAdapter;
import cn.talsato.tp.adapter.SquareSpinerPopWindow;
import cn.talsato.tp.adapter.ViewHolder;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader.ImageCallBack;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.fragment_friend.OrgDetailsActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.LineChart;
import cn.talsato.tp.model.ReceiverFriend;
import cn.talsato.tp.model.SquareMedia;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;
import cn.talsato.tp.widget.AreaChart01View;
import cn.talsato.tp.widget.LableAnmiItem;
import cn.talsato.tp.widget.LablePopup;
import cn.talsato.tp.widget.LableUtil;
import cn.talsato.tp.widget.MyProgressBar;
import cn.talsato.tp.widget.SegmentButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xclcharts.chart.AreaData;
import org.xclcharts.renderer.XEnum;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;
import zrc.widget.ZrcListView.OnStartListener;

/**
 * 我发布的
 * 
 */
public class Fragment_tongs_content_fabu extends Fragment {
	/**
	 * Rows as parsed by JsonHelper.json_Parse_Vote, one map per vote with keys such as voteId,
	 * voteStyle, anonymous, userId, partake and partakeCount. The row click listener reads it by
	 * position. refresh and setFragmentData hand this same list object to the adapter, so rows
	 * that loadMore appends with addAll also show up here.
	 */
	private List<Map<String, Object>> list_fabu_content = null;
	private BaseAdapters adapter;
	private ZrcListView listView_fragment_tongs_content_fabu;
	/**
	 * Read only in initListView; nothing in this class assigns it afterwards, so the load-more
	 * listener is installed.
	 */
	private boolean isFooter = true;// 判断是否可滚动加载
	/**
	 * Raw body of the latest refresh response; the refresh thread checks it for null before
	 * parsing.
	 */
	private String jsonString = "";
	/**
	 * Page number of the most recent request. loadMore advances it before asking for the next
	 * page.
	 */
	private int currPage = 1;// 当前在第几页
	/**
	 * Page size sent with every list request. judgeData and setFragmentData compare against the
	 * literal 10, which matches this value.
	 */
	private int pageSize = 10;// 显示多少条
	/**
	 * Base address for the plain list (type 0); it ends in '?' so the query parameters are
	 * appended directly.
	 */
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/publish?";
	/**
	 * Scratch list shared by all digital rows. getView clears it, fills it with the options of the
	 * row being bound, sorts it and hands it to setDataForAllDigital, so it only ever holds one
	 * row's data.
	 */
	List<LineChart> charts = new ArrayList<LineChart>();// 数字票信息

	SharedPreferences spf;
	/**
	 * Account id read from the "accountInfo" preferences, or -1 when none is stored; it goes into
	 * every request and every detail intent.
	 */
	int userId;
	private TextView mTongsFabu; // 通择标签个数
	/**
	 * Page totals from the latest response; written by the refresh and loadMore worker threads and
	 * read by judgeData.
	 */
	private BallotPageSize mBallotPageSize;// 存储总页数
	private SquareAbstractSpinerAdapter mAdapter_spiner;// 通择的适配器
	private SquareSpinerPopWindow mSpinerPopWindow;// 通择的pop
	/**
	 * Parent callback, set by setFragmentData; called with (2, true) when the reminder count
	 * reaches 0.
	 */
	private Fragment_tongs.ItongReceiveRed itongReceiveRed;// 点击了通择隐藏或显示红点回调
	private LinearLayout layout_POP; // 找到POp的父控件
	private int type = 0;// 0：全部投票，1：按关键字查询
	/**
	 * Keyword sent as voteLikeValue when type is 1; it is appended to the URL as given.
	 */
	private String content;

	// 分享，收藏
	private LablePopup lablePopup;
	private int mTotalPage;// 总页数
	// 数字票相关数据
	// 一个图表可有多个数据
	private LinkedList<Double> mDataSeries;
	// 数据对应的图表
	private LinkedList<String> mXLables;
	/**
	 * Per-label flags handed to the chart: true marks an X label that sits too close to the one
	 * before it and should be drawn staggered.
	 */
	private boolean[] mBooleans;
	private LinkedList<AreaData> mChartData;
	private double[] mValueDouble;
	private double[] mXDouble;
	private AreaData mLineData;
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs the
	 * fragment, and the worker threads post their UI updates through it. Only what == 1 is
	 * handled; the 0 and 2 messages sent after sharing fall through to default.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 carries a replacement row list in obj, and the list view is rebound to
				// the same adapter object.
				list_fabu_content = (List<Map<String, Object>>) msg.obj;
				listView_fragment_tongs_content_fabu.setAdapter(adapter);

				break;

			default:
				break;
			}
		}
	};
	// 存放接收人列表
	private List<ReceiverFriend> nameList = new ArrayList<ReceiverFriend>();
	/**
	 * Callback given to the spinner adapter: onReceNumber reports how many reminders remain, and
	 * onIntent reports which entry was tapped.
	 */
	private IReceiverNumber mReceiverNumber = new IReceiverNumber() {

		@Override
		public void onReceNumber(int mNumber) {
			// 更新接收个数
			mTongsFabu.setText(mNumber + "");
			// 如果为0 展示隐藏POP
			if (mNumber == 0) {
				// With no reminders left, the popup row is hidden, the parent is told to update
				// its red dot, and the open popup is closed.
				layout_POP.setVisibility(View.GONE);
				itongReceiveRed.ItongReceiveReds(2, true);
				mSpinerPopWindow.dismiss();
			}
			// With three or fewer entries the popup shrinks to wrap its content. This undoes the
			// one-third-of-screen height that the open click sets once there are two or more
			// entries.
			if (mNumber <= 3) {
				mSpinerPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
			}
		}

		@Override
		public void onIntent(int mPos) {
			// The popup closes before anything else, so it is gone even when no entry was chosen.
			mSpinerPopWindow.dismiss();
			Log.d("mPos", nameList.size() + "");
			for (int i = 0; i < nameList.size(); i++) {
				Log.d("skipType", nameList.get(i).getmSkipType() + "");

			}
			// A negative position means no entry was picked, and nothing else happens.
			if (mPos >= 0) {
				// 获取投票id
				Log.v("== 投票ID", nameList.get(mPos).getmTopicId().toString()
						+ "  ！");
				// The skip type selects which reminder endpoint is told, by HTTP PUT with the
				// topicId, that the reminder was seen: 2 uses publish/over, 3 uses
				// publish/response and 4 uses publish/comment. Any other value sends nothing.
				switch (nameList.get(mPos).getmSkipType()) {
				case 2:
					final String mOKSquareUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/"
							+ "publish/over/update?topicId="
							+ nameList.get(mPos).getmTopicId().toString();
					Log.d("mOKSquareUrl", mOKSquareUrl);
					// The PUT runs on its own thread so network I/O stays off the main thread.
					// Navigation below continues without waiting for it.
					new Thread(new Runnable() {
						@Override
						public void run() {
							HttpClientHelper.HttpPut(mOKSquareUrl,
									getActivity());
						}
					}).start();
					break;
				case 3: // 回复
					final String mIsReader = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/"
							+ "publish/response/update?topicId="
							+ nameList.get(mPos).getmTopicId().toString();
					Log.d("mOKSquareCommUrl", mIsReader);
					new Thread(new Runnable() {
						@Override
						public void run() {
							HttpClientHelper.HttpPut(mIsReader, getActivity());
						}
					}).start();
					break;
				case 4: // 评论
					final String mOKSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/"
							+ "publish/comment/update?topicId="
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
				Intent intent = null;
				// The vote style picks the detail screen: 1 opens the digital-vote screen and 2
				// opens the content-vote screen.
				switch (nameList.get(mPos).getmVoteStyle()) {
				case 1:
					intent = new Intent(getActivity(),
							SquareDigitalNewActivity.class);
					break;
				case 2:
					intent = new Intent(getActivity(),
							SquareContentNewActivity.class);
					break;
				default:

					break;
				}
				intent.putExtra("voteId", nameList.get(mPos).getmTopicId());

				// Opened from a reminder, the screen gets partake 0 and fabu false. partakeCount
				// is held as a String and parsed here, so a non-numeric value throws
				// NumberFormatException.
				intent.putExtra("partake", 0);
				intent.putExtra("userId", userId);
				intent.putExtra("anonymous", nameList.get(mPos).getmAnonymous());
				intent.putExtra("partakeCount",
						Integer.parseInt(nameList.get(mPos).getmPartakeCount()));
				intent.putExtra("fabu", false);
				startActivity(intent);
			}

		}
	};

	/** 创建Fragment时被回调，只执行一次 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 当Fragment被创建并显示界面时被回调
	 * 
	 * @return 显示的View对象
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_tongs_content_fabu,
				container, false);

		// initView has to run first: it creates the counter text, the popup row, the list view and
		// the row adapter that the following calls use.
		initView(view);
		// 获取通择集合，并初始化全部为不选中
		mAdapter_spiner = new SquareCustemSpinerAdapter(getActivity(),
				mReceiverNumber);
		// The spinner starts from the empty nameList field with selection 0; setFragmentData fills
		// it in later.
		mAdapter_spiner.refreshData(nameList, 0);
		// 创建弹窗
		mSpinerPopWindow = new SquareSpinerPopWindow(getActivity());
		mSpinerPopWindow.setAdatper(mAdapter_spiner);
		initListView();
		return view;
	}

	/**
	 * Finds the views, wires the popup and row clicks, attaches an empty adapter and reads the
	 * stored account id. It must run before anything that calls adapter or getCount.
	 */
	public void initView(final View view) {
		mTongsFabu = (TextView) view.findViewById(R.id.mTongsFabu);
		layout_POP = (LinearLayout) view
				.findViewById(R.id.Fragment_tongs_fabu_Linear_pop);
		layout_POP.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup takes the width of its row. With two or more entries its height is
				// capped at one third of the fragment's root view, for example 400px for a 1200px
				// root; otherwise it keeps its earlier height.
				mSpinerPopWindow.setWidth(layout_POP.getWidth());
				if (nameList.size() >= 2) {
					mSpinerPopWindow.setHeight(view.getHeight() / 3);
				}

				// The popup drops down under the counter text, not under the whole row.
				mSpinerPopWindow.showAsDropDown(mTongsFabu);
			}
		});

		listView_fragment_tongs_content_fabu = (ZrcListView) view
				.findViewById(R.id.listView_fragment_tongs_content_fabu);
		listView_fragment_tongs_content_fabu
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView listView, View v,
							int position, long id) {
						Intent intent = null;
						// The row map is read by the clicked position. The casts expect the parser
						// to have stored Boolean and Integer values for these keys.
						boolean anonymous = (Boolean) list_fabu_content.get(
								position).get("anonymous");

						if ((Integer) list_fabu_content.get(position).get(
								"voteStyle") == 1) {

							intent = new Intent(getActivity(),
									SquareDigitalNewActivity.class);
						} else {
							if ((Integer) list_fabu_content.get(position).get(
									"voteStyle") == 2) {

								intent = new Intent(getActivity(),
										SquareContentNewActivity.class);
							}
						}
						Log.d("userId+++++firendId",
								userId + "______"
										+ (Integer) list_fabu_content.get(
												position).get("userId"));
						// style is 0 when the viewer published the vote (the row's userId equals
						// the stored one) or the row's partake flag is true, and 1 otherwise. For
						// example, a stored userId of 5 and a row userId of 5 with partake false
						// gives 0. The single | evaluates both sides, and neither has side
						// effects.
						boolean isMyOwn = (Boolean) list_fabu_content.get(
								position).get("partake");
						int style;
						if (userId == (Integer) list_fabu_content.get(position)
								.get("userId") | isMyOwn) {
							style=0;
						}else {
							style=1;
						}
						int partakeCount = (Integer) list_fabu_content.get(
								position).get("partakeCount");

						// voteId is passed as its String form here, taken from whatever object the
						// parser stored.
						intent.putExtra("voteId", list_fabu_content
								.get(position).get("voteId").toString());

						intent.putExtra("partake", style);

						intent.putExtra("userId", userId);

						intent.putExtra("style", 1);
						Log.d("hehe+++++++++++++++++++++++++++++++++++++++++++++++++++++++",userId+"");

						intent.putExtra("partakeCount", partakeCount);
						intent.putExtra("anonymous", anonymous);
						startActivity(intent);

					}
				});

		// The initial empty list is shared with the adapter through setData, so getCount returns 0
		// until data arrives.
		list_fabu_content = new ArrayList<Map<String, Object>>();
		adapter = new BaseAdapters(getActivity());
		adapter.setData(list_fabu_content);
		listView_fragment_tongs_content_fabu.setAdapter(adapter);
		// MODE_PRIVATE keeps the "accountInfo" preferences readable by this app only.
		spf = getActivity().getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		userId = spf.getInt("userId", -1);

	}

	/** 保存当前Fragment的状态 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/** 初始化下拉ListView */
	private void initListView() {

		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(getActivity());
		// The colours are ARGB ints with full alpha. Without a header the list cannot be pulled to
		// refresh.
		header.setTextColor(0xFF0066AA);
		header.setCircleColor(0xFF33BBEE);
		listView_fragment_tongs_content_fabu.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xFF33BBEE);
		// The footer is the view that shows progress while loadMore runs.
		listView_fragment_tongs_content_fabu.setFootable(footer);
		// 下拉监听器
		listView_fragment_tongs_content_fabu
				.setOnRefreshStartListener(new OnStartListener() {

					@Override
					public void onStart() {
						// 进行刷新
						refresh();
					}

				});

		if (isFooter) {
			// 加载监听器
			Log.d("是否进入加载监听器", "进来了isFooter值:" + isFooter);
			listView_fragment_tongs_content_fabu
					.setOnLoadMoreStartListener(new OnStartListener() {

						@Override
						public void onStart() {
							// 获取更多
							loadMore();
						}

					});
		}
	}

	/** 下拉刷新时被调用 */
	private void refresh() {

		// The connectivity check runs on the calling thread; only the request and the parsing run
		// on the worker.
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			new Thread() {
				
				@Override
				public void run() {
					// For userId 5 the plain form is the base URL +
					// "pageNo=1&pageSize=10&userId=5". A refresh always asks for page 1, whatever
					// currPage holds.
					String url_ = url + "pageNo=" + 1 + "&pageSize=" + pageSize
							+ "&userId=" + userId;
					// In keyword mode the like/publish endpoint is used with the same paging
					// parameters plus voteLikeValue.
					if (type == 1) {
						url_ = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
								+ "like/publish?pageNo=" + 1
								+ "&pageSize=" + pageSize
								+ "&userId=" + userId + "&voteLikeValue="
								+ content;
					}
					jsonString = HttpClientHelper.loadTextFromURL(url_,
							getActivity());
					Log.e("下拉更新地址", url + "pageNo="
							+ 1 + "&pageSize=" + pageSize + "&userId="
							+ userId);
					Log.e("下拉更新publish", jsonString + "");
					// Only a non-null body is parsed. Both the row list and the page totals come
					// from that same body.
					if (jsonString != null) {
						list_fabu_content = JsonHelper
								.json_Parse_Vote(jsonString);
						mBallotPageSize = JsonHelper
								.getBallotPageSize(jsonString);
						Log.d("打印总页数",
								mBallotPageSize.getmTotalPage() + "");
					}
					// The Runnable runs on the handler's thread, so the adapter and the list view
					// are touched only there.
					handler.post(new Runnable() {

						@Override
						public void run() {
							// updateDataForRefresh must run before judgeData, because judgeData
							// compares totalRec against the adapter's new count.
							if (list_fabu_content != null
									&& list_fabu_content.size() > 0) {
								// A successful refresh restarts paging, so the next loadMore asks
								// for page 2.
								currPage = 1;
								adapter.updateDataForRefresh(list_fabu_content);
								judgeData(mBallotPageSize,
										listView_fragment_tongs_content_fabu,
										list_fabu_content.size());
								listView_fragment_tongs_content_fabu
										.setRefreshSuccess("Success..");
							} else {
								// An empty or null row list ends the pull with a failure message.
								listView_fragment_tongs_content_fabu
										.setRefreshFail("Fail..");
							}
						}
					});

				}
			}.start();
		} else {
			// 1 is the value of Toast.LENGTH_LONG.
			Toast.makeText(getActivity(), "网络链接不可用", 1).show();
			listView_fragment_tongs_content_fabu.setRefreshFail("请检查您的网络");
		}
	}

	/**
	 * Decides whether the footer should offer another page and stores the total page count.
	 * Loading stops when totalRec is 10 or less, when the batch has fewer than 10 rows, or when
	 * the adapter already holds totalRec rows. For example, with totalRec 20: page 1 (10 rows,
	 * adapter 10) starts loading, page 2 (10 rows, adapter still 10, because loadMore calls this
	 * before appending) starts it again, and page 3 (0 rows) stops it.
	 */
	public void judgeData(BallotPageSize ballotPageSize, ZrcListView listView,
			int length) {

		mTotalPage = ballotPageSize.getmTotalPage();

		if (!(ballotPageSize.getTotalRec() > 10 && length >= 10)
				|| ballotPageSize.getTotalRec() == adapter.getCount()) {

			listView.stopLoadMore();
		} else {
			listView.startLoadMore();
		}

	}

	/** 加载更多时被调用 */
	private void loadMore() {
		// Same connectivity check as refresh, but here an offline device also gets the
		// network-settings prompt.
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			new Thread() {
				// These are fields of the anonymous Thread, so the Runnable posted later can read
				// the parsed page. Each loadMore call creates a new thread with its own copies.
				private List<Map<String, Object>> cuslists = null;
				private String cusString;

				@Override
				public void run() {
					// currPage is incremented before the request and is reset to 1 when a
					// refresh, which always asks for page 1, succeeds.
					currPage++;
					String url_ = null;
					Log.d("url",
							url + "pageNo=" + currPage + "&pageSize=10"
									+ "&userId=" + userId);
					// type 0 uses the plain list endpoint and type 1 the keyword endpoint, both
					// with the page just advanced.
					if (type == 0) {
						url_ = url + "pageNo=" + currPage + "&pageSize="
								+ pageSize + "&userId=" + userId;
					} else {
						if (type == 1) {
							url_ = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
									+ "like/publish?pageNo=" + currPage// 当前页
									+ "&pageSize=" + pageSize// 显示多少条
									+ "&userId=" + userId + "&voteLikeValue="
									+ content;
						}
					}
					Log.d("url", url + "pageNo=" + currPage + "&pageSize=10"
							+ "&userId=" + 2);
					cusString = HttpClientHelper.loadTextFromURL(url_,
							getActivity());
					Log.d("cusString", cusString + "");
					// A null body is only logged, and nothing is posted to the list view.
					if (cusString == null) {
						Log.d("cusString", "null");
					} else {
						cuslists = JsonHelper.json_Parse_Vote(cusString);
						// This parses cusString, this page's response, so the page totals come
						// from it. judgeData then runs on this worker thread and not on the UI
						// thread.
						mBallotPageSize = JsonHelper
								.getBallotPageSize(cusString);
						judgeData(mBallotPageSize,
								listView_fragment_tongs_content_fabu,
								cuslists.size());
						// The append and the footer state change are posted so they run on the
						// handler's thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (cusString != null) {
									if (cuslists != null) {
										Log.d("tag", "进来了"
												+ cuslists.size());
										// The new rows are appended to the adapter's list, which
										// is the same object as list_fabu_content after a refresh,
										// and the footer is marked finished.
										adapter.updateDataForLoad(cuslists);
										listView_fragment_tongs_content_fabu
												.setLoadMoreSuccess();
									} else {
										// If the body parsed to null rows, the footer stops
										// instead.
										listView_fragment_tongs_content_fabu
												.stopLoadMore();
									}
								}
							}
						});
					}

				}
			}.start();
		} else {
			// Offline, the user gets a long toast and the NetworkHelper prompt to open the network
			// settings.
			Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}

	}

	/**
	 * Binds each vote map to a row view. It keeps a reference to its list, not a copy. mMax and
	 * mMin hold the score range of the digital row being bound, and setDataForAllDigital reads
	 * them.
	 */
	@SuppressLint({ "InlinedApi", "ResourceAsColor" })
	class BaseAdapters extends BaseAdapter {
		private List<Map<String, Object>> list_fabu;
		private int mMax;
		private int mMin;
		private Context context_fabu;

		// Only stores the context. setData must follow before any row is drawn, because it creates
		// the image loader.
		public BaseAdapters(Context context_fabu) {
			this.context_fabu = context_fabu;
		}

		// Stores the list by reference and creates the image loader that getView uses for avatars
		// and option pictures.
		public void setData(List<Map<String, Object>> list_fabu) {
			this.list_fabu = list_fabu;
			bitmapAsnycLoader = new BitmapAsnycLoader(context_fabu);
		}

		// Requires that setData has run; with a null list this call throws.
		public int getCount() {
			return list_fabu.size();
		}

		public Object getItem(int position) {
			return list_fabu.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		// Rebuilds the whole row on every call. A reused convertView may have shown a different
		// vote, so listeners are set again and the option views are removed and recreated. The
		// casts expect the map values that JsonHelper produces.
		@SuppressWarnings("unchecked")
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Log.d("size", list_fabu.size() + "");
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context_fabu);

				// 获取找到对应的xml文件
				convertView = inflater.inflate(
						R.layout.item_fragment_tongs_content_fabu, null, true);
			}
			// voteId and the media list are final so the click listeners created below can capture
			// them.
			final String voteId = list_fabu.get(position).get("voteId")
					.toString();

			final List<SquareMedia> squareMedias = (List<SquareMedia>) list_fabu
					.get(position).get("mediaList");
			ImageView popImageView = ViewHolder.get(convertView,
					R.id.item_fragment_square_imgPopup);
			// The action popup is rebuilt on every tap so it shows the row's current favourite and
			// share counts.
			popImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// 收藏数，和分享数
					final String collect = list_fabu.get(position)
							.get("favoriteCount").toString();
					final String share = list_fabu.get(position)
							.get("shareCount").toString();
					final String voteContent = list_fabu.get(position)
							.get("voteContent").toString();
					initLablePopup(collect, share);
					lablePopup.setAnimationStyle(R.style.cricleBottomAnimation);
					lablePopup.show(v);

					lablePopup
							.setItemOnClickListener(new LablePopup.OnItemOnClickListener() {

								@Override
								public void onItemClick(LableAnmiItem item,
										int position) {
									// This position is the index of the tapped popup action and
									// shadows the row position: 0 favourites the vote in the
									// background and 1 opens the share sheet.
									switch (position) {

									case 0:
										new CollectAsyncTask(voteId).execute();
										break;
									case 1:

										showShare(squareMedias, voteId, voteContent);
										break;

									default:
										break;
									}
								}
							});

				}
			});

			TextView name = ViewHolder.get(convertView,
					R.id.item_fragment_tongs_content_fabu_textView_name);
			CircularImage circularImage = ViewHolder.get(convertView,
					R.id.item_fragment_tongs_imageView_picture);

			// Tapping the avatar opens the publisher: sponsorType 2 opens the organisation page
			// with orgId, and 1 or 3 opens the person page with friendId. Any other type does
			// nothing. The id is parsed from the String form of userId.
			circularImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it_frist = null;
					if ((Integer) list_fabu.get(position).get("sponsorType") == 2) {
						it_frist = new Intent();
						it_frist.setClass(context_fabu,
								OrgDetailsActivity.class);
						it_frist.putExtra("orgId", Integer.parseInt(list_fabu
								.get(position).get("userId").toString()));
						it_frist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context_fabu.startActivity(it_frist);
					} else {
						if ((Integer) list_fabu.get(position)
								.get("sponsorType") == 1) {
							it_frist = new Intent();
							it_frist.setClass(context_fabu,
									PassBallotFirActivity.class);
							it_frist.putExtra("friendId", Integer
									.parseInt(list_fabu.get(position)
											.get("userId").toString()));
							it_frist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context_fabu.startActivity(it_frist);
						} else {
							if ((Integer) list_fabu.get(position).get(
									"sponsorType") == 3) {
								it_frist = new Intent();
								it_frist.setClass(context_fabu,
										PassBallotFirActivity.class);
								it_frist.putExtra("friendId",
										Integer.parseInt(list_fabu
												.get(position).get("userId")
												.toString()));
								it_frist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context_fabu.startActivity(it_frist);
							}
						}
					}
				}
			});
			// The name label opens the same screens by the same sponsorType rules as the avatar.
			name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it_frist = null;
					if ((Integer) list_fabu.get(position).get("sponsorType") == 2) {
						it_frist = new Intent();
						it_frist.setClass(context_fabu,
								OrgDetailsActivity.class);
						it_frist.putExtra("orgId", Integer.parseInt(list_fabu
								.get(position).get("userId").toString()));
						it_frist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context_fabu.startActivity(it_frist);
					} else {
						if ((Integer) list_fabu.get(position)
								.get("sponsorType") == 1) {
							it_frist = new Intent();
							it_frist.setClass(context_fabu,
									PassBallotFirActivity.class);
							it_frist.putExtra("friendId", Integer
									.parseInt(list_fabu.get(position)
											.get("userId").toString()));
							it_frist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context_fabu.startActivity(it_frist);
						} else {
							if ((Integer) list_fabu.get(position).get(
									"sponsorType") == 3) {
								it_frist = new Intent();
								it_frist.setClass(context_fabu,
										PassBallotFirActivity.class);
								it_frist.putExtra("friendId",
										Integer.parseInt(list_fabu
												.get(position).get("userId")
												.toString()));
								it_frist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context_fabu.startActivity(it_frist);
							}
						}
					}
				}
			});
			// Anonymous rows show the placeholder name and avatar and disable both views, so their
			// click listeners cannot fire. Named rows enable them again, because a reused view may
			// come from an anonymous row.
			boolean anonymous = (Boolean) list_fabu.get(position).get(
					"anonymous");

			if (anonymous) {

				name.setText("匿名");
				name.setEnabled(false);
				circularImage.setEnabled(false);
				circularImage.setImageResource(R.drawable.head_anonymous);
			} else {
				// 设置为有名
				name.setEnabled(true);
				circularImage.setEnabled(true);

				name.setText(list_fabu.get(position).get("userName").toString());
				// With an empty headPortrait the default frame is shown. Otherwise a 100x100 image
				// is loaded asynchronously from the media endpoint, and the callback falls back to
				// the frame when no bitmap arrives.
				if (!Util.isEmpty(list_fabu.get(position).get("headPortrait")
						.toString())) {
					bitmapAsnycLoader.getBitmap1(context_fabu,
							circularImage,
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?"
									+ "fileName="
									+ list_fabu.get(position).get("headPortrait")
											.toString(), 100, 100,
							new ImageCallBack() {
								@Override
								public void imageLoad(ImageView imageView,
										Bitmap bitmap) {
									if (bitmap != null) {
										imageView.setImageBitmap(bitmap);
									} else {
										imageView
												.setImageResource(R.drawable.head_frame);
									}
								}
							});
				} else {
					circularImage.setImageResource(R.drawable.head_frame);
				}
			}

			GridView publish_GridView = ViewHolder.get(convertView,
					R.id.pj_gridview);
			TextView item_fragment_tongs_content_fabu_textView_starttime = ViewHolder
					.get(convertView,
							R.id.item_fragment_tongs_content_fabu_textView_starttime);
			TextView item_fragment_tongs_content_fabu_textView_content = ViewHolder
					.get(convertView,
							R.id.item_fragment_tongs_content_fabu_textView_content);
			TextView item_fragment_tongs_content_fabu_textView_stoptime = ViewHolder
					.get(convertView,
							R.id.item_fragment_tongs_content_fabu_textView_stoptime);
			TextView item_fragment_tongs_content_fabu_textView_participation = ViewHolder
					.get(convertView,
							R.id.item_fragment_tongs_content_fabu_textView_participation);
			ImageView item_fragment_tongs_content_fabu_imageView_type = ViewHolder
					.get(convertView,
							R.id.item_fragment_tongs_content_fabu_imageView_type);
			LinearLayout character_layout = ViewHolder.get(convertView,
					R.id.character_linearLayout);

			final LinearLayout layout = ViewHolder.get(convertView,
					R.id.fabu_number_shape);
			LinearLayout character = ViewHolder.get(convertView,
					R.id.fabu_character);
			LinearLayout number = ViewHolder
					.get(convertView, R.id.fabu_number);
			final AreaChart01View areaChart01View = ViewHolder.get(convertView,
					R.id.fabu_number_areaView);
			final LinearLayout avg_layout = ViewHolder.get(convertView,
					R.id.avg_linearlayout); // 数字票的平均分
			final LinearLayout vote_detial_linear = ViewHolder.get(convertView,
					R.id.vote_detial_linear);
			TextView avg_textView = ViewHolder.get(convertView, R.id.fabu_avg);

			// startTime is formatted by getStandardDate and endTime by getAppointmentTime;
			// partakeCount is shown with the "人参与" suffix.
			String content_fabu = list_fabu.get(position).get("voteContent")
					.toString();
			String starttime_fabu = Util.getStandardDate(list_fabu
					.get(position).get("startTime").toString());

			String stoptime_fabu = Util.getAppointmentTime(list_fabu
					.get(position).get("endTime").toString());

			String participation_fabu = list_fabu.get(position)
					.get("partakeCount").toString();

			item_fragment_tongs_content_fabu_textView_starttime
					.setText(starttime_fabu);
			item_fragment_tongs_content_fabu_textView_content
					.setText(content_fabu);
			item_fragment_tongs_content_fabu_textView_stoptime
					.setText(stoptime_fabu);
			item_fragment_tongs_content_fabu_textView_participation
					.setText(participation_fabu + "人参与");

			SegmentButton number_Select_btn = ViewHolder.get(convertView,
					R.id.number_select_btn);
			// Segment 0 shows the average-score panel and segment 1 shows the vote details. The
			// listener is replaced on every bind so it captures this row's views.
			number_Select_btn
					.setOnCheckedChangeListener(new SegmentButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(int position, Button btn) {
							if (position == 0) {
								avg_layout.setVisibility(View.VISIBLE);
								vote_detial_linear.setVisibility(View.GONE);

							} else if (position == 1) {
								avg_layout.setVisibility(View.GONE);
								vote_detial_linear.setVisibility(View.VISIBLE);
							}
						}
					});
			// For personal votes (sponsorType "1") the icon follows voteType: 1 secret, 2 visible
			// only to god, 3 visible only to strangers. sponsorType "2" and "3" both get the
			// official seal. Both fields are compared as Strings.
			if (list_fabu.get(position).get("sponsorType").toString()
					.equals("1")) {
				Log.d("options", list_fabu.get(position).get("options") + "");
				// 如果是个人主页发布的投票 几分类
				if (list_fabu.get(position).get("voteType").toString()
						.equals("1")) {
					// 秘密投票
					item_fragment_tongs_content_fabu_imageView_type
							.setBackgroundResource(R.drawable.ic_secret); // 秘密投票
				} else {
					if (list_fabu.get(position).get("voteType").toString()
							.equals("2")) {
						// 只对上帝可见
						item_fragment_tongs_content_fabu_imageView_type
								.setBackgroundResource(R.drawable.ic_god); // 只对上帝可见

					} else {
						if (list_fabu.get(position).get("voteType").toString()
								.equals("3")) {
							// 只对路人可见
							item_fragment_tongs_content_fabu_imageView_type
									.setBackgroundResource(R.drawable.ic_stranger); // 只对路人可见
						}
					}
				}
			} else {
				if (list_fabu.get(position).get("sponsorType").toString()
						.equals("2")) {
					item_fragment_tongs_content_fabu_imageView_type
							.setBackgroundResource(R.drawable.item_seal); // 官方发布

				} else {
					if (list_fabu.get(position).get("sponsorType").toString()
							.equals("3")) {
						item_fragment_tongs_content_fabu_imageView_type
								.setBackgroundResource(R.drawable.item_seal);
					}
				}
			}
			// 如果是数字票的话

			if ((Integer) list_fabu.get(position).get("voteStyle") == 1) {
				// Digital votes show the chart panel and hide the option list.
				character.setVisibility(View.GONE);
				number.setVisibility(View.VISIBLE);
				// Each option map gives scoreInterval for the X axis and selectUserCount for the Y
				// axis; both are stored on LineChart as Strings.
				List<Map<String, Integer>> m = (List<Map<String, Integer>>) list_fabu
						.get(position).get("options");
				charts.clear();
				if (m != null) {
					// maxScore and minScore are parsed only when options exist; otherwise mMax and
					// mMin keep the values from the last digital row bound.
					mMax = Integer.parseInt(list_fabu.get(position)
							.get("maxScore").toString());
					mMin = Integer.parseInt(list_fabu.get(position)
							.get("minScore").toString());
					for (int i = 0; i < m.size(); i++) {
						LineChart chart = new LineChart();
						chart.setmOptionvalue(m.get(i).get("scoreInterval")
								.toString());
						chart.setmOptionnum(m.get(i).get("selectUserCount")
								.toString());
						charts.add(chart);
					}

				}
				// The sort uses LineChart's own ordering before the points are copied into the
				// chart series.
				Collections.sort(charts);
				setDataForAllDigital(areaChart01View);
				// The average is shown only when the value exists and is not the text "null". It
				// is formatted by Util.Format_Double behind two leading spaces.
				if (list_fabu.get(position).get("avgScore") != null) {
					if (!"null".equals(list_fabu.get(position).get("avgScore")
							.toString())) {
						avg_textView.setText("  " + Util.Format_Double(list_fabu
								.get(position).get("avgScore").toString()));
					}
				}
			} else {
				// All other vote styles show the option list instead of the chart.
				character.setVisibility(View.VISIBLE);
				number.setVisibility(View.GONE);
				// Old option views are removed first, so a reused row does not keep the options of
				// another vote.
				character_layout.removeAllViews();
				List<Map<String, String>> m = (List<Map<String, String>>) list_fabu
						.get(position).get("options");
				if (m.size() != 0) {
					// Total votes across all options, used for the percentages and as the progress
					// bar maximum. For example, counts 3, 1 and 0 give 4.
					int count = 0;
					for (int i = 0; i < m.size(); i++) {

						count = count
								+ Integer.parseInt(m.get(i).get(
										"selectUserCount"));
					}

					// Builds one block per option: a letter, an optional picture, the content text
					// with its count and percentage, a bar, and then a divider.
					for (int p = 0; p < m.size(); p++) {
						LayoutParams params = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						LayoutParams params2 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						LayoutParams params1 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						LayoutParams params3 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);

						// 文本和进度条父布局
						LinearLayout linearLayout = new LinearLayout(
								context_fabu);
						linearLayout.setOrientation(LinearLayout.HORIZONTAL);
						linearLayout.setLayoutParams(params);

						// 分割线
						LayoutParams params5 = new LayoutParams(
								LayoutParams.MATCH_PARENT, 2);
						params5.topMargin = DensityUtil.dip2px(context_fabu,
								7.0f);
						params5.bottomMargin = DensityUtil.dip2px(context_fabu,
								7.0f);
						params5.rightMargin = DensityUtil.dip2px(context_fabu,
								10.0f);
						// 文字
						TextView letterView = new TextView(context_fabu); // 字母
						letterView.setTextColor(getResources().getColor(
								R.color.launch_text_org));
						letterView.setTextSize(16.0f);
						Typeface typeFace = Typeface.create(Typeface.SERIF,
								Typeface.ITALIC);
						letterView.setTypeface(typeFace);
						// 获取字母
						char c = 'A';
						// Option letters run A, B, C… from 'A' + p; past 26 options the label
						// moves on to the characters that follow 'Z'.
						c = (char) (c + p);
						letterView.setText(String.valueOf(c) + "." + "");
						// params2 is one object shared by the letter and content views, so the
						// bottomMargin set below also applies to the letter view.
						params2.topMargin = 12;
						letterView.setLayoutParams(params2);

						TextView contentView = new TextView(context_fabu); // 内容
						params2.bottomMargin = 9;
						contentView.setLayoutParams(params2);
						contentView.setTextColor(Color.BLACK);
						contentView.setTextSize(15.0f);
						contentView.setText(m.get(p).get("content"));
						TextView valueView = new TextView(context_fabu); // 人数
						// params1 is shared by valueView, linearLayout2 and linearLayout3, so this
						// left margin and the MATCH_PARENT width apply to all three.
						params1.leftMargin = 9;
						valueView.setLayoutParams(params1);
						valueView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						valueView.setPadding(10, 0, 0, 0);
						valueView.setTextColor(context_fabu.getResources()
								.getColor(R.color.silver));
						int value = Integer.parseInt(m.get(p).get(
								"selectUserCount"));
						// The percentage is value/count truncated to an int: 1 of 3 votes shows
						// "1人(33%)", and a count of 0 shows 0%.
						double point = 0.0;
						if (count > 0) {
							point = (1.0 * value) / count;
						}
						valueView.setText(value + "人" + "(" + (int) (point * 100)
								+ "%)");
						SpannableStringBuilder builder = new SpannableStringBuilder(
								valueView.getText());

						// The highlight covers the digits of the count: value 12 colours
						// characters 0–2, and a value of 0 colours the single "0".
						if (value > 0) {

							builder.setSpan(new ForegroundColorSpan(
									getResources().getColor(
											R.color.launch_text_org)), 0, (value + "")
									.length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						} else {
							builder.setSpan(new ForegroundColorSpan(
									getResources().getColor(
											R.color.launch_text_org)), 0, 1,
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

						}

						valueView.setText(builder);
						linearLayout.addView(letterView);

						// A picture is added only when mediaPath is non-empty. It is a 100x100 px
						// center-cropped view, and it stays blank if the load returns no bitmap.
						if (!Util.isEmpty(m.get(p).get("mediaPath").toString())) {
							ImageView iamgeView = new ImageView(context_fabu);
							LayoutParams imageParams = new LayoutParams(100,
									100);
							imageParams.topMargin = 13;
							imageParams.leftMargin = 11;
							iamgeView.setLayoutParams(imageParams);
							iamgeView
									.setScaleType(ImageView.ScaleType.CENTER_CROP);

							if (!Util.isEmpty(m.get(p).get("mediaPath")
									.toString())) {
								bitmapAsnycLoader.getBitmap1(
										context_fabu,
										iamgeView,
										Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?"
												+ "fileName="
												+ m.get(p).get("mediaPath")
														.toString(), 100, 100,
										new ImageCallBack() {

											@Override
											public void imageLoad(
													ImageView imageView,
													Bitmap bitmap) {
												if (bitmap != null) {

													imageView
															.setImageBitmap(bitmap);
												}

											}

										});

							}
							linearLayout.addView(iamgeView);
						}

						LinearLayout linearLayout2 = new LinearLayout(
								context_fabu);
						linearLayout2.setLayoutParams(params1);
						linearLayout2.setOrientation(LinearLayout.VERTICAL);
						LinearLayout linearLayout3 = new LinearLayout(
								context_fabu);
						linearLayout3.setLayoutParams(params1);
						linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
						linearLayout3.addView(contentView);
						linearLayout3.addView(valueView);
						linearLayout2.addView(linearLayout3);
						// The bar is a horizontal MyProgressBar drawn with seekbar_style, 12dp
						// high with dp-based margins.
						MyProgressBar progressBar = new MyProgressBar(
								context_fabu, null,
								android.R.attr.progressBarStyleHorizontal);
						progressBar.setProgressDrawable(getResources()
								.getDrawable(R.drawable.seekbar_style));
						progressBar.setPadding(0, 3, 5, 5);
						progressBar.setMinimumHeight(8);
						progressBar.setIndeterminateDrawable(getResources()
								.getDrawable(
										android.R.drawable.progress_indeterminate_horizontal));
						LayoutParams params4 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								DensityUtil.dip2px(context_fabu, 12.0f));
						params4.rightMargin = DensityUtil.dip2px(context_fabu,
								15.0f);
						params4.topMargin = DensityUtil.dip2px(context_fabu,
								5.0f);
						params4.leftMargin = 10;
						// 分割线
						View view = new View(context_fabu);
						view.setLayoutParams(params5);
						view.setPadding(0, 5, 0, 0);

						// The dotted drawable is left off after the last option. Because p is
						// below m.size() inside the loop, a divider view still follows every
						// option; the last one only adds its margins.
						if (m.size() - 1 != p) {
							view.setBackgroundResource(R.drawable.ic_dot);
						}

						progressBar.setLayoutParams(params4);
						// The maximum falls back to 1 when nobody has voted, so it is never 0. The
						// option's count then fills value/count of the bar, for example a quarter
						// for 1 of 4.
						if (count > 0) {
							progressBar.setMax(count);
						} else {
							progressBar.setMax(1);

						}
						progressBar.setSecondaryProgress(value);
						linearLayout2.addView(progressBar);
						linearLayout.addView(linearLayout2);
						character_layout.addView(linearLayout);

						if (m.size() != p) {
							character_layout.addView(view);
						}
					}
				}
			}

			// A new gallery adapter is created on each bind from this row's media list and the
			// row's grid.
			MyGalleryAdapter adapter = new MyGalleryAdapter(getActivity(),
					squareMedias, publish_GridView);
			publish_GridView.setAdapter(adapter);

			return convertView;
		}

		// Empties the adapter's list in place; if the fragment's list_fabu_content is the same
		// object, it empties too.
		public void deleteData() {
			list_fabu.clear();

		}

		// Takes the caller's list as its own without copying, so later appends change the caller's
		// list as well.
		public void updateDataForRefresh(List<Map<String, Object>> list) {
			list_fabu = list;
			Log.d("tag", "进来了" + list_fabu.size());
			notifyDataSetChanged();
			Log.d("tag", "进来了" + list_fabu.size());

		}

		// Appends in place and redraws. Callers post it to the handler because
		// notifyDataSetChanged must run on the UI thread.
		public void updateDataForLoad(List<Map<String, Object>> comments) {
			list_fabu.addAll(comments);
			Log.d("tag", "进来了" + list_fabu.size());
			notifyDataSetChanged();
			Log.d("tag", "进来了" + list_fabu.size());
		}

		// Created in setData; getView uses it for both avatars and option pictures.
		BitmapAsnycLoader bitmapAsnycLoader;

		// 初始化Popup
		private void initLablePopup(String collect, String share) {

			// A 200x40 dp popup with two actions. Their order matters because the click switch in
			// getView maps index 0 to favourite and index 1 to share.
			lablePopup = new LablePopup(getActivity(), LableUtil.dip2px(
					getActivity(), 200), LableUtil.dip2px(getActivity(), 40));

			lablePopup.addAction(new LableAnmiItem(getActivity(), "  "
					+ collect + " 收藏", R.drawable.ic_star));

			lablePopup.addAction(new LableAnmiItem(getActivity(), "  " + share
					+ " 分享", R.drawable.ic_share));

		}

		/**
		 * 
		 * 设置数字票全部投票的图表
		 * 
		 */
		public void setDataForAllDigital(AreaChart01View areaChart01View) {
			// Turns charts into the chart series. Vote counts become Y values and score strings
			// become X labels, the range is padded to mMin and mMax, close labels are flagged for
			// staggering, and the result is passed to the view with the largest count as the Y
			// ceiling.
			int max = 0;
			mDataSeries = new LinkedList<Double>();
			mXLables = new LinkedList<String>();
			mChartData = new LinkedList<AreaData>();
			for (int i = 0; i < charts.size(); i++) {
				// 投票人数作为Y轴
				mDataSeries
						.add(Double.parseDouble(charts.get(i).getmOptionnum()));
				Log.e("数字票图标数据", "Y:" + charts.get(i).getmOptionnum() + "  X :  "
						+ charts.get(i).getmOptionvalue());
				// 分值作为X轴
				mXLables.add(charts.get(i).getmOptionvalue());
				// 取得取大值
				if (max < Integer.parseInt(charts.get(i).getmOptionnum())) {
					// max is the largest vote count among the options, and the chart uses it as
					// its Y-axis ceiling.
					max = Integer.parseInt(charts.get(i).getmOptionnum());
				}
			}
			// 判断最大值最小值是否包含在X中，没有补全
			boolean isContainMax = false;
			boolean isContainMin = false;
			// The match is on Strings, so mMax 10 only matches a label written exactly "10".
			if (mXLables.contains(mMax + "")) {
				isContainMax = true;
			}
			if (mXLables.contains(mMin + "")) {
				isContainMin = true;
			}
			// 如果不包含最小值，在X轴最前面添加一个0 的Y轴节点
			if (isContainMin == false) {
				// Missing endpoints are padded with zero-vote points. For example, min 0, max 10
				// and labels "3","7" become labels 0,3,7,10 with Y values 0,y3,y7,0.
				mDataSeries.add(0, 0.0);
				mXLables.add(0, mMin + "");
			}
			// 如果不包含最大值，在X轴最后面添加一个0 的Y轴节点
			if (isContainMax == false) {
				mDataSeries.add(0.0);
				mXLables.add(mMax + "");
			}
			// 初始化X轴各刻度是否错开显示的标记
			mBooleans = new boolean[mXLables.size()];
			// Every flag starts false; only the neighbour check below sets any to true.
			for (int i = 0; i < mXLables.size(); i++) {
				mBooleans[i] = false;
			}
			// 判断X轴的值是否有挤在一起，则做错开显示
			int errend = 0;
			// The span from the first to the last label picks the minimum gap (errend) from range
			// bands. For example, a span of 80 gives 5, and a span of 50 or less leaves 0, so no
			// label is flagged. The labels must be integer strings, or parseInt throws
			// NumberFormatException.
			int errMax = Integer.parseInt(mXLables.get(mXLables.size() - 1))
					- Integer.parseInt(mXLables.get(0));
			if (errMax > 50 && errMax < 100) {
				errend = 5;
			} else if (errMax > 100 && errMax <= 250) {
				errend = 10;
			} else if (errMax > 250 && errMax <= 500) {
				errend = 25;
			} else if (errMax > 500 && errMax <= 1000) {
				errend = 50;
			} else if (errMax > 1000 && errMax <= 2500) {
				errend = 100;
			} else if (errMax > 2500 && errMax <= 5000) {
				errend = 250;
			} else if (errMax > 5000 && errMax <= 10000) {
				errend = 500;
			} else if (errMax > 10000 && errMax <= 25000) {
				errend = 1000;
			} else if (errMax > 25000 && errMax <= 50000) {
				errend = 2500;
			} else if (errMax > 50000 && errMax <= 100000) {
				errend = 5000;
			} else if (errMax > 100000 && errMax <= 250000) {
				errend = 10000;
			} else if (errMax > 250000 && errMax <= 500000) {
				errend = 25000;
			} else if (errMax > 500000 && errMax <= 1000000) {
				errend = 50000;
			} else if (errMax > 1000000 && errMax <= 2500000) {
				errend = 100000;
			} else if (errMax > 2500000 && errMax <= 5000000) {
				errend = 250000;
			} else if (errMax > 5000000 && errMax <= 10000000) {
				errend = 500000;
			}
			// 检测相临 X轴刻度是否太近
			for (int i = 1; i < mXLables.size() - 1; i++) {
				// Only inner labels are checked, so the first and last are never flagged. With
				// labels 0,3,7,80 (span 80, errend 5), label 3 is flagged because its gap is 3,
				// and label 7 because its gap is 4.
				int temp = Integer.parseInt(mXLables.get(i))
						- Integer.parseInt(mXLables.get(i - 1));
				if (temp < errend) {
					mBooleans[i] = true;
				}
			}
			// 打印Y 轴 和 X轴的数据
			for (int i = 0; i < mDataSeries.size(); i++) {
				Log.e("打印数字票 第一张图标的数据", "Y :" + mDataSeries.get(i) + "X："
						+ mXLables.get(i));
			}

			// 线1的数据源

			mLineData = new AreaData("数字票全部投票", mDataSeries, Color
					.parseColor("#FFCE57"), Color.parseColor("#FFCE57"));
			// One shaded series with ring dots and hidden value labels. Its area fill is a
			// vertical, mirrored gradient between the two area colours.
			mLineData.setDotStyle(XEnum.DotStyle.RING);

			// 点的颜色
			mLineData.getPlotLine().getDotPaint().setColor(Color.rgb(255, 206, 87));
			mLineData.getPlotLine().getPlotDot()
					.setRingInnerColor(Color.rgb(123, 208, 187));
			mLineData.setLabelVisible(false);

			mLineData.getDotLabelPaint().setTextAlign(Paint.Align.LEFT);
			mLineData.setApplayGradient(true);
			mLineData.setGradientDirection(XEnum.Direction.VERTICAL);
			// 渐变模式
			mLineData.setGradientMode(Shader.TileMode.MIRROR);
			mLineData.setAreaBeginColor(Color.rgb(243, 233, 197));
			mLineData.setAreaEndColor(Color.rgb(183, 241, 229));
			// The view receives the data together with the labels, the stagger flags and the Y
			// ceiling computed above.
			mChartData.add(mLineData);
			areaChart01View.setDataForLineChart(mChartData, mXLables,
					mBooleans, max);
		}
	}

	/**
	 * 加分享平台回调统计
	 */
	private void showShare(final List<SquareMedia> listmap, final String voteId,
			String content) {
		// ShareSDK is initialised on every share before OnekeyShare is configured with the title,
		// the vote text and the site name. Only a completed share is reported back to the server.
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle("爱投票分享");
		// 标题链接
		oks.setTitleUrl("http://sharesdk.cn");
		// 分享文本
		oks.setText(content);
		// 链接
		oks.setUrl("http://sharesdk.cn");

		// 评论
		oks.setComment("我是测试评论文本");

		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		// 分享结果的回调
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				HNZLog.i("分享", "分享失败");
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {

				HNZLog.i("分享", "分享成功");
				// A completed share is recorded only when the device is online; otherwise a short
				// toast is shown.
				if (NetworkHelper.isNetworkConnected(getActivity())) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Message 0 is sent first; handleMessage has no case for it.
							handler.sendEmptyMessage(0);
							// The share record carries the user, the topic, shareContent "1", the
							// current time in epoch milliseconds and an empty description.
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("userId", userId
									+ ""));
							params.add(new BasicNameValuePair("topicId", voteId));
							params.add(new BasicNameValuePair("shareContent",
									"1"));
							params.add(new BasicNameValuePair("shareDate",
									System.currentTimeMillis() + ""));
							params.add(new BasicNameValuePair("description", ""));

							String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
									+ voteId + "/share";
							String json = HttpClientHelper.postUrl(url, params,
									getActivity());
							RequstResult requstResult = null;
							if (json != null) {
								requstResult = JsonHelper.jsonUpload(json);
							}

							// The parsed result, or null if there was no response, is sent as
							// message 2, which handleMessage does not act on.
							Message msg = handler.obtainMessage();
							msg.what = 2;
							msg.obj = requstResult;
							handler.sendMessage(msg);
						}
					}).start();
				} else {
					// 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(getActivity(),
							R.string.search_networkexception, 0).show();
				}
			}

			@Override
			public void onCancel(Platform platform, int action) {
				HNZLog.i("分享", "分享取消");
			}
		});

		// 启动分享GUI
		oks.show(getActivity());
	}

	/**
	 * 收藏
	 * 
	 */
	class CollectAsyncTask extends AsyncTask<Object, Integer, Integer> {
		/**
		 * Id of the vote to favourite, used in the path of the POST address.
		 */
		private String voteId;

		public CollectAsyncTask(String voteId) {
			this.voteId = voteId;
		}

		@Override
		protected Integer doInBackground(Object... s) {
			// The background step returns 1 when the server code is 2000 and 2 for any other code.
			// Any exception during the post or the parsing is caught and also gives 2.
			int result;
			Integer integer;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userId + ""));
				String re = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
						+ voteId + "/favorite", params, getActivity());
				RequstResult mapResult = JsonHelper.jsonUpload(re);
				HNZLog.i("re", mapResult.toString());
				if (mapResult.getCode() == 2000) {
					return integer = 1; // 收藏成功
				} else { // 2代表收藏失败
					return integer = 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = 2;
				integer = result;
			}
			return integer;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			HNZLog.i("result", result + "  ");
			// onPostExecute runs on the UI thread, so the success or failure toast can be shown
			// directly.
			switch (result) {
			case 1:
				Toast.makeText(getActivity(), "收藏成功", 2000).show();
				break;
			case 2:
				Toast.makeText(getActivity(), "收藏失败", 2000).show();
				HNZLog.i("收藏失败", result + "  ");
				break;
			default:
				break;
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

	}

	/**
	 * 设置Fragment数据
	 **/
	public void setFragmentData(final List<Map<String, Object>> voteStore,
			final BallotPageSize pageSize, int type, String content,
			List<ReceiverFriend> nameList,
			Fragment_tongs.ItongReceiveRed itongReceiveRed) {

		// Fewer than 10 records in total means there is no second page, so the footer stops. For
		// example, totalRec 8 stops it and 25 starts it.
		if (pageSize.getTotalRec() < 10) {
			listView_fragment_tongs_content_fabu.stopLoadMore();

		} else {
			listView_fragment_tongs_content_fabu.startLoadMore();

		}

		// The reminder callback and list are stored before the popup counter is updated, because
		// the spinner callbacks read them.
		this.itongReceiveRed = itongReceiveRed;
		this.nameList = nameList;
		// The popup row is shown only when there are reminders, and the counter shows their
		// number.
		if (nameList.size() == 0) {
			layout_POP.setVisibility(View.GONE);
		} else {
			layout_POP.setVisibility(View.VISIBLE);
			mTongsFabu.setText(this.nameList.size() + "");
		}
		// 获取通择集合，并初始化全部为不选中
		mAdapter_spiner.refreshData(nameList, 0);

		// Later refresh and loadMore calls read these fields to choose between the plain and the
		// keyword endpoint.
		this.type = type;
		this.content = content;
		// Paging restarts from page 1 to match the first page passed in.
		this.currPage = 1;
		this.list_fabu_content = voteStore;

		// The adapter takes voteStore by reference, the same object as list_fabu_content, so row
		// clicks and later appends stay aligned.
		adapter.updateDataForRefresh(voteStore);

		// The list jumps back to the first row for the new data.
		listView_fragment_tongs_content_fabu.setSelection(0);
	}

}
