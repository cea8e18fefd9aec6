/*
 * Shows one activity's detail page: a pull-to-refresh comment list whose header view carries the
 * activity data, plus comment, reply, favourite, share, re-launch and picture-upload actions.
 * Loading is a chain of three Volley GETs run one after another (comments, then activity detail,
 * then the per-user list at mUrlString[2]). Their bodies are parked in mStringResult and parsed
 * together by arayData. Comment posts, replies, favourites and share records are POSTs on the same
 * queue, and their outcomes come back to the main thread through mHandler and mShareHandler. Two
 * emoji ViewPagers insert ImageSpans into their EditTexts, and an AMap location plus POI search
 * resolves the activity address for the header's map button.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.talsato.tp.SquareContentNewActivity.Call_Dialog;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyBiaoQingAdapter;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.commonality.SDCardHelper;
import cn.talsato.tp.commonality.SaveLaunchData;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.ActivityCallBridge.OnRefreshCallBack;
import cn.talsato.tp.cusinterface.ActivityCallBridge.OnRefreshCallBackForA;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment_launch.DetailTask;
import cn.talsato.tp.fragment_launch.LaunchPtrtyActivity;
import cn.talsato.tp.fragment_square.Comment_ListViewAdapter;
import cn.talsato.tp.model.BallotActivity;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.Comment;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.SaveMediaFile;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Tp_Tools;
import cn.talsato.tp.widget.DetailActivityHeadView;
import cn.talsato.tp.widget.LoadingDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click listener, bridge refresh target, location listener, timeout Runnable and
 * POI listener, so all those callbacks share the fields below.
 */
@SuppressLint("NewApi")
public class DetailActivity extends Activity implements OnClickListener,OnRefreshCallBack,OnRefreshCallBackForA, AMapLocationListener,Runnable,OnPoiSearchListener {

	/**
	 * Holds the most recent POST (comment, reply or share record) and is overwritten each time one
	 * is built.
	 */
	private StringRequest mStringRequest;
	private RequestQueue mRequestQueue;

	private SharedPreference mSpf;
	/**
	 * After initView this holds "Basic " followed by Coder.encode of the stored account string,
	 * and it is passed as the extra argument of every StringRequest built here.
	 */
	private String mUserName;
	/**
	 * Three GET URLs: index 0 comments, 1 activity detail, 2 the per-user list, matching the slots
	 * of mStringResult and isSucess.
	 */
	private String[] mUrlString;
	/**
	 * Read from the Intent extra "userId" with -1 as default; showShare refuses to open the share
	 * UI while it is -1.
	 */
	private int mUserId;
	// 当前活动Id
	private int mVoteId;
	/** 用来区分是投票子活动还是普通子活动 */
	private int mStyle;
	// 活动详情对象
	private BallotActivity mBallotActivity;
	private BallotTitle mBallotTitle;
	private List<BallotContent> mBallotContents;
	/**
	 * Raw response bodies kept by index until the success of secondData hands the whole array to
	 * arayData.
	 */
	private String[] mStringResult;

	private Bitmap mBitmap;

	/**
	 * Volley tags for the three GETs; five slots are allocated but only the first three are
	 * filled.
	 */
	private String[] mStringTag;
	private StringRequest mStringForComment;;
	private StringRequest mStringForDetail;
	private StringRequest mStringForDd;
	/**
	 * Per-request success flags, set true in each onResponse and not reset anywhere in this class.
	 */
	private boolean[] isSucess;

	
	/**
	 * Time in ms of the last click accepted by isFastDoubleClick; starts at 0, so the first tap
	 * always passes.
	 */
	private long lastClickTime;
	/**
	 * Mirrors the favourite flag of the last parsed detail; the save button only sends a favourite
	 * request while this is false.
	 */
	private boolean isFavorite;
	private EnterDouDou mEnterDouDou;
	private LinearLayout detail_actvity_activity_discuss;
	private ImageView detail_actvity_imageview_share;
	private AMapLocation aMapLocation;

	/**
	 * Comment list shown by the adapter. It is replaced on every load, and when a full load finds
	 * no comments it holds one blank Comment as a placeholder row.
	 */
	protected List<Comment> mResult = new ArrayList<Comment>();
	private Dialog dialog;
	private EditText mContent_reply;
	private Dialog mDialog_reply;
	private PullToRefreshBase.Mode CurrentMode;

	private ImageView imageview_square_connent_biaoqing;
	private ImageView reply_face;
	private ViewPager horizontalScrollView_square_connent_biaoqing;
	private ViewPager reply_HorizontalScrollView;

	private GridView mGridView_face;
	protected List<Comment> comments = new ArrayList<Comment>();


	// 下拉列表内部的ListView
	private ListView mCusListView;
	// 表情资源
	private List<Drawable> list_biaoqing_image;
	private List<String> list_biaoqing_name;
	private InputMethodManager imm;
	private boolean isComment=false;
	/** 存放活动图片的集合 */
	private List<ShowPic> mTitleBitmaps=new ArrayList<ShowPic>();
	/** 存放活动图片File对象 的集合*/
	private List<File> mTitleFiles=new ArrayList<File>();
	private ShowPic mShowPic;//属性类
	private UserInfoHelper userInfoHelper;
	private Map<String, Object> userInfo;
	/**
	 * Header row of the list, built in initView with userInfo, mUserId and mHandler; arayData
	 * feeds it the parsed activity.
	 */
	private DetailActivityHeadView mHeadView;
	/** 自动下拉的ListView */
	private PullToRefreshListView mListView;
	// 动态添加布局  
	private List<View> views = new ArrayList<View>(); 
	private List<View> views_comment = new ArrayList<View>(); 

	// 吐槽EditText 
	private EditText mReply;
	// 吐槽按钮
	private TextView mReply_btn;
	// 加载进度条
	private LoadingDialog mProgressDialog;
	private ActivityCallBridge mActivityCallBridge;
	private LinearLayout mLoading_containers;
	private int mScreenWidth;
	private String name;
	private int parentId;
	private int isRefresh;//记录数据加载的次数，传给头部视图
	
	private Comment_ListViewAdapter adapter;
	private int mWidth;
	private ImageView detail_actvity_imageview_save;
	private ImageView detail_actvity_imageview_board;
	private ImageView activity_square_content_new_imageview_return;
	/**
	 * Reset to 0 for each POI search, so only the first result page is ever requested.
	 */
	private int currentPage = 0;
	/**
	 * True until the first load finishes or fails; the first such outcome switches the list to
	 * PULL_FROM_START and hides the loading container, exactly once.
	 */
	private boolean mIsFirst=true;
	private List<String> mOptionsCode;

