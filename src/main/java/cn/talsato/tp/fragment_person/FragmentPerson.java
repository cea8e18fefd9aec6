/*
 * Shows the signed-in user's profile page: nickname, sex icon, completeness percentage and ring,
 * active days, pea count, city, job and avatar, plus badges over the personal and enterprise pea
 * entries. onCreateView fills the page from the UserInfoHelper cache when it has a row, or else
 * requests the summary. onResume always re-requests the summary and fires three list requests
 * whose results fill DouDouNumber, set the badge counts and may open MyAccountDouActivity once,
 * depending on mRecCont. Clicks open settings, profile editing, the pea account screen, a rules
 * dialog with clickable spans, the exchange flow, or log out. All Volley requests share
 * mRequestQueue, which onDestroy empties.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.talsato.tp.LoginActivity;
import cn.talsato.tp.Login_bindingActivity;
import cn.talsato.tp.R;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.CreditActivity;
import cn.talsato.tp.commonality.FriendDao;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.commonality.MyWebViewShow;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_launch.LaunchPtrtyActivity;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;
import cn.talsato.tp.view.RoundProgressBar;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

/**
 * The fragment is its own click listener; onClick tells the registered views apart by view id.
 */
@SuppressLint("InlinedApi")
/**
 * 我的画面
 * */
public class FragmentPerson extends Fragment implements View.OnClickListener {
	private CircularImage data_photograph;// 头像
	private TextView data_name, data_perin, data_huoyue, data_doudou;
	private TextView cityText, jobText;
	private LinearLayout douCount, person_info_perin;
	private LoadingDialog mProgressDialog;

	private ImageView data_grade,data_set;// 性别显示,设置
	
	// 个人信息完整
	private RoundProgressBar infoProgress;
	/**
	 * Avatar load options, built once in onCreateView and reused by every personal_information
	 * call.
	 */
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	
    private Button exit_button;
	/**
	 * Latest profile map, taken from the cache, getUserInfo or MyTask; it stays null until one of
	 * them succeeds. The pea-account clicks read its "peasCount" as an Integer.
	 */
	private Map<String, Object> userData = null;
	/**
	 * Raw "userImgPath" value from the last profile fill; the enlarged-avatar dialog builds its
	 * media URL from it and is skipped while it is empty.
	 */
	private String headUrl_;
	
	// 兑奖数据
	private TextView dui_textview;

	/**
	 * Created in onCreate; logout uses it to clear the stored friend list.
	 */
	private MySQLiteOpenHelper mySQLiteOpenHelper;
	/**
	 * Created in onCreateView, so getUserInfo and getDouNumber must not run before the view
	 * exists; onResume comes after onCreateView, so its requests find the queue ready.
	 */
	private RequestQueue mRequestQueue;

	
    /**
     * The two badge views count list items; person_doudou_help opens the rules dialog.
     */
    private TextView red_qy_doudou_number, red_zj_doudou_number, person_doudou_help;
	private FrameLayout dou_gr_count, dou_qy_count;
	/**
	 * Index 0 is the peasinout list, 1 the present list and 2 the orgfans list; the same index
	 * picks the DouDouNumber slot that getDouNumber fills.
	 */
	private String[] DouDouUrl = new String[3];
	/**
	 * Parsed list strings per DouDouUrl index; onResume replaces the array, and the whole array is
	 * passed to MyAccountDouActivity as "doudouNumber".
	 */
	private String[] DouDouNumber = new String[3];   //收支，个人中奖，企业返利的数据信息

	/**
	 * Put into every REST URL and into every Intent this fragment starts.
	 */
	private int userId;

