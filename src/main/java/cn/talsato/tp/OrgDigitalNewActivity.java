/*
 * Shows the detail screen for one numeric vote: a header of statistics above a list of comments,
 * plus posting, replying, favoriting and sharing. Loading is a chain of six Volley GET requests.
 * It runs comments, vote data, line chart, sex counts, age counts, then participating users, and
 * each request is issued only from the previous one's success callback. Every response is stored
 * in mStringResult at its own index, and arayData parses all six once the last arrives, filling
 * the DigitalOrgHeadView header. Posting a comment sends a POST and then, through mHandler,
 * reloads only the comment list. Two emoji pagers, one under the main input and one in the reply
 * dialog, insert image spans at the cursor.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.talsato.tp.SquareContentNewActivity.Call_Dialog;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyBiaoQingAdapter;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.ActivityCallBridge.OnRefreshCallBack;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment_square.Comment_ListViewAdapter;
import cn.talsato.tp.model.AgeCount;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.Comment;
import cn.talsato.tp.model.LineChart;
import cn.talsato.tp.model.LineChartAvg;
import cn.talsato.tp.model.OrgBalloteAction;
import cn.talsato.tp.model.SexCount;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.sortlist.SideBar;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.widget.DigitalOrgHeadView;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as click handler for the return, send and reply-publish buttons, and as the
 * OnRefreshCallBack registered with ActivityCallBridge so another screen can force a reload.
 */
public class OrgDigitalNewActivity extends Activity implements OnClickListener, OnRefreshCallBack {

	/**
	 * The refresh listener set on this view is the only entry into the full six-request load; it
	 * is reached by the user pulling or by the setRefreshing calls in initListView and
	 * onCallZrcListViewRefresh.
	 */
	private PullToRefreshListView mListView;
	protected List<Comment> comments = new ArrayList<Comment>();
	private boolean isFooter = true;
	/**
	 * True until the first load attempt ends, whether it succeeds or any stage fails; each of
	 * those paths switches the list from DISABLED to PULL_FROM_START, hides the loading container
	 * once, then clears this flag.
	 */
	private boolean mIsFirst = true;
	// 数据结果集合
	protected List<Comment> mResult = new ArrayList<Comment>();
	// 回复适配器
	private Comment_ListViewAdapter adapter;

	private ImageView imageview_square_connent_biaoqing;
	private ListView mCusListView;

	/**
	 * Name shown in the reply dialog hint; a list item click takes the user name, while the
	 * adapter callback in call takes the nickname.
	 */
	private String name;
	/**
	 * Comment id being replied to, set just before CusDialog opens and sent as parentId when the
	 * reply is published.
	 */
	private int parentId;

	private EditText mReply, mContent_reply;
	private TextView mReply_btn;
	private ViewPager horizontalScrollView_square_connent_biaoqing, reply_HorizontalScrollView;
	/**
	 * Mode reported by the refresh view on the latest refresh.
	 */
	private Mode CurrentMode;

	// 表情符号
	private List<Drawable> list_biaoqing_image = null;
	// 表情符文本
	private List<String> list_biaoqing_name = null;
	// 表情符的容器
	private List<View> views = new ArrayList<View>();

	// 回复对话框里的表情容器
	private List<View> views_comment = new ArrayList<View>();
	/**
	 * Shared by both pager adapters and overwritten each time a page is instantiated, so it refers
	 * to the grid of the most recently built emoji page.
	 */
	private GridView mGridView_face;

	// 设置圆点颜色
	private int[] mBitmaps = new int[] { R.drawable.point_a_yellow, R.drawable.point_b_orange, R.drawable.point_c_purple, R.drawable.point_d_blue, R.drawable.point_e_green, R.drawable.point_f_kermesinus, R.drawable.point_g_cyan, R.drawable.point_h_pink, R.drawable.point_i_buff, R.drawable.point_j_wathet };

	// 获时软盘对象，用于隐藏屏幕上的软盘
	private InputMethodManager imm;
	private ImageView reply_face;

	// 评论Dialog
	private Dialog mDialog_reply;
	private ImageView return_ImageView;
	private int mScreenWidth;
	/**
	 * Singleton bridge; initView registers this activity on it so onCallZrcListViewRefresh can be
	 * invoked from elsewhere.
	 */
	private ActivityCallBridge mActivityCallBridge;

	private SharedPreference mSpf;

	private UserInfoHelper userInfoHelper;

	/**
	 * Forwarded unchanged to the header view in arayData.
	 */
	private int isRefresh;

	private TextView activity_digital_org_new_ballotName, activity_digital_content_new_popupView_textView;

	private LinearLayout activity_digital_org_new_activity_discuss;

	// 数字票标题，内容，折线图集合，性别集合，年龄集合，参与用户的集合
	private BallotTitle mBallotTitle;

	private List<BallotContent> mBallotContents;
	private List<LineChart> mLineCharts;
	/** 折线图平均分 */
	private LineChartAvg mLineChartAvg;

	private List<SexCount> mSexCounts;
	private List<AgeCount> mAgeCounts;
	private List<BallotUser> mBallotUsers;
	private DigitalOrgHeadView mHeadView;
	private Map<String, Object> userInfo;
	private ImageView activity_digital_content_new_imageview_share, activity_digital_content_new_imageview_return, activity_digital_org_new_imageview_save, activity_digital_org_new_imageview_share;

	/* 自定义数据 */
	private LinkedList<String> mCusLables;
	/**
	 * Three evenly spaced values between the first option's min and max, filled by receiveLastData
	 * when that span is at least 3.
	 */
	private int[] mCusValue;
	/**
	 * Integers strictly between min and max, filled by receiveLastData when the span is 1 or 2.
	 */
	private List<Integer> mCusLow3;
	/**
	 * Non-cancelable loading dialog from showDialog; shown for comment posts and favorites and
	 * dismissed by their callbacks or by mHandler case 2.
	 */
	private LoadingDialog mProgressDialog;
	private ImageView mClickPopupView;
	private LinearLayout mPupupLayoutView;

