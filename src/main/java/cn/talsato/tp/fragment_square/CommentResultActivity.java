/*
 * Shows the comment thread for one vote and lets the user post comments and replies to it. The
 * vote id, title, time and author name come from the launching intent. refresh() and loadMore()
 * each fetch one page on a worker thread, parse data.list into Comment objects through getComments
 * and resolveData1, then post back to the main thread, where judgeData decides whether the list
 * may load more. Posting builds a URL with a URL-encoded message, sends it on a worker thread
 * through RsetPost, and reports 1 (success, which triggers refresh) or 2 (failure) to mHandler.
 * currPage, result and voteId are shared between the UI thread and these workers, and the emoji
 * grids insert an ImageSpan over a face's text name into an input box.
 */
package cn.talsato.tp.fragment_square;

import cn.talsato.tp.url.Urlhelp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyBiaoQingAdapter;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.commonality.RsetPost;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.Comment;
import cn.talsato.tp.tools.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 玩法底下的评论区
 */
public class CommentResultActivity extends FragmentActivity implements
		View.OnClickListener {

	private Intent mIntent;

	private ImageView mBack;

	private InputMethodManager imm;

	private TextView mTitle;
	private TextView mTime;
	private TextView mName;

	private ZrcListView mListView;
	/**
	 * Only read by a log line in initListView; no branch depends on it.
	 */
	private boolean isFooter = true;

	private String urlString = "";

	/**
	 * Set by the item click listener just before CusDialog opens; the reply URL sends it as
	 * parentId so the server can attach the reply to that comment.
	 */
	int parentId;

	String name;

	private SharedPreferences spf;

	/**
	 * Falls back to -1 when no account has been stored, and that value is still sent as userId
	 * when posting.
	 */
	private int userId;

	private Dialog dialog;
	private int voteId;
	/**
	 * refresh() sets this back to 1 and loadMore() increments it, both from worker threads, so
	 * each page request reads whatever value the last of them left here.
	 */
	private int currPage = 1; // 当前页

	private int pageSize = 10; // 每页显示10条数据
	private int mTotalPage; // 总页数

	/**
	 * Base for every page request, which appends /vote/{voteId}/commentnew?pageNo=..&pageSize=..
	 */
	private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest";
	/**
	 * Positions from the list's click and long-click callbacks index straight into this list;
	 * refresh() replaces the whole list rather than merging into it.
	 */
	protected List<Comment> result = new ArrayList<Comment>();

	private Comment_ListViewAdapter adapter;

	// 发表评论的文本框
	private EditText mReply;
	// 发表评论的按钮
	private TextView mReply_btn;
	// 设置按钮
	private TextView mSeeting;
	Dialog mDialog_Setting;// 设置的dialog
	Dialog mDialog_reply;// 自定义的评论

	// 自定义dialog的对象
	private EditText mContent_reply;
	private int screenWindth; // 屏幕的宽度

	private ImageView reply_face;
	// 选择表情的水平滚动
	private View reply_HorizontalScrollView;
	// 显示表情的水平滚动
	private GridView reply_View;

	private HorizontalScrollView horizontalScrollView_square_connent_biaoqing;
	private GridView gridView_square_content_biaoqingku;
	private ImageView imageview_square_connent_biaoqing;// 表情按钮

	private List<Drawable> list_biaoqing_image = null;// 表情图片
	private List<String> list_biaoqing_name = null;// 表情文字

	private int connentContentImage = 0;
	// 最大支持20张
	private ImageView[] contenImageViews = new ImageView[20];
	private Bitmap bm = null;
	private List<File> file = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentresult);
		screenWindth = getWindowManager().getDefaultDisplay().getWidth();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		TypedArray arrIcons1 = null;
		// The image and name arrays are read in parallel, so index i in both must describe the
		// same face; the emoji click listeners use one grid position for both lists.
		arrIcons1 = this.getResources().obtainTypedArray(R.array.biaoqing_image);
		TypedArray arrIcons2 = getResources().obtainTypedArray(
				R.array.biaoqing_name);
		list_biaoqing_image = new ArrayList<Drawable>();
		list_biaoqing_name = new ArrayList<String>();
		for (int i = 0; i < arrIcons1.length(); i++) {
			list_biaoqing_image.add(arrIcons1.getDrawable(i));
		}

		for (int i = 0; i < arrIcons2.length(); i++) {
			list_biaoqing_name.add(arrIcons2.getString(i));

		}

		// Must run before the listener wiring below, because init() assigns the grid and button
		// fields those calls use.
		init();

		gridView_square_content_biaoqingku
				.setOnItemClickListener(new MyOnItemClickListeners());
		imageview_square_connent_biaoqing
				.setOnClickListener(new MyOnClickListeners());
		if (NetworkHelper.isNetworkConnected(this)) {
			// The vote id arrives as a String extra; Integer.parseInt throws NumberFormatException
			// if it is missing or not numeric.
			voteId = Integer.parseInt(mIntent.getStringExtra("voteId"));
			// For voteId 7 this yields base + "/vote/7/commentnew?pageNo=1&pageSize=10"; it is
			// only logged, since refresh() builds its own URL.
			urlString = url + "/vote/" + voteId + "/" + "commentnew?"
					+ "pageNo=" + currPage + "&pageSize=" + pageSize;
			urlString = urlString.replaceAll(" ", "%20");
			Log.d("url", urlString);
			mListView.setAdapter(adapter);
			Log.d("tag", "1");
			mListView.refresh();
		} else {
			Toast.makeText(this, "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(this);
		}
		// 初始化下拉更新
		initListView();
	}

	public void init() {
		// Reads the shared "accountInfo" preferences that hold the logged-in user's id.
		spf = getSharedPreferences("accountInfo", MODE_PRIVATE);
		userId = spf.getInt("userId", -1);

		mIntent = this.getIntent();
		// 回退按钮的点击事件
		mBack = (ImageView) findViewById(R.id.comment_btn_back);
		mBack.setOnClickListener(this);
		mListView = (ZrcListView) findViewById(R.id.comment_ListView);
		// 长按条目
		mListView.setOnItemLongClickListener(new ZrcListView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(ZrcListView parent,
					final View view, final int position, long id) {
				// Confirming removes the entry only from the in-memory result list and redraws; no
				// request is sent from this code.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CommentResultActivity.this);
				builder.setTitle("提示");
				builder.setMessage("是否删除");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.remove(position);
								adapter.notifyDataSetChanged();
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				dialog = builder.create();
				dialog.show();
				return false;
			}

		});

		mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view,
					int position, long id) {
				// Records the tapped comment's author, used as the reply hint, and its id, used as
				// parentId, before opening the reply dialog.
				name = result.get(position).getUser().getUserName();
				parentId = result.get(position).getCommentId();
				CusDialog();
			}

		});
		mTitle = (TextView) findViewById(R.id.comment_title);
		Log.d("TITLE", mIntent.getStringExtra("title"));
		mTitle.setText(mIntent.getStringExtra("title"));

		mTime = (TextView) findViewById(R.id.comment_content_time);
		mName = (TextView) findViewById(R.id.comment_content_name);
		// The raw time extra is passed through Util.getStandardDate before it is displayed.
		mTime.setText(Util.getStandardDate(mIntent.getStringExtra("time")));
		mName.setText(mIntent.getStringExtra("name"));
		// 发表评论和回复事件
		mReply = (EditText) findViewById(R.id.comment_reply_content);
		mReply.setOnClickListener(this);
		mReply_btn = (TextView) findViewById(R.id.comment_reply_btn);
		mSeeting = (TextView) findViewById(R.id.comment_setting);
		mReply_btn.setOnClickListener(this);
		mSeeting.setOnClickListener(this);

		// 表情
		imageview_square_connent_biaoqing = (ImageView) findViewById(R.id.imageview_square_connent_biaoqing);
		horizontalScrollView_square_connent_biaoqing = (HorizontalScrollView) findViewById(R.id.horizontalScrollView_square_connent_biaoqing);
		gridView_square_content_biaoqingku = (GridView) findViewById(R.id.gridView_square_content_biaoqingku);

		gridView_square_content_biaoqingku
				.setAdapter(new MyBiaoQingAdapter(this, list_biaoqing_image));

	}

	/**
	 * 下拉刷新对象配置
	 */
	private void initListView() {
		// 设置下拉刷新的样式
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		mListView.setHeadable(header);

		// 设置加载更多的样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		mListView.setFootable(footer);

		// 下拉刷新事件回调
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

	}

	/*
	 * 发表评论结果的处理
	 */
	private Handler mHandler = new Handler() {
		// The Handler is created with the activity on the main thread, so posting workers can
		// report here and touch views; 1 means the post succeeded and re-fetches page 1 so the new
		// comment appears.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT)
						.show();
				refresh();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Reloads page 1 on a new thread. A non-null parse replaces result, and the outcome is posted
	 * to the main thread as refresh success or failure.
	 */
	private void refresh() {
		if (NetworkHelper.isNetworkConnected(this)) {
			new Thread() {
				BallotPageSize mBallotPageSize;
				List<Comment> lists = null;

				@Override
				public void run() {
					// Reset before the fetch so that a later loadMore continues from page 2.
					currPage = 1;
					String jsonString = HttpClientHelper
							.loadTextFromURL(
									url + "/vote/" + voteId + "/"
											+ "commentnew?" + "pageNo="
											+ currPage + "&pageSize="
											+ pageSize, CommentResultActivity.this);
					Log.d("下拉更新", jsonString + "");
					// A null body skips parsing, so lists stays null and the posted runnable
					// reports a failed refresh.
					if (jsonString != null) {
						// 数据转化成list
						lists = getComments(jsonString);
						if (lists != null) {
							result = lists;
						}
						mBallotPageSize = JsonHelper.getBallotPageSize(jsonString);
					}
					// Views may only be changed on the main thread, so the outcome is posted
					// through mHandler instead of applied here.
					mHandler.post(new Runnable() {
						public void run() {
							// An empty first page is treated the same as a failed request.
							if (lists != null && lists.size() > 0) {
								judgeData(mBallotPageSize, mListView,
										lists.size());
								mListView.setRefreshSuccess("Success..");
							} else {
								mListView.setRefreshFail("Fail..");
							}
						}
					});
				}
			}.start();
		} else {
			Toast.makeText(this, "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(this);
		}
	}

	/*
	 * 判断数据
	 */
	public void judgeData(BallotPageSize ballotPageSize, ZrcListView listView,
			int length) {
		mTotalPage = ballotPageSize.getmTotalPage();
		Log.d("length", length + "");
		if (ballotPageSize.getTotalRec() > 10
				&& length >= pageSize) {
			listView.startLoadMore();
		} else {
			listView.stopLoadMore();
		}

	}

	/**
	 * Fetches the next page on a worker thread and appends it to the adapter, instead of replacing
	 * result as refresh() does.
	 */
	private void loadMore() {
		Log.d("hahahahahahaha", "hahaaaaaaaa");
		if (NetworkHelper.isNetworkConnected(this)) {
			new Thread() {
				BallotPageSize mBallotPageSize;
				List<Comment> lists = null;

				@Override
				public void run() {
					// Advanced before building the URL, so the first call after a refresh requests
					// page 2.
					currPage++;
					final String cusString = HttpClientHelper.loadTextFromURL(
							(url + "/vote/" + voteId + "/" + "commentnew?"
									+ "pageNo=" + currPage + "&pageSize="
									+ pageSize).replaceAll(" ", "%20"),
							CommentResultActivity.this);
					Log.d("cusString", String.valueOf(cusString));
					// A null response is only logged and nothing is posted to the main thread.
					if (cusString == null) {
						Log.d("cusString", "null");
					} else {
						// 数据转化成list
						lists = getComments(cusString);
						mBallotPageSize = JsonHelper
								.getBallotPageSize(cusString);
						mHandler.post(new Runnable() {
							public void run() {
								if (cusString != null && lists != null) {
									Log.d("tag", "进来了" + lists.size());
									judgeData(mBallotPageSize, mListView,
											lists.size());
									// Hands the new page to the adapter's own append method.
									adapter.updateDataForLoad(lists);
									mListView.setLoadMoreSuccess();
								}
							};
						});
					}
				}
			}.start();
		} else {
			Toast.makeText(this, "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_btn_back:
			finish();
			break;
		case R.id.comment_setting:
			// 设置按钮的点击事件--dialog--对象
			filtrate_DiaLog();
			break;
		case R.id.comment_reply_btn:
			// 发表评论
			if (!"".equals(mReply.getText().toString().trim())
					&& mReply.getText() != null) {
				imm.hideSoftInputFromWindow(mReply.getWindowToken(), 0);
				String str = null;
				try {
					// The message is UTF-8 URL-encoded so it can sit in the query string; for
					// example "a b&c" becomes "a+b%26c".
					str = URLEncoder.encode(mReply.getText().toString(),
							"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// A top-level comment sends an empty parentId, which is how it differs from a
				// reply.
				final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
						+ voteId
						+ "/comment?userId="
						+ userId
						+ "&message="
						+ str + "&parentId=";
				// The network call runs off the main thread; its boolean result is turned into
				// message 1 or 2 for mHandler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean RESULT = RsetPost.RestPosts(
								CommentResultActivity.this, url);
						if (RESULT) {
							mHandler.sendEmptyMessage(1);
						} else {
							mHandler.sendEmptyMessage(2);

						}
					}
				}).start();
				// 清空输入框
				mReply.setText("");

			} else {
				Toast.makeText(getApplicationContext(), "請輸入內容",
						Toast.LENGTH_SHORT).show();
			}

			break;
		// This view and comment_publish live in the settings dialog that filtrate_DiaLog
		// registers, so mDialog_Setting already exists whenever these cases run.
		case R.id.comment_contral:
			// 弹出的评论管理页面
			Toast.makeText(getApplicationContext(), "评论管理", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(this, CommentManageActivity.class);
			// voteId is passed as an int extra here, while this activity reads its own voteId as a
			// String.
			intent.putExtra("voteId", voteId);
			startActivity(intent);
			// 关闭dialog
			mDialog_Setting.dismiss();
			break;
		case R.id.comment_publish:
			// 弹出的讨论组页面
			Toast.makeText(getApplicationContext(), "讨论组", Toast.LENGTH_SHORT)
					.show();
			// 关闭dialog
			mDialog_Setting.dismiss();
			break;
		// Sends the reply typed in the dialog that CusDialog opened, using the parentId of the
		// comment that was tapped.
		case R.id.comment_publish_btn:
			// 发表回复
			if (!"".equals(mContent_reply.getText().toString().trim())
					&& mContent_reply.getText().toString() != null) {
				imm.hideSoftInputFromWindow(mContent_reply.getWindowToken(), 0);
				String str = null;
				try {
					str = URLEncoder.encode(mContent_reply.getText()
							.toString(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
						+ voteId
						+ "/comment?userId="
						+ userId
						+ "&message="
						+ str
						+ "&parentId=" + parentId;
				Log.d("url_comment", url);
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean RESULT = RsetPost.RestPosts(
								CommentResultActivity.this, url);
						if (RESULT) {
							mHandler.sendEmptyMessage(1);
						} else {
							mHandler.sendEmptyMessage(2);

						}
					}
				}).start();
				mReply.setText("");
				mDialog_reply.dismiss();
			} else {
				Toast.makeText(getApplicationContext(), "請輸入內容",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	public void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String str = HttpClientHelper.loadTextFromURL(url,
						CommentResultActivity.this);
				Log.d("json", str);
				getComments(str);
			}

		}).start();
	}

	// 处理请求返回的json数据--转化成评论列表

	public List<Comment> getComments(String resStr) {

		try {
			// Returns a list only when resolveData1 yields a JSONArray. Null or empty input and
			// malformed JSON (the JSONException is caught) all give null. For example,
			// {"data":{"list":[{..},{..}]}} yields two Comment objects.
			Object ob = CommentResultActivity.resolveData1(resStr);
			Log.d("json3", ob + "");
			if (ob instanceof JSONArray) {
				JSONArray array = (JSONArray) ob;
				List<Comment> list = new ArrayList<Comment>(array.length());
				for (int i = 0; i < array.length(); i++) {
					Comment comment = new Comment(array.getJSONObject(i));
					Log.d("json3", "11");
					list.add(comment);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 取出返回json中data下的list数组，字符串为空时返回null
	 * 
	 * @param resStr
	 * @return
	 * @throws JSONException
	 */
	public static Object resolveData1(String resStr) throws JSONException {

		// An empty body returns null before any parsing; a body missing "data" or "list" throws
		// JSONException to the caller.
		if (resStr == null || resStr.equals(""))
			return null;
		JSONObject json = new JSONObject(resStr);
		if (json != null) {
			JSONObject data = json.getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			return array;
		}
		return null;
	}

	/*
	 * 点击设置弹出dialog
	 */

	public void filtrate_DiaLog() {
		// A new dialog is built on every tap, and its two entries are routed to this activity's
		// onClick.
		mDialog_Setting = new Dialog(CommentResultActivity.this, R.style.dialog);
		mDialog_Setting.setTitle("评论");
		mDialog_Setting.setContentView(R.layout.comment_dialog);
		TextView comment_contral = (TextView) mDialog_Setting
				.findViewById(R.id.comment_contral);
		TextView publish = (TextView) mDialog_Setting
				.findViewById(R.id.comment_publish);
		comment_contral.setOnClickListener(this);
		publish.setOnClickListener(this);
		WindowManager.LayoutParams lp = mDialog_Setting.getWindow()
				.getAttributes();
		// Width is 80% of the screen, truncated to an int; a 1080-pixel-wide screen gives 864.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8); // 设置宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mDialog_Setting.getWindow().setAttributes(lp); // 设置生效

		mDialog_Setting.show();
	}

	public void CusDialog() {

		// A new dialog is built on every item tap, and mContent_reply is reassigned to it, so the
		// publish case in onClick always reads the most recently opened dialog.
		mDialog_reply = new Dialog(this, R.style.Transparent);
		mDialog_reply.setContentView(R.layout.comment_reply);

		mContent_reply = (EditText) mDialog_reply
				.findViewById(R.id.comment_reply_dialog_edit);
		mContent_reply.setOnClickListener(new MyOnClickListeners());
		TextView publish = (TextView) mDialog_reply
				.findViewById(R.id.comment_publish_btn);
		publish.setOnClickListener(this);
		mContent_reply.setHint("回复：" + name);
		Editable etext = mContent_reply.getText();
		// Puts the cursor at the end of any existing text.
		Selection.setSelection(etext, etext.length());
		reply_face = (ImageView) mDialog_reply
				.findViewById(R.id.comment_reply_dialog_face);
		reply_face.setOnClickListener(new MyOnClickListeners());
		reply_HorizontalScrollView = (View) mDialog_reply
				.findViewById(R.id.comment_reply_dialog_face_stone);
		// gridView自定义的对象
		reply_View.setAdapter(new MyBiaoQingAdapter(this, list_biaoqing_image));
		mDialog_reply.show();
	}

	/**
	 * Inserts the chosen face into the main comment box at the cursor, then hides the emoji panel.
	 */
	class MyOnItemClickListeners implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.d("ID", view.getId() + "");
			// 选中表情，将图片在text中显示，在相应的位置放入文字
			// 先根据position取出来需要显示的图片
			Drawable aDrawable = list_biaoqing_image.get(position);
			// 根据position取出来文字
			SpannableStringBuilder spannableString = new SpannableStringBuilder(
					list_biaoqing_name.get(position));
			ImageSpan imageSpan = new ImageSpan(aDrawable);
			// 用图片替换表情文字
			spannableString.setSpan(imageSpan, 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 获取光标位置
			int index = mReply.getSelectionStart();
			Editable edit = mReply.getText();
			// A cursor at or past the end, or none (-1), appends; otherwise the face is inserted
			// at the cursor. Appending when index equals the length gives the same result as
			// inserting there.
			if (index < 0 || index >= edit.length()) {
				edit.append(spannableString);
			} else {
				edit.insert(index, spannableString);
			}
			horizontalScrollView_square_connent_biaoqing
					.setVisibility(View.GONE);
		}
	}

	class MyOnItemClickListeners1 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Same insertion as MyOnItemClickListeners, but aimed at the reply dialog's input and
			// its emoji panel.
			Drawable aDrawable = list_biaoqing_image.get(position);
			// 根据position取出来文字
			SpannableString spannableString = new SpannableString(
					list_biaoqing_name.get(position));
			ImageSpan imageSpan = new ImageSpan(aDrawable);
			// 用图片替换表情文字
			spannableString.setSpan(imageSpan, 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 获取光标位置
			int index = mContent_reply.getSelectionStart();
			Editable edit = mContent_reply.getText();
			if (index < 0 || index >= edit.length()) {
				edit.append(spannableString);
			} else {
				edit.insert(index, spannableString);
			}
			reply_HorizontalScrollView.setVisibility(View.GONE);

		}

	}

	/**
	 * Shared by the emoji buttons and the input boxes: each emoji button shows its panel, and
	 * tapping the matching input hides that panel again.
	 */
	class MyOnClickListeners implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 点击表情按钮的时候显示表情
			case R.id.imageview_square_connent_biaoqing:
				horizontalScrollView_square_connent_biaoqing
						.setVisibility(View.VISIBLE);
				break;
			case R.id.comment_reply_dialog_face:
				reply_HorizontalScrollView.setVisibility(View.VISIBLE);
				break;
			case R.id.edittext_fragment_square_comment_content:
				horizontalScrollView_square_connent_biaoqing
						.setVisibility(View.GONE);
				break;
			case R.id.comment_reply_dialog_edit:
				reply_HorizontalScrollView.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}
	}
}
