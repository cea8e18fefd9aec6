/*
 * Shows another user's profile: name, sex mark, phone, region, trade, avatar and their latest vote
 * entry, plus one action button whose label and request depend on the relationship. On create it
 * makes three chained Volley GETs: friendship state, then profile detail, then the first page of
 * votes. Each request starts only from the previous one's success callback, and arayData renders
 * once both results are stored. Every error callback only dismisses the progress dialog and shows
 * a toast, so the chain stops there. Button clicks either POST a friend request or agreement
 * (ButtonAsyncTask), or run a DeleteAsyncTask for delete, block, shield or hide actions; the
 * shared flags isDelete and isRequest steer how its result is handled.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.FriendDao;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_square.ZoomActivity;
import cn.talsato.tp.model.BallotDetails;
import cn.talsato.tp.model.BalloteFriend;
import cn.talsato.tp.model.DynmicFriend;
import cn.talsato.tp.model.PostResult;
import cn.talsato.tp.model.ReceiveFriendState;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PassBallotFirActivity extends Activity implements View.OnClickListener{
	//私有成员变量
	private ImageView btnBack;//返回按钮
	private ImageView setting;//设置按钮
	private TextView userName;//用户名称
	private TextView phone;//电话
	private TextView address;//地址
	private TextView trade;//职业
	private TextView phoneLeft;//手机
	private TextView addressLeft;//地区
	private TextView tradeLeft;//职业
	private ImageView headPic;//头像
	private ImageView sex_mark;//头像后面的性别标示
	private BallotDetails ballotDetails = new BallotDetails();
	private Button button;
	private PostResult postResult;
	private LinearLayout ballot_friend_dongtai;
	private ImageLoader imageLoader;
	private DisplayImageOptions Headoptions;
	/**
	 * Singleton bridge used after a successful delete to run a callback in another screen, keyed
	 * by mPosition.
	 */
	private ActivityCallBridge mBridge;//Activity之间AB消息传递类
	private Button moreButton;
	private StringRequest mStringRequest;
	private ScrollView scrollView;
	private LoadingDialog mProgressDialog;
	/**
	 * Replaced by the parsed vote list in arayData; it may become null there if
	 * JsonHelper.getDynmic returns null.
	 */
	private List<DynmicFriend> dynmicFriends=new ArrayList<DynmicFriend>();
	private LinearLayout ballot_friend_pass_dynmic;
	private TextView ballot_friend_pass_noBallot;
	private TextView ballot_friend_pass_time;
	private TextView ballot_friend_pass_content;
	private MySQLiteOpenHelper mySQLiteOpenHelper;
	private int screenWidth;
	private int userId;
	private int friendId;
	private Handler mHandler;
	private String url;
	/**
	 * Friendship code from the first request's "data" field, default 0. The shown code treats 1
	 * and 2 specially: 1 changes the setting dialog and the label logic, 2 adds the black, shield
	 * and hide options.
	 */
	private int friendShip;
	private TextView toptext;
	private LinearLayout ballot_friend_pass_judgeNet;
	private Dialog settingDialog;
	private TextView delete;
	private TextView goneOhter;
	private TextView gone;
	private TextView badFir;
	private TextView invisiable;
	/**
	 * True only while a delete started from the confirm dialog is running. DeleteAsyncTask reads
	 * it to choose between the delete handling and the shield/black handling, and resets it when
	 * done.
	 */
	private boolean isDelete;
	private RequestQueue mRequestQueue;
	private int mSponstype;
	private SharedPreference mSpf;
	/**
	 * "Basic " plus the encoded account string; passed as the credential argument to every
	 * StringRequest here.
	 */
	private String mUserName;
	/**
	 * Holds the friend's nickname (set in arayData) and is passed to the bridge callbacks and to
	 * DynmicFriendActivity.
	 */
	private String mPosition;
	private int mRelation;
	SharedPreferences preferences;
	private TextView pass_ballot_contact;
	/**
	 * Shared dialog: initDialog creates it, but a contact popup replaces it. DeleteAsyncTask then
	 * shows and dismisses whichever instance is current.
	 */
	private Dialog mDialog;
	/**
	 * Index 0 is the profile-detail URL and index 1 the vote-list URL; mResults keeps each
	 * response at the same index.
	 */
	private String mUrlStrings[] = new String[2];
	private String mResults[] = new String[2];
	private String userHeadName;
	private int orgId;
	/**
	 * Set only when the avatar load completes, either to the loaded bitmap or to the head_frame
	 * fallback. It stays null until then and is forwarded to the contact popup and
	 * DynmicFriendActivity.
	 */
	private Bitmap userHeadPic;
	private boolean isRequest;
	private ReceiveFriendState receiveFriendState;
	//图片加载监听类
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballot_friend_passed);
		// userId comes from the "accountInfo" preferences and friendId from the launching intent.
		// Both default to -1, so a missing extra and a missing login both give -1 and count as
		// viewing your own profile.
		preferences = getSharedPreferences("accountInfo", MODE_PRIVATE);
		mBridge = ActivityCallBridge.getInstance();
		mHandler = new Handler();
		friendId = getIntent().getIntExtra("friendId", -1);
		userId = preferences.getInt("userId", -1);
		// Friendship lookup used first; its answer decides how arayData labels the button and
		// which setting options appear.
		url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/"+userId+"/friendship?friendUserId="+friendId;
		Log.d("urlssss", url);
		mUrlStrings[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/"+userId+"/frienddetail?friendUserId="+friendId;
		// Only the first page of 15 votes is requested; the screen shows just the newest entry and
		// leaves the full list to DynmicFriendActivity.
		mUrlStrings[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/vote?friendUserId="+friendId+"&pageSize=15&pageNo=1";
		Log.v("== 打印好友详情", Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/"+userId+"/frienddetail?friendUserId="+friendId);
		// initView must run before the network call, because it creates mProgressDialog and
		// mRequestQueue that FriendsShipAsyncTask uses.
		initView();
		if(NetworkHelper.isNetworkConnected(PassBallotFirActivity.this)){
			FriendsShipAsyncTask();
		}else{
			// Offline: nothing is requested and only the no-network panel is shown, so the profile
			// fields stay empty.
			ballot_friend_pass_judgeNet.setVisibility(View.VISIBLE);
		}
	}

	private void initView(){
		// 图片加载配置
		imageLoader = ImageLoader.getInstance();
		// The placeholder is shown while loading, for an empty URI and on failure. RGB_565 stores
		// 2 bytes per pixel instead of 4, so a 200x200 avatar takes about 80 KB rather than 160
		// KB.
		Headoptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.square_head_bg)
				.showImageForEmptyUri(R.drawable.square_head_bg)
				.showImageOnFail(R.drawable.square_head_bg)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true).build();
		mRequestQueue = Volley.newRequestQueue(this);
		mSpf = new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();//获取认证字符串
		// Builds the credential string once here, so every later request reuses the same value.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());//再次编码		
		// Creates the non-cancelable loading dialog; FriendsShipAsyncTask shows it and the success
		// or error callbacks dismiss it.
		showDialog();
		initDialog(this);
		toptext  = (TextView) findViewById(R.id.ballot_friend_head_text);
		mySQLiteOpenHelper = new MySQLiteOpenHelper(this);
		ballot_friend_pass_time = (TextView) findViewById(R.id.ballot_friend_pass_time);
		ballot_friend_pass_content = (TextView) findViewById(R.id.ballot_friend_pass_content);
		ballot_friend_pass_dynmic = (LinearLayout) findViewById(R.id.ballot_friend_pass_dynmic);
		ballot_friend_pass_noBallot = (TextView) findViewById(R.id.ballot_friend_pass_noBallot);
		ballot_friend_pass_judgeNet = (LinearLayout) findViewById(R.id.ballot_friend_pass_judgeNet);
		phoneLeft = (TextView) findViewById(R.id.ballot_friend_pass_phone);
		addressLeft = (TextView) findViewById(R.id.ballot_friend_pass_address);
		tradeLeft = (TextView) findViewById(R.id.ballot_friend_pass_career);
		moreButton = (Button) findViewById(R.id.ballot_friend_pass_searchAll);
		moreButton.setOnClickListener(this);
		button = (Button) findViewById(R.id.ballot_friend_pass_requestToOther);
		scrollView = (ScrollView) findViewById(R.id.ballot_friend_pass_container);
		setting = (ImageView) findViewById(R.id.ballot_friend_head_setting);
		btnBack = (ImageView) findViewById(R.id.ballot_friend_head_back);
		phone = (TextView) findViewById(R.id.ballot_friend_pass_phoneNum);
		address = (TextView) findViewById(R.id.ballot_friend_pass_addressContent);
		trade = (TextView) findViewById(R.id.ballot_friend_pass_career_name);
		userName = (TextView) findViewById(R.id.ballot_friend_pass_username);
		headPic = (ImageView) findViewById(R.id.ballot_friend_pass_picture);
		sex_mark = (ImageView) findViewById(R.id.sex_mark);
		btnBack.setOnClickListener(this);
		setting.setOnClickListener(this);
		button.setOnClickListener(this);
		headPic.setOnClickListener(this);
		ballot_friend_dongtai = (LinearLayout) findViewById(R.id.ballot_friend_dongtai);
		pass_ballot_contact = (TextView) findViewById(R.id.pass_ballot_contact);
		pass_ballot_contact.setOnClickListener(this);
		// On your own profile the contact popup is hidden; arayData likewise hides the action
		// button.
		if(friendId == userId){
			pass_ballot_contact.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Second step of the load chain. It stores the profile JSON in mResults[0] and then starts the
	 * vote request; on failure the chain ends with only a toast.
	 */
	public void MyAsyncTask(){//获取好友的详细信息
		mStringRequest = new StringRequest(Request.Method.GET, mUrlStrings[0], mUserName,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {//响应成功时回调此函数
						mResults[0] = response;
						firstData();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {//响应失败时回调此函数
						mProgressDialog.dismiss();
						Toast.makeText(PassBallotFirActivity.this, "网络异常+cainima", 500)
						.show();
					}
				});
		// 8000 ms timeout with one retry; Volley's backoff grows the retry timeout by timeout
		// times 1.0, so the retry waits 16000 ms.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));//设置响应超时等操作
		// The tag is the URL string itself, so this request can be cancelled with that same
		// string.
		mStringRequest.setTag(mUrlStrings[0]);//设置标签，主要用于取消特定请求时取消
		mRequestQueue.add(mStringRequest);
	}
	/**
	 * Third step of the chain. It stores the vote JSON in mResults[1] and calls arayData, which
	 * renders both responses together.
	 */
	public void firstData(){//获取好友的动态信息
		mStringRequest = new StringRequest(Request.Method.GET, mUrlStrings[1], mUserName,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {//响应成功时回调此函数
						mResults[1] = response;
						arayData();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {//响应失败时回调此函数
						mProgressDialog.dismiss();
						Toast.makeText(PassBallotFirActivity.this, "网络异常", 500)
						.show();
					}
				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));//设置响应超时等操作
		mStringRequest.setTag(mUrlStrings[1]);//设置标签，主要用于取消特定请求时取消
		mRequestQueue.add(mStringRequest);
	}
	/**
	 * Renders the stored responses. It parses the profile into ballotDetails and the votes into
	 * dynmicFriends, then sets labels, button text and setting visibility from friendShip and the
	 * relation. Finally it starts the avatar load.
	 */
	public void arayData(){
		if(mResults.length>0){//判断Array中是否有数据存在
			mProgressDialog.dismiss();//取消进度条
			if(userId == friendId){
				button.setVisibility(View.GONE);
			}else{
				button.setVisibility(View.VISIBLE);
			}
			scrollView.setVisibility(View.VISIBLE);
			if(mResults[0]!=null){//处理好友详情数据
				ballotDetails = JsonHelper.getBallotDetails(mResults[0]);//获取好友详细信息
			}
			if(mResults[1]!=null){//处理动态数据
				// friendShip is passed into the parser, so the vote list depends on the friendship
				// code read by the first request.
				dynmicFriends = JsonHelper.getDynmic(mResults[1], friendShip);//获取主页动态信息
				if(dynmicFriends != null){
					setButtonEnable(dynmicFriends.size());
					setBallotDynmic(dynmicFriends);
				}else{
					ballot_friend_pass_noBallot.setVisibility(View.VISIBLE);
					ballot_friend_pass_content.setVisibility(View.GONE);
				}
			}
			mPosition = ballotDetails.getmNickName();
			// Relation 0 means not friends (button invites), 1 means a pending request (button
			// agrees), and anything else under friendShip other than 1 means already friends
			// (button opens chat). onClick branches on the same relation values.
			if(friendShip == 1){//如果是申请过来的
				if(ballotDetails.getmRelation() == 0){//需要申请好友
					Log.d("什么关系-------------------", "无关系");
					phoneLeft.setText("手机号");
					addressLeft.setText("地区");
					tradeLeft.setText("职业");
					button.setText("邀请成为好友");
					setting.setVisibility(View.VISIBLE);
				}else if(ballotDetails.getmRelation() == 1){//需要同意好友
					Log.d("什么关系-------------------", "接受到申请");
					phoneLeft.setText("手机号");
					addressLeft.setText("地区");
					tradeLeft.setText("职业");
					button.setText("通过成为好友");
					setting.setVisibility(View.VISIBLE);
				}
			}else{//如果不是从好友申请中过来的
				if(ballotDetails.getmRelation() == 0){//需要申请好友
					Log.d("什么关系-------------------", "无关系");
					phoneLeft.setText("手机号");
					addressLeft.setText("地区");
					tradeLeft.setText("职业");
					button.setText("邀请成为好友");
					setting.setVisibility(View.INVISIBLE);
				}else if(ballotDetails.getmRelation() == 1){//需要同意好友
					Log.d("什么关系-------------------", "接受到申请");
					phoneLeft.setText("手机号");
					addressLeft.setText("地区");
					tradeLeft.setText("职业");
					button.setText("通过成为好友");
					setting.setVisibility(View.INVISIBLE);
				}else{//已经就是好友
					Log.d("什么关系-------------------", "已经是好友");
					phoneLeft.setText("手机");
					addressLeft.setText("地区");
					tradeLeft.setText("职业");
					button.setText("和TA聊天");
					setting.setVisibility(View.VISIBLE);
				}
			}		
			// Sex "1" gets the male mark; any other value, including null, gets the woman mark.
			if("1".equals(ballotDetails.getmSex())){
				userName.setText(ballotDetails.getmNickName());
				sex_mark.setImageResource(R.drawable.male);
				userHeadName = ballotDetails.getmNickName();
			}else{
				userName.setText(ballotDetails.getmNickName());
				userHeadName = ballotDetails.getmNickName();
				sex_mark.setImageResource(R.drawable.woman);
			}
			phone.setText(ballotDetails.getmTel());
			if(ballotDetails.getmAddressName() != "null" | !"null".equals(ballotDetails.getmAddressName())){
				address.setText(ballotDetails.getmAddressName());
			}
			if(ballotDetails.getmTradeName() != "null" | !"null".equals(ballotDetails.getmTradeName())){
				trade.setText(ballotDetails.getmTradeName());
			}
			// Loads the avatar from the media endpoint, with getImagePath's second argument 0. The
			// zoom view uses 1 for the same stored path.
			imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.getImagePath(ballotDetails.getmHeadPortrait(), 0), headPic, Headoptions,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							ImageView imageView = (ImageView) view;
							if (null != loadedImage) {
								imageView.setImageBitmap(loadedImage);
								userHeadPic = loadedImage;
							} else {
								// A null bitmap falls back to head_frame, so userHeadPic is
								// non-null after any completed load.
								imageView.setImageResource(R.drawable.head_frame);
								userHeadPic = BitmapFactory.decodeResource(
										PassBallotFirActivity.this.getResources(),
										R.drawable.head_frame);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		}else{
			mProgressDialog.dismiss();//取消进度条
			Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Shows the "more" button and the vote section only when at least one vote exists. For
	 * example, size 0 hides both and disables the button.
	 */
	private void setButtonEnable(int size) {
		if(size >= 1){
			moreButton.setEnabled(true);
			moreButton.setVisibility(View.VISIBLE);
			ballot_friend_dongtai.setVisibility(View.VISIBLE);
		}else{
			moreButton.setEnabled(false);
			moreButton.setVisibility(View.GONE);
			ballot_friend_dongtai.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows only index 0 of the list. With 15 returned votes, only the first one's content and
	 * time appear here.
	 */
	private void setBallotDynmic(List<DynmicFriend> dynmicFriends) {
		Log.v("==  我去", dynmicFriends.size()+"==");
		if(dynmicFriends.size()<=0){
			ballot_friend_pass_noBallot.setVisibility(View.VISIBLE);
			ballot_friend_pass_content.setVisibility(View.GONE);
		}else{
			ballot_friend_pass_dynmic.setVisibility(View.VISIBLE);
			ballot_friend_pass_content.setVisibility(View.VISIBLE);
			System.out.println(dynmicFriends.get(0).getmStartTime());
			ballot_friend_pass_content.setText(dynmicFriends.get(0).getmVoteContent());
			// The start time is converted by Util.getStandardDate before display.
			ballot_friend_pass_time.setText(Util.getStandardDate(dynmicFriends.get(0).getmStartTime()));
		}
	}
	private void initDialog(Context context) {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(true);
	}
	/**
	 * Rebuilt on every tap of the setting icon, so its views and listeners always match the
	 * current friendShip. Code 2 adds black, shield and hide; code 1 adds block-other and relabels
	 * delete. Only codes 1 and 2 attach a listener to delete.
	 */
	private void initSettingDialog(Context context,int friendShip){
		settingDialog = new Dialog(context, R.style.MyDialog);
		settingDialog.setContentView(R.layout.cusdialog_ballot_setting);
		delete = (TextView) settingDialog.findViewById(R.id.cusdialog_ballot_setting_delete);
		delete.setVisibility(View.VISIBLE);
		if(friendShip == 2){
			badFir = (TextView) settingDialog.findViewById(R.id.cusdialog_ballot_setting_badFir);
			gone = (TextView) settingDialog.findViewById(R.id.cusdialog_ballot_setting_gone);
			invisiable = (TextView) settingDialog.findViewById(R.id.cusdialog_ballot_setting_invisiable);
			badFir.setVisibility(View.VISIBLE);
			gone.setVisibility(View.VISIBLE);
			invisiable.setVisibility(View.VISIBLE);
			delete.setOnClickListener(this);
			badFir.setOnClickListener(this);
			gone.setOnClickListener(this);
			invisiable.setOnClickListener(this);
		}else if(friendShip == 1){
			goneOhter = (TextView) settingDialog.findViewById(R.id.cusdialog_ballot_setting_goneohter);
			delete.setText("删除票友");
			goneOhter.setVisibility(View.VISIBLE);
			delete.setOnClickListener(this);
			goneOhter.setOnClickListener(this);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// One handler serves the activity's views and the setting dialog's items, which
		// initSettingDialog registers with this listener; dispatch is by view id.
		switch (v.getId()) {
		case R.id.ballot_friend_head_setting:
			initSettingDialog(this, friendShip);
			settingDialog.show();
			break;
		case R.id.cusdialog_ballot_setting_delete:
			Log.d("点击了删除按钮", "呵呵");
			final AlertDialog delect_dialog = new AlertDialog.Builder(PassBallotFirActivity.this).create();
			delect_dialog.show();
			// The dialog is shown before its window is sized and filled, because the window is
			// only set up once show() runs. The width is 80% of the display, e.g. 1080 px becomes
			// 864 px.
			delect_dialog.getWindow().setLayout((int) (getWindowManager().getDefaultDisplay().getWidth()*0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
			Window window = delect_dialog.getWindow();
			window.setContentView(R.layout.delect_dialog);
			TextView ok_TextView = (TextView) window.findViewById(R.id.delect_ok);
			TextView cancel_TextView = (TextView) window.findViewById(R.id.delect_cancel);
			ok_TextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delect_dialog.dismiss();
					// Must be set before execute, so onPreExecute shows the progress dialog and
					// onPostExecute uses the delete handling.
					isDelete = true;
					if(NetworkHelper.isNetworkConnected(PassBallotFirActivity.this)){
						new DeleteAsyncTask(PassBallotFirActivity.this, "删除成功", "删除失败").execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"+userId+"/delfriend?friendUserId="+friendId);
					}else{
						Toast.makeText(PassBallotFirActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					}

				}
			});
			cancel_TextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delect_dialog.dismiss();
				}
			});
			break;
		case R.id.cusdialog_ballot_setting_goneohter:
			settingDialog.dismiss();
			if(NetworkHelper.isNetworkConnected(PassBallotFirActivity.this)){
				// Block-other and bad-friend call the same black endpoint with a one-element id
				// list such as [42]; only the toast texts differ.
				new DeleteAsyncTask(PassBallotFirActivity.this, "屏蔽他人成功", "屏蔽他人失败").execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/"+userId+"/settings/black?blackIdList=["+friendId+"]");
			}else{
				Toast.makeText(PassBallotFirActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cusdialog_ballot_setting_badFir:
			settingDialog.dismiss();
			if(NetworkHelper.isNetworkConnected(PassBallotFirActivity.this)){
				new DeleteAsyncTask(PassBallotFirActivity.this, "添加成功", "添加失败").execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/"+userId+"/settings/black?blackIdList=["+friendId+"]");
			}else{
				Toast.makeText(PassBallotFirActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cusdialog_ballot_setting_gone:
			settingDialog.dismiss();
			if(NetworkHelper.isNetworkConnected(PassBallotFirActivity.this)){
				new DeleteAsyncTask(PassBallotFirActivity.this, "屏蔽成功", "屏蔽失败").execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/"+userId+"/settings/shield?shieldIdList=["+friendId+"]");
			}else{
				Toast.makeText(PassBallotFirActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cusdialog_ballot_setting_invisiable:
			settingDialog.dismiss();
			if(NetworkHelper.isNetworkConnected(PassBallotFirActivity.this)){
				new DeleteAsyncTask(PassBallotFirActivity.this, "隐藏成功", "隐藏失败").execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/"+userId+"/settings/visible?visibleIdList=["+friendId+"]");
			}else{
				Toast.makeText(PassBallotFirActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ballot_friend_head_back:
			finish();
			break;
		case R.id.ballot_friend_pass_requestToOther:
			String requestUrl ;
			String sucessTip;
			String failTip;
			// Relation 0 sends the add request. Relation 1 sends the agreement unless the button
			// already reads as chat after an earlier successful agreement. Any other relation
			// opens chat directly.
			if(ballotDetails.getmRelation() == 0){//邀请成为好友
				requestUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"+userId+"/addFriend?friendUserId="+friendId;
				sucessTip = "等待对方同意";
				failTip = "请求失败";
				if(NetworkHelper.isNetworkConnected(this)){//判断网络是否连接
					ButtonAsyncTask(sucessTip, failTip, requestUrl);
				}else{
					Toast.makeText(this, "网络异常", 0).show();
				}
			}
			else if(ballotDetails.getmRelation() == 1){//通过成为好友
				requestUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"+userId+"/agree?friendUserId="+friendId;
				// After a successful agreement ButtonAsyncTask changes only the button text, not
				// ballotDetails' relation. This text check is what stops a second tap from
				// re-sending the agreement.
				if("和TA聊天".equals(button.getText().toString())){//跳转至聊天记录界面
					Intent intent1 = new Intent(
							PassBallotFirActivity.this,
							ChatActivity.class);
					intent1.putExtra("userId",ballotDetails.getmUserId()+"");
					Bundle bundle = new Bundle();
					BalloteFriend balloteFriend = new BalloteFriend();
					balloteFriend.setMfriendId(ballotDetails.getmUserId());
					balloteFriend.setmHeadPortrait(ballotDetails.getmHeadPortrait());
					balloteFriend.setmNickName(ballotDetails.getmNickName());
					bundle.putSerializable("friend", balloteFriend);
					intent1.putExtra("friend", bundle);
					// NEW_TASK is set on this intent as well; the chat screen receives both a
					// "userId" string and a serialized BalloteFriend under "friend".
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.putExtra("name", balloteFriend.getmNickName());
					startActivity(intent1);
				}else{
					sucessTip = "添加成功";
					failTip = "添加失败";
					if(NetworkHelper.isNetworkConnected(this)){//判断网络是否连接
						ButtonAsyncTask(sucessTip, failTip, requestUrl);
					}else{
						Toast.makeText(this, "网络异常", 0).show();
					}
				}
			}else{//如果已经是好友了需要跳转至聊天界面
				Intent intent1 = new Intent(
						PassBallotFirActivity.this,
						ChatActivity.class);
				intent1.putExtra("userId",ballotDetails.getmUserId()+"");
				Bundle bundle = new Bundle();
				BalloteFriend balloteFriend = new BalloteFriend();
				balloteFriend.setMfriendId(ballotDetails.getmUserId());
				balloteFriend.setmHeadPortrait(ballotDetails.getmHeadPortrait());
				balloteFriend.setmNickName(ballotDetails.getmNickName());
				bundle.putSerializable("friend", balloteFriend);
				intent1.putExtra("friend", bundle);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent1.putExtra("name", balloteFriend.getmNickName());
				startActivity(intent1);
			}
			break;
		case R.id.ballot_friend_pass_searchAll:
			Intent it = new Intent();
			it.setClass(PassBallotFirActivity.this,DynmicFriendActivity.class);
			// Copies friendShip for 0, 1 or 2 and leaves any other code as 0; for example,
			// friendShip 2 sends flag 2 and friendShip 5 sends flag 0.
			int flag = 0;
			if(friendShip == 1){
				flag = 1;
			}else if(friendShip == 0){
				flag = 0;
			}else if(friendShip == 2){
				flag = 2;
			}
			it.putExtra("flag", flag);
			it.putExtra("friendId", friendId);
			// userHeadPic may still be null if the avatar has not finished loading when "more" is
			// tapped.
			it.putExtra("userHeadPic", userHeadPic);
			it.putExtra("userHeadPicPath", Image_Utils.getImagePath(ballotDetails.getmHeadPortrait(), 0));
			it.putExtra("userId", userId);
			it.putExtra("friendship", friendShip);
			it.putExtra("mPosition", mPosition);
			it.putExtra("userHeadName", userHeadName);
			it.putExtra("sex", ballotDetails.getmSex());
			startActivity(it);
			break;
		case R.id.ballot_friend_pass_picture:
			Intent intent_Zoom = new Intent(this, ZoomActivity.class);
			ArrayList<String> list = new ArrayList<>();
			// Argument 1 is used here, whereas the profile avatar load uses 0.
			list.add(Image_Utils.getImagePath(ballotDetails.getmHeadPortrait(), 1));
			intent_Zoom.putStringArrayListExtra("paths", list);
			intent_Zoom.putExtra("position", 0);
			intent_Zoom.putExtra("launchImage", false);
			startActivity(intent_Zoom);
			break;
		case R.id.pass_ballot_contact:
			// The contact entry stays disabled while the popup is open; only the popup's click
			// listener re-enables it, which prevents stacked popups.
			pass_ballot_contact.setEnabled(false);
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			// The local screenWidth here hides the field of the same name. The viewer's own avatar
			// file name comes from the "headImg" preference.
			String headImg = Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+preferences.getString("headImg", null);
			Log.v("== 头像",headImg+"*") ;
			// The popup receives the friend's avatar bitmap, the viewer's avatar URL and four
			// counters read from ballotDetails. The returned dialog replaces mDialog.
			mDialog = PopeDialg.Contact(PassBallotFirActivity.this, screenWidth, userHeadPic, headImg, ballotDetails.getmVoteNum2Him(), ballotDetails.getmVoteNum2me(), ballotDetails.getmActNum2Him(), ballotDetails.getmActNum2me(), true, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					pass_ballot_contact.setEnabled(true);
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Posts the add or agree request and branches on ballotDetails' relation at response time. A
	 * parsed data value of -1 means failure; any other value counts as success.
	 */
	private void ButtonAsyncTask(final String sucessTip,final String failTip,String requestUrl) {
		mProgressDialog.show();
		mStringRequest = new StringRequest(Request.Method.POST, requestUrl, mUserName,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {//响应成功时回调此函数
						mProgressDialog.dismiss();
						String result = response;
						postResult = JsonHelper.badFriend(result);
						if(1 ==ballotDetails.getmRelation()){//处理申请请求
							if(-1 == postResult.getmData()){
								// A duration of 0 is Toast.LENGTH_SHORT.
								Toast.makeText(PassBallotFirActivity.this, failTip, 0).show();
							}else{
								button.setText("和TA聊天");
								Toast.makeText(PassBallotFirActivity.this, sucessTip, 0).show();
							}
						}else if(ballotDetails.getmRelation() == 0){//处理邀请请求
							if(-1 == postResult.getmData()){
								Toast.makeText(PassBallotFirActivity.this, failTip, 0).show();
							}else{
								Log.d("邀请成功", "呵呵");
								Toast.makeText(PassBallotFirActivity.this, sucessTip, 0).show();
								// After a successful invitation the app moves to MainFragment2
								// rather than staying on this profile.
								Intent intent = new Intent(PassBallotFirActivity.this, MainFragment2.class);
								startActivity(intent);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {//响应失败时回调此函数
						mProgressDialog.dismiss();
						Toast.makeText(PassBallotFirActivity.this, "网络异常", 500)
						.show();
					}
				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));//设置响应超时等操作
		mStringRequest.setTag(requestUrl);//设置标签，主要用于取消特定请求时取消
		mRequestQueue.add(mStringRequest);
	}
	/**
	 * First step of the load chain. It fetches the friendship code, and if parsing throws,
	 * friendShip keeps its previous value (0 on first load). The chain then continues to the
	 * profile detail either way.
	 */
	public void FriendsShipAsyncTask(){//获取好友关系
		mProgressDialog.show();
		mStringRequest = new StringRequest(Request.Method.GET, url, mUserName,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {//响应成功时回调此函数
						try {
							friendShip = parseJson(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.d("++friendShip", friendShip+"");
						if(friendShip == 1){
							toptext.setText("个人资料");
						}else if(friendShip == 2){
							toptext.setText("个人资料");
						}else{
							toptext.setText("个人资料");
						}
						MyAsyncTask();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {//响应失败时回调此函数
						mProgressDialog.dismiss();
						Toast.makeText(PassBallotFirActivity.this, "网络异常", 500)
						.show();
					}
				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));//设置响应超时等操作
		mStringRequest.setTag(url);//设置标签，主要用于取消特定请求时取消
		mRequestQueue.add(mStringRequest);
		mRequestQueue.start();
	}
	/**
	 * Reads the integer "data" field. It throws JSONException when the body is not JSON or the
	 * field is missing or not an int.
	 */
	public int parseJson(String result) throws JSONException{
		JSONObject object = new JSONObject(result);
		System.out.println(result);
		int data = object.getInt("data");
		return data;
	}
	/**
	 * Non-cancelable by back press or an outside touch, so only the request callbacks dismiss it.
	 */
	public void showDialog(){
		mProgressDialog = new LoadingDialog(PassBallotFirActivity.this, "正在加载...", R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.cancelAll(this);
	}
	/**
	 * Runs one GET through HttpClientHelper off the UI thread, then reports success or failure
	 * with the toast texts given to its constructor. isDelete selects how the result is judged.
	 */
	class DeleteAsyncTask extends AsyncTask<String, Void, String>{
		private Context mContext;
		private String success;
		private String fail;
		public DeleteAsyncTask(Context context,String success,String fail){
			this.mContext = context;
			this.success = success;
			this.fail = fail;
		}
		@Override
		protected String doInBackground(String... params) {
			Log.d("打印结果", params[0]);
			// Runs on a background thread; a null result is reported as a network error in
			// onPostExecute.
			String result = HttpClientHelper.getFriend(params[0], mContext);
			Log.d("打印结果", result+"");
			return result;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog only appears for deletes, yet onPostExecute dismisses mDialog
			// for every action.
			if(isDelete){
				mDialog.show();
			}
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("打印返回的JSON数据", result+"");
			mDialog.dismiss();
			if(result != null){
				postResult = JsonHelper.authorityFriend(result);
				Log.d("打印结果", postResult.getmStatus()+"");
				if(!isDelete){	
					// Shield, black and hide succeed only when the parsed status equals 2000.
					if(postResult.getmStatus() == 2000){//处理屏蔽选项
						Toast.makeText(PassBallotFirActivity.this, success, 0).show();
					}else{
						Toast.makeText(PassBallotFirActivity.this, fail, 0).show();
					}
				}else{
					// For deletes, uData must be a numeric string and 1 means success. On success
					// the bridge is notified and the screen closes; any other value shows the
					// failure text.
					if(1 == Integer.parseInt(postResult.getuData())){//处理删除好友选项
						if(isRequest){
							Toast.makeText(PassBallotFirActivity.this, success, 0).show();
						}else{
							if(friendShip == 1){
								Log.d("呵呵", "------------------------------------------------------");
								mBridge.invokeBallotMethod(mPosition);
							}else{
								Log.d("呵呵", "----------------------------------------------------------执行了删除操作");
								Log.d("打印ID", friendId+"");
								// For friendShip other than 1, the friend's row is also removed
								// from the local SQLite store before the bridge is notified.
								FriendDao.deleteData(mySQLiteOpenHelper, friendId);
								mBridge.invokeMethod(mPosition);
							}
							finish();
						}
					}else{
						Toast.makeText(PassBallotFirActivity.this, fail, 0).show();
					}
				}
			}else{
				Toast.makeText(PassBallotFirActivity.this, "网络异常", 0).show();
			}
			// Both flags are reset after every result, so a later shield or black action is not
			// handled as a delete.
			isDelete = false;
			isRequest = false;
		}
	}
}
