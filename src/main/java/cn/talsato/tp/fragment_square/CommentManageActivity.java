/*
 * Shows a paged list of comments for one vote, fetched from a REST endpoint, and lets the user
 * select rows and remove them. onCreate reads the vote id, then init wires the select-all, delete
 * and row-click handlers, starts a background fetch of page 1, and installs the pull-to-refresh
 * and load-more listeners. Worker threads download JSON, turn it into Comment objects through
 * getComments and resolveData1, and hand the results to the UI thread through mHandler or posted
 * runnables. list_collect holds the shown rows and listId the selected adapter positions; the
 * adapter reads both when drawing, and the delete handler uses both to find what to remove.
 */
package cn.talsato.tp.fragment_square;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ViewHolder;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.fragment_tongs.ListComparator;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.Comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 描述:评论管理
 * 文件名:CommentManageActivity.java
 *
 * */
 public class CommentManageActivity extends Activity implements View.OnClickListener {
	private MySQLiteOpenHelper dbHelper = null;
	private SQLiteDatabase db = null;
	private ZrcListView mListView; //定义自定义的ZrcListView 
	private MyAdapter mAdapter; //自定义的适配器Myadapter
	private List<Comment> list_collect;
	private int currPage = 1;
	private int pageSize = 10;
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest";
	private String urlString = "";
	private String jsonString = "";
	private BallotPageSize mBallotPageSize; //分页信息
	private int mTotalPage; //总页数
	private boolean isFooter = true; //是否启动加载监听器
	private boolean isLoadSearch;
	private TextView mDelect_btn; //删除
	private Button mAll_select_btn;//全选按钮
	private List<Integer> listId;//选中的位置
	private TextView mNumber; //选中数目
	private ListComparator lc = new ListComparator();// 比较器
	private int userId;//用户ID
	SharedPreferences spf;
	private int voteId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delectwallet_data);

		Intent intent = getIntent();
		// Falls back to -1 when the launching intent has no "voteId", and that value then goes
		// into every request path unchanged.
		voteId = intent.getIntExtra("voteId", -1);
		init();
	}
	
