/*
 * Shows a paged feed of vote cards from a REST service in a ZrcListView, with pull-to-refresh,
 * load-more, a filter list, a search dialog and a drop-down of unread reminders. refresh() first
 * fills the list from a per-user, per-type cache file when no JSON is held yet. It then fetches
 * page 1 on a background thread for the current dataType, posts the result through handler to
 * BaseAdapters and rewrites the cache. loadMore() advances mCurrPage[dataType] and appends the
 * next page. dataType is shared state: the filter dialog sets 0 to 5, search sets 6 and
 * isLoadSearch, and refresh and loadMore both switch on it to build URLs. Unread reminders come
 * from MySquareReceTask. ActivityCallBridge calls onPassZrcListView so another screen can mark a
 * vote as joined.
 */
package cn.talsato.tp.fragment_square;

import cn.talsato.tp.url.Urlhelp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.adapter.MyGalleryAdapter;
import cn.talsato.tp.adapter.SquareAbstractSpinerAdapter;
import cn.talsato.tp.adapter.SquareCustemSpinerAdapter;
import cn.talsato.tp.adapter.SquareSpinerPopWindow;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.SquareComparator;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_friend.OrgDetailsActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.fragment_person.PersonInfoSetting;
import cn.talsato.tp.fragment_person.SettingActivity;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.ReceiverFriend;
import cn.talsato.tp.model.SquareContent;
import cn.talsato.tp.model.SquareCustemObject;
import cn.talsato.tp.model.SquareMedia;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.FileService;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;
import cn.talsato.tp.widget.KeyboardLayout;
import cn.talsato.tp.widget.LableAnmiItem;
import cn.talsato.tp.widget.LablePopup;
import cn.talsato.tp.widget.LableUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * Acts as the click listener for the search dialog's controls and as the PassZrcListView target
 * that ActivityCallBridge reports joined votes to.
 */
