/*
 * A screen where the user picks rows from either their published votes or their favorites and
 * deletes them on the server. The intent extra "Type" chooses the list and delete endpoints, and
 * fixes the page size in init. initListView wires pull-to-refresh and last-item paging, and the
 * pages arrive through refresh and loadMore. getList marks the first row of each month. Row clicks
 * and select-all keep the row maps' "isChecked"/"isDelete" flags and the index list mAllDataIndex
 * in step. The delete button drops the flagged rows locally and sends their voteIds to
 * HttpCollect_Delect; isOperation then tells the back key and close icon to ask ActivityCallBridge
 * to refresh the originating list.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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
import cn.talsato.tp.adapter.MyAdapter;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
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
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class DelectActivityNew extends Activity implements View.OnClickListener {

	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_SET_MODE = 2;
	private ImageView tongs_dele_break;
	private Button mAll_select_btn;	
	private TextView mDelect_btn,mNumber,default_TextView;
	private PullToRefreshListView mListView;
	private ListView mCusListView;
	 /**
	  * Sorted with lc when a row is checked, but nothing in the shown code adds to it.
	  */
	 private List<Integer> listId;
	/**
	 * Rows currently shown; each map is keyed by fields such as "voteId", "startTime", "isChecked"
	 * and "isDelete", and positions in it are what mAllDataIndex refers to.
	 */
	private List<Map<String, Object>> list_collect;
	/**
	 * Holds the rows of the most recent loadMore page only; they are passed to the adapter, not
	 * appended to list_collect.
	 */
	private List<Map<String, Object>> cuslists = null;
	private String cusString;
	/**
	 * On message 1 it re-runs getList in TYPE_DOWN mode on list_collect and reattaches the
	 * adapter, so month headers are recomputed from scratch.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.d("LIST", "" + list_collect);
				mAdapter.setData(getList(list_collect, TYPE_DOWN));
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
		// 通过接口调用fragment的刷新页面接口。
		 mActivityCallBridge=ActivityCallBridge.getInstance();
		 mIntent=getIntent();
		 // Seeds the month list before any data arrives; getList reseeds it with the same value on
		 // every TYPE_DOWN pass.
		 monList.add("1000");
		 
		init();

	}

	/**
	 * Order matters here: the dialog must exist before HttpCollect_Delect calls show, and the URLs
	 * and pageSize must be set before initListView lets a refresh build request URLs.
	 */
	public void init() {
		showDialog();
		mRequestQueue = Volley.newRequestQueue(this);
		mSpf = new SharedPreference(this);
		
		mUserName = mSpf.getAccountInfo();
		// Every request below passes this string as its credential argument, so it is built once
		// here from the stored account info with the Basic scheme prefix.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());
		spf = this.getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		// Falls back to -1 when no user id has been stored, and that value then goes into every
		// list and delete URL as is.
		userId = spf.getInt("userId", -1);
		listId=new ArrayList<Integer>();
		mAll_select_btn = (Button) findViewById(R.id.delect_allselect);
		mAll_select_btn.setOnClickListener(this);
		mNumber=(TextView) findViewById(R.id.delect_number);
		tongs_dele_break=(ImageView) findViewById(R.id.tongs_dele_break);
		tongs_dele_break.setOnClickListener(this);
		mDelect_btn=(TextView) findViewById(R.id.delect_btn);
		
		mDelect_btn.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.textView_square_title);
		mListView = (PullToRefreshListView) findViewById(R.id.delect_zrcListView);
		ptrFooterView = new PtrFooterView(DelectActivityNew.this);
		mCusListView = mListView.getRefreshableView();
		mLoading_containers = (LinearLayout) findViewById(R.id.loading_containers);
		mListView.setFocusable(true);
		mCusListView.setDividerHeight(1);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//-1的原因mListview多了一个headView
				int pos=position-1;
				 Log.e(" 打印点击删除得时候得位置", ""+pos);
				// Rows without the checkbox view, such as the footer, are ignored so the index
				// math below never runs for them.
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.delect_checkBox);
				if (checkBox == null) {
					return;
				}
				// A click toggles the row: the checkbox, both flags in the row map and membership
				// of pos in mAllDataIndex change together, and the counter shows the list size,
				// e.g. checking rows 0 and 3 shows 2.
				if (checkBox.isChecked()) {					
					checkBox.setChecked(false);
					list_collect.get(pos).put("isChecked", false);
					list_collect.get(pos).put("isDelete", false);
					// indexOf finds where pos sits in the list, and that slot is removed, so the
					// call drops the stored value rather than the element at index pos.
					mAllDataIndex.remove(mAllDataIndex.indexOf(pos));
					mNumber.setText(mAllDataIndex.size()+"");
				}else {					
					checkBox.setChecked(true);
					list_collect.get(pos).put("isChecked", true);
					list_collect.get(pos).put("isDelete", true);
					mAllDataIndex.add(pos);
					mNumber.setText(mAllDataIndex.size()+"");
				}
				for (int i = 0; i < mAllDataIndex.size(); i++) {
					Log.e("打印点击之后选中集合种得数据", ""+mAllDataIndex.get(i));
				}
				for (int i = 0; i < list_collect.size(); i++) {
					Log.e("打印当前界面所有数据得VoteId", ""+list_collect.get(i).get("voteId"));
				}
				 if (mAllDataIndex.size()!=0) {
					 //对集合进行排序
					 Collections.sort(listId, lc);
				}
				
			}
		});

		list_collect = new ArrayList<Map<String, Object>>();
		dbHelper = new MySQLiteOpenHelper(this);
		db = dbHelper.getWritableDatabase();
		mAdapter = new MyAdapter(this);
		//根据Type判断当前是投票界面发布的数据还是我的收藏界面
		if (mIntent.getIntExtra("Type", -1)==PUBLISH_TYPE) {
			url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/publish?";
			mDelect_url=Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/del?";
			mTitle.setText("投票删除");
			// Published votes use one 300-row page, while favorites page by 10; if Type is neither
			// 0 nor 1, both URLs stay empty.
			pageSize = 300;
		}else if (mIntent.getIntExtra("Type", -1)==COLLECT_TYPE){
			url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/favorite?";
			mDelect_url=Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/favorite?";
			pageSize = 10;
			mTitle.setText("收藏删除");
		}
		mAdapter.setData(list_collect);
		// The footer is added before setAdapter so the ListView wraps the adapter with it from the
		// start.
		mCusListView.addFooterView(ptrFooterView);
		mCusListView.setAdapter(mAdapter);
		default_TextView = (TextView) findViewById(R.id.default_title);
		// init ends by hooking the refresh and paging listeners; the first refresh response is
		// what hides the loading container.
		initListView();
		Log.d("LIST", ""+list_collect);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tongs_dele_break:
			//进行判断当前界面点击了删除操作
			if (isOperation) {  
				 Log.e("执行到了++++++++++++++++++++++++", "执行刷新方法");
				if (mIntent.getIntExtra("Type", -1)== PUBLISH_TYPE) {
					Log.e("执行到了++++++++++++++++++++++++", "投票刷新方法");

					mType=2;
					
					mActivityCallBridge.invokeZrcListviewMethodForBallot();	
				}else {
					mType=4;
					Log.e("执行到了++++++++++++++++++++++++", "收藏刷新方法");
					mActivityCallBridge.invokeZrcListviewMethodForCollect();
				}
				
			}
			DelectActivityNew.this.finish();
			break;
		case R.id.delect_btn:
			Log.e("是否进入方法体", "进入了");
			// mAllDataIndex holds positions in list_collect, so the voteIds are read out first,
			// before flagged rows are removed and the positions shift.
			if (mAllDataIndex.size()>0) {
				  //一旦选中添加进mAllDataId，不能出现重复的
				mVoteIds=new int[mAllDataIndex.size()];
				for (int i = 0; i < mAllDataIndex.size(); i++) {
					mVoteIds[i]=(int) list_collect.get(mAllDataIndex.get(i)).get("voteId");					
				}
				//对数组进行集合，进行删除数据操作
				Iterator<Map<String, Object>> iter=list_collect.iterator();
				while (iter.hasNext()) {
					Map<String, Object> m=iter.next();
					Boolean bList=(Boolean) m.get("isDelete");
					if (bList) {
						iter.remove();
					}
				}
				for (int i = 0; i < list_collect.size(); i++) {
					Log.e("打印删除之后集合得VoteId", ""+list_collect.get(i).get("voteId"));
				}
				for (int i = 0; i < mVoteIds.length; i++) {
					Log.e("打印选中得voteId",""+mVoteIds[i]);
				}		
				// Only reached with at least one selection, which HttpCollect_Delect needs because
				// it strips a trailing comma from the id string.
				HttpCollect_Delect(mVoteIds);
				//数据删除
				isOperation=true;
			}else {
				Toast.makeText(this, "至少选择一条数据!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.delect_allselect:
			// count toggles select-all: at 0 every row is flagged and its index 0..n-1 recorded,
			// e.g. 4 rows shows 4, and at 1 all flags and indices are cleared.
			if (count==0) {
				mAllDataIndex.clear();
				for (int i = 0; i < list_collect.size(); i++) {
					list_collect.get(i).put("isChecked", true);
					list_collect.get(i).put("isDelete", true);
					mAllDataIndex.add(i);
				}
				mAdapter.updateDataForRefresh(list_collect);
				mNumber.setText(mAllDataIndex.size() + "");
				count = 1;
				 mAll_select_btn.setText("取消全选");
			} else if (count == 1) {
				mNumber.setText(0 + "");
				mAllDataIndex.clear();
				for (int i = 0; i < list_collect.size(); i++) {
					list_collect.get(i).put("isChecked", false);
					list_collect.get(i).put("isDelete", false);
				}
				mAdapter.updateDataForRefresh(list_collect);
				count = 0;
				mAll_select_btn.setText("全选");
			}
			break;
		default:
			break;
		}

	}


	/**
	 * 加载数据需要的参数
	 */


	private StringRequest mStringRequest;
	private RequestQueue mRequestQueue;
	private MyAdapter mAdapter;

	private boolean isFirst = true;
	/**
	 * Read by onLastItemVisible but never changed in the shown code.
	 */
	boolean isPullToEnd = false;
	int count;
	/**
	 * Guard against overlapping loadMore calls: cleared when a page load starts, set again in each
	 * loadMore outcome or when the network is down.
	 */
	private boolean isPullEndRefreshing = true;

	private BallotPageSize mBallotPageSize;
	private String mUserName;
	private SharedPreference mSpf;
	private Intent mIntent;
	/**
	 * When true, the last-item handler loads more without checking page counts; the shown code
	 * never sets it.
	 */
	private boolean isAlwaysLoading = false;

	private PullToRefreshBase.Mode CurrentMode;
	/**
	 * These three are filled by judgeData after each response and decide in onLastItemVisible
	 * whether another page exists.
	 */
	private int mTotalPage = 0;
	private int mPageNum = 0;
	private int mPageSize = 0;
	private int mType; 
	private ActivityCallBridge mActivityCallBridge;

	/**
	 * Ids sent in the most recent delete request, rebuilt on every press of the delete button.
	 */
	private int[] mVoteIds;

	// 对ListView进行n的初始化操作
	private PtrFooterView ptrFooterView;
	private TextView mTitle;
	private LinearLayout mLoading_containers;
	private MySQLiteOpenHelper dbHelper = null;
	private SQLiteDatabase db = null;
	// 初始化的页码
	private int currPage = 1;
	private String url = "", mDelect_url="";
	private String urlString = "";
	private String jsonString = "";
	private boolean isFooter = true;
	/**
	 * Compares list entries for sorting; used only on listId.
	 */
	private ListComparator lc = new ListComparator();// ListView排序的比较器
	private LoadingDialog mProgressDialog;
	// 用于判断月份相同
	private boolean isHave;
	// 创建集合用于存储月份：
	private List<String> monList = new ArrayList<String>();
	//判断是否对数据进行删除操作
	private boolean isOperation=false;
	// 上拉加载更多和下拉刷新
	private int TYPE_NORMAL = 0, TYPE_UP = 1, TYPE_DOWN = 2;
	//来自哪个界面
	private int PUBLISH_TYPE=0;
	private int COLLECT_TYPE=1;
	private int ACTIVITY_TYPE=2;
	private int pageSize;
	SharedPreferences spf;
	private int userId;
	/**
	 * Positions in list_collect of the checked rows, added in click order and cleared after each
	 * refresh and each delete reply.
	 */
	private List<Integer> mAllDataIndex=new ArrayList<Integer>();

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// A pull-down remembers the mode, hides the load-more footer and reloads page 1.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				CurrentMode = refreshView.getCurrentMode();
				ptrFooterView.isShowLoadMore(false, false);
				refresh();
			}
		});
		// Called when the last row scrolls into view; this decides whether another page is
		// fetched.
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {

				Log.e("判断是否正在刷新--------------9999999999999999999999999",
						mListView.isRefreshing() + "当前是否加载完毕"
								+ isPullEndRefreshing);
				if (isAlwaysLoading) {

					Log.e("isAlwayLoading---------------------------------------------------------","进来了");


					// Loading is skipped while a pull refresh runs, and the pull mode is disabled
					// for the length of the load so the two never overlap.
					if (!mListView.isRefreshing()) {
						if (isPullEndRefreshing) {
							isPullEndRefreshing = false;
							mListView.setMode(PullToRefreshBase.Mode.DISABLED);// 把模式变为禁用
							ptrFooterView.isShowLoadMore(true, false);

							if (NetworkHelper
									.isNetworkConnected(DelectActivityNew.this)) {
								// 刷新数据
								loadMore();
							} else {// 网络不可用
								// 提示信息
								Toast.makeText(DelectActivityNew.this, "网络异常",
										500).show();
								ptrFooterView.isShowLoadMoreForGone(false);
								// 当无法加载数据时,应该恢复OnRefreshListener
								mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								isPullEndRefreshing = true;
							}

						}
					} else {
						ptrFooterView.isShowLoadMoreForGone(false);

					}

				} else {

					Log.e("NO------isAlwayLoading---------------------------------------------------------","进来了");

					// A page shorter than 10 rows is treated as the end, e.g. 7 rows returned
					// shows the bottom toast even if mTotalPage is larger.
					if (mPageSize<10) {
						Toast.makeText(DelectActivityNew.this, "已到列表底部!",
								500).show();
						ptrFooterView.isShowLoadMoreForGone(false);
					} else if (mPageNum< mTotalPage) {
						// 当前页码是否刷新
						if (!mListView.isRefreshing()) {
							// With 2 of 5 pages loaded, mPageNum 2 is below mTotalPage 5, so one
							// loadMore runs and the guard blocks repeats until it finishes.
							if (isPullEndRefreshing) {
								// 加载更多
								isPullEndRefreshing = false;
								mListView.setMode(PullToRefreshBase.Mode.DISABLED);// 把模式变为禁用
								ptrFooterView.isShowLoadMore(true, false);
								if (NetworkHelper
										.isNetworkConnected(DelectActivityNew.this)) {
									// 没用在刷新
									// 刷新数据
									loadMore();
								} else {// 网络不可用
									// 提示信息
									Toast.makeText(DelectActivityNew.this, "网络异常",
											500).show();
									ptrFooterView.isShowLoadMoreForGone(false);
									// 当无法加载数据时,应该恢复OnRefreshListener
									mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									isPullEndRefreshing = true;
								}

							}
						} else {// 刷新是否隐藏脚布局------这里代表正在刷新,无法获取更多数据
							ptrFooterView.isShowLoadMoreForGone(false);

						}

					} else {// 代表当前页码等于总页码---代表没有更多数据
						Toast.makeText(DelectActivityNew.this, "已到列表底部!", 500)
								.show();
						ptrFooterView.isShowLoadMoreForGone(false);
					}
				}
			}
		});
		// 禁用滚动，不让出现下拉和上拉
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);// 把模式变为禁用
		// The list starts in refreshing state with pull disabled; the first refresh response uses
		// isFirst to switch pull back on and hide the loading container.
		mListView.setRefreshing(false);
	}

	/**
	 * 下拉刷新
	 */

	private void refresh() {

		// Resets to page 1 and replaces the whole list, so existing selections are cleared in the
		// response and the counter goes back to 0.
		if (NetworkHelper.isNetworkConnected(this)) {
			
			// 每次刷新后都将当前页恢复为1
			currPage = 1;

			// 请求服务器数据
			String urlString = url + "pageNo=" + currPage + "&pageSize=" + pageSize
					+ "&userId=" + userId;
			Log.e("打印删除得数据得Url", urlString);
			// The first argument 0 is Volley's GET method code.
			mStringRequest = new StringRequest(0, urlString, mUserName,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.e("打印删除得数据得Url", response);
							// Only the first successful, failed or offline attempt hides the
							// loading container and enables pull-down; later ones skip this.
							if (isFirst) {
								mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
								isFirst = false;
							}
							jsonString = response;
							mAllDataIndex.clear();
							mNumber.setText(0 + "");
							// Published votes keep only rows with canBeDel true via
							// getNetWorkList, while favorites come from a different parser
							// unfiltered.
							if (mIntent.getIntExtra("Type", -1)==PUBLISH_TYPE) {
								Log.e("打印删除得数据得Url", "11111111111111111111");
								list_collect=getNetWorkList(JsonHelper.json_Parse_Vote_delect(jsonString));
							}else if (mIntent.getIntExtra("Type", -1)==COLLECT_TYPE){
								list_collect = JsonHelper.json_square_fabu(jsonString);
								Log.e("打印删除得数据得Url", "222222222222222");
							}							
							// Page totals come from the same JSON body, and judgeData records them
							// with the row count before rendering.
							mBallotPageSize = JsonHelper
									.getBallotPageSize(jsonString);
							Log.d("打印总页数", mBallotPageSize.getmTotalPage() + "");
							judgeData(mBallotPageSize, currPage,
									list_collect.size());
							 for (int i = 0; i < list_collect.size(); i++) {
					             Log.e("打印删除数据", ""+list_collect.get(i).get("voteTitle"));
					        }
							// TYPE_DOWN restarts month tracking, so the first row of each month in
							// the new list gets a header.
							mAdapter.updateDataForRefresh(getList(list_collect,
									TYPE_DOWN));
							mListView.onRefreshComplete();
							/**
							 * 添加无数据显示页面
							 */
							if (list_collect.size() == 0) {
								default_TextView.setVisibility(View.VISIBLE);
							} else {
								default_TextView.setVisibility(View.GONE);
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("打印删除得数据得Url", error.toString());
							if (isFirst) {
								mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
								isFirst = false;
								Toast.makeText(DelectActivityNew.this, "网络异常", 500)
										.show();
							} else {
								Toast.makeText(DelectActivityNew.this, "网络异常", 500)
										.show();
							}
							mListView.onRefreshComplete();
						}
					});
			// 8000 ms timeout, one retry, backoff multiplier 1.0.
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));  
			mStringRequest.setTag(urlString);
			mRequestQueue.add(mStringRequest);
			mRequestQueue.start();
		} else {
			if (isFirst) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				isFirst = false;
			}
			mListView.onRefreshComplete();
			Toast.makeText(this, "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(this);
		}
	}

	/**
	 * 上拉加载更多
	 */

	private void loadMore() {
		if (NetworkHelper.isNetworkConnected(this)) {
			// The page number advances before the request is sent, so the URL asks for the next
			// page.
			currPage++;
			
			// 请求服务器数据
			String urlString = url + "pageNo=" + currPage + "&pageSize=" + pageSize
					+ "&userId=" + userId;	
			
			mStringRequest = new StringRequest(0, urlString,mUserName,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							jsonString = response;			
							
							if (mIntent.getIntExtra("Type", -1)==PUBLISH_TYPE) {
								cuslists=getNetWorkList(JsonHelper.json_Parse_Vote_delect(jsonString));
							}else if (mIntent.getIntExtra("Type", -1)==COLLECT_TYPE){
								  cuslists = JsonHelper
										 .json_square_fabu(jsonString);
							}
							mBallotPageSize = JsonHelper
									.getBallotPageSize(jsonString);
							// The page size recorded here is the count of rows the page produced,
							// which the next last-item check compares with 10.
							judgeData(mBallotPageSize, currPage,
									cuslists.size());
							Log.d("tag", "进来了" + cuslists.size());
							// Success and error both re-enable pull, hide the footer and clear the
							// load guard, so paging can resume either way.
							mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMore(false, false);
							// 加载后记得将全局中是否加载完毕设置为true
							isPullEndRefreshing = true;
							//判断当前页面是否是最后一页
							if (mPageNum<=mTotalPage) {
								 // TYPE_UP keeps the months seen on earlier pages, so a month that
								 // continues from the previous page gets no second header.
								 mAdapter.updateDataForLoad(getList(cuslists, TYPE_UP));	 
							}
							   
							 for (int i = 0; i < list_collect.size(); i++) {
					                Log.e("打印当前界面所有数据得VoteId +++LoadMore", ""
					                        + list_collect.get(i).get("voteId"));
					            }
							mListView.onRefreshComplete();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							
							mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ptrFooterView.isShowLoadMoreForGone(false);
							isPullEndRefreshing = true;
							mListView.onRefreshComplete();
							Toast.makeText(DelectActivityNew.this,
									"网络异常", 500).show();
						}
					});
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));  
			mStringRequest.setTag(urlString);
			mRequestQueue.add(mStringRequest);			
		} else {
			mListView.onRefreshComplete();
			Toast.makeText(this, "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(this);
		}
	}

	/**
	 * 记录总页数、当前页码和数据集长度
	 * 
	 * @param ballotPageSize
	 * @param pageNum
	 *            来自刷新或者加载的页码
	 * @param pageSize
	 *            当前返回的数据集长度
	 */
	public void judgeData(BallotPageSize ballotPageSize, int pageNum,
			int pageSize) {
		
		// The total page count comes from the server, while the page number and row count are
		// whatever the caller passes in.
		mTotalPage = ballotPageSize.getmTotalPage();// 总页数
	
		mPageNum = pageNum;// 当前刷新或者加载的页码
		
		mPageSize = pageSize;// 数据集长度
		Log.e("打印当前得页得长度，当前页页码，当前总页码","页长度："+mPageSize+  "当前页页码："+ mPageNum +"总页码："+mTotalPage);
		
	}
	
	
	//从Activity界面得到数据请求网络进行删除
	public void HttpCollect_Delect(int[] arry){	
		 
		// Builds a comma list and strips the last comma, e.g. ids 12 and 15 give "12,15," then
		// "12,15", sent as voteIdList=[12,15]; an empty array would fail in substring.
		String str = "";
		for (int i = 0; i < arry.length; i++) {
			str += arry[i] + ",";
			Log.d("str", str);
		}
    	String ids = str.substring(0, str.length()-1);
    	Log.d("str", ids);
		// The voteId list travels in the query string of a DELETE request, with mDelect_url chosen
		// by Type in init.
		String url = mDelect_url
        		+"userId=" + userId + "&voteIdList=[" +ids + "]";
		
		// The dialog was built but not shown by showDialog in init; it is shown here and dismissed
		// in either response handler.
		mProgressDialog.show();
		Log.d("url_delect",url);
		mStringRequest =new StringRequest(Request.Method.DELETE, url, mUserName, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				mProgressDialog.dismiss();
				// Success and failure both set isOperation and re-render list_collect, which
				// already lacks the removed rows, so the calling list is refreshed on exit either
				// way.
				isOperation=true;
				mAdapter.updateDataForRefresh(getList(list_collect,
						TYPE_DOWN));
				//清空选中的下标
				mAllDataIndex.clear();
				Toast.makeText(DelectActivityNew.this, "删除成功！", 0).show();
				/**
				 * 添加无数据显示页面
				 */
				if (list_collect.size() == 0) {
					default_TextView.setVisibility(View.VISIBLE);
				} else {
					default_TextView.setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				isOperation=true;
				mAdapter.updateDataForRefresh(getList(list_collect,
						TYPE_DOWN));
				mAllDataIndex.clear();
				// Only the failure path resets the visible counter here; on success mAllDataIndex
				// is cleared but mNumber keeps its text.
				mNumber.setText(0 + "");
				Toast.makeText(DelectActivityNew.this, "删除失败！", 0).show();
				
			}
		});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));  
		mStringRequest.setTag(url);
		mRequestQueue.add(mStringRequest);
		
		
	}

	/*
	 * 对数据进行处理
	 */
