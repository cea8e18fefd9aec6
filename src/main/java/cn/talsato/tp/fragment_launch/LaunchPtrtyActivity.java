/*
 * Lets the user compose and publish an event: a topic, a place, content, three times, a fee type,
 * an audience type, a reward and a head count, plus up to nine pictures. onCreate builds the
 * views, fetches the user's bean balance over Volley, then restores a saved draft from the
 * "launchptrty" preferences; onDestroy hands every field to SaveLaunchData again. The publish
 * button checks the times and required text, then LaunchPtrty and LaunchPrtyAsyncTask assemble one
 * POST URL from the form and from the recipient lists returned by the picker screens. On success
 * the returned id is used to upload each picture in MyTask, after which launchActivity resets the
 * form and finishes with result code 101. Most state lives in fields shared by click handlers,
 * onActivityResult and these callbacks; only the upload loop runs off the UI thread.
 */
package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.EmojiFilter;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.commonality.PoiKeywordSearchActivity;
import cn.talsato.tp.commonality.SDCardHelper;
import cn.talsato.tp.commonality.SaveLaunchData;
import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.fragment_person.MyAccountDouActivity;
import cn.talsato.tp.fragment_person.PersonInfoSetting;
import cn.talsato.tp.fragment_square.ZoomActivity;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.photos.NewBimp;
import cn.talsato.tp.photos.NewTestPicActivity;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.SaveMediaFile;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Tp_Tools;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** 
 * 发起约会页面
 */
public class LaunchPtrtyActivity extends Activity implements View.OnClickListener {

	/**
	 * Created in initView and used by both the balance fetch and the publish POST.
	 */
	private RequestQueue mRequestQueue;// 请求队列
	private StringRequest mStringRequest;// 网络请求
	private ImageButton top_left;
	private TextView top_title;
	private EditText launch_ptrty_title;// 约会主题
	private RadioGroup launch_ptrty_radiogroup;
	private RadioButton mytreat_radio;
	private RadioButton balance_radio;
	private RadioButton not_radio;
	
	private TextView launch_ptrty_register_stop_time_text;// 报名截止时间
	private LinearLayout launch_ptrty_home_time;// 约会开始
	private TextView launch_ptrty_home_time_text;// 约会开始
	private LinearLayout launch_ptrty_end_time;// 约会结束
	private TextView launch_ptrty_end_time_text;// 约会结束 时间选择对话框
	private AlertDialog mTimeDialog = null;
	private GridView launch_ptrty_content_image;// 约会内容图片
	private TitleImageAdapterPtrty mTitleImageAdapter;// 约会内容图片适配器
	/**
	 * Thumbnails for the grid: one ShowPic per entry of mTitleFiles in the same order, kept
	 * followed by one trailing entry holding mAddTitleBitmsps as the add cell. Code that appends
	 * pictures removes that trailing entry first and adds a fresh one after, so every grid
	 * position before the last matches an index in mTitleFiles.
	 */
	private List<ShowPic> mTitleBitmaps = new ArrayList<ShowPic>();// 首页图片所有图片
	/**
	 * Decoded once in initializeData; grid code recognises the add cell by comparing a ShowPic's
	 * bitmap to this exact reference, not by its content.
	 */
	private Bitmap mAddTitleBitmsps = null;
	/**
	 * Files uploaded after publishing; the size checks in onActivityResult stop adding once nine
	 * are held.
	 */
	private List<File> mTitleFiles = new ArrayList<File>();

	private LinearLayout patrty_object_images;
	private LinearLayout patrty_object_texts;
	/**
	 * Set just before a watcher rewrites its own EditText, so the nested text-change callback
	 * caused by that setText is skipped once and clears the flag; one flag is shared by all three
	 * watched fields.
	 */
	private boolean resetText;
	private EditText launch_ptrty_content;// 话题内容
	private EditText launch_ptrty_site_text;// 话题位置
	private ImageView launch_ptrty_site_map;// 话题位置地图
	/**
	 * Field text as it was just before the latest edit, captured in beforeTextChanged and written
	 * back when an insertion is rejected.
	 */
	private String tmp;
	/**
	 * Filled from the first four children of the two object layouts; index 0 all, 1 friends, 2
	 * nearby, 3 strangers, matching the drawable arrays in ChooseObjest.
	 */
	private ImageView[] mPtrtyObjectImage = new ImageView[4];
	private TextView[] mPtrtyObjectTexts = new TextView[4];
	
	/**
	 * 0, 1 or 2 from the fee radio group, sent as feeType.
	 */
	private int mFeeType = 0;//费用类型
	/**
	 * Sent as actType. Image index and code differ for the last two choices: icon 2 (nearby) sets
	 * 3 and icon 3 (strangers) sets 2, and Recovery maps them back the same way.
	 */
	private int mActType =0;//表示活动对象类型
	/**
	 * These three epoch-millisecond values stay 0 until a time dialog is confirmed, self-only mode
	 * sets the deadline, or a draft restores them; publishing is refused while any is 0.
	 */
	private long mActStartTime =0;//活动开始日期
	private long mActEndTime =0;//活动结束日期
	private long mEndDate =0;//报名截止日期
	private EditText launch_participation_award;
	private EditText launch_participation_numberpeo;
	private ImageView launch_participation_award_subtraction_doudou;
	private ImageView launch_participation_award_addition_doudou;
	private ImageView launch_participation_numberpeo_subtraction_doudou;
	private ImageView launch_participation_numberpeo_addition_doudou;
	/**
	 * Reward per participant and head count; a head count of 0 is shown as an empty field with the
	 * ∞ hint.
	 */
	private int mLaunchParticAward =0;
	private int mLaunchParticNumbPeo=0;
	
	private SharedPreference mSpf;// 本地缓存
	private String mUserName;// 用户名和密码
	
	/**
	 * -1 means no userId extra arrived; initializeData then skips the balance request and
	 * LaunchPtrty refuses to publish.
	 */
	private int mUserId = -1;

	private TextView launch_ptrty_issue;// 发表

	/**
	 * Recipient lists returned by BallotActivity or NearbyActivity and pasted as they are into the
	 * fans, groups and phoneNumList query parameters; an empty string means none chosen.
	 */
	private String mFriendUrl = "";
	private String mGroupsUrl ="";
	private String mPhonesUrl ="";
	/**
	 * Counts and id arrays from BallotActivity, kept only so they can be handed back to the picker
	 * when it is opened again.
	 */
	private int mFriendNumber=0;
	private int mCommNumber=0;
	private int mGroupNumber=0;
	private String mMyDouDouNumber = "";
	private TextView piao_launch_doudounumber;
	private ImageView fragment_launch_doudou_rule;
	private int mChonF =0;//表示随机 
	private String[] mArrayChonF =null;//接收返回的随机参数
	private String[] mArrayCommId=null;
	private String[] mArrayGroupId=null;
	private String[] mArrayFriendId=null;//接收返回的 指定id
	
	/**
	 * True once NearbyActivity has returned a list into mFriendUrl; picking another audience then
	 * empties mFriendUrl so that list is not sent under a different actType.
	 */
	private Boolean ONNearby =false;
	private AlertDialog doudlg;// 豆豆规则对话框
	private int screenWidth;// 屏幕宽度
	
