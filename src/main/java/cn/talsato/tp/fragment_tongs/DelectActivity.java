/*
 * Shows the user's favorited votes in a pull-to-refresh list, lets rows be selected one by one or
 * all at once, and removes the selected votes both from the local table and on the server. Rows
 * come first from the local doudou_collect table; only when that table is empty is the first
 * server page fetched on a worker thread and handed to the UI through message 1 of mHandler. The
 * rows live in list_collect, and listId holds selected row indices into it, so any change to
 * list_collect has to clear listId. refresh and loadMore do their network work on worker threads
 * and post list updates back through mHandler. Deleting collects voteIds from the selected rows,
 * drops those rows, deletes them from the table and then sends the id list to the server.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.MyGalleryAdapter;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.SquareMedia;
import cn.talsato.tp.tools.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * One onClick handles the back image, the delete button and the select-all button by switching on
 * the view id.
 */
@SuppressLint("ResourceAsColor")
public class DelectActivity extends Activity implements View.OnClickListener {
	private Button mAll_select_btn;
	/**
	 * Shows how many rows are currently selected (the size of listId).
	 */
	private TextView mNumber;
	private ImageView tongs_dele_break;
	private TextView mDelect_btn;
	private ZrcListView mListView;
	private MyAdapter mAdapter;
	/**
	 * 数据库操作
	 */
	private MySQLiteOpenHelper dbHelper = null;
	/**
	 * Writable handle opened once in init and reused for the table read in getCollectData and for
	 * the per-vote deletes in onClick.
	 */
	private SQLiteDatabase db = null;
	/**
	 * Server page number, starting at 1. refresh() resets it to 1 and loadMore() advances
	 * it before each request.
	 */
	private int currPage = 1;
	/**
	 * Sent as the pageSize query value; judgeData treats a page with fewer than 10 rows as the
	 * last one, which matches this value.
	 */
	private int pageSize = 10;
	/**
	 * Base URL ending in '?', so callers append only the pageNo, pageSize and userId pairs.
	 */
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/favorite?";
	/**
	 * jsonString holds the last refresh response and loadMore reads it again;
	 * getNetWorkCollectData declares a local of the same name instead.
	 */
	private String urlString = "", jsonString = "";
	/**
	 * Rows currently shown; each map carries keys such as voteId, userName, voteContent,
	 * startTime, endTime, partakeCount, headPortrait and mediaList. Background threads replace it
	 * wholesale.
	 */
	private List<Map<String, Object>> list_collect;
	private boolean isFooter = true;
	private boolean isLoadSearch;
	/**
	 * Paging info parsed from the latest response, written by both refresh and loadMore.
	 */
	private BallotPageSize mBallotPageSize;
	private int mTotalPage;
	SharedPreferences spf;
	/**
	 * Select-all toggle: 0 means the button offers select all, 1 means it offers cancel. It is
	 * reset to 0 whenever the list contents change.
	 */
	int count;
	/**
	 * Read from the accountInfo preferences, -1 when no user id is stored, and sent with every
	 * request.
	 */
	private int userId;
	/**
	 * Selected row indices, re-sorted ascending with lc after each tap so the delete loop visits
	 * rows in list order.
	 */
	private List<Integer> listId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delectwallet_data);
		init();

	}

	/**
	 * Views are wired first, then the database is opened. The adapter must exist before
	 * getCollectData, because that method may attach it to the list right away.
	 */
	public void init() {
		spf = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		userId = spf.getInt("userId", -1);
		listId = new ArrayList<Integer>();
		mAll_select_btn = (Button) findViewById(R.id.delect_allselect);
		mAll_select_btn.setOnClickListener(this);
		mNumber = (TextView) findViewById(R.id.delect_number);
		tongs_dele_break = (ImageView) findViewById(R.id.tongs_dele_break);
		tongs_dele_break.setOnClickListener(this);
		mDelect_btn = (TextView) findViewById(R.id.delect_btn);
		mDelect_btn.setOnClickListener(this);
		mListView = (ZrcListView) findViewById(R.id.delect_zrcListView);
		mListView.setFocusable(true);
		mListView.setDividerHeight(1);
		mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView listView, View view, int position,
					long id) {
				// Subtracts the header views so the index matches a position in list_collect; with
				// one header, tapping position 3 selects row 2.
				int index = position - mListView.getHeaderViewsCount();
				Log.w("*" + mListView.getHeaderViewsCount(), "---checked----"
						+ index);
				// Toggles the row. Calling remove(index) alone would resolve to remove(int) and
				// drop whatever sits at that position, so indexOf first finds where the value is
				// stored.
				if (listId.contains(index)) {
					listId.remove(listId.indexOf(index));
					mNumber.setText(listId.size() + "");
					view.setTag(0);
					// Color 0 is fully transparent, which clears the selection highlight.
					view.setBackgroundColor(0);
				} else {
					view.setTag(1);
					listId.add(index);
					mNumber.setText(listId.size() + "");
					view.setBackgroundColor(getResources().getColor(
							R.color.delect_select_backGroud));
				}
				Collections.sort(listId, lc);
			}
		});
		// Starts empty so the list is never null before the table read replaces it.
		list_collect = new ArrayList<Map<String, Object>>();
		dbHelper = new MySQLiteOpenHelper(this);
		db = dbHelper.getWritableDatabase();
		mAdapter = new MyAdapter();
		getCollectData();
		initListView();

		Log.d("LIST", "" + list_collect);
	}

	/**
	 * Reads every saved favorite. If any exist they are shown directly; otherwise the first server
	 * page is requested.
	 */
	public void getCollectData() {
		list_collect = MySQLiteOpenHelper
				.selectData(
						db,
						"select  _id ,userName,voteTitle,voteContent,startTime,"
								+ "endTime,partakeCount,sponsorType,voteId,headPortrait from doudou_collect",
						null);
		Log.d("LIST", "" + list_collect);
		if (list_collect.size() > 0) {
			mAdapter.setData(list_collect);
			mListView.setAdapter(mAdapter);
		} else {
			getNetWorkCollectData();
		}
	}

	/**
	 * Runs the request off the UI thread. On a non-null response it replaces list_collect and
	 * sends message 1; on a null response nothing further happens.
	 */
	public void getNetWorkCollectData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// For example, page 1 for user 42 gives pageNo=1&pageSize=10&userId=42.
				String ppu = "pageNo=" + currPage + "&pageSize=" + pageSize
						+ "&userId=" + userId;
				urlString = url + ppu;
				Log.d("url", urlString);
				String jsonString = HttpClientHelper.loadTextFromURL(urlString,
						DelectActivity.this);
				if (jsonString != null) {
					list_collect = JsonHelper
							.json_square_fabu(jsonString);
					mHandler.sendEmptyMessage(1);
				}

			}
		}).start();
	}

	/**
	 * Created as a field on the main thread, so its messages and posted runnables run on the UI
	 * thread. Message 1 means list_collect has been filled from the network.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.d("LIST", "" + list_collect);
				mAdapter.setData(list_collect);
				mListView.setAdapter(mAdapter);
				break;

			default:
				break;
			}
		}
	};
	private ListComparator lc = new ListComparator();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tongs_dele_break:
			finish();
			break;
		case R.id.delect_btn:
			// Holds the voteIds of the selected rows, in ascending index order.
			int arry[] = new int[listId.size()];
			List<Map<String, Object>> t = new ArrayList<Map<String, Object>>();
			if (listId.size() > 0) {
				// Voteids and row maps are gathered before anything is removed, because removing
				// by index inside this loop would shift later rows. With rows 1 and 3 selected,
				// removing row 1 first would move old row 3 to index 2.
				for (int i = 0; i < listId.size(); i++) {
					arry[i] = (Integer) list_collect.get(listId.get(i)).get(
							"voteId");
					t.add(list_collect.get(listId.get(i)));
				}
				for (int i = 0; i < t.size(); i++) {
					// Removes by map object rather than by index, so the order of removal does not
					// matter.
					list_collect.remove(t.get(i));
				}
				for (int i = 0; i < arry.length; i++) {
					// Deletes each vote from the local table by its voteId.
					dbHelper.delect_Data(db, arry[i]);
				}

				if (list_collect.size() == 0) {
					mAdapter.deleteData();
				} else {
					mAdapter.updateDataForRefresh(list_collect);
					Log.d("szie", list_collect.size() + "");
				}
				// Selection is cleared because the old indices no longer match the shortened list.
				listId.clear();
				mNumber.setText("" + listId.size());
				// The server request goes out after the local removal and runs on its own thread.
				HttpCollect_Delect(arry);
			} else {
				Toast.makeText(this, "选一个才能删了", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.delect_allselect:
			// Selects every index from 0 to size-1. Adapter type 1 then paints every row as
			// selected in getView.
			if (count == 0) {
				listId.clear();
				for (int i = 0; i < list_collect.size(); i++) {
					listId.add(i);
				}
				mAdapter.setType(1);
				mAdapter.notifyDataSetChanged();
				mNumber.setText(listId.size() + "");
				count = 1;
				mAll_select_btn.setText("取消全选");
			} else if (count == 1) {
				mNumber.setText("0");
				listId.clear();
				mAdapter.setType(0);
				mAdapter.notifyDataSetChanged();
				count = 0;
				mAll_select_btn.setText("全选");
			}
			break;
		}

	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// ListView头
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		mListView.setHeadable(header);

		// ListView脚
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		mListView.setFootable(footer);

		// The refresh and load-more listeners are attached only if a connection exists when the
		// list is set up; otherwise pull-to-refresh is turned off and loading is stopped.
		if (NetworkHelper.isNetworkConnected(DelectActivity.this)) {
			mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					refresh();
				}
			});

			Log.d("是否进入加载监听器", "进来了isFooter值:" + isFooter);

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

	/**
	 * Reloads the first page and replaces the adapter data. On a null response or parse result
	 * it only reports failure.
	 */
	private void refresh() {
		new Thread() {

			private BallotPageSize ballotPageSize;

			@Override
			public void run() {
				// The page counter is reset on the worker thread, so a later loadMore continues
				// from page 2.
				currPage = 1;
				jsonString = HttpClientHelper.loadTextFromURL(url + "pageNo="
						+ currPage + "&pageSize=" + pageSize + "&userId="
						+ userId, DelectActivity.this);
				Log.d("下拉更新", jsonString + "");
				if (jsonString != null) {
					list_collect = JsonHelper
							.json_square_fabu(jsonString);
					// Paging info is parsed from the same response as the rows.
					mBallotPageSize = JsonHelper.getBallotPageSize(jsonString);
					Log.d("打印总页数", mBallotPageSize.getmTotalPage() + "");
				}

				mHandler.post(new Runnable() {

					@Override
					public void run() {

						// On success, judgeData decides whether more pages can load, the adapter
						// takes the new rows, and the selection state is reset because old indices
						// refer to the previous list.
						if (jsonString != null && list_collect != null) {
							judgeData(mBallotPageSize, mListView,
									list_collect.size());
							mAdapter.updateDataForRefresh(list_collect);
							listId.clear();
							mNumber.setText("0");
							count = 0;
							mAll_select_btn.setText("全选");
							mListView.setRefreshSuccess("Success..");
							mListView.startLoadMore();

						} else {
							// 显示加载失败
							mListView.setRefreshFail("Fail..");

						}

					}
				});

			}
		}.start();
		// Re-attached at once so that a refresh undoes an earlier last-page detach. judgeData,
		// which is posted later, may detach it again if the new first page is short.
		mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				loadMore();
			}
		});

	}

	/**
	 * 拉取更多数据
	 */
	private void loadMore() {

		// Without a connection, no request is made; the user gets a toast and a prompt to open the
		// network settings.
		if (NetworkHelper.isNetworkConnected(this)) {
			new Thread() {

				private String cusString;
				private List<Map<String, Object>> cuslists = null;

				@Override
				public void run() {
					// The page number is advanced before the request is built; for example, after
					// a refresh the first load-more asks for pageNo=2.
					currPage++;
					Log.d("url", url + "pageNo=" + currPage + "&pageSize="
							+ 10 + "&userId=" + userId + "");
					cusString = HttpClientHelper.loadTextFromURL(url
							+ "pageNo=" + currPage + "&pageSize=" + pageSize
							+ "&userId=" + userId + "", DelectActivity.this);
					Log.d("cusString", cusString + "");
					// A null response only stops the load-more indicator on the UI thread.
					if (cusString == null) {
						Log.d("cusString", "null");
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mListView.stopLoadMore();
							}
						});
					} else {
						cuslists = JsonHelper
								.json_square_fabu(cusString);

						mBallotPageSize = JsonHelper
								.getBallotPageSize(jsonString);
						// A page with fewer than 10 rows detaches the load-more listener.
						judgeData(mBallotPageSize, mListView, cuslists.size());
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// 数据加载回UI线程中，界面刷新，一定要在Ui线程中刷新
								if (cusString != null) {
									if (cuslists != null) {
										Log.d("tag", "进来了" + cuslists.size());
										// Appends the rows and resets the selection, since
										// select-all covered only the earlier rows.
										mAdapter.updateDataForLoad(cuslists);
										listId.clear();
										mNumber.setText("0");
										count = 0;
										mAll_select_btn.setText("全选");
										mListView.setLoadMoreSuccess();
									} else
										mListView.stopLoadMore();
								}

							}
						});
					}
				}
			}.start();
		} else {
			Toast.makeText(DelectActivity.this, "网络链接不可用", Toast.LENGTH_LONG)
					.show();
			NetworkHelper.alertSetNetwork(this);
		}

	}

	/**
	 * Adapter over datas. type 1 paints every row with the selected color and disables its image
	 * grid, and type 0 paints rows plain. setData must be called before the list asks for
	 * getCount, because datas starts as null.
	 */
	class MyAdapter extends BaseAdapter {
		private List<Map<String, Object>> datas;
		private BitmapAsnycLoader bitmapAsnycLoader;
		private int type = 0;

		public void setData(List<Map<String, Object>> datas) {
			this.datas = datas;
			// A new image loader is created on each setData call.
			bitmapAsnycLoader = new BitmapAsnycLoader(DelectActivity.this);
		}

		public void setType(int type) {
			this.type = type;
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
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated only when no recycled view is offered; child views are looked
			// up again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(DelectActivity.this).inflate(
						R.layout.item_fragment_tongs_content, null, true);

			}

			final TextView item_fragment_tongs_textView_source = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_source);
			final TextView item_fragment_tongs_textView_content = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_content);
			final TextView item_fragment_tongs_textView_starttime = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_starttime);
			final TextView item_fragment_tongs_textView_stoptime = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_stoptime);
			final TextView item_fragment_tongs_textView_participation = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_participation);
			final ImageView item_fragment_tongs_imageView_picture = (ImageView) convertView
					.findViewById(R.id.item_fragment_tongs_imageView_picture);
			GridView gridview = (GridView) convertView
					.findViewById(R.id.fabu_gridview);
			if (type == 0) {
				gridview.setEnabled(true);
				convertView.setBackgroundColor(0);
			} else if (type == 1) {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.delect_select_backGroud));
				gridview.setEnabled(false);
			}

			// Each row map must hold these keys with non-null values, because toString is called
			// on each of them.
			String userName = datas.get(position).get("userName").toString();
			datas.get(position).get("voteTitle").toString();
			String voteContent = datas.get(position).get("voteContent")
					.toString();
			String startTime = Util.getStandardDate(datas.get(position)
					.get("startTime").toString());
			String endTime = Util.getAppointmentTime(datas.get(position)
					.get("endTime").toString());
			String partakeCount = datas.get(position).get("partakeCount")
					.toString();

			item_fragment_tongs_textView_source.setText(userName);
			item_fragment_tongs_textView_content.setText(voteContent);
			item_fragment_tongs_textView_starttime.setText(startTime);
			item_fragment_tongs_textView_stoptime.setText(endTime);
			// For example, a partakeCount of 12 is shown as 12人参与.
			item_fragment_tongs_textView_participation.setText(partakeCount
					+ "人参与");

			Log.d("sponsorType",
					datas.get(position).get("sponsorType").toString());
			if (datas.get(position).get("sponsorType").toString().equals("1")) {
			}

			// 下载头像
			bitmapAsnycLoader
					.getBitmap1(
							DelectActivity.this,
							item_fragment_tongs_imageView_picture,
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
									+ datas.get(position).get("headPortrait")
											.toString(), 100, 100,
							new BitmapAsnycLoader.ImageCallBack() {

								@Override
								public void imageLoad(ImageView imageView,
										Bitmap bitmap) {
									if (bitmap != null) {
										imageView.setImageBitmap(bitmap);
									}
								}
							});

			// Each row gets a new gallery adapter over its own mediaList.
			@SuppressWarnings("unchecked")
			List<SquareMedia> listgrid = (List<SquareMedia>) datas.get(
					position).get("mediaList");
			MyGalleryAdapter gridAdapter = new MyGalleryAdapter(
					DelectActivity.this, listgrid, gridview);
			gridview.setAdapter(gridAdapter);
			return convertView;
		}

		/**
		 * 全部删除
		 */
		public void deleteData() {
			// In every shown call, datas refers to the activity's list_collect, so clearing it
			// here also empties that list.
			datas.clear();
			notifyDataSetChanged();
		}

		/**
		 * 下拉更新刷新数据
		 * 
		 * @param list
		 */
		public void updateDataForRefresh(List<Map<String, Object>> list) {
			// Keeps the reference instead of copying the list, and resets type so no select-all
			// highlight is carried over.
			datas = list;
			type = 0;
			Log.d("tag", "进来了" + list.size());
			notifyDataSetChanged();
			Log.d("tag", "进来了" + list.size());
		}

		/**
		 * 加载更多添加数据
		 * 
		 * @param comments
		 */
		public void updateDataForLoad(List<Map<String, Object>> comments) {
			type = 0;
			// Because datas is list_collect itself, the appended rows also become reachable by
			// index in the delete branch of onClick.
			datas.addAll(comments);
			Log.d("tag", "进来了" + datas.size());
			notifyDataSetChanged();
			Log.d("tag", "进来了" + datas.size());
		}
	}

	class ViewHolder {
		private ImageView item_fragment_tongs_imageView_type,
				item_fragment_tongs_imageView_picture;
		private TextView item_fragment_tongs_textView_what,
				item_fragment_tongs_textView_starttime,
				item_fragment_tongs_textView_stoptime,
				item_fragment_tongs_textView_source,
				item_fragment_tongs_textView_participation,
				item_fragment_tongs_textView_content;
		private GridView gridview;
	}

	/**
	 * 判断是否是最后一页
	 * 
	 */
	public void judgeData(BallotPageSize ballotPageSize, ZrcListView mListView,
			int length) {
		// Stores the total page count, but the decision below uses only the row count: a 7-row
		// page detaches load-more, while a 10-row page re-attaches it.
		mTotalPage = ballotPageSize.getmTotalPage();
		if (length < 10) {
			Log.d("广场", ballotPageSize.getmPageSize() + "");
			mListView.setOnLoadMoreStartListener(null);

		} else {
			mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

				@Override
				public void onStart() {
					loadMore();
				}
			});
		}
	}

	/**
	 * Joins the ids with commas; for example, voteIds 5 and 9 become voteIdList=[5,9]. Callers
	 * must pass at least one id, because with an empty array substring(0, -1) throws.
	 */
	public void HttpCollect_Delect(int[] arry) {
		String str = "";
		for (int i = 0; i < arry.length; i++) {
			str = str + arry[i] + ",";
			Log.d("str", str);
		}
		str = str.substring(0, str.length() - 1);
		Log.d("str", str);
		final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/favorite?userId="
				+ userId + "&voteIdList=[" + str + "]";
		Log.d("url", url);
		// Sent on its own thread; the response is only logged.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String str = HttpClientHelper.HttpDelect(url,
						DelectActivity.this);
				Log.d("str", str);
			}
		}).start();
	}
}
