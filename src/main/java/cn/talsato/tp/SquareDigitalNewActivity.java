/*
 * Shows one numeric vote with its statistics and comment thread, and lets the user comment, reply,
 * insert emoticons, favorite, share and relaunch the vote. A pull-to-refresh runs the comments GET
 * first. On a full load, each later Volley GET (vote, overall numbers, sex, age, participants)
 * starts from the previous one's success and stores its response in mStringResult. arayData then
 * parses all six into the header view and the comment adapter. Posting a comment or reply sends a
 * POST, and on success mHandler reloads only the comments. onCreate must call initView before
 * building the URLs, because mVoteId and mUserId are read from the intent there.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import cn.talsato.tp.commonality.SaveLaunchData;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.ActivityCallBridge.OnRefreshCallBack;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment_launch.LaunchTextActivity;
import cn.talsato.tp.fragment_square.Comment_ListViewAdapter;
import cn.talsato.tp.model.AgeCount;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.Comment;
import cn.talsato.tp.model.LineChart;
import cn.talsato.tp.model.LineChartAvg;
import cn.talsato.tp.model.SexCount;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.sortlist.SideBar;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.widget.DigitalContentHeadView;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registered both as the click handler for the comment and reply buttons and as the refresh
 * callback of the shared ActivityCallBridge, so the bridge can start a full reload of this screen.
 */
public class SquareDigitalNewActivity extends Activity implements OnClickListener, OnRefreshCallBack {
	private ImageView mClickPopupView;
	private LinearLayout mPupupLayoutView;
	/**
	 * Set to true by openAnimation and false by shutDownAnimtaion, so it tracks whether the popup
	 * was last faded in.
	 */
	private boolean isHidden;
	private TextView activity_digital_content_new_popupView_textView;
	private LoadingDialog mProgressDialog;
	private LinkedList<String> mCusLables;
	/**
	 * Three evenly spaced values between an option's minimum and maximum, filled by
	 * receiveLastData when the range is at least 3.
	 */
	private int[] mCusValue;
	/**
	 * Integers strictly between minimum and maximum, collected by receiveLastData when the range
	 * is 1 or 2.
	 */
	private List<Integer>mCusLow3;
	private RelativeLayout.LayoutParams mParams;
	
	private EditText mContent_reply;
	private ListView mCusListView;
	private GridView mGridView_face;
	private ImageView imageview_square_connent_biaoqing;
	private ViewPager horizontalScrollView_square_connent_biaoqing;

	private ImageView activity_digital_content_new_imageview_save;
	private ImageView activity_digital_content_new_imageview_share;
	private LinearLayout activity_digital_content_new_activity_discuss;
	private LinearLayout mLoading_containers;
	private Dialog dialog;

	protected List<Comment> comments = new ArrayList<Comment>();

	private PullToRefreshBase.Mode CurrentMode;
	/**
	 * isRefresh is never assigned in this class, so it stays 0 when passed to the header view.
	 */
	private boolean isFooter = true;
	private int isRefresh;
	/**
	 * True until the first load attempt finishes or fails. It guards the one-time switch of the
	 * list to PULL_FROM_START mode and the hiding of the loading container.
	 */
	private boolean mIsFirst = true;

	private DigitalContentHeadView mHeadView;
	private Map<String, Object> userInfo;
	private Comment_ListViewAdapter adapter;
	private InputMethodManager imm;

	private ImageView activity_digital_content_new_imageview_return;
	private ImageView activity_digital_content_new_imageview_board;
	private FrameLayout mFrameLayout;
	private ActivityCallBridge mActivityCallBridge;

	private StringRequest mStringForComment;
	private StringRequest mStringForDigital;
	private StringRequest mStringForDigitalAllData;
	private StringRequest mStringForDigitalSexData;
	private StringRequest mStringForDigitalAgeData;
	private StringRequest mStringForUserList;
	private StringRequest mStringRequest;
	/**
	 * These four arrays run in parallel over indexes 0 to 5: tag, raw response, success flag and
	 * URL. Index order is comments, vote, overall numbers, sex, age, participants, the same order
	 * the request chain follows.
	 */
	private String[] mStringTag;
	private String[] mStringResult;
	private boolean[] isSucess;
	private String[] mUrlString;
	private RequestQueue mRequestQueue;
	/**
	 * Read from the intent with -1 as default, and only passed through to the header view.
	 */
	private int mStyle;
	private PullToRefreshListView mListView;
	private UserInfoHelper userInfoHelper;
	private BallotTitle mBallotTitle;
	private List<BallotContent> mBallotContents;
	private List<LineChart> mLineCharts;
	private LineChartAvg mLineChartAvg;
	private List<SexCount> mSexCounts;
	private List<AgeCount> mAgeCounts;
	private List<BallotUser> mBallotUsers;
	private SharedPreference mSpf;
	/**
	 * -1 when the intent has no userId. showShare refuses to share in that case.
	 */
	private int mUserId;
	private int mVoteId;
	/**
	 * Despite its name, this holds the "Basic ..." authorization value built in initView. It is
	 * passed to every StringRequest.
	 */
	private String mUserName;

	private TextView mReply_btn;
	
