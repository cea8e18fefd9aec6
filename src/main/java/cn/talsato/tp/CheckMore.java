/*
 * Shows the participants of a vote as a two-column list under a header of option tabs, and can
 * turn the loaded participants into a chat group. onCreate reads the vote id, user id and option
 * lists from the launching Intent and builds the header; initListView then fires an initial
 * pull-to-refresh, which runs refresh(), and tapping a tab loads that option's users through
 * MyTask. Every load replaces ballotUsers and tempBallotUsers, and getData folds them into row
 * pairs for the adapter. Group creation runs in order: a chat-SDK public group on a background
 * thread, then GroupAsynctask posts the group to the server, then UsersAsynctask posts the members
 * and opens the chat screen.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.adapter.BallotListAdapter;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.BallotUserDoubleName;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.widget.FooterViewForGrid;
import cn.talsato.tp.widget.HeadViewForGrid;
import cn.talsato.tp.widget.LoadingDialog;
import cn.talsato.tp.widget.PtrFooterView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.exceptions.EaseMobException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看更多
 */
public class CheckMore extends Activity implements OnClickListener {

	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_SET_MODE = 2;
	private ImageView mImageView;
	private PullToRefreshListView zrcListView;
	private RequestQueue mRequestQueue;
	private List<BallotUser> ballotUsers;
	private List<BallotUserDoubleName> ballotUserDoubleNames = new ArrayList<BallotUserDoubleName>();
	private BallotListAdapter adapter;
	private ListView mCusListView;
	private BallotTitle ballotTitle;
	private List<String> options;
	private List<LinearLayout> linearLayouts;
	private List<ImageView> imageViews;
	private List<TextView> textViews;
	private String urlString;
	private HeadViewForGrid headViewForGrid;
	private FooterViewForGrid footerViewForGrid;
	private PtrFooterView ptrFooterView;
	private Handler handler;
	/**
	 * Mode reported by the pull-to-refresh view on the most recent refresh callback.
	 */
	private Mode CurrentMode;
	private SharedPreference mSpf;
	private LoadingDialog mProgressDialog;
	private String mUserName;
	private boolean isFirst = true;
	private String mUrlString;
	private int currPage;

	// 是否是下push刷新
	boolean isPullToEnd = false;
	private boolean isPullEndRefreshing = true;
	private boolean isAlwaysLoading = false;

	// 是否是第一次自动加载
	private boolean mIsFirst = true;

