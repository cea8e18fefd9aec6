/*
 * Shows one organisation vote: a header view with the ballot, its sex and age statistics and its
 * participants, a pull-to-refresh list of comments, a comment box with an emoji pager, and buttons
 * to favourite and share the vote. The first refresh starts a chain of five Volley GET requests
 * that run one after another. Each request stores its response in mStringResult at its own index
 * and then starts the next. The last one hands all five strings to arayData, which parses them and
 * fills the header and the list. Posting a comment or a reply sends a POST and, through mHandler,
 * reloads only the comment list.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyBiaoQingAdapter;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.ActivityCallBridge.OnHandViewCallBack;
import cn.talsato.tp.cusinterface.ActivityCallBridge.OnRefreshCallBack;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment_square.Comment_ListViewAdapter;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.Comment;
import cn.talsato.tp.model.ContentAgeCount;
import cn.talsato.tp.model.ContentSexCount;
import cn.talsato.tp.model.OrgBalloteAction;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.widget.LoadingDialog;
import cn.talsato.tp.widget.RoundedLetterView;
import cn.talsato.tp.widget.SquareContentOrgHeadView;
import cn.talsato.tp.widget.WrappingSlidingDrawer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registered with the shared ActivityCallBridge as both its refresh callback and its hand-view
 * callback, so the bridge can trigger a list refresh or show and hide the sliding drawer from
 * elsewhere.
 */
