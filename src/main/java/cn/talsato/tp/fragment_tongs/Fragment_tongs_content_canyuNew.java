/*
 * Shows one user's votes in a pull-to-refresh list, plus a drop-down of pending reminders. The
 * list starts from rows cached in the local doudou_canyu table. Worker threads then replace or
 * extend it with server pages and hand each result to the UI thread through handler.post. Every
 * list passes through getList, which flags the first row of each new month, and judgeData decides
 * whether the load-more footer stays. The enclosing screen calls setFragmentData to push a fresh
 * page, search mode and reminder list, and it must do so before handler message 0 or a reminder
 * count of zero, since only that call sets itongReceiveRed.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.adapter.Favorites_SpinerAdapter;
import cn.talsato.tp.adapter.Favorites_SpinerPopWindow;
import cn.talsato.tp.adapter.Favorites_spinner_adapter;
import cn.talsato.tp.adapter.Wallet_Parket_Adapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.ReceiverFriend;
import cn.talsato.tp.tools.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

@SuppressLint("NewApi")
public class Fragment_tongs_content_canyuNew extends Fragment
{
	/**
	 * Built once in onCreate with pageNo fixed at the starting page, so refresh in normal mode
	 * always asks for the first page.
	 */
	private String urlString = "";
	private List<Map<String, Object>> list_main = null; // 列表数据集合
	private MySQLiteOpenHelper dbHelper = null;
	private SQLiteDatabase dbConn = null;
	private boolean isFooter = true; // 加载监听器标志，仅用于日志输出

	private String jsonString = ""; // 服务器端获取的json数据
	/**
	 * Page last requested: loadMore raises it before each request, and a successful refresh sets
	 * it back to 1.
	 */
	private int currPage = 1;
	private int pageSize = 10;
	/**
	 * Ends with '?', so loadMore appends its query parameters straight after it.
	 */
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/myCustomeVote?";
	/**
	 * Search value sent as voteLikeValue while type is 1; only setFragmentData assigns it.
	 */
	private String content;
	/**
	 * 0 selects the normal list endpoint and 1 the like/search endpoint. With any other value
	 * loadMore leaves its URL null.
	 */
	private int type = 0;

	private ZrcListView listView_fragment_content_canyu = null;
	private Wallet_Parket_Adapter adapter;// 自定义的适配器
	private ImageView delect_all;
	/**
	 * Month labels already given a title row. It is seeded with "1000" so a reset leaves one entry
	 * that no real row is expected to match.
	 */
	private List<String> monList = new ArrayList<String>();
	private int TYPE_NORMAL = 0; // 默认刷新
	private int TYPE_UP = 1; // 加载更多（追加数据）
	private int TYPE_DOWN = 2; // 刷新（全新数据）
	private boolean isHave; // 当前月份是否已存在

	private int userId;
	/**
	 * Two-step state of the delete-all button: the first tap swaps the icon and sets 1, and every
	 * later tap sends the delete requests.
	 */
	private int temp = 0;
	private TextView mTongsCanyu; // 通知数量
	private LinearLayout layout_pop;
	private Favorites_SpinerPopWindow mSpinerPopWindow; // 通知弹窗显示控件
	private Favorites_SpinerAdapter mAdapter_spiner; // 弹窗展示适配器
	private BallotPageSize mBallotPageSize; // ballotPageSize页码
	private Fragment_tongs.ItongReceiveRed itongReceiveRed;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The arguments must hold "userId" as an Integer; a missing key fails when the cast result
		// is unboxed.
		userId = (Integer) getArguments().get("userId");
		urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/myCustomeVote?"
				+ "pageNo="
				+ currPage
				+ "&pageSize="
				+ pageSize
				+ "&userId="
				+ userId;
		dbHelper = new MySQLiteOpenHelper(getActivity());
		// One writable connection serves both the cached read in onCreateView and the inserts in
		// handler case 1.
		dbConn = dbHelper.getWritableDatabase();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(
				R.layout.fragment_tongs_content_canyu, container, false);
		// 月份列表初始值
		monList.add("1000");
		// Must run before the adapter is set, because it assigns listView_fragment_content_canyu.
		initViews(v);
		delect_all = (ImageView) v.findViewById(R.id.publish_delect_all);
		delect_all.setImageResource(R.drawable.push);
		delect_all.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 删除所有信息
				if (temp == 0)
				{
					delect_all.setImageResource(R.drawable.ic_delete_all);
					temp = 1;
				}
				else if (temp == 1)
				{
					// 清除所有
					delect_NetWork_all(
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/deleteAllMesForParate?userId="
									+ userId,
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/deleteAllMessage?userId="
									+ userId);

				}

			}
		});
		// 弹窗设置
		mAdapter_spiner = new Favorites_spinner_adapter(getActivity(),
				mReceiverNumber, handler);
		// nameList is still empty here, so the pop window starts with no entries until
		// setFragmentData supplies reminders.
		mAdapter_spiner.refreshData(nameList, 0);
		mSpinerPopWindow = new Favorites_SpinerPopWindow(getActivity());
		mSpinerPopWindow.setAdatper(mAdapter_spiner);
		list_main = new ArrayList<Map<String, Object>>();
		// The cached query selects no voteStyle column, so tapping these rows opens nothing until
		// a server page replaces list_main.
		list_main = MySQLiteOpenHelper
				.selectData(
						dbConn,
						"select  _id ,userName,voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType,voteId from doudou_canyu",
						null);
		adapter = new Wallet_Parket_Adapter(getActivity());
		int data = MySQLiteOpenHelper.selectCount(dbConn,
				"select  _id  from doudou_canyu", null);
		// TYPE_DOWN resets the month labels before flagging, so the cached rows get fresh month
		// titles.
		adapter.setData(getList(list_main, TYPE_DOWN));
		if (data > 0)
		{
			listView_fragment_content_canyu.setAdapter(adapter);
		}
		listView_fragment_content_canyu.setAdapter(adapter);
		// 刷新
		initListView();
		return v;
	}

	public void initViews(View v)
	{
		listView_fragment_content_canyu = (ZrcListView) v
				.findViewById(R.id.listView_fragment_content_canyu);
		mTongsCanyu = (TextView) v.findViewById(R.id.mTongsCanyu);
		layout_pop = (LinearLayout) v.findViewById(R.id.Fragment_tongs_canyu_Linear_pop);
		layout_pop.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clicked)
			{
				// The pop window takes the layout's width. Its height becomes a third of the
				// fragment's root view only when there are two or more reminders.
				mSpinerPopWindow.setWidth(layout_pop.getWidth());
				if (nameList.size() >= 2)
				{
					// 弹窗高度取整个页面高度的三分之一
					mSpinerPopWindow.setHeight(v.getHeight() / 3);
				}
				mSpinerPopWindow.showAsDropDown(mTongsCanyu);
			}
		});
		listView_fragment_content_canyu
				.setOnItemClickListener(new ZrcListView.OnItemClickListener()
				{
					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id)
					{
						int partake;
						Intent intent = null;
						// Only a stored Boolean TRUE counts; a missing key or any other value
						// gives false.
						boolean anonymous = Boolean.TRUE.equals(list_main.get(position)
								.get("anonymous"));
						// voteStyle 1 opens the digital screen and 2 the content screen. Any other
						// value, or none, leaves intent null and the tap is ignored.
						if (Integer.valueOf(1).equals(list_main.get(position).get("voteStyle")))
						{
							intent = new Intent(getActivity(),
									SquareDigitalNewActivity.class);// 规定好目标
						}
						else if (Integer.valueOf(2).equals(list_main.get(position).get("voteStyle")))
						{
							intent = new Intent(getActivity(),
									SquareContentNewActivity.class);// 规定好目标
						}
						// 将选中条目的voteId传递给详情界面
						if (intent == null)
						{
							return;
						}
						if (Boolean.TRUE.equals(list_main.get(position).get("partake")))// 是否参与
						{
							partake = 0;// 已参与
						}
						else
						{
							partake = 0;// 未参与
						}
						// The row must hold partakeCount as an Integer; a null value fails on
						// unboxing.
						int partakeCount = (Integer) list_main.get(position)
								.get("partakeCount");// 参与人数
						intent.putExtra("voteId", list_main.get(position)
								.get("voteId").toString());
						intent.putExtra("partake", partake);
						intent.putExtra("userId", userId);
						Log.d("hehe+++++++++++++++++++++++++++++++++++++++++++++++++++++++",userId+"");
						intent.putExtra("partakeCount", partakeCount);
						intent.putExtra("anonymous", anonymous);
						startActivity(intent);// 启动意图
					}
				});
	}

	// 加载更多初始化
	@SuppressLint("ResourceAsColor")
	private void initListView()
	{
		// 下拉刷新
		SimpleHeader header = new SimpleHeader(getActivity());
		// 主色调 --主标题文本
		header.setTextColor(0xff0066aa);
		// 次色调 --小箭头圈圈
		header.setCircleColor(0xff33bbee);

		// The header enables pull-to-refresh and the footer enables load-more; the two listeners
		// below start the network work.
		listView_fragment_content_canyu.setHeadable(header);
		// 加载更多
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		listView_fragment_content_canyu.setFootable(footer);

		// 设置下拉刷新的监听
		listView_fragment_content_canyu
				.setOnRefreshStartListener(new ZrcListView.OnStartListener()
				{
					@Override
					public void onStart()
					{
						refresh();
					}
				});

		Log.d("是否进入加载监听器", "进来了isFooter值:" + isFooter);
		// 设置加载更多的监听
		listView_fragment_content_canyu
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener()
				{
					@Override
					public void onStart()
					{
						loadMore();
					}
				});

	}

	// 下拉刷新
	private void refresh()
	{
		// Without a connection no thread starts; the user sees a toast and a prompt to change
		// network settings.
		if (NetworkHelper.isNetworkConnected(getActivity()))
		{
			new Thread()
			{
				@Override
				public void run()
				{
					// Search mode rebuilds the URL on the like endpoint, still at pageNo=1, so a
					// refresh always restarts from the first page.
					String refreshUrl = urlString;
					if (type == 1)
					{
						refreshUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/myCustomVote?pageNo=1"
								+ "&pageSize=" + pageSize
								+ "&userId=" + userId + "&voteLikeValue="
								+ content;
					}
					Log.d("url", refreshUrl);
					jsonString = HttpClientHelper.loadTextFromURL(refreshUrl,
							getActivity());
					Log.d("下拉更新", "" + jsonString);
					// On a null response, list_main and mBallotPageSize keep their earlier values,
					// and the posted block below works from those.
					if (jsonString != null)
					{
						list_main = JsonHelper.json_Parse_Vote(jsonString);

						mBallotPageSize = JsonHelper
								.getBallotPageSize(jsonString);
					}
					// handler was created with the fragment, so the posted block runs on that
					// thread's looper, where the list and adapter may be touched.
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{

							if (list_main != null && list_main.size() > 0)
							{
								// Runs before the adapter is updated, so judgeData compares the
								// server total with the row count from before this refresh.
								judgeData(mBallotPageSize,
										listView_fragment_content_canyu,
										list_main.size());
								// Reset so the next load-more asks for page 2.
								currPage = 1;
								adapter.updateDataForRefresh(getList(list_main,
										TYPE_DOWN));
								listView_fragment_content_canyu
										.setRefreshSuccess("Success..");
							}
							else
							{
								listView_fragment_content_canyu
										.setRefreshFail("Fail..");
							}
						}
					});

				}
			}.start();
		}
		else
		{
			Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}

	}

	/**
	 * Keeps the load-more footer only when the server total exceeds 10, this page brought at least
	 * 10 rows, and the adapter does not yet hold the total. With a total of 23, a page of 10 and
	 * 20 rows shown, loading continues. With a total of 8, the footer stops whatever the other
	 * values. The 10 is fixed and does not follow pageSize.
	 */
	public void judgeData(BallotPageSize ballotPageSize, ZrcListView listView,
			int cusSize)
	{
		if (ballotPageSize.getTotalRec() > 10 && cusSize >= 10)
		{
			// 数据加载更多
			if (ballotPageSize.getTotalRec() != adapter.getCount())
			{
				listView.startLoadMore();
			}
			else
			// 加载更多消失
			{
				listView.stopLoadMore();
			}
		}
		else
		// 加载更多消失
		{
			listView.stopLoadMore();
		}

	}

	// 加载更多
	private void loadMore()
	{
		if (NetworkHelper.isNetworkConnected(getActivity()))
		{
			new Thread()
			{
				private String cusString;
				private List<Map<String, Object>> cuslists = null;

				@Override
				public void run()
				{
					// Raised on the worker thread before the request and not lowered when the
					// request fails, so the next attempt asks for the following page.
					currPage = currPage + 1;
					String url_ = null;
					// This log line always shows the normal-mode URL, even in search mode.
					Log.d("url", url + "pageNo=" + currPage + "&pageSize=10"
							+ "&userId=" + userId);
					if (type == 0)
					{
						url_ = url + "pageNo=" + currPage + "&pageSize="
								+ pageSize + "&userId=" + userId;
					}
					else if (type == 1)
					{
						url_ = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/myCustomVote?pageNo="
								+ currPage + "&pageSize=" + pageSize
								+ "&userId=" + userId + "&voteLikeValue="
								+ content;
					}
					cusString = HttpClientHelper.loadTextFromURL(url_,
							getActivity());
					// On a null response a log line is the only effect; nothing is posted to the
					// list.
					if (cusString == null)
					{
						Log.d("cusString", "null");
					}
					else
					{
						Log.d("cusString", cusString);
						cuslists = JsonHelper.json_Parse_Vote(cusString);
						mBallotPageSize = JsonHelper
								.getBallotPageSize(cusString);
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (cusString != null)
								{
									if (cuslists != null)
									{
										{
											Log.d("tag",
													"进来了" + cuslists.size());
											// As in refresh, the comparison uses the adapter count
											// from before these rows are appended.
											judgeData(mBallotPageSize,
													listView_fragment_content_canyu,
													cuslists.size());
											// TYPE_UP keeps monList. A row whose month already has
											// a title on an earlier page gets no new title.
											adapter.updateDataForLoad(getList(
													cuslists, TYPE_UP));
											listView_fragment_content_canyu
													.setLoadMoreSuccess();
										}
									}
									else
									{
										// A response that parses to null ends the loading state
										// without adding rows.
										listView_fragment_content_canyu
												.stopLoadMore();
									}
								}
							}
						});
					}

				}
			}.start();
		}
		else
		{
			Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}

	}

	/**
	 * 方法描述 : 通知拉取数据时，设置数值。
	 * 
	 * @param data
	 *            当前页面数据信息，pageSize页码，type请求类型，
	 *            content请求参数，friends用户消息列表 。
	 */
	public void setFragmentData(List<Map<String, Object>> data,
			BallotPageSize pageSize, int type, String content,
			List<ReceiverFriend> friends,Fragment_tongs.ItongReceiveRed itongReceiveRed)
	{
		// Shows the load-more footer as soon as the total reaches 10, independent of how many rows
		// data holds.
		if (pageSize.getTotalRec() < 10)
		{
			listView_fragment_content_canyu.stopLoadMore();
		}
		else
		{
			listView_fragment_content_canyu.startLoadMore();
		}
		// Keeps the caller's list object itself; onIntent later removes entries from it.
		nameList = friends;
		this.itongReceiveRed=itongReceiveRed;
		// 消息提醒数量赋值
		if (nameList.size() == 0)
		{
			layout_pop.setVisibility(View.GONE);
		}
		else
		{
			layout_pop.setVisibility(View.VISIBLE);
			mTongsCanyu.setText(new StringBuilder().append(friends.size()));
		}
		mAdapter_spiner.refreshData(friends, 0);
		// Stores the mode and search value so later refresh and load-more calls use them. currPage
		// is left unchanged, so the next load-more asks for currPage + 1.
		this.type = type;
		this.content = content;
		// Item clicks read list_main, so it must point at the same rows the adapter now shows.
		list_main = data;
		adapter.updateDataForRefresh(getList(data, TYPE_DOWN));
		listView_fragment_content_canyu.setSelection(0);

	}

	/**
	 * Changes the given rows in place and returns the same list. Each row whose startTime label
	 * from Util.getDateToString is not yet in monList gets "Month_title" = "1", and its label is
	 * added. For startTimes with labels A, A, B after a reset, rows 0 and 2 are flagged and
	 * monList becomes ["1000", A, B]. Every row needs a non-null startTime.
	 */
	public List<Map<String, Object>> getList(List<Map<String, Object>> list,
			int type)
	{
		if (type == TYPE_DOWN)
		{
			monList.clear();
			monList.add("1000");
		}

		if (list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				String string = list.get(i).get("startTime").toString();
				System.out.println(Util.getDateToString(string));

				for (int j = 0; j < monList.size(); j++)
				{
					if (monList.get(j).equals(Util.getDateToString(string)))
					{
						isHave = true;
					}

					System.out.println(monList.size() + "+++++++++" + isHave);
				}
				// Cleared after every row so the next row starts its search with false.
				if (isHave)
				{
					isHave = false;
				}
				else
				{
					// 新月份的第一条数据标记月份标题
					String Month = Util.getDateToString(string);
					monList.add(Month);
					list.get(i).put("Month_title", "1");
				}
			}
			return list;
		}
		else
		{
			return list;
		}

	}

	// 通知相关

	private List<ReceiverFriend> nameList = new ArrayList<ReceiverFriend>();

	/**
	 * Message 0 is a successful delete-all: it hides the reminder area, tells the enclosing screen
	 * through itongReceiveRed and closes the pop window. Message 1 caches a list in doudou_canyu.
	 * Any other value, such as the 2 sent by delect_NetWork_all, shows the failure toast.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					Toast.makeText(getActivity(), "清除成功", Toast.LENGTH_SHORT)
							.show();
					layout_pop.setVisibility(View.GONE);
					itongReceiveRed.ItongReceiveReds(1,true);
					mSpinerPopWindow.dismiss();
					break;
				case 1:
					// Every row needs non-null userName, voteTitle, voteContent, startTime,
					// endTime and partakeCount, because toString is called on each; sponsorType
					// and voteId are bound as they are.
					list_main = (List<Map<String, Object>>) msg.obj;
					if (list_main != null)
					{
						for (int i = 0; i < list_main.size(); i++)
						{
							// 写入本地数据库
							if (dbHelper
									.updateData(
											dbConn,
											"insert into doudou_canyu(userName , voteTitle,voteContent,startTime,endTime,partakeCount,sponsorType,voteId ) values (?,?,?,?,?,?,?,?)",
											new Object[]
											{
													list_main.get(i)
															.get("userName")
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
													list_main.get(i)
															.get("endTime")
															.toString(),
													list_main
															.get(i)
															.get("partakeCount")
															.toString(),
													list_main.get(i).get(
															"sponsorType"),
													list_main.get(i).get(
															"voteId") }))
							{

							}

						}
					}
					break;
				default:
					Toast.makeText(getActivity(), "清除失败", Toast.LENGTH_SHORT)
							.show();
					break;
			}
		}
	};

	// 弹窗的接口
	private IReceiverNumber mReceiverNumber = new IReceiverNumber()
	{
		@Override
		public void onReceNumber(int mNumber)
		{
			// A count of 0 hides the reminder area, notifies the enclosing screen and closes the
			// pop window. Three or fewer sets the height to -2, which is
			// ViewGroup.LayoutParams.WRAP_CONTENT.
			mTongsCanyu.setText(new StringBuilder().append(mNumber));
			// 通知条目个数
			if (mNumber == 0)
			{
				layout_pop.setVisibility(View.GONE);
				itongReceiveRed.ItongReceiveReds(1,true);
				mSpinerPopWindow.dismiss();
			}
			if(mNumber<=3){
				mSpinerPopWindow.setHeight(-2);
			}
		}

		@Override
		public void onIntent(int mPos)
		{
			mSpinerPopWindow.dismiss();
			// A negative position only closes the pop window.
			if (mPos >= 0)
			{
				// The reminder's getmSkipType value becomes parentCommentId in the update request.
				final String mOKSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/comment/update?parentCommentId="
						+ nameList.get(mPos).getmSkipType();
				// 子线程通知服务器更新提醒状态
				Thread mThread = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						// The PUT result is not read, and the request runs alongside the screen
						// change below.
						HttpClientHelper.HttpPut(mOKSquareCommUrl,
								getActivity());
					}
				});
				mThread.start();
				Intent intent = null;
				// Same rule as list clicks: voteStyle 1 opens the digital screen and 2 the content
				// screen.
				switch (nameList.get(mPos).getmVoteStyle())
				{
					case 1:
						intent = new Intent(getActivity(),
								SquareDigitalNewActivity.class);
						break;
					case 2:
						intent = new Intent(getActivity(),
								SquareContentNewActivity.class);
						break;

				}

				intent.putExtra("voteId", nameList.get(mPos).getmTopicId()
						+ "");
				Log.e("==内部推送投票ID", nameList.get(mPos).getmTopicId() + "!");
				intent.putExtra("partake", 0);
				intent.putExtra("userId", userId);
				intent.putExtra("anonymous", nameList.get(mPos).getmAnonymous());
				intent.putExtra("partakeCount", nameList.get(mPos)
						.getmPartakeCount());
				intent.putExtra("fabu", false);
				startActivity(intent);

				// The reminder is dropped after its screen starts, and the count and adapter are
				// refreshed. Reaching zero here only hides the layout; the enclosing screen is not
				// notified.
				nameList.remove(mPos);

				mAdapter_spiner.refreshData(nameList, 0);
				mTongsCanyu.setText(new StringBuilder().append(nameList.size()));
				if (nameList.size() == 0)
				{
					layout_pop.setVisibility(View.GONE);
				}

			}
		}
	};

	// 删除所有
	public void delect_NetWork_all(final String url, final String url_publish)
	{
		// Both PUT requests run one after the other on a single worker thread, and the outcome
		// goes to handler as a message.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String result = HttpClientHelper.HttpPut(url, getActivity());
				String result1 = HttpClientHelper.HttpPut(url_publish,
						getActivity());
				// 解析返回的数据
				int code = 0;
				int code1 = 0;
				code = Json_Parse(result);
				code1 = Json_Parse(result1);
				// Success needs both codes to be 2000. Both were already parsed, so the
				// non-short-circuit & gives the same result as &&.
				if (code == 2000 & code1 == 2000)
				{
					handler.sendEmptyMessage(0);
				}
				else
				{
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * 方法描述 : 解析返回数据中的状态码，状态码不大于0时返回0
	 * 
	 * @param result 服务器返回的数据。
	 */
	public int Json_Parse(String result)
	{
		// Returns status.code only when it is positive. {"status":{"code":2000}} gives 2000, while
		// a code of -1, a missing status or unparsable text gives 0, because the JSONException is
		// caught and logged.
		int code = 0;
		try
		{
			JSONObject jobj = new JSONObject(result);
			if (jobj != null)
			{
				JSONObject jstatus = jobj.getJSONObject("status");
				if (jstatus != null)
				{
					if (jstatus.getInt("code") > 0)
					{
						code = jstatus.getInt("code");
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return code;
	}
}