public List<Map<String, Object>> getNetWorkList(List<Map<String, Object>> list) {
		
		
		// Keeps only rows whose "canBeDel" is true, e.g. flags true, false, true keep the first
		// and third rows in order.
		List<Map<String, Object>> filter_List = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < list.size(); i++) {

			Boolean boolValue = (Boolean) list.get(i).get("canBeDel");
			// 创建临时集合存放处理完服的数据
			if (boolValue) {
				filter_List.add(list.get(i));
			}

		}

		return filter_List;
	}


	
	
	// 用于遍历集合，得到想要的数据集合,并且给相应的item，添加相应的“月份”提示
	public List<Map<String, Object>> getList(List<Map<String, Object>> list,int type) {
		
		// A TYPE_DOWN pass starts month tracking over; any other type continues from the months
		// already recorded.
		if (type == TYPE_DOWN) {
			monList.clear();
			monList.add("1000");
		}
		
		// Each row's startTime is turned into a month string; the first row whose month is not yet
		// in monList gets "Month_title" set to "1" and its month added, e.g. months A, A, B mark
		// the first and third rows.
		if (list.size() >0) {
			for (int i = 0; i < list.size(); i++) {
				System.out.println(Util.getDateToString(list.get(i)
						.get("startTime").toString()));
				// isHave is a field, so it is reset to false right after use to stay clean for the
				// next row.
				for (int j = 0; j < monList.size(); j++) {
					if (monList.get(j).equals(
							Util.getDateToString(list.get(i).get("startTime")
									.toString()))) {
						// 说明集合里面含有这个时间
						isHave = true;
					}
					
					System.out.println(monList.size() + "+++++++++" + isHave);
				}
				if (isHave) {
					isHave = false;
				} else {
					// 如果不存在这个集合，就添加
					String Month = Util.getDateToString(list.get(i)
							.get("startTime").toString());
					monList.add(Month);
					list.get(i).put("Month_title", "1");
				}
			}
			
		}
		// The same list is returned with "Month_title" added in place; rows that don't start a
		// month are left without that key.
		return list;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued requests whose tag equals this activity.
		mRequestQueue.cancelAll(this);
	}
	
	// 按回退按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the close icon: reload the source list if a delete was
		// attempted, then finish, and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果返回键按下

			if (isOperation) {
				 Log.e("执行到了++++++++++++++++++++++++", "执行刷新方法");
				if (mIntent.getIntExtra("Type", -1)== PUBLISH_TYPE) {
					Log.e("执行到了++++++++++++++++++++++++", "投票刷新方法");

					mType=2;
					
					mActivityCallBridge.invokeZrcListviewMethodForBallot();	
				}else {
					mType=4;
					Log.e("执行到了++++++++++++++++++++++++", "收藏刷新方法");
					mActivityCallBridge.invokeZrcListviewMethodForCollect();
				}
			}
			DelectActivityNew.this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Builds a loading dialog that cannot be dismissed by back or outside touch; it is created
	 * here and shown only while a delete is in flight.
	 */
	public void showDialog() {
		mProgressDialog = new LoadingDialog(this, "正在加载...", R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}


}