	private int mScreenWidth;
	/**
	 * Taken from the vote response in arayData. The save button only posts a favorite request
	 * while this is false.
	 */
	private boolean isFavorite;
	private ImageView return_ImageView;
	/**
	 * The main comment box at the bottom of the screen. mContent_reply is the box inside the reply
	 * dialog.
	 */
	private EditText mReply;
	private String mDouDouCount;
	/**
	 * The list the comment adapter shows. Each load replaces it with a newly parsed list instead
	 * of editing it in place.
	 */
	protected List<Comment> mResult = new ArrayList<Comment>();
	private File[] mReTitleOpenFiles;
	private File[] mReOptionsOpenFiles;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_digitalcontentnew);
		initView();
		// Built after initView because mVoteId and mUserId only get their intent values there.
		// Indexes match mStringTag and mStringResult.
		mUrlString = new String[6];
		// Comments are fetched in a single request with a fixed page number and a very large page
		// size, so the list has no paging.
		mUrlString[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "/commentnew?" + "pageNo=" + 11 + "&pageSize=" + 100000;
		mUrlString[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "?userId=" + mUserId;
		mUrlString[2] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report/number/detail/" + mVoteId;
		mUrlString[3] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report/vote/numeric/detail/" + mVoteId + "/sex";
		mUrlString[4] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/report/vote/numeric/detail/" + mVoteId + "/age";
		mUrlString[5] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + mVoteId + "/partakeuser" + "?pageSize=" + 100000 + "&pageNo=";
		// Used to hide the soft keyboard before an emoticon pager is shown, and before a reply is
		// sent.
		imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		// Two resource arrays kept in parallel: index i of the images matches index i of the
		// names. The pagers slice them into 0-28, 28-56, 56-84 and 84-85, so both arrays need at
		// least 85 entries.
		TypedArray arrIcons1 = getResources().obtainTypedArray(R.array.biaoqing_image);
		TypedArray arrIcons2 = getResources().obtainTypedArray(R.array.biaoqing_name);
		list_biaoqing_image = new ArrayList<Drawable>();
		list_biaoqing_name = new ArrayList<String>();
		for (int i = 0; i < arrIcons1.length(); i++) {
			list_biaoqing_image.add(arrIcons1.getDrawable(i));
		}
		for (int i = 0; i < arrIcons2.length(); i++) {
			list_biaoqing_name.add(arrIcons2.getString(i));
		}
		// init must run before the face button gets its listener, because init looks that view up.
		// initListView runs last because it needs mListView, mCusListView and mHeadView.
		init();
		imageview_square_connent_biaoqing.setOnClickListener(new MyOnClickListeners());
		initListView();
	}

	protected void initView() {
		// Only creates the loading dialog. Callers show it when a POST starts.
		showDialog();
		mStringTag = new String[6];
		mStringTag[0] = "mStringForComment";
		mStringTag[1] = "mStringForDigital";
		mStringTag[2] = "mStringForDigitalAllData";
		mStringTag[3] = "mStringForDigitalSexData";
		mStringTag[4] = "mStringForDigitalAgeData";
		mStringTag[5] = "mStringForUserList";
		mStringResult = new String[6];
		isSucess = new boolean[6];
		mRequestQueue = Volley.newRequestQueue(this);
		mSpf = new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();
		// Turns the stored account string into a Basic authorization value with Coder.encode.
		// Every request of this screen sends it.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());
		mActivityCallBridge = ActivityCallBridge.getInstance();
		// After this, a call to onCallZrcListViewRefresh through the bridge starts a full reload
		// here.
		mActivityCallBridge.setmOnRefreshCallBack(this);
		mCusLow3 = new ArrayList<>();
		mCusLables = new LinkedList<>();
		
		mCusValue = new int[3];
		mStyle = getIntent().getIntExtra("style", -1);
		mUserId = getIntent().getIntExtra("userId", -1);
		// Integer.parseInt throws NumberFormatException if the voteId extra is missing or not
		// numeric, so callers must always pass it as a numeric string.
		mVoteId = Integer.parseInt(getIntent().getStringExtra("voteId"));
		Log.d("打印style的值", "呵呵" + mStyle);
		activity_digital_content_new_activity_discuss = (LinearLayout) findViewById(R.id.activity_digital_content_new_activity_discuss);
		mLoading_containers = (LinearLayout) findViewById(R.id.loading_containers);
		mClickPopupView = (ImageView) findViewById(R.id.activity_digital_content_new_clickPopup);
		mPupupLayoutView = (LinearLayout) findViewById(R.id.activity_digital_content_new_popupView);
		activity_digital_content_new_popupView_textView = (TextView) findViewById(R.id.activity_digital_content_new_popupView_textView);
		// The popup view is kept on the application object until onDestroy calls clearClickPopup.
		MainApplication.getInstance().setClickPopupView(mClickPopupView);
		mClickPopupView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

					}
				});
		
		// Display.getWidth gives the width in pixels. The comment adapter receives it for layout.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		userInfoHelper = new UserInfoHelper(SquareDigitalNewActivity.this);
		// User data is looked up by the intent's user id and handed to the header view.
		userInfo = userInfoHelper.queryIdData(this, mUserId);
		mFrameLayout = (FrameLayout) findViewById(R.id.activity_digital_content_new_netExcepction);
		activity_digital_content_new_imageview_return = (ImageView) findViewById(R.id.activity_digital_content_new_imageview_return);
		activity_digital_content_new_imageview_return.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SquareDigitalNewActivity.this.finish();
					}
				});

		mHeadView = new DigitalContentHeadView(this, userInfo);
		// The header's layout stays hidden until arayData has real vote data to show.
		mHeadView.setLinearLayoutVisiable(false);
		activity_digital_content_new_imageview_save = (ImageView) findViewById(R.id.activity_digital_content_new_imageview_save);
		activity_digital_content_new_imageview_share = (ImageView) findViewById(R.id.activity_digital_content_new_imageview_share);
		activity_digital_content_new_imageview_save.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Saving needs a connection. If the vote is already a favorite, a tap does
						// nothing. mBallotTitle is set by arayData, so the vote id comes from the
						// last full load.
						if (NetworkHelper.isNetworkConnected(SquareDigitalNewActivity.this)) {
							if (!isFavorite) {
								CollectAsyncTask(mBallotTitle.getmVoteId() + "");
							}
						} else {
							Toast.makeText(SquareDigitalNewActivity.this, "网络链接不可用",
									Toast.LENGTH_LONG).show();
						}

					}

				});
		activity_digital_content_new_imageview_share
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// isFastDoubleClick returns true only when 2000 ms or more have passed
						// since the last accepted tap, so repeated taps cannot open several share
						// dialogs.
						if (SquareDigitalNewActivity.this.isFastDoubleClick()) {
							// Non-short-circuit | evaluates all three checks. Sharing goes ahead
							// only when the vote id is non-zero and the title is neither null,
							// empty nor the text "null".
							if ("".equals(mBallotTitle.getmVoteId()) | "null".equals(mBallotTitle.getmVoteId()) | mBallotTitle.getmVoteId() == 0) {
								Toast.makeText(SquareDigitalNewActivity.this,"分享参数异常",100).show();
							} else if ("".equals(mBallotTitle.getmVoteTitle()) | "null".equals(mBallotTitle.getmVoteTitle()) | mBallotTitle.getmVoteTitle() == null) {
								Toast.makeText(SquareDigitalNewActivity.this,"分享参数异常",100).show();
							} else {
								showShare(mBallotTitle.getmVoteId() + "",
										mBallotTitle.getmVoteTitle());
							}
						}
					}
				});
		activity_digital_content_new_imageview_board = (ImageView) findViewById(R.id.activity_digital_content_new_imageview_board);
		activity_digital_content_new_imageview_board.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SquareDigitalNewActivity.this.isFastDoubleClick()) {
					// Board button copies the loaded vote into SaveLaunchData and opens
					// LaunchTextActivity so the user can start a similar vote. Both File arrays
					// are allocated but never filled here, so every slot is null when passed on.
					mReOptionsOpenFiles = new File[mBallotContents.size()];
					mReTitleOpenFiles = new File[mBallotTitle.getMediaList().size()];
					SaveLaunchData saveLaunchData = new SaveLaunchData();
					String[] edittexttext = new String[mBallotContents.size()];
					for (int i = 0; i < edittexttext.length; i++) {
						edittexttext[i] = mBallotContents.get(i).getmContent();
					}
					// The vote type string must parse as an int. Types 0, 1, 2 and 3 map to "2",
					// "1", "10" and "3". Any other type leaves mDouDouCount as it was, which is
					// null until a tap sets it.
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
					}
					// Minimum and maximum are taken only from the first option, so mBallotContents
					// must not be empty here.
					saveLaunchData.SaveLaunchFigureData(SquareDigitalNewActivity.this,
							mBallotTitle.getmVoteTitle(), mBallotTitle.getmVoteType(),
							Boolean.parseBoolean(mBallotTitle.getmAnonymous()), 
							"23", "59", mBallotContents.get(0).getMaxValue()+"", mBallotContents.get(0).getMinValue()+"", 
							"", 0, -1, mReTitleOpenFiles, mDouDouCount, "0", false);
					Intent it = new Intent();
					it.setClass(SquareDigitalNewActivity.this, LaunchTextActivity.class);
					it.putExtra("userId", mUserId);
					it.putExtra("key", 2);
					startActivity(it);
					// This screen closes after starting the launch screen, so Back does not return
					// to it.
					finish();
				}
			}
		});
	}
 
	/**
	 * Fades the popup in from the right, then resizes it to its measured size, centred in the
	 * parent with no right margin. The measured size is only valid after the popup has been laid
	 * out once.
	 */
	protected void openAnimation() {
		YoYo.with(Techniques.FadeInRight).duration(500).playOn(findViewById(R.id.activity_digital_content_new_popupView));
		mParams = new RelativeLayout.LayoutParams(mPupupLayoutView.getMeasuredWidth(), mPupupLayoutView.getMeasuredHeight());
		mParams.rightMargin = 0;
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mPupupLayoutView.setVerticalGravity(Gravity.CENTER_VERTICAL);
		mPupupLayoutView.setLayoutParams(mParams);
		isHidden = true;
	}

	/**
	 * Only plays the fade-out. The layout params set by openAnimation stay as they are.
	 */
	protected void shutDownAnimtaion() {
		YoYo.with(Techniques.FadeOutLeft).duration(500).playOn(findViewById(R.id.activity_digital_content_new_popupView));
		isHidden = false;
	}

	/**
	 * Looks up the pull-to-refresh list and its inner ListView, and wires up the comment box, the
	 * send button and the emoticon pager. It must run before initListView and before anything uses
	 * imageview_square_connent_biaoqing.
	 */
	public void init() {
		mListView = (PullToRefreshListView) findViewById(R.id.activity_digital_content_new_talkablout);
		mCusListView = mListView.getRefreshableView();
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions count header rows, so the header count is subtracted to index
				// mResult. With only mHeadView as header, position 1 becomes index 0.
				int index = position - mCusListView.getHeaderViewsCount();
				// Entries without a user cannot be replied to, so the tap is ignored.
				if (mResult.get(index).getUser() == null) {
					return;
				}
				// name and parentId live in fields. CusDialog reads name for the hint, and the
				// reply POST reads parentId.
				name = mResult.get(index).getUser().getUserName();
				parentId = mResult.get(index).getCommentId();
				CusDialog();
			}
		});
		mReply = (EditText) findViewById(R.id.activity_digital_content_new_textview_commentcontent);
		mReply.setOnClickListener(this);
		mReply_btn = (TextView) findViewById(R.id.activity_digital_content_new_textview_entercomment);
		mReply_btn.setOnClickListener(this);
		imageview_square_connent_biaoqing = (ImageView) findViewById(R.id.activity_digital_content_new_face);
		return_ImageView = (ImageView) findViewById(R.id.activity_digital_content_new_imageview_return);
		return_ImageView.setOnClickListener(this);
		horizontalScrollView_square_connent_biaoqing = (ViewPager) findViewById(R.id.activity_digital_content_new_horizontalScrollView);
		horizontalScrollView_square_connent_biaoqing.setOnClickListener(this);
		addView_ViewPager();
		horizontalScrollView_square_connent_biaoqing.setAdapter(new ViewPager_adapter());

	}

	private int parentId;
	private String name;

	/**
	 * Shared click handler that toggles the main or reply emoticon pager by view id. It hides the
	 * keyboard whenever a pager is opened.
	 */
	class MyOnClickListeners implements OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_digital_content_new_face:
				if (horizontalScrollView_square_connent_biaoqing.isShown()) {
					horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
				} else {
					// The keyboard is hidden before the pager appears so the two don't cover the
					// screen together.
					imm.hideSoftInputFromWindow(horizontalScrollView_square_connent_biaoqing.getWindowToken(), 0);
					horizontalScrollView_square_connent_biaoqing.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.edittext_fragment_square_comment_content:
				System.out.println("执行了");
				horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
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
				// This case has no break and falls into default, which only breaks.
				reply_HorizontalScrollView.setVisibility(View.GONE);
			default:
				break;
			}

		}
	}

	/**
	 * Inserts the tapped emoticon into the reply dialog's box, then closes the reply pager.
	 * setDrawable must be called before the first tap, or the lists are null.
	 */
	class MyOnItemClickListeners1 implements OnItemClickListener {
		private List<Drawable> drawable;
		private List<String> nameList;

		public void setDrawable(List<Drawable> drawable, List<String> nameList) {
			this.drawable = drawable;
			this.nameList = nameList;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Drawable drawable1 = drawable.get(position);
			SpannableString spannableString1 = new SpannableString(nameList.get(position));
			ImageSpan imageSpan1 = new ImageSpan(drawable1);
			// The image span covers characters 0 to 5 of the emoticon name, so each name must be
			// at least 5 characters long or setSpan throws.
			spannableString1.setSpan(imageSpan1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int index1 = mContent_reply.getSelectionStart();
			Editable edit1 = mContent_reply.getText();
			// With no caret (-1) or the caret at the end, the emoticon is appended. Otherwise it
			// goes in at the caret. For a 10-character text with the caret at 4, it is inserted at
			// 4.
			if (index1 < 0 || index1 >= edit1.length()) {
				edit1.append(spannableString1);
			} else {
				edit1.insert(index1, spannableString1);
			}
			reply_HorizontalScrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same as MyOnItemClickListeners1, but targets the main comment box and closes the main
	 * emoticon pager.
	 */
	class MyOnItemClickListeners implements OnItemClickListener {
		private List<Drawable> drawable;
		private List<String> nameList;

		public void setDrawable(List<Drawable> drawable, List<String> nameList) {
			this.drawable = drawable;
			this.nameList = nameList;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Drawable drawable1 = drawable.get(position);
			SpannableString spannableString = new SpannableString(nameList.get(position));
			ImageSpan imageSpan = new ImageSpan(drawable1);
			spannableString.setSpan(imageSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int index = mReply.getSelectionStart();
			Editable edit = mReply.getText();
			// index equal to length falls through to insert, which gives the same result as
			// append.
			if (index < 0 || index > edit.length()) {
				edit.append(spannableString);
			} else {
				edit.insert(index, spannableString);
			}
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
		}
	}

	/**
	 * Ten coloured dots indexed by option position in showOptions, so that method can only draw up
	 * to ten options.
	 */
	private int[] mBitmaps = { R.drawable.point_a_yellow, R.drawable.point_b_orange, R.drawable.point_c_purple, R.drawable.point_d_blue, R.drawable.point_e_green, R.drawable.point_f_kermesinus, R.drawable.point_g_cyan, R.drawable.point_h_pink, R.drawable.point_i_buff,
			R.drawable.point_j_wathet };

	/**
	 * Builds a new reply dialog each time a comment is chosen. The title counts adapter rows,
	 * which include the placeholder row when there are no comments. The emoticon pages are rebuilt
	 * with new views each time, which is why addView_ViewPager_comment clears its list first.
	 */
	public void CusDialog() {
		mDialog_reply = new Dialog(SquareDigitalNewActivity.this, R.style.Transparent);
		mDialog_reply.setContentView(R.layout.comment_reply);
		mContent_reply = (EditText) mDialog_reply.findViewById(R.id.comment_reply_dialog_edit);
		mContent_reply.setOnClickListener(new SquareDigitalNewActivity.MyOnClickListeners());
		TextView reply_btn = (TextView) mDialog_reply.findViewById(R.id.comment_publish_btn);
		reply_btn.setOnClickListener(SquareDigitalNewActivity.this);
		reply_btn.setText("评论(" + adapter.getCount() + ")");
		mContent_reply.setHint("回复：" + name);
		Editable etext = mContent_reply.getText();
		// Puts the caret at the end of the text so emoticons and typing append by default.
		Selection.setSelection(etext, etext.length());
		reply_face = (ImageView) mDialog_reply.findViewById(R.id.comment_reply_dialog_face);
		reply_face.setOnClickListener(new MyOnClickListeners());
		reply_HorizontalScrollView = (ViewPager) mDialog_reply.findViewById(R.id.comment_reply_dialog_face_stone);
		addView_ViewPager_comment();
		reply_HorizontalScrollView.setAdapter(new ViewPager_adapter_comment());
		mDialog_reply.show();
	}

	/**
	 * Handles both the main screen's buttons and the reply dialog's publish button, which
	 * CusDialog registers with this activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_digital_content_new_imageview_return:
			finish();
			break;
		case R.id.activity_digital_content_new_textview_commentcontent:
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
			break;
		case R.id.activity_digital_content_new_textview_entercomment:
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
			// Blank or whitespace-only input is rejected with a toast and nothing is sent.
			if ("".equals(mReply.getText().toString().trim()) || mReply.getText() == null) {
				Toast.makeText(getApplicationContext(), "請輸入內容", Toast.LENGTH_SHORT).show();
			} else {
				// The message is URL-encoded as UTF-8 and sent as a query parameter of the POST,
				// not in a request body.
				String str = null;
				try {
					str = URLEncoder.encode(mReply.getText().toString(), "utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// A top-level comment leaves parentId empty. The reply branch below fills it.
				String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "/comment?userId=" + mUserId + "&" + "message=" + str + "&" + "parentId=";
				mProgressDialog.show();
				mStringRequest = new StringRequest(Method.POST, url, mUserName,
						new Listener<String>() {
							public void onResponse(String response) {
								mHandler.sendEmptyMessage(1);
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
						mHandler.sendEmptyMessage(2);
					}
				});
				// 5000 ms timeout, one retry, backoff multiplier 1.0.
				mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
				mStringRequest.setTag(url);
				mRequestQueue.add(mStringRequest);
				// The box is cleared as soon as the request is queued. If the POST fails, the
				// typed text is already gone.
				mReply.setText("");
			}
			break;
		case R.id.comment_btn_back:
			finish();
			break;
		case R.id.comment_publish_btn:
			if ("".equals(mContent_reply.getText().toString().trim()) || mContent_reply.getText().toString() == null) {
				Toast.makeText(getApplicationContext(), "請輸入內容", Toast.LENGTH_SHORT).show();
			} else {
				imm.hideSoftInputFromWindow(mContent_reply.getWindowToken(), 0);
				String str = null;
				try {
					str = URLEncoder.encode(mContent_reply.getText().toString(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// parentId is the comment last chosen by a row tap or by the adapter's
				// call.state_Dialog.
				String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId + "/comment?userId=" + mUserId + "&" + "message=" + str + "&" + "parentId=" + parentId;
				mProgressDialog.show();
				mStringRequest = new StringRequest(Method.POST, url, mUserName,
						new Listener<String>() {
							public void onResponse(String response) {
								mHandler.sendEmptyMessage(1);
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {				
						mHandler.sendEmptyMessage(2);
					}
				});
				mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
				mStringRequest.setTag(url);
				mRequestQueue.add(mStringRequest);
				mReply.setText("");
				// Both boxes are cleared and the dialog closed as soon as the request is queued.
				mDialog_reply.dismiss();
			}
			break;
		}
	}

	/**
	 * Runs on the main thread. 1 reloads only the comments, and that reload dismisses the progress
	 * dialog. 2 dismisses it with a failure toast. 3 to 5 report share results. The handler is
	 * also given to the header view, which may send these codes.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
				getDataFromServer(false);
				break;
			case 2:
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();								
				break;
			case 3:
				RequstResult requst = (RequstResult) msg.obj;
				// A share counts as successful only when the parsed result is present and its
				// status is 2000.
				if (requst != null && requst.getStatus() == 2000) {
					Toast.makeText(SquareDigitalNewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				Toast.makeText(SquareDigitalNewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(SquareDigitalNewActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Sets up the refresh listener, adapter and header, then starts the first load when a
	 * connection exists.
	 */
	private void initListView() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The current mode is stored in CurrentMode but only read here.
				CurrentMode = refreshView.getCurrentMode();
				refresh();
			}
		});
		adapter = new Comment_ListViewAdapter(this, mResult, mScreenWidth, call, mUserId);
		// The header is added before setAdapter, because ListView on older Android versions does
		// not accept header views after an adapter is set. isSelectable false makes it untappable.
		mCusListView.addHeaderView(mHeadView, null, false);
		mListView.setAdapter(adapter);
		// Pulling stays disabled until the first load finishes or fails, then it switches to
		// PULL_FROM_START.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		if (NetworkHelper.isNetworkConnected(SquareDigitalNewActivity.this)) {
			// Puts the list into its refreshing state, which calls the listener above and starts
			// the first full load.
			mListView.setRefreshing(false);
		} else {
			// Without a connection, pull-to-refresh is enabled and the loading view hidden right
			// away, so the user can retry by pulling.
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			NetworkHelper.alertSetNetwork(this);
		}
	}

	/**
	 * A pull with a connection runs the full chain. Without one, the refreshing state is ended so
	 * the list does not stay stuck in its spinner.
	 */
	private void refresh() {
		if (NetworkHelper.isNetworkConnected(SquareDigitalNewActivity.this)) {
			getDataFromServer(true);
		} else {
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			mListView.onRefreshComplete();
			Toast.makeText(SquareDigitalNewActivity.this, "网络异常", 500).show();
		}
	}

	// Loads the comments; on a full load this chains the vote, statistics and user list requests
	private void getDataFromServer(final boolean isFirst) {
		// Logs every URL on each call, including those only the full chain uses.
		for (int i = 0; i < mUrlString.length; i++) {
			Log.e("打印企业数字票得地址", mUrlString[i]);
		}
		mStringForComment = new StringRequest(Method.GET, mUrlString[0], mUserName, new Listener<String>() {
			@Override
			public void onResponse(final String response) {
				mStringResult[0] = response;
				isSucess[0] = true;
				// true starts the chain with firstData, and parsing waits until all six responses
				// are in. false parses the comments right away and leaves the header as it is.
				if (isFirst) {
					firstData();
				} else {
					// JsonHelper.getComments may return null. The label then shows an empty count
					// and an empty list is used, so the adapter never gets null.
					mResult = JsonHelper.getComments(response);
					if (mResult != null) {
						mReply_btn.setText("评论(" + mResult.size() + ")");
					}else{
						mReply_btn.setText("评论( )");
						mResult = new ArrayList<Comment>();
					}
					
					// false tells the adapter that real comments are shown, not the empty
					// placeholder.
					adapter.updateDataForRefresh(mResult, false);
					mCusListView.setSelection(mCusListView.getBottom());
					mProgressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A failure during a full load ends the refresh and, the first time, enables
				// pulling. A failure during a comment-only reload just dismisses the progress
				// dialog.
				if (isFirst) {
					if (mIsFirst) {
						mListView.setMode(Mode.PULL_FROM_START);
						mLoading_containers.setVisibility(View.GONE);
						mIsFirst = false;
					}
					mListView.onRefreshComplete();
					Toast.makeText(SquareDigitalNewActivity.this, "网络异常", 500).show();
				} else {
					Toast.makeText(SquareDigitalNewActivity.this, "网络异常", 500).show();
					mProgressDialog.dismiss();
				}

			}
		});
		// 8000 ms timeout, one retry, backoff 1.0, the same as every request in the chain.
		mStringForComment.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForComment.setTag(mStringTag[0]);
		mRequestQueue.add(mStringForComment);
		mRequestQueue.start();
	}

	/**
	 * Second step of the full load. Its success starts secondData. On failure the chain stops, the
	 * refresh ends, and later steps are never queued.
	 */
	public void firstData() {
		mStringForDigital = new StringRequest(Method.GET, mUrlString[1], mUserName, new Listener<String>() {
			@Override
			public void onResponse(final String response) {
				mStringResult[1] = response;
				isSucess[1] = true;
				secondData();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(SquareDigitalNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigital.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForDigital.setTag(mStringTag[1]);
		mRequestQueue.add(mStringForDigital);
	}

	/**
	 * Third step: fetches the overall numeric detail (mUrlString[2]) and on success starts
	 * thirdData.
	 */
	public void secondData() {
		Log.e("打印Url3得url",mUrlString[2]);
		mStringForDigitalAllData = new StringRequest(Method.GET, mUrlString[2], mUserName, new Listener<String>() {
			@Override
			public void onResponse(final String response) {
				mStringResult[2] = response;
				isSucess[2] = true;
				thirdData();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(SquareDigitalNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigitalAllData.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForDigitalAllData.setTag(mStringTag[2]);
		mRequestQueue.add(mStringForDigitalAllData);
	}

	/**
	 * Fourth step: fetches the sex breakdown (mUrlString[3]) and on success starts fourthData.
	 */
	public void thirdData() {
		Log.e("打印Url3得url",mUrlString[3]);
		mStringForDigitalSexData = new StringRequest(Method.GET, mUrlString[3], mUserName, new Listener<String>() {
			@Override
			public void onResponse(final String response) {
				mStringResult[3] = response;
				isSucess[3] = true;
				fourthData();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(SquareDigitalNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigitalSexData.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForDigitalSexData.setTag(mStringTag[3]);
		mRequestQueue.add(mStringForDigitalSexData);
	}

	/**
	 * Fifth step: fetches the age breakdown (mUrlString[4]) and on success starts fifthData.
	 */
	public void fourthData() {
		mStringForDigitalAgeData = new StringRequest(Method.GET, mUrlString[4], mUserName, new Listener<String>() {
			@Override
			public void onResponse(final String response) {
				mStringResult[4] = response;
				isSucess[4] = true;
				fifthData();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(SquareDigitalNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForDigitalAgeData.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForDigitalAgeData.setTag(mStringTag[4]);
		mRequestQueue.add(mStringForDigitalAgeData);
	}

	/**
	 * Last step: fetches the participant list. Only after it succeeds does arayData parse all six
	 * stored responses together.
	 */
	public void fifthData() {
		mStringForUserList = new StringRequest(Method.GET, mUrlString[5], mUserName, new Listener<String>() {
			@Override
			public void onResponse(final String response) {
				mStringResult[5] = response;
				isSucess[5] = true;
				arayData(mStringResult);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (mIsFirst) {
					mListView.setMode(Mode.PULL_FROM_START);
					mLoading_containers.setVisibility(View.GONE);
					mIsFirst = false;
				}
				mListView.onRefreshComplete();
				Toast.makeText(SquareDigitalNewActivity.this, "网络异常", 500).show();
			}
		});
		mStringForUserList.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringForUserList.setTag(mStringTag[5]);
		mRequestQueue.add(mStringForUserList);
	}

	/**
	 * Cancels every request whose tag index is greater than i. For i = 2 it cancels tags 3, 4 and
	 * 5.
	 */
	protected void cancleOthers(int i) {
		for (int j = 0; j < mStringTag.length; j++) {
			if (j > i) {
				mRequestQueue.cancelAll(mStringTag[j]);
			}
		}
	}

	/**
	 * Counts true flags from the start and stops at the first false one. It returns true only when
	 * all six are set. With T, T, F, T, T, T the count stops at 2, so it returns false.
	 */
	private boolean isAllSuccess() {
		int count = 0;
		boolean allSuccess = false;
		for (int i = 0; i < isSucess.length; i++) {
			if (!isSucess[i]) {
				break;
			}
			count++;
		}
		if (count == isSucess.length) {
			allSuccess = true;
		}
		return allSuccess;
	}

	/**
	 * Parses all six responses in chain order and fills the header, the favorite icon, the popup
	 * range text and the comment list, then ends the refresh.
	 */
	private void arayData(String[] result) {
		if (null != result && result.length > 0) {
			if (null != result[0]) {
				// result[0] is null only if the comments request never stored a response. In that
				// case mResult and the label keep their current state.
				mResult = JsonHelper.getComments(result[0]);
				if (mResult == null) {
					mResult = new ArrayList<Comment>();
				}
				mReply_btn.setText("评论(" + mResult.size() + ")");
			}
			if (activity_digital_content_new_activity_discuss.getVisibility() != View.VISIBLE) {
				activity_digital_content_new_activity_discuss.setVisibility(View.VISIBLE);
			}
			if (activity_digital_content_new_imageview_share.getVisibility() != View.VISIBLE) {
				activity_digital_content_new_imageview_share.setVisibility(View.VISIBLE);
			}
			
			mLoading_containers.setVisibility(View.GONE);
			// The vote response is parsed twice: once for the title and favorite flag, once for
			// the option list.
			mBallotTitle = JsonHelper.getBallotTitleForDigital(result[1], false);
			activity_digital_content_new_imageview_save.setVisibility(View.VISIBLE);
			// The star image reflects the server's favorite flag, and isFavorite follows it so the
			// save button knows whether to post.
			if (mBallotTitle.ismMyFavorite()) {
				mBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.collected);
				activity_digital_content_new_imageview_save.setImageBitmap(mBitmap);
				isFavorite = true;
			} else {
				mBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.ic_star);
				activity_digital_content_new_imageview_save.setImageBitmap(mBitmap);
				isFavorite = false;
			}
			mBallotContents = JsonHelper.getBallotDigital(result[1]);

			mLineCharts = JsonHelper.getLineChart(result[2]);
			// LineChart, SexCount and AgeCount must be Comparable for these sorts. Their sort
			// order is what the header receives.
			Collections.sort(mLineCharts);
			// The range hint uses the first option's minimum and maximum. Without options it shows
			// dashes instead of numbers.
			if (0 != mBallotContents.size() && null != mBallotContents.get(0)) {
				activity_digital_content_new_popupView_textView.setText("请在"+ mBallotContents.get(0).getMinValue()+
						"到"+ mBallotContents.get(0).getMaxValue()+"之间做出选择");
			} else {
				activity_digital_content_new_popupView_textView.setText("请在-到-之间做出选择"
						);
			}
			mLineChartAvg = JsonHelper.getLineChartAvg(result[2]);
			mSexCounts = JsonHelper.getSexListForDigital(result[3]);

			Collections.sort(mSexCounts);
			mAgeCounts = JsonHelper.getAgeListForDigital(result[4]);

			Collections.sort(mAgeCounts);
			mBallotUsers = JsonHelper.getBallotUsers(result[5]);
            // With no comments, a single empty Comment is added and the adapter is told (true) to
            // show it as a placeholder. That placeholder is why adapter.getCount can be 1 with no
            // real comments.
            if (mResult.size() == 0) {
				mResult.add(new Comment());
				adapter.updateDataForRefresh(mResult, true);
				
			} else {
				adapter.updateDataForRefresh(mResult, false);
			}
			if (activity_digital_content_new_imageview_board.getVisibility() != View.VISIBLE) {
				activity_digital_content_new_imageview_board.setVisibility(View.VISIBLE);
			}
			mHeadView.setLinearLayoutVisiable(true);
			// The header receives every parsed list, plus mHandler so its own actions can post
			// results back to this screen.
			mHeadView.setBallotTitle(mBallotTitle, mBallotContents, mLineCharts,
					mSexCounts, mAgeCounts, mBallotUsers, isRefresh, mVoteId,
					mHandler, mUserId,mLineChartAvg,mStyle);
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			mListView.onRefreshComplete();
		}
	}
		
	
	/**
	 * Adds zero-count chart points for the first option's range. When max - min is at least 3, it
	 * uses the thirds of the range. For min 0 and max 10, total is 10, avg is 3, and the values
	 * are 3, 6 and 9. For a range of 1 or 2 it uses the integers strictly between min and max: for
	 * 0 to 2 that is only 1, and for 0 to 1 nothing.
	 */
	private void receiveLastData() {
		LineChart lineChart = null;
		int min = mBallotContents.get(0).getMinValue();
		int max = mBallotContents.get(0).getMaxValue();
		int total = max - min;
		if (3 <= total) {
			int avg = total / 3;
			mCusValue[0] = avg*1+min;
			mCusValue[1] = avg*2+min;
			mCusValue[2] = avg*3+min;
			for (int i = 0; i < mCusValue.length; i++) {			
				if(!judge(mCusValue[i])){
					lineChart = new LineChart();
					lineChart.setmOptionvalue(""+mCusValue[i]);
					lineChart.setNull(false);
					lineChart.setmOptionnum("0");
				}
				mLineCharts.add(lineChart);
				
			}
		} else if (0 < total && 3 > total) {
			for (int i = min+1; i < max; i++) {
			mCusLow3.add(i);
			}
			for(int i = 0;i<mCusLow3.size();i++){
				if(!judge(mCusLow3.get(i))){
				lineChart = new LineChart();
				lineChart.setNull(false);
				lineChart.setmOptionvalue(""+mCusLow3.get(i));
				lineChart.setmOptionnum("0");
				}
			 mLineCharts.add(lineChart);
			}
		}
	}
	
	/**
	 * Scans mLineCharts for a point whose option value equals i. The first match is marked
	 * non-null, and the method returns whether one was found.
	 */
	private boolean judge(int i){
		boolean isTrue = false;
		for(int j=0;j<mLineCharts.size();j++){
			if(mLineCharts.get(j).getmOptionvalue().equals(i)){
				mLineCharts.get(j).setNull(false);
				isTrue = true;
				break;
			}
		}
		return isTrue;
	}

	/**
	 * Creates four pages from the same grid layout. It appends without clearing, so it is called
	 * once from init. view4 is inflated first but added last, so the list order is view1 to view4.
	 */
	public void addView_ViewPager() {
		View view4 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view1 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view3 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
	}

	/**
	 * Filled in onCreate before init runs, because the pager adapters slice these lists when they
	 * create a page.
	 */
	private List<Drawable> list_biaoqing_image = null;
	private List<String> list_biaoqing_name = null;
	private List<View> views = new ArrayList<View>();

	/**
	 * Fills each main-pager page with a slice of the emoticons: pages 0 to 2 hold 28 each and page
	 * 3 holds the one at index 84. Taps go to the main comment box.
	 */
	class ViewPager_adapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			// mGridView_face is shared and overwritten by whichever page was created last, in
			// either pager.
			mGridView_face = (GridView) view.findViewById(R.id.activity_square_content_GridView_);
			if (position == 0) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareDigitalNewActivity.this, list_biaoqing_image.subList(0, 28)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();
				// The image and name slices use the same bounds, so a grid position maps to the
				// same emoticon in both lists.
				listeners.setDrawable(list_biaoqing_image.subList(0, 28), list_biaoqing_name.subList(0, 28));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 1) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareDigitalNewActivity.this, list_biaoqing_image.subList(28, 56)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(28, 56), list_biaoqing_name.subList(28, 56));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 2) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareDigitalNewActivity.this, list_biaoqing_image.subList(56, 84)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(56, 84), list_biaoqing_name.subList(56, 84));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 3) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareDigitalNewActivity.this, list_biaoqing_image.subList(84, 85)));
				MyOnItemClickListeners listeners = new MyOnItemClickListeners();
				listeners.setDrawable(list_biaoqing_image.subList(84, 85), list_biaoqing_name.subList(84, 85));
				mGridView_face.setOnItemClickListener(listeners);
			}
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page is removed by position from the stored list, so the same view object can be
			// added again when the pager comes back to it.
			container.removeView(views.get(position));
		}
	}

	/**
	 * Cleared first because CusDialog calls this each time a reply dialog opens. Otherwise pages
	 * would keep piling up.
	 */
	public void addView_ViewPager_comment() {
		views_comment.clear();
		View view4 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view1 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		View view3 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
		views_comment.add(view1);
		views_comment.add(view2);
		views_comment.add(view3);
		views_comment.add(view4);
	}

	private List<View> views_comment = new ArrayList<View>();

	/**
	 * Same slicing as ViewPager_adapter, but taps go through MyOnItemClickListeners1 into the
	 * reply dialog's box.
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
			mGridView_face = (GridView) view.findViewById(R.id.activity_square_content_GridView_);
			if (position == 0) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareDigitalNewActivity.this, list_biaoqing_image.subList(0, 28)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(0, 28), list_biaoqing_name.subList(0, 28));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 1) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareDigitalNewActivity.this, list_biaoqing_image.subList(28, 56)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(28, 56), list_biaoqing_name.subList(28, 56));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 2) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareDigitalNewActivity.this, list_biaoqing_image.subList(56, 84)));
				MyOnItemClickListeners1 listeners = new MyOnItemClickListeners1();
				listeners.setDrawable(list_biaoqing_image.subList(56, 84), list_biaoqing_name.subList(56, 84));
				mGridView_face.setOnItemClickListener(listeners);
			} else if (position == 3) {
				mGridView_face.setAdapter(new MyBiaoQingAdapter(SquareDigitalNewActivity.this, list_biaoqing_image.subList(84, 85)));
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
	 * Rebuilds the popup with one row per option: a coloured dot from mBitmaps[i] and a label
	 * starting with SideBar.b[i]. The option count must not exceed the length of either array.
	 */
	public void showOptions(List<BallotContent> ballotContents) {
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
			optionView.setText(String.valueOf(SideBar.b[i]) + ".  " + ballotContents.get(i).getmContent());
			optionView.setPadding(DensityUtil.dip2px(this, 5.0f), 0, DensityUtil.dip2px(this, 10.0f), 0);
			linearLayout.addView(colorView);
			linearLayout.addView(optionView);
			mPupupLayoutView.addView(linearLayout);
		}
	}

	private Dialog mDialog_reply;
	private ViewPager reply_HorizontalScrollView;
	/**
	 * Only set by mShareHandler message 1 and not read in this class.
	 */
	private boolean isComment = false;
	private ImageView reply_face;
	/**
	 * Passed to the comment adapter. When the adapter calls state_Dialog, the reply dialog opens
	 * for that comment. The hint uses the nickname here, whereas a row tap uses the user name.
	 */
	private SquareContentNewActivity.Call_Dialog call = new SquareContentNewActivity.Call_Dialog() {
		@Override
		public void state_Dialog(Comment comment) {
			Log.d("comments_size", "" + comment);
			name = comment.getUser().getNickName();
			parentId = comment.getCommentId();
			CusDialog();
		}

	};

	/**
	 * Sharing needs a real user id. With -1 it only shows a toast. voteId must parse as an int for
	 * getIdAndHandler.
	 */
	private void showShare(final String voteId, String content) {
		if (-1 != mUserId) {
			OnekeyShare oks = new OnekeyShare();
			oks.getIdAndHandler(mUserId, Integer.parseInt(voteId), mHandler);
			oks.disableSSOWhenAuthorize();
			oks.setTitle("Hi帮分享");
			oks.setTitleUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/detail?" + "userId=" + mUserId + "&id=" + voteId);
			oks.setText(content);
			oks.setImagePath(""); 
			oks.setImageUrl(Urlhelp.HOST_NAME_APP_NAME + "mobile/images/logo514.png");
			oks.setUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/detail?" + "userId=" + mUserId + "&id=" + voteId);
			oks.setComment("我是测试评论文本");
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/detail?" + "userId=" + mUserId + "&id=" + voteId);
			oks.setSilent(false);
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			// Share results go to mShareHandler: 4 for an error, 5 for a cancel, and 3 with the
			// parsed result after the follow-up POST.
			oks.setCallback(new PlatformActionListener() {
				public void onError(Platform platform, int action, Throwable throwable) {
					HNZLog.i("分享", "分享失败");
					Message msg = mShareHandler.obtainMessage();
					msg.what = 4;
					mShareHandler.sendMessage(msg);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					HNZLog.i("分享", "分享取消");
					Message msg = mShareHandler.obtainMessage();
					msg.what = 5;
					mShareHandler.sendMessage(msg);
				}

				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
					// After a completed share, the share is recorded on the server by a POST.
					// Without a connection a toast is shown instead.
					if (NetworkHelper.isNetworkConnected(SquareDigitalNewActivity.this)) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("userId", mUserId + ""));
						params.add(new BasicNameValuePair("topicId", voteId));
						params.add(new BasicNameValuePair("shareContent", "1"));
						// Share time is sent as epoch milliseconds from the device clock.
						params.add(new BasicNameValuePair("shareDate", System.currentTimeMillis() + ""));
						params.add(new BasicNameValuePair("description", ""));
						String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + voteId + "/share";
						String paramStr = "";
						if (null == params) {
							params = new ArrayList<NameValuePair>();
						}
						// Each pair is appended as "&name=value", and the first "&" is then turned
						// into "?". For example "&userId=5&topicId=9" becomes
						// "?userId=5&topicId=9".
						for (NameValuePair obj : params) {
							// The one-argument URLEncoder.encode uses the platform default
							// charset, unlike the comment POSTs, which name UTF-8.
							paramStr += "&" + obj.getName() + "=" + URLEncoder.encode(obj.getValue());
						}
						if (!paramStr.equals("")) {
							paramStr = paramStr.replaceFirst("&", "?");
							url += paramStr;
						}
						mStringRequest = new StringRequest(Method.POST, url, mUserName, new Listener<String>() {
							@Override
							public void onResponse(String response) {
								RequstResult requst = JsonHelper.jsonUpload(response);
								Message msg = mShareHandler.obtainMessage();
								msg.what = 3;
								msg.obj = requst;
								mShareHandler.sendMessage(msg);
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Message msg = mShareHandler.obtainMessage();
								msg.what = 4;
								mShareHandler.sendMessage(msg);
							}
						});
						mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
						mRequestQueue.add(mStringRequest);
					} else {
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(SquareDigitalNewActivity.this, R.string.search_networkexception, 0).show();
					}
				}
			});
			oks.show(this);
		} else {
			Toast.makeText(this, "分享参数异常", 100).show();
		}

	}

	/**
	 * Gets the share callbacks. Message 1 also exists here: it sets isComment and starts a full
	 * reload through refresh.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mShareHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
				isComment = true;
				refresh();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				RequstResult requst = (RequstResult) msg.obj;
				if (requst != null && requst.getStatus() == 2000) {
					Toast.makeText(SquareDigitalNewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				Toast.makeText(SquareDigitalNewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(SquareDigitalNewActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Cancels every queued request (the filter accepts all of them) so no Volley callback reaches
	 * this destroyed screen's views, then stops the queue. The popup reference on the application
	 * object is released as well.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApplication.getInstance().clearClickPopup();
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		mRequestQueue.stop();
	}
   /**
    * Holds the star image last decoded for the save button.
    */
   private Bitmap mBitmap;
	/**
	 * Posts a favorite request for the vote, with userId added as a query parameter built like the
	 * share parameters. Code 2000 or status 6001 switches the icon to collected. Any other result
	 * only closes the progress dialog, and a network error shows a toast.
	 */
	private void CollectAsyncTask(String voteId) {
		mProgressDialog.show();
		String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + voteId + "/favorite";
		List<NameValuePair> paramsValue = new ArrayList<NameValuePair>();
		paramsValue.add(new BasicNameValuePair("userId", mUserId + ""));
		String paramStr = "";
		if (null == paramsValue) {
			paramsValue = new ArrayList<NameValuePair>();
		}
		for (NameValuePair obj : paramsValue) {
			paramStr += "&" + obj.getName() + "=" + URLEncoder.encode(obj.getValue());
		}
		if (!paramStr.equals("")) {
			paramStr = paramStr.replaceFirst("&", "?");
			url += paramStr;
		}
		StringRequest stringRequest = new StringRequest(Method.POST, url, mUserName, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mProgressDialog.dismiss();
				RequstResult mapResult = JsonHelper.jsonUpload(response);
				HNZLog.i("re", mapResult.toString());
				// The success check reads getCode while the second branch reads getStatus. Both
				// come from the same parsed result.
				if (mapResult.getCode() == 2000) {
					Toast.makeText(SquareDigitalNewActivity.this, "收藏成功", 2000).show();
					mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.collected);
					activity_digital_content_new_imageview_save.setImageBitmap(mBitmap);
				} else if (mapResult.getStatus() == 6001) {
					Toast.makeText(SquareDigitalNewActivity.this, "已收藏", 2000).show();
					mBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.collected);
					activity_digital_content_new_imageview_save.setImageBitmap(mBitmap);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				Toast.makeText(SquareDigitalNewActivity.this, "收藏失败", 2000).show();
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mRequestQueue.add(stringRequest);
	}

	/**
	 * The dialog can't be cancelled by Back or by an outside touch, so every path that shows it
	 * must also dismiss it.
	 */
	public void showDialog() {
		mProgressDialog = new LoadingDialog(this, "正在加载...", R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The flag is ignored. Any bridge call puts the list into its refreshing state, which runs a
	 * full reload through refresh.
	 */
	@Override
	public void onCallZrcListViewRefresh(int flag) {
		mListView.setRefreshing(false);
	}

	private long lastClickTime;

	/**
	 * Returns false when the last accepted tap was less than 2000 ms ago; otherwise it records
	 * this tap and returns true. After an accepted tap at 10000 ms, a tap at 11500 returns false
	 * and a tap at 12500 returns true. Rejected taps don't move lastClickTime, and the first tap
	 * is always accepted because lastClickTime starts at 0.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2000) {
			return false;
		}
		lastClickTime = time;
		return true;
	}
}