public class Fragment_square1 extends Fragment implements View.OnClickListener,
		ActivityCallBridge.PassZrcListView {
	private ZrcListView listView_fragment_content;
	private MainFragment2 noOneActivity;
	private List<Map<String, Object>> list_square_perin = null;
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/all?";
	private DrawerLayout fragment_square_drawer_layout;
	private ImageView imageview_square_filtrate;

	private View view = null;
	/**
	 * Last page-1 JSON text. refresh() reads the cache file only while this is empty, so once a
	 * load has filled it, later refreshes go straight to the network.
	 */
	private String jsonString = "";
	private SquareComparator squareComparator;
	private ImageView searchView_square;

	private LinearLayout layout_square;
	private Dialog pDialog;
	private Dialog mDialog;
	private EditText mSearch;

	/**
	 * Last keyboard state reported by KeyboardLayout, compared with HIDDEN and SHOW by the
	 * dialog's back and close buttons.
	 */
	private int mIsHidden;

	// keyboard states reported by KeyboardLayout
	private static final int HIDDEN = -3;
	private static final int SHOW = -2;

	/**
	 * Reset to 1 by every network refresh; paging itself uses mCurrPage.
	 */
	private int currPage = 1;
	/**
	 * Total page count from the latest BallotPageSize, stored by judgeData; the load-more decision
	 * uses the item count instead.
	 */
	private int mTotalPage;

	private BallotPageSize mBallotPageSize;

	private MainFragment2.MainReceiverRed IsquareRed;

	private boolean isRefreshOrLoad, isFooter = true;

	private boolean isCallBack;
	private boolean isShutDown;

	/**
	 * Index of the list item matched by onPassZrcListView, or -1 when no vote id matched.
	 */
	private int isSection;
	private String isCallBackVoteId;

	/**
	 * List behind the adapter. refresh swaps in a new list and hands the same reference to
	 * updateDataForRefresh, and updateDataForLoad appends into that reference, so positions from
	 * clicks always index this list, appended pages included.
	 */
	private List<SquareContent> squareContents = new ArrayList<SquareContent>();
	private BaseAdapters baseAdapters;

	/**
	 * Selects the feed: 0 all, 1 offical, 2 org, 3 friend, 4 mine, 5 god (the URL path segments),
	 * 6 search. It also indexes mCurrPage and names the cache file.
	 */
	private int dataType = 0;

	private Context mContext;

	/**
	 * Number of chars read per pass when loading the cache file.
	 */
	private static final int READ_BLOCK_SIZE = 100;

	private String s = "";
	private String mResult;

	/**
	 * Current page per dataType, one slot for each of types 0 to 6. refresh sets the slot to 1 and
	 * loadMore increments before building the URL, so the first load-more after a refresh asks for
	 * page 2.
	 */
	private int[] mCurrPage = new int[7];

	private ActivityCallBridge bridge;

	private SquareSpinerPopWindow mSpinerPopWindow;
	private SquareAbstractSpinerAdapter mAdapter_spiner;
	/**
	 * Screen width in pixels from getScreenWH; the filter dialog is sized to 80% of it.
	 */
	private int mWidth;

	private TextView mSquareReceiver;
	private Handler mHandler;

	private LablePopup lablePopup;

	/**
	 * Replaced in onCreate by the value stored under "userId" in the "accountInfo" preferences, or
	 * -1 when none is stored, whatever a constructor passed.
	 */
	private int userId;
	private LinearLayout mLinearLayout;

	/**
	 * The fragment is not attached yet, so getActivity() returns null here. onCreate fills
	 * mContext in once an activity exists.
	 */
	public Fragment_square1() {
		mContext = getActivity();
	}

	public Fragment_square1(LinearLayout mLinearLayout) {

		this.mLinearLayout = mLinearLayout;
	}

	/**
	 * IsquareRed is told through MainRed(1, true) when the unread reminder count drops to zero.
	 * mLinearLayout is the outer bar this fragment hides and shows around the search dialog.
	 */
	public Fragment_square1(int userId, LinearLayout mLinearLayout,
			Context mContext, MainFragment2.MainReceiverRed IsquareRed) {
		this.mLinearLayout = mLinearLayout;
		this.mContext = mContext;
		this.userId = userId;
		this.IsquareRed = IsquareRed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noOneActivity = new MainFragment2();
		if (mContext == null) {
			mContext = getActivity();
		}
		// Overrides any userId given to a constructor; every request URL and cache file name below
		// uses this value.
		userId = getActivity()
				.getSharedPreferences("accountInfo", Context.MODE_PRIVATE)
				.getInt("userId", -1);
		// Registers with the bridge singleton so onPassZrcListView receives the vote id of a vote
		// the user just joined elsewhere.
		bridge = ActivityCallBridge.getInstance();
		bridge.setPassZrcListView(this);
		squareComparator = new SquareComparator();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("执行了fragment的onCreatView方法", "执行了++++++++++++++++++++++++++");

		view = inflater.inflate(R.layout.fragment_square, container, false);

		mSquareReceiver = (TextView) view.findViewById(R.id.square_receiver);
		layout_square = (LinearLayout) view
				.findViewById(R.id.Fragment_square1_Linear_pop);
		// The reminder bar shares the onCreateViews listener with the header icons; its case opens
		// the reminder popup.
		layout_square.setOnClickListener(new onCreateViews());

		imageview_square_filtrate = (ImageView) view
				.findViewById(R.id.head_imageview_square_filtrate);
		searchView_square = (ImageView) view
				.findViewById(R.id.head_searchView_square);
		fragment_square_drawer_layout = (DrawerLayout) view
				.findViewById(R.id.fragment_square_drawer_layout);
		listView_fragment_content = (ZrcListView) view
				.findViewById(R.id.listView_fragment_content);
		// The adapter must exist before refresh(), because the runnables refresh posts call
		// baseAdapters.updateDataForRefresh.
		baseAdapters = new BaseAdapters(getActivity(), squareContents);
		listView_fragment_content.setAdapter(baseAdapters);
		// Must run before the filter dialog is opened, since that dialog reads mWidth.
		getScreenWH();
		// Starts the cache read and the page-1 network load for the current dataType.
		refresh();

		if (NetworkHelper.isNetworkConnected(getActivity())) {
			// Sets urlString to page 1 of the all-votes list; refresh's worker thread assigns it
			// again for the active dataType.
			urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/all?pageNo=1&pageSize=10&userId="
					+ userId;
			
			// Topic reminders are fetched with type 0, which creates a fresh mSquareReceivList.
			String mNotSquareUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/list?pageNo=1&pageSize=1000&userId="+userId;
			new MySquareReceTask(getActivity(), 0).execute(mNotSquareUrl);
			
			// Comment reminders are fetched with type 2, which appends to the list type 0 built.
			// It is started second so that the replacement by type 0 does not discard these items.
			String mNotSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/comment/list?pageNo=1&pageSize=100&userId="+userId;
			new MySquareReceTask(getActivity(), 2).execute(mNotSquareCommUrl);			
		}

		listView_fragment_content
				.setOnItemClickListener(new onItemClickListeners());

		initListView();

		imageview_square_filtrate.setOnClickListener(new onCreateViews());
		searchView_square.setOnClickListener(new onCreateViews());
		return view;
	}

	/**
	 * Puts the reminder count on the bar and builds a new adapter and popup on each call. The
	 * popup's own item listener is empty; the adapter is given mReceiverNumber instead.
	 */
	public void ChontRecevie(ArrayList<ReceiverFriend> mSquareReceivList) {
		mSquareReceiver.setText(mSquareReceivList.size() + "");
		mAdapter_spiner = new SquareCustemSpinerAdapter(getActivity(),
				mReceiverNumber);
		mAdapter_spiner.refreshData(mSquareReceivList, 0);
		mSpinerPopWindow = new SquareSpinerPopWindow(getActivity());
		mSpinerPopWindow.setAdatper(mAdapter_spiner);
		mSpinerPopWindow
				.setItemListener(new SquareAbstractSpinerAdapter.IOnItemSelectListener() {
					public void onItemClick(int pos) {

					}

				});
	}

	/**
	 * Puts every per-type page counter back to 1.
	 */
	private void initArray() {

		for (int i = 0; i < mCurrPage.length; i++) {
			mCurrPage[i] = 1;
		}
	}

	private void initListView() {
		SimpleHeader header = new SimpleHeader(getActivity());
		// ARGB colours for the pull header text and spinner circle.
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listView_fragment_content.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		listView_fragment_content.setFootable(footer);


		listView_fragment_content
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						refresh();
					}
				});

		Log.d("是否进入加载监听器", "进来了isFooter值:" + isFooter);
		listView_fragment_content
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						loadMore();
					}
				});

	}

	/**
	 * Loads page 1 in two phases: an optional read of the cache file on the calling thread, then a
	 * network fetch on a new thread. Both phases post their UI work through handler.
	 */
	private void refresh() {
		Log.d("是否加载数据了", "进来了");
		// Reads the cache only while no JSON is held. With userId 42 and dataType 3 the file is
		// "42_square_3.txt" in the app's files directory, which openFileInput also reads from.
		if (Util.isEmpty(jsonString)) {
			File file = new File(getActivity().getFilesDir() + "/" + userId
					+ "_square_" + dataType + ".txt");
			if (file.exists()) {
				try {

					String strRead = null;

					FileInputStream fIn = getActivity().openFileInput(
							userId + "_square_" + dataType + ".txt");

					InputStreamReader isr = new InputStreamReader(fIn);

					char[] inputBuffer = new char[READ_BLOCK_SIZE];

					int charRead;
					// Appends up to 100 chars per pass until read returns -1 at end of file. A
					// 250-char file is read as 100, 100 and then 50.
					while ((charRead = isr.read(inputBuffer)) > 0) {
						strRead = String.copyValueOf(inputBuffer, 0, charRead);
						jsonString += strRead;
						inputBuffer = new char[READ_BLOCK_SIZE];

					}
					if (jsonString != null) {
						squareContents = JsonHelper.getDataToSquare(jsonString);
						mBallotPageSize = JsonHelper
								.getBallotPageSize(jsonString);
						// Posted, so the list and adapter are updated on the handler's looper
						// after this method returns, in the same way as the network result below.
						handler.post(new Runnable() {

							@Override
							public void run() {
								judgeData(mBallotPageSize,
										listView_fragment_content,
										squareContents.size());

								baseAdapters
										.updateDataForRefresh(squareContents);
								listView_fragment_content
										.setRefreshSuccess("Success..");
								// The cached page is shown with the same steps as a network page.
								// The network fetch below still runs and replaces it.
								listView_fragment_content.startLoadMore();

							}
						});
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

		if (NetworkHelper.isNetworkConnected(getActivity())) {
			new Thread() {
				public void run() {
					// Each branch builds the page-1 URL for its feed and resets that feed's page
					// slot to 1, so a later load-more starts again at page 2.
					currPage = 1;
					switch (dataType) {
					case 0:
						Log.d("下拉搜索",
								Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/all?pageNo=1&pageSize=10&userId="
										+ userId);
						urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/all?pageNo=1&pageSize=10&userId="
								+ userId;

						mCurrPage[0] = 1;
						// Only the all-votes feed leaves search mode. Other feeds keep
						// isLoadSearch as it was.
						isLoadSearch = false;
						break;

					case 1:
						Log.d("下拉搜索", "1");

						urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/offical?pageNo=1&pageSize=10&userId="
								+ userId;
						mCurrPage[1] = 1;

						break;

					case 2:
						Log.d("下拉搜索", "5");

						urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/org?pageNo=1&pageSize=10&userId="
								+ userId;
						mCurrPage[2] = 1;
						break;
					case 3:
						Log.d("下拉搜索", "3");

						urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/friend?pageNo=1&pageSize=10&userId="
								+ userId;
						mCurrPage[3] = 1;
						break;

					case 4:
						Log.d("下拉搜索", "4");

						urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/mine?pageNo=1&pageSize=10&userId="
								+ userId;
						mCurrPage[4] = 1;
						break;
					case 5:
						Log.d("下拉搜索", "5");

						urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/god?pageNo=1&pageSize=10&userId="
								+ userId;
						mCurrPage[5] = 1;
						break;
					case 6:
						Log.d("下拉搜索", "6");
						// The search text is URL-encoded into voteLikeValue. dataType goes back to
						// 0 right after, so the search keeps running only through isLoadSearch,
						// which loadMore checks in its case 0.
						urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like?pageNo=1&pageSize=10&voteLikeValue="
								+ Uri.encode(mResult) + "&userId=" + userId;
						mCurrPage[6] = 1;
						dataType = 0;
						break;
					default:
						break;
					}

					// Blocking HTTP call on this worker thread. When it returns null, nothing is
					// posted or saved, and jsonString holds null afterwards.
					jsonString = HttpClientHelper.loadTextFromURL(urlString,
							getActivity());
					if (jsonString != null) {
						squareContents = JsonHelper.getDataToSquare(jsonString);
						mBallotPageSize = JsonHelper
								.getBallotPageSize(jsonString);
						// The list view and adapter are only touched in this posted runnable, on
						// the handler's looper, never from the worker thread.
						handler.post(new Runnable() {

							@Override
							public void run() {
								// Decides whether load-more stays attached before the new page
								// reaches the adapter.
								judgeData(mBallotPageSize,
										listView_fragment_content,
										squareContents.size());

								baseAdapters
										.updateDataForRefresh(squareContents);
								listView_fragment_content
										.setRefreshSuccess("Success..");
								// A search refresh also closes the search dialog and shows the
								// outer bar again. mDialog is only created by CusDialog, which is
								// the only place isLoadSearch is set true.
								if (isLoadSearch) {
									mDialog.dismiss();
									mLinearLayout.setVisibility(View.VISIBLE);
								}
								listView_fragment_content.startLoadMore();

							}
						});

						// Stores the raw JSON under the same userId and dataType file name the
						// cache phase reads when the fragment next starts with no JSON.
						FileService service = new FileService(getActivity());
						try {
							service.save(userId + "_square_" + dataType
									+ ".txt", jsonString);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}.start();
		} else {
			HNZLog.i("fail            ", "fail");
			// When offline, the pull header is set to failed after a 1000 ms delay; no request is
			// made.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					listView_fragment_content.setRefreshFail("未连接到网络");
				}
			}, 1000);
		}

	}


	/**
	 * Uses a page size of 10. Fewer than 10 items means no further page, so load-more is turned
	 * off; 10 items keep it on. For example, 7 items detach the listener and 10 reattach it, even
	 * when the next page turns out empty.
	 */
	public void judgeData(BallotPageSize bgData, ZrcListView listView,
			int count) {
		mTotalPage = bgData.getmTotalPage();
		if (count < 10) {
			listView.setOnLoadMoreStartListener(null);

		} else {
			listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					loadMore();
				}
			});
		}
	}

	/**
	 * loadMore joins these pieces as urlStringBegin + page + urlStringMidd + urlStringEnd. A
	 * search on page 3 gives ".../vote/like?pageNo=" + "3" +
	 * "&pageSize=10&voteLikeValue=<encoded>" + "&userId=<id>".
	 */
	private String urlString;
	private String urlStringBegin;
	private String urlStringMidd;
	private String urlStringEnd;


	/**
	 * Fetches the next page of the current feed on a new thread and appends it to the adapter
	 * through sendPostData.
	 */
	private void loadMore() {

		new Thread() {
			private String cusString;
			private List<SquareContent> cuslists = null;

			public void run() {
				Log.d("打印dataType的值", dataType + "");
				switch (dataType) {
				case 0:
					// In search mode dataType becomes 6, so mCurrPage[6] is the counter that
					// advances. Calls made while dataType is 6 land in the default branch and
					// reuse the search pieces kept from this branch.
					if (isLoadSearch) {
						dataType = 6;
						Log.d("上拉搜索", "6");
						urlStringBegin = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like?pageNo=";
						urlStringMidd = "&pageSize=10&voteLikeValue=" + Uri.encode(mResult);
						urlStringEnd = "&userId=" + userId;
					} else {

						Log.d("上拉搜索", "0");
						urlStringBegin = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/all?pageNo=";
						urlStringMidd = "";
						urlStringEnd = "&pageSize=10&userId=" + userId;
					}

					break;

				case 1:
					Log.d("上拉搜索", "1");
					urlStringBegin = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/offical?pageNo=";
					urlStringMidd = "";
					urlStringEnd = "&pageSize=10&userId=" + userId;
					break;
				case 2:
					urlStringBegin = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/org?pageNo=";
					urlStringMidd = "";
					urlStringEnd = "&pageSize=10&userId=" + userId;
					break;

				case 3:
					Log.d("上拉搜索", "3");
					urlStringBegin = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/friend?pageNo=";
					urlStringMidd = "";
					urlStringEnd = "&pageSize=10&userId=" + userId;
					break;
				case 4:
					Log.d("上拉搜索", "4");
					urlStringBegin = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/mine?pageNo=";
					urlStringMidd = "";
					urlStringEnd = "&pageSize=10&userId=" + userId;
					break;
				case 5:
					Log.d("上拉搜索---------------", "5");
					urlStringBegin = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/god?pageNo=";
					urlStringMidd = "";
					urlStringEnd = "&pageSize=10&userId=" + userId;
					break;
				default:
					break;
				}
				// Pre-increments, so the counter always names the page being requested. After a
				// refresh set it to 1, this call fetches page 2.
				mCurrPage[dataType]++;

				urlString = urlStringBegin + mCurrPage[dataType]
						+ urlStringMidd + urlStringEnd;
				cusString = HttpClientHelper.loadTextFromURL(urlString,
						getActivity());
				Log.d("上拉Url", urlString);
				Log.d("上拉刷新", "刷新后第" + mCurrPage[dataType] + "页数据为:"
						+ cusString);

				// The new items are appended through sendPostData, and then judgeData decides from
				// this page's size whether another load-more is possible.
				if (cusString != null) {
					HNZLog.i("dddddd", "加载");
					cuslists = JsonHelper.getDataToSquare(cusString);
					sendPostData(cuslists);
					mBallotPageSize = JsonHelper.getBallotPageSize(cusString);

					judgeData(mBallotPageSize, listView_fragment_content,
							cuslists.size());
				} else {
					HNZLog.i("dddddd", "不加载");
					// On a null response the footer is finished and a network toast is shown.
					handler.post(new Runnable() {

						@Override
						public void run() {

							listView_fragment_content.setLoadMoreSuccess();
							Toast.makeText(getActivity(), "网络异常",
									Toast.LENGTH_SHORT).show();
						}
					});

				}

			};
		}.start();

	}

	/**
	 * Appends on the handler's looper. A null list changes nothing, and the footer is then not
	 * finished here.
	 */
	public void sendPostData(final List<SquareContent> cuslists) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cuslists != null) {
					baseAdapters.updateDataForLoad(cuslists);
					listView_fragment_content.setLoadMoreSuccess();
				}
			}
		});
	}

	/**
	 * Shows pDialog, fetches the URL on a new thread and sends message 1 carrying squareContents.
	 * pDialog must already exist; MySquareReceTask.onPreExecute is what creates it. On a null
	 * response the message carries the list held from before.
	 */
	public void listhelp(final String urlString, final boolean isRefresh) {
		pDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				jsonString = HttpClientHelper.loadTextFromURL(urlString,getActivity());
				if (jsonString != null) {
					squareContents = JsonHelper
							.getDataToSquare(jsonString);
				}

				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = squareContents;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Runs on the looper of the thread that built the fragment. Message codes: 1 replaces the
	 * adapter with a fetched list, 2 is the share-record result, 3 is share cancelled and 4 is
	 * share failed.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				List<SquareContent> list1 = (List<SquareContent>) msg.obj;
				if (list1 == null) {
					Toast.makeText(getActivity(), "服务器端异常", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Replaces the adapter instead of updating it, passing 3 as contentimage, and
					// then closes the progress dialog.
					baseAdapters = new BaseAdapters(getActivity(), list1, 3);
					listView_fragment_content.setAdapter(baseAdapters);
				}

				pDialog.dismiss();
				break;

			case 2:
				RequstResult requst = (RequstResult) msg.obj;
				if (requst != null) {
					// Only status 2000 produces the success toast; any other status, or a null
					// result, shows nothing.
					if (requst.getStatus() == 2000) {
						Toast.makeText(getActivity(), "分享成功",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 3:
				Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private List<SquareCustemObject> nameList = new ArrayList<SquareCustemObject>();

	/**
	 * Unread reminders behind the drop-down. It stays null until a type 0 or type 2 task returns
	 * data; type 0 replaces the list and type 2 appends to it.
	 */
	private ArrayList<ReceiverFriend> mSquareReceivList = null;
	private List<SquareContent> mSquareReceivListParticulars = new ArrayList<SquareContent>();
	private Handler handler1 = new Handler();
	/**
	 * Callback handed to the reminder adapter. It keeps the count label in sync and handles
	 * opening a reminder's vote.
	 */
	private IReceiverNumber mReceiverNumber = new IReceiverNumber() {

		public void onReceNumber(int mNumber) {
			mSquareReceiver.setText(mNumber + "");
			// At zero unread, the parent's red mark is updated, the reminder bar is hidden and the
			// popup is closed.
			if (mNumber == 0) {
				IsquareRed.MainRed(1, true);
				layout_square.setVisibility(View.GONE);
				mSpinerPopWindow.dismiss();
			}
			// Three or fewer rows use wrap-content height instead of the third-of-screen height
			// set when the popup opens.
			if (mNumber <= 3) {
				mSpinerPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}

		// Negative positions are ignored. Otherwise the reminder is marked read with a PUT and its
		// vote screen is opened.
		public void onIntent(int mPos) {
			if (mPos >= 0) {
				// Skip type 0 marks a topic reminder read by topicId and userId. Skip type 1 marks
				// a comment reminder read, sending getmType() as parentCommentId.
				switch (mSquareReceivList.get(mPos).getmSkipType()) {
				case 0:
					String mOKSquareUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/update?topicId="
							+ mSquareReceivList.get(mPos).getmTopicId()
									.toString() + "&userId=" + userId;
					new MySquareReceTask(getActivity(), 1)
							.execute(mOKSquareUrl);
					break;
				case 1:
					String mOKSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/comment/update?parentCommentId="
							+ mSquareReceivList.get(mPos).getmType();
					new MySquareReceTask(getActivity(), 1)
							.execute(mOKSquareCommUrl);
					break;

				default:
					break;
				}

				Intent intent = null;

				Log.e("打印投票的类型--------------------------------", mSquareReceivList
						.get(mPos).getmVoteStyle()
						+ "");
				// Style 1 opens the digital vote screen and style 2 opens the content vote screen.
				// The extras below require one of these two to have set intent.
				switch (mSquareReceivList.get(mPos).getmVoteStyle()) {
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

				intent.putExtra("voteId", mSquareReceivList.get(mPos)
						.getmTopicId().toString());
				// partake 1 and fabu false are fixed for every vote opened from a reminder.
				intent.putExtra("partake", 1);
				intent.putExtra("userId", userId);
				intent.putExtra("anonymous", mSquareReceivList.get(mPos)
						.getmAnonymous());
				intent.putExtra("partakeCount", mSquareReceivList.get(mPos)
						.getmPartakeCount());

				intent.putExtra("fabu", false);
				mSpinerPopWindow.dismiss();
				startActivity(intent);

			}
		}
	};

	/**
	 * Runs one reminder request: mType 0 is a GET of topic reminders, 1 is a PUT that marks a
	 * reminder read, 2 is a GET of comment reminders. Results are applied on the main thread in
	 * onPostExecute.
	 */
	class MySquareReceTask extends AsyncTask<String, Void, String> {
		private Context context;
		private int mType;

		public MySquareReceTask(Context context, int mType) {

			this.context = context;
			this.mType = mType;
		}

		@Override
		protected void onPreExecute() {
			// Every task puts a new ProgressDialog into the shared pDialog field, but only
			// mark-read requests show it, and case 1 below dismisses it.
			pDialog = new ProgressDialog(context);
			if (mType == 1) {
				pDialog.show();
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String mString = "";
			switch (mType) {
			case 0:
				mString = HttpClientHelper.loadTextFromURL(params[0], context);
				break;
			case 1:
				mString = HttpClientHelper.HttpPut(params[0], context);
				break;
			case 2:
				mString = HttpClientHelper.loadTextFromURL(params[0], context);
				break;
			default:
				break;
			}
			return mString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			switch (mType) {
			case 0:
				// Both a null result and the literal text "null" count as no data.
				if (!"null".equals(result) && result != null) {
					mSquareReceivList = new ArrayList<ReceiverFriend>();
					mSquareReceivList = JsonHelper.SquareContentReceiver(result);
					// An empty list hides the reminder bar. Otherwise the bar is shown and the
					// popup is rebuilt with the new count.
					if (mSquareReceivList.size() == 0) {
						layout_square.setVisibility(View.GONE);
					} else {
						layout_square.setVisibility(View.VISIBLE);
						ChontRecevie(mSquareReceivList);


					}
				} else {
					Log.e("--", "没有未读1");
				}
				break;

			case 1:
				pDialog.dismiss();
				break;
			case 2:
				Log.v("--广场蜜投未读评论列表", result + "!");
				if (!"null".equals(result) && result != null) {
					// If no type 0 result has created the list yet, one is created here so comment
					// reminders can still be appended.
					if (mSquareReceivList == null) {
						mSquareReceivList = new ArrayList<ReceiverFriend>();
					}
					mSquareReceivList.addAll(JsonHelper.SquareCommentReceiver(result));
					if (mSquareReceivList != null) {
						if (mSquareReceivList.size() == 0) {
							layout_square.setVisibility(View.GONE);
						} else {
							layout_square.setVisibility(View.VISIBLE);
							ChontRecevie(mSquareReceivList);

						}
					}
				} else {
					Log.e("--", "没有未读2");
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Builds and shows the search dialog. A KeyboardLayout listener hides the outer bar on state
	 * HIDDEN and shows it on SHOW, and the keyboard is asked to open 600 ms after the dialog
	 * appears.
	 */
	public void CusDialog() {
		mDialog = new Dialog(getActivity(), R.style.Transparent);
		mDialog.setContentView(R.layout.fragment_square_dialog);

		ImageButton imageButton = (ImageButton) mDialog
				.findViewById(R.id.square_btn_back);
		mSearch = (EditText) mDialog.findViewById(R.id.etSearch);
		Button button1 = (Button) mDialog.findViewById(R.id.btnSearch);
		TextView button2 = (TextView) mDialog.findViewById(R.id.square_tran);
		KeyboardLayout mainView = (KeyboardLayout) mDialog
				.findViewById(R.id.square_parent);

		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {

			@Override
			public void onKeyBoardStateChange(int state) {
				// Kept so that the back and close buttons can act on the latest keyboard state.
				mIsHidden = state;

				switch (state) {
				case HIDDEN:
					mLinearLayout.setVisibility(View.GONE);
					break;
				case SHOW:
					mLinearLayout.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
		});

		mSearch.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		mDialog.show();
		initTime(mSearch);

	}

	/**
	 * True once a search is submitted. refresh clears it only for the all-votes feed, and loadMore
	 * checks it to keep paging through search results.
	 */
	private boolean isLoadSearch;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.square_btn_back:


			// With state SHOW the dialog closes, with HIDDEN the keyboard is toggled, and any
			// other state does nothing.
			if (SHOW == mIsHidden) {
				mDialog.dismiss();
			}
			else if (HIDDEN == mIsHidden) {
				if (SHOW == mIsHidden) {
					mDialog.dismiss();
				} else if (HIDDEN == mIsHidden) {
					shutDownSoftKey();
				}
			}

			break;
		case R.id.etSearch:
			mLinearLayout.setVisibility(View.GONE);
			break;
		// The input is trimmed, so "  cats " searches for "cats". Blank input shows a toast and
		// returns before any request is made.
		case R.id.btnSearch:
			isFooter = false;
			mResult = mSearch.getText().toString().trim();
			if (TextUtils.isEmpty(mResult)) {
				Toast.makeText(mContext, R.string.search_isempty,
						Toast.LENGTH_SHORT).show();
				return;
			} else {

				
				// dataType 6 makes refresh build the search URL; refresh then sets it back to 0
				// and search mode continues through isLoadSearch.
				dataType = 6;
				isLoadSearch = true;
				Log.d("搜索之后执行", "------------------");
				refresh();

			}
			break;

		// Same keyboard-state logic as the back button, without the nested check.
		case R.id.square_tran:

			if (HIDDEN == mIsHidden) {
				shutDownSoftKey();

			} else if (SHOW == mIsHidden) {
				mDialog.dismiss();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * toggleSoftInput flips the keyboard's visibility, so this hides it only when it is showing.
	 * mContext must be non-null here.
	 */
	private void shutDownSoftKey() {
		InputMethodManager im = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * One-shot Timer task that asks the input method to show the keyboard for editText after 600
	 * ms.
	 */
	private void initTime(final EditText editText) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);

			}
		}, 600);

	}

	/**
	 * position indexes squareContents, the same list the adapter shows after refreshes and
	 * appended pages.
	 */
	public void onItemClicks(int position) {
		VoteParticulars(squareContents, position);
	}

	/**
	 * Opens the detail screen for one vote. Vote style 1 goes to the digital screen and any other
	 * style to the content screen.
	 */
	public void VoteParticulars(List<SquareContent> lis, int position) {

		String voteId = lis.get(position).getmVoteId();

		Log.v("==当前ID", voteId + ";" + lis.get(position).ismParTake());

		boolean b = lis.get(position).ismParTake();
		String partake_s = String.valueOf(b);
		Log.d("打印投票结果详情跳转的界面判断值：", partake_s);
		// Inverted flag: partake is 1 when the user has not joined yet and 0 when they have. For
		// example, ismParTake false gives 1.
		int partake = !b ? 1 : 0;

		boolean anonymous = lis.get(position).ismAnonymous();

		// Both fields are strings that must hold decimal integers, or Integer.parseInt throws
		// NumberFormatException.
		int partakeCount = Integer
				.parseInt(lis.get(position).getmPartakecount());

		int voteStyle = Integer
				.parseInt(lis.get(position).getmVoteStyle());

		Log.d("打印需要传递的值:", voteId + ":" + partake + "票类型:" + voteStyle);
		Intent intent = null;
		if (1 == voteStyle) {
			intent = new Intent(getActivity(),
					SquareDigitalNewActivity.class);

		} else {
			intent = new Intent(getActivity(),
					SquareContentNewActivity.class);

		}
		intent.putExtra("voteId", voteId);
		intent.putExtra("partake", partake);
		intent.putExtra("userId", userId);
		intent.putExtra("style", 0);
		intent.putExtra("anonymous", anonymous);
		Log.d("hehe++++++++++++++++++++++++++++++++++++++++++++++++++++++",
				userId + "");
		intent.putExtra("partakeCount", partakeCount);
		startActivity(intent);
	}

	/**
	 * One check-box image per filter row. dialogBaseAdapters.getView stores each row's view here,
	 * and the item click sets the checked image.
	 */
	private ImageView[] dialog_imaImageView;
	/**
	 * Last chosen filter row. It is passed to the adapter so that row shows as checked when the
	 * dialog reopens, and row i selects dataType i.
	 */
	private int choice = 0;

	/**
	 * Shows the six-row feed filter dialog. Choosing a row sets dataType, reloads page 1 and
	 * closes the dialog.
	 */
	public void filtrate_DiaLog() {

		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);

		dialog.show();
		// The dialog is 80% of the screen width, so a 1080-pixel-wide screen gives 864.
		dialog.getWindow().setLayout((int) (mWidth * 0.8),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setContentView(R.layout.dialog_fragment_square);

		ListView listView_dialog_fragment = (ListView) dialog
				.findViewById(R.id.listView_dialog_fragment);

		String[] array = { "显示全部投票信息", "显示官方发起的投票", "显示企业的投票信息",
				"显示朋友发起的投票", "显示对我的蜜投", "显示我为上帝的投票" };
		dialog_imaImageView = new ImageView[array.length];

		// Placeholder views that dialogBaseAdapters.getView replaces as each row is drawn.
		for (int i = 0; i < dialog_imaImageView.length; i++) {
			ImageView imageView = new ImageView(mContext);
			dialog_imaImageView[i] = imageView;
		}

		 dialogBaseAdapters dBaseAdapters=new
		 dialogBaseAdapters(getActivity(), array,choice);
		 listView_dialog_fragment.setAdapter(dBaseAdapters);


		listView_dialog_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				
				Bitmap bBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_check_box);
				Bitmap bCheckg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_check_box_select);
				for (int i = 0; i < dialog_imaImageView.length; i++) {
					dialog_imaImageView[i] = (ImageView) view.findViewById(R.id.item_dialog_imageView);
					dialog_imaImageView[i].setImageBitmap(bBg);
				}
				dialog_imaImageView[position].setImageBitmap(bCheckg);
				
				choice=position;
				// Row position p maps to dataType p, so the third row (position 2) selects the org
				// feed.
				switch (position+1) {
				case 1:

					dataType = 0;
					break;
				case 2:

					dataType = 1;
					break;

				case 3:

					dataType = 2;
					break;
				case 4:

					dataType = 3;
					break;

				case 5:

					dataType = 4;
					break;
				case 6:
					dataType = 5;
					break;
				default:
					break;
				}
				HNZLog.i("sssssss", "选择"+dataType);
				// Reloads page 1 for the newly chosen feed before closing the dialog.
				refresh();
				dialog.dismiss();

			}
		});

	}


	/**
	 * Forwards list row clicks to onItemClicks with the position ZrcListView reports.
	 */
	class onItemClickListeners implements ZrcListView.OnItemClickListener {

		@Override
		public void onItemClick(ZrcListView arg0, View arg1, int position,
				long arg3) {

			onItemClicks(position);
		}

	}

	/**
	 * Shared click handler for the header icons, the reminder bar and the card menu, chosen by
	 * view id.
	 */
	class onCreateViews implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.data_set:
				Intent intent = new Intent(getActivity(), SettingActivity.class);
				intent.putExtra("userID", userId);
				getActivity().startActivity(intent);
				break;
			case R.id.data_perin:
				Intent intentperson = new Intent(getActivity(),
						PersonInfoSetting.class);
				intentperson.putExtra("userID", userId);
				getActivity().startActivity(intentperson);
				break;
			// Sizes the popup to the bar's width, and to a third of the fragment's height when
			// there are two or more reminders. mSpinerPopWindow and mSquareReceivList are only set
			// after ChontRecevie has run.
			case R.id.Fragment_square1_Linear_pop:

				if (squareContents != null) {
					mSpinerPopWindow.setWidth(layout_square.getWidth());
					if (mSquareReceivList.size() >= 2) {
						mSpinerPopWindow.setHeight(view.getHeight() / 3);
					}
					mSpinerPopWindow.showAsDropDown(mSquareReceiver);

				} else {
					Toast.makeText(mContext, "稍等，让数据先加载一会。。", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.item_fragment_square_imgPopup:
				// Uses the lablePopup built by the most recent initLablePopup call, which is for
				// the last card bound.
				lablePopup.setAnimationStyle(R.style.cricleBottomAnimation);
				lablePopup.show(v);
				break;
			// The head_imageview_square_filtrate view opens the search dialog; the
			// head_searchView_square view opens the feed filter, but only when a network is
			// connected.
			case R.id.head_imageview_square_filtrate:
				CusDialog();
				break;
			case R.id.head_searchView_square:

				if (NetworkHelper.isNetworkConnected(getActivity())) {
					filtrate_DiaLog();
				} else {
					Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG)
							.show();
				}

				break;

			default:
				break;
			}

		}

	}


	/**
	 * Vote card adapter. It keeps a reference to the list it is given, not a copy; refresh swaps
	 * that reference and load-more appends to it.
	 */
	class BaseAdapters extends BaseAdapter {
		private Context context;
		private List<SquareContent> list;
		private boolean flag;

		private String[] imgPosition;

		private MySQLiteOpenHelper dbHelper;

		public BaseAdapters(Context context, List<SquareContent> list) {
			this.context = context;
			this.list = list;
			bitmapAsnycLoader = new BitmapAsnycLoader(context);
		}

		private int contentimage = 0;

		public BaseAdapters(Context context, List<SquareContent> list,
				int contentimage) {
			this.context = context;
			this.list = list;
			this.contentimage = contentimage;
			bitmapAsnycLoader = new BitmapAsnycLoader(context);
		}

		public void deleteData() {
			list.clear();
		}

		/**
		 * Takes the caller's list by reference, so any later change to squareContents shows up
		 * here after the next notify.
		 */
		public void updateDataForRefresh(List<SquareContent> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		/**
		 * Appends into the current list, which after a refresh is the fragment's own
		 * squareContents.
		 */
		public void updateDataForLoad(List<SquareContent> list) {
			this.list.addAll(list);
			notifyDataSetChanged();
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

			// The vote id string is the row id, so it must parse as an int.
			return Integer.parseInt(list.get(position).getmVoteId());
		}

		/**
		 * Binds one card, reusing a recycled row's ViewHolder when possible. Every listener is set
		 * again on each bind, so each one captures this row's position.
		 */
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			final ViewHolder mHolder;

			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_fragment_square1, null, true);
				mHolder.item_fragment_square_textView_source = (TextView) convertView
						.findViewById(R.id.item_fragment_square_textView_source);
				mHolder.item_fragment_square_textView_what = (TextView) convertView
						.findViewById(R.id.item_fragment_square_textView_what);
				mHolder.item_fragment_square_textView_content = (TextView) convertView
						.findViewById(R.id.item_fragment_square_textView_content);

				mHolder.item_fragment_square_textView_starttime = (TextView) convertView
						.findViewById(R.id.item_fragment_square_textView_starttime);
				mHolder.item_fragment_square_textView_stoptime = (TextView) convertView
						.findViewById(R.id.item_fragment_square_textView_stoptime);
				mHolder.item_fragment_square_textView_participation = (TextView) convertView
						.findViewById(R.id.item_fragment_square_textView_participation);
				mHolder.item_fragment_square_linearlayout_contentimageview = (GridView) convertView
						.findViewById(R.id.item_fragment_square_linearlayout_contentimageview);
				mHolder.item_fragment_square_imageView_picture = (CircularImage) convertView
						.findViewById(R.id.item_fragment_square_imageView_picture);
				mHolder.item_fragment_square_imageView_type = (ImageView) convertView
						.findViewById(R.id.item_fragment_square_imageView_type);
				mHolder.imgPopup = (ImageView) convertView
						.findViewById(R.id.item_fragment_square_imgPopup);
				mHolder.square_item_horizontalscrolview = (HorizontalScrollView) convertView
						.findViewById(R.id.square_item_horizontalscrolview);
				convertView.setTag(mHolder);

			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			// Keeps these clickable text views from taking focus, so that the list row itself can
			// still be clicked.
			mHolder.item_fragment_square_textView_content.setFocusable(false);
			mHolder.item_fragment_square_textView_source.setFocusable(false);
			String temp = null;

			int voteType = Integer.parseInt(list.get(position).getmVoteType());

			String source = list.get(position).getmUsername();
			String what = list.get(position).getmVoteTitle();
			final String content = list.get(position).getmVoteContent();
			String starttime = Util.getStandardDate(list.get(position)
					.getmStartTime());
			String stoptime = Util.getAppointmentTime(list.get(position)
					.getmEndtime());
			String participation = list.get(position).getmPartakecount();
			int collect = list.get(position).getmFavoritecount();
			int share = list.get(position).getmSharecount();
			// Rebuilds the shared lablePopup for every bind, so it ends up holding the counts of
			// the last card bound. The menu button rebuilds it for its own card before showing it.
			initLablePopup(collect, share);
			final String voteId = list.get(position).getmVoteId();
			boolean anonymous = list.get(position).ismAnonymous();

			Log.e("打印是否匿名-------------------------------------------------",
					anonymous + "");
			// Vote type chooses the action text and type icon: 0 plain, 1 secret, 2 god, 3
			// stranger. For types 1 and 2 the text depends on whether the card's userId is the
			// current user. Any other value leaves temp null.
			switch (voteType) {
			case 0:
				temp = "发起了一个投票";
				mHolder.item_fragment_square_imageView_type
						.setImageBitmap(null);
				break;
			case 1:
				if (userId == list.get(position).getUserId()) {
					temp = "发起了一个蜜投";
				} else {
					temp = "向你发起了一个蜜投";
				}
				mHolder.item_fragment_square_imageView_type
						.setImageResource(R.drawable.ic_secret);
				break;
			case 2:

				if (userId == list.get(position).getUserId()) {
					temp = "发起了一个问上帝投票";
				} else {
					temp = "发起的问上帝选中你啦";
				}
				mHolder.item_fragment_square_imageView_type
						.setImageResource(R.drawable.ic_god);
				break;
			case 3:
				temp = "发起了一个陌生人投票";
				mHolder.item_fragment_square_imageView_type
						.setImageResource(R.drawable.ic_stranger);
				break;
			default:
				break;

			}

			mHolder.item_fragment_square_textView_what.setText(temp);

			// Anonymous votes show a fixed name and avatar and disable both views. Disabled views
			// do not deliver clicks, so listeners set on a recycled row do not fire.
			if (anonymous) {
				mHolder.item_fragment_square_textView_source.setText("匿名");
				mHolder.item_fragment_square_textView_source.setEnabled(false);
				mHolder.item_fragment_square_imageView_picture
						.setImageResource(R.drawable.head_anonymous);
				mHolder.item_fragment_square_imageView_picture
						.setEnabled(false);
			} else {
				mHolder.item_fragment_square_textView_source.setEnabled(true);
				mHolder.item_fragment_square_imageView_picture.setEnabled(true);
				mHolder.item_fragment_square_textView_source.setText(source);

				mHolder.item_fragment_square_textView_source
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Sponsor type 2 opens the organisation page with orgId. Types 1
								// and 3 open PassBallotFirActivity with friendId. Any other value
								// does nothing. The new-task flag lets mContext start an activity
								// even when it is not an Activity context.
								if (Integer.parseInt(list.get(position)
										.getmSponsorType()) == 2) {
									Intent it = new Intent();
									it.setClass(mContext,
											OrgDetailsActivity.class);
									it.putExtra("orgId", list.get(position)
											.getUserId());
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(it);
								} else if (Integer.parseInt(list.get(position)
										.getmSponsorType()) == 1) {
									Intent it = new Intent();
									it.setClass(mContext,
											PassBallotFirActivity.class);
									it.putExtra("friendId", list.get(position)
											.getUserId());
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(it);
								} else if (Integer.parseInt(list.get(position)
										.getmSponsorType()) == 3) {
									Intent it = new Intent();
									it.setClass(mContext,
											PassBallotFirActivity.class);
									it.putExtra("friendId", list.get(position)
											.getUserId());
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(it);
								}

							}
						});

				mHolder.item_fragment_square_imageView_picture
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Integer.parseInt(list.get(position)
										.getmSponsorType()) == 2) {
									Intent it = new Intent();
									it.setClass(mContext,
											OrgDetailsActivity.class);
									it.putExtra("orgId", list.get(position)
											.getUserId());
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(it);
								} else if (Integer.parseInt(list.get(position)
										.getmSponsorType()) == 1) {
									Intent it = new Intent();
									it.setClass(mContext,
											PassBallotFirActivity.class);
									it.putExtra("friendId", list.get(position)
											.getUserId());
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(it);
								} else if (Integer.parseInt(list.get(position)
										.getmSponsorType()) == 3) {
									Intent it = new Intent();
									it.setClass(mContext,
											PassBallotFirActivity.class);
									it.putExtra("friendId", list.get(position)
											.getUserId());
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(it);
								}

							}
						});
				// Loads the avatar at 100x100 from the media endpoint by file name. The default
				// head image is used when the name is empty or the bitmap comes back null.
				if (!Util.isEmpty(list.get(position).getmHeadPortrait())) {
					bitmapAsnycLoader
							.getBitmap1(
									context,
									mHolder.item_fragment_square_imageView_picture,
									Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
											+ list.get(position)
													.getmHeadPortrait(), 100,
									100, new BitmapAsnycLoader.ImageCallBack() {

										@Override
										public void imageLoad(
												ImageView imageView, Bitmap bitmap) {
											if (bitmap != null) {
												imageView
														.setImageBitmap(bitmap);
											} else {
												imageView
														.setImageResource(R.drawable.square_head_bg);
											}
										}
									});

				} else {
					mHolder.item_fragment_square_imageView_picture
							.setImageResource(R.drawable.square_head_bg);
				}

			}

			// Content is treated as HTML; LinkMovementMethod makes links inside it clickable, and
			// a tap elsewhere opens the vote details.
			CharSequence charSequence = Html.fromHtml(content);
			mHolder.item_fragment_square_textView_content.setText(charSequence);

			mHolder.item_fragment_square_textView_content
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onItemClicks(position);
						}
					});

			mHolder.item_fragment_square_textView_content
					.setMovementMethod(LinkMovementMethod.getInstance());

			mHolder.item_fragment_square_textView_starttime
					.setText(starttime);
			mHolder.item_fragment_square_textView_stoptime.setText(stoptime);
			mHolder.item_fragment_square_textView_participation
					.setText(participation + "人参与");


			final List<SquareMedia> mediaLst = list.get(position).getmMediaList();
			// The media grid and its scroll container are shown only when the card has at least
			// one media item.
			if (mediaLst != null && !"null".equals(mediaLst)
					&& !"".equals(mediaLst) && mediaLst.size() > 0) {

				mHolder.item_fragment_square_linearlayout_contentimageview
						.setVisibility(View.VISIBLE);
				mHolder.square_item_horizontalscrolview
						.setVisibility(View.VISIBLE);
			} else {
				mHolder.item_fragment_square_linearlayout_contentimageview
						.setVisibility(View.GONE);
				mHolder.square_item_horizontalscrolview
						.setVisibility(View.GONE);
			}

			// A new gallery adapter is set on every bind, even when the grid is hidden.
			MyGalleryAdapter adapter = new MyGalleryAdapter(
					getActivity(),
					mediaLst,
					mHolder.item_fragment_square_linearlayout_contentimageview);
			mHolder.item_fragment_square_linearlayout_contentimageview
					.setAdapter(adapter);

			// The menu rebuilds the popup with this card's current favourite and share counts. Its
			// item 0 favourites the vote and item 1 opens sharing.
			mHolder.imgPopup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int collect = list.get(position).getmFavoritecount();
					int share = list.get(position).getmSharecount();
					initLablePopup(collect, share);

					lablePopup
							.setAnimationStyle(R.style.cricleBottomAnimation);

					lablePopup.show(v);
					lablePopup
							.setItemOnClickListener(new LablePopup.OnItemOnClickListener() {

								@Override
								public void onItemClick(LableAnmiItem item,
										int position) {
									switch (position) {
									case 0:
										new CollectAsyncTask(voteId).execute();
										break;

									case 1:

										showShare(mediaLst,voteId,content);

										break;
									default:
										break;
									}
								}

							});
				}

			});
			return convertView;
		}

		class ViewHolder {
			private TextView item_fragment_square_textView_source;
			private TextView item_fragment_square_textView_what;
			private TextView item_fragment_square_textView_content;
			private TextView item_fragment_square_textView_starttime;
			private TextView item_fragment_square_textView_stoptime;
			private TextView item_fragment_square_textView_participation;
			private GridView item_fragment_square_linearlayout_contentimageview;
			private CircularImage item_fragment_square_imageView_picture;
			private ImageView item_fragment_square_imageView_type;
			private ImageView imgPopup;
			private HorizontalScrollView square_item_horizontalscrolview;

		}
		
		/**
		 * Builds a 200 by 40 dp popup with two actions labelled with the favourite count and the
		 * share count.
		 */
		private void initLablePopup(int collect,int share) {
			lablePopup = new LablePopup(getActivity(),
					LableUtil.dip2px(getActivity(), 200),
					LableUtil.dip2px(getActivity(), 40));

			
			lablePopup.addAction(new LableAnmiItem(getActivity(), "  "+collect+" 收藏",
					R.drawable.ic_star));
			lablePopup
					.addAction(new LableAnmiItem(getActivity(), "  "+share+" 分享",
							R.drawable.ic_share));
		}

		/**
		 * Opens the share UI with links to the vote's web detail page for this userId and voteId.
		 * Outcomes are reported through handler codes 4 (error), 3 (cancel) and 2 (server record
		 * of a completed share).
		 */
		private void showShare(List<SquareMedia> listmap, final String voteId,String content) {
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			oks.setTitle("Hi帮分享");
			oks.setTitleUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/detail?userId="+userId+"&id="+voteId);

			oks.setText(content);

			oks.setImagePath("");
			oks.setImageUrl(Urlhelp.HOST_NAME_APP_NAME + "mobile/images/logo512.png");

			oks.setUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/detail?userId="+userId+"&id="+voteId);

			oks.setComment("我是测试评论文本");

			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/detail?userId="+userId+"&id="+voteId);

			oks.setSilent(false);
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			oks.setCallback(new PlatformActionListener() {

				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					HNZLog.i("分享", "分享失败");
					Message msg = handler.obtainMessage();
					msg.what = 4;
					handler.sendMessage(msg);
				}

				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {

					HNZLog.i("分享", "分享成功");

					// After a completed share the server is told through a POST on a worker
					// thread, provided a network is connected; otherwise only a toast is shown.
					if (NetworkHelper.isNetworkConnected(getActivity())) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								// Message 0 matches no case in handler, so it is dropped.
								handler.sendEmptyMessage(0);

								String voteUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
										+ voteId + "/share";

								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("userId",
										userId + ""));
								params.add(new BasicNameValuePair("topicId",
										voteId));
								params.add(new BasicNameValuePair(
										"shareContent", "1"));
								params.add(new BasicNameValuePair(
										"shareDate", System
												.currentTimeMillis() + ""));
								params.add(new BasicNameValuePair(
										"description", ""));
								// The parsed result, or null when the POST returns nothing, is
								// passed on as message 2.
								String jsonString = HttpClientHelper.postUrl(
										voteUrl, params, getActivity());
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
						Toast.makeText(getActivity(),
								R.string.search_networkexception,
								Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onCancel(Platform arg0, int arg1) {
					HNZLog.i("分享", "分享取消");
					Message msg = handler.obtainMessage();
					msg.what = 3;
					handler.sendMessage(msg);

				}
			});
			
			oks.show(context);
		}
		 /**
		  * Favourites one vote with a POST and maps the outcome to 1 (code 2000), 3 (status 6001)
		  * or 2 (anything else). Any exception, including one from parsing a null response, also
		  * gives 2.
		  */
		 class CollectAsyncTask extends AsyncTask<Object, Integer, Integer> {

		  private String voteId;

		  public CollectAsyncTask(String voteId) {
		   this.voteId = voteId;
		  }

		  @Override
		  protected Integer doInBackground(Object... params) {

		   Integer integer = null;
		   try {
		    List<NameValuePair> paramsValue = new ArrayList<NameValuePair>();
		    paramsValue.add(new BasicNameValuePair("userId", userId + ""));
		    String re = HttpClientHelper
		      .postUrl(
		        Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
		          + voteId + "/favorite",
		        paramsValue, getActivity());
		    RequstResult mapResult = JsonHelper.jsonUpload(re);
		    HNZLog.i("re", mapResult.toString());
		    if (mapResult.getCode() == 2000) {

		     integer = 1;

		    } else if (mapResult.getStatus() == 6001) {
		     integer = 3;
		    } else {
		     integer = 2;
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
		   switch (result) {
		   case 1:
		    Toast.makeText(getActivity(), "收藏成功", 2000).show();

		    // On success the first card with the same vote id has its favourite count raised by
		    // one locally, so the list shows the new count without a refetch.
		    for (int i = 0; i < list.size(); i++) {
		     if (list.get(i).getmVoteId().equals(voteId)) {
		      list.get(i).setmFavoritecount(
		        list.get(i).getmFavoritecount() + 1);
		      notifyDataSetChanged();

		      break;
		     }
		    }

		    break;
		   case 2:
		    Toast.makeText(getActivity(), "收藏失败", 2000).show();
		    HNZLog.i("收藏失败", result + "  ");
		    break;
		   case 3:
		    Toast.makeText(getActivity(), "已收藏", 2000).show();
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

		BitmapAsnycLoader bitmapAsnycLoader;

	}

	/**
	 * Rows of the filter dialog. Each row's check-box view is stored at its index in
	 * dialog_imaImageView, and row `positions` is drawn checked.
	 */
	class dialogBaseAdapters extends BaseAdapter {
		private Context context;
		private String[] array;
		private int positions;

		public dialogBaseAdapters(Context context, String[] array, int positions) {
			this.context = context;
			this.array = array;
			this.positions = positions;
		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_dialog_fragment_square, null, true);
				mHolder.item_dialog_imageView = (ImageView) convertView
						.findViewById(R.id.item_dialog_imageView);
				mHolder.item_dialog_textView = (TextView) convertView
						.findViewById(R.id.item_dialog_textView);
				mHolder.item_dialog_under = (TextView) convertView
						.findViewById(R.id.item_dialog_under);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			mHolder.item_dialog_textView.setText(array[position]);
			mHolder.item_dialog_imageView
					.setImageResource(R.drawable.ic_check_box);
			dialog_imaImageView[position] = mHolder.item_dialog_imageView;
			if (position == positions) {
				dialog_imaImageView[positions]
						.setImageResource(R.drawable.ic_check_box_select);
			}
			// Every row except the last shows its divider; the last keeps whatever visibility the
			// layout gives it.
			if (position < array.length - 1) {
				mHolder.item_dialog_under.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			private ImageView item_dialog_imageView;
			private TextView item_dialog_textView;
			private TextView item_dialog_under;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		Log.e("该Fragment是否被销毁", "被销毁");
		super.onDestroyView();
	}

	/**
	 * Stores the screen width in pixels for dialog sizing.
	 */
	public void getScreenWH() {
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);

		int stutasHeight = frame.top;

		mWidth = metric.widthPixels;

	}

	/**
	 * Marks the vote with this id (compared case-insensitively; the last match wins) as joined and
	 * redraws. A later click on it then passes partake 0. Ids not in the list are ignored.
	 */
	@Override
	public void onPassZrcListView(boolean iscallBack, String voteId) {

		isCallBack = iscallBack;

		isSection = -1;
		for (int i = 0; i < squareContents.size(); i++) {
			if (voteId.equalsIgnoreCase(squareContents.get(i).getmVoteId())) {
				isSection = i;
			}
		}
		if (isSection >= 0) {
			squareContents.get(isSection).setmParTake(true);
			baseAdapters.updateDataForRefresh(squareContents);
		}
		Log.d("打印回调的参数------------------------------------------------------",
				"position" + iscallBack + "voteId:" + voteId + "dataType"
						+ dataType);

	}

	@Override
	public void onStart() {

		Log.e("HJJ", "ArrayListFragment **** onStart...");
		super.onStart();
	}

	/**
	 * Requests both reminder lists again on every resume, in the same order as onCreateView, so
	 * type 0 replaces the list before type 2 appends to it.
	 */
	@Override
	public void onResume() {
		HNZLog.i("HJJxxxxxx", "ArrayListFragment **** onResume...");
		super.onResume();
		
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			
			String mNotSquareUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/list?pageNo=1&pageSize=1000&userId="+userId;
			new MySquareReceTask(getActivity(), 0).execute(mNotSquareUrl);
			
			String mNotSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/comment/list?pageNo=1&pageSize=100&userId="+userId;
			new MySquareReceTask(getActivity(), 2).execute(mNotSquareCommUrl);
		}
	}

	@Override
	public void onPause() {
		Log.e("HJJ", "ArrayListFragment **** onPause...");
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.e("HJJ", "ArrayListFragment **** onStop...");
		super.onStop();
	}

	@Override
	public void onDetach() {
		Log.e("HJJ", "ArrayListFragment **** onDetach...");
		super.onDetach();
	}

	/**
	 * Public entry point that reloads page 1 of the current feed.
	 */
	public void onRefresh() {

		HNZLog.i("refresh=============", "refresh");

		refresh();

	}

}