	// 测试用的参数
	private int mCeshiUserId;
	private int mCeshiVoteId;
	/**
	 * From the userId extra, -1 when absent; showShare refuses to share while it is -1.
	 */
	private int mUserId;
	/**
	 * Parsed from the voteId string extra in initView; every URL in mUrlString embeds it.
	 */
	private int mVoteId;

	// 请求对象
	private RequestQueue mRequestQueue;
	/* 顺序：0企业数字票评论，1企业数字票，2企业数字票数字报帖信息,3企业数字票男女 ,4企业数字票年龄,5企业数字票参与用户 */
	private String[] mUrlString;

	/**
	 * Reused by the top-level comment POST and the reply POST; each send replaces the reference.
	 */
	private StringRequest mStringRequest;

	// 保存网络返回的数据
	private String[] mStringResult;
	// 请求对象的tag,不同数据的管理
	private String[] mStringTag;
	/**
	 * From the style extra, -1 when absent; only forwarded to the header view.
	 */
	private int mStyle;

	/**
	 * Each holds the latest request of its stage and carries the matching mStringTag entry as its
	 * tag, which is what cancleOthers cancels by.
	 */
	private StringRequest mStringForComment;
	private StringRequest mStringForDigital;
	private StringRequest mStringForDigitalAllData;
	private StringRequest mStringForDigitalSexData;
	private StringRequest mStringForDigitalAgeData;
	private StringRequest mStringForUserList;