	// 定位管理
	private LocationManagerProxy aMapLocManager = null;
	private String mLocationCity;
	/**
	 * Main-thread handler used only to post the 12-second location timeout, which is this
	 * activity's run().
	 */
	private Handler handler = new Handler();
	/** 处理评论提交的结果，同时交给分享实例使用 */
	private Handler mHandler=new Handler(){
		// what 1 follows a successful comment or reply POST: only the comment list is refetched
		// via getDataFromServer(false), whose own callbacks dismiss mProgressDialog. what 2
		// dismisses the dialog here because no refetch follows. what 3 toasts only when the
		// RequstResult status is 2000; 4 and 5 are plain toasts. This handler is also handed to
		// the head view and the share helper.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
				//刷新
				getDataFromServer(false);
				
				break;
			case 2:
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				RequstResult requst=(RequstResult) msg.obj;
				if(requst!=null&&requst.getStatus()==2000){
					Toast.makeText(DetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				Toast.makeText(DetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(DetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	/** 处理分享回调的结果 */
	private Handler mShareHandler=new Handler(){
		// what 1 starts a full three-request refresh rather than the comment-only refetch used by
		// mHandler. The share callbacks in showShare send 3, 4 and 5 here.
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
				RequstResult requst=(RequstResult) msg.obj;
				if(requst!=null&&requst.getStatus()==2000){
					Toast.makeText(DetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				Toast.makeText(DetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(DetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	//  评论对话框点击事件处理
	private Call_Dialog call=new Call_Dialog() {
		@Override
		public void state_Dialog(Comment comments) {
			Log.d("comments_size", comments+"");
			name = comments.getUser().getNickName();
			parentId = comments.getCommentId();
			CusDialog();
		}
	};
	/**
	 * Position and title of the first POI matched to the activity address, set in onPoiSearched.
	 */
	private NaviLatLng mNaviLatLng;
	private String mSearchCity;
	/**
	 * Search keyword: the trimmed activity address, also shown in the search progress dialog.
	 */
	private String keyWord = "";
	private ProgressDialog progDialog = null;// 搜索时进度条
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch poiSearch;
	/**
	 * Kept so onPoiSearched can drop results that belong to an older query.
	 */
	private Query query;// Poi查询条件类
	/**
	 * Order matters here. initView reads the Intent and builds the head view, and getUrl then
	 * embeds the ids. The emoji lists must exist before the pager adapters read them. init assigns
	 * the emoji button that gets its listener next, and initListView needs both mListView and
	 * mHeadView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailnew);
		
		initView();//初始化界面控件
		getUrl();//初始化地址
		imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		/** 取出资源文件中表情图标资源 */
		TypedArray arrIcons1=getResources().obtainTypedArray(R.array.biaoqing_image);
		TypedArray arrIcons2=getResources().obtainTypedArray(R.array.biaoqing_name);
		list_biaoqing_image = new ArrayList<Drawable>();
		list_biaoqing_name = new ArrayList<String>();
		// Both arrays are copied in resource order, so drawable i and name i describe the same
		// emoji; the pager adapters slice them into pages by index.
		for (int i = 0; i < arrIcons1.length(); i++) {
			list_biaoqing_image.add(arrIcons1.getDrawable(i));
		}
		for (int i = 0; i < arrIcons2.length(); i++) {
			list_biaoqing_name.add(arrIcons2.getString(i));
		}
		init();//初始化控件
		// 设置表情按钮点击事件
		imageview_square_connent_biaoqing.setOnClickListener(new MyOnClickListeners());
		//初始化吐槽列表
		initListView();//初始化listview控件
	}
	/**
	 * Must run after initView, since mVoteId and mUserId are still 0 before it. pageSize=100000 on
	 * the comment URL fetches every comment in one page, and the third URL asks for page 1 with 5
	 * entries.
	 */
	private void getUrl() {
		// 为活动详情界面，初始化请求网络的地址
		mUrlString= new String[3];
		mUrlString[0]=Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"+mVoteId+"/commentnew?pageNo=1&pageSize=100000";
		mUrlString[1]=Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/activityDetail/"+mVoteId+"?userId="+mUserId;
		mUrlString[2]=Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/"+mUserId+"/detail/peas/custom?pageNo=1&pageSize=5";
		for (int i = 0; i < mUrlString.length; i++) {
			Log.e("打印活动得Url", mUrlString[i]);
		}
	}

	/**
	 * @Description 获得所有控件的id，以及对变量赋初值
	 */
	protected void initView() {
		// Created first because later click handlers and network callbacks show and dismiss
		// mProgressDialog without null checks.
		showDialog();
		mStringTag= new String[5];
		mStringTag[0]="mStringForComment";
		mStringTag[1]="mStringForDetail";
		mStringTag[2]="mStringForDd";
		mStringResult = new String[3];
		isSucess = new boolean[3];
		mRequestQueue = Volley.newRequestQueue(this);
		mSpf= new SharedPreference(this);
		mUserName=mSpf.getAccountInfo();
		mUserName="Basic "+Coder.encode(mUserName.getBytes());
		// Registers this activity on the shared ActivityCallBridge instance so
		// onCallZrcListViewRefresh and onCallZrcListViewRefreshForA can be invoked from elsewhere.
		mActivityCallBridge = ActivityCallBridge.getInstance();
		mActivityCallBridge.setmOnRefreshCallBack(this);
		mActivityCallBridge.setmOnRefreshCallBackForA(this);
		mStyle=getIntent().getIntExtra("style", -1);
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mUserId=getIntent().getIntExtra("userId", -1);
		// Integer.parseInt throws NumberFormatException if the "voteId" extra is missing or not
		// numeric, so callers must pass it as a String of digits.
		mVoteId=Integer.parseInt(getIntent().getStringExtra("voteId"));
		mBallotTitle= new BallotTitle();
		mBallotContents= new ArrayList<BallotContent>();

		mLoading_containers = (LinearLayout) findViewById(R.id.loading_containers);
		activity_square_content_new_imageview_return = (ImageView) findViewById(R.id.detail_actvity_imageview_return);
		activity_square_content_new_imageview_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		userInfoHelper= new UserInfoHelper(this);
		Log.e("打印ID", ""+mUserId);
		// Local user record for mUserId; its "userName" entry later labels uploaded pictures.
		userInfo = userInfoHelper.queryIdData(this, mUserId);
		mHeadView= new DetailActivityHeadView(this, userInfo,mUserId,mHandler);
		Log.e("打印本地数据库获取的数据", userInfo +":"+userInfo.get("birthday"));
		// The header body stays hidden until arayData has real data to show.
		mHeadView.setLinearLayoutVisiable(false);
		// 对应的"讨论区"图标
		detail_actvity_activity_discuss = (LinearLayout) findViewById(R.id.detail_actvity_activity_discuss);
		// 对应的“收藏”图标，点击事件是收藏活动
		//保存
		detail_actvity_imageview_save = (ImageView) findViewById(R.id.detail_actvity_imageview_save);
		//分享
		detail_actvity_imageview_share = (ImageView) findViewById(R.id.detail_actvity_imageview_share);
		
		
		// The tap acts only with a connection, a loaded detail (mBallotActivity is set by
		// arayData) and isFavorite false; offline it just shows the network toast.
		detail_actvity_imageview_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(NetworkHelper.isNetworkConnected(DetailActivity.this)){
					if(!isFavorite&&mBallotActivity!=null){
						CollectAsyncTask(mBallotActivity.getmVoteId()+"");
						}
				}else{
					Toast.makeText(DetailActivity.this, "网络链接不可用", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//分享
		detail_actvity_imageview_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HNZLog.i("eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee",mBallotActivity.getmVoteId()+"");
				// isFastDoubleClick returns true for an accepted click, so sharing only starts
				// when at least two seconds have passed since the last accepted one.
				if(isFastDoubleClick()){
					// The non-short-circuit | evaluates all three tests. An empty, "null" or null
					// vote id, and then the same for the title, stops the share with a toast.
					if("".equals(mBallotActivity.getmVoteId())|"null".equals(mBallotActivity.getmVoteId())|mBallotActivity.getmVoteId()==null){
						Toast.makeText(DetailActivity.this, "分享参数异常", 100).show();
					}else{
						if("".equals(mBallotActivity.getmVoteTitle())|"null".equals(mBallotActivity.getmVoteTitle())|mBallotActivity.getmVoteTitle()==null){
							Toast.makeText(DetailActivity.this, "分享参数异常", 100).show();
						}else{
							showShare(mBallotActivity.getmVoteId()+"",mBallotActivity.getmVoteTitle());
						}
					}
				}
					
			}
		});
		
		detail_actvity_imageview_board = (ImageView) findViewById(R.id.detail_actvity_imageview_board);
		//发起活动事件
		detail_actvity_imageview_board.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isFastDoubleClick()){

					SaveLaunchData	saveLaunchData = new SaveLaunchData();
					// Copies the current activity's fields into SaveLaunchData, substituting "0"
					// for null times and counts, and passes an empty file list. Fee type and
					// activity type go through Integer.parseInt, so they must be numeric strings
					// or null.
					saveLaunchData.SaveLaunchPtrty(DetailActivity.this,mBallotActivity.getmVoteTitle()+"", mBallotActivity.getmActAddress()+"", mBallotActivity.getmContent()+"", mBallotActivity.getmActStartTime()==null?"0":mBallotActivity.getmActStartTime()+"", mBallotActivity.getmActEndTime()==null?"0":mBallotActivity.getmActEndTime()+"", mBallotActivity.getmEndTime()+"", Integer.parseInt(mBallotActivity.getmFeeType()==null?"0":mBallotActivity.getmFeeType()), Integer.parseInt(mBallotActivity.getmActType()==null?"0":mBallotActivity.getmActType()), mBallotActivity.getmEarchNum()==null?"0":mBallotActivity.getmEarchNum()+"", mBallotActivity.getmParticipantNum()==null?"0":mBallotActivity.getmParticipantNum()+"", new ArrayList<File>());
					Intent it=new Intent();
					it.setClass(DetailActivity.this, LaunchPtrtyActivity.class);
					it.putExtra("userId", mUserId);
					startActivity(it);
					// This page closes after starting LaunchPtrtyActivity with the same userId.
					finish();
				
				
				}
			}
		});
	}
	public void init() {
		//获得listView控件，和对应的点击事件
		mListView = (PullToRefreshListView) findViewById(R.id.detail_actvity_talkablout);
		mCusListView=mListView.getRefreshableView();
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The header view occupies list position 0, so the header count is subtracted to
				// get the index into mResult.
				int index = position - mCusListView.getHeaderViewsCount();
				// The placeholder Comment that arayData inserts for an empty list has no user, so
				// tapping it opens no dialog.
				if (mResult.get(index).getUser() == null) {
					return;
				}
				// Unlike the adapter callback, which uses the nickname, this path puts the user
				// name into the reply hint.
				name = mResult.get(index).getUser().getUserName();
				parentId = mResult.get(index).getCommentId();
				CusDialog();
			}

		});
		// 吐槽输入框
		mReply= (EditText) findViewById(R.id.detail_actvity_textview_commentcontent);
		mReply.setOnClickListener(this);
		// 吐槽按钮
		mReply_btn= (TextView) findViewById(R.id.detail_actvity_textview_entercomment);
		mReply_btn.setOnClickListener(this);
		
		// 键盘上面的表情
		imageview_square_connent_biaoqing= (ImageView) findViewById(R.id.detail_actvity_face);
		horizontalScrollView_square_connent_biaoqing= (ViewPager) findViewById(R.id.detail_actvity_horizontalScrollView);
		// Pages are inflated once here, and the input-bar pager keeps them for the activity's
		// lifetime.
		addView_ViewPager();
		horizontalScrollView_square_connent_biaoqing.setAdapter(new ViewPager_adapter());
	}
	
	// 输入评论列表dialog控件
	public void CusDialog() {
		// A new Dialog is built on every call. Its publish button is routed to this activity's
		// onClick under comment_publish_btn, and its label shows the adapter's current count.
		mDialog_reply= new Dialog(this,R.style.Transparent);
		mDialog_reply.setContentView(R.layout.comment_reply);
		// 评论输入框
		mContent_reply= (EditText) mDialog_reply.findViewById(R.id.comment_reply_dialog_edit);
		mContent_reply.setOnClickListener(new MyOnClickListeners());
		TextView publish= (TextView) mDialog_reply
				.findViewById(R.id.comment_publish_btn);
		publish.setText("评论("+adapter.getCount()+")");//设置评论数量
		publish.setOnClickListener(this);
		mContent_reply.setHint("回复：" + name);
		Editable etext = mContent_reply.getText();
		// Places the cursor at the end of the text.
		Selection.setSelection(etext, etext.length());
		// 表情按钮
		reply_face= (ImageView) mDialog_reply.findViewById(R.id.comment_reply_dialog_face);
		reply_face.setOnClickListener(new MyOnClickListeners());
		reply_HorizontalScrollView= (ViewPager) mDialog_reply
				.findViewById(R.id.comment_reply_dialog_face_stone);
		// Fresh page views are inflated for each dialog, because views still attached to an
		// earlier dialog's pager cannot be added to another parent.
		addView_ViewPager_comment();
		reply_HorizontalScrollView.setAdapter(new ViewPager_adapter_comment());
		mDialog_reply.show();
	}
	/**
	 * Handles the back buttons, the input bar and its send button, and the reply dialog's publish
	 * button. Both send paths encode the text as UTF-8 and POST it with a 5-second initial
	 * timeout. They report through mHandler: 1 on any response, 2 on a Volley error.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_actvity_imageview_return:
			finish();
			break;
		case R.id.detail_actvity_textview_commentcontent:
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
			break;
		case R.id.detail_actvity_textview_entercomment:
			horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
			// 监听是否字数是否为空
			if ("".equals(mReply.getText().toString().trim())
					|| mReply.getText() == null) {
				Toast.makeText(getApplicationContext(), "请输入內容", Toast.LENGTH_SHORT).show();
				return;
			} else {
				imm.hideSoftInputFromWindow(mReply.getWindowToken(), 0);// 隐藏软键盘
				// 将文本编码,否则传到服务器是中文乱码
				String content_encode = null;
				try {
					content_encode = URLEncoder.encode(mReply.getText().toString(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// 设置网络请求url
				String url =Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"+mVoteId+"/comment?userId="+mUserId+"&message="+content_encode+"&parentId=";
				mProgressDialog.show();
				mStringRequest = new StringRequest(Request.Method.POST, url, mUserName, new Response.Listener<String>() {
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
				mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				mStringRequest.setTag(url);
				// 把StringRequest,加到请求队列里面进行网络请求
				mRequestQueue.add(mStringRequest);
				// The input is cleared as soon as the request is queued, before the server
				// answers.
				mReply.setText("");
			}
			break;
		case R.id.comment_publish_btn:
			// 点击发表
			// 监听是否字数是否为空
			if (!"".equals(mContent_reply.getText().toString().trim())&& mContent_reply.getText().toString() != null) {
				imm.hideSoftInputFromWindow(mContent_reply.getWindowToken(), 0);// 隐藏软键盘
				// 将文本编码,否则传到服务器是中文乱码
				String content_encode = null;
				try {
					content_encode = URLEncoder.encode(mContent_reply.getText().toString(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// 设置网络请求url
				String url =Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"+mVoteId+"/comment?userId="+mUserId+"&message="+content_encode+"&parentId="+parentId;
				Log.d("url_comment",url);
				mProgressDialog.show();
				mStringRequest = new StringRequest(Request.Method.POST, url, mUserName, new Response.Listener<String>() {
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
				mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				mStringRequest.setTag(url);
				// 把StringRequest,加到请求队列里面进行网络请求
				mRequestQueue.add(mStringRequest);
				mReply.setText("");
				mDialog_reply.dismiss();
			} else {
				Toast.makeText(getApplicationContext(), "請輸入內容", Toast.LENGTH_SHORT).show();
				return;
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
	 * Sets up pulling, the adapter and the header, then starts the first load. addHeaderView is
	 * called before setAdapter, which older ListView versions require.
	 */
	private void initListView() {
		// 初始化listView，以及对应的上下拉动监听
		// 上下拉动监听，最终去刷新数据
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				CurrentMode = refreshView.getCurrentMode();
				// Every pull reruns the full three-request chain through refresh().
				refresh();
			}
		});
		// 初始化适配器
		adapter= new Comment_ListViewAdapter(this, mResult, mScreenWidth,call,mUserId);
		// 添加头部视图
		mCusListView.addHeaderView(mHeadView,null, false);
		mListView.setAdapter(adapter);
		// 设置下拉刷新模式，为下拉不能进行刷新
		mListView.setMode(Mode.DISABLED);
		// 判断当前网络是否连接
		if (NetworkHelper.isNetworkConnected(this)) {
			// setRefreshing puts the list into its refreshing state, which calls the refresh
			// listener above and so starts the first load.
			mListView.setRefreshing(false);
		} else {
			// 若网络未连接，则提醒用户进行设置网络设置
			NetworkHelper.alertSetNetwork(this);

			if (mIsFirst) {
				// 若是第一次进行刷新，则不显示加载界面
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
		}
	}

	
	/**
	 * Entry point for the first load and for every pull. Offline, it ends the refresh spinner at
	 * once and, on the first try only, unlocks pulling.
	 */
	private void refresh() {
		Log.v("==地址", mUrlString[0]+"@");
		Log.v("==地址", mUrlString[1]+"@");
		// 网络的请求
		if (NetworkHelper.isNetworkConnected(this)) {
			// 发送网络请求
			getDataFromServer(true);
		} else {
			if (mIsFirst) {
				// 若是第一次刷新，则去掉加载界面，进行加载初始化数据
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			// 结束刷新读条
			mListView.onRefreshComplete();
			// 提示网络异常
			Toast.makeText(this, "网络异常", 500).show();
		}
	}
	
	/**
	 * Fetches the comments with an 8-second initial timeout. With isFirst true, success continues
	 * the chain by calling firstData(false). With isFirst false, only the comment list and its
	 * count are updated and mProgressDialog is dismissed; this is the path taken after posting a
	 * comment.
	 */
	private void getDataFromServer(final boolean isFirst) {
		mStringForComment= new StringRequest(Request.Method.GET,mUrlString[0],mUserName,new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mStringResult[0]=response;
						isSucess[0]=true;
							if(isFirst){
							firstData(false);
						}else{
							// A null parse becomes an empty list. Unlike arayData, no placeholder
							// row is added here and the adapter is given false.
							mResult=JsonHelper.getComments(response);
							if(mResult!=null){
								mReply_btn.setText("评论("+mResult.size()+")");
							}else{
								mReply_btn.setText("评论( )");
								mResult=new ArrayList<Comment>();
							}
							adapter.updateDataForRefresh(mResult,false);
							mCusListView.setSelection(mCusListView.getBottom());
							mProgressDialog.dismiss();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failure in the chained load ends the spinner and, the first time only,
						// unlocks pulling. A failed comment-only refetch just dismisses the
						// progress dialog.
						if(isFirst){
							if(mIsFirst){
								// 若是第一次刷新，则去掉加载界面，进行加载初始化数据
								mListView.setMode(Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
							mIsFirst=false;
						}
						// 结束刷新读条
						mListView.onRefreshComplete();
						// 提示网络异常
						Toast.makeText(DetailActivity.this, "网络异常", 500).show();
						}else{
							Toast.makeText(DetailActivity.this, "网络异常", 500).show();
							mProgressDialog.dismiss();
						}
					}
				});
		// 设置请求超时时间
		mStringForComment.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringForComment.setTag(mStringTag[0]);
		// 把StringRequest,加到请求队列里面进行网络请求
		mRequestQueue.add(mStringForComment);
		mRequestQueue.start();
	}
	/**
	 * Fetches the activity detail. isUpdatePhoto true is the path from
	 * onCallZrcListViewRefreshForA: the detail is parsed at once and given to
	 * mHeadView.updatePhoto. false continues the first-load chain to secondData and leaves parsing
	 * to arayData.
	 */
	public void firstData(final boolean isUpdatePhoto){
		mStringForDetail=new StringRequest(Request.Method.GET,mUrlString[1],mUserName,new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mStringResult[1]=response;
						isSucess[1]=true;
							if(isUpdatePhoto){
							mBallotActivity=JsonHelper.getDataToBallotActivityDetail(response);
							mHeadView.updatePhoto(mBallotActivity);
							mProgressDialog.dismiss();
						}else{
							secondData();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(isUpdatePhoto){
							mProgressDialog.dismiss();
							Toast.makeText(DetailActivity.this, "相册更新异常", 500).show();
						}else{
							if(mIsFirst){
								// 若是第一次刷新，则去掉加载界面，进行加载初始化数据
								mListView.setMode(Mode.PULL_FROM_START);
								mLoading_containers.setVisibility(View.GONE);
							mIsFirst=false;
						}
						// 结束刷新读条
						mListView.onRefreshComplete();
						// 提示网络异常
						Toast.makeText(DetailActivity.this, "网络异常", 500).show();
						}
					}
				});
		// 设置请求超时时间
		mStringForDetail.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringForDetail.setTag(mStringTag[1]);
		// 把StringRequest,加到请求队列里面进行网络请求
		mRequestQueue.add(mStringForDetail);
	}
	/**
	 * Last step of the chain. Its success is the only caller of arayData, which by then has all
	 * three bodies in mStringResult.
	 */
	public void secondData(){
		mStringForDd=new StringRequest(Request.Method.GET,mUrlString[2],mUserName,new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mStringResult[2]=response;
						isSucess[2]=true;
						arayData(mStringResult);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(mIsFirst){
							// 若是第一次刷新，则去掉加载界面，进行加载初始化数据
							mListView.setMode(Mode.PULL_FROM_START);
							mLoading_containers.setVisibility(View.GONE);
						mIsFirst=false;
					}
					// 结束刷新读条
					mListView.onRefreshComplete();
					// 提示网络异常
					Toast.makeText(DetailActivity.this, "网络异常", 500).show();
					}
				});
		// 设置请求超时时间
		mStringForDd.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringForDd.setTag(mStringTag[2]);
		// 把StringRequest,加到请求队列里面进行网络请求
		mRequestQueue.add(mStringForDd);
	}
	/**
	 * @Description 刷新数据并把数据初始化显示
	 */
	private void arayData(String[] result) {
		// Parses all three bodies together: index 0 comments, 1 activity detail, 2 the per-user
		// list. The detail must parse to a non-null BallotActivity, since its favourite flag is
		// read without a check.
		if (result != null&& result.length>0) {
			// Counts completed full loads for mHeadView.setBallotTitle. The initial load gives 1,
			// and each later pull adds 1.
			isRefresh++;
			mResult = JsonHelper.getComments(result[0]);
			if(mResult!=null){
				mReply_btn.setText("评论("+mResult.size()+")");
						}else{
				mReply_btn.setText("评论( )");
			}

			mEnterDouDou=JsonHelper.json_doudou(result[2]);
			mBallotActivity=JsonHelper.getDataToBallotActivityDetail(result[1]);
			//显示分享按钮
			if(detail_actvity_imageview_share.getVisibility()!=View.VISIBLE){
				detail_actvity_imageview_share.setVisibility(View.VISIBLE);
			}
			if(detail_actvity_activity_discuss.getVisibility()!=View.VISIBLE){
				detail_actvity_activity_discuss.setVisibility(View.VISIBLE);
			}
			// isFavorite is taken from the server on each load and picks the star icon; the save
			// button only acts while it is false.
			if(mBallotActivity.ismMyFavorite()){
				isFavorite=true;
				mBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.collected);
				detail_actvity_imageview_save.setImageBitmap(mBitmap);//显示已收藏图标
			}else{
				isFavorite=false;
				mBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_star);
				detail_actvity_imageview_save.setImageBitmap(mBitmap);
			}
			// A null or empty comment list is replaced by one blank Comment and the adapter is
			// told true, so a single placeholder row is drawn; the item-click guard skips that
			// row.
			if(mResult==null||mResult.size()==0){
				mResult=new ArrayList<Comment>();
				mResult.add(new Comment());
				adapter.updateDataForRefresh(mResult,true);
			}else{
				adapter.updateDataForRefresh(mResult,false);
			}
			mHeadView.setLinearLayoutVisiable(true);
			if(detail_actvity_imageview_board.getVisibility()!=View.VISIBLE){
				detail_actvity_imageview_board.setVisibility(View.VISIBLE);
			}
			
			
			// 若是第一次加载数据，则去掉进度显示界面，显示刷新效果
			if (mIsFirst) {
				mListView.setMode(Mode.PULL_FROM_START);
				mLoading_containers.setVisibility(View.GONE);
				mIsFirst = false;
			}
			// The spinner ends before the header is filled. mHeadView then receives the activity,
			// the parsed list, the load count, the vote id, mOptionsCode and mStyle.
			mListView.onRefreshComplete();
			mHeadView.setBallotTitle(mBallotActivity,mEnterDouDou,isRefresh,mVoteId,mOptionsCode,mStyle);
			}
		}
		
		/**
		 * 
		 *	<p>Title: cancleOthers</p>
		 *	<p>Description:取消序号大于i的网络请求</p>
		 */
		protected void cancleOthers(int i) {
			// Cancels requests whose tag index is above i and keeps those up to and including i;
			// for i = 1 the comment and detail tags are kept and the tag at index 2 is cancelled.
			for (int j = 0; j < mStringTag.length; j++) {
			if(j>i){
				mRequestQueue.cancelAll(mStringTag[j]);
			}
		}
	}
		
		/**
		 * 
		 *	<p>Title: isAllSuccess</p>
		 *	<p>Description:是否所有请求均成功</p>
		 *	@return  返回boolean值
		 */
		private boolean isAllSuccess() {
			// Returns at the first false flag, so count reaches isSucess.length only when all
			// three are true. For {true, true, false}, false is returned at index 2.
			int count=0;
			for (int i = 0; i < isSucess.length; i++) {
				if(!isSucess[i]){
					return false;
				}else{
					count++;
				}
			}
			return count==isSucess.length;
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// 取消本页面队列中的全部请求并停止队列
			mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
			mRequestQueue.stop();
		}
		// 为输入框下方的表情ViewPager添加页面View  
	    public void addView_ViewPager(){  
	        // Four identical grid pages, which ViewPager_adapter fills with 28, 28, 28 and 1
	        // emoji.
	        View view1 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
	        View view2 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
	        View view3 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
	        View view4 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
	        views.add(view1);
	        views.add(view2);
	        views.add(view3);
	        views.add(view4);
	    }  
	    // 为dialog中的表情ViewPager添加页面View  
	    public void addView_ViewPager_comment(){  
	        // Cleared first because CusDialog calls this for each new dialog; without it the list
	        // would grow by four pages every time.
	        views_comment.clear();
	        View view1 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
	        View view2 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
	        View view3 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
	        View view4 = LayoutInflater.from(this).inflate(R.layout.gridview_, null);
	        views_comment.add(view1);
	        views_comment.add(view2);
	        views_comment.add(view3);
	        views_comment.add(view4);
	    }
	    /**
	     * 项目中实现分享的主要逻辑
	     * @param title
	     */
	    private void showShare(final String voteId,String title) {
	    	// mUserId of -1 means the Intent carried no userId, and then no share UI is opened.
	    	if(-1!=mUserId){
	    		OnekeyShare oks = new OnekeyShare();
				 
				//将userId 和 actId 传递给分享实例 oks
				oks.getIdAndHandler(mUserId, Integer.parseInt(voteId),mHandler);
				//关闭sso授权
				oks.disableSSOWhenAuthorize(); 
				 
				// title标题
				oks.setTitle("Hi帮分享");
				// titleUrl是标题的跳转链接
				oks.setTitleUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/activityDetail?userId="+mUserId+"&id="+voteId);// 

				Log.e("打印分享得活动票ID", voteId);
				// text是分享文本
				oks.setText(title);
				// imagePath是图片的本地路径
				oks.setImagePath("");
				
				
				// 分享图片的网络地址
				oks.setImageUrl(Urlhelp.HOST_NAME_APP_NAME + "mobile/images/logo513.png");
				
				// 分享链接
				oks.setUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/activityDetail?userId="+mUserId+"&id="+voteId); 
				// comment是我对这条分享的评论
				oks.setComment("我是测试评论文本");
				// site是分享此内容的网站名称
				oks.setSite(getString(R.string.app_name));
				// siteUrl是分享此内容的网站地址
				oks.setSiteUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/activityDetail?userId="+mUserId+"&id="+voteId);
				 
				oks.setSilent(false);
				// 令编辑页面显示为Dialog模式
				oks.setDialogMode();
				oks.disableSSOWhenAuthorize();
				
				// Platform callbacks report through mShareHandler: 4 on error and 5 on cancel. On
				// completion a share record is POSTed, and its result arrives as 3 or 4.
				oks.setCallback(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						HNZLog.i("分享", "分享失败");
						Message msg=mShareHandler.obtainMessage();
						msg.what=4;
						mShareHandler.sendMessage(msg);
						 
					}
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						// The share record is only sent when online; otherwise the
						// search_networkexception string is toasted.
						if(NetworkHelper.isNetworkConnected(DetailActivity.this)){
							List<NameValuePair> params= new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("userId", mUserId+""));
							params.add(new BasicNameValuePair("topicId", voteId));
							params.add(new BasicNameValuePair("shareContent", "1"));
							// shareDate is the current time in milliseconds since the epoch, as a
							// string.
							params.add(new BasicNameValuePair("shareDate", System.currentTimeMillis()+""));
							params.add(new BasicNameValuePair("description", ""));
							String url =Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"+voteId+"/share";
							String paramStr="";
							if(params==null){
								params=new ArrayList<NameValuePair>();
							}
							for (NameValuePair obj : params) {
								// Each pair adds "&name=value", and the first '&' is then swapped
								// for '?'. For example "&userId=7&topicId=12" becomes
								// "?userId=7&topicId=12".
								paramStr=paramStr+"&"+obj.getName()+"="+ URLEncoder.encode( obj.getValue() );
							}
							//去掉第一个“&”字符，并将其更换为“？”，最终拼接成URL
							if (!paramStr.equals("")) {
								paramStr=paramStr.replaceFirst("&","?");
								url=url+paramStr;
								}
							mStringRequest = new StringRequest(Request.Method.POST, url, mUserName, new Response.Listener<String>() {
								@Override
								public void onResponse(String response){
									// The parsed result travels as msg.obj to mShareHandler, where
									// only a status of 2000 shows the success toast.
									RequstResult requst=JsonHelper.jsonUpload(response);
									Message msg=mShareHandler.obtainMessage();
									msg.what=3;
									msg.obj=requst;
									mShareHandler.sendMessage(msg);
								}
							},    new Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError error) {
											Message msg=mShareHandler.obtainMessage();
											msg.what=4;
											mShareHandler.sendMessage(msg);
										}
									});
							mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
							mRequestQueue.add(mStringRequest);
						}else{
							Toast.makeText(DetailActivity.this, R.string.search_networkexception, 0).show();
						}
						 
					}
					@Override
					public void onCancel(Platform arg0, int arg1) {
						HNZLog.i("分享", "分享取消");
						Message msg=mShareHandler.obtainMessage();
						msg.what=5;
						mShareHandler.sendMessage(msg);
						
					}
				});
				// 启动分享GUI
				oks.show(this);
	    	}else{
	    		Toast.makeText(this, "分享参数异常", 100).show();
	    	}
    }
	    /**
		 * 收藏业务逻辑
		 * @param mGid2 活动Id
		 */
		private void CollectAsyncTask(String mGid2) {
			// POSTs a favourite for the given activity id with userId as the only query parameter.
			// Every outcome dismisses mProgressDialog, and either a code of 2000 or a status of
			// 6001 ends with the collected icon shown.
			mProgressDialog.show();
			String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"+mGid2+"/favorite";
			List<NameValuePair> paramsValue = new ArrayList<NameValuePair>();
			paramsValue.add(new BasicNameValuePair("userId", mUserId+""));
			String paramStr="";
			if(paramsValue==null){
				paramsValue=new ArrayList<NameValuePair>();
			}
			for (NameValuePair obj : paramsValue) {
				paramStr=paramStr+"&"+obj.getName()+"="+ URLEncoder.encode( obj.getValue() );
			}
			//去掉第一个“&”字符，并将其更换为“？”，最终拼接成URL
			if (!paramStr.equals("")) {
				paramStr=paramStr.replaceFirst("&","?");
				url=url+paramStr;
				}
			 StringRequest stringRequest = new StringRequest(Request.Method.POST, url,mUserName,
			            new Response.Listener<String>() {
			                @Override
			                public void onResponse(String response) {
			                		RequstResult mapResult=JsonHelper.jsonUpload(response);
			                		HNZLog.i("re", mapResult.toString());
			                		// getCode is checked first; getStatus is only consulted when
			                		// the code is not 2000.
			                		if(mapResult.getCode()==2000){
			                			mProgressDialog.dismiss();
			                			Toast.makeText(DetailActivity.this, "收藏成功", 500).show();
			                			mBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.collected);
				                		detail_actvity_imageview_save.setImageBitmap(mBitmap);
			                		}else{
			                			mProgressDialog.dismiss();
			                			if(mapResult.getStatus()==6001){
			                				Toast.makeText(DetailActivity.this, "已收藏", 500).show();
			                				mBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.collected);
					                		detail_actvity_imageview_save.setImageBitmap(mBitmap);
			                			}
			                		}
			                }
			            },
			            new Response.ErrorListener() {
			                @Override
			                public void onErrorResponse(VolleyError error) {
			                	mProgressDialog.dismiss();
			                	Toast.makeText(DetailActivity.this, "收藏失败", 2000).show();
			                }
			            });
			 stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			        mRequestQueue.add(stringRequest);
			        
		}
		 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			/** 页面未被取消时才处理返回的图片 */
			if(resultCode!=Activity.RESULT_CANCELED){
				String mFilePath;
				/** 相册存在的图片对象 */
				Bitmap bm;
				File file;
				switch (requestCode) {
				case 0:
					Log.e("打印照相图片数据", "呵呵");
					if(SDCardHelper.isSDCardMounted()){
						//清空图片文件的集合
						 mTitleFiles.clear();
						//清空图片对象的集合
						 mTitleBitmaps.clear();
						 mShowPic=new ShowPic();
						 // The image is read from this fixed path under external storage and
						 // compressed into a new file from SaveMediaFile.getOutputMediaFileUri(1);
						 // that compressed file is what gets uploaded.
						 File mFileImage= new File(Environment.getExternalStorageDirectory()
								 +"/doudou/cache/faceImage.jpg");
					 mFilePath=mFileImage.getAbsolutePath();
					 if(mFilePath!=null&&!mFilePath.equals("")){
						 mFileImage=SaveMediaFile.getOutputMediaFileUri(1);
						 //对图片进行压缩
						bm=Tp_Tools.decodeFile(mFilePath, 0, 0, mFileImage.getAbsolutePath());
						 bm.getByteCount();
						//decodeFile(path1, 0, 0, path2)：传入原地址，目标宽度，目标高度，保存的地址
						 mShowPic.setmBitmap(bm);
						 mShowPic.setmIsShowName(true);
						 // The user name comes from the local record loaded in initView.
						 mShowPic.setmUserName(userInfo.get("userName").toString()==null?"":userInfo.get("userName").toString());
						 mTitleFiles.add(mFileImage);
						 mTitleBitmaps.add(mShowPic);
						 // Both lists were cleared first, so only this picture is uploaded.
						 setBitmapsForGridView(mTitleBitmaps,mTitleFiles);
					 }
					}else{
						Toast.makeText(this, "未找到存储卡，无法存储照片！", 1).show();
					}
					break;
				case 3:
					Log.e("打印选择得图片数据", "呵呵");
					if(data!=null){
						//清空图片文件的集合
						 mTitleFiles.clear();
						//清空图片对象的集合
						 mTitleBitmaps.clear();
						Bundle mBundle= new Bundle();
						mBundle=data.getExtras();
						// Each path is compressed into its own new output file. mTitleFiles and
						// mTitleBitmaps grow in step, and the picture name is read back at index
						// i, which lines up while every path passes the check.
						ArrayList<String> mArrayList=mBundle.getStringArrayList("imagelists");
						 for (int i = 0; i < mArrayList.size(); i++) {
							Log.e("打印图片得名字 呵呵", mArrayList.get(i));
							mShowPic=new ShowPic();
							 file= new File(mArrayList.get(i));
							 mFilePath=file.getAbsolutePath();
							 Log.e("打印图片得名字 呵呵1111111111111111", mFilePath);
							 if(mFilePath!=null&&!"".equals(mFilePath)){
								 	//获取本地图片对应的存储path
								 	file=SaveMediaFile.getOutputMediaFileUri(1);
								 	mTitleFiles.add(file);
									 //对图片进行压缩
								 bm=Tp_Tools.decodeFile(mFilePath, 0, 0, file.getAbsolutePath());
									 mShowPic.setmBitmap(bm);
									 mShowPic.setmIsShowName(true);
									 mShowPic.setmImgUrl(mTitleFiles.get(i).getName());
									 mShowPic.setmUserName(userInfo.get("userName").toString()==null?"":userInfo.get("userName").toString());
									 mTitleBitmaps.add(mShowPic);
							 }
						}
						setBitmapsForGridView(mTitleBitmaps,mTitleFiles);
					}
					break;
					default:
					break;
				}
			}
		}
		 
		 
		/**
		 * 
		 *	<p>Title: setBitmapsForGridView</p>
		 *	<p>Description: 对图片文件逐个进行网络请求上传</p>
		 *	@param mTitleFiles
		 */
		public void setBitmapsForGridView(List<ShowPic> mTitleBitmaps,List<File> mTitleFiles) {
			// Does nothing for an empty list. Every file gets the same media URL built from the
			// loaded activity's vote id, so mBallotActivity must already be set. DetailTask
			// receives the files in its constructor and the URLs as execute arguments, paired by
			// index.
			if (mTitleFiles.size() > 0) {
				Log.e("打印需要上传得图片个数", mTitleFiles.size()+"");
				String[] mUrlMedia = new String[mTitleFiles.size()];
				File[] mImageFile=new File[mTitleFiles.size()];
				for (int i = 0; i < mTitleFiles.size(); i++) {
					
					mUrlMedia[i]=Urlhelp.HOST_NAME_APP_NAME + "service/rest/actAcitvity/"+mBallotActivity.getmVoteId()+"/media";
					Log.v("==活动上传图片", mUrlMedia+"-");
					mImageFile[i]=mTitleFiles.get(i);
				}
				//启动上传任务
				new DetailTask(this,mImageFile).execute(mUrlMedia);
			}
		}
		/**
		 * 
		 *	<p>Title: getScreenWH</p>
		 *	<p>Description: 获取当前手机得分辨率</p>
		 */
		public void getScreenWH(){
			 // Stores the display width in pixels in mWidth.
			 DisplayMetrics metric = new DisplayMetrics();
			 getWindowManager().getDefaultDisplay().getMetrics(metric);

			 Rect frame = new Rect();   
			 getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
			 int top = frame.top; 
			 //获取屏宽
			   mWidth = metric.widthPixels; 
		}
		/**
		 * 定位初始化
		 */
		private void initLocation() {
			// Starts AMap location updates with this activity as listener and schedules run()
			// after 12 seconds, which stops location if no fix has arrived by then.
			aMapLocManager = LocationManagerProxy.getInstance(this);
			aMapLocManager.requestLocationData(
					"lbs", -1, 10, this);
			handler.postDelayed(this, 1000 * 12);// 设置超过12秒还没有定位到就停止定位
		}
		/**
		 * The plain Location callback is left empty; only the AMapLocation overload acts.
		 */
		@Override
		public void onLocationChanged(Location arg0) {
		}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}
		@Override
		public void onProviderEnabled(String provider) {
			
		}
		@Override
		public void onProviderDisabled(String provider) {
			
		}
		@Override
		public void run() {
			// 如果没有定位成功，则停止定位
			if (aMapLocation == null) {
				Toast.makeText(this, "12秒内还没有定位成功，停止定位", 0).show();
				stopLocation();
			}
		}
		// amap定位方式
		@Override
		public void onLocationChanged(AMapLocation location) {
			// Stores the fix, takes the city name and starts a POI search for the activity address
			// within that city.
			if (location != null) {
				Log.e("打印定位得城市名字", "进入定位回调方法种0");
				Double geoLat = 0.0;
				// 判断location是否为空，然后将此赋予全局变量aMapLocation
				aMapLocation = location;
				Log.e("打印定位得城市名字", "进入定位回调方法种1");
				// 获取纬度
				geoLat = location.getLatitude();
				Log.e("打印定位得城市名字", "进入定位回调方法种2");
				// 获取经度
				Double geoLng = location.getLongitude();
				Log.e("打印定位得城市名字", "进入定位回调方法种3");
				String cityCode = "";
				Log.e("打印定位得城市名字", "进入定位回调方法种4");
				String desc = "";
				Log.e("打印定位得城市名字", "进入定位回调方法种5");
				Bundle locBundle = location.getExtras();
				Log.e("打印定位得城市名字", "进入定位回调方法种6");
				if (locBundle != null) {
					Log.e("打印定位得城市名字", "进入定位回调方法种7");
					cityCode = locBundle.getString("citycode");
					Log.e("打印定位得城市名字", "进入定位回调方法种8");
					desc = locBundle.getString("desc");
					Log.e("打印定位得城市名字", "进入定位回调方法种9");
				}
				String str = ("定位成功:(" + geoLng + "," + geoLat + ")"
						+ "\n精    度    :" + location.getAccuracy() + "米"
						+ "\n定位方式:" + location.getProvider() + "\n定位时间:"
						+ convertToTime(location.getTime()) + "\n城市编码:"
						+ cityCode + "\n位置描述:" + desc + "\n省:"
						+ location.getProvince() + "\n市:" + location.getCity()
						+ "\n区(县):" + location.getDistrict() + "\n区域编码:"
						+ location.getAdCode());

				// This city restricts the POI search built in doSearchQuery.
				mLocationCity=location.getCity();
				Log.e("打印定位得城市名字", "进入定位回调方法种10");
				Log.e("打印定位得城市名字", "进入定位回调方法种11");
				searchButton();
				Log.e("打印定位得城市名字", "进入定位回调方法种12");
			}
		}
		/**
		 * 以活动地址为关键字开始搜索
		 */
		private void searchButton() {
				Log.e("打印定位得城市名字", mLocationCity);
				// Requires mBallotActivity to be loaded. An address that is empty after trimming
				// stops the search with a toast.
				keyWord=  mBallotActivity.getmActAddress().trim();
				// 若活动地址为空，则提示
				if ("".equals(keyWord)) {
					Toast.makeText(this, "地址信息为空", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					doSearchQuery();
				}
		}
		/**
		 * 开始进行poi搜索
		 */
		protected void doSearchQuery() {
			showProgressDialog();// 显示进度框
			currentPage = 0;
			Log.e("打印keyWord 以及 定位得城市信息",keyWord+":"+mLocationCity);
			// Requests one page of at most 10 results (page 0) with an empty type filter; this
			// activity is the listener and the search runs asynchronously.
			query = new PoiSearch.Query(keyWord, "", mLocationCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
			query.setPageSize(10);// 设置每页最多返回多少条poiitem
			query.setPageNum(currentPage);// 设置查第一页
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}
		@Override
		protected void onPause() {
			super.onPause();
			// Only the head view's location is stopped here; this activity's own location is
			// stopped by stopLocation.
			mHeadView.stopLocation();
		}
		/**
		 * 销毁定位
		 */
		private void stopLocation() {
			// Removes this listener and destroys the proxy, then nulls the field so a second call
			// does nothing.
			if (aMapLocManager != null) {
				aMapLocManager.removeUpdates(this);
				aMapLocManager.destroy();
			}
			aMapLocManager = null;
		}
		/**
		 * 显示进度条
		 */
		private void showProgressDialog() {
			// Created once and reused; the message is refreshed with the current keyword on each
			// search.
			if (progDialog == null)
				progDialog = new ProgressDialog(this);
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setIndeterminate(false);
			progDialog.setCancelable(false);
			progDialog.setMessage("正在搜索:\n" + keyWord);
			progDialog.show();
		}

		/**
		 * 隐藏进度条
		 */
		private void dissmissProgressDialog() {
			if (progDialog != null) {
				progDialog.dismiss();
			}
		}
		
		/**
		 * 
		 *	<p>Title: convertToTime</p>
		 *	<p>Description: 将毫秒时间戳转换为 yyyy-MM-dd HH:mm:ss 格式的时间</p>
		 *	@param time
		 *	@return 返回所给毫秒数对应的时间包含年月日时分秒
		 */
		public String convertToTime(long time) {
			// Formats in the device's default time zone and locale; 0 ms on a UTC device gives
			// 1970-01-01 00:00:00.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(time);
			return df.format(date);
		}

		@Override
		public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
			
		}
		@Override
		public void onPoiSearched(PoiResult result, int rCode) {
			dissmissProgressDialog();// 隐藏对话框
			// Only rCode 0 with a non-empty result for the current query can enable the map
			// button, and every other code disables it. A result for an older query is ignored
			// without changing the button.
			if (rCode == 0) {
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					if (result.getQuery().equals(query)) {// 是否是同一条
						poiResult = result;
						List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
						List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的建议城市
						if (poiItems != null && poiItems.size() > 0) {

							// The first POI of page 0 becomes the navigation target, and its title
							// is kept as the place name.
							mNaviLatLng=new NaviLatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude());
							//获取点击进入地图位置的名字，是获取第一个
							mSearchCity=poiItems.get(0).getTitle();
							Log.e("打印获取得第一页第0个元素", mNaviLatLng.getLatitude()+":"+mNaviLatLng.getLongitude()+":"+mSearchCity);
							mHeadView.setMapButtonIsClick(true);
						} else if (suggestionCities != null
								&& suggestionCities.size() > 0) {// 存在建议城市
							// 提示定位失败
							showSuggestCity(suggestionCities);
							mHeadView.setMapButtonIsClick(false);
						} else {
							mHeadView.setMapButtonIsClick(false);
						}
					}
				}else{
					mHeadView.setMapButtonIsClick(false);
				}
			} else if (rCode == 27) {
				mHeadView.setMapButtonIsClick(false);
			} else if (rCode == 32) {
				mHeadView.setMapButtonIsClick(false);
			} else {
				mHeadView.setMapButtonIsClick(false);
			}
		}
		
		/**
		 * 拼接建议城市信息，并提示定位失败
		 * 
		 * @param cities
		 */
		private void showSuggestCity(List<SuggestionCity> cities) {
			// Reached when the search found only suggested cities; the user sees a failure toast.
			String infomation = "推荐城市\n";
			for (int i = 0; i < cities.size(); i++) {
				infomation += "城市名称:" + cities.get(i).getCityName()
						+ "城市区号:" + cities.get(i).getCityCode() + "城市编码:"
						+ cities.get(i).getAdCode() + "\n";
			}
			Toast.makeText(this, "定位失败", 0).show();
		}
		public void showDialog() {
			// Cannot be cancelled by back press or an outside touch, so it stays until code
			// dismisses it.
			mProgressDialog = new LoadingDialog(this, "正在加载...", R.style.LoadingDialog);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		@Override
		public void onCallZrcListViewRefresh(int i) {
			// Bridge callback: setRefreshing(false) starts the same full reload as a pull.
			mListView.setRefreshing(false);
		}
		 public boolean isFastDoubleClick() {
		        // Returns false when the previous accepted click was less than 2000 ms ago,
		        // leaving lastClickTime unchanged; otherwise it stores the time and returns true.
		        // If the last accepted click was at 1000, a tap at 2500 gives 1500 and false, and
		        // a tap at 3100 gives 2100 and true.
		        long time = System.currentTimeMillis();   
		        long timeD = time - lastClickTime;   
		        if (0< timeD && timeD < 2000) {     
		            return false;   
		        }    
		        lastClickTime = time;    
		        return true;
		    }
		 
		 /**
		 * @Description 刷新活动详情中的相册数据
		 */
		@Override
		public void onCallZrcListViewRefreshForA() {
			// Bridge callback for the album. It shows the progress dialog and refetches only the
			// detail with isUpdatePhoto true, and that path dismisses the dialog.
			mProgressDialog.show();
			firstData(true);
		}
	// 表情按钮及输入框点击事件类
		class MyOnClickListeners implements OnClickListener {
			@Override
			public void onClick(View v) {
				// Toggles an emoji pager and hides the keyboard when the pager opens. Tapping an
				// EditText hides its pager, so the keyboard and the pager are not shown together.
				switch (v.getId()) {
				case R.id.detail_actvity_face:
					if (horizontalScrollView_square_connent_biaoqing.isShown()) {
						horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
					} else {
						horizontalScrollView_square_connent_biaoqing.setVisibility(View.VISIBLE);
						imm.hideSoftInputFromWindow(horizontalScrollView_square_connent_biaoqing.getWindowToken(),0);// 隐藏软键盘
					}
					break;
				case R.id.edittext_fragment_square_comment_content:
					horizontalScrollView_square_connent_biaoqing
							.setVisibility(View.GONE);
					break;
				case R.id.comment_reply_dialog_face:
					if (reply_HorizontalScrollView.isShown()) {
						reply_HorizontalScrollView.setVisibility(View.GONE);
					} else {
						reply_HorizontalScrollView.setVisibility(View.VISIBLE);
						imm.hideSoftInputFromWindow(
								reply_HorizontalScrollView.getWindowToken(), 0);// 隐藏软键盘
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
		// 吐槽输入框下方表情的点击事件类
		class MyOnItemClickListeners implements OnItemClickListener {
			private List<Drawable> drawable;
			private List<String> nameList;
			public void setDrawable(List<Drawable> drawable, List<String> nameList) {
				this.drawable = drawable;
				this.nameList = nameList;
			}
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Builds a SpannableString from the emoji's name and covers its first five
				// characters with the image, so every name must be at least five characters long.
				// The text later sent to the server is the name itself.
				Drawable drawable = this.drawable.get(position);
				SpannableString spannableString = new SpannableString(nameList.get(position));
				ImageSpan span = new ImageSpan(drawable);
				spannableString.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int index = mReply.getSelectionStart(); // 获取Edittext光标所在位置
				Editable editable = mReply.getText();
				// A cursor outside the text appends; otherwise the emoji goes in at the cursor.
				if (index < 0 || index > editable.length()) {
					editable.append(spannableString);
				} else {
					editable.insert(index, spannableString);
				}
				 horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
			}
		}
		// 对话框中表情的点击事件类
		class MyOnItemClickListeners1 implements OnItemClickListener {
			private List<Drawable> drawable;
			private List<String> nameList;
			public void setDrawable(List<Drawable> drawable, List<String> nameList) {
				this.drawable = drawable;
				this.nameList = nameList;
			}
			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view,
					int position, long id) {
					Drawable d = this.drawable.get(position);
					SpannableString ss1 = new SpannableString(
							nameList.get(position));
					ImageSpan span1 = new ImageSpan(d);
					ss1.setSpan(span1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 获取Edittext光标所在位置
					int index1 = mContent_reply.getSelectionStart();
					Editable edit1 = mContent_reply.getText();
					// Here a cursor at the very end also appends, which gives the same result as
					// inserting there.
					if (index1 < 0 || index1 >= edit1.length()) {
						edit1.append(ss1);
					} else {
						edit1.insert(index1, ss1);
					}
				reply_HorizontalScrollView.setVisibility(View.GONE);
				
			}
		}
		// 得到吐槽输入框下方的表情Gridview包含的item，并将其整合在viewpager中
		class ViewPager_adapter extends PagerAdapter {
			/**
			 * Pages are sliced by 28: page 0 gets indices 0–27, page 1 gets 28–55, page 2 gets
			 * 56–83 and page 3 only 84. The emoji arrays must therefore hold at least 85 entries,
			 * or subList throws.
			 */
			@Override
			public int getCount() {
				return views.size();
			}
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page View itself, so identity is the right test.
				return arg0 == arg1;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// container 表示根View
				View view = views.get(position);
				container.addView(view);
				// mGridView_face is shared with the other adapter and just points at the last grid
				// filled.
				mGridView_face = (GridView) view
						.findViewById(R.id.activity_square_content_GridView_);
				if (position == 0) {
					mGridView_face.setAdapter(new MyBiaoQingAdapter(DetailActivity.this, list_biaoqing_image.subList(0, 28)));
					MyOnItemClickListeners listener=new MyOnItemClickListeners();
					listener.setDrawable(list_biaoqing_image.subList(0, 28), list_biaoqing_name.subList(0, 28));
					mGridView_face.setOnItemClickListener(listener);
				} else if (position == 1) {
					mGridView_face.setAdapter(new MyBiaoQingAdapter(DetailActivity.this, list_biaoqing_image.subList(28, 56)));
					MyOnItemClickListeners listener=new MyOnItemClickListeners();
					listener.setDrawable(list_biaoqing_image.subList(28, 56), list_biaoqing_name.subList(28, 56));
					mGridView_face.setOnItemClickListener(listener);
				} else if (position == 2) {
					mGridView_face.setAdapter(new MyBiaoQingAdapter(DetailActivity.this, list_biaoqing_image.subList(56, 84)));
					MyOnItemClickListeners listener=new MyOnItemClickListeners();
					listener.setDrawable(list_biaoqing_image.subList(56, 84), list_biaoqing_name.subList(56, 84));
					mGridView_face.setOnItemClickListener(listener);
				} else if (position == 3) {
					mGridView_face.setAdapter(new MyBiaoQingAdapter(DetailActivity.this, list_biaoqing_image.subList(84, 85)));
					MyOnItemClickListeners listener=new MyOnItemClickListeners();
					listener.setDrawable(list_biaoqing_image.subList(84, 85), list_biaoqing_name.subList(84, 85));
					mGridView_face.setOnItemClickListener(listener);
				}
				return views.get(position);
			}
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Removes the same View that instantiateItem added, so the page can be added again
				// when it scrolls back in.
				container.removeView(views.get(position));
			}
		}
		// 得到评论列表对话框的表情Gridview包含的item，并将其整合在viewpager中
		class ViewPager_adapter_comment extends PagerAdapter {
			/**
			 * Same slicing as ViewPager_adapter, but over this dialog's page views and with
			 * MyOnItemClickListeners1, so picks go into the reply EditText.
			 */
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
				// container 表示根View
				View view = views_comment.get(position);
				container.addView(view);
				mGridView_face= (GridView) view.findViewById(R.id.activity_square_content_GridView_);
				if (position == 0) {
					mGridView_face.setAdapter(new MyBiaoQingAdapter(DetailActivity.this, list_biaoqing_image.subList(0, 28)));
					MyOnItemClickListeners1 listener=new MyOnItemClickListeners1();
					listener.setDrawable(list_biaoqing_image.subList(0, 28), list_biaoqing_name.subList(0, 28));
					mGridView_face.setOnItemClickListener(listener);
				} else if (position == 1) {
					mGridView_face.setAdapter(new MyBiaoQingAdapter(DetailActivity.this, list_biaoqing_image.subList(28, 56)));
					MyOnItemClickListeners1 listener=new MyOnItemClickListeners1();
					listener.setDrawable(list_biaoqing_image.subList(28, 56), list_biaoqing_name.subList(28, 56));
					mGridView_face.setOnItemClickListener(listener);
				} else if (position == 2) {
					mGridView_face.setAdapter(new MyBiaoQingAdapter(DetailActivity.this, list_biaoqing_image.subList(56, 84)));
					MyOnItemClickListeners1 listener=new MyOnItemClickListeners1();
					listener.setDrawable(list_biaoqing_image.subList(56, 84), list_biaoqing_name.subList(56, 84));
					mGridView_face.setOnItemClickListener(listener);
				} else if (position == 3) {
					mGridView_face.setAdapter(new MyBiaoQingAdapter(DetailActivity.this, list_biaoqing_image.subList(84, 85)));
					MyOnItemClickListeners1 listener=new MyOnItemClickListeners1();
					listener.setDrawable(list_biaoqing_image.subList(84, 85), list_biaoqing_name.subList(84, 85));
					mGridView_face.setOnItemClickListener(listener);
				}
				return views_comment.get(position);
			}
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(views_comment.get(position));
			}
		}
}