public class OrgContentNewActivity extends Activity implements
		OnClickListener, OnRefreshCallBack, OnHandViewCallBack {

	/**
	 * Incremented once per completed full load in arayData and passed to the header view, so the
	 * first load reaches it as 1.
	 */
	private int isRefresh;
	/**
	 * The three statistics and participant lists are replaced, not mutated, on every full load in
	 * arayData.
	 */
	private List<ContentSexCount> mSexCounts;
	private List<ContentAgeCount> mAgeCounts;
	private List<BallotUser> mBallotUsers;
	/**
	 * User id from the Intent extra "userId", or -1 when it is absent; showShare refuses to share
	 * when it is -1.
	 */
	private int mUserId;
	/**
	 * Despite the name, this holds "Basic " followed by the Coder-encoded stored account info, and
	 * it is handed to every StringRequest as the credential string.
	 */
	private String mUserName;
	private ImageView reply_face;
	private ImageView imageview_square_connent_biaoqing;
	/**
	 * These four arrays share one index: 0 comments, 1 ballot, 2 sex statistics, 3 age statistics,
	 * 4 participating users.
	 */
	private String mUrlString[];
	private String mStringTag[];
	/**
	 * Raw JSON of the latest response for each index; arayData reads all five together.
	 */
	private String mStringResult[];
	private boolean isSucess[];
	/**
	 * Emoji pager under the main comment box; reply_HorizontalScrollView is its twin inside the
	 * reply dialog.
	 */
	private ViewPager horizontalScrollView_square_connent_biaoqing;
	private ViewPager reply_HorizontalScrollView;
	private GridView mGridView_face;
	/**
	 * Rebuilt on every CusDialog call, so these always refer to the dialog opened last.
	 */
	private Dialog mDialog_reply;
	private EditText mContent_reply;
	private Map<String, Object> userInfo;
	private ListView mCusListView;
	private PullToRefreshListView mListView;
	private LinearLayout mLoading_containers;
	private EditText mReply;
	private TextView mReply_btn;
	private FrameLayout mFrameLayout;

	protected List<Comment> comments = new ArrayList<>();
	/**
	 * Comments currently shown. Each load replaces this with a new list, so the adapter must be
	 * handed the new list through updateDataForRefresh every time.
	 */
	protected List<Comment> mResult = new ArrayList<>();
	private PullToRefreshBase.Mode CurrentMode;
	/**
	 * True until the first load finishes or fails. Whichever happens first enables pull-from-start
	 * and hides the loading container, and does so only once.
	 */
	private boolean mIsFirst = true;


	private Bitmap mBitmap;
	/**
	 * Target of the reply dialog. It is set from the tapped comment before CusDialog runs and is
	 * sent as parentId in the reply POST.
	 */
	private int parentId;
	private String name;
	private InputMethodManager imm;

	private StringRequest mStringForComment;
	private StringRequest mStringForUserList;
	private StringRequest mStringForDigitalAllData;
	private StringRequest mStringForDigitalSexData;
	private StringRequest mStringForDigitalAgeData;
	/**
	 * Created on the main thread, so messages are handled there. Message 1 means a post succeeded
	 * and 2 means it failed; both are sent by the comment and reply POST listeners.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "成功",
						Toast.LENGTH_SHORT).show();
				// Reloads only the comments. The progress dialog stays up until that reload ends,
				// because both listeners of getDataFromServer(false) dismiss it.
				mProgressDialog.show();
				getDataFromServer(false);
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "失败",
						Toast.LENGTH_SHORT).show();
				mProgressDialog.dismiss();
				break;

			}

		}
	};
	/**
	 * One queue per activity; onDestroy cancels everything in it and stops it.
	 */
	private RequestQueue mRequestQueue;
	private StringRequest mStringRequest;

	private ActivityCallBridge mActivityCallBridge;
	private LoadingDialog mProgressDialog;

	private List<BallotContent> mBallotContents;
	private BallotTitle mBallotTitle;
	private SquareContentOrgHeadView mSquareOrgHeadView;

	/**
	 * Parsed from the Intent in initView and then used in every URL built by getUrl.
	 */
	private int mVoteId;
	private int mStyle;
	/**
	 * Option codes in ballot order, as built by getOptionsCode and handed to the header view.
	 */
	private List<String> mOptionsCode;
	private Dialog dialog;

	/**
	 * True when the ballot response reports the vote as the user's favourite; the save button
	 * sends a favourite POST only while this is false.
	 */
	private boolean isFavorite;

	private UserInfoHelper userInfoHelper;
	private Comment_ListViewAdapter adapter;
	private int mCeShiUserID;
	private int mCeShiVoteId;
	private SharedPreference mSpf;
	private TextView activity_square_org_new_ballotName;
	private ImageView activity_square_org_new_imageview_save;
	private ImageView activity_square_org_new_imageview_share;

	/**
	 * Screen width in pixels, passed to the comment adapter.
	 */
	private int mScreenWidth;
	/**
	 * Height of one option row, derived in initHandleAndContent and multiplied by the option count
	 * in showOptions.
	 */
	private int mHeight;
	/**
	 * Ten option texts and ten option badges, index-aligned: entry i shows option i of
	 * mBallotContents.
	 */
	private List<TextView> mContents;
	private List<RoundedLetterView> mOptionsContainers;

	/**
	 * The order of steps matters. initView reads the Intent and creates the header view and the
	 * progress dialog. getUrl then builds the URLs from the ids that initView read. The emoji
	 * lists must be filled before init attaches the pager adapter that slices them. initListView
	 * needs the list from init and the header from initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squareorgnew);
		initView();
		getUrl();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// The two arrays are index-aligned: drawable i belongs to name i. The pagers slice them at
		// 28, 56, 84 and 85, so both arrays need at least 85 entries.
		TypedArray arrIcons1 = getResources().obtainTypedArray(
				R.array.biaoqing_image);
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

		init();
		imageview_square_connent_biaoqing
				.setOnClickListener(new MyOnClickListeners());
		initListView();
	}

	/**
	 * Builds the five request URLs in the same index order as mStringTag. mVoteId and mUserId must
	 * already be set, because their current values are copied into the strings.
	 */
	private void getUrl() {
		mCeShiUserID = 256;
		mCeShiVoteId = 567;
		mUrlString = new String[5];
		// A page size of 100000 asks for all comments in a single page.
		mUrlString[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
				+ mVoteId
				+ "/commentnew?pageNo=1&pageSize="
				+ 100000;

		// The ballot request carries the userId. Its response is also the one parsed for the
		// user's own state (OrgBalloteAction) in arayData, which decides the favourite icon.
		mUrlString[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId
				+ "?pageNo=1&pageSize=10&userId=" + mUserId;
		mUrlString[2] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report"
				+ "/vote/word/detail/" + mVoteId + "/sex";
		mUrlString[3] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report"
				+ "/vote/word/detail/" + mVoteId + "/age";
		mUrlString[4] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote" + "/list/"
				+ mVoteId + "/partakeuser?pageSize=" + 100000 + "&pageNo=";
	}

	/**
	 * Reads the Intent, prepares the request bookkeeping and the credential string, registers with
	 * the bridge, creates the header view, and wires the save, share and back buttons.
	 */
	protected void initView() {
		// The progress dialog is created first, so every later path that shows or dismisses it
		// finds it present.
		showDialog();

		mStringTag = new String[5];
		mStringTag[0] = "mStringForComment";
		mStringTag[1] = "mStringForDigitalAllData";
		mStringTag[2] = "mStringForDigitalSexData";
		mStringTag[3] = "mStringForDigitalAgeData";
		mStringTag[4] = "mStringForUserList";
		mStringResult = new String[5];
		isSucess = new boolean[5];
		mRequestQueue = Volley.newRequestQueue(this);

		mSpf = new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();
		// getBytes uses the platform default charset. The result is the fixed credential for all
		// requests made by this activity.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());

		mActivityCallBridge = ActivityCallBridge.getInstance();
		mActivityCallBridge.setmOnRefreshCallBack(this);
		mActivityCallBridge.setmOnHandViewCallBack(this);
		// Passed unchanged to the header view; the default is -1 when the extra is absent.
		mStyle = getIntent().getIntExtra("style", -1);

		mUserId = getIntent().getIntExtra("userId", -1);
		// The vote id arrives as a String extra. A missing or non-numeric value makes parseInt
		// throw, and the activity fails during onCreate.
		mVoteId = Integer.parseInt(getIntent().getStringExtra("voteId"));

		userInfoHelper = new UserInfoHelper(this);
		// Local user data for mUserId, handed to the header view.
		userInfo = userInfoHelper.queryIdData(this, mUserId);

		this.mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// The header view receives mHandler, so any message 1 or 2 it posts runs the same reload
		// or failure toast as a comment post.
		mSquareOrgHeadView = new SquareContentOrgHeadView(this, userInfo, mUserId,
				mHandler);
		// The header is hidden until arayData has given it data.
		mSquareOrgHeadView.setLinearLayoutVisiable(false);
		mBallotTitle = new BallotTitle();
		mBallotContents = new ArrayList<BallotContent>();
		mSexCounts = new ArrayList<ContentSexCount>();
		mAgeCounts = new ArrayList<ContentAgeCount>();
		mBallotUsers = new ArrayList<BallotUser>();
		activity_square_org_new_activity_discuss = (LinearLayout) findViewById(R.id.activity_square_org_new_activity_discuss);
		mLoading_containers = (LinearLayout) findViewById(R.id.loading_containers);
		activity_square_org_new_ballotName = (TextView) findViewById(R.id.activity_square_org_new_ballotName);

		activity_square_org_new_imageview_save = (ImageView) findViewById(R.id.activity_square_org_new_imageview_save);
		activity_square_org_new_imageview_share = (ImageView) findViewById(R.id.activity_square_org_new_imageview_share);

		activity_square_org_new_imageview_save
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Favouriting needs a connection and is skipped when the vote is already a
						// favourite. The id comes from mBallotTitle, which arayData sets from the
						// ballot response.
						if (NetworkHelper.isNetworkConnected(OrgContentNewActivity.this)) {
								if (!isFavorite) {
									CollectAsyncTask(String
											.valueOf(mBallotTitle
													.getmVoteId()));
								}
							}
						else {
							Toast.makeText(OrgContentNewActivity.this,
									"网络链接不可用", Toast.LENGTH_SHORT).show();
						}
					}
				});

		activity_square_org_new_imageview_share
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Log.e("点击了分享按钮", "呵呵");

						HNZLog.i("eeee", mBallotTitle.toString());
						// isFastDoubleClick returns true for an accepted click, so the share flow
						// runs only when at least two seconds have passed since the last accepted
						// click.
						if (isFastDoubleClick()) {
							// Sharing needs a nonzero vote id and a non-empty title. Both come
							// from the ballot response that arayData parses; otherwise a toast is
							// shown instead.
							if ("".equals(mBallotTitle.getmVoteId())
									| "null".equals(mBallotTitle.getmVoteId())
									| mBallotTitle.getmVoteId() == 0) {
								Log.e("进入一层判断", "呵呵");
								Toast.makeText(
										OrgContentNewActivity.this, "分享参数异常",
										100).show();
							} else if ("".equals(mBallotTitle.getmVoteTitle())
									| "null".equals(mBallotTitle
											.getmVoteTitle())
									| mBallotTitle.getmVoteTitle() == null) {
								Log.e("进入二层判断", "呵呵");
								Toast.makeText(
										OrgContentNewActivity.this, "分享参数异常",
										100).show();
							} else {
								showShare(String.valueOf(mBallotTitle
										.getmVoteId()), mBallotTitle
										.getmVoteTitle());
							}
						}
					}
				});

		// The drawer holding the option badges and texts is shown or hidden by onCallHandView.
		mSlidingDrawer = (WrappingSlidingDrawer) findViewById(R.id.activity_square_org_new_slidingdrawer);
		initHandleAndContent();

		activity_square_content_new_imageview_return = (ImageView) findViewById(R.id.activity_square_org_new_imageview_return);
		activity_square_content_new_imageview_return
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						finish();
					}
				});

	}

	private ImageView activity_square_content_new_imageview_return;
	private WrappingSlidingDrawer mSlidingDrawer;
	private LinearLayout activity_square_org_new_activity_discuss;
	private LinearLayout activity_square_org_new_slidingdrawerContainers;
	private TextView activity_square_org_new_slidingdrawer_text1;
	private TextView activity_square_org_new_slidingdrawer_text2;
	private TextView activity_square_org_new_slidingdrawer_text3;
	private TextView activity_square_org_new_slidingdrawer_text4;
	private TextView activity_square_org_new_slidingdrawer_text5;
	private TextView activity_square_org_new_slidingdrawer_text6;
	private TextView activity_square_org_new_slidingdrawer_text7;
	private TextView activity_square_org_new_slidingdrawer_text8;
	private TextView activity_square_org_new_slidingdrawer_text9;
	private TextView activity_square_org_new_slidingdrawer_text10;

	private ImageView activity_square_org_new_a;
	private ImageView activity_square_org_new_b;
	private ImageView activity_square_org_new_c;
	private ImageView activity_square_org_new_d;
	private ImageView activity_square_org_new_e;
	private ImageView activity_square_org_new_f;
	private ImageView activity_square_org_new_g;
	private ImageView activity_square_org_new_h;
	private ImageView activity_square_org_new_i;
	private ImageView activity_square_org_new_j;
	private TextView activity_square_org_new_slidingdrawer_handle1;
	private TextView activity_square_org_new_slidingdrawer_handle2;
	private TextView activity_square_org_new_slidingdrawer_handle3;
	private TextView activity_square_org_new_slidingdrawer_handle4;
	private TextView activity_square_org_new_slidingdrawer_handle5;
	private TextView activity_square_org_new_slidingdrawer_handle6;
	private TextView activity_square_org_new_slidingdrawer_handle7;
	private TextView activity_square_org_new_slidingdrawer_handle8;
	private TextView activity_square_org_new_slidingdrawer_handle9;
	private TextView activity_square_org_new_slidingdrawer_handle10;

	private RoundedLetterView activity_square_org_new_containersA;
	private RoundedLetterView activity_square_org_new_containersB;
	private RoundedLetterView activity_square_org_new_containersC;
	private RoundedLetterView activity_square_org_new_containersD;
	private RoundedLetterView activity_square_org_new_containersE;
	private RoundedLetterView activity_square_org_new_containersF;
	private RoundedLetterView activity_square_org_new_containersG;
	private RoundedLetterView activity_square_org_new_containersH;
	private RoundedLetterView activity_square_org_new_containersI;
	private RoundedLetterView activity_square_org_new_containersJ;

	/**
	 * Collects the ten option badges and the ten option texts into index-aligned lists, then
	 * measures the first text to size the option rows.
	 */
	private void initHandleAndContent() {
		mContents = new ArrayList<TextView>();
		mOptionsContainers = new ArrayList<RoundedLetterView>();

		activity_square_org_new_containersA = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersA);
		activity_square_org_new_containersB = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersB);
		activity_square_org_new_containersC = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersC);
		activity_square_org_new_containersD = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersD);
		activity_square_org_new_containersE = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersE);
		activity_square_org_new_containersF = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersF);
		activity_square_org_new_containersG = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersG);
		activity_square_org_new_containersH = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersH);
		activity_square_org_new_containersI = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersI);
		activity_square_org_new_containersJ = (RoundedLetterView) findViewById(R.id.activity_square_org_new_containersJ);

		mOptionsContainers.add(activity_square_org_new_containersA);
		mOptionsContainers.add(activity_square_org_new_containersB);
		mOptionsContainers.add(activity_square_org_new_containersC);
		mOptionsContainers.add(activity_square_org_new_containersD);
		mOptionsContainers.add(activity_square_org_new_containersE);
		mOptionsContainers.add(activity_square_org_new_containersF);
		mOptionsContainers.add(activity_square_org_new_containersG);
		mOptionsContainers.add(activity_square_org_new_containersH);
		mOptionsContainers.add(activity_square_org_new_containersI);
		mOptionsContainers.add(activity_square_org_new_containersJ);

		activity_square_org_new_slidingdrawer_text1 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text1);
		activity_square_org_new_slidingdrawer_text2 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text2);
		activity_square_org_new_slidingdrawer_text3 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text3);
		activity_square_org_new_slidingdrawer_text4 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text4);
		activity_square_org_new_slidingdrawer_text5 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text5);
		activity_square_org_new_slidingdrawer_text6 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text6);
		activity_square_org_new_slidingdrawer_text7 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text7);
		activity_square_org_new_slidingdrawer_text8 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text8);
		activity_square_org_new_slidingdrawer_text9 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text9);
		activity_square_org_new_slidingdrawer_text10 = (TextView) findViewById(R.id.activity_square_org_new_slidingdrawer_text10);

		mContents.add(activity_square_org_new_slidingdrawer_text1);
		mContents.add(activity_square_org_new_slidingdrawer_text2);
		mContents.add(activity_square_org_new_slidingdrawer_text3);
		mContents.add(activity_square_org_new_slidingdrawer_text4);
		mContents.add(activity_square_org_new_slidingdrawer_text5);
		mContents.add(activity_square_org_new_slidingdrawer_text6);
		mContents.add(activity_square_org_new_slidingdrawer_text7);
		mContents.add(activity_square_org_new_slidingdrawer_text8);
		mContents.add(activity_square_org_new_slidingdrawer_text9);
		mContents.add(activity_square_org_new_slidingdrawer_text10);

		// UNSPECIFIED specs let the TextView report its natural size before layout has run. Before
		// a measure pass, its measured size would be 0.
		int w = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		activity_square_org_new_slidingdrawer_text1.measure(w, h);
		int width = activity_square_org_new_slidingdrawer_text1
				.getMeasuredWidth();
		int height = activity_square_org_new_slidingdrawer_text1
				.getMeasuredHeight();
		Log.i("CDH", "\n\n" + width + "," + height);
		// Example: a measured height of 40 gives an mHeight of 30, which showOptions then
		// multiplies by the option count.
		mHeight = height - 10;

	}

	/**
	 * Wires the comment list's item clicks, the comment box, the send button and the main emoji
	 * pager.
	 */
	public void init() {

		mListView = (PullToRefreshListView) findViewById(R.id.activity_square_org_new_talkablout);
		mCusListView = mListView.getRefreshableView();
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Header views count as list positions. With the one header added in initListView,
				// position 3 maps to mResult index 2. The header itself (index -1), out-of-range
				// rows and comments without a user are ignored.
				int index = position - mCusListView.getHeaderViewsCount();
				if (index < 0 || index >= mResult.size()
						|| mResult.get(index).getUser() == null) {
					return;
				}
				// Uses the user name. The adapter's callback `call` uses the nickname instead.
				name = mResult.get(index).getUser().getUserName();
				parentId = mResult.get(index).getCommentId();
				CusDialog();

			}
		});

		mReply = (EditText) findViewById(R.id.activity_square_org_new_textview_commentcontent);
		mReply.setOnClickListener(this);
		mReply_btn = (TextView) findViewById(R.id.activity_square_org_new_textview_entercomment);
		mReply_btn.setOnClickListener(this);

		imageview_square_connent_biaoqing = (ImageView) findViewById(R.id.activity_square_org_new_face);
		horizontalScrollView_square_connent_biaoqing = (ViewPager) findViewById(R.id.activity_square_org_new_horizontalScrollView);
		// The pages must exist before the adapter is set, because getCount reads views.size().
		addView_ViewPager();
		horizontalScrollView_square_connent_biaoqing
				.setAdapter(new ViewPager_adapter());

	}

	/**
	 * Builds a fresh reply dialog each time, with its own text box, publish button and emoji
	 * pager. name and parentId must be set before the call, because the hint and the later reply
	 * POST read them.
	 */
	public void CusDialog() {
		mDialog_reply = new Dialog(OrgContentNewActivity.this,
				R.style.Transparent);
		mDialog_reply.setContentView(R.layout.comment_reply);
		mContent_reply = (EditText) mDialog_reply
				.findViewById(R.id.comment_reply_dialog_edit);
		mContent_reply.setOnClickListener(new MyOnClickListeners());

		TextView publish = (TextView) mDialog_reply
				.findViewById(R.id.comment_publish_btn);
		// The label shows the adapter's current item count.
		publish.setText("评论(" + adapter.getCount() + ")");
		publish.setOnClickListener(this);
		mContent_reply.setHint("回复：" + name);
		Editable etext = mContent_reply.getText();
		// Places the cursor at the end, so emoji taps insert there by default.
		Selection.setSelection(etext, etext.length());
		reply_face = (ImageView) mDialog_reply
				.findViewById(R.id.comment_reply_dialog_face);
		reply_face.setOnClickListener(new MyOnClickListeners());
		reply_HorizontalScrollView = (ViewPager) mDialog_reply
				.findViewById(R.id.comment_reply_dialog_face_stone);
		addView_ViewPager_comment();
		reply_HorizontalScrollView
				.setAdapter(new ViewPager_adapter_comment());
		mDialog_reply.show();
	}

	/**
	 * Handles the back button, the main send button and the reply dialog's publish button.
	 * CusDialog registers the publish button on this same listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.activity_square_org_new_imageview_return:

			finish();
			break;
		case R.id.activity_square_org_new_textview_entercomment:
			// The main emoji pager is hidden whenever send is tapped, even for empty input.
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
			// Blank or whitespace-only input shows a toast and sends nothing.
			if (!"".equals((mReply.getText().toString().trim()))
					&& mReply.getText() != null) {
				imm.hideSoftInputFromWindow(mReply.getWindowToken(), 0);
				String encodedText = null;

				try {
					// The message travels in the query string, so it is URL-encoded as UTF-8.
					// UTF-8 is always supported, so the catch does not run in practice.
					encodedText = URLEncoder.encode(mReply.getText().toString(),
							"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// An empty parentId marks a top-level comment; the reply path puts the tapped
				// comment's id there instead.
				String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
						+ mVoteId
						+ "/comment?userId="

						+ mUserId
						+ "&message="

						+ encodedText
						+ "&parentId="
						+ "";

				// Shown here; it is dismissed either by the reload that message 1 starts or by
				// message 2.
				mProgressDialog.show();
				mStringRequest = new StringRequest(Method.POST, url,
						mUserName, new Response.Listener<String>() {

							// Both listeners only post to mHandler: 1 reloads the comment list and
							// 2 reports failure.
							@Override
							public void onResponse(String response) {
								mHandler.sendEmptyMessage(1);
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								mHandler.sendEmptyMessage(2);
							}
						});
				// The timeout is 5 s with one retry. Volley grows the timeout by timeout ×
				// multiplier on a retry, so the retry waits 10 s.
				mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
						5000, 1, 1.0f));
				mStringRequest.setTag(url);
				mRequestQueue.add(mStringRequest);
				// The box is cleared as soon as the request is queued, not when it succeeds, so
				// the text is lost if the post fails.
				mReply.setText("");

			} else {
				Toast.makeText(getApplicationContext(),
						"請輸入內容",
						Toast.LENGTH_SHORT).show();
			}
			break;

		// Reply from the dialog: the same POST as above, with the tapped comment's id as parentId.
		case R.id.comment_publish_btn:
			if (!"".equals((mContent_reply.getText().toString().trim()))
					&& mContent_reply.getText().toString() != null) {
				imm.hideSoftInputFromWindow(mContent_reply.getWindowToken(), 0);

				String encodedText = null;

				try {

					encodedText = URLEncoder.encode(mContent_reply.getText()
							.toString(), "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
						+ mVoteId + "/comment?" + "userId="

						+ mUserId + "&message="

						+ encodedText + "&parentId=" + parentId;

				mProgressDialog.show();
				mStringRequest = new StringRequest(Method.POST, url,
						mUserName, new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								mHandler.sendEmptyMessage(1);
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								mHandler.sendEmptyMessage(2);
							}
						});
				mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
						5000, 1, 1.0f));
				mStringRequest.setTag(url);
				mRequestQueue.add(mStringRequest);
				mReply.setText("");

				// The dialog is closed right away; the next reply builds a new one in CusDialog.
				mDialog_reply.dismiss();

			} else {
				Toast.makeText(getApplicationContext(),
						"請輸入內容",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.comment_btn_back:

			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets up pull-to-refresh, the comment adapter and the header view, then starts the first
	 * load.
	 */
	private void initListView() {

		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				CurrentMode = refreshView.getCurrentMode();
				refresh();
			}
		});
		// The adapter gets the mResult list and `call`, through which a reply action inside a row
		// opens CusDialog.
		adapter = new Comment_ListViewAdapter(OrgContentNewActivity.this,
				mResult, this.mScreenWidth, call, mUserId);
		// The header view is added as a non-selectable header, which is why item positions are
		// offset by getHeaderViewsCount.
		mCusListView.addHeaderView(mSquareOrgHeadView, null, false);
		mListView.setAdapter(adapter);
		// Pulling stays disabled until the first load completes; the mIsFirst blocks then switch
		// the mode to PULL_FROM_START.
		mListView.setMode(Mode.DISABLED);
		if (NetworkHelper.isNetworkConnected(OrgContentNewActivity.this)) {
			// Putting the list into the refreshing state fires the OnRefreshListener above, which
			// runs refresh() and so the first full load.
			mListView.setRefreshing(false);
		} else {
			// When the screen starts offline, pulling is enabled at once so the user can retry
			// after turning the network on.
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			NetworkHelper.alertSetNetwork(OrgContentNewActivity.this);
		}

	}

	/**
	 * Every pull runs the full five-request chain. When offline, it ends the refresh indicator at
	 * once so the list does not keep spinning.
	 */
	private void refresh() {
		if (NetworkHelper.isNetworkConnected(OrgContentNewActivity.this)) {
			getDataFromServer(true);
		} else {
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			mListView.onRefreshComplete();
			Toast.makeText(OrgContentNewActivity.this, "网络异常", 500).show();
		}
	}

	// With isFirst the comments are followed by the chained ballot, sex, age and user requests;
	// otherwise only the comment list is reloaded.
	private void getDataFromServer(final boolean isFirst) {
		// Request 0. In both paths its response is stored at index 0. With isFirst it only starts
		// firstData, and parsing waits until all five responses are in.
		mStringForComment = new StringRequest(Method.GET, mUrlString[0],
				mUserName, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mStringResult[0] = response;
						isSucess[0] = true;
						if (isFirst) {
							firstData();
						} else {

							// Reload path: the comments are parsed here directly, and a null
							// result becomes an empty list showing 评论(0).
							mResult = JsonHelper
									.getComments(response);
							if (mResult != null) {
								mReply_btn.setText("评论(" + mResult.size() + ")");
							} else {
								mReply_btn.setText("评论(0)");
								mResult = new ArrayList<Comment>();
							}

							adapter.updateDataForRefresh(mResult, false);
							mCusListView
									.setSelection(mCusListView.getBottom());
							mProgressDialog.dismiss();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure, the initial-load path stops the refresh indicator. The
						// reload path instead dismisses the progress dialog that the post showed.
						if (isFirst) {
							if (mIsFirst) {
								mListView.setMode(Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
								mIsFirst = false;
							}
							mListView.onRefreshComplete();
							Toast.makeText(OrgContentNewActivity.this, "网络异常",
									500).show();
						} else {
							Toast.makeText(OrgContentNewActivity.this, "网络异常",
									500).show();
							mProgressDialog.dismiss();
						}
					}
				});
		mStringForComment
				.setRetryPolicy(new DefaultRetryPolicy(8000, 1,
						1.0f));
		// Caching is off, so every refresh reads fresh data from the server.
		mStringForComment.setShouldCache(false);
		mStringForComment.setTag(mStringTag[0]);
		mRequestQueue.add(mStringForComment);
		// RequestQueue.start stops any running dispatchers before starting new ones; the queue
		// from Volley.newRequestQueue is already running before this.
		mRequestQueue.start();

	}

	/**
	 * Step 2 of the chain fetches the ballot into index 1 and, on success, starts secondData. A
	 * failure ends the chain: the refresh indicator stops and the later steps never run.
	 */
	public void firstData() {
		mStringForDigitalAllData = new StringRequest(Method.GET,
				mUrlString[1], mUserName, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mStringResult[1] = response;
						isSucess[1] = true;
						Log.e("打印1次取回得数据", mStringResult[1]);
						secondData();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (mIsFirst) {
							mListView.setMode(Mode.PULL_FROM_START);
							mLoading_containers.setVisibility(View.GONE);
							mIsFirst = false;
						}
						mListView.onRefreshComplete();
						Toast.makeText(OrgContentNewActivity.this, "网络异常", 500)
								.show();
					}
				});
		mStringForDigitalAllData.setRetryPolicy(new DefaultRetryPolicy(
				8000, 1, 1.0f));
		mStringForDigitalAllData.setTag(mStringTag[1]);
		mStringForDigitalAllData.setShouldCache(false);
		mRequestQueue.add(mStringForDigitalAllData);
	}

	/**
	 * Step 3 fetches the sex statistics into index 2 and then starts thirdData; a failure ends the
	 * chain as in firstData.
	 */
	public void secondData() {
		mStringForDigitalSexData = new StringRequest(Method.GET,
				mUrlString[2], mUserName, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mStringResult[2] = response;
						isSucess[2] = true;
						Log.e("打印2次取回得数据", mStringResult[2]);
						thirdData();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (mIsFirst) {
							mListView.setMode(Mode.PULL_FROM_START);
							mLoading_containers.setVisibility(View.GONE);
							mIsFirst = false;
						}
						mListView.onRefreshComplete();
						Toast.makeText(OrgContentNewActivity.this, "网络异常", 500)
								.show();
					}
				});
		mStringForDigitalSexData.setRetryPolicy(new DefaultRetryPolicy(
				8000, 1, 1.0f));
		mStringForDigitalSexData.setTag(mStringTag[2]);
		mStringForDigitalSexData.setShouldCache(false);
		mRequestQueue.add(mStringForDigitalSexData);
	}

	/**
	 * Step 4 fetches the age statistics into index 3 and then starts fourthData; a failure ends
	 * the chain as in firstData.
	 */
	public void thirdData() {
		mStringForDigitalAgeData = new StringRequest(Method.GET,
				mUrlString[3], mUserName, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mStringResult[3] = response;
						isSucess[3] = true;
						Log.e("打印3次取回得数据", mStringResult[3]);
						fourthData();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (mIsFirst) {
							mListView.setMode(Mode.PULL_FROM_START);
							mLoading_containers.setVisibility(View.GONE);
							mIsFirst = false;
						}
						mListView.onRefreshComplete();
						Toast.makeText(OrgContentNewActivity.this, "网络异常", 500)
								.show();
					}
				});
		mStringForDigitalAgeData.setRetryPolicy(new DefaultRetryPolicy(
				8000, 1, 1.0f));
		mStringForDigitalAgeData.setTag(mStringTag[3]);
		mStringForDigitalAgeData.setShouldCache(false);
		mRequestQueue.add(mStringForDigitalAgeData);
	}

	/**
	 * Last step: it fetches the participating users into index 4. On success every slot of
	 * mStringResult holds this round's response, and arayData parses them all.
	 */
	public void fourthData() {
		mStringForUserList = new StringRequest(Method.GET, mUrlString[4],
				mUserName, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mStringResult[4] = response;
						isSucess[4] = true;
						Log.e("打印4次取回得数据", mStringResult[4]);
						arayData(mStringResult);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (mIsFirst) {
							mListView.setMode(Mode.PULL_FROM_START);
							mLoading_containers.setVisibility(View.GONE);
							mIsFirst = false;
						}
						mListView.onRefreshComplete();
						Toast.makeText(OrgContentNewActivity.this, "网络异常", 500)
								.show();
					}
				});

		mStringForUserList.setRetryPolicy(new DefaultRetryPolicy(
				8000, 1, 1.0f));
		mStringForUserList.setTag(mStringTag[4]);
		mStringForUserList.setShouldCache(false);
		mRequestQueue.add(mStringForUserList);
	}

	/**
	 * Cancels pending requests whose tag index is greater than i. Example: i = 1 cancels the sex,
	 * age and user-list requests (tags 2, 3, 4) and leaves the comment and ballot requests alone.
	 */
	protected void cancleOthers(int i) {

		for (int j = 0; j < mStringTag.length; j++) {
			if (j > i) {
				mRequestQueue.cancelAll(mStringTag[j]);
			}
		}

	}

	/**
	 * Returns false at the first unset flag, so count reaches the array length only when all five
	 * requests have succeeded.
	 */
	private boolean isAllSuccess() {

		int count = 0;
		for (int i = 0; i < isSucess.length; i++) {
			if (!isSucess[i]) {
				return false;
			}
			count++;
		}
		return count == isSucess.length;
	}

	/**
	 * Parses the five responses and pushes them to the screen: option texts, title and favourite
	 * state, statistics with zero rows for options nobody picked, the comment list, and the header
	 * view.
	 */
	private void arayData(String result[]) {

		if (result != null && result.length > 0) {
			isRefresh++;
			// The parsed comments may be null or empty; that case is handled further down.
			mResult = JsonHelper.getComments(result[0]);

			// When the ballot response is null, the option list from the previous load is kept.
			if (result[1] != null) {
				mBallotContents = JsonHelper.getBallotList(result[1]);
			}
			// Runs before the title is parsed and depends only on mBallotContents.
			showOptions();
			mBallotTitle = JsonHelper.getBallotTitle(result[1], true);

			mOrgBalloteAction = JsonHelper.getOrgBallotAction(result[1]);

			if (activity_square_org_new_activity_discuss.getVisibility() != View.VISIBLE) {
				activity_square_org_new_activity_discuss
						.setVisibility(View.VISIBLE);
			}
			if (activity_square_org_new_imageview_share.getVisibility() != View.VISIBLE) {
				activity_square_org_new_imageview_share
						.setVisibility(View.VISIBLE);
			}
			// Sponsor types 3 and 2 choose the heading text; any other value keeps the layout's
			// own text.
			if ((3 == mBallotTitle
					.getmSponsorType())) {
				activity_square_org_new_ballotName.setText("官方票详情");

			} else if ((2 == mBallotTitle
					.getmSponsorType())) {
				activity_square_org_new_ballotName.setText("企业票详情");
			}

			// Sets isFavorite, which decides whether the save button posts, and shows the matching
			// filled or empty icon.
			if (mOrgBalloteAction.ismMyFavorite()) {
				isFavorite = true;
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.collected);

				activity_square_org_new_imageview_save.setImageBitmap(mBitmap);
			} else {
				isFavorite = false;
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_star);
				activity_square_org_new_imageview_save.setImageBitmap(mBitmap);
			}
			mOptionsCode = getOptionsCode(mBallotContents);
			// getOptionsCode is called afresh for each helper because the helpers remove entries
			// from the list they receive. Passing mOptionsCode would empty that field.
			mSexCounts = getLastSexCounts(JsonHelper.getContentSexList(result[2]), getOptionsCode(mBallotContents));
			mAgeCounts = getLastAgeCounts(JsonHelper.getContentAgeList(result[3]), getOptionsCode(mBallotContents));
			mBallotUsers = JsonHelper.getBallotUsers(result[4]);
			// With no comments, a single blank Comment is shown and passed to the adapter with the
			// true flag, while the button still reads 评论(0).
			if (mResult == null || mResult.size() == 0) {
				mResult = new ArrayList<Comment>();
				mResult.add(new Comment());
				adapter.updateDataForRefresh(mResult, true);
				mReply_btn.setText("评论(0)");
			} else {
				adapter.updateDataForRefresh(mResult, false);
				mReply_btn.setText("评论(" + mResult.size() + ")");
			}
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			// The header becomes visible only now, once it has every list it needs.
			mSquareOrgHeadView.setLinearLayoutVisiable(true);
			mSquareOrgHeadView.setBallotTitle(mBallotTitle, mBallotContents,
					mSexCounts, mAgeCounts, mBallotUsers, isRefresh, mVoteId,
					mOptionsCode, mStyle, mOrgBalloteAction);
			// Ends the pull-to-refresh indicator that the first load or a pull started.
			mListView.onRefreshComplete();
		}
	}

	/**
	 * Shows one badge and one text per ballot option. There are only ten of each, so a ballot with
	 * more than ten options throws IndexOutOfBoundsException.
	 */
	private void showOptions() {
		for (int i = 0; i < mBallotContents.size(); i++) {
			mOptionsContainers.get(i).setVisibility(View.VISIBLE);
			mContents.get(i).setVisibility(View.VISIBLE);
			mContents.get(i).setText(mBallotContents.get(i).getmContent());
		}
		// Example: an mHeight of 30 and four options give 120, which dip2px then treats as a dip
		// value.
		int lastHeight = mHeight * mBallotContents.size();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(OrgContentNewActivity.this, 300),
				DensityUtil.dip2px(OrgContentNewActivity.this, lastHeight));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	// Adds zero entries for options that have no sex statistics yet.
	private List<ContentSexCount> getLastSexCounts(
			final List<ContentSexCount> sexList, List<String> mOptionsCode) {
		// sexCounts is the same list object as sexList, so the zero rows are appended to the list
		// the caller passed in.
		List<ContentSexCount> sexCounts = sexList;
		List<String> optionsSA = new ArrayList<String>();
		for (int i = 0; i < sexList.size(); i++) {
			optionsSA.add(sexCounts.get(i).getmOptionCode());
		}
		// Example: options [A, B, C] with statistics for A and C give sizes 3 and 2. removeAll
		// leaves [B], and one all-zero row for B is added. When the sizes are equal, no rows are
		// added.
		if (mOptionsCode.size() != optionsSA.size()) {
			mOptionsCode.removeAll(optionsSA);
			if (mOptionsCode.size() > 0) {
				for (int i = 0; i < mOptionsCode.size(); i++) {
					ContentSexCount sexCount = new ContentSexCount();
					sexCount.setmOptionCode(mOptionsCode.get(i));
					sexCount.setmTotalSelectCount("0");
					sexCount.setmMan("0");
					sexCount.setmWoman("0");
					sexCount.setmTotalSelectCount("0");
					sexCounts.add(sexCount);
				}
			}

		}
		// Sorting uses ContentSexCount's natural ordering, so the header receives the rows in that
		// order rather than in server order.
		Collections.sort(sexCounts);
		return sexCounts;
	}

	// Adds zero entries for options that have no age statistics yet.
	private List<ContentAgeCount> getLastAgeCounts(
			final List<ContentAgeCount> ageList, List<String> mOptionsCode) {
		// Works the same way as getLastSexCounts: it appends zero rows to ageList itself and
		// removes codes from the list it receives.
		List<ContentAgeCount> ageCounts = ageList;
		List<String> optionsSA = new ArrayList<String>();
		for (int i = 0; i < ageCounts.size(); i++) {
			optionsSA.add(ageCounts.get(i).getmOptionCode());
		}
		if (mOptionsCode.size() != optionsSA.size()) {
			mOptionsCode.removeAll(optionsSA);
			if (mOptionsCode.size() > 0) {
				for (int i = 0; i < mOptionsCode.size(); i++) {
					ContentAgeCount ageCount = new ContentAgeCount();
					ageCount.setmOptionCode(mOptionsCode.get(i));
					ageCount.setmInterval0_20("0");
					ageCount.setmInterval20_30("0");
					ageCount.setmInterval30_40("0");
					ageCount.setmInterval40_50("0");
					ageCount.setmInterval50_OTHER("0");
					ageCounts.add(ageCount);
				}
			}

		}
		// Sorted by ContentAgeCount's natural ordering before the list goes to the header.
		Collections.sort(ageCounts);
		return ageCounts;
	}

	/**
	 * Returns a new list of option codes in ballot order, so callers may change it without
	 * affecting mBallotContents.
	 */
	private List<String> getOptionsCode(List<BallotContent> mBallotContents) {
		List<String> optionsCode = new ArrayList<String>();
		for (int i = 0; i < mBallotContents.size(); i++) {
			optionsCode.add(mBallotContents.get(i).getmCode());
		}
		return optionsCode;
	}

	/**
	 * Filled in onCreate from the biaoqing_image and biaoqing_name arrays and sliced into pages by
	 * both pager adapters.
	 */
	private List<Drawable> list_biaoqing_image = null;
	private List<String> list_biaoqing_name = null;
	/**
	 * Four page views each for the main pager and the dialog pager. A View can have only one
	 * parent, hence the separate lists.
	 */
	private List<View> views = new ArrayList<View>();
	private List<View> views_comment = new ArrayList<View>();

	/**
	 * Inflates four empty grid pages for the main emoji pager. It runs once from init, and the
	 * pages are filled lazily in ViewPager_adapter.instantiateItem.
	 */
	public void addView_ViewPager() {
		View view4;
		LayoutInflater inflater;
		inflater = LayoutInflater.from(this);
		view4 = inflater.inflate(R.layout.gridview_, null);
		View view1 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view3 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
	}

	/**
	 * Inflates the same four pages for the reply dialog's pager; ViewPager_adapter_comment fills
	 * them.
	 */
	public void addView_ViewPager_comment() {
		// Each reply dialog gets fresh pages; the previous ones still belong to the old dialog.
		views_comment.clear();
		View view4;
		LayoutInflater inflater;
		inflater = LayoutInflater.from(this);
		view4 = inflater.inflate(R.layout.gridview_, null);
		View view1 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view3 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		views_comment.add(view1);
		views_comment.add(view2);
		views_comment.add(view3);
		views_comment.add(view4);
	}

	/**
	 * Callback given to the comment adapter. A reply action inside a row sets the target from that
	 * comment's user nickname and comment id, then opens the reply dialog.
	 */
	private SquareContentNewActivity.Call_Dialog call = new SquareContentNewActivity.Call_Dialog() {
		@Override
		public void state_Dialog(Comment comment) {
			Log.d("comments_size", comment + "");
			name = comment.getUser().getNickName();
			parentId = comment.getCommentId();
			CusDialog();
		}
	};
	/**
	 * Parsed from the ballot response in arayData; it supplies the favourite state and is handed
	 * to the header view.
	 */
	private OrgBalloteAction mOrgBalloteAction;

	/**
	 * Four pages. Positions 0 to 2 show 28 emojis each (indices 0–27, 28–55, 56–83), and position
	 * 3 shows only index 84. Matching subList ranges keep images and names aligned for the click
	 * listener.
	 */
	class ViewPager_adapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page view is its own key object, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);

			container.addView(view);
			// Reassigned for every page instantiated, so the field ends up holding the grid of the
			// last page built.
			mGridView_face = (GridView) view
					.findViewById(R.id.activity_square_content_GridView_);
			if (position == 0) {
				mGridView_face
						.setAdapter(new MyBiaoQingAdapter(
								OrgContentNewActivity.this, list_biaoqing_image
										.subList(0, 28)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();
				listeners
						.setDrawable(
								list_biaoqing_image.subList(0, 28),
								list_biaoqing_name.subList(0, 28));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 1) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(
						OrgContentNewActivity.this, list_biaoqing_image
								.subList(28, 56)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();

				listeners.setDrawable(list_biaoqing_image.subList(28, 56),
						list_biaoqing_name.subList(28, 56));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 2) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(
						OrgContentNewActivity.this, list_biaoqing_image
								.subList(56, 84)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();

				listeners.setDrawable(list_biaoqing_image.subList(56, 84),
						list_biaoqing_name.subList(56, 84));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 3) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(
						OrgContentNewActivity.this, list_biaoqing_image
								.subList(84, 85)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();

				listeners.setDrawable(list_biaoqing_image.subList(84, 85),
						list_biaoqing_name.subList(84, 85));
				mGridView_face.setOnItemClickListener(listeners);
			}

			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page from the container; the same View is added again on the next
			// instantiateItem, which is why the pages are kept in views.
			container.removeView(views.get(position));

		}

	}

	/**
	 * Same page layout as ViewPager_adapter, but its listeners insert into the reply dialog's box.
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

			View view = views_comment.get(position);

			container.addView(view);
			mGridView_face = (GridView) view
					.findViewById(R.id.activity_square_content_GridView_);
			if (position == 0) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(
						OrgContentNewActivity.this, list_biaoqing_image
								.subList(0, 28)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(0, 28),
						list_biaoqing_name.subList(0, 28));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 1) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(
						OrgContentNewActivity.this, list_biaoqing_image
								.subList(28, 56)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();

				listeners.setDrawable(list_biaoqing_image.subList(28, 56),
						list_biaoqing_name.subList(28, 56));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 2) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(
						OrgContentNewActivity.this, list_biaoqing_image
								.subList(56, 84)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();

				listeners.setDrawable(list_biaoqing_image.subList(56, 84),
						list_biaoqing_name.subList(56, 84));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 3) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(
						OrgContentNewActivity.this, list_biaoqing_image
								.subList(84, 85)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();

				listeners.setDrawable(list_biaoqing_image.subList(84, 85),
						list_biaoqing_name.subList(84, 85));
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
	 * Inserts the tapped emoji into the main comment box as its name text with an ImageSpan over
	 * it. The box shows the picture, while the text that is sent is the name.
	 */
	class MyOnItemClickListeners implements OnItemClickListener {

		private List<Drawable> drawable;
		private List<String> nameList;

		public void setDrawable(List<Drawable> drawable, List<String> stringID) {
			this.drawable = drawable;
			this.nameList = stringID;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Drawable drawable = this.drawable.get(position);
			SpannableString spannableString = new SpannableString(
					nameList.get(position));
			ImageSpan span = new ImageSpan(drawable);
			// The span covers characters 0 to 5, so every biaoqing_name entry must be at least
			// five characters long, or setSpan throws.
			spannableString.setSpan(span, 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int index;

			index = mReply.getSelectionStart();

			Editable edit = mReply.getText();
			// With no cursor (a negative selection), the emoji is appended; otherwise it is
			// inserted at the cursor.
			if (index < 0 || index > edit.length()) {
				edit.append(spannableString);
			} else {
				edit.insert(index, spannableString);
			}
			// The pager closes after each pick, so each opening inserts one emoji.
			horizontalScrollView_square_connent_biaoqing
					.setVisibility(View.GONE);

		}
	}

	/**
	 * Same as MyOnItemClickListeners, but it works on the reply dialog's box and pager.
	 */
	class MyOnItemClickListeners1 implements OnItemClickListener {

		private List<Drawable> drawable;
		private List<String> nameList;

		public void setDrawable(List<Drawable> drawable, List<String> stringID) {
			this.drawable = drawable;
			this.nameList = stringID;

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Drawable drawable = this.drawable.get(position);
			SpannableString spannableString = new SpannableString(
					nameList.get(position));
			ImageSpan span = new ImageSpan(drawable);
			spannableString.setSpan(span, 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int index;

			index = mContent_reply.getSelectionStart();

			Editable edit = mContent_reply.getText();

			// Here a cursor at the end also takes the append branch, which gives the same result
			// as inserting there.
			if (index < 0 || index >= edit.length()) {
				edit.append(spannableString);
			} else {
				edit.insert(index, spannableString);
			}
			reply_HorizontalScrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles the emoji pagers against the soft keyboard. Tapping a text box hides its pager;
	 * tapping a face icon hides the pager when it is shown, otherwise it hides the keyboard and
	 * shows the pager.
	 */
	class MyOnClickListeners implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.edittext_fragment_square_comment_content:
				horizontalScrollView_square_connent_biaoqing
						.setVisibility(View.GONE);

				break;
			case R.id.activity_square_org_new_face:

				if (horizontalScrollView_square_connent_biaoqing.isShown()) {
					horizontalScrollView_square_connent_biaoqing
							.setVisibility(View.GONE);

				} else {
					// The keyboard is hidden before the pager appears, so the two do not cover the
					// screen at once.
					imm.hideSoftInputFromWindow(
							horizontalScrollView_square_connent_biaoqing
									.getWindowToken(), 0);
					horizontalScrollView_square_connent_biaoqing
							.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.comment_reply_dialog_face:
				if (reply_HorizontalScrollView.isShown()) {
					reply_HorizontalScrollView.setVisibility(View.GONE);
				} else {
					reply_HorizontalScrollView.setVisibility(View.VISIBLE);
					imm.hideSoftInputFromWindow(
							reply_HorizontalScrollView.getWindowToken(), 0);
				}

				break;
			case R.id.comment_reply_dialog_edit:
				reply_HorizontalScrollView.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * Cancels every queued or running request, because the filter accepts all of them, then stops
	 * the queue. Cancelled Volley requests deliver no response, so no listener touches the views
	 * of a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		mRequestQueue.stop();
	}

	/**
	 * Posts a favourite for the vote with userId in the query string. Example: an mUserId of 256
	 * builds "&userId=256", and replaceFirst turns the leading & into ?, giving
	 * .../favorite?userId=256.
	 */
	private void CollectAsyncTask(String voteId) {

		mProgressDialog.show();
		String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + voteId
				+ "/favorite";
		List<NameValuePair> paramsValue = new ArrayList<NameValuePair>();
		paramsValue.add(new BasicNameValuePair("userId", String
				.valueOf(mUserId)));
		String paramStr = "";
		if (paramsValue == null) {
			paramsValue = new ArrayList<NameValuePair>();
		}
		for (NameValuePair obj : paramsValue) {
			paramStr = paramStr
					+ "&"
					+ obj.getName()
					+ "="
					+ URLEncoder
							.encode(obj.getValue());
		}

		if (!paramStr.equals("")) {
			paramStr = paramStr.replaceFirst("&", "?");
			url = url + paramStr;
		}
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				mUserName, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// The progress dialog is dismissed first, so it closes for every response,
						// whether or not it is recognised.
						mProgressDialog.dismiss();
						RequstResult mapResult = JsonHelper
								.jsonUpload(response);
						HNZLog.i("re", mapResult.toString());
						// Code 2000 means the vote was favourited and status 6001 means it already
						// was; both show the filled icon. Any other response changes nothing on
						// screen.
						if (mapResult.getCode() == 2000) {

							Toast.makeText(OrgContentNewActivity.this,
									"收藏成功", 2000).show();
							mBitmap = BitmapFactory.decodeResource(
									OrgContentNewActivity.this.getResources(),
									R.drawable.collected);
							activity_square_org_new_imageview_save
									.setImageBitmap(mBitmap);
						}else if (mapResult.getStatus()==6001) {
							Toast.makeText(OrgContentNewActivity.this, "已收藏",
									2000).show();
							mBitmap = BitmapFactory.decodeResource(
									OrgContentNewActivity.this.getResources(),
									R.drawable.collected);
							activity_square_org_new_imageview_save
									.setImageBitmap(mBitmap);
							
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						mProgressDialog.dismiss();
						Toast.makeText(OrgContentNewActivity.this, "收藏失败",
								2000).show();
					}
				});
		// The timeout is 8 s with one retry, as for the load requests.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				8000, 1, 1.0f));
		mRequestQueue.add(stringRequest);

	}

	/**
	 * Opens the OnekeyShare dialog with the vote's detail page as title URL, link and site URL.
	 * Only a user id other than -1 may share. When a platform reports completion, the share is
	 * recorded with a POST, and all outcomes are reported through mShareHandler.
	 */
	private void showShare(final String voteId, String voteContent) {
		if (-1 != mUserId) {

			OnekeyShare oks = new OnekeyShare();

			// voteId comes from String.valueOf of an int in the share click handler, so parseInt
			// succeeds here.
			oks.getIdAndHandler(mUserId, Integer.parseInt(voteId),
					this.mHandler);
			oks.disableSSOWhenAuthorize();
			oks.setTitle("Hi帮分享");

			oks.setTitleUrl(new StringBuilder(Urlhelp.HOST_NAME_APP_NAME)
					.append("org/detail.do?type=1&voteId=").append(voteId)
					.toString());

			oks.setText(voteContent);
			oks.setImagePath("");
			oks.setImageUrl(new StringBuilder(Urlhelp.HOST_NAME_APP_NAME).append(
					"mobile/images/logo514.png").toString());
			oks.setUrl(new StringBuilder(Urlhelp.HOST_NAME_APP_NAME).append(
					"org/detail.do?type=1&voteId=").append(voteId).toString());

			oks.setComment("我是测试评论文本");

			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl(new StringBuilder(Urlhelp.HOST_NAME_APP_NAME).append(
					"org/detail.do?type=1&voteId=").append(voteId).toString());

			oks.setSilent(false);
			oks.setDialogMode();

			oks.disableSSOWhenAuthorize();

			oks.setCallback(new PlatformActionListener() {

				// A platform error posts message 4 and a cancel posts 5; neither sends a request.
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					HNZLog.i("分享", "分享失败");
					Message msg = mShareHandler.obtainMessage();
					msg.what = 4;
					mShareHandler.sendMessage(msg);
				}

				@Override
				public void onCancel(Platform arg0, int arg1) {
					HNZLog.i("分享", "分享取消");
					Message msg = mShareHandler.obtainMessage();
					msg.what = 5;
					mShareHandler.sendMessage(msg);
				}

				@Override
				public void onComplete(Platform arg0, int arg1,
                                       HashMap<String, Object> arg2) {
					// The share is recorded only when connected; otherwise only a toast appears.
					if (NetworkHelper.isNetworkConnected(OrgContentNewActivity.this)) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("userId", String
								.valueOf(mUserId)));
						params.add(new BasicNameValuePair(
								"topicId", voteId));
						params.add(new BasicNameValuePair("shareContent",
								"1"));
						// The share date is sent as epoch milliseconds.
						params.add(new BasicNameValuePair("shareDate", String
								.valueOf(System.currentTimeMillis())));
						params.add(new BasicNameValuePair("description", ""));
						String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
								+ voteId + "/share";
						String paramStr = "";
						if (params == null) {
							params = new ArrayList<NameValuePair>();
						}
						for (NameValuePair obj : params) {
							paramStr = paramStr
									+ "&"
									+ obj.getName()
									+ "="
									+ URLEncoder.encode(obj
											.getValue());
						}

						if (!paramStr.equals("")) {
							// The same & to ? replacement as in CollectAsyncTask, so the first
							// parameter starts the query string.
							paramStr = paramStr.replaceFirst("&", "?");
							url = url + paramStr;
						}

						mStringRequest = new StringRequest(
								Method.POST, url, mUserName,
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {

										// The parsed result travels as msg.obj; mShareHandler
										// treats a null result as not successful.
										RequstResult requst = JsonHelper
												.jsonUpload(response);
										Message msg = mShareHandler
												.obtainMessage();
										msg.what = 3;
										msg.obj = requst;
										mShareHandler.sendMessage(msg);
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError arg0) {
										Message msg = mShareHandler
												.obtainMessage();
										msg.what = 4;
										mShareHandler.sendMessage(msg);
									}
								});
						mStringRequest
								.setRetryPolicy(new DefaultRetryPolicy(
										8000, 1, 1.0f));
						mRequestQueue.add(mStringRequest);
					} else {
						Toast.makeText(OrgContentNewActivity.this,
								R.string.search_networkexception,
								Toast.LENGTH_SHORT).show();
					}
				}

			});
			oks.show(this);

		} else {
			Toast.makeText(OrgContentNewActivity.this, "分享参数异常", 100).show();
		}
	}

	/**
	 * Reports share results on the main thread. Message 3 shows a toast only for status 2000,
	 * while 4 and 5 report failure and cancel. Message 1 sets isComment and reruns the full load
	 * through refresh.
	 */
	private Handler mShareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "成功",
						Toast.LENGTH_SHORT).show();
				isComment = true;
				refresh();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				RequstResult requst = (RequstResult) msg.obj;
				if (requst != null && requst.getStatus() == 2000) {
					Toast.makeText(OrgContentNewActivity.this, "分享成功",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				Toast.makeText(OrgContentNewActivity.this, "分享失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(OrgContentNewActivity.this, "取消分享",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private boolean isComment = false;

	/**
	 * Bridge callback that shows or hides the drawer with the option badges.
	 */
	@Override
	public void onCallHandView(boolean isShow) {
		if (isShow) {
			mSlidingDrawer.setVisibility(View.VISIBLE);
		} else {
			mSlidingDrawer.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the loading dialog; it cannot be cancelled, so the user waits for the post, favourite
	 * or reload to finish.
	 */
	public void showDialog() {
		mProgressDialog = new LoadingDialog(this, "正在加载...",
				R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Bridge refresh callback; flag is ignored. setRefreshing fires the same OnRefreshListener and
	 * thus the full five-request reload.
	 */
	@Override
	public void onCallZrcListViewRefresh(int flag) {
		mListView.setRefreshing(false);
	}

	/**
	 * Time of the last accepted click; it starts at 0, so the first click always passes.
	 */
	private long lastClickTime;

	// Returns false for a second click within two seconds.
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: a click accepted at t, then another at t+1500, gives false without moving
		// lastClickTime, so a tap at t+2100 passes. A negative difference, from the clock moving
		// back, also passes.
		if (0 < timeD && timeD < 2000) {
			return false;
		}
		lastClickTime = time;
		return true;
	}
}