	private ImageView launch_ptrty_anonymity;//匿名
	/**
	 * Whether the self-only mode toggled by launch_ptrty_anonymity is on; each tap flips it and
	 * calls isMyMyApp with the new value.
	 */
	private boolean isApp =false;
	private LoadingDialog mProgressDialog;
	/**
	 * Defaults shown until a real time is picked; both are computed when the activity object is
	 * created, and the end default is exactly 86,400,000 ms (24 h) after the start default.
	 */
	long mHomeTime = System.currentTimeMillis();// 默认活动开始时间
	long mEndTime = mHomeTime + 86400000L;// 默认活动结束时间，开始后一天
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window feature requests once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.activity_launch_ptrty);
		// Order matters: initView creates the progress dialog and views that initializeData and
		// Recovery use, and Recovery then overwrites the default texts and values from initView
		// with the saved draft.
		initView();
		initializeData(this);
		Recovery();//恢复
	}
	
	public void initView() {
		showDialog();
		mRequestQueue = Volley.newRequestQueue(this);
		mSpf =new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();// 获取本地用户名和密码
		// The stored account string is encoded with Coder and prefixed with "Basic "; the result
		// is passed to every StringRequest built here.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());// 本地用户名和密码

		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		top_left = (ImageButton) findViewById(R.id.top_left);// 返回
		top_left.setOnClickListener(this);
		top_title = (TextView) findViewById(R.id.top_title);// 标题
		top_title.setText("发起活动");

		launch_ptrty_title = (EditText) findViewById(R.id.launch_ptrty_title);// 约会主题
		launch_ptrty_title.setFocusable(true);
		launch_ptrty_title. setFocusableInTouchMode(true);
		launch_ptrty_title.requestFocus();
		addTextChanged(launch_ptrty_title);

		launch_ptrty_radiogroup = (RadioGroup) findViewById(R.id.launch_ptrty_radiogroup);
		launch_ptrty_radiogroup
				.setOnCheckedChangeListener(new OnCheckedChangeListenerPtrty());// 多选按钮 监听器
		//费用类型
		mytreat_radio =(RadioButton)findViewById(R.id.mytreat_radio);
		balance_radio = (RadioButton)findViewById(R.id.balance_radio);
		not_radio =(RadioButton) findViewById(R.id.not_radio);
		

		launch_ptrty_register_stop_time_text = (TextView) findViewById(R.id.launch_ptrty_register_stop_time_text);// 报名截止时间
		launch_ptrty_register_stop_time_text.setOnClickListener(this);

		launch_ptrty_home_time = (LinearLayout) findViewById(R.id.launch_ptrty_home_time);// 约会开始
		launch_ptrty_home_time.setOnClickListener(this);
		launch_ptrty_home_time_text = (TextView) findViewById(R.id.launch_ptrty_home_time_text);// 约会开始

		Log.v("==",Util.getTimeToString3(mHomeTime+""));
		launch_ptrty_home_time_text.setText(Util.getTimeToString3(mHomeTime+""));

		launch_ptrty_end_time = (LinearLayout) findViewById(R.id.launch_ptrty_end_time);// 约会结束
		launch_ptrty_end_time.setOnClickListener(this);
		launch_ptrty_end_time_text = (TextView) findViewById(R.id.launch_ptrty_end_time_text);// 约会结束

		Log.v("==",Util.getTimeToString3(mEndTime+""));
		launch_ptrty_end_time_text.setText(Util.getTimeToString3(mEndTime+""));

		patrty_object_images = (LinearLayout) findViewById(R.id.patrty_object_images);
		patrty_object_texts = (LinearLayout) findViewById(R.id.patrty_object_texts);

		launch_ptrty_content = (EditText) findViewById(R.id.launch_ptrty_content);// 话题内容
		addTextChanged(launch_ptrty_content);

		launch_ptrty_content_image = (GridView) findViewById(R.id.launch_ptrty_content_image);// 约会内容图片
		launch_ptrty_content_image
				.setOnItemClickListener(new OnItemClickListeners());
		launch_ptrty_content_image.setOnItemLongClickListener(new onItemLongClick());
		launch_ptrty_site_map = (ImageView) findViewById(R.id.launch_ptrty_site_map);// 话题位置地图
		launch_ptrty_site_map.setOnClickListener(this);
		launch_ptrty_site_text = (EditText) findViewById(R.id.launch_ptrty_site_text);// 话题位置
		addTextChanged(launch_ptrty_site_text);
		
		launch_participation_award_subtraction_doudou=(ImageView) findViewById(R.id.launch_participation_award_subtraction_doudou);//参与奖励减号呵豆
		launch_participation_award_addition_doudou=(ImageView) findViewById(R.id.launch_participation_award_addition_doudou);//参与奖励加号呵豆
		launch_participation_numberpeo_subtraction_doudou=(ImageView) findViewById(R.id.launch_participation_numberpeo_subtraction_doudou);//参与人数减号呵豆
		launch_participation_numberpeo_addition_doudou=(ImageView) findViewById(R.id.launch_participation_numberpeo_addition_doudou);//参与人数加号呵豆
		
		launch_participation_numberpeo =(EditText) findViewById(R.id.launch_participation_numberpeo);
		launch_participation_numberpeo.setOnClickListener(this);
		launch_participation_numberpeo.setHintTextColor(getResources().getColor(R.color.time));
		launch_participation_award =(EditText) findViewById(R.id.launch_participation_award);
		launch_participation_award.setOnClickListener(this);
		launch_participation_award_subtraction_doudou.setOnClickListener(this);
		launch_participation_award_addition_doudou.setOnClickListener(this);
		launch_participation_numberpeo_subtraction_doudou.setOnClickListener(this);
		launch_participation_numberpeo_addition_doudou.setOnClickListener(this);
		
		launch_ptrty_issue = (TextView) findViewById(R.id.launch_ptrty_issue);
		launch_ptrty_issue.setOnClickListener(this);
		piao_launch_doudounumber = (TextView)findViewById(R.id.piao_launch_doudounumber);
		fragment_launch_doudou_rule =(ImageView)findViewById(R.id.fragment_launch_doudou_rule);
		fragment_launch_doudou_rule.setOnClickListener(this);
		launch_ptrty_anonymity	=(ImageView)findViewById(R.id.launch_ptrty_anonymity);	
		launch_ptrty_anonymity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// First tap turns self-only mode on and shows the ok icon; the next tap turns it
				// off again.
				if(!isApp){
					launch_ptrty_anonymity.setImageResource(R.drawable.launch_piao_ok);
					isMyMyApp(true);
					isApp =true;
				}else {
					launch_ptrty_anonymity.setImageResource(R.drawable.launch_piao_no);
					isMyMyApp(false);
					isApp=false;
				}
				
			}
		});
		
		PatrtyObjectInitialize();// 约会对象 初始化
	}

	/**
	 * Switches self-only mode. On: deadline fixed one hour ahead (3,600,000 ms), title preset,
	 * audience forced to friends with only this user's id, audience icons and reward disabled,
	 * head count fixed at 1. Off: deadline reset to now, title cleared, audience back to all,
	 * controls enabled again and the head count emptied to the ∞ hint.
	 */
	protected void isMyMyApp(boolean b) {
		if(b){
			launch_ptrty_register_stop_time_text.setText(Util.getTimeToString2(System.currentTimeMillis()+3600000+""));
			launch_ptrty_register_stop_time_text.setTextColor(getResources().getColor(R.color.time));
			mEndDate = System.currentTimeMillis()+3600000;
			launch_ptrty_register_stop_time_text.setEnabled(false);
			launch_ptrty_title.setText("和自己的约会");
			ChooseObjest(1);//选择好友
			mActType = 1;
			// A one-element bracketed list, e.g. userId 42 gives "[42]", so the friends check on
			// the publish button sees a non-empty list.
			mFriendUrl="["+mUserId+"]";
			inhibitClick(false);
			launch_participation_award.setEnabled(false);
			launch_participation_numberpeo.setText("1");
			launch_participation_numberpeo.setEnabled(false);
		}else{
			launch_ptrty_register_stop_time_text.setText(Util.getTimeToString2(System.currentTimeMillis()+""));
			launch_ptrty_register_stop_time_text.setTextColor(getResources().getColor(R.color.launch_text_sy));
			mEndDate = System.currentTimeMillis();
			launch_ptrty_register_stop_time_text.setEnabled(true);
			launch_ptrty_title.setText("");
			ChooseObjest(0);//全部
			mActType = 0;
			mFriendUrl="";
			inhibitClick(true);
			launch_participation_award.setEnabled(true);
			launch_participation_numberpeo.setText("");
			launch_participation_numberpeo.setHint("∞");
			launch_participation_numberpeo.setEnabled(true);
		}
		
	}

	/**
	 * Reads the caller's userId and decodes the add-cell bitmap, then requests the bean detail
	 * (page 1, size 5) only when the network is up and an id is present; otherwise it shows a
	 * toast and calls NetworkHelper.alertSetNetwork.
	 */
	public void initializeData(Context mContext) {
		// 获取之前界面返回的数据
		mUserId = getIntent().getIntExtra("userId", -1);
		mAddTitleBitmsps = BitmapFactory.decodeResource(getResources(),R.drawable.piao_lauch_this_content);
		String url_doudou = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/"+ mUserId+ "/detail/peas/custom?pageNo=1&pageSize=5";
		if (NetworkHelper.isNetworkConnected(LaunchPtrtyActivity.this)&&mUserId!=-1) {
			LaunchPtrtyHttp(url_doudou);// 加载豆豆信息
		} else {
			Toast.makeText(LaunchPtrtyActivity.this, "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(LaunchPtrtyActivity.this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 保存所有内容的数据
		SaveLaunchData mSaveLaunchData = new SaveLaunchData();
		// Saves every field as a draft whenever the screen is destroyed, including after a
		// successful publish, by which time launchActivity has already emptied these values.
		mSaveLaunchData.SaveLaunchPtrty(LaunchPtrtyActivity.this, launch_ptrty_title.getText().toString(),launch_ptrty_site_text.getText().toString(), launch_ptrty_content.getText().toString(), mActStartTime+"", mActEndTime+"", mEndDate+"", mFeeType, mActType, mLaunchParticAward+"", mLaunchParticNumbPeo+"", mTitleFiles);
		mRequestQueue.cancelAll(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:// 关闭按钮
			finish();
			break;
		// Opens the place search with request code 1; the chosen name comes back as the "mapName"
		// extra and replaces the place text.
		case R.id.launch_ptrty_site_map:
			Intent intentMap = new Intent(this, PoiKeywordSearchActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("actAddress", "");
			intentMap.putExtras(mBundle);
			startActivityForResult(intentMap, 1);
			break;
		case R.id.launch_ptrty_home_time:// 约会开始
			// The three time pickers share mTimeDialog; each confirm reads the chosen text from
			// PopeDialg.getAllCode3, shows it, dismisses the dialog and stores its parsed
			// millisecond value. Only the confirm path stores a value, so a field never confirmed
			// keeps its previous number, 0 by default.
			mTimeDialog = PopeDialg.LaunchPtrtyStopTime(LaunchPtrtyActivity.this, launch_ptrty_home_time_text.getText()
			.toString().trim(), screenWidth,"活动开始时间", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String mStopTime = PopeDialg.getAllCode3();
					launch_ptrty_home_time_text.setText(mStopTime);
					launch_ptrty_home_time_text.setTextColor(getResources().getColor(R.color.time));
					mTimeDialog.dismiss();
					mActStartTime = Util.getStringToDate(mStopTime);
				}
			});
			break;
		case R.id.launch_ptrty_register_stop_time_text:// 报名截止时间
			mTimeDialog = PopeDialg.LaunchPtrtyStopTime(LaunchPtrtyActivity.this, launch_ptrty_register_stop_time_text.getText()
			.toString().trim(), screenWidth,"报名截止时间", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String mStopTime = PopeDialg.getAllCode3();
					launch_ptrty_register_stop_time_text.setText(mStopTime);
					launch_ptrty_register_stop_time_text.setTextColor(getResources().getColor(R.color.time));
					mTimeDialog.dismiss();
					mEndDate = Util.getStringToDate(mStopTime);
				}
			});
			break;
		case R.id.launch_ptrty_end_time:// 约会结束
			mTimeDialog = PopeDialg.LaunchPtrtyStopTime(LaunchPtrtyActivity.this, launch_ptrty_end_time_text.getText()
			.toString().trim(), screenWidth,"活动结束时间", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String mStopTime = PopeDialg.getAllCode3();
					launch_ptrty_end_time_text.setText(mStopTime);
					launch_ptrty_end_time_text.setTextColor(getResources().getColor(R.color.time));
					mTimeDialog.dismiss();
					mActEndTime = Util.getStringToDate(mStopTime);
				}
			});
			break;
		case R.id.launch_participation_award://参与奖励  阳豆
			
			// Reward picker; the confirm handler parses PopeDialg.getAllCode4 with
			// Integer.parseInt, so it needs a plain number string.
			mTimeDialog = PopeDialg.LaunchDouDou(LaunchPtrtyActivity.this, launch_participation_award.getText()
					.toString(), screenWidth, 
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String mStopTime = PopeDialg.getAllCode4();
							launch_participation_award.setText(mStopTime);
							mLaunchParticAward =Integer.parseInt(mStopTime);
							mTimeDialog.dismiss();
						}
					});
			break;
		case R.id.launch_participation_award_subtraction_doudou:	//参与奖励  呵豆  减好
			
			// Steps the reward down by 5 from whatever the field shows, floored at 0; at 0 the
			// minus button is greyed and disabled until plus is pressed. For example 3 becomes -2,
			// which is clamped to 0.
			mLaunchParticAward =Integer.parseInt(launch_participation_award.getText().toString());
			mLaunchParticAward-=5;
			if(mLaunchParticAward<=0){
				mLaunchParticAward=0;
				launch_participation_award_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
				launch_participation_award_subtraction_doudou.setEnabled(false);
				
			}
			launch_participation_award.setText(mLaunchParticAward+"");
			break;
		case R.id.launch_participation_award_addition_doudou://参与奖励  呵豆  加号
			// Plus always re-enables minus, then adds 5 with a ceiling of 999, so 997 becomes 999
			// rather than 1002.
			launch_participation_award_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou));
			launch_participation_award_subtraction_doudou.setEnabled(true);
			mLaunchParticAward =Integer.parseInt(launch_participation_award.getText().toString());
			mLaunchParticAward+=5;
			if(mLaunchParticAward>=999){
				mLaunchParticAward=999;
			}
			launch_participation_award.setText(mLaunchParticAward+"");
			break;
		case R.id.launch_participation_numberpeo:
			//参与人数
			mTimeDialog = PopeDialg.LaunchParticipation(LaunchPtrtyActivity.this, launch_participation_numberpeo.getText()
			.toString(), screenWidth,
			new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String mStopTime = PopeDialg.getAllCode5();
						// A picked 0 is stored as an empty field, meaning unlimited, and the count
						// becomes 0.
						if("0".equals(mStopTime)){
							mStopTime="";
						}
						launch_participation_numberpeo.setText(mStopTime);
						if("".equals(mStopTime)){
							mLaunchParticNumbPeo =0;
						}else {
							mLaunchParticNumbPeo =Integer.parseInt(mStopTime);
						}
						mTimeDialog.dismiss();
					}
				});
			break;
		case R.id.launch_participation_numberpeo_subtraction_doudou://参与人数呵豆减号
			// Blank or space-only text is normalised to empty with the ∞ hint, so the parse below
			// sees either digits or nothing, and nothing counts as 0.
			if("".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))||"".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))){
				launch_participation_numberpeo.setText("");
				launch_participation_numberpeo.setHint("∞");
			}
			if(!"".equals(launch_participation_numberpeo.getText().toString())){
				mLaunchParticNumbPeo =Integer.parseInt(launch_participation_numberpeo.getText().toString());
			}else {
				mLaunchParticNumbPeo =0;
			}
			// Subtracts 5; any result at or below 0 clears the field back to unlimited, so 5 and 3
			// both go to ∞, while 12 becomes 7.
			mLaunchParticNumbPeo-=5;
			if(mLaunchParticNumbPeo<=0){
				launch_participation_numberpeo.setText("");
				launch_participation_numberpeo.setHint("∞");
				launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
			}else{
				launch_participation_numberpeo.setText(mLaunchParticNumbPeo+"");
			}
			break;
		case R.id.launch_participation_numberpeo_addition_doudou:	//参与人数呵豆加号
			if("".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))||"".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))){
				launch_participation_numberpeo.setText("");
				launch_participation_numberpeo.setHint("∞");
				}
			launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou));
			if(!"".equals(launch_participation_numberpeo.getText().toString())){
				mLaunchParticNumbPeo =Integer.parseInt(launch_participation_numberpeo.getText().toString());
			}else {
				mLaunchParticNumbPeo =0;
			}
			mLaunchParticNumbPeo+=5;
			// Adds 5 to the current count, with empty counting as 0, so ∞ followed by plus gives
			// 5; any sum above 9999 is displayed as 9999.
			if(mLaunchParticNumbPeo>9999){
				launch_participation_numberpeo.setText("9999");
			}else{
				launch_participation_numberpeo.setText(mLaunchParticNumbPeo+"");
			}
			
			launch_participation_numberpeo_subtraction_doudou.setEnabled(true);
			break;
		case R.id.launch_ptrty_issue:// 发表
			
			 // Publishing needs all three times set (non-zero), a start no earlier than now, an
			 // end after the start and an end after the registration deadline. For example start
			 // 10:00, end 12:00 and deadline 11:00 pass, while a deadline of 12:30 fails. The
			 // deadline is not compared with the start.
			 long faqi =System.currentTimeMillis();
			 //判断 时间成立条件  
			if(mActEndTime!=0&&mActStartTime!=0&&mEndDate!=0&&
					mActStartTime>=faqi&&mActEndTime>mActStartTime&&mActEndTime>mEndDate){
				Log.e("打印活动结束时间 ，以及活动截止时间:","结束时间:"+Util.getTimeToString2(mActEndTime+"")+"时间戳"+mActEndTime+"截止时间:"+Util.getTimeToString2(mEndDate+"")+"时间戳:"+mEndDate);
				
				// For the friends audience at least one of the three recipient lists must be
				// non-empty before LaunchPtrty runs; every other audience goes straight to it.
				if (mActType==1) {
					if ("".equals(mFriendUrl)&&"".equals(mGroupsUrl)&&"".equals(mPhonesUrl)) {
						MyToast.makeText(this, "亲、没有选好友哦。。", 0).show();
					}else{
						LaunchPtrty(this);//发表
					}
				}else {
					LaunchPtrty(this);//发表
				}
			}else{
				Log.e("打印活动结束时间 ，以及活动截止时间:","结束时间:"+Util.getTimeToString2(mActEndTime+"")+"时间戳"+mActEndTime+"截止时间:"+Util.getTimeToString2(mEndDate+"")+"时间戳:"+mEndDate);
				MyToast.makeText(this, "您的时间不合理哦~~",0).show();
				
			}
			
			break;
			
		case R.id.fragment_launch_doudou_rule://豆豆规则
			DouDouRule();
			break;
		default:
			break;
		}
	}
	/*
	 * 发布活动
	 * */
	public void LaunchPtrty(Context mContext){

		// Topic, address and content have all spaces removed and are URL-encoded as UTF-8 for the
		// query string; an empty field encodes to an empty string and blocks publishing below.
		String mTopic =null;
		String mActAddress =null;
		String mContent =null;
		try {
			mTopic =URLEncoder.encode(launch_ptrty_title.getText().toString().replaceAll(" ", ""),"utf-8");
			mActAddress =URLEncoder.encode(launch_ptrty_site_text.getText().toString().replaceAll(" ", ""),"utf-8");
			mContent =URLEncoder.encode(launch_ptrty_content.getText().toString().replaceAll(" ", ""),"utf-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			mTopic ="";
			mActAddress ="";
			mContent ="";
		}
		// Re-reads the reward from its text so a value restored or stepped without the picker is
		// the one sent; text that is not an integer throws NumberFormatException here.
		if(mLaunchParticAward!=Integer.parseInt(launch_participation_award.getText().toString())){
			mLaunchParticAward =Integer.parseInt(launch_participation_award.getText().toString());
		}

		// Gate: a known user plus non-empty topic, place and content.
		if(mUserId!=-1&&!"".equals(mTopic)&&!"".equals(mActAddress)&&!"".equals(mContent)&&!"".equals(mEndDate)&&!"".equals(mActStartTime)&&!"".equals(mActEndTime)){

			// The URL is built in two halves and the recipient part is inserted between them in
			// LaunchPrtyAsyncTask. publishDate is the current time, endDate the registration
			// deadline, and isAnonymous is always true.
			String mLaunchPtrty1=Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/createCustomeActivity?userId="+mUserId+
					"&topic=" +mTopic+
					"&publishDate="+System.currentTimeMillis()+
					"&endDate="+mEndDate;
			String mLaunchPtrty3 ="&isAnonymous=true&eachNumber="+mLaunchParticAward+"&participantNum="+mLaunchParticNumbPeo+"&feeType="+mFeeType+"&actType="+mActType+
					"&actStartTime="+mActStartTime+"&actEndTime="+mActEndTime+"&actAddress="+mActAddress+"&content="+mContent;
			
		
			// The nearby audience (code 3) needs a list from NearbyActivity; without one nothing
			// is sent.
			if (mActType==3&&"".equals(mFriendUrl)) {
				MyToast.makeText(mContext, "亲，您未选择附近的人哦~~", 0).show();
			}else{

				LaunchPrtyAsyncTask(mLaunchPtrty1,mLaunchPtrty3);//网络请求--发表活动
			}

		}else{
			
			MyToast.makeText(mContext, "亲，您有未填写的内容~~",0).show();
		}
	}
	/*
	 * 网络请求--发表活动
	 * */
	public void LaunchPrtyAsyncTask(String mLaunchPtrty1,String mLaunchPtrty3){
		// Disabled while the POST is in flight so a second tap cannot send another request; both
		// listeners enable it again.
		launch_ptrty_issue.setEnabled(false);
		// Recipient lists go in as stored, without URL-encoding, e.g.
		// "&fans=[42]&groups=&phoneNumList=" in self-only mode.
		String mLaunchPtrty2 ="&fans="+mFriendUrl+"&groups="+mGroupsUrl+"&phoneNumList="+mPhonesUrl;
		String lastUrl =mLaunchPtrty1+mLaunchPtrty2+mLaunchPtrty3;
		
		Log.v("==发起活动url",lastUrl+"");
		mProgressDialog.show();
		mStringRequest =new StringRequest(Request.Method.POST, lastUrl,mUserName, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mProgressDialog.dismiss();
						launch_ptrty_issue.setEnabled(true);
						// JsonHelper.VoteData pulls the new event's id from the response, and
						// every picture is posted to the same .../vote/<id>/media URL, one per
						// file in mTitleFiles order.
						String mData = JsonHelper.VoteData(response);
						String[] mUrlMedia = new String[mTitleFiles.size()];
						if(mTitleFiles.size()>0){
							File[] mTitleArray = new File[mTitleFiles.size()];
							for(int i=0;i<mTitleFiles.size();i++){
								mUrlMedia[i]=Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"+mData+"/media";
								mTitleArray[i]=mTitleFiles.get(i);
							}
							
							// With pictures, MyTask uploads them and calls launchActivity when
							// done; without any, launchActivity runs at once.
							new MyTask(LaunchPtrtyActivity.this, mTitleArray).execute(mUrlMedia);
						}else{
							 
						      launchActivity();
						}

						
					
					}
				}, 
				new Response.ErrorListener() { 
					@Override
					public void onErrorResponse(VolleyError error) {
						mProgressDialog.dismiss();
						launch_ptrty_issue.setEnabled(true);
						Toast.makeText(LaunchPtrtyActivity.this, "服务器端异常，发布活动失败！",Toast.LENGTH_SHORT).show();
					}
				});

		// 12-second timeout per attempt with Volley's default retry count and backoff; the request
		// is tagged with its own URL.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringRequest.setTag(lastUrl);
		mRequestQueue.add(mStringRequest);
	}
	
    /**
     * Success path: toast, result 101, clears the "launchptrty" preferences and resets the form
     * fields and picture list before finishing. Resetting before finish means the draft written by
     * onDestroy holds blanks, not the event just published. The final setResult(101) carries no
     * data, so the caller gets 101 without the "type" extra.
     */
    protected void launchActivity() {
    	MyToast.makeText(LaunchPtrtyActivity.this, "您的活动发表成功啦...", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();  
        intent.putExtra("type", 1);
        setResult(101, intent);
		SharedPreferences settings = getSharedPreferences("launchptrty", 0); 
		settings.edit().clear().commit();
		
		launch_ptrty_title.setText("");
		launch_ptrty_site_text.setText("");
		launch_ptrty_content.setText("");
		mActStartTime =0;//活动开始日期
		mActEndTime =0;//活动结束日期
		mEndDate =0;//报名截止日期
		mFeeType =0;
		mActType =0;
		mLaunchParticAward =0;
		mLaunchParticNumbPeo =0;
		mTitleFiles.clear();
		
	    setResult(101);
	    finish();
    }

	/*
	 * 约会对象 初始化
	 */
	public void PatrtyObjectInitialize() {
		// Binds the four audience icons to the first four children of each layout and tags each
		// with its index for the shared listener; both layouts need at least four children,
		// ImageViews and TextViews in matching order.
		for (int i = 0; i < mPtrtyObjectImage.length; i++) {
			mPtrtyObjectImage[i] = (ImageView)patrty_object_images.getChildAt(i);
			mPtrtyObjectTexts[i] = (TextView) patrty_object_texts.getChildAt(i);
			mPtrtyObjectImage[i].setTag(i);
			mPtrtyObjectImage[i]
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch ((Integer) v.getTag()) {
							case 0:// 全部
								ChooseObjest(0);
								mActType = 0;
								// Leaving the nearby choice empties a returned nearby list so it
								// is not sent under another audience type.
								if(ONNearby){
									mFriendUrl ="";
								}
								break;
							case 1:// 选择好友
								if(ONNearby){
									mFriendUrl ="";
								}
								ChooseObjest(1);
								mActType = 1;
		
								// Opens BallotActivity with request code 4, passing back the
								// previous counts, id arrays and URL strings so the picker
								// receives the earlier selection.
								Bundle mBundle =new Bundle();
								Intent it = new Intent(LaunchPtrtyActivity.this, BallotActivity.class);
								mBundle.putString("mLauchUrl", "");
								mBundle.putInt("mChonF",mChonF); 
								mBundle.putInt("mCommNumber",mCommNumber);
								mBundle.putInt("mGroupNumber",mGroupNumber);
								mBundle.putInt("mFriendNumber",mFriendNumber);
								mBundle.putStringArray("mArrayChonF", mArrayChonF);
								mBundle.putStringArray("mArrayCommId", mArrayCommId);
								mBundle.putStringArray("mArrayGroupId", mArrayGroupId);
								mBundle.putStringArray("mArrayFriendId", mArrayFriendId);
								mBundle.putString("mFriendUrl", mFriendUrl);
								mBundle.putString("mGroupsUrl", mGroupsUrl);
								mBundle.putString("mPhonesUrl", mPhonesUrl);
								it.putExtras(mBundle);
								startActivityForResult(it, 4);
								break;
							case 2:// 附近的人
								ChooseObjest(2);
								// Nearby opens NearbyActivity with request code 2 and drops the
								// old list; ONNearby stays false until a list comes back in
								// onActivityResult.
								mActType = 3;
								Intent mintent = new Intent(LaunchPtrtyActivity.this, NearbyActivity.class);
								startActivityForResult(mintent, 2);
								ONNearby=false;
								mFriendUrl ="";
								break;
							case 3:// 不认识的人
								ChooseObjest(3);
								mActType = 2;
								if(ONNearby){
									mFriendUrl ="";
								}
								break;
							default:
								break;
							}
						}
					});
		}
		mPtrtyObjectImage[0]
				.setImageDrawable(getResources().getDrawable(R.drawable.lauch_piao_all_ok));
		mPtrtyObjectTexts[0]
				.setTextColor(getResources().getColor(R.color.time));
	}

	/*
	 * 约会对象 选择
	 */
	public void ChooseObjest(int mDQ) {
		// Resets all four icons to their plain drawable and grey text, then gives only index mDQ
		// the highlighted drawable and colour; mDQ must be 0 to 3.
		int array_images[] = new int[] { R.drawable.lauch_piao_all,
				R.drawable.lauch_piao_mihui, R.drawable.lauch_piao_nearby,
				R.drawable.lauch_piao_unfamiliar, };
		int array_images_old[] = new int[] { R.drawable.lauch_piao_all_ok,
				R.drawable.lauch_piao_mihui_ok, R.drawable.lauch_piao_nearby_ok,
				R.drawable.lauch_piao_unfamiliar_ok, };
		for (int i = 0; i < mPtrtyObjectImage.length; i++) {
			mPtrtyObjectImage[i].setImageResource(array_images[i]);
			mPtrtyObjectTexts[i].setTextColor(getResources().getColor(R.color.item_border_line));
		}
		mPtrtyObjectImage[mDQ].setImageResource(array_images_old[mDQ]);
		mPtrtyObjectTexts[mDQ].setTextColor(getResources().getColor(R.color.time));
	}

	/**
	 * Enables or disables all four audience icons together; used by self-only mode to lock the
	 * audience on friends.
	 */
	public void inhibitClick(boolean mType){
		if(mType){
			for (int i = 0; i < mPtrtyObjectImage.length; i++) {
				mPtrtyObjectImage[i].setEnabled(true);
			}
		}else{
			for (int i = 0; i < mPtrtyObjectImage.length; i++) {
				mPtrtyObjectImage[i].setEnabled(false);
			}
		}
		
	}
	/**
	 * Attaches a watcher that rejects a two-character insertion when EmojiFilter.containsEmoji
	 * returns false for it: the field gets back the snapshot in tmp, the cursor moves to the end
	 * and a toast is shown.
	 */
	public void addTextChanged(final EditText view) {
		view.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!resetText) {
					// Only insertions of exactly two chars, such as one surrogate pair, are
					// checked; single-char typing and longer pastes pass through.
					if (count == 2) {
						String insertStr = s.toString().substring(start,
								start + 2);
						if (!EmojiFilter.containsEmoji(insertStr)) {
							// Set before the restore because setText fires this watcher again; the
							// nested call then takes the else branch and clears the flag instead
							// of checking a second time.
							resetText = true;
							// 是表情符号就将文本还原为输入表情符号之前的内容
							view.setText(tmp);
							view.invalidate();
							// The cursor is moved only when the restored text is longer than one
							// char.
							if (view.getText().length() > 1) {
								CharSequence charSequence = view.getText();
								Selection.setSelection((Spannable) charSequence,
										charSequence.length());
							}
							Toast.makeText(LaunchPtrtyActivity.this, "不支持表情输入",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					resetText = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// No snapshot during a restore, so tmp keeps the text from before the rejected
				// insertion.
				if (!resetText) {
					tmp = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/*
	 * 标题图标 弹出框
	 */
	public void ContentImage(final Context mContext) {
		// Picture source dialog: the first button starts the camera with request code 0, writing
		// to doudou/cache/faceImage.jpg on external storage; the second clears NewBimp.drr and
		// opens NewTestPicActivity with request code 3. Both act only when isFastDoubleClick
		// returns true.
		mTimeDialog =
		 PopeDialg.createAlertDialog(mContext, screenWidth, "活动图片",
		 new View.OnClickListener() {
		 	@Override
		 	public void onClick(View v) {
		 		if (isFastDoubleClick()) {
		 			
		 			// 相机
		 			if (mTimeDialog.isShowing()) {
		 				mTimeDialog.dismiss();
		 			}
		 			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		 			// The cache folder is created before use; if storage is not mounted the camera
		 			// is still started, just without an output file.
		 			File file = new File(Environment.getExternalStorageDirectory() + "/doudou/cache"); // 获取文件夹的路径
		 			if (!file.exists()) {
		 				file.mkdirs();
		 			}
		 			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		 				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(file, "faceImage.jpg")));
		 			} else {
		 				Toast.makeText(mContext, "请检查SD卡是否插入", Toast.LENGTH_SHORT).show();
		 			}
		 			startActivityForResult(intentFromCapture, 0);
		 		}
		 	}
		 }, new View.OnClickListener() {
		 	@Override
		 	public void onClick(View v) {
		 		if (isFastDoubleClick()) {
		 			if (mTimeDialog.isShowing()) {
		 				mTimeDialog.dismiss();
		 			}
		 			NewBimp.drr.clear();
		 			Intent mintent = new Intent(LaunchPtrtyActivity.this, NewTestPicActivity.class);
		 			mintent.putExtra("mImageType", 1);
		 			startActivityForResult(mintent, 3);
		 		}
		 	}
		 });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only non-zero result codes are handled; a cancelled child (RESULT_CANCELED is 0) changes
		// nothing.
		if (resultCode != 0) {
			switch (requestCode) {
			case 0:// 相机
				if (SDCardHelper.isSDCardMounted()) {
					File mFileImage = new File(Environment.getExternalStorageDirectory()+ "/doudou/cache/faceImage.jpg");
					String filePath = mFileImage.getAbsolutePath(); // 获取路径
					// Camera shot: the fixed cache file is passed through Tp_Tools.decodeFile into
					// a new file from SaveMediaFile, and that new file is what gets uploaded;
					// nothing is added once nine files are held.
					if (filePath != null && !filePath.equals("")&& mTitleFiles.size()<9) {
						
						// Removes the trailing add entry so the new picture takes its slot, then a
						// fresh add entry is appended after it.
						mTitleBitmaps.remove(mTitleBitmaps.size() - 1);
						mFileImage = SaveMediaFile.getOutputMediaFileUri(1);
						Bitmap bm = Tp_Tools.decodeFile(filePath, 0, 0,mFileImage.getAbsolutePath());
						
						mTitleFiles.add(mFileImage);
						ShowPic mPic = new ShowPic();
						 mPic.setmBitmap(bm);
						 mTitleBitmaps.add(mPic);
						ShowPic mPic1 = new ShowPic();
						mPic1.setmBitmap(mAddTitleBitmsps);
						mTitleBitmaps.add(mPic1);
						// A new adapter is built over the whole list each time instead of
						// notifying the old one.
						mTitleImageAdapter = new TitleImageAdapterPtrty(this,
								mTitleBitmaps, true);
						launch_ptrty_content_image.setAdapter(mTitleImageAdapter);
						
						
						
					}
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
				break;
			
			
			case 1://返回活动地址
				if (data != null) {
					Bundle extras = new Bundle();
					extras=data.getExtras();
					String mMapNmae = extras.getString("mapName");
					launch_ptrty_site_text.setText(mMapNmae);

				}
				break;
			case 2://返回活动人数附近的人
				if (data != null) {
					Bundle extras = new Bundle();
					extras = data.getExtras();
					// Nearby result: its list becomes mFriendUrl and ONNearby records that it came
					// from the nearby picker.
					mFriendUrl = extras.getString("mFriendUrl");
					ONNearby =true;
					Log.v("==附近的人", mFriendUrl+" 艹");
				}
				break;
			case 3://返回图库
				if (data != null) {
					Bundle extras = new Bundle();
					extras=data.getExtras();
					ArrayList<String> mArrayList = extras.getStringArrayList("imagelists");
					// Gallery result: the add entry is dropped, each path is copied through
					// Tp_Tools.decodeFile into a new output file while fewer than nine are held,
					// further picks are ignored, and the add entry is restored. For example with 7
					// held and 4 picked, only the first 2 are added.
					mTitleBitmaps.remove(mTitleBitmaps.size() - 1);
					for(int i=0;i<mArrayList.size();i++){
						File mFileImage = new File(mArrayList.get(i));
						String filePath = mFileImage.getAbsolutePath(); // 获取路径
						if (filePath != null && !"".equals(filePath)&& mTitleFiles.size()<9) {
							mFileImage = SaveMediaFile.getOutputMediaFileUri(1);
							mTitleFiles.add(mFileImage);
							
							Bitmap bm = Tp_Tools.decodeFile(filePath, 0, 0, mFileImage.getAbsolutePath());
							
							ShowPic mPic = new ShowPic();
							mPic.setmBitmap(bm);
							mTitleBitmaps.add(mPic);
						}
						
						
					}

				
					ShowPic mPic1 = new ShowPic();
					mPic1.setmBitmap(mAddTitleBitmsps);
					mTitleBitmaps.add(mPic1);
					mTitleImageAdapter = new TitleImageAdapterPtrty(this,mTitleBitmaps, true);
					launch_ptrty_content_image.setAdapter(mTitleImageAdapter);
					
				}
				break;
			case 4:    //接收选择好友or群组or通讯录
				if (data != null) {
					Bundle extras = new Bundle();
					extras=data.getExtras();
					mChonF =extras.getInt("mChonF");
					mCommNumber =extras.getInt("mCommNumber");
					mGroupNumber =extras.getInt("mGroupNumber");
					mFriendNumber =extras.getInt("mFriendNumber");
					// The four returned counts are summed into the head count, which is then
					// locked; a sum of 0 leaves the field as it was.
					int mNumber =mChonF+mCommNumber+mGroupNumber+mFriendNumber;
					if(mNumber>0){
						launch_participation_numberpeo.setText(mNumber+"");
						launch_participation_numberpeo.setEnabled(false);
					}
					mArrayChonF = extras.getStringArray("mArrayChonF");
					mArrayCommId = extras.getStringArray("mArrayCommId");
					mArrayGroupId = extras.getStringArray("mArrayGroupId");
					mArrayFriendId = extras.getStringArray("mArrayFriendId");
					mFriendUrl = extras.getString("mFriendUrl");
					mGroupsUrl = extras.getString("mGroupsUrl");
					mPhonesUrl  = extras.getString("mPhonesUrl");
					// mType 1 from the picker publishes at once, with the same non-empty recipient
					// check as the issue button.
					switch(extras.getInt("mType")){
					case 1:
						if("".equals(mFriendUrl)&&"".equals(mGroupsUrl)&&"".equals(mPhonesUrl)){
							MyToast.makeText(this, "亲、没有选好友哦。。", 0).show();
						}else{
							LaunchPtrty(LaunchPtrtyActivity.this);//发表
						}
						break;
					}
				}
			break;
			}
		}
	}
/***
 * 恢复数据
 */
public void  Recovery(){
	// Reads the draft from "launchptrty"; each time is stored as a string and parsed, and 0 means
	// none was saved, in which case the defaults from field initialisation are shown.
	SharedPreferences settings = getSharedPreferences("launchptrty", 0); 
	launch_ptrty_title.setText(settings.getString("mPatrtyTitle", ""));
	launch_ptrty_site_text.setText(settings.getString("mPtrtyMap", ""));
	launch_ptrty_content.setText(settings.getString("mPtrtyContent", ""));
	mActStartTime = Long.parseLong(settings.getString("mPtrtyStartTime", "0"));
	if(mActStartTime==0){
		launch_ptrty_home_time_text.setText(Util.getTimeToString3(mHomeTime+"")); // 活动开始
    }else{
    	launch_ptrty_home_time_text.setText(Util.getTimeToString3(mActStartTime+""));
    	launch_ptrty_home_time_text.setTextColor(getResources().getColor(R.color.time));
    }
	mActEndTime = Long.parseLong(settings.getString("mPtrtyStopTime", "0"));
    if(mActEndTime==0){
    	launch_ptrty_end_time_text.setText(Util.getTimeToString3(mEndTime+"")); 
    } else{
    	launch_ptrty_end_time_text.setText(Util.getTimeToString3(mActEndTime+""));
    	launch_ptrty_end_time_text.setTextColor(getResources().getColor(R.color.time));
    }
	mEndDate =Long.parseLong(settings.getString("mPtrtyApplyEndTime", "0"));
	 if(mEndDate==0){
		 // With no saved deadline the text shows 180 minutes before the default start (180*60*1000
		 // = 10,800,000 ms), while mEndDate stays 0 until one is picked.
		 launch_ptrty_register_stop_time_text.setText(Util.getTimeToString3(mHomeTime-(180*60*1000)+"")); 
	    }else{
	    	launch_ptrty_register_stop_time_text.setText(Util.getTimeToString3(mEndDate+""));
	    	launch_ptrty_register_stop_time_text.setTextColor(getResources().getColor(R.color.time));	    	
	    }
	 
		//费用类型
		mFeeType =settings.getInt("mFeeType", 0);
		// setChecked fires OnCheckedChangeListenerPtrty, which writes the same value back into
		// mFeeType.
		switch (mFeeType) {
		case 0:	
			mytreat_radio.setChecked(true);
			break;
		case 1:
			balance_radio.setChecked(true);
			break;
		case 2:
			not_radio.setChecked(true);
			break;
		}
		// Maps the saved actType to its icon index: 2 highlights strangers (index 3) and 3
		// highlights nearby (index 2).
		mActType =settings.getInt("mActType", 0);//表示活动类型
		switch (mActType) {
		case 0:
			ChooseObjest(0);
			break;
		case 1:
			ChooseObjest(1);
			break;
		case 2:
			ChooseObjest(3);
			break;
		case 3:
			ChooseObjest(2);
			break;
		}
		
		// Saved reward and head count are parsed as integers; a positive value enables the
		// matching minus button again.
		mLaunchParticAward =Integer.parseInt(settings.getString("mEdittextDou_p", "0"));
		launch_participation_award.setText(mLaunchParticAward+"");
		if(mLaunchParticAward>0){
			launch_participation_award_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou));
			launch_participation_award_subtraction_doudou.setEnabled(true);
		}
		
		mLaunchParticNumbPeo =Integer.parseInt(settings.getString("mNumberpeo_p", "0"));
		launch_participation_numberpeo.setText(mLaunchParticNumbPeo+"");
		if(mLaunchParticNumbPeo==0){
			launch_participation_numberpeo.setText("");
			launch_participation_numberpeo.setHint("∞");
		}else if(mLaunchParticNumbPeo>0){
			launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou));
			launch_participation_numberpeo_subtraction_doudou.setEnabled(true);
		}
		
		
	// Saved pictures are a count plus keys mContFile0, mContFile1 and so on; each path is added to
	// mTitleFiles and decoded for its thumbnail, and the add entry is appended last.
	int mContFileSize = settings.getInt("mContFileSize", 0);
	 for(int i =0;i<mContFileSize;i++){
		  mTitleFiles.add(new File(settings.getString("mContFile"+i, "")));
		  Bitmap bms = Tp_Tools.decodeFile(settings.getString("mContFile"+i, ""), 0, 0, new File(settings.getString("mContFile"+i, "")).getAbsolutePath());
			ShowPic mTitlePic = new ShowPic();
			mTitlePic.setmBitmap(bms);
			mTitleBitmaps.add(mTitlePic);
	 }

	ShowPic mPic1 = new ShowPic();
	mPic1.setmBitmap(mAddTitleBitmsps);
	mTitleBitmaps.add(mPic1);
	mTitleImageAdapter = new TitleImageAdapterPtrty(this,mTitleBitmaps, true);
	launch_ptrty_content_image.setAdapter(mTitleImageAdapter);
	
}
	

	/**
	 * Keeps mFeeType in step with the radio group, including checks made by Recovery through
	 * setChecked.
	 */
	class OnCheckedChangeListenerPtrty implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.mytreat_radio:
				 mFeeType = 0;
				break;
			case R.id.balance_radio:
				mFeeType = 1;
				break;
			case R.id.not_radio:
				mFeeType =2;
				break;
			}
		}
	}

	/*
	 * 标题图标 监听器
	 */
	class OnItemClickListeners implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// The last cell is the add cell when its bitmap is the shared placeholder; it opens
			// the source dialog while fewer than 10 cells exist, i.e. fewer than 9 pictures.
			if (position == mTitleBitmaps.size() - 1
					&& mTitleBitmaps.get(position).getmBitmap() == mAddTitleBitmsps) {
				Log.v("--", "点了+号---" + "第" + position + "张");
				if (mTitleBitmaps.size() < 10) {
					ContentImage(LaunchPtrtyActivity.this);
				} else {
					Toast.makeText(LaunchPtrtyActivity.this, "亲，最多9张图片哦~~", Toast.LENGTH_SHORT).show();
				}

			} else {
				Log.v("--", "点了-号---" + "第" + position + "张");
				Intent mintent = new Intent(LaunchPtrtyActivity.this, ZoomActivity.class);
				ArrayList<String> mFils = new ArrayList<String>();
				
				// Any other cell opens ZoomActivity with every picture path and the tapped
				// position, which equals the index in mTitleFiles because the add cell is last.
				for (int i = 0; i < mTitleFiles.size(); i++) {
					if(mTitleFiles.get(i)!=null){
						mFils.add(mTitleFiles.get(i).toString());
					}
				}
				mintent.putStringArrayListExtra("paths", mFils);
				mintent.putExtra("launchImage", true);
				mintent.putExtra("position", position);
				LaunchPtrtyActivity.this.startActivity(mintent);
			}
		}
	}
	class onItemLongClick implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Long press asks for confirmation; confirming removes the same index from files and
			// thumbnails so both lists stay aligned, and does nothing for the add cell. Returning
			// true consumes the long press so no item click follows.
			mTimeDialog =PopeDialg.DelImage(LaunchPtrtyActivity.this, "", screenWidth, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (position != mTitleBitmaps.size() - 1
							&& mTitleBitmaps.get(position).getmBitmap() != mAddTitleBitmsps) {

							mTitleFiles.remove(position);
							mTitleBitmaps.remove(position);
						
							mTitleImageAdapter = new TitleImageAdapterPtrty(LaunchPtrtyActivity.this,mTitleBitmaps, true);
							launch_ptrty_content_image.setAdapter(mTitleImageAdapter);
						
						mTimeDialog.dismiss();
					}
				}
			});
			return true;
		}
		
	}

	
	/**
	 * Fetches the bean detail with a 5-second timeout and writes the balance into the header text;
	 * mMyDouDouNumber is also kept for the account screen opened from the rule dialog.
	 */
	public void LaunchPtrtyHttp(String url) {
		mProgressDialog.show();
		mStringRequest = new StringRequest(Request.Method.GET, url,
				mUserName, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mProgressDialog.dismiss();
						EnterDouDou enterDouDou = JsonHelper.json_doudou(response);
						mMyDouDouNumber = enterDouDou.getPeasAmount().toString();
						piao_launch_doudounumber.setText("剩余"+mMyDouDouNumber+"个Hi豆");
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mProgressDialog.dismiss();
						Toast.makeText(LaunchPtrtyActivity.this, "获取豆豆失败",
								500).show();
					}
				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringRequest.setTag(url);
		mRequestQueue.add(mStringRequest);
		mRequestQueue.start();
	}
	/**
	 *  豆豆规则 提示框
	 */
	public void DouDouRule() {
		// Builds the bean rule dialog: each of six rule strings has its bracketed keyword wrapped
		// in an anchor, is turned into spans by Html.fromHtml, then copied into a
		// SpannableStringBuilder whose spans are cleared and replaced by a MyURLSpan carrying a
		// target code plus colour spans.
		doudlg = new AlertDialog.Builder(this).create();
		doudlg.show();
		// Shown first, then sized to 85% of screen width with wrap-content height and given the
		// rule layout; a 1080-pixel-wide screen gives 918.
		doudlg.getWindow().setLayout((int) (screenWidth*0.85), LayoutParams.WRAP_CONTENT);
		doudlg.getWindow().setContentView(R.layout.doudou_rule_dialog);

		// 注册
		TextView rule = (TextView)doudlg.findViewById(R.id.doudou_income1);
		String s = getResources().getString(R.string.doudou_rule_income1);
		Spannable sp1 = (Spannable) Html.fromHtml(s.replaceAll("【注册】",
				"<a href='【注册】'>【注册】</a>"));
		rule.setText(sp1);
		rule.setMovementMethod(LinkMovementMethod.getInstance());

		CharSequence text = rule.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) rule.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			// The first line only gets colour spans back, so its keyword is coloured but has no
			// click target; the 6 to 9 range is a fixed character offset into the resource text.
			for (URLSpan url : urls) {
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 6, 9,  
		                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);   //设置前景色
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule.setText(style);
		}
		
		
		TextView rule1 = (TextView)doudlg.findViewById(R.id.doudou_income2);
		String s1 = getResources().getString(R.string.doudou_rule_income2);
		Spannable sp2 = (Spannable) Html.fromHtml(s1.replaceAll("【完善】",
				"<a  href='【完善】'>【完善】</a>"));
		rule1.setText(sp2);
		rule1.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text1 = rule1.getText();
		if (text1 instanceof Spannable) {
			int end = text1.length();
			Spannable sp = (Spannable) rule1.getText();
			// Here anchor spans are looked up only within the last six characters of the text.
			URLSpan[] urls = sp.getSpans(end-6, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text1);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				// Target codes: 2 opens profile settings, 3 finishes with result 102, 4 opens the
				// bean account, 5 restarts this screen; MyURLSpan.onClick picks the action from
				// the code.
				MyURLSpan myURLSpan = new MyURLSpan(2,url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 9, 11,  
		                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);   //设置前景字体
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule1.setText(style);
		}	
		
		
		TextView rule2 = (TextView)doudlg.findViewById(R.id.doudou_income3);
		String s2 = getResources().getString(R.string.doudou_rule_income3);
		Spannable sp3 = (Spannable) Html.fromHtml(s2.replaceAll("【参与】",
				"<a  href='【参与】'>【参与】</a>").replace("50", "<font color=#ff6b50>50</font>"));
		rule2.setText(sp3);
		rule2.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text2 = rule2.getText();
		if (text2 instanceof Spannable) {
			int end = text2.length();
			Spannable sp = (Spannable) rule2.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text2);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(3,url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule2.setText(style);
		}	
		

		TextView rule3 = (TextView)doudlg.findViewById(R.id.doudou_income4);
		String s3 = getResources().getString(R.string.doudou_rule_income4);
		Spannable sp4 = (Spannable) Html.fromHtml(s3.replaceAll("【分享】",
				"<a  href='【分享】'>【分享】</a>").replace("30", "<font color=#ff6b50>50</font>"));
		rule3.setText(sp4);
		rule3.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text3 = rule3.getText();
		if (text3 instanceof Spannable) {
			int end = text3.length();
			Spannable sp = (Spannable) rule3.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text3);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(3,url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 9, 11,  
		                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);   //设置前景字体
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule3.setText(style);
		}
		
		
		TextView rule4 = (TextView)doudlg.findViewById(R.id.doudou_income5);
		String s4 = getResources().getString(R.string.doudou_rule_income5);
		Spannable sp5 = (Spannable) Html.fromHtml(s4.replaceAll("【求捐】",
				"<a  href='【求捐】'>【求捐】</a>"));
		rule4.setText(sp5);
		rule4.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text4 = rule4.getText();
		if (text4 instanceof Spannable) {
			int end = text4.length();
			Spannable sp = (Spannable) rule4.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text4);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(4,url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 20, 22,  
		                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);   //设置前景字体
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule4.setText(style);
		}
		
		TextView rule5 = (TextView)doudlg.findViewById(R.id.doudou_income6);
		String s5 = getResources().getString(R.string.doudou_rule_income6);
		Spannable sp6 = (Spannable) Html.fromHtml(s5.replaceAll("【组织活动】",
				"<a  href='【组织活动】'>【组织活动】</a>"));
		rule5.setText(sp6);
		rule5.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text5 = rule5.getText();
		if (text5 instanceof Spannable) {
			int end = text5.length();
			Spannable sp = (Spannable) rule5.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text5);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(5,url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule5.setText(style);
		}
		
		Button sureBtn = (Button) doudlg.findViewById(R.id.dialog_sure_know);
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doudlg.dismiss();
			}
		});

	}
	/**
	 * Clickable span drawn without underline; a click closes the rule dialog and runs the action
	 * chosen by position, where code 1 finishes with result 101.
	 */
	class MyURLSpan extends ClickableSpan {
        private String mUrl;                        
        private int position;
          
        MyURLSpan(int position,String url) {
            mUrl = url;        
            this.position = position;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
        	super.updateDrawState(ds);
        	ds.setUnderlineText(false);
        }   
  
        @Override
        public void onClick(View widget) {   
        	doudlg.dismiss();
        	switch(position){
        	case 1:
        		LaunchPtrtyActivity.this.setResult(101);  
                LaunchPtrtyActivity.this.finish();
        		break;
        	case 2:
        		Intent intentperson = new Intent(LaunchPtrtyActivity.this,
    					PersonInfoSetting.class);
        		intentperson.putExtra("userID", mUserId);
    			startActivityForResult(intentperson, 1);
    			break;
        	case 3:
        		LaunchPtrtyActivity.this.setResult(102);  
        		LaunchPtrtyActivity.this.finish();
        		break;
        	case 4:
    			Intent doudouIntent = new Intent(LaunchPtrtyActivity.this, MyAccountDouActivity.class);
    			doudouIntent.putExtra("userID", mUserId);
    			// The balance is passed on only after the earlier fetch filled it, and it must be
    			// a plain integer string to parse.
    			if (!Util.isEmpty(mMyDouDouNumber)) {
    				int douCount = Integer.parseInt(mMyDouDouNumber);
    				doudouIntent.putExtra("douCount", douCount);
    			}
    			doudouIntent.putExtra("what", 1);
    			startActivityForResult(doudouIntent, 2);
        		break;
        	case 5:
        		// Starts a fresh copy of this screen for the same userId and finishes the current
        		// one, whose onDestroy then saves the draft.
        		Intent ptrty = new Intent(LaunchPtrtyActivity.this, LaunchPtrtyActivity.class);
				ptrty.putExtra("userId", mUserId);
				startActivity(ptrty);
				finish();
        		break;
        	}
        
        }
      }
	
	/**
	 * Created before any request so LaunchPtrtyHttp and the publish call can show it; the user
	 * cannot dismiss it by back or by touching outside.
	 */
	public void showDialog() {

		mProgressDialog = new LoadingDialog(this, "正在加载...", R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);

	}
	/**
	 * Time of the last accepted tap, 0 at start.
	 */
	private long lastClickTime;
	public boolean isFastDoubleClick() {
    	boolean flag =true;
	    long time = System.currentTimeMillis();
	    long timeD = time - lastClickTime;
	    // Returns true when the tap may proceed: the first tap, and any tap at least 2000 ms after
	    // the last accepted one. A rejected tap does not move lastClickTime, so taps at 0, 500 and
	    // 2100 ms give true, false, true; a gap of zero or less is also accepted.
	    if ( 0<timeD && timeD < 2000) {   
	    	flag=false;
	    }else{
	    	 lastClickTime = time;
	    	 flag= true;
	    }
	    return flag;
	}  

	/**
	 * Uploads the pictures off the UI thread; params are the upload URLs and mFile holds the files
	 * at the same indexes, so both arrays must be the same length.
	 */
	public class MyTask extends AsyncTask<String, Void, String[]> {

		private Context context;
		private File[] mFile =null;

		public MyTask(Context context,File[] mFile) {
			this.context = context;
			this.mFile=mFile;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params) {
			String[] back = new String[params.length];

			for (int i = 0; i < params.length; i++) {
				Log.v("== 文件" + i, mFile[i] + "  ?");
				Log.v("== 上传地址 " + i, params[i] + "  ?");
				
				// A null URL leaves a null result, which onPostExecute counts as a failure.
				if(params[i]!=null){
					back[i] = UploadUtil.uploadFile(context,mFile[i], params[i]);
				}else{
					back[i] =null;
				}
				
			}
			return back;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			int ok =0;
			int no =0;
			String mRefund = null;
			if(result.length>0){
				for(int i=0;i<result.length;i++){
					// An upload counts as successful only when JsonHelper.json_image returns a
					// value whose text is neither "null" nor empty.
					if(result[i]!=null&&JsonHelper.json_image(result[i])!=null&&!"null".equals(JsonHelper.json_image(result[i]).toString())&&!"".equals(JsonHelper.json_image(result[i]).toString())){
						ok+=1;
					}else{
						no+=1;
					}
				}
				Log.v("==上传图片确定值：", "上传共"+result.length+"张图片，"+ok+"张成功，"+no+"张失败");
				// A single failure gives the failure toast; for example 3 successes and 1 failure
				// still report failure.
				mRefund = no>0 ? "图片上传失败" : "上传成功";
				MyToast.makeText(context, mRefund, Toast.LENGTH_SHORT).show();
			}else{
				mRefund ="图片上传失败";
				MyToast.makeText(context, mRefund, Toast.LENGTH_SHORT).show();
			}
			// launchActivity runs whether or not the uploads succeeded, since the event itself was
			// already created.
			launchActivity();
			mProgressDialog.dismiss();
		}
	}
	
}