	// 判断是否为广场导航红点提醒
	private MainFragment2.MainReceiverRed IsquareRed;
	// 红点提示的判断
	private int mRecCont = -1;
	//有没有获取到最新的天币 有就传过去 进行判断
	private String mMyDouDou = "";
	/**
	 * Built by DouDouRule; every MyURLSpan click and the confirm button dismiss it.
	 */
	AlertDialog doudlg;
	/**
	 * Read in onCreateView; DouDouRule sizes the rules dialog to 85% of it.
	 */
	private int screenWidth;
	private LinearLayout mLinearLayout;
	private Context mContext;
	/**
	 * The "accountInfo" preferences. Logout blanks "password" and reads "source" to pick the login
	 * screen.
	 */
	SharedPreferences spf;
	/**
	 * These start as empty arrays so the badge length checks work before any list response has
	 * been parsed.
	 */
	String []peasInoutItems = new String [0];
	String []presentItems = new String [0];
	String []orgfansItems = new String [0];
	/**
	 * No-argument constructor; it leaves userId at 0, mContext null and mRecCont at -1.
	 */
	public FragmentPerson(){}
	/**
	 * Takes the user id, the host's context, the receiver used for the square red-dot call and the
	 * initial mRecCont value from the creator.
	 */
	public FragmentPerson(int userId,LinearLayout mLinearLayout,Context mContext,MainFragment2.MainReceiverRed IsquareRed,int mRecCont) {
		this.mLinearLayout = mLinearLayout;
		this.mContext = mContext;
		this.userId = userId;
		this.IsquareRed = IsquareRed;
		this.mRecCont = mRecCont;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext comes from the five-argument constructor.
		mySQLiteOpenHelper = new MySQLiteOpenHelper(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person, container,
				false);
		// 个人资料
		mRequestQueue = Volley.newRequestQueue(getActivity());
		// Builds the loading dialog once; it is shown only during the exchange request.
		showDialog();
		mImageLoader = ImageLoader.getInstance();
		// 个人头像初始化数据
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.head_frame)
				.showImageForEmptyUri(R.drawable.head_frame)
				.showImageOnFail(R.drawable.head_frame)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true).build();
		
		
		// Uses the deprecated Display width in pixels; DouDouRule takes 85% of it.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		spf = getActivity().getSharedPreferences("accountInfo", getActivity().MODE_PRIVATE);
		data_set = (ImageView) view.findViewById(R.id.data_set);// 设置
		data_name = (TextView) view.findViewById(R.id.data_name);// 名字
		data_grade = (ImageView) view.findViewById(R.id.data_grade);// 性别
		data_photograph = (CircularImage) view.findViewById(R.id.data_photograph);// 头像
		data_perin = (TextView) view.findViewById(R.id.data_perin);// 完整
		data_huoyue = (TextView) view.findViewById(R.id.data_huoyue);// 活跃
		data_doudou = (TextView) view.findViewById(R.id.data_doudou);// 豆豆数量
		infoProgress = (RoundProgressBar) view.findViewById(R.id.info_progress);// 个人信息完整度
		cityText = (TextView) view.findViewById(R.id.person_city_textview);// 城市
		jobText = (TextView) view.findViewById(R.id.person_job_textview);// 工作
		douCount = (LinearLayout) view.findViewById(R.id.dou_count);// 豆豆的总数
		exit_button =  (Button) view.findViewById(R.id.data_exit);// 退出当前账户		
		person_doudou_help = (TextView) view.findViewById(R.id.person_doudou_help);	// 豆豆的帮助
		
		red_zj_doudou_number = (TextView) view.findViewById(R.id.red_zj_doudou_number);// 中奖记录的数量
		red_qy_doudou_number = (TextView) view.findViewById(R.id.red_qy_doudou_number);// 企业返利的数量
		dou_gr_count = (FrameLayout) view.findViewById(R.id.dou_gr_count);// 个人中奖的LinearLayout
		dou_qy_count= (FrameLayout) view.findViewById(R.id.dou_qy_count);// 企业返利的LinearLayout
		person_info_perin = (LinearLayout) view.findViewById(R.id.person_info_perin);// 信息完整度
		dui_textview = (TextView) view.findViewById(R.id.dui_textview);// 兑换的TextView
		
		dui_textview.setOnClickListener(this);		
		dou_gr_count.setOnClickListener(this);
		dou_qy_count.setOnClickListener(this);
		data_name.setOnClickListener(this);
		cityText.setOnClickListener(this);
		jobText.setOnClickListener(this);
		person_doudou_help.setOnClickListener(this);
		exit_button.setOnClickListener(this);
		data_set.setOnClickListener(this);
		person_info_perin.setOnClickListener(this);
		douCount.setOnClickListener(this);
		data_photograph.setOnClickListener(this);
		// Summary endpoint for this user; onResume and onActivityResult build the same URL.
		String urlString_perinf = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
				+ "/summary";
		HNZLog.i("请求url", userId + "     " + urlString_perinf);

		userInfoHelper = new UserInfoHelper(getActivity());
		// 如果在数据库有数据，先显示
		userData = userInfoHelper.queryIdData(getActivity(), userId);
		if (userData != null && !userData.isEmpty()) {
			HNZLog.i("缓存用户信息", userData.toString());
			// 个人资料绑定信息填写
			personal_information(userData);
		} else {
			getUserInfo(urlString_perinf);
		}
		return view;
	}

	/**
	 * Copies one profile map into the views and into the "accountInfo" preferences. Except for
	 * nickName and sex, every key read here (integrity, activeDays, peasCount, addressName,
	 * tradeName, userImgPath) must be present, because toString on a missing value throws
	 * NullPointerException. The map comes from the cache, getUserInfo or MyTask.
	 */
	public void personal_information(Map<String, Object> list_square_perin) throws NullPointerException {
		// 昵称
		if (list_square_perin.get("nickName") == null
				| "".equals(list_square_perin.get("nickName"))
				| "null".equals(list_square_perin.get("nickName"))) {
			data_name.setText("");
		} else {
			data_name.setText(list_square_perin.get("nickName").toString());
		}
		// 性别
		if (list_square_perin.get("sex") != null) {
			// The value must be an Integer for this cast. 1 shows the male icon, 2 the female one,
			// and any other value leaves the current icon.
			if ((Integer) list_square_perin.get("sex") == 1) {
				data_grade.setImageResource(R.drawable.male);
			} else if ((Integer) list_square_perin.get("sex") == 2) {
				data_grade.setImageResource(R.drawable.woman);
			}
		}
		// 完整度
		int seek = (int) (Double.parseDouble(list_square_perin
				.get("integrity").toString()) * 100);
		data_perin.setText("个人信息完整度" + seek + "%");
		// 活跃
		data_huoyue.setText(list_square_perin.get("activeDays").toString());
		//个人豆豆总数
		mMyDouDou = list_square_perin.get("peasCount").toString();
		// Long counts are cut to five characters: "1234567" is shown as "12345..".
		if (list_square_perin.get("peasCount").toString().length() > 5) {
			data_doudou.setText(list_square_perin.get("peasCount").toString()
					.substring(0, 5) + "..");// 豆豆的数量最多显示5个数量
		} else {
			data_doudou.setText(list_square_perin.get("peasCount").toString());// 豆豆的数量
		}
		// 地区
		if ("null".equals(list_square_perin.get("addressName").toString())
				|| "".equals(list_square_perin.get("addressName").toString())
				|| list_square_perin.get("addressName").toString() == null) {
			cityText.setText("");
		} else {
			cityText.setText(list_square_perin.get("addressName").toString());// 地点
		}
		// 工作
		if (!Util.isEmpty(list_square_perin.get("tradeName").toString())) {
			jobText.setText( list_square_perin.get("tradeName").toString());// 工作
		}
		// 个人完善度
		infoProgress.setMax(100);
		infoProgress.setProgress(seek);
		headUrl_=list_square_perin.get("userImgPath").toString();
		// Preferences are written only while the fragment is attached, because getActivity() is
		// null otherwise.
		if (getActivity()!=null){
			SharedPreferences spf = getActivity().getSharedPreferences("accountInfo", getActivity().MODE_PRIVATE);
			SharedPreferences.Editor edit = spf.edit();
			edit.putString("nickName", list_square_perin.get("nickName").toString());
		// 存头像
		String headUrl = list_square_perin.get("userImgPath").toString();
		// The path goes through Image_Utils.getImagePath with 0 before it becomes the media-file
		// URL; the emptiness check below tests this converted value.
		headUrl = Image_Utils.getImagePath(headUrl, 0);
		String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + headUrl;
		    // The raw path is stored, not the converted one, alongside the nickname; commit writes
		    // synchronously.
		    edit.putString("headImg", list_square_perin.get("userImgPath").toString());
		    edit.commit();
		if (!Util.isEmpty(headUrl)) {

			// The listener puts head_frame back on start, failure and cancel, and sets the decoded
			// bitmap only on completion.
			mImageLoader.displayImage(url, data_photograph, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							((ImageView) arg1)
									.setImageResource(R.drawable.head_frame);
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							((ImageView) arg1)
									.setImageResource(R.drawable.head_frame);
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {// 图片加载完成
							((ImageView) arg1).setImageBitmap(arg2);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							((ImageView) arg1)
									.setImageResource(R.drawable.head_frame);
						}
					});
		} else {
			data_photograph.setImageResource(R.drawable.head_frame);
		}

	}
		
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The filter accepts every request, so every pending request is cancelled and no response
		// callback touches views after destroy.
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
	}
	/**
	 * Handles every view registered in onCreateView. The four profile-edit cases share
	 * intentperson and start it with request code 1, which onActivityResult here treats as a
	 * profile change.
	 */
	@SuppressLint("NewApi")
		@Override
		public void onClick(View arg0) {
			Intent intentperson = null;
				intentperson = new Intent(getActivity(),
						PersonInfoSetting.class);	
			switch (arg0.getId()) {
			case R.id.data_set:
				//设置界面
				Intent intent = new Intent(getActivity(),
						SettingActivity.class);
				intent.putExtra("userID",userId);
				getActivity().startActivityForResult(intent,1);
				
				break;
			// The enlarged avatar opens only when a photo path is known.
			case R.id.data_photograph:
				if (!Util.isEmpty(headUrl_)) {
					final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
					dlg.show();
					final DisplayMetrics   displayMetrics   =   new   DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					// The dialog window takes the full screen width and matches the parent height
					// before its content is set.
					dlg.getWindow() .setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT); 
					dlg.getWindow().setContentView(R.layout.head_image_layout);
					ImageView imageView = (ImageView) dlg.findViewById(R.id.head_big);
					String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + headUrl_;
					BitmapAsnycLoader bitmapAsnycLoader = new BitmapAsnycLoader(getActivity());
					// Asks BitmapAsnycLoader for the image with a 480 by 800 size request; the
					// callback runs with the loaded bitmap.
					bitmapAsnycLoader.getBitmap1(getActivity(),
							imageView, url, 480, 800,new BitmapAsnycLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imageView,
											  Bitmap bitmap) {
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
								imageView.setScaleType(ImageView.ScaleType.MATRIX);
								Matrix matrix = new Matrix();
								imageView.setAdjustViewBounds(true);
								// Each axis is scaled on its own. For a 1080-pixel-wide screen and
								// a 1440-pixel bitmap, scalew is 0.75 and is applied as is. For a
								// 720-pixel bitmap, scalew is 1.5 and the else branch applies
								// 1/1.5, about 0.67.
								float   scalew   =   (float)   displayMetrics.widthPixels   /   bitmap.getWidth(); 
								float   scaleh   =   (float)   displayMetrics.heightPixels/  bitmap.getHeight();
								if (displayMetrics.widthPixels < bitmap.getWidth()) {
									matrix.postScale(scalew, scaleh);  
								} else {
									matrix.postScale(1/scalew, 1/scaleh);
								}
								imageView.setImageMatrix(matrix);	
							}
						
						}
					});
					// Tapping the image closes the dialog.
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
				}
				break;
			case R.id.data_name:	
				intentperson.putExtra("userID",userId);
				getActivity().startActivityForResult(intentperson,1);
				break;		
			case R.id.person_city_textview:
				intentperson.putExtra("userID",userId);
				getActivity().startActivityForResult(intentperson,1);
				break;
			case R.id.person_job_textview:
				intentperson.putExtra("userID",userId);
				getActivity().startActivityForResult(intentperson,1);
				break;
			case R.id.person_info_perin:
				intentperson.putExtra("userID",userId);
				getActivity().startActivityForResult(intentperson,1);
				break;
			case R.id.person_doudou_help:  //豆豆的规则
				DouDouRule();
				break;
			// The badge is hidden first. If userData is null the break leaves the screen unopened;
			// otherwise the account screen opens on item 0 with request code 2.
			case R.id.dou_gr_count:      //个人中豆的界面
				red_zj_doudou_number.setVisibility(View.INVISIBLE);    // 数量消失
				Intent doudouIntent = new Intent(getActivity(),
						MyAccountDouActivity.class);
				doudouIntent.putExtra("userID", userId);
				if (userData == null) break;
				int douCount = (Integer) userData.get("peasCount");
				doudouIntent.putExtra("douCount", douCount);
				doudouIntent.putExtra("doudouNumber", DouDouNumber);
				doudouIntent.putExtra("itemNumber", 0);
				getActivity().startActivityForResult(doudouIntent, 2);      
				break;
			// Same as the personal entry, but the account screen opens on item 2.
			case R.id.dou_qy_count:   //企业返利的界面
				red_qy_doudou_number.setVisibility(View.INVISIBLE);    // 数字消失
				//企业返利
				Intent doudouIntent2 = new Intent(getActivity(),
						MyAccountDouActivity.class);
				doudouIntent2.putExtra("userID", userId);
				if (userData == null) break;
				int douCount2 = (Integer) userData.get("peasCount");
				doudouIntent2.putExtra("douCount", douCount2);
				doudouIntent2.putExtra("doudouNumber", DouDouNumber);
				doudouIntent2.putExtra("itemNumber", 2);
				getActivity().startActivityForResult(doudouIntent2, 2); 
				
				break;	
			// Exchange needs the pea count from a profile fill. getDouNumber with type 1 dismisses
			// the loading dialog shown here and opens the returned page.
			case R.id.dui_textview:
				if (!"".equals(mMyDouDou)) {
					// 兑换天币
					String urlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
							+ "duiba/index?credits=" + mMyDouDou + "&userId="
							+ userId;
					Log.v("==兑吧的URL",
							urlString + "*");
					mProgressDialog.show();
					getDouNumber(urlString, 0, 1);
				}
				else {
				MyToast.makeText(getActivity(), "亲，你的Hi豆没有出来，是不能兑换的哦~~", 1).show();
				}
				break;
			// Logout order: clear the JPush alias and tags, stop push, clear friends, blank the
			// password, start the asynchronous chat logout, commit, then open a login screen and
			// finish the host. The chat callback only logs, so navigation never waits for it.
			case R.id.data_exit://退出当前账户
				JPushInterface.setAliasAndTags(getActivity(), "", null,
						mAliasCallback);
				// 关闭极光推送
				JPushInterface.stopPush(getActivity());
				FriendDao.clearFriend(mySQLiteOpenHelper);
				SharedPreferences.Editor Edit = spf.edit();
				Edit.putString("password", "");
				EMChatManager.getInstance().logout(new EMCallBack() {

					@Override
					public void onSuccess() {
						Log.d("loginOut", "success");
					}

					@Override
					public void onProgress(int arg0, String arg1) {
					}

					@Override
					public void onError(int arg0, String arg1) {
						Log.d("loginOut", "error:" + arg0 + "==" + arg1);
					}
				});
				Edit.commit();
				// 按登录类型回到对应的登录界面
			if(spf.getInt("source", 0)==0){
				Intent intent2 = new Intent();
				intent2.setClass(mContext, LoginActivity.class);
			    startActivity(intent2);
			    getActivity().finish();
			break;
			}else{			
			Intent intent2 = new Intent();
			intent2.setClass(mContext, Login_bindingActivity.class);
			startActivity(intent2);
			getActivity().finish();
			break;
			}
				
			 
			default:
				break;
			}
		}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//修改个人信息以后
		if (requestCode==1) {
			String urlString_perinf = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
					+ "/summary";
			((MainFragment2) getActivity()).setOnResult(104);
			getUserInfo(urlString_perinf);
		}else if (requestCode==2&&resultCode==2) {   //点击豆豆操作
			String urlString_perinf = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
					+ "/summary";
			getUserInfo(urlString_perinf);
		}
	}
	// 豆豆规则中可点击的文字
	class MyURLSpan extends ClickableSpan {
		private String mUrl;
		private int position;

		MyURLSpan(int position, String url) {
			mUrl = url;
			this.position = position;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// The link keeps its color but loses the underline.
			ds.setUnderlineText(false); // 去掉下划线
		}

		@Override
		public void onClick(View widget) {
			Intent intentperson = null;
			switch (position) {

			case 1:
				((MainFragment2) getActivity()).setOnResult(101);
				break;
			case 2:
				intentperson = new Intent(getActivity(),
						PersonInfoSetting.class);	
				intentperson.putExtra("userID",userId);
				getActivity().startActivityForResult(intentperson,1);
				break;
			case 3:
				((MainFragment2) getActivity()).setOnResult(102);
				break;
			case 4:
				red_zj_doudou_number.setVisibility(View.INVISIBLE);    // 数量消失
				red_qy_doudou_number.setVisibility(View.INVISIBLE);	
				Intent doudouIntent2 = new Intent(getActivity(),
						MyAccountDouActivity.class);
				doudouIntent2.putExtra("userID", userId);
				// Unlike the click path in onClick, this case reads userData without a null check.
				int douCount = (Integer) userData.get("peasCount");
				doudouIntent2.putExtra("douCount", douCount);
				doudouIntent2.putExtra("what", 1);
				doudouIntent2.putExtra("doudouNumber", DouDouNumber);
				getActivity().startActivityForResult(doudouIntent2, 2);
				break;	
				
			case 5:
				Intent ptrty = new Intent(getActivity(),
						LaunchPtrtyActivity.class);
				ptrty.putExtra("userId", userId);
				startActivity(ptrty);
				break;
			default:
				break;
			}
		// Every position, including the default, closes the rules dialog.
		doudlg.dismiss();			
		}
	}
	/**
	 * Builds the rules dialog from six string resources. Each one gets its bracketed marker
	 * wrapped in an anchor and is parsed by Html.fromHtml into a URLSpan. The text is then copied
	 * into a builder and cleared of spans, and a MyURLSpan plus color spans are put back over the
	 * link's range, with some fixed character ranges colored as well.
	 */
	public void   DouDouRule() {
		doudlg = new AlertDialog.Builder(getActivity()).create();
		doudlg.show();
		// The width is 85% of the screen; for example, 1080 pixels gives 918. The height wraps the
		// content.
		doudlg.getWindow().setLayout((int) (screenWidth * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
		doudlg.getWindow().setContentView(R.layout.doudou_rule_dialog);
		//个人收入
		TextView rule = (TextView) doudlg.findViewById(R.id.doudou_income1);
		
    	String s = getActivity().getResources().getString(R.string.doudou_rule_income1);
		// The first rule only gets colors in its loop and no MyURLSpan is added, so after
		// clearSpans its marker is colored but not clickable.
		Spannable sp1=(Spannable)Html.fromHtml(s.replaceAll("【注册】", "<a href='【注册】'>【注册】</a>"));
		rule.setText(sp1); 
		rule.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件
		CharSequence text = rule.getText();  
		if (text instanceof Spannable) {  
            int end = text.length();  
            Spannable sp = (Spannable) rule.getText();  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);                     
            SpannableStringBuilder style = new SpannableStringBuilder(text);  
            style.clearSpans();//should clear old spans  
            for(URLSpan url : urls){  
            	// Fixed indices 6 to 9 are colored; setSpan throws if the rendered text is shorter
            	// than nine characters.
            	style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 6, 9,  
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                 style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), sp.getSpanStart(url), sp.getSpanEnd(url),
                         Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }  
            rule.setText(style);  
        } 
		
		TextView rule1 = (TextView) doudlg.findViewById(R.id.doudou_income2);
    	String s1 = getActivity().getResources().getString(R.string.doudou_rule_income2);
		Spannable sp2=(Spannable)Html.fromHtml(s1.replaceAll("【完善】", "<a  href='【完善】'>【完善】</a>"));
		rule1.setText(sp2); 
		rule1.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件
		CharSequence text1 = rule1.getText();  
		
		if (text1 instanceof Spannable) {  
            int end = text1.length();  
            Spannable sp = (Spannable) rule1.getText();  
            // Only URLSpans overlapping the last six characters are rebuilt, so the marker has to
            // sit at the end of this string.
            URLSpan[] urls = sp.getSpans(end-6, end, URLSpan.class);  
            SpannableStringBuilder style = new SpannableStringBuilder(text1);  
            style.clearSpans();//should clear old spans  
            for(URLSpan url : urls){  
            	MyURLSpan myURLSpan = new MyURLSpan(2,url.getURL());  
                style.setSpan(myURLSpan, sp.getSpanStart(url),  
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                // Characters 9 to 11 get the highlight color, separate from the link range.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 9, 11,  
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
                 style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url),
                         Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }  
            rule1.setText(style);  
        } 

		TextView rule2 = (TextView) doudlg.findViewById(R.id.doudou_income3);
    	String s2 = getActivity().getResources().getString(R.string.doudou_rule_income3);
		// String.replace is literal, so every "50" in the text is wrapped in a colored font tag
		// before parsing.
		Spannable sp3=(Spannable)Html.fromHtml(s2.replaceAll("【参与】","<a  href='【参与】'>【参与】</a>")
				.replace("50","<font color=#ff6b50>50</font>"));   //转换字体颜色
				
		rule2.setText(sp3); 
		rule2.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件
		CharSequence text2 = rule2.getText();  
		if (text2 instanceof Spannable) {  
            int end = text2.length();  
            Spannable sp = (Spannable) rule2.getText();  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
            SpannableStringBuilder style = new SpannableStringBuilder(text2);  
            style.clearSpans();//should clear old spans  
            for(URLSpan url : urls){  
            	MyURLSpan myURLSpan = new MyURLSpan(3,url.getURL());  
                style.setSpan(myURLSpan, sp.getSpanStart(url),sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
            }  
            rule2.setText(style);  
        } 
		
		TextView rule3 = (TextView) doudlg.findViewById(R.id.doudou_income4);
    	String s3 = getActivity().getResources().getString(R.string.doudou_rule_income4);
		Spannable sp4=(Spannable)Html.fromHtml(s3.replaceAll("【分享】","<a  href='【分享】'>【分享】</a>")
				.replace("30","<font color=#ff6b50>50</font>"));   //转换字体颜色
				
		rule3.setText(sp4); 
		rule3.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件
		CharSequence text3 = rule3.getText();  
		if (text3 instanceof Spannable) {  
            int end = text3.length();  
            Spannable sp = (Spannable) rule3.getText();  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
            SpannableStringBuilder style = new SpannableStringBuilder(text3);  
            style.clearSpans();//should clear old spans  
            for(URLSpan url : urls){  
            	// This rule also uses action 3, the same action as the previous rule.
            	MyURLSpan myURLSpan = new MyURLSpan(3,url.getURL());  
                style.setSpan(myURLSpan, sp.getSpanStart(url),sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 9, 11,  
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
                 style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url),
                         Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }  
            rule3.setText(style);  
        } 
		
		TextView rule4 = (TextView) doudlg.findViewById(R.id.doudou_income5);
    	String s4 = getActivity().getResources().getString(R.string.doudou_rule_income5);
		Spannable sp5=(Spannable)Html.fromHtml(s4.replaceAll("【求捐】","<a  href='【求捐】'>【求捐】</a>"));
		rule4.setText(sp5); 
		rule4.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件
		CharSequence text4 = rule4.getText();  
		if (text4 instanceof Spannable) {  
            int end = text4.length();  
            Spannable sp = (Spannable) rule4.getText();  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
            SpannableStringBuilder style = new SpannableStringBuilder(text4);  
            style.clearSpans();//should clear old spans  
            for(URLSpan url : urls){  
            	// Action 4 opens the pea account screen and hides both badges.
            	MyURLSpan myURLSpan = new MyURLSpan(4,url.getURL());  
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                // Characters 20 to 22 are highlighted, so the rendered text must be at least 22
                // characters long.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 20, 22,  
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
                 style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url),
                         Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
            }  
            rule4.setText(style);  
        } 

		//组织活动
		
		TextView rule5 = (TextView) doudlg.findViewById(R.id.doudou_income6);
    	String s5 = getActivity().getResources().getString(R.string.doudou_rule_income6);
		Spannable sp6=(Spannable)Html.fromHtml(s5.replaceAll("【组织活动】","<a  href='【组织活动】'>【组织活动】</a>"));
		rule5.setText(sp6); 
		rule5.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件
		CharSequence text5 = rule5.getText();  
		if (text5 instanceof Spannable) {  
            int end = text5.length();  
            Spannable sp = (Spannable) rule5.getText();  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
            SpannableStringBuilder style = new SpannableStringBuilder(text5);  
            style.clearSpans();//should clear old spans  
            for(URLSpan url : urls){  
            	// Action 5 opens the activity-organizing screen.
            	MyURLSpan myURLSpan = new MyURLSpan(5,url.getURL());  
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                 style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url),
                         Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }  
            rule5.setText(style);  
        } 
		
		
		
		
		// The confirm button only closes the dialog.
		Button sureBtn = (Button) doudlg.findViewById(R.id.dialog_sure_know);// 确定
		sureBtn.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doudlg.dismiss();
					}
				});	
	}

	/**
	 * Every resume re-fetches the summary and starts DouDouNumber as a fresh array, so values from
	 * the last visit do not linger. When the device is online it fires the three list requests
	 * with type 0; when it is offline it only shows a toast.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String urlString_perinf = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
		+ "/summary";
		getUserInfo(urlString_perinf);
		DouDouNumber = new String [3];
		if (NetworkHelper.isNetworkConnected(getActivity())) {//判断网络
			// 个人中奖
			String mPeasinoutUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId + "/peasinout?pageNo=1&pageSize=100";
			DouDouUrl[0] = mPeasinoutUrl;
			String mPersentUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId + "/present?pageNo=1&pageSize=100";
			DouDouUrl[1] = mPersentUrl;
			String mOrgfansUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId + "/orgfans?pageNo=1&pageSize=100";
			DouDouUrl[2] = mOrgfansUrl;
			// The requests can finish in any order, but only index 2's response reads all slots. A
			// slot whose response has not arrived yet is still null there, and its item array
			// keeps its previous value.
			for (int i = 0; i < DouDouUrl.length; i++) {
				getDouNumber(DouDouUrl[i],i, 0);
			}
		} else {
			Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 极光推送设置别名的回调
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {		
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs = null;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				break;
			default:
				logs = "Failed with errorCode = " + code;
			}
		Log.v("==极光", logs);
		}
	};
	/**
	 * Sends a GET with the headers from StringUtil.getHeadPort. A non-empty parsed map replaces
	 * userData, fills the views and updates the cache. Errors are only logged, so the page keeps
	 * whatever it showed. The policy allows a 5000 ms timeout and one retry.
	 */
	public void getUserInfo(String urlString_perinf){
		// 先从网上获取近期数据，显示其他内容
		StringRequest stringRequest = new StringRequest(Request.Method.GET, urlString_perinf,StringUtil.getHeadPort(getActivity()),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Log.d("userINFO", arg0);
						userData = JsonHelper.json_square_perin(arg0);
						if (userData != null && userData.size() > 0) {
							personal_information(userData);
							userInfoHelper.upateAllData(userData, getActivity());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.d("userINFO", "" + arg0);
					}
				});
		stringRequest
				.setRetryPolicy(new DefaultRetryPolicy(
						5000,
						1,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mRequestQueue.add(stringRequest);
		mRequestQueue.start();
	}
	/**
	 * number is the DouDouNumber slot for a list fetch. type 0 is a list fetch and type 1 is the
	 * exchange request, which owns the loading dialog.
	 */
	public void getDouNumber(String douUrl,final int number,final int type){
		StringRequest stringRequest1 = new StringRequest(Request.Method.GET, douUrl,StringUtil.getHeadPort(getActivity()),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Log.d("userINFO", arg0);
						switch (type) {
						case 0:// 获取近期数据
							if (!"".equals(arg0)&&arg0!=null) {								
							    String code = JsonHelper.jsoncode(arg0);
							    // Only a JSON code of "2000" stores the parsed list; any other
							    // code leaves the slot untouched.
							    if ("2000".equals(code)) {
							    	DouDouNumber[number] = JsonHelper.json_image(arg0);
								// Badge and navigation work runs once per resume, when the orgfans
								// response (index 2) arrives.
								if (number==2) {										
									// 红点显示的判断
									if (DouDouNumber[0]!=null) {								
									// The first and last characters are cut off and the rest is
									// split on commas: "[a,b,c]" gives three items, while "[]"
									// gives [""], which is why the checks below also test item 0
									// against "".
									peasInoutItems = DouDouNumber[0].subSequence(1, DouDouNumber[0].length() - 1).toString().split(",");
									}
									if (DouDouNumber[1]!=null) {
									presentItems = DouDouNumber[1].subSequence(1, DouDouNumber[1].length() - 1).toString().split(",");
									}
									if (DouDouNumber[2]!=null) {
									orgfansItems = DouDouNumber[2].subSequence(1, DouDouNumber[2].length() - 1).toString().split(",");
									}
									// One-shot navigation requested by the creator: 1 opens item
									// 0, 2 opens item 1, and both set mRecCont back to -1. Both
									// cases need userData with an Integer "peasCount".
									switch (mRecCont) {
									case 1:   //个人中奖
										Intent doudouIntent = new Intent(getActivity(),
												MyAccountDouActivity.class);
										doudouIntent.putExtra("userID", userId);
										int douCount = (Integer) userData.get("peasCount");
										doudouIntent.putExtra("douCount", douCount);
										doudouIntent.putExtra("doudouNumber", DouDouNumber);
										doudouIntent.putExtra("itemNumber", 0);
										getActivity().startActivityForResult(doudouIntent, 2);    
										mRecCont=-1;
										break;
									case 2:     //企业返奖
										Intent doudouIntent2 = new Intent(getActivity(),
												MyAccountDouActivity.class);
										doudouIntent2.putExtra("userID", userId);
										int douCount2 = (Integer) userData.get("peasCount");
										doudouIntent2.putExtra("douCount", douCount2);
										doudouIntent2.putExtra("doudouNumber", DouDouNumber);
										doudouIntent2.putExtra("itemNumber", 1);
										getActivity().startActivityForResult(doudouIntent2, 2); 
										mRecCont=-1;
										break;

									default:

										break;
										}
									// The personal badge shows when the peasinout or present list
									// has a real item, and its number is the peasinout count; for
									// example "[a,b]" shows "2".
									if (peasInoutItems .length>0&&!peasInoutItems[0].equals("")||presentItems.length>0&&!presentItems[0].equals("")) {	
										red_zj_doudou_number.setText(String.valueOf(peasInoutItems.length));           //个人豆豆
										red_zj_doudou_number.setVisibility(View.VISIBLE);										
									}
									else {
										red_zj_doudou_number.setVisibility(View.INVISIBLE);	
									}
									if (orgfansItems.length>0&&!orgfansItems[0].equals("")) {
										// Lists are requested 100 per page, so a full page is
										// shown as "99+".
										if (orgfansItems.length>=100) {
											red_qy_doudou_number.setText("99+");
											red_qy_doudou_number.setVisibility(View.VISIBLE);  // 显示										
										}
										else {
											red_qy_doudou_number.setText(String.valueOf(orgfansItems.length));           //企业返利
											red_qy_doudou_number.setVisibility(View.VISIBLE);
										} 
									} 
									else {
										red_qy_doudou_number.setVisibility(View.INVISIBLE);
									}
									// Only when both badges end up hidden is MainRed(4, true)
									// called on the receiver from the constructor.
									if (red_zj_doudou_number.getVisibility()== View.INVISIBLE && red_qy_doudou_number.getVisibility()==View.INVISIBLE) {
										IsquareRed.MainRed(4, true);
									}
								}
							    }	
							}							

							break;
						case 1:          //兑换
							mProgressDialog.dismiss();
							Log.v("==兑吧反回",
									arg0 + "");	
							// An empty, null or "null" body shows a poor-network toast and opens
							// nothing.
							if (arg0==null||"".equals(arg0)||"null".equals(arg0)) {
								MyToast.makeText(getActivity(), "网络不佳", 0).show();
								break;
							}							
							// JsonHelper.DuiBa pulls the target URL out of the response; an empty
							// result opens nothing. The page opens in CreditActivity with fixed
							// navigation and title colors.
							String url_d = JsonHelper.DuiBa(arg0);
							if(!"".equals(url_d)){
								Log.v("==兑吧要的地址", url_d + "");
								Intent intent = new Intent();
								intent.setClass(getActivity(), CreditActivity.class);
								intent.putExtra("navColor", "#0acbc1");
								intent.putExtra("titleColor", "#ffffff");
								intent.putExtra("url",url_d);
								startActivity(intent);
							}
							break;

						default:
							break;
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.d("userINFO", "" + arg0);
						// Only the exchange request shows the loading dialog, so only its failure
						// needs to dismiss it.
						if (type == 1) {
							mProgressDialog.dismiss();
						}
					}
				});
		stringRequest1
				.setRetryPolicy(new DefaultRetryPolicy(
						5000,
						1,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mRequestQueue.add(stringRequest1);
		mRequestQueue.start();
	}
	/**
	 * The dialog cannot be closed with the back key or by touching outside it, so only code that
	 * dismisses it ends the wait.
	 */
	public void showDialog() {
		mProgressDialog = new LoadingDialog(getActivity(), "正在加载...",
				R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);// 不可以用“返回键”取消
		mProgressDialog.setCanceledOnTouchOutside(false);
	}
	// 获取用户数据
	@SuppressLint("NewApi")
	class MyTask extends AsyncTask<String, Void, Map<String, Object>> {
		private Context context = null;

		public MyTask(Context context) {
			this.context = context;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			BufferedInputStream bis = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			SharedPreference spf = new SharedPreference(context);
			String userName = spf.getAccountInfo();
			try {
				URL urlObj = new URL(params[0]);
				HttpURLConnection httpConn = (HttpURLConnection) urlObj
						.openConnection();
				httpConn.setDoInput(true);
				httpConn.setRequestMethod("GET");
				// The header carries "Basic " followed by Coder.encode of the stored account info
				// bytes.
				httpConn.setRequestProperty("Authorization", "Basic " + cn.talsato.tp.req.Coder.encode(userName.getBytes()));
				httpConn.connect();   //使用连接

				int code = httpConn.getResponseCode();
				// Any status other than 200 yields null, so onPostExecute changes nothing.
				if (code != HttpURLConnection.HTTP_OK) {
					return null;
				}
				bis = new BufferedInputStream(httpConn.getInputStream());
				// The body is copied in chunks of up to 8192 bytes until read returns -1.
				byte[] buffer = new byte[8192];
				while (true) {
					int c = bis.read(buffer);
					if (c == -1) {
						break;
					}
					baos.write(buffer, 0, c);
					baos.flush();
				}

				if (baos.toByteArray() != null) {
					// The bytes are decoded with the platform default charset. The parsed map is
					// written to the shared userData field from the background thread.
					userData = JsonHelper.json_square_perin(new String(baos
							.toByteArray()));
				}
				return userData;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
					if (baos != null) {
						baos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reached only after an exception; the finally block has already closed both streams.
			return null;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			// 个人信息
			super.onPostExecute(result);
			if (result != null) {
				// Reads the userData field, which doInBackground set to the same map it returned
				// as result.
				HNZLog.i("==userInfo", userData.toString());
				personal_information(userData);
				userInfoHelper.upateAllData(userData, context);
			}
		}
	}
	/**
	 * Created in onCreateView and used by getUserInfo and MyTask to read and update the cached
	 * profile row.
	 */
	private UserInfoHelper userInfoHelper;

	/**
	 * HttpClient 请求方式 用户积分和豆豆
	 * */
	class MyAsyDouNumber extends AsyncTask<String, Void, String> {
		private Context mContext;
		private int mNumber, mType;
		String []peasInoutItems = new String [0];
		String []presentItems = new String [0];
		String []orgfansItems = new String [0];
		public MyAsyDouNumber(Context mContext,int number,int type) {
			super();
			this.mContext = mContext;
			this.mNumber = number;
			this.mType = type;
			// For type 1 the current loading dialog is shown, and showDialog then builds a new one
			// in mProgressDialog.
			if (mType==1) {
				mProgressDialog.show();
			}
			showDialog();
		}
		@Override
		protected String doInBackground(String... params) {
			String result = HttpClientHelper.loadTextFromURL(params[0],mContext);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			switch (mType) {
			case 0:
				if (!"".equals(result)&&result!=null) {								
				    String code = JsonHelper.jsoncode(result);
				    if ("2000".equals(code)) {
				    	// Writes to the fragment's shared DouDouNumber slot, the same one
				    	// getDouNumber fills.
				    	DouDouNumber[mNumber] = JsonHelper.json_image(result);
				     
					if (mNumber==2) {										
						// 红点显示的判断
						if (DouDouNumber[0]!=null) {								
					peasInoutItems = DouDouNumber[0].subSequence(1, DouDouNumber[0].length() - 1).toString().split(",");
						}
						if (DouDouNumber[1]!=null) {
					presentItems = DouDouNumber[1].subSequence(1, DouDouNumber[1].length() - 1).toString().split(",");
						}
						if (DouDouNumber[2]!=null) {
					orgfansItems = DouDouNumber[2].subSequence(1, DouDouNumber[2].length() - 1).toString().split(",");
						}
						switch (mRecCont) {
						case 1:   //个人中奖
							Intent doudouIntent = new Intent(getActivity(),
									MyAccountDouActivity.class);
							doudouIntent.putExtra("userID", userId);
							int douCount = (Integer) userData.get("peasCount");
							doudouIntent.putExtra("douCount", douCount);
							doudouIntent.putExtra("doudouNumber", DouDouNumber);
							doudouIntent.putExtra("itemNumber", 0);
							getActivity().startActivityForResult(doudouIntent, 2);    
							mRecCont=-1;
							break;
						case 2:     //企业返奖
							Intent doudouIntent2 = new Intent(getActivity(),
									MyAccountDouActivity.class);
							doudouIntent2.putExtra("userID", userId);
							int douCount2 = (Integer) userData.get("peasCount");
							doudouIntent2.putExtra("douCount", douCount2);
							doudouIntent2.putExtra("doudouNumber", DouDouNumber);
							doudouIntent2.putExtra("itemNumber", 1);
							getActivity().startActivityForResult(doudouIntent2, 2); 
							mRecCont=-1;
							break;

						default:

							break;
							}
						if (peasInoutItems .length>0&&!peasInoutItems[0].equals("")||presentItems.length>0&&!presentItems[0].equals("")) {	
							red_zj_doudou_number.setText(String.valueOf(peasInoutItems.length));           //个人豆豆
							red_zj_doudou_number.setVisibility(View.VISIBLE);										
						}
						else {
							red_zj_doudou_number.setVisibility(View.INVISIBLE);	
						}
						if (orgfansItems.length>0&&!orgfansItems[0].equals("")) {
							if (orgfansItems.length>=100) {
								red_qy_doudou_number.setText("99+");
								red_qy_doudou_number.setVisibility(View.VISIBLE);  // 显示										
							}
							else {
								red_qy_doudou_number.setText(String.valueOf(orgfansItems.length));           //企业返利
								red_qy_doudou_number.setVisibility(View.VISIBLE);
							} 
						} 
						else {
							red_qy_doudou_number.setVisibility(View.INVISIBLE);
						}
						if (red_zj_doudou_number.getVisibility()== View.INVISIBLE && red_qy_doudou_number.getVisibility()==View.INVISIBLE) {
							IsquareRed.MainRed(4, true);
						}
					}
				    }
					else {
						Toast.makeText(mContext, "亲，出了点意外，豆豆出不来哦~~~", Toast.LENGTH_SHORT).show();
				    }
				
				
				}											
				break;
			case 1:
				mProgressDialog.dismiss();
				Log.v("==兑吧反回",
						result + "");		
				// Same empty-body rule as the Volley path: a poor-network toast and no navigation.
				if (result==null||"".equals(result)||"null".equals(result)) {
					MyToast.makeText(getActivity(), "网络不佳", 0).show();
					break;
				}								
				String url_d = JsonHelper.DuiBa(result);
				if(!"".equals(url_d)){
					Log.v("==兑吧要的地址", url_d + "");
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyWebViewShow.class);
					intent.putExtra("url",url_d);
					startActivity(intent);
				}
				break;
			default:
				break;

			}
			
		}
	}
	/**
	 * Adds nothing to the base teardown; queued requests are cancelled only in onDestroy.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}	

}