	private Dialog dialog;
	/**
	 * Last decoded favorite icon, replaced whenever the icon changes.
	 */
	private Bitmap mBitmap;
	/**
	 * Authorization value built in initView and passed to every StringRequest constructor as its
	 * third argument.
	 */
	private String mUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orgdigitalnew);
		// Must precede the URL building below. It sets mVoteId and mUserId from the intent, and it
		// creates mRequestQueue, mProgressDialog and mHeadView, which later steps use; URLs built
		// earlier would embed 0 for both ids.
		initView();

		// 测试用的固定参数
		mCeshiUserId = 265;
		mCeshiVoteId = 569;

		// Indexes follow the load chain order. Only mUrlString[1] carries userId, and arayData
		// reads this user's favorite state from its response.
		mUrlString = new String[6];
		mUrlString[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "/commentnew?pageNo=11&pageSize=100000";
		mUrlString[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "?pageNo=1&pageSize=10&userId=" + mUserId;
		mUrlString[2] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report/number/detail/" + mVoteId;
		mUrlString[3] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report/vote/numeric/detail/" + mVoteId + "/sex";
		mUrlString[4] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report/vote/numeric/detail/" + mVoteId + "/age";
		mUrlString[5] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + mVoteId + "/partakeuser?pageSize=100000&pageNo=";

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 添加表情
		TypedArray arrIcons1 = getResources().obtainTypedArray(R.array.biaoqing_image);
		// Drawables and names are read by index in parallel. The pager adapters slice both into
		// 0–28, 28–56, 56–84 and 84–85, so each array needs at least 85 entries, and name i must
		// belong to drawable i.
		TypedArray arrIcons2 = getResources().obtainTypedArray(R.array.biaoqing_name);
		list_biaoqing_image = new ArrayList<Drawable>();
		list_biaoqing_name = new ArrayList<String>();
		for (int i = 0; i < arrIcons1.length(); i++) {
			list_biaoqing_image.add(arrIcons1.getDrawable(i));
		}
		for (int i = 0; i < arrIcons2.length(); i++) {
			list_biaoqing_name.add((String) arrIcons2.getString(i));
		}

		// init wires the list and the main emoji pager; initListView creates the adapter and
		// triggers the first load, so it has to run last.
		init();
		imageview_square_connent_biaoqing.setOnClickListener(new MyOnClickListeners());
		initListView();
	}

	protected void initView() {
		// Created first because click handlers and request callbacks set up later show and dismiss
		// it.
		showDialog();
		mStringTag = new String[6];
		mStringTag[0] = "mStringForComment";
		mStringTag[1] = "mStringForDigital";
		mStringTag[2] = "mStringForDigitalAllData";
		mStringTag[3] = "mStringForDigitalSexData";
		mStringTag[4] = "mStringForDigitalAgeData";
		mStringTag[5] = "mStringForUserList";

		mStringResult = new String[6];
		// One success flag per stage, set in each stage's success callback and read by
		// isAllSuccess.
		isSucess = new boolean[6];

		mRequestQueue = Volley.newRequestQueue(this);
		mSpf = new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();
		// Turns the stored account string into a Basic authorization value; getAccountInfo must
		// not return null here, or getBytes throws.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());

		mActivityCallBridge = ActivityCallBridge.getInstance();
		mActivityCallBridge.setmOnRefreshCallBack(this);
		mCusLow3 = new ArrayList<Integer>();
		mCusLables = new LinkedList<String>();
		mCusValue = new int[3];

		mStyle = getIntent().getIntExtra("style", -1);
		mUserId = getIntent().getIntExtra("userId", -1);
		// Integer.parseInt throws NumberFormatException if the voteId extra is missing or not a
		// decimal number, so callers must supply it as a string.
		mVoteId = Integer.parseInt(getIntent().getStringExtra("voteId"));
		Log.d("打印style的值", "呵呵" + mStyle);

		activity_digital_org_new_activity_discuss = (LinearLayout) findViewById(R.id.activity_digital_org_new_activity_discuss);

		mClickPopupView = (ImageView) findViewById(R.id.activity_digital_org_new_clickPopup);
		mPupupLayoutView = (LinearLayout) findViewById(R.id.activity_digital_org_new_popupView);
		activity_digital_content_new_popupView_textView = (TextView) findViewById(R.id.activity_digital_org_new_popupView_textView);
		mLoading_containers = (LinearLayout) findViewById(R.id.loading_containers);
		// Publishes the popup trigger to the application object; onDestroy clears it again.
		MainApplication.getInstance().setClickPopupView(mClickPopupView);
		mClickPopupView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		activity_digital_org_new_ballotName = (TextView) findViewById(R.id.activity_digital_org_new_ballotName);

		activity_digital_org_new_imageview_save = (ImageView) findViewById(R.id.activity_digital_org_new_imageview_save);
		activity_digital_org_new_imageview_share = (ImageView) findViewById(R.id.activity_digital_org_new_imageview_share);

		// 收藏的点击事件
		activity_digital_org_new_imageview_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an unfavorited vote sends a request. This relies on mBallotTitle, which
				// arayData sets after the full load.
				if (!isFavorite) {
					if (NetworkHelper.isNetworkConnected(OrgDigitalNewActivity.this)) {
						CollectAsyncTask(mBallotTitle.getmVoteId() + "");
					} else {
						Toast.makeText(OrgDigitalNewActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// 分享的点击事件
		activity_digital_org_new_imageview_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HNZLog.i("eeee", mBallotTitle.toString());

				// isFastDoubleClick returns true for an accepted click, so the share body runs at
				// most once every two seconds.
				if (isFastDoubleClick()) {
					String mVoteId2 = mBallotTitle.getmVoteId() + "";
					// Rejects a vote id of 0, and a title that is null, empty or the literal text
					// null, with a toast instead of opening the share UI.
					if ("".equals(mVoteId2) | "null".equals(mVoteId2) | 0 == mBallotTitle.getmVoteId()) {
						Toast.makeText(OrgDigitalNewActivity.this, "分享参数异常", 100).show();
						return;
					}
					String mVoteTitle = mBallotTitle.getmVoteTitle();
					if ("".equals(mVoteTitle) | "null".equals(mVoteTitle) | null == mBallotTitle.getmVoteTitle()) {
						Toast.makeText(OrgDigitalNewActivity.this, "分享参数异常", 100).show();
						return;
					}

					showShare(mBallotTitle.getmVoteId() + "", mBallotTitle.getmVoteTitle());
				}
			}
		});

		// Screen width in pixels, handed to the comment adapter.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		userInfoHelper = new UserInfoHelper(this);
		// Local user record for mUserId, given to the header view built below.
		userInfo = userInfoHelper.queryIdData(this, mUserId);
		activity_digital_content_new_imageview_return = (ImageView) findViewById(R.id.activity_digital_org_new_imageview_return);
		activity_digital_content_new_imageview_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mHeadView = new DigitalOrgHeadView(OrgDigitalNewActivity.this, userInfo);
		// The header stays hidden until arayData fills it with loaded vote data.
		mHeadView.setLinearLayoutVisiable(false);

	}

	// 打开弹窗动画
	protected void openAnimation() {
		// Plays a 500 ms fade-in on the popup, then fixes its size to the measured size and
		// centers it in its RelativeLayout parent. isHidden is true after opening and false after
		// closing.
		YoYo.with(Techniques.FadeInRight).duration(500).playOn(findViewById(R.id.activity_digital_org_new_popupView));
		mParams = new RelativeLayout.LayoutParams(mPupupLayoutView.getMeasuredWidth(), mPupupLayoutView.getMeasuredHeight());
		mParams.rightMargin = 0;
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mPupupLayoutView.setVerticalGravity(Gravity.CENTER_VERTICAL);
		mPupupLayoutView.setLayoutParams(mParams);
		isHidden = true;
	}

	private RelativeLayout.LayoutParams mParams;

	// 关闭弹窗动画
	protected void shutDownAnimtaion() {
		YoYo.with(Techniques.FadeOutLeft).duration(500).playOn(findViewById(R.id.activity_digital_org_new_popupView));
		isHidden = false;
	}

	private boolean isHidden;

	public void init() {

		// mCusListView is kept separately because item positions from the wrapper include the
		// header view.
		mListView = (PullToRefreshListView) findViewById(R.id.activity_digital_org_new_talkablout);
		mCusListView = mListView.getRefreshableView();
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header occupies the first positions, so subtracting the header count maps a
				// list position onto mResult; with one header, position 1 is mResult.get(0).
				int index = position - mCusListView.getHeaderViewsCount();
				// The placeholder Comment that arayData adds to an empty list has no user, so
				// clicking it opens no dialog.
				if (mResult.get(index).getUser() == null) {
					return;
				}
				name = mResult.get(index).getUser().getUserName();
				parentId = mResult.get(index).getCommentId();
				CusDialog();
			}
		});
		mReply = (EditText) findViewById(R.id.activity_digital_org_new_textview_commentcontent);
		mReply.setOnClickListener(this);

		mReply_btn = (TextView) findViewById(R.id.activity_digital_org_new_textview_entercomment);

		mReply_btn.setOnClickListener(this);

		imageview_square_connent_biaoqing = (ImageView) findViewById(R.id.activity_digital_org_new_face);
		return_ImageView = (ImageView) findViewById(R.id.activity_digital_org_new_imageview_return);
		return_ImageView.setOnClickListener(this);
		horizontalScrollView_square_connent_biaoqing = (ViewPager) findViewById(R.id.activity_digital_org_new_horizontalScrollView);
		// Pages must be filled before the adapter is set, because the adapter reads views
		// directly.
		addView_ViewPager();
		horizontalScrollView_square_connent_biaoqing.setAdapter(new ViewPager_adapter());
	}

	/**
	 * Builds a new reply dialog on every call. The caller must already have set name and parentId,
	 * and adapter must exist because the publish label shows its count.
	 */
	public void CusDialog() {
		mDialog_reply = new Dialog(OrgDigitalNewActivity.this, R.style.Transparent);
		mDialog_reply.setContentView(R.layout.comment_reply);
		
		mContent_reply = (EditText) mDialog_reply.findViewById(R.id.comment_reply_dialog_edit);
		mContent_reply.setOnClickListener(new MyOnClickListeners());

		TextView publish = (TextView) mDialog_reply.findViewById(R.id.comment_publish_btn);
		publish.setOnClickListener(OrgDigitalNewActivity.this);
		publish.setText("评论(" + adapter.getCount() + ")");
		mContent_reply.setHint("回复：" + name);

		Editable etext = mContent_reply.getText();
		// Puts the cursor at the end, so an emoji chosen before any tap is appended.
		Selection.setSelection(etext, etext.length());

		reply_face = (ImageView) mDialog_reply.findViewById(R.id.comment_reply_dialog_face);
		reply_face.setOnClickListener(new MyOnClickListeners());

		reply_HorizontalScrollView = (ViewPager) mDialog_reply.findViewById(R.id.comment_reply_dialog_face_stone);

		// views_comment is refilled with fresh page views before the new pager's adapter reads it.
		addView_ViewPager_comment();
		reply_HorizontalScrollView.setAdapter(new ViewPager_adapter_comment());
		mDialog_reply.show();

	}

	/**
	 * Toggles the emoji pagers against the soft keyboard. Tapping an input hides its pager;
	 * tapping a face icon hides a pager already shown, or else shows it and hides the keyboard.
	 */
	class MyOnClickListeners implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.edittext_fragment_square_comment_content:
				horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
				break;
			case R.id.activity_digital_org_new_face:
				if (horizontalScrollView_square_connent_biaoqing.isShown()) {
					horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
				} else {
					imm.hideSoftInputFromWindow(horizontalScrollView_square_connent_biaoqing.getWindowToken(), 0);
					horizontalScrollView_square_connent_biaoqing.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.comment_reply_dialog_face:
				if (reply_HorizontalScrollView.isShown()) {
					reply_HorizontalScrollView.setVisibility(View.GONE);
				} else {
					reply_HorizontalScrollView.setVisibility(View.VISIBLE);
					imm.hideSoftInputFromWindow(reply_HorizontalScrollView.getWindowToken(), 0);
				}
				break;
			case R.id.comment_reply_dialog_edit:
				reply_HorizontalScrollView.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.activity_digital_org_new_imageview_return:
			finish();
			break;
		case R.id.activity_digital_org_new_textview_entercomment:
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
			// Blank or whitespace-only text is rejected with a toast; the message itself is sent
			// untrimmed.
			if (!"".equals(mReply.getText().toString().trim()) && mReply.getText() != null) {// 判断是否为空
				String str = null;
				try {
					// The message travels URL-encoded in the query string of the POST; an empty
					// parentId marks a top-level comment.
					str = URLEncoder.encode(mReply.getText().toString(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "/comment?" + "userId=" + mUserId + "&message=" + str + "&parentId=";
				mProgressDialog.show();
				mStringRequest = new StringRequest(Method.POST, url, mUserName, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Outcomes go through mHandler: message 1 reloads the comment list, and
						// message 2 dismisses the dialog and reports failure.
						mHandler.sendEmptyMessage(1);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mHandler.sendEmptyMessage(2);
					}
				});
				// 5000 ms timeout, one retry, backoff multiplier 1.0.
				mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
				mStringRequest.setTag(url);
				mRequestQueue.add(mStringRequest);
				// The input is cleared as soon as the request is queued, before the server
				// answers.
				mReply.setText("");

			} else {
				Toast.makeText(getApplicationContext(), "請輸入內容", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.comment_publish_btn:

			if (!"".equals(mContent_reply.getText().toString().trim()) && mContent_reply.getText().toString() != null) {// 判断是否为空

				imm.hideSoftInputFromWindow(mContent_reply.getWindowToken(), 0);
				String str = null;
				try {
					str = URLEncoder.encode(mContent_reply.getText().toString(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Same POST as a top-level comment, but parentId is the comment chosen when the
				// dialog opened.
				final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "/comment?" + "userId=" + mUserId + "&message=" + str + "&parentId=" + parentId;
				mProgressDialog.show();
				mStringRequest = new StringRequest(Method.POST, url, mUserName, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						mHandler.sendEmptyMessage(1);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mHandler.sendEmptyMessage(2);
					}
				});
				mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
				mStringRequest.setTag(url);
				mRequestQueue.add(mStringRequest);
				// Clears the main input too and closes the reply dialog right after queueing.
				mReply.setText("");
				mDialog_reply.dismiss();
			} else {
				Toast.makeText(getApplicationContext(), "請輸入內容", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.comment_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void initListView() {
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			// 下拉Pulling Down
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				CurrentMode = refreshView.getCurrentMode();
				refresh();
			}
		});

		adapter = new Comment_ListViewAdapter(OrgDigitalNewActivity.this, mResult, mScreenWidth, call, mUserId);
		// The header is added before setAdapter and marked non-selectable; pulling stays DISABLED
		// until the first load ends.
		mCusListView.addHeaderView(mHeadView, null, false);
		mCusListView.setAdapter(adapter);
		mListView.setMode(Mode.DISABLED);
		if (NetworkHelper.isNetworkConnected(this)) {
			// With a network, putting the list into its refreshing state invokes the refresh
			// listener, which starts the six-request load. Without a network, pulling is enabled
			// at once so the user can retry.
			mListView.setRefreshing(false);
		} else {
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			NetworkHelper.alertSetNetwork(this);
		}

	}

	private void refresh() {
		// Full reload path; without a network it stops the refresh animation immediately and
		// toasts.
		if (NetworkHelper.isNetworkConnected(this)) {
			getDataFromServer(true);
		} else {
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}

			mListView.onRefreshComplete();
			Toast.makeText(this, "网络异常", 500).show();
		}
	}

	private void getDataFromServer(final boolean isFirst) {
		for (int i = 0; i < mUrlString.length; i++) {
			Log.e("打印企业数字票得地址", mUrlString[i]);
		}
		// isFirst true starts the whole chain with the comments request. False reloads only the
		// comments and ends by dismissing the progress dialog that the comment POST showed.
		mStringForComment = new StringRequest(Method.GET, mUrlString[0], mUserName, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// 若是网络正常，那么就执行这个代码
				mStringResult[0] = response;
				isSucess[0] = true;
				// On the full load, parsing is deferred: the raw comment JSON waits in
				// mStringResult[0] and is parsed in arayData after the other five responses
				// arrive.
				if (isFirst) {
					firstData();
				} else {
					// A null parse result is replaced by an empty list, so the adapter and later
					// size checks never see null.
					mResult = JsonHelper.getComments(response);
					if (mResult != null) {
						mReply_btn.setText("评论(" + mResult.size() + ")");
					} else {
						mReply_btn.setText("评论( )");
						mResult = new ArrayList<Comment>();
					}
					adapter.updateDataForRefresh(mResult, false);
					mCusListView.setSelection(mCusListView.getBottom());
					mProgressDialog.dismiss();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any failure stops the chain here. No later stage is requested, and the list is
				// left pullable so the user can start again from the comments.
				if (isFirst) {
					// 若是网络不正常，那么就执行这个代码
					if (mIsFirst) {
						mListView.setMode(Mode.PULL_FROM_START);
						mLoading_containers.setVisibility(View.GONE);
						mIsFirst = false;
					}
					mListView.onRefreshComplete();
					Toast.makeText(OrgDigitalNewActivity.this, "网络异常", 500).show();
				} else {
					mListView.onRefreshComplete();
					Toast.makeText(OrgDigitalNewActivity.this, "网络异常", 500).show();
					mProgressDialog.dismiss();
				}

			}
		});

		mStringForComment.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForComment.setTag(mStringTag[0]);
		mRequestQueue.add(mStringForComment);
		mRequestQueue.start();

	}

	public void firstData() {

		// Second stage, reached only from the comments success callback; the failure handling is
		// the same in every later stage.
		mStringForDigital = new StringRequest(Method.GET, mUrlString[1], mUserName, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// 若是网络正常，那么就执行这个代码
				mStringResult[1] = response;
				isSucess[1] = true;
				// Chaining from the success callback keeps the stages strictly sequential, so
				// every earlier index of mStringResult is filled before the next request goes out.
				secondData();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// 若是网络不正常，那么就执行这个代码
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(OrgDigitalNewActivity.this, "网络异常", 500).show();
			}
		});

		mStringForDigital.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForDigital.setTag(mStringTag[1]);
		mRequestQueue.add(mStringForDigital);
	}

	public void secondData() {
		mStringForDigitalAllData = new StringRequest(Method.GET, mUrlString[2], mUserName, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// 若是网络正常，那么就执行这个代码
				mStringResult[2] = response;
				isSucess[2] = true;
				thirdData();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// 若是网络不正常，那么就执行这个代码
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(OrgDigitalNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigitalAllData.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForDigitalAllData.setTag(mStringTag[2]);
		mRequestQueue.add(mStringForDigitalAllData);
	}

	public void thirdData() {
		mStringForDigitalSexData = new StringRequest(Method.GET, mUrlString[3], mUserName, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// 若是网络正常，那么就执行这个代码
				mStringResult[3] = response;
				isSucess[3] = true;
				fourthData();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// 若是网络不正常，那么就执行这个代码
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(OrgDigitalNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigitalSexData.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForDigitalSexData.setTag(mStringTag[3]);
		mRequestQueue.add(mStringForDigitalSexData);
	}

	public void fourthData() {
		mStringForDigitalAgeData = new StringRequest(Method.GET, mUrlString[4], mUserName, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// 若是网络正常，那么就执行这个代码
				mStringResult[4] = response;
				isSucess[4] = true;
				fifthData();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// 若是网络不正常，那么就执行这个代码
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(OrgDigitalNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigitalAgeData.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForDigitalAgeData.setTag(mStringTag[4]);
		mRequestQueue.add(mStringForDigitalAgeData);
	}

	public void fifthData() {
		mStringForUserList = new StringRequest(Method.GET, mUrlString[5], mUserName, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// 若是网络正常，那么就执行这个代码
				mStringResult[5] = response;
				isSucess[5] = true;
				// Last stage: with all six responses stored, arayData parses them together.
				arayData(mStringResult);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// 若是网络不正常，那么就执行这个代码
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(OrgDigitalNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForUserList.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForUserList.setTag(mStringTag[5]);
		mRequestQueue.add(mStringForUserList);
	}

	private void arayData(String[] result) {
		// Needs six non-null responses in chain order. Comments come from index 0; favorite state,
		// title and options from 1; chart points and average from 2; sex from 3; age from 4; users
		// from 5.
		if (result != null && result.length > 0) {
			mResult = JsonHelper.getComments(result[0]);
			if (mResult == null) {
				mResult = new ArrayList<Comment>();
				mReply_btn.setText("评论(" + "0" + ")");
			} else {
				mReply_btn.setText("评论(" + mResult.size() + ")");
			}
			// 这里写着控制界面，让两个按钮可以显示出来
			if (activity_digital_org_new_activity_discuss.getVisibility() != View.VISIBLE) {
				activity_digital_org_new_activity_discuss.setVisibility(View.VISIBLE);
			}

			if (activity_digital_org_new_imageview_share.getVisibility() != View.VISIBLE) {
				activity_digital_org_new_imageview_share.setVisibility(View.VISIBLE);
			}

			if (activity_digital_org_new_imageview_save.getVisibility() != View.VISIBLE) {
				activity_digital_org_new_imageview_save.setVisibility(View.VISIBLE);
			}
			// 这里写着收藏状态分析,并且判断是否可以点击
			mOrgBalloteAction = JsonHelper.getOrgBallotAction(result[1]);
			// 这里判断收藏状态，并且改变图标
			if (mOrgBalloteAction.ismMyFavorite()) {
				mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.collected);
				activity_digital_org_new_imageview_save.setImageBitmap(mBitmap);
				isFavorite = true;
			} else {
				mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_star);
				activity_digital_org_new_imageview_save.setImageBitmap(mBitmap);
				isFavorite = false;
			}

			mBallotTitle = JsonHelper.getBallotTitle(result[1], true);
			mBallotContents = JsonHelper.getBallotDigital(result[1]);

			mLineCharts = JsonHelper.getLineChart(result[2]);
			// 这里根据标题类型，改变title的TextView
			if (3 == mBallotTitle.getmSponsorType()) {
				activity_digital_org_new_ballotName.setText("官方详情");
			} else if (2 == mBallotTitle.getmSponsorType()) {
				activity_digital_org_new_ballotName.setText("企业详情");
			}
			// Sorting uses the Comparable order of the model classes; the sex and age lists below
			// are sorted the same way.
			Collections.sort(mLineCharts);

			// 遍历拿到，第一条记录的Min和Max
			activity_digital_content_new_popupView_textView.setText("请在" + mBallotContents.get(0).getMinValue() + "到" + mBallotContents.get(0).getMaxValue() + "之间做出选择");

			mLineChartAvg = JsonHelper.getLineChartAvg(result[2]);
			mSexCounts = JsonHelper.getSexListForDigital(result[3]);

			Collections.sort(mSexCounts);

			for (int i = 0; i < mSexCounts.size(); i++) {
				Log.e("打印排序后得年龄数据", mSexCounts.get(i).getmScoreInterval());
			}

			mAgeCounts = JsonHelper.getAgeListForDigital(result[4]);
			Collections.sort(mAgeCounts);
			mBallotUsers = JsonHelper.getBallotUsers(result[5]);
			// An empty result gets one blank Comment so the list shows a row; the adapter receives
			// true in that case and false otherwise.
			if (mResult.size() == 0) {
				mResult.add(new Comment());
				adapter.updateDataForRefresh(mResult, true);
			} else {
				adapter.updateDataForRefresh(mResult, false);
			}
			mHeadView.setLinearLayoutVisiable(true);
			mHeadView.setBallotTitle(mBallotTitle, mBallotContents, mLineCharts, mSexCounts, mAgeCounts, mBallotUsers, isRefresh, mVoteId, mHandler, mUserId, mLineChartAvg, mStyle, mOrgBalloteAction);
			// Success ends the first load the same way failures do: pulling is enabled, the
			// loading container hidden and the refresh animation stopped.
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			mListView.onRefreshComplete();

		}
	}

	private boolean[] isSucess;

	protected void cancleOthers(int stringNumber) {
		// Cancels queued requests of every stage after stringNumber by tag. With stringNumber 2,
		// stages 3, 4 and 5 are cancelled and stages 0 to 2 are left alone.
		for (int i = 0; i < mStringTag.length; i++) {
			if (i > stringNumber) {
				mRequestQueue.cancelAll(mStringTag[i]);
			}
		}
	}

	private boolean isAllSuccess() {
		// Counts leading true flags and stops at the first false, so it returns true only when all
		// six stages succeeded; flags true, true, false, true, true, true give 2 and return false.
		int number = 0;
		for (int i = 0; i < isSucess.length; i++) {
			if (!isSucess[i]) {
				break;
			}
			number++;
		}
		if (number == isSucess.length) {
			return true;
		}
		return false;
	}

	private void receiveLastData() {

		// 完成自定义数据

		int minValue = mBallotContents.get(0).getMinValue();
		int maxValue = mBallotContents.get(0).getMaxValue();

		int middle = maxValue - minValue;

		LineChart lineChart = null;
		if (3 <= middle) {
			// Integer division floors the step, so the last value can fall short of max: min 0 and
			// max 10 give span 10, step 3, values 3, 6 and 9.
			int average = middle / 3;
			mCusValue[0] = average * 1 + minValue;
			mCusValue[1] = average * 2 + minValue;
			mCusValue[2] = average * 3 + minValue;

			for (int i = 0; i < mCusValue.length; i++) {
				if (!judge(mCusValue[i])) {
					lineChart = new LineChart();
					lineChart.setmOptionvalue("" + mCusValue[i]);
					lineChart.setNull(false);
					lineChart.setmOptionnum("0");
				}
				mLineCharts.add(lineChart);
			}

		} else if (0 < middle && 3 > middle) {

			// Both ends are excluded: min 1 and max 3 yield only 2, and min 4 and max 5 yield
			// none.
			for (int i = (minValue + 1); i < maxValue; i++) {
				mCusLow3.add(i);
			}
			for (int i = 0; i < mCusLow3.size(); i++) {
				if (!judge(mCusLow3.get(i))) {
					lineChart = new LineChart();
					lineChart.setNull(false);
					lineChart.setmOptionvalue("" + String.valueOf(mCusLow3.get(i)));
					lineChart.setmOptionnum("0");
				}
				mLineCharts.add(lineChart);
			}

		}

	}

	/** 判断折线图中是否已有该值 */
	private boolean judge(int value) {
		// Walks mLineCharts, comparing each option value with value through equals. On the first
		// match it clears that chart's null flag and returns true; otherwise it returns false.
		boolean isNull = false;
		for (int i = 0; i < mLineCharts.size(); i++) {
			if (mLineCharts.get(i).getmOptionvalue().equals(value)) {
				// 相同返回true
				isNull = true;
				mLineCharts.get(i).setNull(false);
				break;
			}
		}
		return isNull;
	}

	// ViewPager
	public void addView_ViewPager() {
		// Inflates four grid pages, one per emoji slice. The view inflated first is added last, so
		// list order, not inflation order, decides page order.
		View tuxiang4 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View tuxiang = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View tuxiang1 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View tuxiang2 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		views.add(tuxiang);
		views.add(tuxiang1);
		views.add(tuxiang2);
		views.add(tuxiang4);
	}

	// ViewPager
	public void addView_ViewPager_comment() {
		// 每次打开回复对话框都重新创建表情页
		views_comment.clear();
		View tuxiang4 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View tuxiang = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View tuxiang1 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View tuxiang2 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		views_comment.add(tuxiang);
		views_comment.add(tuxiang1);
		views_comment.add(tuxiang2);
		views_comment.add(tuxiang4);
	}

	// 显示选项列表
	public void showOptions(List<BallotContent> ballotContents) {
		// Rebuilds the popup from scratch, one row per option: a colored dot from mBitmaps and a
		// letter from SideBar.b at the same index. It therefore handles at most ten options, the
		// length of mBitmaps.
		mPupupLayoutView.removeAllViews();
		for (int i = 0; i < ballotContents.size(); i++) {
			LinearLayout linearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = DensityUtil.dip2px(this, 10.0f);
			linearLayout.setLayoutParams(params);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView colorView = new ImageView(this);
			colorView.setBackgroundResource(mBitmaps[i]);
			colorView.setScaleType(ImageView.ScaleType.CENTER);
			TextView optionView = new TextView(this);
			optionView.setTextColor(Color.rgb(255, 108, 82));
			optionView.setText(SideBar.b[i] + ".  " + ballotContents.get(i).getmContent());
			optionView.setPadding(DensityUtil.dip2px(this, 5.0f), 0, DensityUtil.dip2px(this, 10.0f), 0);
			linearLayout.addView(colorView);
			linearLayout.addView(optionView);
			mPupupLayoutView.addView(linearLayout);
		}
	}

	/**
	 * Pages come from views. instantiateItem attaches the stored page and binds its grid to one
	 * 28-emoji slice, with page 3 holding only the 85th emoji; clicks insert into mReply.
	 */
	class ViewPager_adapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Pages are returned as their own keys, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view_Page = views.get(position);
			container.addView(view_Page);
			mGridView_face = (GridView) view_Page.findViewById(R.id.activity_square_content_GridView_);

			if (position == 0) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(OrgDigitalNewActivity.this, list_biaoqing_image.subList(0, 28)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(0, 28), list_biaoqing_name.subList(0, 28));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 1) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(OrgDigitalNewActivity.this, list_biaoqing_image.subList(28, 56)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(28, 56), list_biaoqing_name.subList(28, 56));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 2) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(OrgDigitalNewActivity.this, list_biaoqing_image.subList(56, 84)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(56, 84), list_biaoqing_name.subList(56, 84));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 3) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(OrgDigitalNewActivity.this, list_biaoqing_image.subList(84, 85)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(84, 85), list_biaoqing_name.subList(84, 85));
				mGridView_face.setOnItemClickListener(listeners);
			}

			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page from the container but keeps it in views, so the same view is
			// attached again when the page returns.
			container.removeView(views.get(position));
		}

	}

	/**
	 * Same slicing as ViewPager_adapter, but over views_comment, and its listeners insert into the
	 * reply dialog's input.
	 */
	class ViewPager_adapter_comment extends PagerAdapter {

		@Override
		public int getCount() {
			return views_comment.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view_Page = views_comment.get(position);
			container.addView(view_Page);
			mGridView_face = (GridView) view_Page.findViewById(R.id.activity_square_content_GridView_);

			if (position == 0) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(OrgDigitalNewActivity.this, list_biaoqing_image.subList(0, 28)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(0, 28), list_biaoqing_name.subList(0, 28));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 1) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(OrgDigitalNewActivity.this, list_biaoqing_image.subList(28, 56)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(28, 56), list_biaoqing_name.subList(28, 56));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 2) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(OrgDigitalNewActivity.this, list_biaoqing_image.subList(56, 84)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(56, 84), list_biaoqing_name.subList(56, 84));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 3) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(OrgDigitalNewActivity.this, list_biaoqing_image.subList(84, 85)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(84, 85), list_biaoqing_name.subList(84, 85));
				mGridView_face.setOnItemClickListener(listeners);
			}

			return views_comment.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views_comment.get(position));
		}

	}

	/**
	 * Inserts the chosen emoji into mReply as its name text carrying an ImageSpan, then hides the
	 * main emoji pager.
	 */
	class MyOnItemClickListeners implements OnItemClickListener {
		private List<Drawable> drawable;
		private List<String> nameList;

		/**
		 * Receives the slice for one page, so a grid position indexes both lists directly.
		 */
		public void setDrawable(List<Drawable> drawable, List<String> nameList) {
			this.drawable = drawable;
			this.nameList = nameList;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
			Drawable d = drawable.get(position);
			SpannableString spannableString = new SpannableString(nameList.get(position));
			ImageSpan span = new ImageSpan(d);
			// The image covers characters 0 to 5 of the name, so every emoji name must be at least
			// five characters long or setSpan throws.
			spannableString.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			int index = mReply.getSelectionStart();// 获取光标所在位置
			Editable edit = mReply.getText();// 获取EditText的文字
			// With no cursor, or the cursor at the end, the emoji is appended. Otherwise it goes
			// in at the cursor: cursor 3 in abcdef places it before d.
			if (index < 0 || index >= edit.length()) {
				edit.append(spannableString);
			} else {
				edit.insert(index, spannableString);// 光标所在位置插入文字
			}

			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
		}

	}

	/**
	 * Mirror of MyOnItemClickListeners for the reply dialog: it inserts into mContent_reply and
	 * hides reply_HorizontalScrollView.
	 */
	class MyOnItemClickListeners1 implements OnItemClickListener {
		private List<Drawable> drawable;
		private List<String> nameList;

		public void setDrawable(List<Drawable> drawable, List<String> nameList) {
			this.drawable = drawable;
			this.nameList = nameList;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
			Drawable d = drawable.get(position);
			SpannableString spannableString = new SpannableString(nameList.get(position));
			ImageSpan span = new ImageSpan(d);
			spannableString.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			int index = mContent_reply.getSelectionStart();// 获取光标所在位置
			Editable edit = mContent_reply.getText();// 获取EditText的文字
			if (index < 0 || index >= edit.length()) {
				edit.append(spannableString);
			} else {
				edit.insert(index, spannableString);// 光标所在位置插入文字
			}
			reply_HorizontalScrollView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The filter accepts every request, so all pending requests, tagged or not, are cancelled
		// before the queue stops.
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		mRequestQueue.stop();
		// Releases the references this screen published to the application object.
		MainApplication.getInstance().clearZrcListView();
		MainApplication.getInstance().clearClickPopup();
	}

	/**
	 * Given to the comment adapter; it opens the reply dialog for the given comment, with the
	 * nickname as the hint name.
	 */
	private Call_Dialog call = new Call_Dialog() {

		@Override
		public void state_Dialog(Comment comment) {
			Log.d("comments_size", "" + comment);
			// Unlike the list item click, no null check guards getUser here, so callers must pass
			// comments that have a user.
			name = comment.getUser().getNickName();
			parentId = comment.getCommentId();
			CusDialog();
		}

	};

	// 当当前activity需要刷新时，使mListView设置为刷新状态，跳转到刷新的方法
	@Override
	public void onCallZrcListViewRefresh(int from) {
		// Putting the list into its refreshing state invokes the refresh listener, so an external
		// request performs the same full reload as a pull.
		mListView.setRefreshing(false);
	}

	/**
	 * Runs on the main thread: messages 1 and 2 come from comment posts, and 3 to 5 show share
	 * outcomes.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
				// false reloads only the comments, and that path dismisses the progress dialog
				// when its response arrives.
				getDataFromServer(false);
				break;
			case 2:
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				RequstResult requst = (RequstResult) msg.obj;
				// Only a RequstResult with status 2000 produces the success toast; a null or any
				// other result stays silent.
				if (requst!=null && requst.getStatus() == 2000) {
					Toast.makeText(OrgDigitalNewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}
				break;

			case 4:
				Toast.makeText(OrgDigitalNewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(OrgDigitalNewActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	private LinearLayout mLoading_containers;

	private OrgBalloteAction mOrgBalloteAction;

	private void showShare(String inVoteId, final String inVoteTitle) {
		// Needs a known user. The vote id string must be numeric, since it is parsed for
		// getIdAndHandler, which also receives mHandler; title, site and content links all point
		// to the detail page for inVoteId.
		if (-1 != mUserId) {
			OnekeyShare oks = new OnekeyShare();
			oks.getIdAndHandler(mUserId, Integer.parseInt(inVoteId), mHandler);
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			// title标题
			oks.setTitle("Hi帮分享");
			// titleUrl是标题的网络链接
			oks.setTitleUrl(Urlhelp.HOST_NAME_APP_NAME + "org/detail.do?type=1&voteId=" + inVoteId);
			// text是分享文本
			oks.setText(inVoteTitle);
			// imagePath是图片的本地路径
			oks.setImagePath("");
			
			// imageUrl是图片的网络路径
			oks.setImageUrl(Urlhelp.HOST_NAME_APP_NAME + "mobile/images/logo514.png");
			// url是分享内容的链接
			oks.setUrl(Urlhelp.HOST_NAME_APP_NAME + "org/detail.do?type=1&voteId=" + inVoteId);
			// comment是我对这条分享的评论
			oks.setComment("我是测试评论文本");
			// site是分享此内容的网站名称
			oks.setSite(getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl(Urlhelp.HOST_NAME_APP_NAME + "org/detail.do?type=1&voteId=" + inVoteId);

			oks.setSilent(false);
			// 令编辑页面显示为Dialog模式
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			// 启动分享GUI
			oks.show(this);
		} else {
			Toast.makeText(OrgDigitalNewActivity.this, "分享参数异常", 100).show();
		}

	}

	private boolean isFavorite = false;
	private boolean isComment = false;

	private void CollectAsyncTask(String ballotId) {
		// POSTs a favorite for ballotId with userId in the query string. The icon switches to the
		// collected image on code 2000 or status 6001; any other result or a request error shows a
		// failure toast.
		mProgressDialog.show();
		String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + ballotId + "/favorite";
		// Post请求参数
		List<NameValuePair> paramsValue = new ArrayList<NameValuePair>();
		paramsValue.add(new BasicNameValuePair("userId", mUserId + ""));

		String paramStr = "";
		if (paramsValue == null) {
			paramsValue = new ArrayList<NameValuePair>();
		}
		for (NameValuePair obj : paramsValue) {
			// Each pair becomes &name=value with the value URL-encoded; a userId of 42 yields
			// &userId=42.
			paramStr += "&" + obj.getName() + "=" + URLEncoder.encode(obj.getValue());
		}

		if (!paramStr.equals("")) {
			// The leading ampersand becomes the query separator, so &userId=42 turns into
			// ?userId=42.
			paramStr = paramStr.replaceFirst("&", "?");
			url += paramStr;
		}
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, mUserName, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				RequstResult mapResult = JsonHelper.jsonUpload(response);
				HNZLog.i("re", mapResult.toString());
				if (mapResult.getCode() == 2000) {

					mProgressDialog.dismiss();
					Toast.makeText(OrgDigitalNewActivity.this, "收藏成功", 2000).show();
					mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.collected);
					activity_digital_org_new_imageview_save.setImageBitmap(mBitmap);
				} else if (mapResult.getStatus() == 6001) {
					mProgressDialog.dismiss();
					Toast.makeText(OrgDigitalNewActivity.this, "已收藏", 2000).show();
					mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.collected);
					activity_digital_org_new_imageview_save.setImageBitmap(mBitmap);
				} else {
					mProgressDialog.dismiss();
					Toast.makeText(OrgDigitalNewActivity.this, "收藏失败", 2000).show();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				mProgressDialog.dismiss();
				Toast.makeText(OrgDigitalNewActivity.this, "收藏失败", 2000).show();
			}
		});
		// 设置Time out时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mRequestQueue.add(stringRequest);
	}

	private long lastClickTime;

	public void showDialog() {
		// Must exist before any request path calls show or dismiss. Back and outside touches
		// cannot close it, so every request path has to dismiss it itself.
		mProgressDialog = new LoadingDialog(this, "正在加载...", R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	public boolean isFastDoubleClick() {
		// Returns true when the click may proceed. The first click always passes because
		// lastClickTime starts at 0. A click 1500 ms after an accepted one returns false and
		// leaves lastClickTime unchanged, so the window runs from the last accepted click; a zero
		// or negative difference also passes.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2000) {// 防止双击或者闪击，设置的时间差
			return false;
		}
		lastClickTime = time;
		return true;
	}
}
