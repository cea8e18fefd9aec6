/*
 * Shows the user's voting list as a pull-to-refresh, load-more list. On creation it shows rows
 * cached in the SQLite table doudou_canyu, then replaces them with server pages fetched on
 * background threads and posted back to the UI through the shared handler. The parent screen
 * pushes new data, the tag filter (type and content) and a list of unread comment reminders
 * through setFragmentData; that filter decides which URL refresh and loadMore call. The inner
 * adapter builds each row, either an area chart for digital votes or bar rows for text votes. The
 * row popup starts a favorite request or a ShareSDK share.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.adapter.Favorites_SpinerAdapter;
import cn.talsato.tp.adapter.Favorites_SpinerPopWindow;
import cn.talsato.tp.adapter.Favorites_spinner_adapter;
import cn.talsato.tp.adapter.MyGalleryAdapter;
import cn.talsato.tp.adapter.ViewHolder;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.fragment_friend.OrgDetailsActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.LineChart;
import cn.talsato.tp.model.Parket_No_Reader;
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

@SuppressLint("NewApi")
public class Fragment_tongs_content_canyu extends Fragment {

	private ZrcListView listView_fragment_content_canyu;
	private BaseAdapters adapter;
	private String urlString = "";
	private List<Map<String, Object>> list_main = null;
	private MySQLiteOpenHelper dbHelper = null;
	private SQLiteDatabase dbConn = null;
	private boolean isFooter = true;
	private String jsonString = "";
	private int currPage = 1;
	private int pageSize = 10;
	/**
	 * Base query for the user's list; pageNo, pageSize and userId are appended as plain query
	 * parameters, so the string must end with '?'.
	 */
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/partake?";
	private BallotPageSize mBallotPageSize;
	private int userId;
	private String collect, share;
	private LablePopup lablePopup;
	private AreaData mLineData;
	private LinkedList<AreaData> mChartData;
	private LinkedList<String> mXLables; // X轴标签
	private LinkedList<Double> mDataSeries; // 数据
	private boolean[] mBooleans;
	private int type = 0;
	private String content;
	/**
	 * Runs on the main thread. Only what == 1 is handled: it writes each row of the list in
	 * msg.obj into doudou_canyu. The codes 0 and 2 sent from showShare match no case here and are
	 * dropped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// A null obj skips the insert loop. A non-null obj also replaces list_main, which
				// the adapter and item clicks share.
				list_main = (List<Map<String, Object>>) msg.obj;
				if (list_main != null) {
					for (int i = 0; i < list_main.size(); i++) {

						// Each field except sponsorType and voteId is converted with toString(),
						// so a missing key in any row throws. The result of updateData is not
						// used.
						if (dbHelper
								.updateData(
										dbConn,
										"insert into doudou_canyu(userName , voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType,voteId ) values (?,?,?,?,?,?,?,?)",
										new Object[] {
												list_main.get(i).get("userName")
														.toString(),
												list_main.get(i)
														.get("voteTitle")
														.toString(),
												list_main.get(i)
														.get("voteContent")
														.toString(),
												list_main.get(i)
														.get("startTime")
														.toString(),
												list_main.get(i).get("endTime")
														.toString(),
												list_main.get(i)
														.get("partakeCount")
														.toString(),
												list_main.get(i).get(
														"sponsorType"),
												list_main.get(i).get("voteId") })) {
							// 插入数据成功
						}
					}
				}

				break;

			}
		};
	};
	private List<Parket_No_Reader> nameList = new ArrayList<Parket_No_Reader>();
	private Favorites_SpinerAdapter mAdapter_spiner;
	/**
	 * Callbacks from the reminder spinner adapter. They keep the counter text, the layout_pop
	 * visibility and nameList in step with the entries left in the popup.
	 */
	private IReceiverNumber mReceiverNumber = new IReceiverNumber() {

		@Override
		public void onReceNumber(int mNumber) {
			// Shows the new count. At zero, the popup row is hidden, the popup is closed, and the
			// parent is told through ItongReceiveReds(1, true).
			mTongsCanyu.setText(mNumber + "");
			if (mNumber == 0) {
				layout_pop.setVisibility(View.GONE);
				itongReceiveRed.ItongReceiveReds(1, true);
				mSpinerPopWindow.dismiss();
			}
			// With three entries or fewer the popup shrinks to fit its content. This undoes the
			// one-third height set in the layout_pop click handler.
			if (mNumber <= 3) {
				mSpinerPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			}

		}

		@Override
		public void onIntent(int mPos) {
			// mPos is an index into nameList. A negative value only closes the popup.
			mSpinerPopWindow.dismiss();
			if (mPos >= 0) {
				// 标记该评论为已读
				final String mOKSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/comment/update?parentCommentId="
						+ nameList.get(mPos).getParentCommentId();

				// Marks the comment read with an HTTP PUT on its own thread, without waiting for
				// the result. Navigation below goes ahead whether or not the PUT succeeds.
				new Thread(new Runnable() {

					@Override
					public void run() {
						HttpClientHelper.HttpPut(mOKSquareCommUrl,
								getActivity());
					}
				}).start();

				Intent intent = null;
				// voteStyle 1 opens the digital vote screen and 2 opens the text vote screen.
				switch (nameList.get(mPos).getVoteStyle()) {
				case 1:
					intent = new Intent(getActivity(),
							SquareDigitalNewActivity.class);
					break;
				case 2:
					intent = new Intent(getActivity(),
							SquareContentNewActivity.class);
					break;

				}
				// 投票ID:voteId 是否参与了投票:partake
				// 投票总量:partakeCount
				// 是否是匿名投票:anonymous
				Log.e("==内部推送投票ID", nameList.get(mPos).getTopicId() + "!");
				// The reminder's topic id is passed as the voteId extra, as a String. Reminders
				// always send partake 0 and fabu false.
				intent.putExtra("voteId", nameList.get(mPos).getTopicId() + "");
				intent.putExtra("partake", 0);
				intent.putExtra("userId", userId);
				intent.putExtra("anonymous", nameList.get(mPos).isAnonymous());
				intent.putExtra("partakeCount", nameList.get(mPos)
						.getPartakeCount());
				intent.putExtra("fabu", false);
				startActivity(intent);
				// The opened reminder is removed so the popup and the counter show only the rest.
				// The visibility check below hides the row once the last one is gone.
				nameList.remove(mPos);
				mAdapter_spiner.refreshData(nameList, 0);
				mTongsCanyu.setText(nameList.size() + "");
				if (nameList.size() == 0) {
					layout_pop.setVisibility(View.GONE);
				}

			}
		}

	};
	private LinearLayout layout_pop;
	private Fragment_tongs.ItongReceiveRed itongReceiveRed;
	private TextView mTongsCanyu;
	private Favorites_SpinerPopWindow mSpinerPopWindow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold an Integer under "userId". A missing value fails when it is
		// unboxed to int.
		userId = (Integer) getArguments().get("userId");
		// Built once with the page number at creation time (1). refresh reuses this URL for the
		// untagged list, so it always fetches the first page.
		urlString = url + "pageNo=" + currPage + "&pageSize=" + pageSize
				+ "&userId=" + userId;

		// The writable connection is opened once here and kept for the fragment's life. Both the
		// cache read in onCreateView and the inserts in the handler use it.
		dbHelper = new MySQLiteOpenHelper(getActivity());
		dbConn = dbHelper.getWritableDatabase();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tongs_content_canyu,
				container, false);
		initViews(view);
		// The spinner adapter gets the shared handler and the reminder callbacks. It starts from
		// the empty nameList until setFragmentData supplies reminders.
		mAdapter_spiner = new Favorites_spinner_adapter(getActivity(),
				mReceiverNumber,handler);
		mAdapter_spiner.refreshData(nameList, 0);
		mSpinerPopWindow = new Favorites_SpinerPopWindow(getActivity());
		mSpinerPopWindow.setAdatper(mAdapter_spiner);
		// The cached rows read from doudou_canyu replace this empty list straight away. Until a
		// refresh runs, the list shows only the columns stored in that table.
		list_main = new ArrayList<Map<String, Object>>();
		// 先从数据库获取缓存数据显示
		list_main = MySQLiteOpenHelper
				.selectData(
						dbConn,
						"select  _id ,userName,voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType,voteId from doudou_canyu",
						null);
		// The adapter shares the list_main object itself, so later changes to list_main by
		// reference are reflected in the rows.
		adapter = new BaseAdapters(getActivity());
		int data = MySQLiteOpenHelper.selectCount(dbConn,
				"select  _id  from doudou_canyu", null);
		adapter.setData(list_main);
		// The adapter is set in both cases, so the row count only decides whether the first call
		// happens too.
		if (data > 0) {
			listView_fragment_content_canyu.setAdapter(adapter);
		}
		listView_fragment_content_canyu.setAdapter(adapter);
		initListView();

		return view;
	}

	public void initViews(final View view) {
		listView_fragment_content_canyu = (ZrcListView) view
				.findViewById(R.id.listView_fragment_content_canyu);

		mTongsCanyu = (TextView) view.findViewById(R.id.mTongsCanyu);
		layout_pop = (LinearLayout) view
				.findViewById(R.id.Fragment_tongs_canyu_Linear_pop);
		// Opens the reminder popup under the counter, at the popup row's width. With two or more
		// entries it is capped at a third of the fragment's height; onReceNumber can later reset
		// that to wrap_content.
		layout_pop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSpinerPopWindow.setWidth(layout_pop.getWidth());
				// view here is the fragment root passed to initViews, not the clicked row.
				if (nameList.size() >= 2) {
					mSpinerPopWindow.setHeight(view.getHeight() / 3);
				}
				mSpinerPopWindow.showAsDropDown(mTongsCanyu);
			}
		});
		listView_fragment_content_canyu
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						Intent intent = null;
						// Row maps must hold Boolean anonymous and partake and Integer voteStyle
						// and partakeCount. The cached SQLite rows are read with a different
						// column set from these keys.
						boolean anonymous = (Boolean) list_main.get(position)
								.get("anonymous");
						// voteStyle 1 opens the digital vote screen and 2 opens the text vote
						// screen.
						if (((Integer) list_main.get(position).get("voteStyle"))
								.intValue() == 1) {
							intent = new Intent(getActivity(),
									SquareDigitalNewActivity.class);
						} else if (((Integer) list_main.get(position).get(
								"voteStyle")).intValue() == 2) {
							intent = new Intent(getActivity(),
									SquareContentNewActivity.class);
						}
						// 投票ID:voteId 是否参与了投票:partake
						// 投票总量:partakeCount
						// 是否是匿名投票:anonymous
						int partake;
						// Both branches set 0, so the partake extra is 0 whatever the row says.
						if (((Boolean) list_main.get(position).get("partake"))
								.booleanValue()) {
							partake = 0;
						} else {
							partake = 0;
						}
						// Positions index list_main directly. This stays aligned with the adapter
						// because the adapter's list is the same object.
						int partakeCount = (Integer) list_main.get(position)
								.get("partakeCount");
						intent.putExtra("voteId", list_main.get(position)
								.get("voteId").toString());
						intent.putExtra("partake", partake);
						intent.putExtra("userId", userId);
						Log.d("hehe+++++++++++++++++++++++++++++++++++++++++++++++++++++++",
								userId + "");
						intent.putExtra("partakeCount", partakeCount);
						intent.putExtra("anonymous", anonymous);
						startActivity(intent);
					}
				});

	}

	private void initListView() {

		// Header and footer colors are ARGB ints. The refresh and load-more listeners below are
		// the only entry points to refresh and loadMore.
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listView_fragment_content_canyu.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		listView_fragment_content_canyu.setFootable(footer);

		// 下拉刷新事件回调（可选）
		listView_fragment_content_canyu
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						refresh();
					}
				});

		Log.d("是否进入加载监听器", "进来了isFooter值:" + isFooter);
		// 加载更多事件回调（可选）
		listView_fragment_content_canyu
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						loadMore();
					}
				});

	}

	/**
	 * Fetches page 1 on a background thread, then posts to the UI thread. On success it replaces
	 * list_main, resets currPage to 1 and decides whether load-more stays enabled. An empty or
	 * failed response marks the refresh as failed and keeps the current rows.
	 */
	private void refresh() {
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			new Thread() {
				@Override
				public void run() {
					// type is 0 for the plain list and 1 when a tag filter from setFragmentData is
					// active. For type 1, content is sent unencoded as voteLikeValue.
					String refreshUrl = urlString;
					// 小标签访问时type=1
					if (type == 1) {
						refreshUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/myCustomVote?pageNo=1"
								+ "&pageSize=" + pageSize + "&userId=" + userId
								+ "&voteLikeValue=" + content;
					}
					Log.d("url", refreshUrl);
					jsonString = HttpClientHelper
							.loadTextFromURL(refreshUrl, getActivity());
					Log.d("下拉更新", jsonString + "");
					// Parsing happens off the UI thread. mBallotPageSize is written here and read
					// in the posted runnable, after this write.
					List<Map<String, Object>> parsed = null;
					if (jsonString != null) {
						parsed = JsonHelper.json_Parse_Vote(jsonString);
						mBallotPageSize = JsonHelper
								.getBallotPageSize(jsonString);
					}
					final List<Map<String, Object>> refreshed = parsed;

					// The handler belongs to the main thread, so posting to it moves the list and
					// adapter updates onto the UI thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (refreshed == null || refreshed.size() <= 0) {
								listView_fragment_content_canyu
										.setRefreshFail("Fail..");
							} else {
								// currPage is reset only here, so load-more continues from page 2
								// after a successful refresh.
								list_main = refreshed;
								currPage = 1;
								judgeData(mBallotPageSize,
										listView_fragment_content_canyu,
										list_main.size());
								adapter.updateDataForRefresh(list_main);
								listView_fragment_content_canyu
										.setRefreshSuccess("Success..");
							}
						}
					});
				}
			}.start();
		} else {
			Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
			listView_fragment_content_canyu.setRefreshFail("请检查您的网络");
		}
	}

	/**
	 * Turns load-more off when the server has at most 10 records, when the page just fetched had
	 * fewer than 10 rows, or when the adapter already holds totalRec rows. For example, totalRec
	 * 25, 10 new rows and 20 shown leads to startLoadMore; totalRec 8 leads to stopLoadMore.
	 * adapter.getCount is read before the new rows are added. ballotPageSize must not be null.
	 */
	public void judgeData(BallotPageSize ballotPageSize,
			ZrcListView listView, int listSize) {

		// 判断服务器返回的的数据做处理
		if (ballotPageSize.getTotalRec() <= 10
				|| listSize < 10) {
			listView.stopLoadMore();
		} else if (ballotPageSize.getTotalRec() == adapter.getCount()) {
			listView.stopLoadMore();
		} else {
			listView.startLoadMore();
		}
	}

	/**
	 * Asks for the next page of the plain list or the tag-filtered list, using the current type
	 * and content. It appends the parsed rows through updateDataForLoad. With no network it shows
	 * a toast and a network settings prompt instead.
	 */
	private void loadMore() {
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			new Thread() {
				private List<Map<String, Object>> cuslists = null;
				private String cusString;

				@Override
				public void run() {
					// The page number goes up before the request, on the background thread. A
					// failed request does not undo it, so the next attempt asks for the page
					// after.
					currPage++; // 在页面号上加1
					// 根据页面号和是否有选择小标签来决定请求URL
					// 请求时要添上 userId，不然获取的数据就是不属于此用户的数据
					String url_ = null;
					Log.d("url", url + "pageNo=" + currPage + "&pageSize="
							+ 10 + "&userId=" + userId);
					// 正常访问时type=0
					if (type == 0) {
						// pageSize is used here, while the log line above hard-codes 10. Both are
						// 10 with the current field value.
						url_ = url + "pageNo=" + currPage + "&pageSize="
								+ pageSize + "&userId=" + userId;
					}
					// 小标签访问时type=1
					else if (type == 1) {
						url_ = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/myCustomVote?pageNo=" + currPage
								+ "&pageSize=" + pageSize + "&userId=" + userId
								+ "&voteLikeValue=" + content;
					}

					// A null response is only logged, so the footer is left in its loading state.
					cusString = HttpClientHelper.loadTextFromURL(url_,
							getActivity());
					Log.d("cusString", String.valueOf(cusString));
					if (cusString == null) {
						Log.d("cusString", "null");
					} else {
						cuslists = JsonHelper.json_Parse_Vote(cusString);
						mBallotPageSize = JsonHelper
								.getBallotPageSize(cusString);

						// 更新ZcrListView
						handler.post(new Runnable() {
							// The UI-side work runs after cuslists and mBallotPageSize are set. A
							// null parse result stops load-more rather than appending.
							@Override
							public void run() {
								if (cusString != null) {
									if (cuslists != null) {
										judgeData(mBallotPageSize,
												listView_fragment_content_canyu,
												cuslists.size());
										Log.d("tag", "进来了" + cuslists.size());
										adapter.updateDataForLoad(cuslists);
										/** 加载更多完成. */
										listView_fragment_content_canyu
												.setLoadMoreSuccess();
									} else {
										listView_fragment_content_canyu
												.stopLoadMore();
									}
								}
							}
						});
					}
				}
			}.start();

		} else {
			Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}
	}

	/**
	 * Entry point for the parent screen. It swaps in a new list, the tag filter and the reminder
	 * entries, and resets the scroll position. It must run after onCreateView, because it uses the
	 * views and the spinner adapter built there.
	 */
	public void setFragmentData(List<Map<String, Object>> data,
			BallotPageSize pageSize, int type, String content,
			List<Parket_No_Reader> friends,Fragment_tongs.ItongReceiveRed itongReceiveRed) {
		// Fewer than 10 total records means one page holds everything, so load-more is turned off.
		if (pageSize.getTotalRec() < 10) {
			listView_fragment_content_canyu.stopLoadMore();
		} else {
			listView_fragment_content_canyu.startLoadMore();
		}
		// nameList now refers to the caller's list. onIntent later removes entries from that same
		// object.
		nameList = friends;
		this.itongReceiveRed=itongReceiveRed;
		if (nameList.size() == 0) {
			layout_pop.setVisibility(View.GONE);
		} else {
			layout_pop.setVisibility(View.VISIBLE);
			mTongsCanyu.setText(friends.size() + "");
		}
		// The spinner adapter receives the same list object that nameList now holds.
		mAdapter_spiner.refreshData(friends, 0);
		// type and content decide which URL later refresh and loadMore calls build.
		this.type = type;
		this.content = content;
		// Rows come in by reference. The adapter shares them, so item clicks and getView index the
		// same list.
		list_main = data;
		adapter.updateDataForRefresh(list_main);
		listView_fragment_content_canyu.setSelection(0);

	}

	/**
	 * Binds vote maps to row views. Each row has a header (name, avatar and badge), time and count
	 * text, a digital area chart or text bar rows chosen by voteStyle, and a media grid.
	 */
	@SuppressLint("ResourceAsColor")
	class BaseAdapters extends BaseAdapter {
		private Context context;
		BitmapAsnycLoader bitmapAsnycLoader;

		/**
		 * Set by setData or updateDataForRefresh to the list the fragment passes in. getCount
		 * fails if it is never set.
		 */
		private List<Map<String, Object>> list;
		/**
		 * Score bounds of the row being bound, read by setDataForAllDigital. They are set only
		 * when the row has an options list.
		 */
		private int mMax;
		private int mMin;

		public BaseAdapters(Context context) {
			this.context = context;
			bitmapAsnycLoader = new BitmapAsnycLoader(context);
		}

		public void setData(List<Map<String, Object>> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rebinds every child on each call, since convertView may be recycled from another row.
		 * Listeners and visibility are set again rather than assumed, and the option views are
		 * cleared and rebuilt.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						R.layout.item_fragment_tongs_content_fabu, null, true);
			}
			// Captured as final so the popup listener created for this row keeps this row's
			// values.
			final String voteId = list.get(position).get("voteId").toString();
			final String voteContent = list.get(position).get("voteContent")
					.toString();
			final List<SquareMedia> squareMedias = (List<SquareMedia>) list.get(
					position).get("mediaList");
			ImageView popImageView = ViewHolder.get(convertView,
					R.id.item_fragment_square_imgPopup);
			// Builds a new popup on each tap, showing the row's favorite and share counts. Item 0
			// starts a favorite request and item 1 opens the share sheet.
			popImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					collect = list.get(position).get("favoriteCount")
							.toString();
					share = list.get(position).get("shareCount").toString();
					initLablePopup(collect, share);
					lablePopup.setAnimationStyle(R.style.cricleBottomAnimation);
					lablePopup.show(v);
					lablePopup
							.setItemOnClickListener(new LablePopup.OnItemOnClickListener() {

								@Override
								public void onItemClick(LableAnmiItem item,
										int position) {
									// This position is the popup item index, which hides the row
									// position of the outer method.
									switch (position) {
									case 0:
										new CollectAsyncTask(voteId).execute();
										break;
									case 1:
										showShare(squareMedias, voteId,
												voteContent);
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

			// sponsorType 2 opens the organization screen with orgId. Types 1 and 3 open the
			// person screen with friendId. userId must be a numeric string or parseInt throws. The
			// name label has the same handler.
			circularImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The new-task flag is set because the intent is started from the adapter's
					// stored Context, not from the fragment.
					if (((Integer) list.get(position).get("sponsorType"))
							.intValue() == 2) { // 机构
						Intent it = new Intent();
						it.setClass(context, OrgDetailsActivity.class);
						it.putExtra("orgId", Integer.parseInt(list
								.get(position).get("userId").toString()));
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					} else if (((Integer) list.get(position).get("sponsorType"))
							.intValue() == 1) { // 陌生人
						Intent it = new Intent();
						it.setClass(context, PassBallotFirActivity.class);
						it.putExtra("friendId", Integer.parseInt(list
								.get(position).get("userId").toString()));
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					} else if (((Integer) list.get(position).get("sponsorType"))
							.intValue() == 3) { // 好友
						Intent it = new Intent();
						it.setClass(context, PassBallotFirActivity.class);
						it.putExtra("friendId", Integer.parseInt(list
								.get(position).get("userId").toString()));
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					}

				}
			});
			name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (((Integer) list.get(position).get("sponsorType"))
							.intValue() == 2) { // 机构
						Intent it = new Intent();
						it.setClass(context, OrgDetailsActivity.class);
						it.putExtra("orgId", Integer.parseInt(list
								.get(position).get("userId").toString()));
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					} else if (((Integer) list.get(position).get("sponsorType"))
							.intValue() == 1) { // 陌生人
						Intent it = new Intent();
						it.setClass(context, PassBallotFirActivity.class);
						it.putExtra("friendId", Integer.parseInt(list
								.get(position).get("userId").toString()));
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					} else if (((Integer) list.get(position).get("sponsorType"))
							.intValue() == 3) { // 好友
						Intent it = new Intent();
						it.setClass(context, PassBallotFirActivity.class);
						it.putExtra("friendId", Integer.parseInt(list
								.get(position).get("userId").toString()));
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					}

				}
			});
			// Anonymous rows disable the name and the avatar, so their click handlers do not fire,
			// and show a placeholder head image.
			boolean anonymous = (Boolean) list.get(position).get("anonymous");
			if (anonymous) { // 匿名
				name.setText("匿名");
				name.setEnabled(false);
				circularImage.setEnabled(false);
				circularImage
						.setImageResource(R.drawable.head_anonymous);

			} else { // 显示昵称
				name.setEnabled(true);
				circularImage.setEnabled(true);
				name.setText(list.get(position).get("userName").toString());
				// headPortrait must be present, since toString() is called on it. Empty values
				// skip the network load and show the default frame. The loader is asked for a 60
				// by 60 image, and a null bitmap also falls back to the frame.
				if (!Util.isEmpty(list.get(position).get("headPortrait")
						.toString())) {
					bitmapAsnycLoader.getBitmap1(
							context,
							circularImage,
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
									+ list.get(position).get("headPortrait")
											.toString(), 60, 60,
							new BitmapAsnycLoader.ImageCallBack() {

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

			final GridView parket_GridView = ViewHolder.get(convertView,
					R.id.pj_gridview);
			final TextView item_fragment_tongs_content_fabu_textView_starttime = ViewHolder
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
			final LinearLayout character_layout = ViewHolder.get(convertView,
					R.id.character_linearLayout);
			LinearLayout layout = ViewHolder.get(convertView,
					R.id.fabu_number_shape);// 数字投票框

			LinearLayout character = ViewHolder.get(convertView,
					R.id.fabu_character);// 文字投票框
			final LinearLayout number = ViewHolder
					.get(convertView, R.id.fabu_number);// 数字投票框

			final LinearLayout avg_layout = ViewHolder.get(convertView,
					R.id.avg_linearlayout);
			final LinearLayout vote_detial_linear = ViewHolder.get(convertView,
					R.id.vote_detial_linear);
			TextView avg_textView = ViewHolder.get(convertView, R.id.fabu_avg);
			// startTime and endTime are formatted by two different Util helpers. partakeCount gets
			// the participants suffix.
			String vType = list.get(position).get("voteType").toString();
			String content_fabu = list.get(position).get("voteContent")
					.toString();
			String starttime_fabu = Util.getStandardDate(list.get(position)
					.get("startTime").toString());
			String stoptime_fabu = Util.getAppointmentTime(list.get(position)
					.get("endTime").toString());
			String participation_fabu = list.get(position).get("partakeCount")
					.toString();
			item_fragment_tongs_content_fabu_textView_starttime
					.setText(starttime_fabu);
			item_fragment_tongs_content_fabu_textView_content
					.setText(content_fabu);
			item_fragment_tongs_content_fabu_textView_stoptime
					.setText(stoptime_fabu);
			item_fragment_tongs_content_fabu_textView_participation
					.setText(participation_fabu + "人参与");
			final AreaChart01View areaChart01View = ViewHolder.get(convertView,
					R.id.fabu_number_areaView);
			SegmentButton number_Select_btn = (SegmentButton) ViewHolder.get(
					convertView, R.id.number_select_btn);
			// Segment 0 shows the average score panel and segment 1 shows the vote detail panel.
			// The choice is per row view and is not stored in the data.
			number_Select_btn
					.setOnCheckedChangeListener(new SegmentButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(int position, Button view) {
							if (position == 0) {
								avg_layout.setVisibility(View.VISIBLE);
								vote_detial_linear.setVisibility(View.GONE);

							} else if (position == 1) {
								avg_layout.setVisibility(View.GONE);
								vote_detial_linear.setVisibility(View.VISIBLE);
							}
						}

					});

			// 根据发起者类型和投票类型显示标识图片
			if (list.get(position).get("sponsorType").toString().equals("1")) { // 陌生人
				Log.d("options",""+list.get(position).get("options"));
				// Only sponsorType 1 picks a badge by voteType (1, 2 or 3). Types 2 and 3 both use
				// the seal badge. Other values leave the recycled view's old background.
				if (list.get(position).get("voteType").toString().equals("1")) { // 密
					
					item_fragment_tongs_content_fabu_imageView_type
							.setBackgroundResource(R.drawable.ic_secret);
				} else if (list.get(position).get("voteType").toString()
						.equals("2")) { // 天
					item_fragment_tongs_content_fabu_imageView_type
							.setBackgroundResource(R.drawable.ic_god);

				} else if (list.get(position).get("voteType").toString()
						.equals("3")) { // 人
					item_fragment_tongs_content_fabu_imageView_type
							.setBackgroundResource(R.drawable.ic_stranger);

				}
			} else if (list.get(position).get("sponsorType").toString()
					.equals("2")) { // 机构
				item_fragment_tongs_content_fabu_imageView_type
						.setBackgroundResource(R.drawable.item_seal);

			} else if (list.get(position).get("sponsorType").toString()
					.equals("3")) { // 好友
				item_fragment_tongs_content_fabu_imageView_type
						.setBackgroundResource(R.drawable.item_seal);

			}
			// voteStyle 1 rows show the number panel with an area chart. All other styles show
			// text options as bar rows.
			if (((Integer) list.get(position).get("voteStyle")).intValue() == 1) {
				character.setVisibility(View.GONE);
				number.setVisibility(View.VISIBLE);
	
				// Each option map must hold scoreInterval and selectUserCount. These become an
				// x-label and a y-value in a LineChart.
				List<Map<String, Integer>> m = (List<Map<String, Integer>>) list
						.get(position).get("options");

				List<LineChart> charts = new ArrayList<LineChart>();
				// The row's maxScore and minScore are parsed into mMax and mMin here, so the chart
				// can add the end points of the scale.
				if (m != null) {
					mMax = Integer.parseInt(list
							.get(position).get("maxScore").toString());
					mMin = Integer.parseInt(list
							.get(position).get("minScore").toString());
					LineChart chart = null;
					for (int i = 0; i < m.size(); i++) {
						chart = new LineChart();
						chart.setmOptionvalue(m
								.get(i).get("scoreInterval").toString());
						chart.setmOptionnum(m
								.get(i).get("selectUserCount").toString());
						charts.add(chart);
					}
				}
				// Sorted by LineChart's own natural ordering before charting. setDataForAllDigital
				// expects labels in ascending numeric order for its range and gap checks.
				Collections.sort(charts);

				setDataForAllDigital(charts, areaChart01View);
				// avgScore may be absent or the text "null". In both cases the previous text in a
				// recycled view is left as it is.
				if (list.get(position).get("avgScore") != null
						&& !"null".equals(list.get(position).get("avgScore")
								.toString())) {
					avg_textView.setText("  "
							+ Util.Format_Double(list.get(position)
									.get("avgScore").toString()));
				}
				// 存储了在分析界面要画图的数字投票数据
				List list = (List) list_main.get(position).get("mrsRight");

			} else {
				character.setVisibility(View.VISIBLE);
				number.setVisibility(View.GONE);
				// Cleared first because the option rows are added again on every bind. Without
				// this a recycled view would pile up rows from earlier rows.
				character_layout.removeAllViews();
				List<Map<String, String>> m = (List<Map<String, String>>) list
						.get(position).get("options");
				if (m != null && m.size() != 0) {
					// Sums every option's selectUserCount so each bar can show its share. For
					// example, counts 3 and 5 give 8.
					int count = 0;
					for (int i = 0; i < m.size(); i++) {
						count = count
								+ Integer.parseInt(m.get(i).get(
										"selectUserCount"));
					}
					for (int k = 0; k < m.size(); k++) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						android.widget.LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, 2);
						params5.topMargin = DensityUtil
								.dip2px(context, 7f);
						params5.bottomMargin = DensityUtil.dip2px(
								context, 7f);
						params5.rightMargin = DensityUtil.dip2px(context,
								10f);
						LinearLayout linearLayout = new LinearLayout(context);
						linearLayout.setOrientation(0);
						linearLayout.setLayoutParams(params);
						// Fixed pixel margins, while the divider and progress bar margins are
						// converted from dp.
						int leftMargin = 16;
						// ABCD选项
						params1.leftMargin = leftMargin;
						TextView letterView = new TextView(context);
						letterView.setTextColor(getResources().getColor(
								R.color.launch_text_org));
						letterView.setTextSize(16f);
						letterView.setTypeface(Typeface.create(Typeface.SERIF,
								Typeface.ITALIC));
						// 65 + k gives the letters A., B., C. in order. More than 26 options would
						// go past Z.
						letterView.setText(((char) (65 + k)) + ".");
						params2.topMargin = 12;
						letterView.setLayoutParams(params2);

						// 选项的内容
						TextView contentView = new TextView(context);
						params2.bottomMargin = 9;
						contentView.setLayoutParams(params2);
						contentView.setTextColor(Color.BLACK);
						contentView.setTextSize(15f);
						contentView.setText(m.get(k).get("content"));

						// 百分比和票数
						TextView countView = new TextView(context);
						countView.setLayoutParams(params1);
						countView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						countView.setPadding(10, 0, 0, 0);
						countView.setTextSize(11f);
						countView.setTextColor(context.getResources().getColor(
								R.color.silver));
						int value = Integer.parseInt(m.get(k).get(
								"selectUserCount"));
						// Stays 0 when nobody voted, which avoids dividing by zero. For example,
						// value 3 of count 8 gives 0.375, shown as 37%, because the cast
						// truncates.
						double point = 0;
						if (count > 0) {
							point = value * 1.0 / count;
						}

						countView.setText(value + "人 （" + ((int) (100 * point)) + "%）");

						SpannableStringBuilder builder = new SpannableStringBuilder(
								countView.getText());
						// 票数着色
						if (value > 0) {
							// Colors only the leading digits of the count, for example 0 to 2 for
							// "12人". The else branch covers value 0, where the count is the single
							// character "0".
							builder.setSpan(
									new ForegroundColorSpan(getResources()
											.getColor(R.color.launch_text_org)),
									0, (value + "").length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						} else {
							builder.setSpan(
									new ForegroundColorSpan(getResources()
											.getColor(R.color.launch_text_org)),
									0, 1,
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						countView.setText(builder);

						linearLayout.addView(letterView);

						// 图片
						if (!Util.isEmpty(m.get(k).get("mediaPath")
								.toString())) {

							// Added only when mediaPath is non-empty. The image is 100 by 100 px
							// and loaded into the view on a callback; a null bitmap leaves it
							// blank.
							ImageView iamgeView = new ImageView(context);
							LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
									100, 100);
							imageParams.topMargin = 13;
							imageParams.leftMargin = 11;
							iamgeView.setLayoutParams(imageParams);
							iamgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							linearLayout.addView(iamgeView);

							if (!Util.isEmpty(m.get(k).get("mediaPath")
									.toString())) {
								bitmapAsnycLoader
										.getBitmap1(
												context,
												iamgeView,
												Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
														+ m.get(k)
																.get("mediaPath")
																.toString(),
												100,
												100,
												new BitmapAsnycLoader.ImageCallBack() {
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
						}
						LinearLayout linearLayout2 = new LinearLayout(context);
						linearLayout2.setLayoutParams(params1);
						linearLayout2.setOrientation(1);

						// 选项内容结束一行
						LinearLayout linearLayout3 = new LinearLayout(context);
						// Holds the option text and its count side by side. The progress bar goes
						// beneath it inside linearLayout2.
						linearLayout3.setLayoutParams(params1);
						linearLayout3.setOrientation(0);
						linearLayout3.addView(contentView);
						linearLayout3.addView(countView);
						linearLayout2.addView(linearLayout3);
						// The secondary progress shows the votes out of the total. With count 0
						// the max is set to 1 so the bar stays empty and the max is never zero.
						MyProgressBar progressBar = new MyProgressBar(context,
								null, android.R.attr.progressBarStyleHorizontal);

						// 进度条与线
						progressBar
								.setProgressDrawable(getResources()
										.getDrawable(R.drawable.seekbar_style));
						progressBar.setPadding(0, 3, 15, 5);
						progressBar.setMinimumHeight(8);
						progressBar
								.setIndeterminateDrawable(getResources()
										.getDrawable(
												android.R.drawable.progress_indeterminate_horizontal));
						progressBar
								.setIndeterminateDrawable(getResources()
										.getDrawable(
												android.R.drawable.progress_indeterminate_horizontal));
						LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								DensityUtil.dip2px(context, 12f));
						params4.rightMargin = DensityUtil.dip2px(context,
								15f);
						params4.topMargin = DensityUtil.dip2px(context, 5f);
						params4.leftMargin = 11;

						View view = new View(context);
						view.setLayoutParams(params5);
						view.setPadding(0, 0, 0, 0);
						// A divider view is added after every option, but only options other than
						// the last get the dotted background.
						if (!(m.size() - 1 == k)) {
							view.setBackgroundResource(R.drawable.ic_dot);
						}

						progressBar.setLayoutParams(params4);

						if (count == 0) {
							progressBar.setMax(1);

						} else {
							progressBar.setMax(count);

						}
						progressBar.setSecondaryProgress(value);
						linearLayout2.addView(progressBar);

						linearLayout.addView(linearLayout2);
						character_layout.addView(linearLayout);
						if (!(m.size() == k)) {
							character_layout.addView(view);
						}

					}

				}
			}
			// A new gallery adapter is made on each bind for the row's media list.
			MyGalleryAdapter adapter = new MyGalleryAdapter(
					getActivity(), squareMedias, parket_GridView);
			parket_GridView.setAdapter(adapter);
			return convertView;
		}

		/**
		 * Clears the list object in place. The fragment shares it as list_main, so list_main is
		 * emptied too.
		 */
		public void deleteData() {
			list.clear();
		}

		/**
		 * Replaces the list reference rather than copying, so the adapter and the fragment keep
		 * sharing one list.
		 */
		public void updateDataForRefresh(List<Map<String, Object>> list) {
			Log.d("nimabi", "332b");
			this.list = list;
			notifyDataSetChanged();
			Log.d("nimabi", "33b");
		}

		/**
		 * Appends in place. Since the adapter's list is list_main, item-click positions stay valid
		 * for the new rows.
		 */
		public void updateDataForLoad(List<Map<String, Object>> comments) {
			list.addAll(comments);
			notifyDataSetChanged();
		}

		/**
		 * Replaces the fragment-level lablePopup, so only the popup opened last is referenced. The
		 * action order, favorite then share, matches the indices handled in getView.
		 */
		private void initLablePopup(String collect, String share) {
			lablePopup = new LablePopup(getActivity(),
					LableUtil.dip2px(getActivity(), 200),
					LableUtil.dip2px(getActivity(), 40));
			lablePopup.addAction(new LableAnmiItem(getActivity(), "  "
					+ collect + " 收藏", R.drawable.ic_star));
			lablePopup.addAction(new LableAnmiItem(getActivity(), "  " + share
					+ " 分享", R.drawable.ic_share));
		}

		/**
		 * Builds the digital vote chart series: y-values are vote counts and x-labels are score
		 * values. It pads the series with zero points at mMin and mMax when those scores are
		 * missing. For example, labels 3 and 7 with counts 2 and 5, mMin 0 and mMax 10 give labels
		 * 0, 3, 7, 10, values 0, 2, 5, 0, and y-maximum 5.
		 */
		public void setDataForAllDigital(List<LineChart> lineCharts,
				AreaChart01View areaChart01View) {

			// Largest vote count, passed to the chart as the y-axis top. Counts must be integer
			// strings, or parseInt throws.
			int max = 0;
			mDataSeries = new LinkedList<Double>();
			mXLables = new LinkedList<String>();
			mChartData = new LinkedList<AreaData>();

			for (int i = 0; i < lineCharts.size(); i++) {
				mDataSeries.add(Double.parseDouble(lineCharts.get(i)
						.getmOptionnum()));
				Log.d("数字票图标数据",
						lineCharts.get(i).getmOptionnum() + "     "
								+ lineCharts.get(i).getmOptionvalue());
				mXLables.add(lineCharts.get(i).getmOptionvalue());
				if (max < Integer.parseInt(lineCharts.get(i).getmOptionnum())) {
					max = Integer.parseInt(lineCharts.get(i).getmOptionnum());
				}
			}
			Log.e("打印第一张表的最大值！Y轴", max + "");
			// 打印是否包含了最大值和最小值
			boolean isContainMax = false;
			boolean isContainMin = false;
			// Labels are compared as text, so "5" matches mMax 5 but "05" would not.
			if (mXLables.contains(mMax + "")) {
				isContainMax = true;
			}
			if (mXLables.contains(mMin + "")) {
				isContainMin = true;
			}
			Log.e("打印是否包含了 最大值 最小值", "最大值:" + isContainMax + "最小值:"
					+ isContainMin);

			// The minimum goes at index 0 and the maximum at the end, keeping the labels in
			// ascending order for the range calculation.
			if (!isContainMin) {
				mDataSeries.add(0, 0.0);
				mXLables.add(0, mMin + "");
			}
			if (!isContainMax) {
				mDataSeries.add(0.0);
				mXLables.add(mMax + "");
			}

			// One flag per x-label. true marks a label too close to the previous one, and the
			// flags go to the chart with the data.
			mBooleans = new boolean[mXLables.size()];

			for (int i = 0; i < mXLables.size(); i++) {
				mBooleans[i] = false;

			}

			// 按X轴跨度确定相邻标签的最小间距，间距过小的标签做标记
			int range = Integer.parseInt(mXLables.get(mXLables.size() - 1))
					- Integer.parseInt(mXLables.get(0));
			// Minimum gap between labels for the label span. Up to 50 the gap is 0, so nothing is
			// flagged. For example, labels 0, 2, 60 have range 60, which gives errend 5. Label 2
			// is only 2 past 0, so mBooleans[1] becomes true.
			int errend = 0;
			if (range > 50 && range < 100) {
				errend = 5;
			} else if (range > 100 && range <= 250) {
				errend = 10;
			} else if (range > 250 && range <= 500) {
				errend = 25;
			} else if (range > 500 && range <= 1000) {
				errend = 50;
			} else if (range > 1000 && range <= 2500) {
				errend = 100;
			} else if (range > 2500 && range <= 5000) {
				errend = 250;
			} else if (range > 5000 && range <= 10000) {
				errend = 500;
			} else if (range > 10000 && range <= 25000) {
				errend = 1000;
			} else if (range > 25000 && range <= 50000) {
				errend = 2500;
			} else if (range > 50000 && range <= 100000) {
				errend = 5000;
			} else if (range > 100000 && range <= 250000) {
				errend = 10000;
			} else if (range > 250000 && range <= 500000) {
				errend = 25000;
			} else if (range > 500000 && range <= 1000000) {
				errend = 50000;
			} else if (range > 1000000 && range <= 2500000) {
				errend = 100000;
			} else if (range > 2500000 && range <= 5000000) {
				errend = 250000;
			} else if (range > 5000000 && range <= 10000000) {
				errend = 500000;
			}
			// Only inner labels are checked. The first and last, the scale's end points, are never
			// flagged.
			for (int i = 1; i < mXLables.size() - 1; i++) {
				int middle = Integer.parseInt(mXLables.get(i))
						- Integer.parseInt(mXLables.get(i - 1));
				if (middle < errend) {
					mBooleans[i] = true;
				}
			}
			for (int i = 0; i < mDataSeries.size(); i++) {
				Log.e("打印数字票 第一张图标的数据", "Y :" + mDataSeries.get(i) + "X："
						+ mXLables.get(i));
			}
			// Single series with ring dots, hidden point labels and a vertical gradient fill.
			// mChartData, mXLables and mBooleans are fragment fields, rebuilt on every call.
			mLineData = new AreaData("数字票全部投票", mDataSeries, Color
					.parseColor("#FFCE57"), Color.parseColor("#FFCE57"));
			mLineData.setDotStyle(XEnum.DotStyle.RING);
			mLineData.getPlotLine().getDotPaint()
					.setColor(Color.rgb(255, 206, 87));
			mLineData.getPlotLine().getPlotDot()
					.setRingInnerColor(Color.rgb(123, 208, 187));
			mLineData.setLabelVisible(false);
			mLineData.getDotLabelPaint().setTextAlign(Paint.Align.LEFT);
			mLineData.setApplayGradient(true);
			mLineData.setGradientDirection(XEnum.Direction.VERTICAL);
			mLineData.setGradientMode(Shader.TileMode.MIRROR);
			mLineData.setAreaBeginColor(Color.rgb(243, 233, 197));
			mLineData.setAreaEndColor(Color.rgb(183, 241, 229));
			mChartData.add(mLineData);
			areaChart01View.setDataForLineChart(mChartData, mXLables,
					mBooleans, max);
		}

	}

	/**
	 * Opens the ShareSDK one-key share sheet with the vote content as its text. When a share
	 * completes and the network is up, it posts a share record for voteId to the server on a new
	 * thread.
	 */
	private void showShare(final List<SquareMedia> list, final String voteId,
			String content) {

		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle("爱投票分享");
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本，所有平台都需要这个字段
		oks.setText(content);
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl("http://sharesdk.cn");

		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://sharesdk.cn");

		// Only onComplete contacts the server. Errors and cancels are only logged.
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				HNZLog.i("分享", "分享失败");
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				HNZLog.i("分享", "分享成功");
				if (NetworkHelper.isNetworkConnected(getActivity())) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Sends what 0 now and later what 2 with the parsed result. The shared
							// handler acts only on what 1, so neither causes a visible change.
							handler.sendEmptyMessage(0);
							// 参数
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							// 用户ID
							params.add(new BasicNameValuePair("userId", userId
									+ ""));
							params.add(new BasicNameValuePair("topicId", voteId));// 话题ID
							params.add(new BasicNameValuePair("shareContent",
									"1"));// 分享内容
							params.add(new BasicNameValuePair("shareDate",
									System.currentTimeMillis() + ""));// 分享日期

							params.add(new BasicNameValuePair("description", ""));// 分享描述

							// The POST carries userId, topicId, shareContent fixed to "1" and the
							// current time in milliseconds. A null response leaves requst as null
							// in the message.
							String jsonString = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + voteId
									+ "/share", params,
									getActivity());
							RequstResult requst = null;
							if (jsonString != null) {
								requst = JsonHelper.jsonUpload(jsonString);
							}

							Message msg = handler.obtainMessage();
							msg.what = 2;
							msg.obj = requst;
							handler.sendMessage(msg);
						}
					}).start();

				} else {
					Toast.makeText(getActivity(), R.string.search_networkexception,
							Toast.LENGTH_SHORT).show();
				}
			};

			@Override
			public void onCancel(Platform arg0, int arg1) {
				HNZLog.i("分享", "分享取消");
			}

		});
		// 启动分享GUI
		oks.show(getActivity());
	}

	/**
	 * Posts a favorite for voteId off the UI thread, then shows a toast. The task result is 1 for
	 * success and 2 for failure.
	 */
	class CollectAsyncTask extends AsyncTask<Object, Integer, Integer> {
		private String voteId;

		public CollectAsyncTask(String voteId) {
			super();
			this.voteId = voteId;
		}

		@Override
		protected Integer doInBackground(Object... params) {
			Integer integer;

			try {

				List<NameValuePair> paramsValue = new ArrayList<NameValuePair>();
				paramsValue.add(new BasicNameValuePair("userId", userId + ""));

				String re = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
						+ voteId + "/favorite", paramsValue,
						getActivity());
				// A null or unparsable response makes jsonUpload or toString throw. The catch
				// turns that into the failure result 2.
				RequstResult mapResult = JsonHelper.jsonUpload(re);
				HNZLog.i("re", mapResult.toString());
				// Only code 2000 counts as success. Any other code reports failure.
				if (mapResult.getCode() == 2000) {
					integer = 1;// 收藏成功
				} else {
					integer = 2;// 收藏失败
				}

			} catch (Exception e) {
				e.printStackTrace();
				integer = 2;
			}
			return integer;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			HNZLog.i("result", result + "  ");
			// Runs on the UI thread. The toast text follows the 1 or 2 result from doInBackground.
			switch (result) {
			case 1:
				Toast.makeText(getActivity(), "收藏成功", 2000).show();
				break;

			case 2:
				Toast.makeText(getActivity(), "收藏失败", 2000).show();
				HNZLog.i("收藏失败", result + "  ");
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
}
