/*
 * Drives the login screen, by stored-account password or by QQ or Sina authorization through
 * ShareSDK, and then signs the user into the app server, the Easemob chat server and JPush. A
 * password login runs LoginTask, which calls the token endpoint and, on status 2000, saves the
 * profile and preferences and opens MainFragment2. A third-party login goes through a chain of
 * handler messages keyed on arg1: authorization, then a user-info fetch, then a DownLoad of the
 * avatar, then server registration, then case 0, which finishes the login. The fields regInfo,
 * openId, sinaOpenId, imagepath and userId carry state between these asynchronous steps, so the
 * steps must run in that order.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.model.RegInfo;
import cn.talsato.tp.model.UserPersonInfo;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.req.PersonInfoResult;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.HttpDownloader;
import cn.talsato.tp.tools.Util;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText login_password;
	private Button btn_login, qqLogin, sinaLogin;
	private TextView forget_Password, login_binding, login_binding_zhuce,
			login_userName;
	private ImageView head_Pic;
	String base64 = "";
	/**
	 * Holds the "accountInfo" preferences; both login paths write userId, userName, nickName,
	 * password, ThirdLog, headImg and source here.
	 */
	private SharedPreferences spf;
	/**
	 * Set only from the saved "userName" in onCreate, because the screen has a password field but
	 * no user-name field; LoginTask sends this value as loginName.
	 */
	private String name;
	private String headImg, nickName; // 用户名，头像，昵称
	private int userId;
	/**
	 * Local path of the downloaded third-party avatar, set in handler cases 6 and 7; case 0
	 * uploads it after registration if the server profile has no portrait.
	 */
	private String imagepath;
	/**
	 * Provider user ids, read from the platform db in handler cases 1 and 4 and later stored as
	 * RegInfo uid.
	 */
	String openId, sinaOpenId;
	/**
	 * Built in handler case 6 or 7 and read again in case 0 after registration, so case 0 depends
	 * on one of those cases having run first.
	 */
	RegInfo regInfo;
	/**
	 * Created and replaced only by prgProccessor on OPEN_FLG; the LoginTask error branches also
	 * dismiss it directly.
	 */
	private ProgressDialog progressDialog;

	BitmapAsnycLoader loader;

	/**
	 * Milliseconds that must pass between accepted QQ or Sina taps; the two buttons share
	 * lastClickTime, so QQ at t=5000 followed by Sina at t=5600 is ignored because 600 < 1000.
	 */
	private static final int MIN_CLICK_INTERVAL = 1000;

	private long lastClickTime;

	/**
	 * Callback for the JPush alias set after a password login; codes 0 and 6002 do nothing, and
	 * any other code only builds a local message string.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				break;

			case 6002:
				break;

			default:
				logs = "Failed with errorCode = " + code;
			}
		}

	};

	UserInfoHelper userInfoHelper;
	/**
	 * Message codes for prgProccessor: OPEN_FLG shows the dialog, and CLOSE_FLG and OPEN_FLG1 both
	 * dismiss it. Callers also send the raw values 1 and 2.
	 */
	private final int OPEN_FLG = 1, CLOSE_FLG = 2, OPEN_FLG1 = 3;
	/**
	 * Switches on msg.what, unlike the login handler, which switches on arg1; it is the single
	 * place where the shared progress dialog is shown.
	 */
	private Handler prgProccessor = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				// Every open builds a new dialog and overwrites the field, so a later close
				// reaches only the most recent dialog.
				progressDialog = new ProgressDialog(LoginActivity.this);
				progressDialog.setMessage("正在登录，请稍后...");
				progressDialog.show();
				break;
			case CLOSE_FLG:
			case OPEN_FLG1:
				// The null and isShowing checks make a close safe to send before any open or after
				// an earlier close.
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			}
		}
	};
	/**
	 * QQ authorization callbacks; each packs the platform and action into a message for the login
	 * handler, using arg1 2 for error, 1 for success and 3 for cancel.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			Log.e("打印成功回调QQ后的action值Error：", action + "");
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			Log.e("打印成功回调QQ后的action值complete：", action + "");
			// Opens the progress dialog as soon as authorization succeeds, since the user-info
			// fetch and registration that follow can take a while.
			prgProccessor.sendEmptyMessage(1);
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform plat, int action) {
			Log.e("打印成功回调QQ后的action值Cancle：", action + "");
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Sina counterpart of paListener; it differs only in sending arg1 4 on success, so the handler
	 * takes the Sina branch.
	 */
	PlatformActionListener paListener1 = new PlatformActionListener() {

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			prgProccessor.sendEmptyMessage(1);
			Message msg = new Message();
			msg.arg1 = 4;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform plat, int action) {
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}
	};
	// 获取qq用户信息回调
	PlatformActionListener getqqUserPaListener = new PlatformActionListener() {

		// Fetch errors become arg1 5, which shows a toast and closes the dialog; cancel sends
		// nothing.
		@Override
		public void onError(Platform plat, int action, Throwable t) {
			HNZLog.i("ARG2", t.toString());
			Message msg = new Message();
			msg.arg1 = 5;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			Message msg = new Message();
			msg.arg1 = 6;
			msg.arg2 = action;
			// On success the obj is the profile map, not the Platform; handler case 6 casts it
			// back to a HashMap.
			msg.obj = res;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform plat, int action) {

		}
	};
	// 获取新浪用户信息回调
	PlatformActionListener getSinaUserPaListener = new PlatformActionListener() {

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			HNZLog.i("ARG2", t.toString());
			Message msg = new Message();
			msg.arg1 = 5;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			// Sends arg1 7, and case 7 reads the "name", "gender" and "avatar_large" keys from
			// this map.
			HNZLog.i("ddddddddd", res.toString());
			Message msg = new Message();
			msg.arg1 = 7;
			msg.arg2 = action;
			msg.obj = res;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform plat, int action) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved account is read before setContentView because initViews uses headImg and
		// nickName to fill the header.
		spf = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		name = spf.getString("userName", null);
		headImg = spf.getString("headImg", null);
		nickName = spf.getString("nickName", null);
		userInfoHelper = new UserInfoHelper(this);
		setContentView(R.layout.login);
		initViews();

	}

	/**
	 * Binds the views and registers this activity as the click listener for all six controls. The
	 * avatar loads only when a headImg was saved by an earlier login.
	 */
	public void initViews() {
		head_Pic = (ImageView) findViewById(R.id.login_headPic);
		if (headImg != null) {
			BitmapAsnycLoader loader = new BitmapAsnycLoader(this);// 新建一个异步加载资源
			// The image URL is the media file endpoint plus Image_Utils.getImagePath(headImg, 0),
			// and 480 and 800 are passed as the load size; a null bitmap falls back to the default
			// head_frame drawable.
			loader.getBitmap1(
					LoginActivity.this,
					head_Pic,
					Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
							+ Image_Utils.getImagePath(headImg,
									0), 480, 800,
					new BitmapAsnycLoader.ImageCallBack() {

						@Override
						public void imageLoad(ImageView imageView, Bitmap bitmap) {
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
							} else {
								imageView
										.setImageResource(R.drawable.head_frame);
							}
						}
					});
		}

		login_userName = (TextView) findViewById(R.id.login_userName);
		login_userName.setText(nickName);
		login_password = (EditText) findViewById(R.id.login_password);
		login_binding = (TextView) findViewById(R.id.login_binding);
		btn_login = (Button) findViewById(R.id.btn_logins);
		login_binding_zhuce = (TextView) findViewById(R.id.login_binding_zhuce);
		qqLogin = (Button) findViewById(R.id.login_qq_login);
		sinaLogin = (Button) findViewById(R.id.login_sina_login);
		forget_Password = (TextView) findViewById(R.id.login_forget_Password);
		login_binding.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		login_binding_zhuce.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
		sinaLogin.setOnClickListener(this);
		forget_Password.setOnClickListener(this);
	}

	/**
	 * Returning false means no options menu is shown for this activity.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	// 单击事件
	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		// The register, bind and forget-password entries all start another screen and finish this
		// one. LoginBindPhone receives "what" 3 from the register entry and 1 from
		// forget-password, with "type" 1 in both.
		case R.id.login_binding_zhuce:
			intent = new Intent(this, LoginBindPhone.class);
			intent.putExtra("what", 3);
			intent.putExtra("type", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.login_binding:
			intent = new Intent(this, Login_bindingActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login_forget_Password:
			intent = new Intent(this, LoginBindPhone.class);
			intent.putExtra("what", 1);
			intent.putExtra("type", 1);
			startActivity(intent);
			finish();
			break;

		case R.id.btn_logins:
			// The password is trimmed before the empty check and again when passed to LoginTask,
			// so an input of only spaces is rejected.
			String psw = login_password.getText().toString().trim();
			if (TextUtils.isEmpty(psw)) {
				Toast.makeText(LoginActivity.this, "密码不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			LoginTask task = new LoginTask(LoginActivity.this, name, login_password
					.getText().toString().trim());
			task.execute();

			break;
		case R.id.login_sina_login:
			// 新浪授权，获取用户信息
			long currentTime1 = System.currentTimeMillis();
			// Debounces repeated taps, because each accepted tap starts a new authorization flow.
			if (currentTime1 - lastClickTime >= MIN_CLICK_INTERVAL) {
				lastClickTime = currentTime1;
				ShareSDK.initSDK(this);
				Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
				// Any existing authorization is removed first, so each tap forces a fresh
				// authorization and a fresh user id.
				if (sina.isValid()) {
					sina.removeAccount();
				}
				sina.setPlatformActionListener(paListener1); // 设置授权事件回调
				sina.SSOSetting(true);
				// showUser(null) starts SSO authorization; paListener1 then sends arg1 4, and the
				// handler fetches the profile by sinaOpenId.
				sina.showUser(null);
			}
			break;
		case R.id.login_qq_login:
			long currentTime = System.currentTimeMillis();
			// Same debounce as Sina, using the same lastClickTime.
			if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
				lastClickTime = currentTime;
				ShareSDK.initSDK(this);
				Platform qzone = ShareSDK.getPlatform(this, QQ.NAME);
				if (qzone.isValid()) {
					qzone.removeAccount();
				}
				qzone.setPlatformActionListener(paListener); // 设置授权事件回调
				qzone.SSOSetting(true);
				// Triggers QQ authorization; paListener's onComplete sends arg1 1 to continue the
				// flow.
				qzone.showUser(null);
			}
			break;
		}
	}

	// 根据http请求得到的返回值获取状态码
	public int relateResult(String response) throws JSONException {
		// Returns status.code from the server JSON, for example 2000 for {"status":{"code":2000}}.
		// It returns 0 for a null or empty response or a missing code, and falls through to 0 when
		// there is no "status" key. Malformed JSON throws JSONException to the caller.
		if (response != null && !response.equals("")) {
			JSONObject json = new JSONObject(response);
			if (json != null && !json.isNull("status")) {
				JSONObject status = json.getJSONObject("status");
				if (!status.isNull("code")) {
					return status.getInt("code");
				} else {
					Log.e("json", "没有code这个value");
					return 0;
				}
			}
		} else {
			Log.e("json", "json数据为空");
		}
		return 0;
	}
	// 根据http请求得到的返回值获取个人信息
	public PersonInfoResult relateResult1(String response) throws JSONException {
		// Delegates to JsonHelper.jsonGetPerson for non-empty input and returns null for a null or
		// empty response.
		if (response != null && !response.equals("")) {
			return JsonHelper.jsonGetPerson(response);
		} else {
			Log.e("json", "json数据为空");
			return null;
		}
	}
	 // 在环信服务器注册用户，注册成功或用户已存在时登录
	 protected void registerUser(final String userId, final String password) {
		 Log.e("执行了方法: ++++++++++++++++++++++++++++++++++++","提示联网操作");
		  // Easemob account creation runs on a new thread because it is a blocking network call;
		  // results are moved back to the UI thread before any toast or follow-up login.
		  new Thread(new Runnable() {
			  @Override
			  public void run() {
				  try {
					   //  调用sdk注册方法
					   EMChatManager.getInstance().createAccountOnServer(userId, password);
					   runOnUiThread(new Runnable() {
						   public void run() {
							    // Posting through handler puts LoginForHx on the handler's queue
							    // after the UI-thread hop.
							    handler.post(new Runnable() {
									
									@Override
									public void run() {
										Log.e("执行了方法: ++++++++++++++++++++++++++++++++++++","呵呵");
										LoginForHx(userId);
									}
								});
							   }
					   });
					  } catch (final EaseMobException e) {
						   runOnUiThread(new Runnable() {
							   public void run() {
							    int errorCode=e.getErrorCode();
							    // Maps the SDK error code to a toast. -1015 is the only error
							    // after which login still proceeds, matching the rule above that
							    // an existing user is logged in.
							    if(errorCode==-1001){
							     Toast.makeText(getApplicationContext(), "网络异常，请检查网络！", 0).show();
							    }else if(errorCode==-1015){
							     LoginForHx(userId);
							    }else if(errorCode==-1021){
							     Toast.makeText(getApplicationContext(), "注册失败，无权限！", 0).show();
							    }else{
							     Toast.makeText(getApplicationContext(), "注册失败: " + e.getMessage(), 0).show();
							    }
							    }
						   });
					  }
				 }
		  }).start();
	 }

	 // 登陆到环信服务器
	 private void LoginForHx(String userId) {
		  // Signs in to Easemob with userId and a fixed password. Together with registerUser it
		  // forms a retry pair: a failed login other than -1003 triggers registration, and a
		  // successful or already-existing registration triggers LoginForHx again.
		  EMChatManager.getInstance().login(userId+"", "123456",new EMCallBack() {//回调
			  @Override
			  public void onSuccess() {
				   Log.e("打印是否登陸成功hahahahahahaha..........................................","呵呵"+userId);
				   try {
				    EMGroupManager.getInstance().loadAllGroups();
				    EMChatManager.getInstance().loadAllConversations();
				    List<String> usernames = EMContactManager.getInstance().getContactUserNames();
				    EMLog.d("roster", "contacts size: " + usernames.size());
				    // Rebuilds the contact map from the server's contact names, with each User
				    // holding only its username.
				    Map<String, User> userlist=new HashMap<String, User>();
				    for (String username : usernames) {
				     User user = new User();
				     user.setUsername(username);
				     userlist.put(username, user);
				    }
				    // 添加user"申请与通知"
				    User newFriends = new User();
				    // Two synthetic entries with fixed keys are added next to the real contacts,
				    // so those keys share the map and the database table with real usernames.
				    newFriends.setUsername("item_new_friends");
				    newFriends.setNick("申请与通知");
				    newFriends.setHeader("");
				    userlist.put("item_new_friends", newFriends);
				    // 添加"群聊"
				    User groupUser = new User();
				    groupUser.setUsername("item_groups");
				    groupUser.setNick("群聊");
				    groupUser.setHeader("");
				    userlist.put("item_groups",groupUser);
				    
				    // The contact map is published to the application instance before it is saved,
				    // so other screens can read it without the database.
				    MainApplication.getInstance().setContactList(userlist);
					// 保存好友列表到db
					UserDao dao = new UserDao(LoginActivity.this);
					List<User> users = new ArrayList<User>(userlist.values());
					// Everything after the login call sits in one try block, so an
					// EaseMobException here skips the rest, including the group fetch.
					dao.saveContactList(users);
					// 从服务器获取群聊列表并保存到本地
					EMGroupManager.getInstance().getGroupsFromServer();
				    
				   } catch (EaseMobException e) {
				    e.printStackTrace();
				   }
				  }

			  @Override
			  public void onError(int code, String message) {
				   Log.e("onError..........................................","呵呵"+code+":"+message);
				   
				   // The -1003 error code is the only failure that does not start a registration
				   // attempt.
				   if(code!=-1003){
					   registerUser(userId,"123456");
				   }
				  }

			  @Override
			  public void onProgress(int progress, String status) {
			
			  }
		 });
	 }

	 // 用来判断登陆
	 private Handler handler = new Handler() {
	  @Override
	  public void handleMessage(android.os.Message msg) {

	   // Dispatch is on arg1, not what: 0 is the registration result, 1 and 4 are QQ and Sina
	   // authorization, 2 and 3 are failure and cancel, 5 is a user-info failure, and 6 and 7 are
	   // QQ and Sina profiles.
	   switch (msg.arg1) {
	    case 0:
	     String result = (String) msg.obj;

	     if (result != null) {
	      try {
	       // Only a parsed code of 2000 counts as success; a null result, any other code or a
	       // JSONException closes the dialog.
	       int code = relateResult(result);
	       if (code == 2000) {
	        RequstResult requstresult = JsonHelper
	          .RequstLogin(result);
	        UserPersonInfo userInfo = requstresult.getUserInfo();
	        userId = userInfo.getUserId();
			HNZLog.i("登录dddddddd", userInfo.toString());
	        userInfoHelper.upateAllData(userInfo, LoginActivity.this);
	        // This branch stores third-party credentials: the provider uid from regInfo goes in as
	        // both userName and password, ThirdLog is true, and source comes from msg.arg2, which
	        // DownLoad sets to 1 for QQ or 2 for Sina.
	        SharedPreferences spf = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
	        SharedPreferences.Editor edit = spf.edit();
	        edit.putInt("userId", userId);
	        edit.putString("nickName", regInfo.getNickName());
			// The uid also serves as the Basic credential that DownLoad uses for registration
			// (uid:uid).
			edit.putString("userName", regInfo.getUid());
			edit.putString("password", regInfo.getUid());
			edit.putBoolean("ThirdLog", true);
			if (userInfo.getHeadPortrait() != null) {
				edit.putString("headImg", userInfo.getHeadPortrait());
			}
	        
	        edit.putInt("source", msg.arg2);
			edit.commit();
			Log.e("打印登陆成功之后得Id//////////////////////////////////////", userId+"");
			 // The dialog is closed before MainFragment2 starts so it is not left over this
			 // activity.
			 prgProccessor.sendEmptyMessage(2);
			 Log.e("打印是否登陸成功最后一次.............................+++++++++.............","呵呵");
	        Intent intent = new Intent();
			intent.setClass(LoginActivity.this, MainFragment2.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			// Chat login receives the server userId as text, the same id that LoginTask uses for a
			// password login.
			LoginForHx(userId+"");
			
			 // The avatar is uploaded only when one was downloaded in case 6 or 7 and the server
			 // profile has no portrait; UpLoadHead reads the userId field set above.
			 if(!TextUtils.isEmpty(imagepath)&&Util.isEmpty(userInfo.getHeadPortrait()))
			 {
				 UpLoadHead task = new UpLoadHead(imagepath);
				 task.execute();
			 }
			 // finish() comes last so the upload task is created while the activity is still
			 // active.
			 finish();
	       } else {
	        prgProccessor.sendEmptyMessage(CLOSE_FLG);
	        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT)
	          .show();
	       }
	      } catch (JSONException e) {
	       prgProccessor.sendEmptyMessage(CLOSE_FLG);
	       e.printStackTrace();
	       
	      }
	     } else {
	      prgProccessor.sendEmptyMessage(CLOSE_FLG);
	     }
	     break;
	    case 1: // QQ授权成功
	     // The QQ open id taken from the platform db becomes regInfo's uid in case 6.
	     Platform plat = (Platform) msg.obj;
	     plat.getDb().getToken();
	     openId = plat.getDb().getUserId();
	     plat.getDb().get("nickname");
	     Platform qq = ShareSDK.getPlatform(LoginActivity.this, QQ.NAME);
	      qq.setPlatformActionListener(getqqUserPaListener);
	      // A second showUser with the open id fetches the profile through getqqUserPaListener,
	      // which answers with arg1 6 or 5.
	      qq.showUser(openId);
	     break;
	    case 2: // 失败
	     Log.e("打印成功回调QQ后的action值：", "登录失败 ");
	     Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT)
	       .show();
	     break;
	    case 3:
	     Log.e("打印成功回调QQ后的action值：", "取消登录 ");
	     Toast.makeText(LoginActivity.this, "取消登录", Toast.LENGTH_SHORT)
	       .show();
	     break;
	    case 4: // 新浪
	     Platform plat1 = (Platform) msg.obj;
	     plat1.getDb().getToken();
	     sinaOpenId = plat1.getDb().getUserId();
	     Platform sina = ShareSDK.getPlatform(LoginActivity.this,
	       SinaWeibo.NAME);
	    sina.setPlatformActionListener(getSinaUserPaListener);
		  sina.showUser(sinaOpenId);
		 break;
	    case 5:
	     Log.e("打印成功回调QQ后的action值：", "获取用户信息失败 ");
	     Toast.makeText(LoginActivity.this, "获取用户信息失败",
	       Toast.LENGTH_SHORT).show();
	     prgProccessor.sendEmptyMessage(CLOSE_FLG);
	     break;
	    case 6: // 获取QQ用户信息成功，下载头像并注册
	     HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
	     String qqnickName = (String) res.get("nickname");
	     String gender = (String) res.get("gender");
	     int sex = 0;
	     // QQ reports gender as text; "女" maps to sex 2 and any other value to 1, so an unknown
	     // gender counts as 1.
	     if (gender.equals("女")) {
	      sex = 2;
	     } else {
	      sex = 1;
	     }

	     regInfo = new RegInfo();
	     regInfo.setNickName(qqnickName);
	     regInfo.setPhone("");
	     regInfo.setPassword("");
	     regInfo.setSex(sex);
	     regInfo.setSource(1);
	     // Registration defaults for a third-party user are an empty phone and password, cityId 1,
	     // source 1 for QQ (2 for Sina), and a birthday taken from Util.getTime("1970-1-1").
	     regInfo.setUid(openId);
	     regInfo.setCityId(1);
	     regInfo.setBirthday(Util.getTime("1970-1-1") + "");
	     // "figureurl_2" is the avatar URL from the QQ profile map.
	     String headPath = (String) res.get("figureurl_2");
	     // The avatar is saved under external storage with a millisecond timestamp name, so
	     // repeated logins do not overwrite each other.
	     String imgName = Environment.getExternalStorageDirectory()
	       + "/doudou/cache/";
	     String fileName = System.currentTimeMillis() + ".jpg";
	     // Storing the full path here is what later lets case 0 decide whether to upload the
	     // avatar.
	     imagepath=imgName + fileName;
	     DownLoad down = new DownLoad(headPath, imgName, fileName, regInfo);
	     down.execute();
	     break;
	    case 7: // 新浪登录成功
	     prgProccessor.sendEmptyMessage(1);
	     HashMap<String, Object> res1 = (HashMap<String, Object>) msg.obj;
	     String sinanickName = (String) res1.get("name");
	     String gender1 = (String) res1.get("gender");
	     int sex1 = 0;
	     // Sina reports gender as "f" for female, which maps to 2; any other value becomes 1.
	     if (gender1.equals("f")) {
	      sex1 = 2;
	     } else {
	      sex1 = 1;
	     }
	     
	     // "avatar_large" is the Sina avatar URL; the rest of this branch mirrors case 6 with
	     // source 2 and sinaOpenId as uid.
	     String headPath1 = (String) res1.get("avatar_large");
	     regInfo = new RegInfo();
	     regInfo.setNickName(sinanickName);
	     regInfo.setPhone("");
	     regInfo.setPassword("");
	     regInfo.setSex(sex1);
	     regInfo.setSource(2);
	     regInfo.setUid(sinaOpenId);
	     regInfo.setCityId(1);
	     regInfo.setBirthday(Util.getTime("1970-1-1") + "");

	     String imgName1 = Environment.getExternalStorageDirectory()
	       + "/doudou/cache/";
	     String fileName1 = System.currentTimeMillis() + ".jpg";
	     imagepath=imgName1 + fileName1;
	     DownLoad down1 = new DownLoad(headPath1, imgName1, fileName1, regInfo);
	     down1.execute();
	     break;

	   }
	  }
	 };

	 /**
	  * Password login against the token endpoint. doInBackground returns either the server status
	  * from the JSON body (2000 means success), a non-200 HTTP status such as 401, or -1 when the
	  * request threw. onPostExecute maps each value to a toast or to the success path.
	  */
	 @SuppressLint("NewApi")
	 class LoginTask extends AsyncTask<String, Void, Integer> {
	  private Context context = null;
	  private String name;
	  private String password;
	  public LoginTask(Context context, String name, String password) {
		   super();
		   this.context = context;
		   this.name = name;
		   this.password = password;
		  }

	  protected void onPreExecute() {
		   super.onPreExecute();
		   // onPreExecute runs on the UI thread before the request, so the dialog open is queued
		   // before any result can close it.
		   prgProccessor.sendEmptyMessage(OPEN_FLG);
		  }

	  protected void onProgressUpdate(Void... values) {
	
	   super.onProgressUpdate(values);
	  }

	  RequstResult requstresult;

	 

	  protected Integer doInBackground(String... params) {
		   HNZLog.i("url", Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/token" + "?loginName=" + name + "&password=***");
		   try {
			    // Connect and read timeouts of 30000 ms each bound how long the request can hang
			    // before it throws and returns -1.
			    HttpClient httpClient = new DefaultHttpClient();
			    httpClient.getParams().setParameter(
			      CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			    httpClient.getParams().setParameter(
			      CoreConnectionPNames.SO_TIMEOUT, 30000);
			    // Only the password is URL-encoded; name is put into the query string unchanged.
			    HttpGet requestGet = new HttpGet(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/token"
			      + "?loginName=" + name + "&password=" + URLEncoder.encode(password, "UTF-8"));
			    HNZLog.i("url", Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/token"
			   			      + "?loginName=" + name + "&password=***");
			    // The same name:password pair is also sent as an HTTP Basic Authorization header
			    // encoded by Coder.
			    String base64 = name + ":" + password;
			    requestGet.addHeader(
			      "Authorization",
			      "Basic "
			        + Coder.encode(base64
			          .getBytes()));
			    HttpResponse httpResponse = httpClient.execute(requestGet);
			    HNZLog.i("statuscode", httpResponse.getStatusLine().getStatusCode() + "");
			    // A 200 reply with a parsed body returns the body's own status, so an application
			    // error code such as 4001 arrives inside an HTTP 200.
			    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			     String jsonResult = EntityUtils.toString(httpResponse.getEntity(),
			       "utf-8");
			     requstresult = JsonHelper.RequstLogin(jsonResult);
			     HNZLog.i("dddd", requstresult.toString());
			     if (requstresult != null) {
			      return requstresult.getStatus();
			     }
			    }else
			    {
			    	// Non-200 replies return the raw HTTP status, which shares one int range with
			    	// the application codes in onPostExecute.
			    	return httpResponse.getStatusLine().getStatusCode();
			    }
			   } catch (Exception e) {
			    e.printStackTrace();
			   }
			   // Also reached when a 200 body parses to null, so that case reports the same retry
			   // toast as a thrown exception.
			   return -1;
	  }

	  protected void onPostExecute(Integer result) {
		   super.onPostExecute(result);
		   // 401 is checked before the application codes because it comes from the HTTP layer, not
		   // from the JSON status.
		   if(result == HttpStatus.SC_UNAUTHORIZED)
		   {
			    prgProccessor.sendEmptyMessage(CLOSE_FLG);
		    Toast.makeText(LoginActivity.this, "登录失败请检查您的用户名密码", Toast.LENGTH_SHORT).show();
		   }else if(result == -1)
		   {
			    prgProccessor.sendEmptyMessage(CLOSE_FLG);
			   Toast.makeText(LoginActivity.this, "请求出错，请重试", Toast.LENGTH_SHORT).show();
		   }
		   else if (result == 2000) {
		    // requstresult was set in doInBackground; this branch reads it only for status 2000,
		    // when it is known to be non-null.
		    UserPersonInfo userInfo = requstresult.getUserInfo();
		    userId = userInfo.getUserId();
		   
		    userInfoHelper.upateAllData(userInfo, LoginActivity.this);
		    prgProccessor.sendEmptyMessage(CLOSE_FLG);
			Log.e("打印是否登陸成功最后一次.............................+++++++++.............","呵呵");
		    // 登录成功调到主界面
		    Intent intent = new Intent();
		    intent.setClass(LoginActivity.this, MainFragment2.class);
		    intent.putExtra("userId", userId);
		    startActivity(intent);
		    // finish() does not stop this method, so the chat login, the JPush alias and the
		    // preference writes below still run.
		    finish();
		    LoginForHx(userId+"");
		    
		 
		    // The JPush alias is the user id as text, and mAliasCallback receives the outcome.
		    JPushInterface.setAliasAndTags(LoginActivity.this, userId + "",
		      null, mAliasCallback);
		    // Here ThirdLog is false and source is 0, which separates a password login from the
		    // third-party logins that case 0 stores.
		    SharedPreferences.Editor edit = spf.edit();
		    edit.putInt("userId", userId);
		    edit.putString("userName", name);
		    edit.putString("nickName", userInfo.getNickName());
		    // The untrimmed field text is stored, although the trimmed value was sent to the
		    // server.
		    edit.putString("password", login_password.getText().toString());
		    edit.putBoolean("ThirdLog", false);
			if (userInfo.getHeadPortrait() != null) {
				edit.putString("headImg", userInfo.getHeadPortrait());
			}
			edit.putInt("source", 0);
		    edit.commit();
		   } else if (result == 4000) {
			    // Each 4000 to 4007 and 5009 code closes the dialog directly and shows its own
			    // server message.
			    progressDialog.dismiss();
		    Toast.makeText(LoginActivity.this, "指定用户不存在", Toast.LENGTH_SHORT).show();
		   } else if (result == 4001) {
		    progressDialog.dismiss();
		    Toast.makeText(LoginActivity.this, "用户密码错误", Toast.LENGTH_SHORT).show();
		   } else if (result == 4002) {
		    progressDialog.dismiss();
		    Log.d("CODE", "" + result);
		    Toast.makeText(LoginActivity.this, "当前用户已被锁定不可登录（超出最大登录次数）", Toast.LENGTH_SHORT).show();
		   } else if (result == 4003) {
		    progressDialog.dismiss();
		    Toast.makeText(LoginActivity.this, "用户没有权限访问该资源", Toast.LENGTH_SHORT).show();
		   } else if (result == 4004) {
			    progressDialog.dismiss();
		    Toast.makeText(LoginActivity.this, "用户认证信息已过期，需要更新", Toast.LENGTH_SHORT).show();
		   }else if (result == 4005) {
		    Toast.makeText(LoginActivity.this, "用户未重新设置初试密码", Toast.LENGTH_SHORT).show();
		   progressDialog.dismiss();
		   }
		   else if (result == 4006) {
		    progressDialog.dismiss();
		    Toast.makeText(LoginActivity.this, "当前用户已被禁用（违规操作，管理员手动禁用）", Toast.LENGTH_SHORT).show();
		   }else if (result == 4007) {
		    progressDialog.dismiss();
		    Toast.makeText(LoginActivity.this, "接口参数非法：参数长度超出允许的最大值", Toast.LENGTH_SHORT).show();
		   }else if (result == 5009) {
		    progressDialog.dismiss();
		    Toast.makeText(LoginActivity.this, "接口参数非法：参数长度超出允许的最小值", Toast.LENGTH_SHORT).show();
		   } else {
		    // Any other value, including an unlisted server status, gets the generic retry toast.
		    prgProccessor.sendEmptyMessage(CLOSE_FLG);
		    Toast.makeText(LoginActivity.this, "请求出错，请重试", Toast.LENGTH_SHORT).show();
		   }

		  }

	 }

	 /**
	  * Downloads the third-party avatar and then registers the user on the app server, and the
	  * result is handed to handler case 0. Registration proceeds whatever result the download
	  * returned.
	  */
	 class DownLoad extends AsyncTask<Object, Integer, Integer> {
		  public DownLoad(String url, String path, String fileName, int sex, String nickName) {
			   super();
			   this.url = url;
			   this.path = path;
			   this.fileName = fileName;
			  }

		  /**
		   * This constructor sets regInfo, which onPostExecute needs to build the registration
		   * form.
		   */
		  public DownLoad(String headPath, String imgName, String fileName, RegInfo regInfo) {
			   this.url = headPath;
			   this.path = imgName;
			   this.fileName = fileName;
			   this.regInfo = regInfo;
			  }

		  String url;
		  String path;
		  String fileName;
		  RegInfo regInfo;
		  
		  int rs;
		  @Override
		  protected Integer  doInBackground(Object... params) {
			   HttpDownloader httpDownLoader = new HttpDownloader();
			   // downFile1 saves url into path plus fileName; the result it returns is passed to
			   // onPostExecute.
			   int result = httpDownLoader.downFile1(url, path, fileName);
			   return result;
		  }

		  @Override
		  protected void onPostExecute(Integer result) {
			   super.onPostExecute(result);
			   // onPostExecute runs on the UI thread, so the blocking registration POST is moved
			   // to a new thread.
			   new Thread(new Runnable() {
			    @Override
			    public void run() {
			     List<NameValuePair> params = new ArrayList<NameValuePair>();
			     params.add(new BasicNameValuePair("sex", regInfo.getSex() + ""));
			     params.add(new BasicNameValuePair("nickName", regInfo.getNickName()));
			     params.add(new BasicNameValuePair("tel", regInfo.getPhone()));
			     params.add(new BasicNameValuePair("password", regInfo.getPassword()));
			     params.add(new BasicNameValuePair("source", regInfo.getSource() + ""));
			     params.add(new BasicNameValuePair("uid", regInfo.getUid()));
			     params.add(new BasicNameValuePair("homeplaceId", regInfo.getCityId() + ""));
			     params.add(new BasicNameValuePair("birthday", regInfo.getBirthday()));
			     // The Basic credential for registration is uid:uid, the same pair that case 0
			     // later saves as userName and password.
			     String base64 = regInfo.getUid().toString() + ":"
			       + regInfo.getUid().toString();
			     String result = HttpClientHelper.postUrlForThird(
			       Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/register", params, base64,LoginActivity.this);
					// The handler dispatches on arg1, which defaults to 0, so this empty message
					// also lands in case 0; its null obj takes only the dialog-closing branch.
					handler.sendEmptyMessage(0);
			     Message msg = handler.obtainMessage();
					msg.what = 0;
					// arg2 carries the source (1 QQ, 2 Sina) through to case 0, which saves it as
					// "source".
					msg.arg2 = regInfo.getSource();
					msg.obj = result;
					handler.sendMessage(msg);
			    }
			   }).start();
			  }

		  @Override
		  protected void onPreExecute() {
			   super.onPreExecute();
			  }

		  @Override
		  protected void onProgressUpdate(Integer... values) {
		
			   super.onProgressUpdate(values);
			  }
	 }

	 /**
	  * Uploads the downloaded avatar file to the user's media endpoint. When the server answers
	  * status 2000, the local profile image is updated with the returned media name.
	  */
	 class UpLoadHead extends AsyncTask<Object, Integer, RequstResult>
	 {
		 private String imageUrl;

		 public UpLoadHead(String imageUrl)
		 {
			 this.imageUrl=imageUrl;
		 }
		 @Override
		 protected RequstResult doInBackground(Object... params) {
			 RequstResult result = null;
			 try
			 {
		  File file = new File(imageUrl);
		  
			   // The URL uses the userId field, which case 0 sets before starting this task.
			   String re = UploadUtil.uploadFile(LoginActivity.this, file,
			     Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
			       + "/media");
			   
			   HNZLog.i("re", re);
			   // Any exception, including a failed upload or parse, leaves result null, and
			   // onPostExecute then skips the update.
			   result = JsonHelper.jsonUpload(re);
			 }catch (Exception e)
			 {
				 e.printStackTrace();
			 }
		  
		  return result;
		 }
		
		 @Override
		 protected void onPostExecute(RequstResult result) {
		  super.onPostExecute(result);
		  if(result != null && result.getStatus()==2000)
		  {
			  // The stored image value is the returned media name with a "userHeadPortraitMedia:"
			  // prefix.
			  userInfoHelper.updateImage(userId, "userHeadPortraitMedia:"+result.getHeadImg(), LoginActivity.this);
		  }
		 }
		 @Override
		 protected void onPreExecute() {
		  super.onPreExecute();
		 }

		 @Override
		 protected void onProgressUpdate(Integer... values) {

		  super.onProgressUpdate(values);
		 }
	 }
}
