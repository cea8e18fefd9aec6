/*
 * Loads one vote's detail screen and its comments, and lets the user comment, reply, favourite,
 * share or reopen the vote for launching. onCreate must run initView before getUrl, because getUrl
 * builds the five request URLs from mVoteId and mUserId, which initView reads from the intent. The
 * first load is a chain of five Volley requests (comments, vote data, sex stats, age stats,
 * participants), each started only by the previous one's success. Each response is stored in
 * mStringResult at its own index, and arayData parses all five into the header view and the
 * comment adapter. Later posts only refetch comments through mHandler and
 * getDataFromServer(false), while the pull-to-refresh and bridge callbacks rerun the full chain.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import cn.talsato.tp.bitmaputil.ImageFileCache;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyBiaoQingAdapter;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.commonality.SaveLaunchData;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment_launch.LaunchTextActivity;
import cn.talsato.tp.fragment_square.Comment_ListViewAdapter;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.Comment;
import cn.talsato.tp.model.ContentAgeCount;
import cn.talsato.tp.model.ContentSexCount;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.widget.LoadingDialog;
import cn.talsato.tp.widget.RoundedLetterView;
import cn.talsato.tp.widget.SquareContentHeadView;
import cn.talsato.tp.widget.WrappingSlidingDrawer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SquareContentNewActivity  extends Activity implements View.OnClickListener,ActivityCallBridge.OnRefreshCallBack,ActivityCallBridge.OnHandViewCallBack{

	/**
	 * Reply dialog built anew by every CusDialog call and dismissed once a reply has been sent.
	 */
	private Dialog mDialog_reply;
	private Dialog dialog;
	private InputMethodManager imm;
	private ImageView imageview_square_connent_biaoqing;
	/**
	 * Main comment box; the send button reads it, and emoji picked from the main pager are
	 * inserted into it.
	 */
	private EditText mReply;
	/**
	 * Edit box inside the current reply dialog; it is replaced each time CusDialog builds a new
	 * dialog, and MyOnItemClickListeners1 inserts into it.
	 */
	private EditText mContent_reply;
	private TextView mReply_btn;
	private int mScreenWidth;
	/**
	 * Intent extra "userId", or -1 when absent; it goes into several request URLs, and showShare
	 * refuses to run while it is -1.
	 */
	private int mUserId;
	/**
	 * Parsed from the string extra "voteId" in initView; every request URL is built from it.
	 */
	private int mVoteId;
	/**
	 * Created, not shown, by showDialog at the start of initView, so it exists before any click
	 * handler can call show() on it.
	 */
	private LoadingDialog mProgressDialog;
	/**
	 * Main-thread handler for post and share results: 1 means a comment or reply was accepted, so
	 * it refetches comments only; 2 means the post failed. Codes 3 to 5 report share outcome, and
	 * 3 carries the parsed RequstResult. The same handler is given to the header view and the
	 * share object, so they can post these codes too.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
				isComment=true;
				// Passing false fetches only the comment list; that branch also dismisses the
				// progress dialog shown before the post.
				getDataFromServer(false);
				break;
			case 2:
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				RequstResult requst = (RequstResult) msg.obj;
				// Only a non-null result whose status equals 2000 gets a toast; any other status
				// passes silently.
				if(requst != null && requst.getStatus() == 2000){
					Toast.makeText(SquareContentNewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case 4:
				Toast.makeText(SquareContentNewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(SquareContentNewActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			
		}
		
	};	
	/**
	 * After initView this holds "Basic " plus the encoded account info, not a plain name; every
	 * StringRequest here receives it after the URL.
	 */
	private String mUserName;
	private SharedPreference mSpf;
	/**
	 * Comment id of the comment being replied to; set just before CusDialog and appended as
	 * parentId to the reply URL.
	 */
	private int parentId;
	private String name;
	/**
	 * Four emoji pages for the main pager, inflated once by addView_ViewPager.
	 */
	private List<View> views=new ArrayList<View>();
	/**
	 * Emoji pages for the reply dialog's pager; cleared and refilled on every CusDialog call.
	 */
	private List<View> views_comment=new ArrayList<View>();
	/**
	 * Same codes as mHandler, but a success (1) reruns the full load through refresh() and a
	 * failure (2) leaves the progress dialog alone; the share callbacks post 3, 4 and 5 here.
	 */
	private Handler mShareHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
				isComment=true;
				refresh();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				RequstResult requst = (RequstResult) msg.obj;
				if(requst != null && requst.getStatus() == 2000){
					Toast.makeText(SquareContentNewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				Toast.makeText(SquareContentNewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(SquareContentNewActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	private ViewPager horizontalScrollView_square_connent_biaoqing;
	private ViewPager reply_HorizontalScrollView;
	/**
	 * Copied from the vote data in arayData; while true, the save button sends nothing.
	 */
	private boolean isFavorite;

	static final int MENU_MANUAL_REFRESH = 0;

	static final int MENU_DISABLE_SCROLL = 1;

	static final int MENU_SET_MODE = 2;
	private ActivityCallBridge mActivityCallBridge;
	/**
	 * Time of the last click accepted by isFastDoubleClick; it starts at 0, so the first click
	 * always passes.
	 */
	private long lastClickTime;
	/**
	 * Intent extra "style", default -1, forwarded unchanged to the header view.
	 */
	private int mStyle;
	private PullToRefreshBase.Mode CurrentMode;
	private ImageView mClickPopupView;
	private LinearLayout mPupupLayoutView;
	private RelativeLayout.LayoutParams mParams;
	private List<String> ceshiList;
	private boolean isFirst = true;
	private RequestQueue mRequestQueue;
	/**
	 * Five request URLs indexed the same way as mStringTag, mStringResult and isSucess: 0
	 * comments, 1 vote data, 2 sex stats, 3 age stats, 4 participants.
	 */
	private String[] mUrlString;
	private StringRequest mStringRequest;
	/**
	 * Measured height of one option text row minus 10 pixels; showOptions multiplies it by the
	 * option count.
	 */
	private int mHeight;

	private LinearLayout activity_square_content_new_activity_discuss;
	private TextView activity_square_content_new_slidingdrawer_handle1;
	private TextView activity_square_content_new_slidingdrawer_handle2;
	private TextView activity_square_content_new_slidingdrawer_handle3;
	private TextView activity_square_content_new_slidingdrawer_handle4;
	private TextView activity_square_content_new_slidingdrawer_handle5;
	private TextView activity_square_content_new_slidingdrawer_handle6;
	private TextView activity_square_content_new_slidingdrawer_handle7;
	private TextView activity_square_content_new_slidingdrawer_handle8;
	private TextView activity_square_content_new_slidingdrawer_handle9;
	private TextView activity_square_content_new_slidingdrawer_handle10;

	private TextView activity_square_content_new_slidingdrawer_text1;
	private TextView activity_square_content_new_slidingdrawer_text2;
	private TextView activity_square_content_new_slidingdrawer_text3;
	private TextView activity_square_content_new_slidingdrawer_text4;
	private TextView activity_square_content_new_slidingdrawer_text5;
	private TextView activity_square_content_new_slidingdrawer_text6;
	private TextView activity_square_content_new_slidingdrawer_text7;
	private TextView activity_square_content_new_slidingdrawer_text8;
	private TextView activity_square_content_new_slidingdrawer_text9;
	private TextView activity_square_content_new_slidingdrawer_text10;
	private ImageView activity_square_content_new_a;
	private ImageView activity_square_content_new_b;
	private ImageView activity_square_content_new_c;
	private ImageView activity_square_content_new_d;
	private ImageView activity_square_content_new_e;
	private ImageView activity_square_content_new_f;
	private ImageView activity_square_content_new_g;
	private ImageView activity_square_content_new_h;
	private ImageView activity_square_content_new_i;
	private ImageView activity_square_content_new_j;

	private RoundedLetterView activity_square_content_new_containersA;
	private RoundedLetterView activity_square_content_new_containersB;
	private RoundedLetterView activity_square_content_new_containersC;
	private RoundedLetterView activity_square_content_new_containersD;
	private RoundedLetterView activity_square_content_new_containersE;
	private RoundedLetterView activity_square_content_new_containersF;
	private RoundedLetterView activity_square_content_new_containersG;
	private RoundedLetterView activity_square_content_new_containersH;
	private RoundedLetterView activity_square_content_new_containersI;
	private RoundedLetterView activity_square_content_new_containersJ;
	private SquareContentHeadView mHeadView;
	private ImageView activity_square_content_new_imageview_return;
	private WrappingSlidingDrawer mSlidingDrawer;
	private ImageView activity_square_content_new_imageview_save;
	private ImageView activity_square_content_new_imageview_share;
	private ImageView activity_square_content_new_imageview_board;
	/**
	 * Option codes in option order, rebuilt from mBallotContents on every full load.
	 */
	private List<String> mOptionsCode;
	/**
	 * The ten option containers A to J in order; index i is option i, so showOptions can only
	 * handle ten options or fewer.
	 */
	private List<RoundedLetterView> mOptionsContainers;
	private List<ImageView> mOptionsImage;
	/**
	 * Handle views; nothing in this class fills this list.
	 */
	private List<TextView> mHands;
	/**
	 * Ten option text views in order, indexed like mOptionsContainers.
	 */
	private List<TextView> mContents;
	/**
	 * Raw response bodies by request index; arayData reads all five after the last request
	 * succeeds.
	 */
	private String[] mStringResult;
	/**
	 * Per-request success flags set by each listener; isAllSuccess reads them.
	 */
	private boolean[] isSucess;
	private StringRequest mStringForComment;
	private StringRequest mStringForDigitalAllData;
	private StringRequest mStringForDigitalSexData;
	private StringRequest mStringForDigitalAgeData;
	private StringRequest mStringForUserList;
	private boolean[] isCall;
	private String[] mStringTag;
	private Bitmap mBitmap;
	private UserInfoHelper userInfoHelper;
	private Map<String, Object> userInfo;
	private ImageFileCache mImageFileCache;
	/**
	 * Cached bitmaps for the vote title's media, with null kept for each missing image so indices
	 * stay aligned with the media list.
	 */
	private List<Bitmap> mReOpenTitleBitmaps;
	private List<Bitmap> mReOpenOptionsBitmaps;
	/**
	 * Files handed to SaveLaunchTextData; the board click creates both arrays empty at the current
	 * sizes.
	 */
	private File[] mReTitleOpenFiles;
	private File[] mReOptionsOpenFiles;
	private int[] mBitmaps={R.drawable.point_a_yellow,R.drawable.point_b_orange,R.drawable.point_c_purple,R.drawable.point_d_blue,R.drawable.point_e_green,R.drawable.point_f_kermesinus,
			R.drawable.point_g_cyan,R.drawable.point_h_pink,R.drawable.point_i_buff,R.drawable.point_j_wathet};
	private BallotTitle mBallotTitle;
	private List<BallotContent> mBallotContents;
	private List<ContentSexCount> mSexCounts;
	private List<ContentAgeCount> mAgeCounts;
	private List<BallotUser> mBallotUsers;
	private String mParTakeCount;
	/**
	 * Reassigned by every instantiateItem call of both pager adapters, so it points at the grid of
	 * the page instantiated last.
	 */
	private GridView mGridView_face;
	private LinearLayout mHand;
	/**
	 * Set from the vote type in the board click; a type outside 0 to 3 keeps the previous value.
	 */
	private String mDouDouCount;
	private LinearLayout activity_square_content_new_slidingdrawerContainers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: initView sets ids and the progress dialog, getUrl needs those
		// ids, init binds the emoji pager, and initListView may start loading at once.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squarecontentnew);
		initView();

		getUrl();

		imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		//获得表情的图片
		TypedArray arrIcons1=getResources().obtainTypedArray(R.array.biaoqing_image);
		//获得表情的名称
		TypedArray arrIcons2=getResources().obtainTypedArray(R.array.biaoqing_name);
		// Both lists must be filled before init sets the pager adapter, whose pages slice indices
		// 0 to 85 out of them, so each array needs at least 85 entries.
		list_biaoqing_image=new ArrayList<Drawable>();
		list_biaoqing_name=new ArrayList<String>();
		for (int i = 0; i < arrIcons1.length(); i++) {
			list_biaoqing_image.add(arrIcons1.getDrawable(i));
		}
		for (int i = 0; i < arrIcons2.length(); i++) {
			list_biaoqing_name.add(arrIcons2.getString(i));
		}

		init();

		//表情1的点击监听事件
		imageview_square_connent_biaoqing.setOnClickListener(new MyOnClickListeners());

		initListView();
	}

	/**
	 * Rebuilds all five URLs from the current ids. For example, with mVoteId 42 and mUserId 7,
	 * index 1 becomes the host plus "service/rest/vote/42?userId=7". The comment and participant
	 * URLs ask for page size 100000 so that one page holds everything.
	 */
	private void getUrl() {
		mUrlString = new String[5];
		mUrlString[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId
				+ "/commentnew?pageNo=1&pageSize=100000";
		mUrlString[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "?userId=" + mUserId;
		mUrlString[2] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report/vote/word/detail/" + mVoteId + "/sex";
		mUrlString[3] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report/vote/word/detail/" + mVoteId + "/age";
		mUrlString[4] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + mVoteId + "/partakeuser?pageSize=100000&pageNo=";
	}

	/**
	 * Reads the intent, prepares request state and auth, registers with the callback bridge, and
	 * wires the return, save, share and board buttons. The five-slot arrays must be allocated
	 * here, before any load listener writes into them.
	 */
	protected void initView() {
		showDialog();
		mStringTag = new String[5];
		mStringTag[0] = "mStringForComment";
		mStringTag[1] = "mStringForDigitalAllData";
		mStringTag[2] = "mStringForDigitalSexData";
		mStringTag[3] = "mStringForDigitalAgeData";
		mStringTag[4] = "mStringForUserList";
		isCall = new boolean[5];
		mStringResult = new String[5];
		isSucess = new boolean[5];
		mRequestQueue = Volley.newRequestQueue(this);
		mSpf = new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();
		// getAccountInfo must return a non-null string, because getBytes is called on it directly.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());
		mStyle = getIntent().getIntExtra("style", -1);
		mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		mUserId = getIntent().getIntExtra("userId", -1);
		// A missing or non-numeric "voteId" extra makes parseInt throw, which fails onCreate.
		mVoteId = Integer.parseInt((getIntent().getStringExtra("voteId")));// 投票ID
		//将刷新事件和拖拽事件,注册进来
		mActivityCallBridge=ActivityCallBridge.getInstance();
		// The bridge is a shared instance, so refresh and header-drag events raised elsewhere
		// arrive in onCallZrcListViewRefresh and onCallHandView of this activity.
		mActivityCallBridge.setmOnRefreshCallBack(this);
		mActivityCallBridge.setmOnHandViewCallBack(this);
		mImageFileCache = new ImageFileCache();
		mReOpenTitleBitmaps = new ArrayList<Bitmap>();
		mReOpenOptionsBitmaps = new ArrayList<Bitmap>();
		mBallotTitle = new BallotTitle();
		mBallotContents = new ArrayList<BallotContent>();
		mSexCounts = new ArrayList<ContentSexCount>();
		mAgeCounts = new ArrayList<ContentAgeCount>();
		mBallotUsers = new ArrayList<BallotUser>();

		activity_square_content_new_activity_discuss = (LinearLayout) findViewById(R.id.activity_square_content_new_activity_discuss);
		mLoading_containers = (LinearLayout) findViewById(R.id.loading_containers);
		mSlidingDrawer = (WrappingSlidingDrawer)findViewById(R.id.activity_square_content_new_slidingdrawer);
		mHand=(LinearLayout)findViewById(R.id.activity_square_content_new_slidingdrawer_handle);
		initHandleAndContent();
		activity_square_content_new_imageview_return = (ImageView) findViewById(R.id.activity_square_content_new_imageview_return);
		activity_square_content_new_imageview_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SquareContentNewActivity.this.finish();
			}
		});
		userInfoHelper = new UserInfoHelper(this);
		Log.e("打印ID", "" + mUserId);
		// The header view is built from this local record; the log line after it calls get on the
		// result, so the query must not return null.
		userInfo = userInfoHelper.queryIdData(this, mUserId);// 查询本地数据库，获得用户信息
		mHeadView = new SquareContentHeadView(this, userInfo, mUserId, mHandler);
		Log.e("打印本地数据库获取的数据", userInfo+":"+userInfo.get("birthday"));
		// The header content stays hidden until arayData has parsed a full load.
		mHeadView.setLinearLayoutVisiable(false);
		activity_square_content_new_imageview_save = (ImageView) findViewById(R.id.activity_square_content_new_imageview_save);
		activity_square_content_new_imageview_share = (ImageView) findViewById(R.id.activity_square_content_new_imageview_share);
		activity_square_content_new_imageview_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The favourite request is only sent with a network connection and while
				// isFavorite is false; isFavorite keeps the value from the last full load.
				if (NetworkHelper.isNetworkConnected(SquareContentNewActivity.this)) {
					if (!isFavorite) {
						CollectAsyncTask(mBallotTitle.getmVoteId() + "");
					}
				} else {
					Toast.makeText(SquareContentNewActivity.this, "网络链接不可用", Toast.LENGTH_SHORT).show();
				}
			}
		});
		activity_square_content_new_imageview_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HNZLog.i("eeee",mBallotTitle.toString());
				// isFastDoubleClick returns true for an accepted click, so taps within 2 seconds
				// of the last accepted one are ignored.
				if (isFastDoubleClick()) {
					boolean clientTypeTag="".equals(mBallotTitle.getmVoteId()) | "null".equals(mBallotTitle.getmVoteId());
					// Sharing is refused when the vote id is 0 or when the title is empty, "null"
					// or null; the single | evaluates every operand.
					boolean shareTypeTag=mBallotTitle.getmVoteId() == 0 | clientTypeTag;
					if (shareTypeTag) {
						Toast.makeText(SquareContentNewActivity.this, "分享参数异常", 100).show();
					} else {
						boolean titleTag="".equals(mBallotTitle.getmVoteTitle()) | "null".equals(mBallotTitle.getmVoteTitle());
						boolean titleTypeTag=mBallotTitle.getmVoteTitle() == null ? true:false;
						if (titleTag | titleTypeTag) {
							Toast.makeText(SquareContentNewActivity.this, "分享参数异常", 100).show();
						} else {
							showShare(mBallotTitle.getmVoteId() + "",mBallotTitle.getmVoteTitle());
						}
					}
				}
			}
		});
		activity_square_content_new_imageview_board = (ImageView) findViewById(R.id.activity_square_content_new_imageview_board);
		// Copies the loaded vote into the launch screen's saved data, opens LaunchTextActivity
		// with key 1, and finishes this activity. It depends on a full load, because it reads the
		// option list, the media list and the vote type.
		activity_square_content_new_imageview_board.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFastDoubleClick()) {
					// Both file arrays are created here with every entry null, sized to the
					// current option count and title media count.
					mReOptionsOpenFiles = new File[mBallotContents.size()];
					mReTitleOpenFiles = new File[mBallotTitle.getMediaList().size()];
					SaveLaunchData saveLaunchData = new SaveLaunchData();
					String[] edittexttext = new String[mBallotContents.size()];
					for (int i = 0; i < edittexttext.length; i++) {
						edittexttext[i] = mBallotContents.get(i).getmContent();
					}
					// The vote type must parse as an int. It maps to the count as 0 to "2", 1 to
					// "1", 2 to "10", and 3 to "3".
					switch (Integer.parseInt(mBallotTitle.getmVoteType())) {
					case 0:
						mDouDouCount = "2";
						break;
					case 1:
						mDouDouCount = "1";
						break;
					case 2:
						mDouDouCount = "10";
						break;
					case 3:
						mDouDouCount = "3";
						break;
					default:
						break;
					}
					// Boolean.parseBoolean gives true only for "true" in any case, so any other
					// anonymous value, including null, saves false; "23" and "59" are passed as
					// fixed strings.
					saveLaunchData.SaveLaunchTextData(SquareContentNewActivity.this, mBallotTitle.getmVoteTitle(), "23", "59", mBallotTitle.getmVoteType(), Boolean
							.parseBoolean(mBallotTitle.getmAnonymous()), mBallotContents.size(), edittexttext, "", 0, -1, mReTitleOpenFiles, mReOptionsOpenFiles, mDouDouCount, "0");
					Intent it = new Intent();
					it.setClass(SquareContentNewActivity.this, LaunchTextActivity.class);
					it.putExtra("userId", mUserId);
					it.putExtra("key", 1);
					startActivity(it);
					SquareContentNewActivity.this.finish();
				}
			}
		});
	}

	/**
	 * Loads each option's cached image at 320 by 480 and stores null where none exists, so bitmap
	 * i always belongs to option i. The caller must size mReOptionsOpenFiles first, because
	 * getOptionsFile writes into it by index.
	 */
	private void getOptionsImg() {
		for (int i = 0; i < mBallotContents.size(); i++) {
			Bitmap mBitmap = mImageFileCache.getImage(mBallotContents.get(i).getmMediaPath(), 320, 480);// 获得本地图片
			if (mBitmap != null) {
				mReOpenOptionsBitmaps.add(mBitmap);
			} else {
				mReOpenOptionsBitmaps.add(null);
			}
		}
		for (int i = 0; i < mReOpenOptionsBitmaps.size(); i++) {
			Log.e("首先打印取得选项图片数据", "" + String.valueOf(mReOpenOptionsBitmaps.get(i)));
		}
		getOptionsFile();
	}

	/**
	 * Turns each non-null option bitmap into PNG bytes and writes them to disk, keeping null at
	 * indices with no bitmap. The output path is the "fullPath" entry of the title media list at
	 * the same index.
	 */
	private void getOptionsFile() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int i = 0; i < mReOpenOptionsBitmaps.size(); i++) {
			if (mReOpenOptionsBitmaps.get(i) != null) {
				mReOpenOptionsBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] info = baos.toByteArray();
				mReOptionsOpenFiles[i] = getFileFromBytes(info, (String) ((Map) mBallotTitle.getMediaList().get(i)).get("fullPath"));
			} else {
				mReOptionsOpenFiles[i] = null;
			}
		}
	}

	/**
	 * Same as getOptionsImg, but for the vote title's media list, whose "fullPath" values serve as
	 * the cache keys.
	 */
	private void getTitleImg() {
		Log.e("进入主题了么？", "进入了");
		for (int i = 0; i < mBallotTitle.getMediaList().size(); i++) {
			Bitmap mBitmap = mImageFileCache.getImage((String) ((Map) mBallotTitle.getMediaList().get(i)).get("fullPath"), 320, 480);// 获得本地图片
			if (mBitmap != null) {
				mReOpenTitleBitmaps.add(mBitmap);
			} else {
				mReOpenTitleBitmaps.add(null);
			}
		}

		for (int i = 0; i < mReOpenTitleBitmaps.size(); i++) {
			Log.e("首先打印取得主题图片数据", "" + String.valueOf(mReOpenTitleBitmaps.get(i)));
		}
		getTitleFile();
	}

	/**
	 * Writes each title bitmap back to its own "fullPath" as PNG; mReTitleOpenFiles must already
	 * have the media list's size.
	 */
	private void getTitleFile() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int i = 0; i < mReOpenTitleBitmaps.size(); i++) {
			if (mReOpenTitleBitmaps.get(i) != null) {
				mReOpenTitleBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] info = baos.toByteArray();
				mReTitleOpenFiles[i] = getFileFromBytes(info, (String) ((Map) mBallotTitle.getMediaList().get(i)).get("fullPath"));
			} else {
				mReTitleOpenFiles[i] = null;
			}
		}
	}

	/**
	 * Creates or overwrites the file at outputFile with the given bytes and returns its File
	 * object. Write failures are only printed, so a non-null result does not prove the bytes
	 * reached disk; closing the buffered stream flushes it and closes the underlying
	 * FileOutputStream.
	 */
	public static File getFileFromBytes(byte[] b, String outputFile) {
		File ret = null;
		BufferedOutputStream stream = null;
		try {
			ret = new File(outputFile);
			FileOutputStream fstream = new FileOutputStream(ret);
			stream = new BufferedOutputStream(fstream);
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * Collects the ten option containers and the ten option texts into index-aligned lists, then
	 * measures one text row. Both UNSPECIFIED specs measure the view's natural size before any
	 * layout pass. For example, a measured height of 60 gives mHeight 50.
	 */
	private void initHandleAndContent() {
		// 选项的容器
		mContents = new ArrayList<TextView>();
		mOptionsContainers = new ArrayList<RoundedLetterView>();
		activity_square_content_new_containersA = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersA);
		activity_square_content_new_containersB = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersB);
		activity_square_content_new_containersC = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersC);
		activity_square_content_new_containersD = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersD);
		activity_square_content_new_containersE = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersE);
		activity_square_content_new_containersF = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersF);
		activity_square_content_new_containersG = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersG);
		activity_square_content_new_containersH = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersH);
		activity_square_content_new_containersI = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersI);
		activity_square_content_new_containersJ = (RoundedLetterView) findViewById(R.id.activity_square_content_new_containersJ);
		mOptionsContainers.add(activity_square_content_new_containersA);
		mOptionsContainers.add(activity_square_content_new_containersB);
		mOptionsContainers.add(activity_square_content_new_containersC);
		mOptionsContainers.add(activity_square_content_new_containersD);
		mOptionsContainers.add(activity_square_content_new_containersE);
		mOptionsContainers.add(activity_square_content_new_containersF);
		mOptionsContainers.add(activity_square_content_new_containersG);
		mOptionsContainers.add(activity_square_content_new_containersH);
		mOptionsContainers.add(activity_square_content_new_containersI);
		mOptionsContainers.add(activity_square_content_new_containersJ);

		// 选项的内容
		activity_square_content_new_slidingdrawer_text1 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text1);
		activity_square_content_new_slidingdrawer_text2 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text2);
		activity_square_content_new_slidingdrawer_text3 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text3);
		activity_square_content_new_slidingdrawer_text4 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text4);
		activity_square_content_new_slidingdrawer_text5 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text5);
		activity_square_content_new_slidingdrawer_text6 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text6);
		activity_square_content_new_slidingdrawer_text7 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text7);
		activity_square_content_new_slidingdrawer_text8 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text8);
		activity_square_content_new_slidingdrawer_text9 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text9);
		activity_square_content_new_slidingdrawer_text10 = (TextView) findViewById(R.id.activity_square_content_new_slidingdrawer_text10);
		mContents.add(activity_square_content_new_slidingdrawer_text1);
		mContents.add(activity_square_content_new_slidingdrawer_text2);
		mContents.add(activity_square_content_new_slidingdrawer_text3);
		mContents.add(activity_square_content_new_slidingdrawer_text4);
		mContents.add(activity_square_content_new_slidingdrawer_text5);
		mContents.add(activity_square_content_new_slidingdrawer_text6);
		mContents.add(activity_square_content_new_slidingdrawer_text7);
		mContents.add(activity_square_content_new_slidingdrawer_text8);
		mContents.add(activity_square_content_new_slidingdrawer_text9);
		mContents.add(activity_square_content_new_slidingdrawer_text10);
		// 获得内容控件的高度
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		activity_square_content_new_slidingdrawer_text1.measure(w, h);
		int width = activity_square_content_new_slidingdrawer_text1.getMeasuredWidth();
		int height =activity_square_content_new_slidingdrawer_text1.getMeasuredHeight();
		Log.i("CDH", "\n\n" + width + "," + height);
		mHeight=height-10;
		Log.i("CDH", ":" + mHeight);
	}

	/**
	 * The caller must pass a throwaway list, because removeAll mutates mOptionsCode. For example,
	 * options [A, B, C] with stats for [A, C] differ in size, leaving [B], which gets an all-zero
	 * entry before sorting. Padding only happens when the counts differ, and the final order comes
	 * from ContentSexCount's natural ordering.
	 */
	private List<ContentSexCount> getLastSexCounts(List<ContentSexCount> sexList, List<String> mOptionsCode) {
		/**
		 * 为没有统计数据的选项补一个全为0的对象，然后按选项排序
		 */
		List<String> optionsSA = new ArrayList<String>();
		for (int i = 0; i < sexList.size(); i++) {
			optionsSA.add(sexList.get(i).getmOptionCode());
		}
		if (optionsSA.size()!=mOptionsCode.size()) {
			mOptionsCode.removeAll(optionsSA);
			if (mOptionsCode.size() > 0) {
				for (int i = 0; i < mOptionsCode.size(); i++) {
					ContentSexCount sexCount = new ContentSexCount();
					sexCount.setmOptionCode(mOptionsCode.get(i));
					sexCount.setmTotalSelectCount("0");
					sexCount.setmMan("0");
					sexCount.setmWoman("0");
					sexCount.setmTotalSelectCount("0");
					sexList.add(sexCount);
				}
			}
		}
		Collections.sort(sexList);
		return sexList;
	}

	/**
	 * Works like getLastSexCounts, but a padded entry has all five age buckets set to "0";
	 * mOptionsCode is mutated here as well.
	 */
	private List<ContentAgeCount> getLastAgeCounts(List<ContentAgeCount> ageList, List<String> mOptionsCode) {

		List<String> optionsSA = new ArrayList<String>();
		for (int i = 0; i < ageList.size(); i++) {
			optionsSA.add(ageList.get(i).getmOptionCode());
		}
		/**
		 * 为没有统计数据的选项补一个全为0的对象，然后按选项排序
		 */
		if (mOptionsCode.size()!=optionsSA.size()) {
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
					ageList.add(ageCount);
				}
			}
		}
		Collections.sort(ageList);
		return ageList;
	}

	/**
	 * Returns a new list each call, which lets arayData hand separate copies to the two padding
	 * helpers.
	 */
	private List<String> getOptionsCode(List<BallotContent> mBallotContents) {
		List<String> optionsCode = new ArrayList<String>();
		for (int i = 0; i < mBallotContents.size(); i++) {
			optionsCode.add(mBallotContents.get(i).getmCode());
		}
		return optionsCode;
	}

	/**
	 * Callback given to the comment adapter so that a row can open the reply dialog for its
	 * comment.
	 */
	public interface Call_Dialog {
		public void state_Dialog(Comment comment);
	}
	/**
	 * Takes the reply hint from the comment author's nickname, unlike the row click in init, which
	 * uses the user name.
	 */
	private Call_Dialog call = new Call_Dialog(){
		@Override
		public void state_Dialog(Comment comment) {
			Log.d("comments_size", "" + comment);
			name=comment.getUser().getNickName();
			parentId=comment.getCommentId();
			CusDialog();
		}
	};
	private List<Drawable> list_biaoqing_image = null;
	private List<String> list_biaoqing_name = null;
	protected List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Created in initListView, so CusDialog, which reads its count, only works after that.
	 */
	private Comment_ListViewAdapter adapter;
	private ListView mCusListView;
	private PullToRefreshListView mListView;
	/**
	 * Shared click listener for both emoji toggles and both edit boxes: it shows or hides a pager,
	 * and hides the soft keyboard when a pager opens so the two don't overlap.
	 */
	class MyOnClickListeners implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.activity_square_content_new_face:
				if (horizontalScrollView_square_connent_biaoqing.isShown()) {
					horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
				} else {
					horizontalScrollView_square_connent_biaoqing.setVisibility(View.VISIBLE);
					imm.hideSoftInputFromWindow(horizontalScrollView_square_connent_biaoqing.getWindowToken(), 0);
				}
				break;
			case R.id.edittext_fragment_square_comment_content:
				horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
				break;
			case R.id.comment_reply_dialog_edit:
				reply_HorizontalScrollView.setVisibility(View.GONE);break;
			case R.id.comment_reply_dialog_face:
				if(reply_HorizontalScrollView.isShown()){
					reply_HorizontalScrollView.setVisibility(View.GONE);
				}else{
					reply_HorizontalScrollView.setVisibility(View.VISIBLE);
					imm.hideSoftInputFromWindow(reply_HorizontalScrollView.getWindowToken(), 0); //强制隐藏键盘
				}
				break;
			}	
		}
	}	
	/**
	 * Serves the four main emoji pages from views. Each time a page is instantiated, its grid gets
	 * a new adapter and listener for its slice: page 0 holds entries 0 to 27, page 1 holds 28 to
	 * 55, page 2 holds 56 to 83, and page 3 holds entry 84 only.
	 */
	class ViewPager_adapter extends PagerAdapter{

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the views themselves, so identity is enough to match a page to its object.
			return arg0==arg1;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view=views.get(position);
			container.addView(view);
			mGridView_face = (GridView) view.findViewById(R.id.activity_square_content_GridView_);
			if(position==0){
				//装载表情的GridView，适配器的数据装载是一个泛型List<Drawable>
				//因为一共是四页表情，每页一个Adapter
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareContentNewActivity.this,list_biaoqing_image.subList(0, 28)));
				MyOnItemClickListeners listeners=new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(0, 28), list_biaoqing_name.subList(0, 28));
				mGridView_face.setOnItemClickListener(listeners);
			}else if(position==1){
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareContentNewActivity.this,list_biaoqing_image.subList(28, 56)));
				MyOnItemClickListeners listeners=new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(28, 56), list_biaoqing_name.subList(28, 56));
				mGridView_face.setOnItemClickListener(listeners);
			}else if(position==2){
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareContentNewActivity.this,list_biaoqing_image.subList(56, 84)));
				MyOnItemClickListeners listeners=new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(56, 84), list_biaoqing_name.subList(56, 84));
				mGridView_face.setOnItemClickListener(listeners);
			}else if(position==3){
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareContentNewActivity.this,list_biaoqing_image.subList(84, 85)));
				MyOnItemClickListeners listeners=new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(84, 85), list_biaoqing_name.subList(84, 85));
				mGridView_face.setOnItemClickListener(listeners);
			}

			return views.get(position);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The same view instance is added again on the next instantiateItem, so it must be
			// removed here first.
			container.removeView(views.get(position));
		}
	}
	/**
	 * Inserts the tapped emoji into the main comment box as its name text carrying an ImageSpan.
	 */
	class MyOnItemClickListeners implements AdapterView.OnItemClickListener{
		public void setDrawable(List<Drawable> arr,List<String> list_name) {
			drawable=arr;
			nameList=list_name;
		}
		private List<Drawable> drawable;
		private List<String> nameList;
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Drawable  db=drawable.get(position);
			SpannableString spannableString = new SpannableString(nameList.get(position)); 
			//图文混排 
			ImageSpan span = new ImageSpan(db); 
			// The span covers characters 0 to 5, so every emoji name must be at least five
			// characters long, or setSpan throws.
			spannableString.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			// A selection of -1 (no cursor) or beyond the text appends; otherwise the emoji goes
			// in at the cursor.
			int index = mReply.getSelectionStart(); 
			Editable editable = mReply.getText(); 
			if(index<0||index>editable.length()){   
				editable.append(spannableString); 
			}else{    
				editable.insert(index, spannableString);
			}  
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
		}
	}
	/**
	 * Same four-page slicing as ViewPager_adapter, but over views_comment, and it targets the
	 * reply dialog's edit box through MyOnItemClickListeners1.
	 */
	class ViewPager_adapter_comment extends PagerAdapter{

		@Override
		public int getCount() {
			return views_comment.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view=views_comment.get(position);
			container.addView(view);

			mGridView_face = (GridView) view.findViewById(R.id.activity_square_content_GridView_);
			if(position==0){
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareContentNewActivity.this,list_biaoqing_image.subList(0, 28)));
				MyOnItemClickListeners1 listeners=new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(0, 28), list_biaoqing_name.subList(0, 28));
				mGridView_face.setOnItemClickListener(listeners);
			}else if(position==1){

				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareContentNewActivity.this,list_biaoqing_image.subList(28, 56)));
				MyOnItemClickListeners1 listeners=new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(28, 56), list_biaoqing_name.subList(28, 56));
				mGridView_face.setOnItemClickListener(listeners);
			}else if(position==2){

				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareContentNewActivity.this,list_biaoqing_image.subList(56, 84)));
				MyOnItemClickListeners1 listeners=new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(56, 84), list_biaoqing_name.subList(56, 84));
				mGridView_face.setOnItemClickListener(listeners);
			}else if(position==3){

				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareContentNewActivity.this,list_biaoqing_image.subList(84, 85)));
				MyOnItemClickListeners1 listeners=new MyOnItemClickListeners1();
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
	 * Emoji insertion for the reply dialog's edit box.
	 */
	class MyOnItemClickListeners1 implements AdapterView.OnItemClickListener{
		public void setDrawable(List<Drawable> arr,List<String> list_name) {
			drawable=arr;
			nameList=list_name;
		}
		private List<Drawable> drawable;
		private List<String> nameList;
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Drawable  db=drawable.get(position);
			SpannableString spannableString1 = new SpannableString(nameList.get(position)); 
			//图文混排 
			ImageSpan span1 = new ImageSpan(db); 
			spannableString1.setSpan(span1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			int index1 = mContent_reply.getSelectionStart(); 
			Editable edit = mContent_reply.getText(); 
			// Unlike the main box, a cursor exactly at the end also appends: with text length 3
			// and the cursor at 3, the emoji is appended, which puts it at the same place an
			// insert would.
			if(index1<0||index1>=edit.length()){   
				edit.append(spannableString1); 
			}else{    
				edit.insert(index1, spannableString1);
			}  
			reply_HorizontalScrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles the activity-level clicks: back, focusing the comment box, sending a top-level
	 * comment, and publishing a reply from the dialog. Both send paths POST to the vote's comment
	 * endpoint and report through mHandler codes 1 and 2.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_square_content_new_imageview_return:// 返回键
			finish();
			break;
		case R.id.activity_square_content_new_textview_commentcontent:
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
			break;
		case R.id.activity_square_content_new_textview_entercomment:
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
			// Whitespace-only input is rejected with a toast before any request or progress
			// dialog.
			if("".equals(mReply.getText().toString().trim())|| mReply.getText() == null){
				Toast.makeText(getApplicationContext(), "請輸入內容", Toast.LENGTH_SHORT).show();
				break;
			}
			imm.hideSoftInputFromWindow(mReply.getWindowToken(), 0); //隐藏键盘
			String str = null;
			try {
				// UTF-8 is always supported in Java, so the encoded text is what gets sent; for
				// example "hi you" becomes "hi+you".
				str = URLEncoder.encode(mReply.getText().toString(), "utf-8");
			} catch (UnsupportedEncodingException e){	
				e.printStackTrace();
			}	
			// An empty parentId marks a top-level comment, while the reply path appends the chosen
			// comment's id.
			String url =Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
					+ mVoteId+ "/comment?userId=" +  mUserId + "&message=" + str + "&parentId=";
			mProgressDialog.show();
			mStringRequest = new StringRequest(Request.Method.POST, url, mUserName,
					new Response.Listener<String>() {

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
			// Waits 5 seconds for the first try, then uses Volley's default retry count and
			// backoff.
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mStringRequest.setTag(url);
			mRequestQueue.add(mStringRequest);
			// The box is cleared as soon as the request is queued, before the server answers.
			mReply.setText("");
			break;
		case R.id.comment_publish_btn:// 回复内容
			if("".equals(mContent_reply.getText().toString().trim())|| mContent_reply.getText().toString() == null){
				Toast.makeText(getApplicationContext(), "请输入內容", Toast.LENGTH_SHORT).show();
				break;
			}
			imm.hideSoftInputFromWindow(mContent_reply.getWindowToken(), 0); //隐藏键盘
			String dialog_str = null;
			try {
				dialog_str = URLEncoder.encode(mContent_reply.getText().toString(), "utf-8");
			} catch (UnsupportedEncodingException e){	
				e.printStackTrace();
			}	
			// For example, vote 42, user 7, parent 15 and the message "ok" give
			// ".../vote/42/comment?userId=7&message=ok&parentId=15".
			String url1 =Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "/comment?"
					+ "userId=" +  mUserId + "&message=" + dialog_str + "&parentId=" + parentId;
			mProgressDialog.show();
			mStringRequest = new StringRequest(Request.Method.POST, url1, mUserName,
					new Response.Listener<String>() {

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
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mStringRequest.setTag(url1);
			mRequestQueue.add(mStringRequest);
			mReply.setText("");
			// Closing the dialog here means the next reply opens a fresh dialog with an empty
			// field.
			mDialog_reply.dismiss();
			break;
		case R.id.comment_btn_back:
			finish();
			break;
		default :
			break;
		}

	}

	/**
	 * Binds the comment list and main comment controls. It fills views before setting the pager
	 * adapter, because the adapter's page count is views.size().
	 */
	public void init() {
		mListView = (PullToRefreshListView) findViewById(R.id.activity_square_content_new_talkablout);
		mCusListView = mListView.getRefreshableView();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions include the non-selectable header, so with one header a tap at
				// position 1 becomes comment index 0. Out-of-range rows and comments without a
				// user are ignored.
				int index = position - mCusListView.getHeaderViewsCount();
				if (index < 0 || index >= mResult.size() || mResult.get(index).getUser() == null) {
					return;
				}
				name = mResult.get(index).getUser().getUserName();
				parentId = mResult.get(index).getCommentId();
				CusDialog();
			}
		});
		mReply = (EditText) findViewById(R.id.activity_square_content_new_textview_commentcontent);
		mReply.setOnClickListener(this);
		mReply_btn = (TextView) findViewById(R.id.activity_square_content_new_textview_entercomment);
		mReply_btn.setOnClickListener(this);
		imageview_square_connent_biaoqing = (ImageView) findViewById(R.id.activity_square_content_new_face);
		horizontalScrollView_square_connent_biaoqing = (ViewPager) findViewById(R.id.activity_square_content_new_horizontalScrollView);
		addView_ViewPager();
		horizontalScrollView_square_connent_biaoqing.setAdapter(new ViewPager_adapter());
	}

	/**
	 * Builds a new reply dialog every call, with a comment counter from the adapter, a hint naming
	 * the replied-to user, the cursor at the end, and its own emoji pager. name and parentId must
	 * be set before calling.
	 */
	public void CusDialog() {
		mDialog_reply=new Dialog(this, R.style.Transparent);
		mDialog_reply.setContentView(R.layout.comment_reply);
		mContent_reply = (EditText) mDialog_reply.findViewById(R.id.comment_reply_dialog_edit);
		//点击评论输入框时隐藏表情栏
		mContent_reply.setOnClickListener(new MyOnClickListeners());
		TextView mSet_reply = (TextView) mDialog_reply.findViewById(R.id.comment_publish_btn);
		mSet_reply.setText("评论(" + adapter.getCount() + ")");
		mSet_reply.setOnClickListener(this);
		mContent_reply.setHint("回复：" + name);
		Editable etext = mContent_reply.getText();
		Selection.setSelection(etext, etext.length());
		reply_face = (ImageView) mDialog_reply.findViewById(R.id.comment_reply_dialog_face);
		reply_face.setOnClickListener(new MyOnClickListeners());
		reply_HorizontalScrollView = (ViewPager) mDialog_reply.findViewById(R.id.comment_reply_dialog_face_stone);
		// The pages must be rebuilt before the new adapter is set, because the old page views are
		// still attached to the previous dialog's pager.
		addView_ViewPager_comment();
		reply_HorizontalScrollView.setAdapter(new ViewPager_adapter_comment());
		mDialog_reply.show();
	}

	private ImageView reply_face;
	/**
	 * Current comment list; full loads and comment-only refreshes replace it and push it to the
	 * adapter.
	 */
	protected List<Comment> mResult = new ArrayList<Comment>();
	/**
	 * True until the first load ends in success or failure; at that point the list switches from
	 * DISABLED to pull-from-start and the loading panel is hidden.
	 */
	private boolean mIsFirst = true;
	private LinearLayout mLoading_containers;
	boolean isPullToEnd = false;
	private boolean isPullEndRefreshing = true;
	private boolean isAlwaysLoading = false;
	private boolean isFooter = true;
	private boolean isComment=false;
	/**
	 * Creates the adapter and header, keeps pulling disabled during the first load, and starts
	 * loading at once when a network is present. Without one, pulling is enabled right away so the
	 * user can retry by hand.
	 */
	private void initListView() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				CurrentMode = refreshView.getCurrentMode();
				refresh();
			}
		});
		adapter = new Comment_ListViewAdapter(this, mResult, mScreenWidth, call,mUserId);
		// The header is added as not selectable, which is why the row click handler subtracts the
		// header count.
		mCusListView.addHeaderView(mHeadView, null, false);
		mListView.setAdapter(adapter);
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 有网络时直接刷新数据，没有网络时改为手动下拉刷新
		if (NetworkHelper.isNetworkConnected(this)) {
			// Enters the refreshing state without scrolling, which calls the refresh listener
			// above and so starts the full load through refresh().
			mListView.setRefreshing(false); // 主动加载数据
		} else {
			if (mIsFirst) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 手动滑动刷新
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst=false;
			}
			NetworkHelper.alertSetNetwork(SquareContentNewActivity.this);
		}

	}

	/**
	 * Runs a full load when online. Offline, it ends the refreshing state so another pull is
	 * possible and, the first time, enables pulling.
	 */
	private void refresh() {
		if (NetworkHelper.isNetworkConnected(this)) {
			getDataFromServer(true);
		} else {
			if (mIsFirst) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			mListView.onRefreshComplete();
			Toast.makeText(SquareContentNewActivity.this, "网络异常", 500).show();
		}
	}
	/**
	 * The parameter hides the isFirst field, and both listeners read the parameter. Errors are
	 * handled per mode: a first load ends refreshing and enables pulling, while a comment-only
	 * refresh dismisses the progress dialog.
	 */
	private void getDataFromServer(boolean isFirst){
		/**
		 * 第一次请求时依次取回评论、主题、性别、年龄和参与人数据；
		 * 其余情况只刷新评论
		 */
		Log.e("打印瓶库的Url",mUrlString[0]);
		mStringForComment = new StringRequest(
				Request.Method.GET,
				mUrlString[0],
				mUserName,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mStringResult[0] = response;
						isSucess[0] = true;
						if (isFirst) {
							firstData();
						} else {
							System.out.println(mUrlString[0]);
							System.out.println(response);
							// A null parse result becomes an empty list with a blank counter, so
							// the adapter never receives null.
							mResult = JsonHelper.getComments(response);
							if (mResult!=null) {
								mReply_btn.setText("评论(" + mResult.size() + ")");
							}else{
								mReply_btn.setText("评论( )");
								mResult=new ArrayList<Comment>();
							}
							adapter.updateDataForRefresh(mResult, false);
							mCusListView.setSelection(mCusListView.getBottom());
							mProgressDialog.dismiss();
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (isFirst) {
							if (mIsFirst) {
								mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
								mIsFirst = false;
							}
							mListView.onRefreshComplete();
							Toast.makeText(SquareContentNewActivity.this, "网络异常", 500).show();
						}else{
							Toast.makeText(SquareContentNewActivity.this, "网络异常", 500).show();
							mProgressDialog.dismiss();
						}
					}
				});
		// Every load request uses an 8-second first timeout with Volley's default retries and
		// backoff.
		mStringForComment.setRetryPolicy(new DefaultRetryPolicy(8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Tagged by index so that cancleOthers can cancel later requests in the chain by tag.
		mStringForComment.setTag(mStringTag[0]);
		mRequestQueue.add(mStringForComment);
		mRequestQueue.start();
	}
	/**
	 * Second step of the chain: it fetches the vote data and, only on success, starts the sex
	 * statistics. A failure stops the chain, so arayData never runs and the header stays hidden.
	 */
	public void firstData(){
		Log.e("打印第一次得数据", mUrlString[1]);
		mStringForDigitalAllData = new StringRequest(Request.Method.GET, mUrlString[1], mUserName, new Response.Listener<String>(){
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
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(SquareContentNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigitalAllData.setRetryPolicy(new DefaultRetryPolicy(8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringForDigitalAllData.setTag(mStringTag[1]);
		mRequestQueue.add(mStringForDigitalAllData);
	}
	/**
	 * Third step: it stores the sex statistics in slot 2 and then starts the age request; failures
	 * stop the chain the same way.
	 */
	public void secondData(){
		mStringForDigitalSexData = new StringRequest(Request.Method.GET, mUrlString[2], mUserName, new Response.Listener<String>(){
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
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(SquareContentNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigitalSexData.setRetryPolicy(new DefaultRetryPolicy(8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringForDigitalSexData.setTag(mStringTag[2]);
		mRequestQueue.add(mStringForDigitalSexData);
	}
	/**
	 * Fourth step: it stores the age statistics in slot 3 and then starts the participant request.
	 */
	public void thirdData(){
		mStringForDigitalAgeData = new StringRequest(Request.Method.GET, mUrlString[3], mUserName, new Response.Listener<String>(){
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
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(SquareContentNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigitalAgeData.setRetryPolicy(new DefaultRetryPolicy(8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringForDigitalAgeData.setTag(mStringTag[3]);
		mRequestQueue.add(mStringForDigitalAgeData);
	}
	/**
	 * Last step: once the participant list is in slot 4, all five slots hold fresh responses, and
	 * arayData parses them together.
	 */
	public void fourthData(){
		mStringForUserList = new StringRequest(Request.Method.GET, mUrlString[4], mUserName, new Response.Listener<String>(){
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
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(SquareContentNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForUserList.setRetryPolicy(new DefaultRetryPolicy(8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringForUserList.setTag(mStringTag[4]);
		mRequestQueue.add(mStringForUserList);
	}
	//取消序号在k之后的请求
	protected void cancleOthers(int k) {
		for (int i = 0; i < mStringTag.length; i++) {
			if(i>k){
				mRequestQueue.cancelAll(mStringTag[i]);
			}
		}
	}
	/**
	 * Counts leading true flags and stops at the first false, so [t, t, f, t, t] gives j = 2 and
	 * false; only five set flags give true.
	 */
	private boolean isAllSuccess() {
		//首先定义为没有成功
		boolean result = false;
		int j = 0;
		for (int i = 0; i < isSucess.length; i++) {
			if(isSucess[i]==false){
				//有一个没有完成就返回false
				break;
			}
			j++;
		}
		if(j==isSucess.length){
			result = true;
		}
		return result;
	}

	/**
	 * Number of completed full loads, passed to the header view; it is 1 after the first load.
	 */
	private int isRefresh;
	/**
	 * Parses the five stored responses by index and fills the screen: comment counter and list,
	 * the favourite icon from the vote data, option rows, padded and sorted sex and age stats, and
	 * participants. It then hands everything to the header and ends the refreshing state.
	 */
	private void arayData(String[] result) {
		// 解析五次请求取回的数据并刷新界面
		if(result==null||result.length<=0){
			return ;
		}else{
			isRefresh++;
			mResult = JsonHelper.getComments(result[0]);
			if (mResult!=null) {
				mReply_btn.setText("评论(" + mResult.size() + ")");
			}else{
				mReply_btn.setText("评论( )");
			}
			if (activity_square_content_new_activity_discuss.getVisibility()!=View.VISIBLE) {
				activity_square_content_new_activity_discuss.setVisibility(View.VISIBLE);
			}
			if(activity_square_content_new_imageview_share.getVisibility()!=View.VISIBLE){
				activity_square_content_new_imageview_share.setVisibility(View.VISIBLE);
			}
			// The vote data is parsed twice: once as the title with the flag false, and again
			// below into the option list.
			mBallotTitle = JsonHelper.getBallotTitle(result[1],false);
			/*
			 * 设置收藏图标
			 */
			activity_square_content_new_imageview_save.setVisibility(View.VISIBLE);
			if (mBallotTitle.ismMyFavorite()) {
				isFavorite = true;
				mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.collected);
				activity_square_content_new_imageview_save.setImageBitmap(mBitmap);
			}else{
				isFavorite = false;
				mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_star);
				activity_square_content_new_imageview_save.setImageBitmap(mBitmap);
			}
			if (result[1] != null) {
				mBallotContents = JsonHelper.getBallotList(result[1]);
			}
			// showOptions must run after mBallotContents has been replaced, and it needs ten or
			// fewer options.
			showOptions();
			mOptionsCode = getOptionsCode(mBallotContents);
			Log.e("打印选项集合的长度", mOptionsCode.size() + "");
			// Each padding helper gets its own fresh code list, because the helpers remove entries
			// from the list they receive.
			mSexCounts = getLastSexCounts(JsonHelper.getContentSexList(result[2]), getOptionsCode(mBallotContents));
			mAgeCounts = getLastAgeCounts(JsonHelper.getContentAgeList(result[3]), getOptionsCode(mBallotContents));
			for (int i = 0; i < mSexCounts.size(); i++) {
				Log.e("打印年龄的数据", "0-20的数据:" + mAgeCounts.get(i).getmOptionCode() + mAgeCounts.get(i).getmInterval0_20());
			}
			for (int i = 0; i < mAgeCounts.size(); i++) {
				Log.e("打印年龄的数据", "0-20的数据:" + mAgeCounts.get(i).getmOptionCode());
			}
			
			// With no comments, the adapter gets a one-item list holding a blank Comment plus the
			// true flag, rather than an empty list.
			if (mResult==null||mResult.size()==0) {
				mResult=new ArrayList<Comment>();
				mResult.add(new Comment());
				adapter.updateDataForRefresh(mResult, true);
			} else{
				adapter.updateDataForRefresh(mResult, false);
			}
			mBallotUsers = JsonHelper.getBallotUsers(result[4]);
			if (activity_square_content_new_imageview_board.getVisibility()!=View.VISIBLE) {
				activity_square_content_new_imageview_board.setVisibility(View.VISIBLE);
			}
			mHeadView.setLinearLayoutVisiable(true);
			mHeadView.setBallotTitle(mBallotTitle, mBallotContents, mSexCounts, mAgeCounts, mBallotUsers,isRefresh,mVoteId,mOptionsCode,mStyle);

			// The first successful load also enables pull-to-refresh and hides the loading panel,
			// exactly as the error paths do.
			if (mIsFirst) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			mListView.onRefreshComplete();
		}
	}

	/**
	 * Shows the first n option containers and texts, where n is the option count, and fills in
	 * their text. It then derives a layout height: mHeight 50 with 4 options gives 200, converted
	 * as dp to pixels.
	 */
	private void showOptions() {
		for (int i = 0; i < mBallotContents.size(); i++) {
			mOptionsContainers.get(i).setVisibility(View.VISIBLE);
			mContents.get(i).setVisibility(View.VISIBLE);
			mContents.get(i).setText(mBallotContents.get(i).getmContent());
		}
		// 选项内容的高度总和
		int lastHeight=mHeight*mBallotContents.size();
		Log.e("打印控件得总体高度", "lastHeight" + lastHeight+"mBallotContents:"+mBallotContents.size());
		android.widget.RelativeLayout.LayoutParams params =
				new android.widget.RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 300), DensityUtil.dip2px(this, lastHeight));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A filter that accepts every request cancels all pending ones, tagged or not, so no
		// response listener touches this destroyed activity.
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		mRequestQueue.stop();
	}
	/**
	 * Inflates the four grid pages for the main pager. Each call appends four more, so it runs
	 * once, from init.
	 */
	public void addView_ViewPager(){
		//一个GridView就装下一个Adapter所装载的drawable资源
		View view4=LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view1=LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view2=LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view3=LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		//4页表情所以加进去4个GridView控件
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
	}
	/**
	 * The list is cleared first, so the reply pager always has exactly four pages.
	 */
	public void addView_ViewPager_comment(){
		// 每次打开回复框都重新生成表情页，旧的页还挂在上一个对话框上
		views_comment.clear();
		//一个GridView就装下一个Adapter所装载的drawable资源
		View view4=LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view1=LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view2=LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view3=LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		//4页表情所以加进去4个GridView控件
		views_comment.add(view1);
		views_comment.add(view2);
		views_comment.add(view3);
		views_comment.add(view4);
	}

	/**
	 * Opens the share dialog for a vote when the user id is known. Failures and cancels post codes
	 * 4 and 5 to mShareHandler. On completion it POSTs the share record and posts 3 with the
	 * parsed result, or 4 if that request fails.
	 */
	private void showShare(final String voteId,String content) {
		if (-1 != mUserId) {
			boolean silent = false;
			OnekeyShare oks = new OnekeyShare();
			// voteId must parse as an int; the share object also receives mHandler and can post to
			// it.
			oks.getIdAndHandler(mUserId,Integer.parseInt(voteId),mHandler);
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			oks.setTitle("Hi帮分享");
			oks.setTitleUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/detail?userId=" + mUserId + "&id=" + voteId);
			// 分享文本
			oks.setText(content);
			oks.setImagePath("");
			oks.setImageUrl(Urlhelp.HOST_NAME_APP_NAME + "mobile/images/logo514.png");
			oks.setUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/detail?userId=" + mUserId + "&id=" + voteId);
			oks.setComment("我是测试评论文本");
			oks.setSite(getString(R.string.app_name));

			oks.setSiteUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/detail?userId=" + mUserId + "&id=" + voteId);

			oks.setSilent(silent);
			// 令编辑页面显示为Dialog模式
			oks.setDialogMode();
			oks.setCallback(new PlatformActionListener() {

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
				public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
					if (NetworkHelper.isNetworkConnected(SquareContentNewActivity.this)) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("userId", mUserId+""));
						params.add(new BasicNameValuePair("topicId", voteId));
						params.add(new BasicNameValuePair("shareContent", "1"));
						params.add(new BasicNameValuePair("shareDate", System.currentTimeMillis() + ""));
						params.add(new BasicNameValuePair("description", ""));
						String url = 
								Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + voteId + "/share";
						// Builds the query string by prefixing each pair with "&" and then turning
						// the first "&" into "?", e.g.
						// "?userId=7&topicId=42&shareContent=1&shareDate=…&description=".
						String paramStr = "";
						if(params == null)
							params = new ArrayList<NameValuePair>();
							
						for (NameValuePair obj : params) {
							// The one-argument URLEncoder.encode uses the platform default
							// charset.
							paramStr += "&" + obj.getName() + "=" + URLEncoder.encode(obj.getValue());
						}
						if (!paramStr.equals("")) {
							paramStr = paramStr.replaceFirst("&", "?");
							url += paramStr;
						}
						mStringRequest = new StringRequest(Request.Method.POST, url, mUserName,
								new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								RequstResult requst = JsonHelper.jsonUpload(response);
								Message msg = mShareHandler.obtainMessage();
								msg.what = 3;
								msg.obj = requst;
								mShareHandler.sendMessage(msg);
							}
						},new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								Message msg = mShareHandler.obtainMessage();
								msg.what = 4;
								mShareHandler.sendMessage(msg);
							}
						});
						// This request has no tag, so only the cancel-all filter in onDestroy can
						// cancel it.
						mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
						mRequestQueue.add(mStringRequest);
					} else {
						Toast.makeText(SquareContentNewActivity.this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
					}

				}
			}); 
			oks.disableSSOWhenAuthorize();

			oks.show(this);
		}else{
			Toast.makeText(this, "分享参数异常", 100).show();
		}
	}

	/**
	 * POSTs a favourite for the vote, with userId in the query: for vote "42" and user 7 the URL
	 * is ".../vote/42/favorite?userId=7". The progress dialog is dismissed on every outcome, and
	 * the icon changes only for code 2000 or status 6001.
	 */
	private void CollectAsyncTask(String voteId) {
		mProgressDialog.show();
		String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + voteId + "/" + "favorite";
		List<NameValuePair> paramsValue = new ArrayList<NameValuePair>();
		paramsValue.add(new BasicNameValuePair("userId", mUserId + ""));
		String paramStr = "";
		if(paramsValue == null)
			paramsValue = new ArrayList<NameValuePair>();

		for (NameValuePair obj : paramsValue) {
			paramStr += "&" + obj.getName() + "=" + URLEncoder.encode(obj.getValue());
		}
		if (!paramStr.equals("")) {
			paramStr = paramStr.replaceFirst("&", "?");
			url += paramStr;
		}
		StringRequest strReq = new StringRequest(Request.Method.POST, url, mUserName,
				new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				RequstResult mapResult = JsonHelper.jsonUpload(response);
				HNZLog.i("re", mapResult.toString());
				// Any other code with a status other than 6001 only dismisses the dialog, leaving
				// the icon unchanged.
				if (mapResult.getCode() == 2000) {
					mProgressDialog.dismiss();
					Toast.makeText(SquareContentNewActivity.this, "收藏成功", 2000).show();
					mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.collected);
					activity_square_content_new_imageview_save.setImageBitmap(mBitmap);
				} else {
					mProgressDialog.dismiss();
					if (mapResult.getStatus() == 6001) {
						Toast.makeText(SquareContentNewActivity.this, "已收藏", 2000)
						.show();
						mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.collected);
						activity_square_content_new_imageview_save.setImageBitmap(mBitmap);
					}

				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				Toast.makeText(SquareContentNewActivity.this, "收藏失败", 2000)
				.show();

			}

		});
		strReq.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mRequestQueue.add(strReq);
	
	
	}

	/**
	 * Bridge callback: it shows or hides the sliding drawer on request from elsewhere.
	 */
	@Override
	public void onCallHandView(boolean isShow) {
		if(isShow){
			mSlidingDrawer.setVisibility(View.VISIBLE);
		}else{
			mSlidingDrawer.setVisibility(View.GONE);
		}
	}
	/**
	 * Only builds the loading dialog; it cannot be dismissed with Back or by touching outside, so
	 * every path that shows it must dismiss it.
	 */
	public void showDialog(){
		mProgressDialog=new LoadingDialog(this,"正在加载...",R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
		mProgressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
	}
	/**
	 * Bridge callback: the state value is ignored; entering the refreshing state calls the list's
	 * refresh listener and so runs refresh().
	 */
	@Override
	public void onCallZrcListViewRefresh(int state) {
		mListView.setRefreshing(false);
	}
	
	/**
	 * 两次点击间隔不足2秒时返回false，否则记录本次点击时间并返回true
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Rejected clicks do not move lastClickTime, so the 2-second window counts from the last
		// accepted click. With the last accepted click at 10,000 ms, a click at 11,500 is rejected
		// and one at 12,100 is accepted. A gap of 0 or less counts as accepted.
		if (0 < timeD && timeD < 2000) {
			return false;
		}
		lastClickTime = time;
		return true;
	}
}