public void init() {
		spf = getSharedPreferences("accountInfo", 0);
		// Is -1 when no user id is stored; it is used only in the delete URL and a log line.
		userId = spf.getInt("userId", -1);
		listId = new ArrayList<Integer>();
		//-------------------全选------------------
		mAll_select_btn = (Button) findViewById(R.id.delect_allselect);
		mAll_select_btn.setOnClickListener(this);
		//-------------------选中数目-----------------
		mNumber = (TextView) findViewById(R.id.delect_number);
		//--------------------删除---------------
		mDelect_btn = (TextView) findViewById(R.id.delect_btn);
		mDelect_btn.setOnClickListener(this);
		//-----------------ListView处理--------------------------
		mListView = (ZrcListView) findViewById(R.id.delect_zrcListView);
		mListView.setFocusable(true);
		mListView.setDividerHeight(1);
		//------------------点击事件----------------------------
		mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view,
					int position, long id) {
				//点击的position包含了HeaderView的数量，所以要减去，才能和adapter对应上。
				int checked = position-mListView.getHeaderViewsCount(); 
				Log.w("*"+mListView.getHeaderViewsCount(), "---checked----"+checked);
				if (listId.contains(checked)) {
					// Removing by indexOf avoids List.remove(int), which would drop the element at
					// index checked rather than the value checked; toggling this way keeps listId
					// free of duplicates.
					listId.remove(listId.indexOf(checked));
					mNumber.setText(listId.size() + "");
					view.setTag(0);//取消选中
					view.setBackgroundResource(R.color.white);//设置背景颜色
				} else {
					view.setTag(1);//用于全选事件处理
					listId.add(checked); //list中添加集合
					mNumber.setText(listId.size() + "");
					view.setBackgroundColor(Color.BLUE);
				}
				Collections.sort(listId, lc); //比较
			}
		});
		list_collect = new ArrayList<Comment>();
		mAdapter = new MyAdapter();
		// The fetch runs on its own thread, so the adapter is attached only when message 1
		// arrives; until then list_collect is the empty list made above.
		getNetWorkCommentData();		
		initListView(); //listView初始化
		Log.d("LIST", ""+list_collect);
	}

	//----------方法---网络获取评论数据-------------------

	public void getNetWorkCommentData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = "/vote/" + voteId + "/commentnew?pageNo="
						+ currPage + "&pageSize=" + pageSize;
				urlString = url + path;
				Log.d("url", urlString);

				String jsonString = HttpClientHelper.loadTextFromURL(
						urlString, CommentManageActivity.this);
				// On a null response nothing is posted, so no adapter is set from this call.
				if (jsonString != null) {
					List<Comment> comments = getComments(jsonString);
					// A parse failure becomes an empty list, so the handler and the select-all
					// loop get a list rather than null from this path.
					list_collect = comments != null ? comments : new ArrayList<Comment>();
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();

	}
	
	//处理事件
		private Handler mHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					Log.d("LIST", ""+list_collect);
					mAdapter.setData(list_collect); //设置适配器adapter
					mListView.setAdapter(mAdapter); //设置listview的适配器
					break;
				}
			};
		};

	//-------------事件-------------------------------------------
		 
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//--------------全选-------------
			case R.id.delect_allselect:
				// Select-all replaces any partial selection with every index from 0 to size-1,
				// e.g. 3 comments give [0, 1, 2]; the redraw below paints them blue through
				// listId.contains in getView.
				listId.clear();
				for (int i = 0; i < list_collect.size(); i++) {
					listId.add(i);
				}
				mNumber.setText(listId.size() + "");
				mAdapter.setType(1);
				mAdapter.notifyDataSetChanged();
				break;
			case R.id.delect_btn:
				// This local array shadows the voteId field and holds comment ids, not the vote
				// id.
				Integer[] voteId = new Integer[listId.size()];
				List<Comment> maps = new ArrayList<Comment>();
				if (listId.size() > 0) {
					for (int i = 0; i < listId.size(); i++) {
						// Ids and objects are gathered before anything is removed, because
						// removing by index while reading would shift the later positions.
						voteId[i] = list_collect.get(listId.get(i)).getCommentId();
						maps.add(list_collect.get(listId.get(i)));
					}
					for (int i = 0; i < maps.size(); i++) {
						// Removal by object, so it does not depend on positions that earlier
						// removals change.
						list_collect.remove(maps.get(i));
					}
					if (list_collect.size() == 0) {
						// After setData the adapter's list is the same object as list_collect, so
						// clearing it there empties both.
						mAdapter.deleteData();
					}else{
						mAdapter.updateDataForRefresh(list_collect);
						Log.d("szie", list_collect.size()+"");
					}
					// The selection is reset because the stored positions no longer match the
					// shrunk list.
					listId.clear();
					mNumber.setText(listId.size()+"");
					// The server request is sent after the local list is already updated, and its
					// result is only logged.
					HttpCollect_Delect(voteId);
				} else {
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(CommentManageActivity.this, "选一个才能删了", 0).show();
				}
				break;
			default:
				break;
			}
		}
		
		//自定义适配器
		class MyAdapter extends BaseAdapter {
			/**
			 * Null until setData or updateDataForRefresh assigns it; the adapter is attached to
			 * the list only after setData, so getCount is not reached before then.
			 */
			private List<Comment> datas;
			private int type = 0;
			private BitmapAsnycLoader bitmapAsnycLoader;
			
			public void setData(List<Comment> datas) {
				this.datas = datas; //设置自定义适配器的参数
			}
			public void setType(int type) {
				this.type = type;
			}
			
			//读取数据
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

			//View加载
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so both branches below set the background; otherwise a reused
				// row could keep a previous row's highlight.
				if (convertView == null) {
					convertView = LayoutInflater
							.from(CommentManageActivity.this).inflate(R.layout.comment_list_item, null, true);
				}
				// listId uses the same header-free numbering as position here.
				if (listId.contains(position)) {
					convertView.setBackgroundColor(Color.BLUE);
				} else {
					convertView.setBackgroundResource(R.color.white);
				}
				TextView content = (TextView) ViewHolder.get(convertView,
						R.id.comment_content);
				String content_ = datas.get(position).getContent();
				content.setText(content_);
				Comment parent_ = datas.get(position).getParent();
				if (parent_ != null) {
					Log.d("SIZE", "33");
				}
				return convertView;
			}
			//删除
			public void deleteData() {
				datas.clear();
				notifyDataSetChanged();
			}
			
			//下拉更新数据
			public void updateDataForRefresh(List<Comment> list) {
				// Takes the reference instead of copying, so the adapter and list_collect share
				// one list afterwards.
				datas = list;
				type = 0;
				Log.d("tag", "进来了" + list.size());
				notifyDataSetChanged();
				Log.d("tag", "进来了" + datas.size());
			}

			
			//上拉加载数据
			public void updateDataForLoad(List<Comment> comments) {
				type = 0;
				// Appends in place; when datas is list_collect this also grows list_collect, which
				// the select-all and delete handlers index into.
				datas.addAll(comments); //添加更新后的数据到datas中
				Log.d("tag", "进来了" + datas.size());
				notifyDataSetChanged();
				Log.d("tag", "进来了" + datas.size());
			}
		}
		
		//ListView初始化
		private void initListView() {
			// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
			SimpleHeader header = new SimpleHeader(this);
			//设置下拉刷新文字显示的颜色
			header.setTextColor(0xff0066aa);
			//设置小圆圈颜色
			header.setCircleColor(0xff33bbee);
			//对该ZrcListView设置Header
			mListView.setHeadable(header);

			// 设置加载更多的样式（可选）
			SimpleFooter footer = new SimpleFooter(this);
			//设置小圆圈颜色
			footer.setCircleColor(0xff33bbee);
			// 对该ZrcListView设置Footer
			mListView.setFootable(footer);

			// Listeners are installed only when the network is up at init; otherwise
			// pull-to-refresh is disabled and load-more is stopped.
			if (NetworkHelper.isNetworkConnected(this)) {
				// 下拉刷新事件回调（可选）
				mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						refresh();
					}
				});
				Log.d("是否进入加载监听器", "进来了isFooter值:"+isFooter);
				// 加载更多事件回调（可选）
					mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
						@Override
						public void onStart() {
							loadMore();
						}
					});
			} else {
				mListView.setOnRefreshStartListener(null);
				mListView.stopLoadMore();
			}

		}

		private void refresh() {
			new Thread() {
				private BallotPageSize ballotPageSize;
				public void run() {

					// Refresh restarts paging at the first page; currPage is shared with loadMore,
					// which continues from here.
					currPage = 1;
					jsonString = HttpClientHelper
							.loadTextFromURL(
									url + "/vote/" + voteId + "/" + "commentnew?"
											+ "pageNo=" + currPage
											+ "&pageSize=" + pageSize,
									CommentManageActivity.this);
					Log.d("下拉更新", jsonString + "");
					if (jsonString != null) {
						// May become null if parsing fails; the posted runnable checks for that
						// before touching the adapter.
						list_collect = getComments(jsonString);
						mBallotPageSize = JsonHelper
								.getBallotPageSize(jsonString);
						Log.d("打印总页数", mBallotPageSize.getmTotalPage() + "");
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// Success needs both a response and a parsed list; if either is
							// missing the header reports failure and the adapter keeps its old
							// data.
							if (jsonString != null && list_collect != null) {
								judgeData(mBallotPageSize, mListView,
										list_collect.size());
								mAdapter.updateDataForRefresh(list_collect);

								mListView.setRefreshSuccess("Success..");
								// Re-arms the footer after a good refresh, since an earlier short
								// page may have stopped it.
								mListView.startLoadMore();
							} else {
								mListView.setRefreshFail("Fail..");
							}

						}
					});
				}

			}.start();
			// Runs at once on the calling thread, before the worker posts its result, so judgeData
			// on the UI thread has the last word on whether load-more stays on.
			mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					loadMore();
				}
			});

		}

		private void loadMore() {
			if (NetworkHelper.isNetworkConnected(CommentManageActivity.this)) {

				new Thread() {
					private String cusString;
					private List<Comment> cuslists=null;
					@Override
					public void run() {
						// The page number goes up before the request and is not set back when the
						// request fails, so the next try asks for the page after.
						currPage = currPage + 1;
						Log.d("url", url+"pageNo="+currPage+"&pageSize=10"+"&userId="+userId);
						// 获取数据
						cusString = HttpClientHelper.loadTextFromURL(
								url + "/vote/" + voteId + "/" + "commentnew?"
										+ "pageNo=" + currPage + "&pageSize="
										+ pageSize,
										CommentManageActivity.this);
						Log.d("cusString", "" + cusString);
						if (cusString == null) {
							Log.d("cusString", "null");
						} else {
							cuslists = getComments(cusString);
							mBallotPageSize = JsonHelper
									.getBallotPageSize(cusString);
							// A short page turns load-more off; e.g. 4 comments on page 3 ends
							// paging, and an unparseable page counts as 0.
							judgeData(mBallotPageSize, mListView, cuslists == null ? 0 : cuslists.size());
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (cusString != null) {
										if (cuslists != null) {
											 Log.d("tag", "进来了"
													           + cuslists.size());
											 mAdapter.updateDataForLoad(cuslists);
											 mListView.setLoadMoreSuccess();
										} else {
											// A response that parses to no list stops the footer
											// without adding rows.
											mListView.stopLoadMore();
										}
									}

								}
							});
						}
					}
				}.start();
			} else {
				Toast.makeText(this, "网络链接不可用", Toast.LENGTH_LONG).show();
				// Offline: the user is told and shown the network settings prompt instead of
				// starting a request.
				NetworkHelper.alertSetNetwork(this);
			}

		}

		/*
		 * 根据返回条数决定是否开启加载更多
		 */
		public void judgeData(BallotPageSize ballotPageSize,
				ZrcListView listView, int length) {
			mTotalPage = ballotPageSize.getmTotalPage();

			// The threshold 10 equals the default pageSize: a full page is taken to mean more may
			// follow, so when exactly 10 rows remain one more request runs and comes back short.
			if (length < 10) {
				Log.d("广场",
						ballotPageSize.getmPageSize() + "");
				// 关闭加载监听时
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
		
		//删除收藏
		public void HttpCollect_Delect(Integer[] arry) {

			String str = "";
		
			for (int i = 0; i < arry.length; i++) {
				str = str+arry[i] + ",";
				Log.d("str", str);
			}
			// Drops the trailing comma, e.g. ids 12 and 15 give "12,15" and voteIdList=[12,15]; an
			// empty array would make substring(0, -1) throw, which the caller avoids by checking
			// the selection size first.
			str = str.substring(0,str.length()-1) ;
			Log.d("str", str);
			//生成删除的url
			final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/favorite?userId="+userId+"&voteIdList=["+str+"]";
			Log.d("url", url);
					
			//开启线程，进行删除（网络操作要开启线程）
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The response is only logged; the UI has already removed the rows.
					String str = HttpClientHelper.HttpDelect(url, CommentManageActivity.this);
					Log.d("str", str);
					
				}
			}).start();
		}
		
		//--------------------解析评论数据--------------------------------------
		public List<Comment> getComments(String resStr) {

			try {
				Object object = resolveData1(resStr);
				Log.d("json3", ""+object);
				// Any other result, such as null for empty input, falls through to return null.
				if (object instanceof JSONArray) {
					JSONArray jArray = (JSONArray) object;
					// JSONArray数组转化成ArrayList<Comment>集合
					List<Comment> list = new ArrayList<Comment>(
							jArray.length());
					for (int i = 0; i < jArray.length(); i++) {
						Comment comment = new Comment(jArray.getJSONObject(i));
						Log.d("json3", "11");
						list.add(comment);
					}
						return list;
					
				}
			} catch (JSONException e) {
				// Malformed JSON yields null; callers differ: the first fetch substitutes an empty
				// list, refresh reports failure, and loadMore stops the footer.
				e.printStackTrace();
			}

			return null;
		}
		
		public static Object resolveData1(String resStr) throws JSONException {

			// Null or empty input returns null without parsing; otherwise the body must look like
			// {"data":{"list":[...]}}, and a missing key throws JSONException to getComments.
			if (resStr != null && !resStr.equals("")) {
				JSONObject json = new JSONObject(resStr);
				if (json != null) {	
					return json.getJSONObject("data")
					.getJSONArray("list");
				}
			}
			return null;
		}

}
