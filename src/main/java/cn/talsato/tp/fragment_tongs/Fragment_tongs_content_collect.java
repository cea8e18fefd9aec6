/*
 * Shows the user's favourited votes in a pull-to-refresh list. onCreateView first fills the
 * adapter from the local doudou_collect table; pull-down refresh then reloads page 1 from the
 * favourites service, and pull-up loading appends the next page. Both fetch on a background thread
 * and post their results back through the shared handler, so currPage, list_collect and
 * mBallotPageSize are written off the main thread and read on it. After each page, judgeData
 * decides whether pull-up loading stays enabled, and setFragmentData lets a caller swap in an
 * outside result set, with type 1 switching later pages to a search URL built from content. Row
 * taps open a detail screen chosen by voteStyle, and the row popup can start a share whose
 * completion posts a share record.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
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
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.fragment_friend.OrgDetailsActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.SquareMedia;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.widget.LableAnmiItem;
import cn.talsato.tp.widget.LablePopup;
import cn.talsato.tp.widget.LableUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class Fragment_tongs_content_collect extends Fragment {

	private ZrcListView listView_fragment_tongs_content;
	private LablePopup lablePopup;
	SharedPreferences spf;
	private String urlString = "";// 请求的URL
	/**
	 * Progress dialog built in onCreate. Handler message 0 shows it; messages 1 and 2 dismiss it,
	 * and refresh dismisses it directly when there is no network.
	 */
	private Dialog tDialog = null;
	// 声明数据库对象
	private MySQLiteOpenHelper dbHelper = null;
	/**
	 * Writable database opened once in onCreate. It is read in onCreateView to show cached rows
	 * and written by handler message 1.
	 */
	private SQLiteDatabase dbConn = null;
	// 声明适配器
	private BaseAdapters adapter;
	/**
	 * initListView registers the pull-up listener only while this is true; judgeData later
	 * replaces or clears that listener.
	 */
	private boolean isFooter = true;// 是否可以进行上拉下拉
	/**
	 * Raw text of the latest refresh response, written on the worker thread; it is null when the
	 * load returns nothing.
	 */
	private String jsonString = "";
	/**
	 * Number of the last page requested. refresh resets it to 1 and loadMore increments it before
	 * building its URL, so the first pull-up after a refresh asks for page 2.
	 */
	private int currPage = 1;
	private int pageSize = 10;
	/**
	 * Base of the favourites list request; pageNo, pageSize and userId query parameters are
	 * appended to it.
	 */
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/favorite?";
	/**
	 * Rows the row click handler reads by position, each a map keyed by JSON field names. It is
	 * reassigned by onCreateView, refresh, setFragmentData and handler message 1.
	 */
	private List<Map<String, Object>> list_collect;
	private int userId;
	/**
	 * 0 pages through the plain favourites list, 1 through the search URL built with content; set
	 * by setFragmentData.
	 */
	private int type=0;
	/**
	 * Search value sent as voteLikeValue when type is 1; also used as the share text.
	 */
	private String content;
	/**
	 * Paging totals parsed from the most recent refresh or load response; judgeData reads the
	 * total record and page counts from it.
	 */
	private BallotPageSize mBallotPageSize;
	

	/**
	 * Total page count copied from mBallotPageSize each time judgeData runs.
	 */
	private int mTotalPage;
	/**
	 * The arguments must hold an Integer under userId, since it is cast and unboxed. The dialog
	 * and database are set up here, before any view exists, because onCreateView queries the
	 * database straight away.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = (Integer) getArguments().get("userId");
		tDialog = new ProgressDialog(getActivity());
		tDialog.setTitle("提示：");
		((ProgressDialog) tDialog).setMessage("数据加载中。。。");
		dbHelper = new MySQLiteOpenHelper(getActivity());
		// 使用getWritableDatabase方法初始化数据库
		dbConn = dbHelper.getWritableDatabase();
	}

	/**
	 * Inflates the list, wires row clicks, fills the adapter from the local cache, and then
	 * installs the refresh and load listeners through initListView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_tongs_content, container, false);
		listView_fragment_tongs_content = (ZrcListView) view
				.findViewById(R.id.listView_fragment_tongs_content);

		listView_fragment_tongs_content
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						Intent intent = null;
						// anonymous and partake must be Boolean and voteStyle and partakeCount
						// Integer in the row map, because each is cast directly.
						boolean  anonymous=(Boolean) list_collect.get(position).get("anonymous");
						// 判断点击的item是投票数字还是投票图片
						if ((Integer) list_collect.get(position).get("voteStyle") == 1) {
							// 投票数字去展示页面SquareDigitalNewActivity
							intent = new Intent(getActivity(),
									SquareDigitalNewActivity.class);
						} else if ((Integer) list_collect.get(position).get(
								"voteStyle") == 2) {
							// 投票图片去展示页面SquareContentNewActivity
							intent = new Intent(getActivity(),
									SquareContentNewActivity.class);
						}
						// Inverted flag passed on: 0 when the user has already taken part, 1 when
						// not. For example, partake true gives 0.
						int partake; // 传是否参与
						if ((Boolean) list_collect.get(position).get("partake")) {
							partake = 0;
						} else {
							partake = 1;
						}
						int partakeCount = (Integer) list_collect.get(position)
								.get("partakeCount");
						// voteId goes as a string extra, while partake, userId and partakeCount go
						// as ints and anonymous as a boolean.
						intent.putExtra("voteId", list_collect.get(position)
								.get("voteId").toString());
						intent.putExtra("partake", partake);
						intent.putExtra("userId", userId);
						Log.d("hehe+++++++++++++++++++++++++++++++++++++++++++++++++++++++", userId+"");
						intent.putExtra("partakeCount", partakeCount);
						intent.putExtra("anonymous", anonymous);
						
						startActivity(intent);
					}
				});

		// This empty list is replaced at once by the query result below.
		list_collect = new ArrayList<Map<String, Object>>();
		// 实例化适配器
		adapter = new BaseAdapters(getActivity());
		// Loads the cached favourites with the listed columns only; the query has no userId
		// condition, so it returns every cached row.
		list_collect = MySQLiteOpenHelper
				.selectData(
						dbConn,
						"select  _id ,userName,voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType,voteId,headPortrait from doudou_collect",
						null);
		Log.v("list", "" + list_collect);
		// Row count of the cache. When it is positive, the adapter gets the cached list and is
		// attached here.
		int data = MySQLiteOpenHelper.selectCount(dbConn,
				"select  _id  from doudou_collect", null);
		if (data > 0) {
			adapter.setData(list_collect);
 			listView_fragment_tongs_content.setAdapter(adapter);
		}

		// 一进来就加载本地数据库数据
		if (listView_fragment_tongs_content.getAdapter() != null) {
			// The adapter was attached above only when the cache had rows. This branch and the
			// else make sure it ends up attached in both cases, so an empty table gives an empty
			// list rather than a list view with no adapter.
			adapter.setData(list_collect);
		} else {

			adapter.setData(list_collect);

			listView_fragment_tongs_content.setAdapter(adapter);
		}

		// initListView relies on the list view and adapter prepared above.
		initListView();
		return view;
	}

	/**
	 * 具体的初始化
	 */
	private void initListView() {
		// 设置刷新头部
		SimpleHeader header = new SimpleHeader(getActivity());
		// ARGB colours for the pull-down header text and its spinner.
		header.setTextColor(0xFF0066AA);
		header.setCircleColor(0xFF33bbee);
		listView_fragment_tongs_content.setHeadable(header);

		// 设置刷新尾部
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xFF33bbee);
		listView_fragment_tongs_content.setFootable(footer);

		// 设置下拉刷新监听器
		listView_fragment_tongs_content
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						// Pull-down always goes through refresh, which restarts paging at page 1.
						refresh();
					}
				});
		
			// 设置上拉加载监听器
		if (isFooter) {
			Log.d("是否进入加载监听器","进来了isFooter值:"+isFooter);
			// This first pull-up listener stays in place until the first judgeData call replaces
			// or removes it.
			listView_fragment_tongs_content
					.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
						@Override
						public void onStart() {
							loadMore();
						}
					});
		}

	}

	/**
	 * 下拉刷新的内容
	 */
	private void refresh() {
		// Refresh runs only with a network connection. Otherwise the else branch dismisses the
		// dialog, shows a toast and ends the pull-down with a failure message, without sending any
		// request.
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			new Thread() {
				public void run() {
					// Reset on the worker thread before the URL is built, so the request asks for
					// page 1 and later loadMore calls continue from page 2.
					currPage = 1;
					jsonString = HttpClientHelper.loadTextFromURL(
							url + "pageNo=" + currPage + "&pageSize="
									+ pageSize + "&userId=" + userId,
							getActivity());
					Log.d("collectUserId", url + "pageNo=" + currPage
							+ "&pageSize=" + pageSize + "&userId=" + userId);
					Log.d("下拉更新",jsonString+"");
					// When the response is null, list_collect and mBallotPageSize keep their
					// earlier values, and the UI step below works with those.
					if (jsonString != null) {
						list_collect = JsonHelper.json_square_fabu(jsonString);
						mBallotPageSize=JsonHelper.getBallotPageSize(jsonString);
						Log.d("打印总页数",mBallotPageSize.getmTotalPage()+"");
					}
					// UI changes are posted to the handler so they run on the main thread, where
					// the adapter and list view may be touched.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (list_collect != null) {
								// judgeData runs before the adapter takes the new list, so
								// adapter.getCount() inside it still counts the rows shown before
								// this refresh.
								if (mBallotPageSize != null) judgeData(mBallotPageSize, listView_fragment_tongs_content, list_collect.size());
								adapter.updateDataForRefresh(list_collect);
								listView_fragment_tongs_content
								.setRefreshSuccess("Success..");
								// startLoadMore turns pull-up back on after an earlier
								// stopLoadMore had ended it.
								listView_fragment_tongs_content
								.startLoadMore(); // 重置为可加载模式
							}else {
								listView_fragment_tongs_content
								.setRefreshFail("Fail..");
							}
							
						}
					});
				};
			}.start();
		} else {
			tDialog.dismiss();
			// A duration of 1 matches Toast.LENGTH_LONG.
			Toast.makeText(getActivity(), "网络链接不可用", 1).show();
			listView_fragment_tongs_content
			.setRefreshFail("请检查您的网络");
		}
		
	}
	/**
	 * Keeps pull-up loading only when there are more than 10 records in total, the page just
	 * received held at least 10 rows, and the adapter does not yet show every record; otherwise it
	 * removes the listener. For example, with totalRec 25, page 2 appended gives 20 shown and a
	 * size of 10, so loading stays on; page 3 brings 5 rows, which fails the size test, so loading
	 * stops.
	 */
	public void judgeData(BallotPageSize mBallotPageSize,ZrcListView listView,int  sizeList){
		
		mTotalPage=mBallotPageSize.getmTotalPage();
		if (mBallotPageSize.getTotalRec()>10&&sizeList>=10&&mBallotPageSize.getTotalRec()!=adapter.getCount()) {
			
			listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					loadMore();
				}
			});
		}else {
			listView.setOnLoadMoreStartListener(null);
		}
	}

	/**
	 * 上拉加载更多的内容
	 */
	private void loadMore() {
		// Loading runs only with a network connection; otherwise it shows a toast and calls
		// NetworkHelper.alertSetNetwork.
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			new Thread() {
				// Results of this single load are kept as thread fields so the posted Runnable can
				// read them after run returns.
				private List<Map<String, Object>> cuslists = null;
				private String cusString;

				public void run() {
					// Advanced before the request is made; for example, right after a refresh
					// currPage is 1, so this asks for page 2.
					currPage = currPage + 1;
					String url_=null;
					Log.d("url", url + "pageNo=" + currPage + "&pageSize=10"
							+ "&userId=" + userId);
					// type 0 builds the plain favourites URL and type 1 the search URL with
					// content as voteLikeValue; any other type leaves url_ null.
					if(type==0){
						url_=url
								+ "pageNo=" + currPage + "&pageSize="
								+ pageSize + "&userId=" + userId;
					}else if(type==1){
						url_=Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/favorite?pageNo="+currPage+"&pageSize="+pageSize+"&userId="+userId+"&voteLikeValue="+ content;
					}
					cusString = HttpClientHelper.loadTextFromURL (url_,
							getActivity());
					Log.d("cusString", cusString + "");
					// A null response leaves cuslists null, and the UI step then changes nothing.
					if (cusString == null) {
						Log.d("cusString", "null");
					} else {
						cuslists = JsonHelper
								.json_square_fabu(cusString);
						// The page size is parsed from this page's response, cusString.
						mBallotPageSize=JsonHelper.getBallotPageSize(cusString);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (cusString != null) {
								if (cuslists != null) {
									Log.d("tag", "进来了" + cuslists.size());
									// The page is appended before judgeData runs, so its
									// adapter.getCount() check already includes these rows.
									adapter.updateDataForLoad(cuslists);
									if (mBallotPageSize != null) judgeData(mBallotPageSize, listView_fragment_tongs_content, cuslists.size());
									listView_fragment_tongs_content
											.setLoadMoreSuccess();
								} else {
									// A response that parsed to no list ends the load-more with
									// stopLoadMore.
									listView_fragment_tongs_content
											.stopLoadMore();
								}
							}
						}
					});
				};
			}.start();
		} else {
			Toast.makeText(getActivity(), "网络链接不可用", 1).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}
		
	}


	/**
	 * Message 0 shows the progress dialog. Message 1 writes the received rows into doudou_collect
	 * and then dismisses the dialog. Message 2, sent after a share upload, dismisses the dialog
	 * started by message 0.
	 */
	private Handler handler = new Handler() {// 处理界面相关消息
		public void handleMessage(Message msg) {  
			switch (msg.what){
			case 0:
				tDialog.show();
				break;
			case 2:
				tDialog.dismiss();
				break;
			case 1:
				// msg.obj must be a list of row maps; it replaces list_collect, the list the row
				// click handler reads.
				list_collect= (List<Map<String, Object>>) msg.obj;
				if (list_collect != null) {
					for (int i = 0; i < list_collect.size(); i++) {
						// Each row's ten values are bound to the insert placeholders in order.
						// Every listed key must be present, since toString is called on each
						// value.
						boolean isSuccess = dbHelper
								.updateData(
										dbConn,
										"insert into doudou_collect(userName , voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType ,voteId,headPortrait,userId) values (?,?,?,?,?,?,?,?,?,?)",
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
														.toString() });
						if (isSuccess) {
						}
					}
					msg.what=0;
					// The dialog is dismissed only when the received list is non-null.
					tDialog.dismiss();
				}
 				break;
			}
		};
	};


	// 接收外部传入的数据并刷新列表
	public void setFragmentData(List<Map<String, Object>> voteStore,BallotPageSize pageSize, int type,String content) {
		// Fewer than 10 records in total means a single page holds all of them, so pull-up is
		// stopped; otherwise it is turned back on.
		if (pageSize.getTotalRec()<10) {
			listView_fragment_tongs_content.stopLoadMore();
		}else {
			listView_fragment_tongs_content.startLoadMore();
		}
		// type and content set here decide which URL later loadMore calls use; currPage is not
		// reset.
		this.type=type;
		this.content=content;
		this.list_collect = voteStore;
		// The adapter's old list is cleared in place, then voteStore is swapped in and the list
		// view is redrawn.
		adapter.deleteData();
		adapter.updateDataForRefresh(voteStore);
		// Scrolls back to the top after the rows are replaced.
		listView_fragment_tongs_content.setSelection(0);
		Log.d("w lai l ", "w     www");

	}
	/**
	 * 内部类BaseAdapter适配器
	 */
	@SuppressLint("ResourceAsColor") 
	class BaseAdapters extends BaseAdapter {
		/**
		 * Context used to inflate rows and to start activities from avatar and name taps, which is
		 * why those intents carry FLAG_ACTIVITY_NEW_TASK.
		 */
		private Context context;
		/**
		 * Rows shown by the adapter. It stays null until setData or updateDataForRefresh sets it,
		 * and getCount reads its size.
		 */
		private List<Map<String, Object>> list;

		/**
		 * Avatar loader created once per adapter and shared by every row.
		 */
		BitmapAsnycLoader bitmapAsnycLoader;

		public BaseAdapters(Context context) {
			super();
			this.context = context;
			bitmapAsnycLoader = new BitmapAsnycLoader(context);
		}


		/**
		 * Stores the reference without notifying the list view; onCreateView attaches the adapter
		 * after calling this.
		 */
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
			// The position doubles as the item id, so ids are not stable across data changes.
			return position;
		}

		/**
		 * Rows are recycled. Click listeners are attached only when a row is first inflated, and
		 * they read the row's current position from its holder.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				// Final copy so the click listeners below can read holder.position at click time.
				final ViewHolder holder = mHolder;
				// Inflated with a null parent, so the view is not attached to the list here.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_fragment_tongs_content, null, true);
				mHolder.item_fragment_tongs_textView_source = (TextView) convertView
						.findViewById(R.id.item_fragment_tongs_textView_source); // 账户
				mHolder.item_fragment_tongs_textView_content = (TextView) convertView
						.findViewById(R.id.item_fragment_tongs_textView_content); // 内容
				mHolder.item_fragment_tongs_textView_starttime = (TextView) convertView
						.findViewById(R.id.item_fragment_tongs_textView_starttime); // 开始时间
				mHolder.item_fragment_tongs_textView_stoptime = (TextView) convertView
						.findViewById(R.id.item_fragment_tongs_textView_stoptime); // 结束时间
				mHolder.item_fragment_tongs_textView_participation = (TextView) convertView
						.findViewById(R.id.item_fragment_tongs_textView_participation); // 参与者人数
				mHolder.item_fragment_tongs_imageView_picture = (ImageView) convertView
						.findViewById(R.id.item_fragment_tongs_imageView_picture); // 头像
				mHolder.item_fragment_tongs_imageView_type = (ImageView) convertView
						.findViewById(R.id.item_fragment_square_imageView_type); // 类型
				// 参与报名的gridview图
				mHolder.gridview = (GridView) convertView
						.findViewById(R.id.fabu_gridview);
				mHolder.popImageView = (ImageView) convertView
						.findViewById(R.id.item_fragment_square_imgPopup);
				// sponsorType 2 opens OrgDetailsActivity with orgId; sponsorType 1 and 3 open
				// PassBallotFirActivity with friendId. In each case the row's userId is parsed as
				// an int, and other sponsor types do nothing.
				mHolder.item_fragment_tongs_imageView_picture
						.setOnClickListener(new View.OnClickListener() {
							@SuppressLint("ResourceAsColor") @Override
							public void onClick(View v) {
								// Read from the holder rather than the getView parameter, because
								// this listener stays on the view after it is recycled for other
								// positions.
								int position = holder.position;
								if ((Integer) list.get(position).get(
										"sponsorType") == 2) {
									Intent it = new Intent();
									it.setClass(context,
											OrgDetailsActivity.class);
									it.putExtra(
											"orgId",
											Integer.parseInt(list
													.get(position)
													.get("userId").toString()));
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(it);
								} else if ((Integer) list.get(position).get(
										"sponsorType") == 1) {
									Intent it = new Intent();
									it.setClass(context,
											PassBallotFirActivity.class);
									it.putExtra("friendId", Integer
											.parseInt(list.get(position)
													.get("userId").toString()));
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(it);
								}else if ((Integer) list.get(position).get(
										"sponsorType") == 3) {
									Intent it = new Intent();
									it.setClass(context,
											PassBallotFirActivity.class);
									it.putExtra("friendId", Integer
											.parseInt(list.get(position)
													.get("userId").toString()));
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(it);
								}
							}
						});

				// Name taps route the same way as avatar taps, by sponsorType.
				mHolder.item_fragment_tongs_textView_source
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								int position = holder.position;
								if ((Integer) list.get(position).get(
										"sponsorType") == 2) {
									Intent it = new Intent();
									it.setClass(context,
											OrgDetailsActivity.class);
									it.putExtra(
											"orgId",
											Integer.parseInt(list
													.get(position)
													.get("userId").toString()));

									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(it);
								} else if ((Integer) list.get(position).get(
										"sponsorType") == 1) {
									Intent it = new Intent();
									it.setClass(context,
											PassBallotFirActivity.class);
									it.putExtra("friendId", Integer
											.parseInt(list.get(position)
													.get("userId").toString()));
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(it);
								}else if ((Integer) list.get(position).get(
										"sponsorType") == 3) {
									Intent it = new Intent();
									it.setClass(context,
											PassBallotFirActivity.class);
									it.putExtra("friendId", Integer
											.parseInt(list.get(position)
													.get("userId").toString()));
									it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(it);
								}
							}
						});
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// Updated on every bind so the listeners created at inflation see the row now shown.
			mHolder.position = position;
			// voteId and mediaList are captured for the share action and the picture grid of this
			// row.
			final String voteId = list.get(position).get("voteId").toString();
			final List<SquareMedia> squareMedias = (List<SquareMedia>) list
					.get(position).get("mediaList");
			// Set on every bind, so it captures this call's position, voteId and media list.
			mHolder.popImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					String collect = list.get(position).get("favoriteCount")
							.toString();
					String share = list.get(position).get("shareCount")
							.toString();
					// A new popup is built on each tap, with the current favourite and share
					// counts shown in its labels.
					initLablePopup(collect, share);
					lablePopup.setAnimationStyle(R.style.cricleBottomAnimation);
					lablePopup.show(v);
					lablePopup
							.setItemOnClickListener(new LablePopup.OnItemOnClickListener() {
								@Override
								public void onItemClick(final LableAnmiItem item,
										int position) {
									// Only item position 1 is handled; it starts a share with the
									// fragment's content as the text.
									switch (position) {
									case 1:
										showShare(squareMedias, voteId,
												Fragment_tongs_content_collect.this.content);
										break;
									}
								}
							});
				}
			});

			@SuppressWarnings("unchecked")
			String userName = list.get(position).get("userName").toString();

			String voteContent = list.get(position).get("voteContent")
					.toString();
			String startTime = Util.getStandardDate(list.get(position)
					.get("startTime").toString());
			String endTime = Util.getAppointmentTime(list.get(position)
					.get("endTime").toString());
			String partakeCount = list.get(position).get("partakeCount")
					.toString();
			// 是否匿名
			boolean anonymous=Boolean.TRUE.equals(list.get(position).get("anonymous"));
			
			// Anonymous rows show a fixed label and avatar and disable both, so the sponsor links
			// cannot be tapped. The else branch re-enables them because rows are recycled.
			if(anonymous){
				mHolder.item_fragment_tongs_textView_source.setText("匿名");
				mHolder.item_fragment_tongs_textView_source.setEnabled(false);
				mHolder.item_fragment_tongs_imageView_picture.setEnabled(false);
				mHolder.item_fragment_tongs_imageView_picture
				.setImageResource(R.drawable.head_anonymous);
			}else{
				mHolder.item_fragment_tongs_textView_source.setEnabled(true);
				mHolder.item_fragment_tongs_imageView_picture.setEnabled(true);
				mHolder.item_fragment_tongs_textView_source.setText(userName);
				// An empty headPortrait shows the default frame; otherwise the avatar is requested
				// at 100 by 100 from the media file service.
				if (!Util.isEmpty(list.get(position)
						.get("headPortrait").toString()))
					bitmapAsnycLoader
							.getBitmap1(
									context,
									mHolder.item_fragment_tongs_imageView_picture,
									Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
											+ list.get(position)
													.get("headPortrait")
													.toString(), 100, 100,
									new BitmapAsnycLoader.ImageCallBack() {// 解决adapter重用时，图片刷新问题
										@Override
										public void imageLoad(ImageView imageView,
												Bitmap bitmap) {
											// A failed download also falls back to the default
											// frame.
											if (bitmap != null) {
												imageView.setImageBitmap(bitmap);
											} else
												imageView
														.setImageResource(R.drawable.head_frame);
										}
									});
				else
					mHolder.item_fragment_tongs_imageView_picture
							.setImageResource(R.drawable.head_frame);
									
			}
			mHolder.item_fragment_tongs_textView_content.setText(voteContent);
			
			
			mHolder.item_fragment_tongs_textView_starttime.setText(startTime);
			mHolder.item_fragment_tongs_textView_stoptime.setText(endTime);
			mHolder.item_fragment_tongs_textView_participation
					.setText(partakeCount + "人参与");
			
			
			Log.d("sponsorType", list.get(position).get("sponsorType")
					.toString());
			// 判断是否是用户发起的投票
			if ((Integer) list.get(position).get("sponsorType") == 1) {
				// 判断类型
				Log.d("voteType", list.get(position).get("voteType") + "");
				// For user-sponsored votes, voteType 1, 2 and 3 each pick a badge image; any other
				// value goes to the colour branch.
				if ((Integer) list.get(position).get("voteType") == 1) {
					mHolder.item_fragment_tongs_imageView_type
							.setBackgroundResource(R.drawable.ic_secret);
				} else if ((Integer) list.get(position).get("voteType") == 2) {
					mHolder.item_fragment_tongs_imageView_type
							.setBackgroundResource(R.drawable.ic_god);
				} else if ((Integer) list.get(position).get("voteType") == 3) {
					mHolder.item_fragment_tongs_imageView_type
							.setBackgroundResource(R.drawable.ic_stranger);
				} else {
					mHolder.item_fragment_tongs_imageView_type
							.setBackgroundColor(R.color.white);
				}
			} else if ((Integer) list.get(position).get("sponsorType") == 2) {
				// sponsorType 2 gets the seal badge; other sponsor types leave the badge as the
				// recycled view had it.
				mHolder.item_fragment_tongs_imageView_type
						.setBackgroundResource(R.drawable.item_seal);
			} else {
				Integer s = (Integer) list.get(position).get("sponsorType");
			}

			// A new gallery adapter is built on each bind for this row's media list.
			MyGalleryAdapter mAdapter = new MyGalleryAdapter(getActivity(),
					squareMedias, mHolder.gridview);
			mHolder.gridview.setAdapter(mAdapter);

			return convertView;
		}

		// 清空adapter中的list内容
		public void deleteData() {
			// Clears in place, so any other holder of the same list object sees it empty as well.
			list.clear();
		}

		// 下拉刷新
		public void updateDataForRefresh(List<Map<String, Object>> list) {
			Log.d("tag", "进来了" + list.size());
			// Keeps the caller's list object rather than copying it, so later appends in
			// updateDataForLoad also grow that list.
			this.list = list;
			this.notifyDataSetChanged();// 强制动态加载数据
			Log.d("tag", "进来了" + list.size());
		}

		// 上拉加载
		public void updateDataForLoad(List<Map<String, Object>> comments) {
			// Appends to the current list, which must already be set.
			list.addAll(comments);
			Log.d("tag", "进来了" + list.size());
			this.notifyDataSetChanged();
			Log.d("tag", "进来了" + list.size());
		}



		private void initLablePopup(String collect, String share) {
			// The popup is 200 by 40 dp converted to pixels. Its two items are added in order:
			// favourites, then share.
			lablePopup = new LablePopup(getActivity(), (int) LableUtil.dip2px(
					getActivity(), 200), (int) LableUtil.dip2px(getActivity(),
					40));
			lablePopup.addAction(new LableAnmiItem(getActivity(), "  "
					+ collect + " 收藏", R.drawable.ic_star));
			lablePopup.addAction(new LableAnmiItem(getActivity(), "  " + share
					+ " 分享", R.drawable.ic_share));
		}

		/**
		 * Views of one row plus the position it currently shows; kept as the row view's tag.
		 */
		class ViewHolder {
			private TextView item_fragment_tongs_textView_source; // 账户
			private TextView item_fragment_tongs_textView_content; // 内容
			private TextView item_fragment_tongs_textView_starttime; // 开始时间
			private TextView item_fragment_tongs_textView_stoptime; // 结束时间
			private TextView item_fragment_tongs_textView_participation; // 参与者人数
			private ImageView item_fragment_tongs_imageView_picture; // 头像
			private ImageView item_fragment_tongs_imageView_type; // 类型
			// 参与报名的gridview图
			private GridView gridview;
			private ImageView popImageView;
			private int position;
		}
	}


	private void showShare(List<SquareMedia> listmap, final String voteId,
			String content) {
		// ShareSDK is initialised before the one-key share dialog is built.
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle("爱投票分享");
		// 标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// 分享文本
		oks.setText(content);
		// 分享链接
		oks.setUrl("http://sharesdk.cn");
		// 对这条分享的评论
		oks.setComment("我是测试评论文本");
		// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// 分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		// Only a completed share reports to the server; errors and cancellations are only logged.
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				HNZLog.i("分享", "分享失败");
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				HNZLog.i("分享", "分享成功");
				// 异步上传分享次数
				if (NetworkHelper.isNetworkConnected(getActivity())) {

					// Showing the progress dialog by message 0 before the POST. Message 2
					// dismisses it afterwards.
					new Thread(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(0);
							// Form fields of the share record: shareContent fixed at 1, shareDate
							// the current time in epoch milliseconds, and an empty description.
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("userId",
									userId + ""));
							params.add(new BasicNameValuePair("topicId", voteId));
							params.add(new BasicNameValuePair("shareContent",
									"1"));
							params.add(new BasicNameValuePair("shareDate",
									System.currentTimeMillis() + ""));
							params.add(new BasicNameValuePair("description", ""));
							String jsonString = HttpClientHelper.postUrl(
									Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
											+ voteId + "/share", params,
									getActivity());
							RequstResult requst = null;
							if (jsonString != null) {
								requst = JsonHelper.jsonUpload(jsonString);
							}
							// The parsed result travels in msg.obj, but the handler's case 2 only
							// dismisses the dialog.
							Message msg = handler.obtainMessage();
							msg.what = 2;
							msg.obj = requst;
							handler.sendMessage(msg);
						}
					}).start();

				} else {
					Toast.makeText(getActivity(),
							R.string.search_networkexception, Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				HNZLog.i("分享", "分享取消");
			}
		});

		// 启动分享GUI
		oks.show(getActivity());
	}
	
	
	
	/**
	 * Posts a favourite for voteId on a background thread and turns the reply into 1 when its code
	 * is 2000 and 2 otherwise; onPostExecute shows a toast for each result.
	 */
	class CollectAsyncTask extends AsyncTask<Object, Integer, Integer> {
		private String voteId;

		public CollectAsyncTask(String voteId) {
			this.voteId = voteId;
		}

		@Override
		protected Integer doInBackground(Object... params) {
			// Any exception thrown while posting or parsing is reported as result 2.
			try {
				// 收藏次数+1
				List<NameValuePair> paramsValue = new ArrayList<NameValuePair>();
				paramsValue.add(new BasicNameValuePair("userId", userId + ""));
				String re = HttpClientHelper.postUrl(
						Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + voteId
								+ "/favorite", paramsValue,getActivity());
				RequstResult mapResult = JsonHelper.jsonUpload(re);
				HNZLog.i("re", mapResult.toString());
				// 判断收藏是否成功
				if (mapResult.getCode() == 2000) {
					return 1;
				} else {
					return 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			HNZLog.i("result", result + "  ");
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