	private StringRequest mStringRequest;
	// 保存json返回的字符串
	private String jsonString;
	// 分页类
	private BallotPageSize mBallotPageSize;
	// 总页码
	private int mTotalPage = 0;
	// 当前页码
	private int mPageNum = 0;
	// 当前集合大小
	private int mPageSize = 0;
	private String judge;
	/**
	 * Maps a tab position to its data type; onCreate fills it with dataTypes[i] = i, so dataType
	 * is simply the selected tab index and 0 means the "全部" tab.
	 */
	private int[] dataTypes;
	private int dataType = 0;
	// 每个选项的当前页，最开始请求的时候为1
	private int[] mCurrPage;
	/**
	 * Dot drawables indexed by tab position in onClick; entry 0 is the plain dot used by the "全部"
	 * tab, and eleven entries cover at most eleven tabs.
	 */
	private int[] mBitmaps = { R.drawable.point_normal, R.drawable.point_a_yellow, R.drawable.point_b_orange,
			R.drawable.point_c_purple, R.drawable.point_d_blue, R.drawable.point_e_green, R.drawable.point_f_kermesinus,
			R.drawable.point_g_cyan, R.drawable.point_h_pink, R.drawable.point_i_buff, R.drawable.point_j_wathet };
	/**
	 * After onCreate, index 0 holds an empty placeholder so that optionsId.get(i) lines up with
	 * tab i in options.
	 */
	private List<String> optionsId;
	private String voteId;
	private int mUserId;
	private EMGroup emGroup;
	private Dialog mDialog;
	private String title_name;
	private String url;
	/**
	 * User count of the last load, taken before getData pads the list, so 5 returned users give
	 * size 5 even though the list then holds 6 entries.
	 */
	private int size;
	/**
	 * Refers to the same list object as ballotUsers after each load; group creation reads it and
	 * removes entries whose friend id is the empty string.
	 */
	private List<BallotUser> tempBallotUsers;
	private String usersUrl;
	/**
	 * Server-side group id read from the "data" field of the create-group response.
	 */
	private int groupId;
	private Dialog mGroupDialog;
	private ImageView checkmore_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballot_checkmore);
		// Must run before initListView, which shows mProgressDialog; showDialog only creates it.
		showDialog();
		mSpf = new SharedPreference(CheckMore.this);
		mUserName = mSpf.getAccountInfo();
		ballotUsers = new ArrayList<BallotUser>();
		// 转码
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());
		mRequestQueue = Volley.newRequestQueue(this);
		adapter = new BallotListAdapter(this, ballotUserDoubleNames);
		handler = new Handler();
		// With no "voteId" extra the id becomes the string "-1", which still goes into every
		// request URL.
		voteId = getIntent().getIntExtra("voteId", -1) + "";
		mUserId = getIntent().getIntExtra("userId", -1);
		Log.d("打印voteId", voteId);
		// judge == 1 means the Intent carries option names and ids. A "全部" tab with an empty id is
		// put in front, so options [A, B] become ["全部", A, B], optionsId becomes ["", idA, idB],
		// dataTypes [0, 1, 2] and mCurrPage has length 3.
		if (1 == getIntent().getIntExtra("judge", -1)) {
			options = getIntent().getStringArrayListExtra("options");
			optionsId = getIntent().getStringArrayListExtra("optionsId");
			optionsId.add(0, "");
			options.add(0, "全部");
			dataTypes = new int[options.size()];
			for (int i = 0; i < options.size(); i++) {
				dataTypes[i] = i;
				// The array is re-created on each pass, so it ends as a zeroed array sized to the
				// tab count.
				mCurrPage = new int[options.size()];
			}
		} else {
			// Without option extras there is a single "全部" tab, so dataTypes and mCurrPage have
			// length 1 and optionsId stays null.
			options = new ArrayList<String>();
			options.add("全部");
			dataTypes = new int[options.size()];
			for (int i = 0; i < options.size(); i++) {
				dataTypes[i] = i;
				mCurrPage = new int[options.size()];
			}
		}
		ballotTitle = (BallotTitle) getIntent().getExtras().getSerializable("ballotTitle");
		mImageView = (ImageView) findViewById(R.id.activity_ballot_checkmore_return);
		checkmore_add = (ImageView) findViewById(R.id.checkmore_add);
		checkmore_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GroupDialog();
			}
		});
		mImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		zrcListView = (PullToRefreshListView) findViewById(R.id.activity_ballot_checkmore_zrcListView);
		ptrFooterView = new PtrFooterView(this);
		mCusListView = zrcListView.getRefreshableView();

		// 投票数据的列表
		headViewForGrid = new HeadViewForGrid(this);
		footerViewForGrid = new FooterViewForGrid(this);

		// The header returns parallel lists of tab layouts, dot images and labels; onClick relies
		// on index i meaning the same tab in all three and in options.
		headViewForGrid.setAttribute(ballotTitle, options, getIntent().getIntExtra("judge", 0));
		linearLayouts = headViewForGrid.getLinearLayout();

		imageViews = headViewForGrid.getImageView();
		textViews = headViewForGrid.getTextView();
		// 给布局添加监听
		for (int i = 0; i < linearLayouts.size(); i++) {
			// setOnClickListener replaces any earlier listener, so registering the tabs again in
			// initListView does not produce double clicks.
			linearLayouts.get(i).setOnClickListener(this);
		}
		// 初始化数据
		initListView();
	}

	/**
	 * 加载数据
	 * */
	private void MyTask(String url) {
		// Loads one list for the selected tab and replaces the adapter contents; the progress
		// dialog is dismissed on both success and error.
		mProgressDialog.show();
		StringRequest stringRequest = new StringRequest(Method.GET, url, mUserName, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mProgressDialog.dismiss();
				if (response != null) {
					mBallotPageSize = JsonHelper.getBallotPageSize(response);
					// 总页码
					mTotalPage = mBallotPageSize.getmTotalPage();
					ballotUsers = JsonHelper.getBallotUsers(response);
					tempBallotUsers = ballotUsers;
					size = ballotUsers.size();
					Log.e("打印集合得长度***********************", ballotUsers.size() + "");
					// getData may append a blank user to ballotUsers itself, which is why size is
					// captured first.
					ballotUserDoubleNames = getData(ballotUsers);
					// 判断数据
					judgeData(mBallotPageSize, currPage, ballotUsers.size());
					adapter.updateDataForClear(ballotUserDoubleNames);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				mProgressDialog.dismiss();
				Toast.makeText(CheckMore.this, "网路异常", Toast.LENGTH_SHORT).show();
			}
		});
		// Eight-second timeout, one retry, backoff multiplier 1.0.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		stringRequest.setTag(this);
		mRequestQueue.add(stringRequest);
		mRequestQueue.start();
	}

	// 初始化数据
	private void initListView() {
		// A pull from either end ends up in refresh().
		zrcListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				CurrentMode = refreshView.getCurrentMode();
				refresh();
			}
		});
		// 判断网络，如果不可用提示
		if (NetworkHelper.isNetworkConnected(this)) {
			// The header is added before setAdapter, the order ListView requires on older Android
			// releases.
			mCusListView.addHeaderView(headViewForGrid);
			// 填充数据
			zrcListView.setAdapter(adapter);
			mProgressDialog.show();
			// Starts a refresh programmatically, which calls the listener above and performs the
			// first load; refresh() dismisses the dialog shown here through the mIsFirst check.
			zrcListView.setRefreshing(false);
		} else {
			Toast.makeText(CheckMore.this, "网络链接不可用", Toast.LENGTH_LONG).show();
		}
		// 给布局添加监听
		for (int i = 0; i < linearLayouts.size(); i++) {
			linearLayouts.get(i).setOnClickListener(this);
		}
	}

	// 手动刷新
	private void refresh() {
		Log.d("是否加载数据了", "进来了");
		if (NetworkHelper.isNetworkConnected(this)) {
			// With option tabs, every tab's page counter is zeroed and then tab 0 is set to 1. The
			// URL is always the unfiltered page 1, whichever tab is selected.
			if (1 == getIntent().getIntExtra("judge", -1)) {
				for (int i = 0; i < mCurrPage.length; i++) {
					mCurrPage[i] = 0;
				}
			}
			mCurrPage[0] = 1;
			urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + voteId
					+ "/partakeuser?pageSize=100000&pageNo=" + mCurrPage[0];
			mStringRequest = new StringRequest(Method.GET, urlString, mUserName, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					jsonString = response;
					ballotUsers = JsonHelper.getBallotUsers(jsonString);
					tempBallotUsers = ballotUsers;
					size = ballotUsers.size();
					mBallotPageSize = JsonHelper.getBallotPageSize(jsonString);
					ballotUserDoubleNames = getData(ballotUsers);
					if (1 == getIntent().getIntExtra("judge", 0)) {
						// Records mCurrPage[dataType], which is 0 when a tab other than "全部" is
						// selected, since only entry 0 was set to 1 above.
						judgeData(mBallotPageSize, mCurrPage[dataType], ballotUsers.size());
					} else {
						judgeData(mBallotPageSize, mCurrPage[0], ballotUsers.size());
					}
					adapter.updateData(ballotUserDoubleNames);
					zrcListView.onRefreshComplete();

					// The first completion, success or failure, dismisses the startup dialog;
					// later pulls leave the dialog alone.
					if (mIsFirst) {
						mProgressDialog.dismiss();
						mIsFirst = false;
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Toast.makeText(CheckMore.this, "网络异常", 500).show();
					zrcListView.onRefreshComplete();

					if (mIsFirst) {
						mProgressDialog.dismiss();
						mIsFirst = false;
					}
				}
			});
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
			mStringRequest.setTag(this);
			mRequestQueue.add(mStringRequest);
			mRequestQueue.start();
		} else {
			Toast.makeText(CheckMore.this, "网络异常", 500).show();
			zrcListView.onRefreshComplete();

			if (mIsFirst) {
				mProgressDialog.dismiss();
				mIsFirst = false;
			}
		}
	}

	/**
	 * 判断加载更多数据
	 * */
	public void judgeData(BallotPageSize ballotPageSize, int pageNum, int pageSize) {
		// Stores the pagination state only; loadMore compares mTotalPage with the current tab's
		// page counter.
		mTotalPage = ballotPageSize.getmTotalPage();
		mPageNum = pageNum;
		mPageSize = pageSize;
		Log.e("打印当前得页得长度，当前页页码，当前总页码", "页长度：" + mPageSize + "当前页页码：" + mPageNum + "总页码：" + mTotalPage);
	}

	// 加载数据
	private void loadMore() {
		// 判断网络，如果不可用提示
		if (NetworkHelper.isNetworkConnected(this)) {
			// Advances the counter of the selected tab and builds its URL. For example, dataType 2
			// with counter 1 becomes pageNo=2&optionId=optionsId.get(2); tab 0 omits optionId.
			if (1 == getIntent().getIntExtra("judge", -1)) {
				for (int i = 0; i < dataTypes.length; i++) {
					if (dataType == dataTypes[i]) {
						mCurrPage[i]++;
						if (dataType == 0) {
							urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + voteId
									+ "/partakeuser?pageSize=100000&pageNo=" + mCurrPage[i];
						} else {
							urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + voteId
									+ "/partakeuser?pageSize=100000&pageNo=" + mCurrPage[i] + "&optionId="
									+ optionsId.get(i);
						}
					}
				}
			} else {
				mCurrPage[0]++;
				urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + voteId
						+ "/partakeuser?pageSize=100000&pageNo=" + mCurrPage[0];
			}
			mStringRequest = new StringRequest(Method.GET, urlString, mUserName, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					jsonString = response;
					ballotUsers = JsonHelper.getBallotUsers(jsonString);
					mBallotPageSize = JsonHelper.getBallotPageSize(jsonString);
					if (1 == getIntent().getIntExtra("judge", 0)) {
						judgeData(mBallotPageSize, mCurrPage[dataType], ballotUsers.size());
					} else {
						judgeData(mBallotPageSize, mCurrPage[0], ballotUsers.size());
					}

					adapter.updateDataForAdd(ballotUserDoubleNames);

					// After a load-more, the list goes back to pull-from-start only and the
					// footer's load-more view is hidden.
					zrcListView.setMode(Mode.PULL_FROM_START);
					ptrFooterView.isShowLoadMore(false, false);
					isPullEndRefreshing = true;

					// Ends the refresh indicator while the tab's counter has not gone past the
					// server's total page count.
					if (mCurrPage[dataType] <= mTotalPage) {
						zrcListView.onRefreshComplete();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Toast.makeText(CheckMore.this, "网络异常", 500).show();
					zrcListView.onRefreshComplete();
				}
			});
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
			mStringRequest.setTag(this);
			mRequestQueue.add(mStringRequest);
			mRequestQueue.start();
		} else {
			Toast.makeText(CheckMore.this, "网络异常", 500).show();
			zrcListView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		// Compares the clicked view's tag with each tab's tag, so every tab layout needs a
		// non-null tag. The matching tab gets its colored dot and highlight, the others are reset
		// to grey, and every tab's page counter goes back to 1.
		for (int i = 0; i < linearLayouts.size(); i++) {
			if (v.getTag().equals(linearLayouts.get(i).getTag())) {
				linearLayouts.get(i).setBackgroundResource(R.drawable.check_options_bg);
				imageViews.get(i).setBackgroundResource(mBitmaps[i]);
				textViews.get(i).setTextColor(Color.parseColor("#FF6A51"));
				dataType = dataTypes[i];
				// 更改数据地址
				if (v.getTag().equals("全部")) {
					urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + voteId
							+ "/partakeuser?pageSize=100000&pageNo=" + currPage;
				} else {
					urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + voteId
							+ "/partakeuser?pageSize=100000&pageNo=" + currPage + "&optionId=" + optionsId.get(i);
				}
				Log.d("打印地址", urlString + ":" + dataType);
			} else {
				linearLayouts.get(i).setBackgroundColor(Color.WHITE);
				imageViews.get(i).setBackgroundResource(R.drawable.point_normal);
				textViews.get(i).setTextColor(Color.rgb(194, 194, 194));
			}
			// 重置当前页为第一页
			mCurrPage[i] = 1;
		}
		// 加载数据
		if (NetworkHelper.isNetworkConnected(this)) {
			// If no tab tag matched, urlString keeps whatever URL was built last.
			MyTask(urlString);
		} else {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获得填空listView的数据
	 */
	public List<BallotUserDoubleName> getData(List<BallotUser> ballotUsers) {
		// Pairs users two per row. An odd count first appends a user with an empty nickname to the
		// caller's list, so [a, b, c] becomes rows (a, b) and (c, blank); an empty list gives no
		// rows.
		List<BallotUserDoubleName> ballotUserDoubleNames = new ArrayList<BallotUserDoubleName>();
		if (ballotUsers.size() % 2 != 0) {
			BallotUser ballotUser = new BallotUser();
			ballotUser.setmNickName("");
			ballotUsers.add(ballotUser);
		}
		for (int i = 0; i < ballotUsers.size(); i += 2) {
			BallotUserDoubleName ballotUserDoubleName = new BallotUserDoubleName();
			ballotUserDoubleName.setmLeftFriendId(ballotUsers.get(i).getmFriendId());
			ballotUserDoubleName.setmRightFriendId(ballotUsers.get(i + 1).getmFriendId());
			ballotUserDoubleName.setmLeftName(ballotUsers.get(i).getmNickName());
			ballotUserDoubleName.setmRightName(ballotUsers.get(i + 1).getmNickName());
			ballotUserDoubleNames.add(ballotUserDoubleName);
		}
		return ballotUserDoubleNames;
	}

	@Override
	protected void onDestroy() {
		// cancelAll(this) cancels only requests tagged with this activity; the list requests set
		// that tag, while the group requests do not.
		super.onDestroy();
		mRequestQueue.cancelAll(this);
	}

	public void showDialog() {
		// The dialog is created here but not shown; it cannot be cancelled by back or outside
		// touches, so it stays up until code dismisses it.
		mProgressDialog = new LoadingDialog(this, "正在加载...", R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	public void GroupDialog() {
		// The dialog is sized to 80% of the screen width, for example 864 px on a 1080 px screen.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		Log.v("==  宽。", metric.widthPixels + "");

		mGroupDialog = new Dialog(this, R.style.dialog);

		// The window's size and content are set after show().
		mGroupDialog.show();
		mGroupDialog.getWindow().setLayout((int) (metric.widthPixels * 0.8), LayoutParams.WRAP_CONTENT);
		mGroupDialog.getWindow().setContentView(R.layout.addgroupnamedialog);
		final EditText add_grouanme_editText = (EditText) mGroupDialog.findViewById(R.id.add_grouanme_editText);
		TextView add_grouanme_textview_no = (TextView) mGroupDialog.findViewById(R.id.add_grouanme_textview_no);
		TextView add_grouanme_textview_ok = (TextView) mGroupDialog.findViewById(R.id.add_grouanme_textview_ok);
		add_grouanme_textview_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				title_name = add_grouanme_editText.getText().toString();
				// All spaces are removed first, so a name made only of spaces is rejected as
				// empty.
				title_name = title_name.replaceAll(" ", "");
				if (!"".equals(title_name)) {
					mGroupDialog.dismiss();
					mProgressDialog.show();
					// createPublicGroup is called directly and returns the group, so this work
					// runs off the UI thread; every UI update from here goes through
					// runOnUiThread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (tempBallotUsers != null && tempBallotUsers.size() > 0) {
								Iterator<BallotUser> it = tempBallotUsers.iterator();
								while (it.hasNext()) {
									BallotUser b = it.next();
									if ("".equals(b.getmFriendId())) {
										it.remove();
									}
								}
                            try{
								// The array is sized to the list after removal, and the loop is
								// also bounded by size, the count before padding, so it stops at
								// whichever is smaller.
								final String strs[] = new String[tempBallotUsers.size()];
								for (int i = 0; i < size && i < strs.length; i++) {
									strs[i] = tempBallotUsers.get(i).getmFriendId() + "";
									Log.e("打印集合中得ID**************", strs[i]);
								}
								Log.e("打印该选项的集合长度将", strs.length + "==" + strs.toString());

								emGroup = EMGroupManager.getInstance().createPublicGroup(title_name, "", strs, true,
                                        2000);
                            }catch (final EaseMobException e){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        Toast.makeText(CheckMore.this,"创建群组失败:"+e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                                    }
                                });
                                // After a failed SDK call, the server calls below are skipped.
                                return;
                            }
								Log.e("打印该选项的集合长度将", "执行了没？");
								try {
									// The group name is URL-encoded as UTF-8, and the new SDK
									// group id is passed as huanxinId.
									url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + mUserId
											+ "/create?tradeId=1&description=&groupName="
											+ URLEncoder.encode(title_name, "utf-8").toString() + "&" + "huanxinId="
											+ emGroup.getGroupId();
								} catch (UnsupportedEncodingException e3) {
									e3.printStackTrace();
								}
								System.out.println("++++++++" + url);
								// Called from the background thread; Volley accepts requests from
								// any thread and delivers callbacks on the main thread.
								GroupAsynctask(url);
							} else {
								// Reached when nothing has been loaded yet or the last load
								// returned no users.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mProgressDialog.dismiss();
										Toast.makeText(CheckMore.this, "没有选择好友！", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}).start();
				} else {
					Toast.makeText(CheckMore.this, "群组名称不能为空！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		add_grouanme_textview_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mGroupDialog.dismiss();
			}
		});
	}

	// 请求网络创建一个群 成功返回一串code
	public void GroupAsynctask(final String url) {
		// Posts the new group. When relateResult gives 2000, it reads the server group id and
		// builds the member URL, then posts the members; any other result or a JSON error
		// dismisses the dialog and reports failure.
		mStringRequest = new StringRequest(Method.POST, url, mUserName, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					if (relateResult(response) == 2000) {
						groupId = getGroupId(response);
						// 通过id和MyID去添加组内成员
						int ids[] = new int[tempBallotUsers.size()];
						String strs[] = new String[tempBallotUsers.size()];
						List<String> group_ids = new ArrayList<String>();
						String str = "";
						for (int i = 0; i < ids.length; i++) {
							// Integer.parseInt requires every remaining friend id to be numeric.
							ids[i] = Integer.parseInt(tempBallotUsers.get(i).getmFriendId());
							strs[i] = tempBallotUsers.get(i).getmFriendId() + "";
							group_ids.add(tempBallotUsers.get(i).getmFriendId() + "");
						}
						for (int i = 0; i < ids.length; i++) {
							str += ids[i] + ",";
							Log.d("str", str);
						}
						// Drops the trailing comma and appends the current user. For example,
						// friends 7 and 9 with mUserId 3 give "7,9,3" and friendUserId=[7,9,3].
						str = str.substring(0, str.length() - 1);
						// 把自己也选中在去
						str += "," + mUserId;
						// UsersAsynctask reads this field rather than its argument, so it must be
						// set before that call.
						usersUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + groupId + "/adduser?userId="
								+ mUserId + "&" + "friendUserId=[" + str + "]";
						System.out.println(usersUrl);
						// 上传组内成员请求
						UsersAsynctask(group_ids);
					} else {
						mProgressDialog.dismiss();
						Toast.makeText(CheckMore.this, "创建失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mProgressDialog.dismiss();
					Toast.makeText(CheckMore.this, "创建失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				mProgressDialog.dismiss();
				Toast.makeText(CheckMore.this, "创建失败", 100).show();
			}
		});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
		mRequestQueue.add(mStringRequest); // 请求队列中添加请求，即发送请求
	}

	// 上传组内成员信息
	public void UsersAsynctask(final List<String> group_ids) {
		// On a 2000 result, opens ChatActivity in chatType 2 with the SDK group id and finishes
		// this screen. Any other result only dismisses the dialog.
		mStringRequest = new StringRequest(Method.POST, usersUrl, mUserName, new Response.Listener<String>() {
			public void onResponse(String response) {
				mProgressDialog.dismiss();
				try {
					if (relateResult(response) == 2000) {
						Log.d("GROUP_ADD", "OK");
						Intent intent = new Intent(CheckMore.this, ChatActivity.class);
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", emGroup.getGroupId());
						startActivityForResult(intent, 0);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError volleyError) {
				mProgressDialog.dismiss();
				Toast.makeText(CheckMore.this, "创建失败", 100).show();
			}
		});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		mRequestQueue.add(mStringRequest); // 请求队列中添加请求，即发送请求
	}

	/**
	 * Returns status.status when status.code equals 2000 and 0 otherwise. For example,
	 * {"status":{"code":2000,"status":2000}} gives 2000, while code 4000 or a missing "status"
	 * gives 0. A malformed body, or a missing inner "status" when code is 2000, throws
	 * JSONException.
	 */
	public int relateResult(String str) throws JSONException {
		if (str != null && !str.equals("")) {
			JSONObject json = new JSONObject(str);
			if (json != null && !json.isNull("status")) {
				JSONObject status = json.getJSONObject("status");
				if (!status.isNull("code")) {
					if (status.getInt("code") == 2000) {
						return status.getInt("status");
					}
				} else {
					Log.e("json", "没有code这个value");
				}
			}
		} else {
			Log.e("json", "json数据为空");
		}
		return 0;
	}

	/**
	 * Reads the top-level integer "data". A null or empty body gives 0, and a missing or
	 * non-numeric field throws JSONException.
	 */
	public int getGroupId(String str) throws JSONException {
		int jsonValue = 0;
		if (str == null || str.equals("")) {
			Log.e("json", "json数据为空");
			return jsonValue;
		} else {
			final JSONObject json = new JSONObject(str);
			jsonValue = json.getInt("data");
			return jsonValue;
		}
	}
}
