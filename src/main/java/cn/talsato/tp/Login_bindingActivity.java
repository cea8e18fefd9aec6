/*
 * Drives the login screen for three routes: username and password, QQ, and Sina Weibo, with each
 * route ending in a chat-server login through EMChatManager. Password login runs LoginTask against
 * the app's token endpoint, then stores the account in the "accountInfo" preferences and opens
 * MainFragment2. Third-party login goes through ShareSDK listeners that post messages to handler.
 * Handler builds a RegInfo, and DownLoad fetches the avatar and then posts the registration
 * request, whose reply comes back to handler as message 0. prgProccessor shows and hides the
 * shared progress dialog. LoginForHx and registerUser call each other until chat login succeeds or
 * registration fails.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.talsato.tp.commonality.HttpClientHelper;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_bindingActivity extends Activity implements View.OnClickListener {
	private Button btn_login, btn_reg;
	private EditText userName, passWord;
	private TextView forget_Password, login_register;
	private Button qqLogin, sinaLogin;
	/**
	 * Server-side id of the logged-in user. It is set only after a 2000 reply, either in LoginTask
	 * or in handler case 0, and UpLoadHead builds its media URL from it, so an upload must not
	 * start before it is set.
	 */
	private int userId;
	private ProgressDialog progressDialog;

	/**
	 * Registration data for the third-party route, rebuilt by handler cases 1, 6 and 7 and read
	 * again in case 0 to fill the preferences.
	 */
	RegInfo regInfo;
	UserInfoHelper userInfoHelper;
	/**
	 * Credential string for the third-party register request, written on DownLoad's worker thread
	 * as the uid joined to itself with a colon, for example "abc:abc".
	 */
	String base64 = "";// 用户认证码

	/**
	 * Codes for prgProccessor's msg.what: OPEN_FLG builds and shows a dialog, while CLOSE_FLG and
	 * OPEN_FLG1 both just dismiss it.
	 */
	private final int OPEN_FLG = 1;

	private final int CLOSE_FLG = 2;

	private final int OPEN_FLG1 = 3;

	/**
	 * Created on the main thread during activity construction, so every dialog change posted from
	 * background callbacks runs on the UI thread. OPEN_FLG creates a fresh dialog each time and
	 * keeps it in progressDialog, which is the one a later close dismisses.
	 */
	private Handler prgProccessor = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				progressDialog = new ProgressDialog(Login_bindingActivity.this);
				progressDialog.setMessage("正在登录，请稍后...");
				if (progressDialog == null) {
					Log.d("这个dialog是空洞", "这个dialog是空洞");
				} else {
					progressDialog.show();
				}
				break;
			case CLOSE_FLG:
			case OPEN_FLG1:
				// 销毁
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_binding);
		userInfoHelper = new UserInfoHelper(this);
		initViews();
	}

	public void initViews() {
		// 跳转到登录
		btn_login = (Button) findViewById(R.id.btn_login_bindingt);
		btn_login.setOnClickListener(this);
		// 跳转到注册
		btn_reg = (Button) findViewById(R.id.login_reg);
		btn_reg.setOnClickListener(this);
		// 设置edittext
		// 设置登录名
		userName = (EditText) findViewById(R.id.login_userName);
		// 设置登录密码
		passWord = (EditText) findViewById(R.id.login_passWord);
		// 添加忘记密码点击事件
		forget_Password = (TextView) findViewById(R.id.login_forget_password_bind);
		qqLogin = (Button) findViewById(R.id.login_qq);
		sinaLogin = (Button) findViewById(R.id.login_sina);
		qqLogin.setOnClickListener(this);
		sinaLogin.setOnClickListener(this);
		forget_Password.setOnClickListener(this);// 添加忘记密码点击事件
		login_register = (TextView) findViewById(R.id.login_register);
		login_register.setOnClickListener(this);// 添加新注册点击事件
	}

	@Override
	public void onClick(View v) {
		// login_reg and login_register both go to Lbp. The forgot-password link opens
		// LoginBindPhone with what=1, while registration uses what=4; both pass type=0.
		switch (v.getId()) {
		case R.id.login_reg:
			Lbp();

			break;
		case R.id.login_register:
			Lbp();
			break;
		case R.id.login_forget_password_bind:
			// 跳转到忘记密码
			Intent intent1 = new Intent(this, LoginBindPhone.class);
			intent1.putExtra("what", 1);
			intent1.putExtra("type", 0);
			startActivity(intent1);

			break;
		case R.id.btn_login_bindingt:
			// Both fields are checked after trimming, so whitespace-only input is rejected before
			// any request is made.
			if (TextUtils.isEmpty(userName.getText().toString().trim())) {
				Toast.makeText(this, "用户名不能为空", 0).show();
				return;
			} else if (TextUtils.isEmpty(passWord.getText().toString().trim())) {
				Toast.makeText(this, "密码不能为空", 0).show();
				return;
			}

			// The name is sent as typed, untrimmed, while the password is trimmed. The same values
			// are later written to preferences on success.
			new LoginTask(this, userName.getText().toString(), passWord
					.getText().toString().trim()).execute();
			break;

		case R.id.login_sina:
			// QQ and Sina share lastClickTime, so any two third-party taps closer than
			// MIN_CLICK_INTERVAL are dropped. For example, a tap at 5000 ms followed by one at
			// 5600 ms gives 600 < 1000, so the second tap is ignored.
			long time1 = System.currentTimeMillis();
			if (time1 - lastClickTime >= MIN_CLICK_INTERVAL) {
				lastClickTime = time1;
				ShareSDK.initSDK(this);// 初始化shard_sdk
				Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
				// Clearing an already valid account makes showUser go through authorization again
				// instead of reusing the cached session.
				if (sina.isValid()) {
					Log.e("执行了么？", "呵呵");
					sina.removeAccount();
				}
				sina.setPlatformActionListener(paListener1);
				sina.SSOSetting(true);
				// With a null account, showUser fetches the authorized user. Its result arrives at
				// paListener1.onComplete, which posts arg1=4 to handler.
				sina.showUser(null);
			}
			break;
		case R.id.login_qq:
			Log.e("点击了我", "呵呵");
			long time = System.currentTimeMillis();
			if (time - lastClickTime >= MIN_CLICK_INTERVAL) {
				lastClickTime = time;
				ShareSDK.initSDK(this);// 初始化shard_sdk
				// Same flow as Sina, but completion goes through paListener with arg1=1. Handler
				// then reads the profile straight from plat.getDb() instead of making a second
				// request.
				Platform qzone = ShareSDK.getPlatform(this, QQ.NAME);
				if (qzone.isValid()) {
					Log.e("执行了么？", "呵呵");
					qzone.removeAccount();
				}
				qzone.setPlatformActionListener(paListener);
				qzone.SSOSetting(true);
				qzone.showUser(null);
			}
			break;

		default:
			break;
		}
	}

	// json数据处理
	public int relateResult(String str) throws JSONException {
		// Pulls status.code out of a reply such as {"status":{"code":2000}}, which gives 2000.
		// Empty or null input, a missing "status" or a missing "code" all fall through to 0.
		// Malformed JSON throws JSONException to the caller.
		if (str != null && !str.equals("")) {
			JSONObject json = new JSONObject(str);
			if (json != null && !json.isNull("status")) {
				JSONObject status = json.getJSONObject("status");
				if (!status.isNull("code")) {
					return status.getInt("code");
				}
				Log.e("json", "没有code这个value");
			}
		} else {
			Log.e("json", "json数据为空");
		}

		return 0;
	}

	/**
	 * Delegates parsing of a non-empty reply to JsonHelper.jsonGetPerson and returns null for null
	 * or empty input.
	 */
	public PersonInfoResult relateResult1(String str) throws JSONException {
		if (str != null && !str.equals("")) {
			return JsonHelper.jsonGetPerson(str);
		} else {
			Log.e("json", "json数据为空");
		}

		return null;
	}

	// 注册的登录
	protected void registerUser(final String userId, final String password) {
		// Called from LoginForHx.onError. It creates the chat account on a worker thread because
		// createAccountOnServer blocks.
		Log.e("执行了方法: ++++++++++++++++++++++++++++++++++++", "提示联网操作");
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(userId,
							password);

					// On success it hops to the UI thread and then posts again through handler, so
					// LoginForHx always starts from the main looper.
					runOnUiThread(new Runnable() {
						public void run() {
							handler.post(new Runnable() {
								@Override
								public void run() {
									Log.e("执行了方法: ++++++++++++++++++++++++++++++++++++",
											"呵呵");
									LoginForHx(userId);
								}
							});
						}
					});
				} catch (final EaseMobException e) {
					// The error code picks the outcome. -1015 goes straight to LoginForHx, while
					// -1001, -1021 and any other code show a toast and end the login attempt.
					runOnUiThread(new Runnable() {
						public void run() {
							int errorCode = e.getErrorCode();
							if (errorCode == -1001) {
								Toast.makeText(getApplicationContext(),
										"网络异常，请检查网络！", Toast.LENGTH_SHORT)
										.show();
							} else if (errorCode == -1015) {

								LoginForHx(userId);

							} else if (errorCode == -1021) {
								Toast.makeText(getApplicationContext(),
										"注册失败，无权限！", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(),
										"注册失败: " + e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}).start();

	}

	/**
	 * 环信登录
	 */
	private void LoginForHx(final String userId) {
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(userId + "", "123456",
				new EMCallBack() {

					// After chat login it loads groups and conversations, then rebuilds the
					// contact map from the server's contact names. It adds two fixed
					// pseudo-entries, "item_new_friends" and "item_groups", stores the map both in
					// MainApplication and through UserDao, and finally fetches the group list. Any
					// EaseMobException only prints its stack trace.
					@Override
					public void onSuccess() {

						Log.e("打印是否登陆成功hahahahahahaha..........................................", "呵呵"
								+ userId);
						try {
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance()
									.loadAllConversations();
							// 从服务器获取好友信息

							List<String> usernames = EMContactManager
									.getInstance().getContactUserNames();
							EMLog.d("roster",
									"contacts size: " + usernames.size());
							Map<String, User> userlist = new HashMap<String, User>();
							for (String username : usernames) {
								User user = new User();
								user.setUsername(username);
								userlist.put(username, user);
							}
							// 添加user"申请与通知"
							User newFriends = new User();
							newFriends.setUsername("item_new_friends");
							newFriends.setNick("申请与通知");
							newFriends.setHeader("");
							userlist.put("item_new_friends",
									newFriends);
							// 添加"群聊"
							User groupUser = new User();
							groupUser.setUsername("item_groups");
							groupUser.setNick("群聊");
							groupUser.setHeader("");
							userlist.put("item_groups", groupUser);

							// 存入内存
							MainApplication.getInstance().setContactList(
									userlist);
							// 存入db
							UserDao dao = new UserDao(Login_bindingActivity.this);
							List<User> users = new ArrayList<User>(userlist
									.values());
							dao.saveContactList(users);
							// 获取群聊列表
							EMGroupManager.getInstance()
									.getGroupsFromServer();
							Log.e("打印是否登陆成功最后一次.............................+++++++++.............",
									"呵呵");
						} catch (EaseMobException e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onProgress(int arg0, String arg1) {
					}

					@Override
					public void onError(final int arg0, String arg1) {
						Log.e("onError..........................................", "呵呵"
								+ arg0 + ":" + arg1);
						// Every error code except -1003 triggers registerUser with the same fixed
						// password used for login. If registration then succeeds, LoginForHx is
						// called again, so the pair repeats until login succeeds or registration
						// fails.
						if(arg0 != -1003){
						registerUser(userId, "123456");
						}
					}
				});

	}

	// 跳转到注册界面
	public void Lbp() {
		// Finishes this activity after launching, so Back from the registration screen does not
		// return here.
		Intent intent1 = new Intent(this, LoginBindPhone.class);
		intent1.putExtra("what", 4);
		intent1.putExtra("type", 0);
		startActivity(intent1);
		finish();
	}

	// 第三方登录的异步操作（使用自己的服务器）

	class DownLoad extends AsyncTask<Object, Integer, Integer> {
		/**
		 * Download target: url is the remote avatar, and path plus fileName is the local file,
		 * which the activity also records in imagepath for a later upload.
		 */
		private String url = "";
		private String path = "";
		private String fileName = "";
		int rs = 0;// 返回值
		RegInfo regInfo;

		public DownLoad(String url, String path, String fileName, int sex,
				String nickName) {
			this.url = url;
			this.path = path;
			this.fileName = fileName;
		}

		/**
		 * The only constructor that sets regInfo, which onPostExecute reads for every form field.
		 */
		public DownLoad(String headPath, String imagePath, String imageName,
				RegInfo regInfo) {
			url = headPath;
			path = imagePath;
			fileName = imageName;
			this.regInfo = regInfo;
		}

		@Override
		protected Integer doInBackground(Object... params) {
			// 下载图片到本地
			HttpDownloader httpDownLoader = new HttpDownloader();
			Log.e("打印Url", url);
			// The value from downFile1 is passed to onPostExecute, but registration is posted
			// whatever it is, so a failed avatar download does not block login.
			int result = httpDownLoader.downFile1(url, path, fileName);

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// The register POST is a blocking network call, so it is moved off the UI thread that
			// onPostExecute runs on.
			new Thread(new Runnable() {

				@Override
				public void run() {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("sex", regInfo.getSex()
							+ ""));
					params.add(new BasicNameValuePair("nickName", regInfo
							.getNickName()));
					params.add(new BasicNameValuePair("tel", regInfo.getPhone()));
					params.add(new BasicNameValuePair("password", regInfo
							.getPassword()));
					params.add(new BasicNameValuePair("source", regInfo
							.getSource() + ""));
					params.add(new BasicNameValuePair("uid", regInfo.getUid()));
					params.add(new BasicNameValuePair("homeplaceId", regInfo
							.getCityId() + ""));
					params.add(new BasicNameValuePair("birthday", regInfo
							.getBirthday()));

					// The uid appears on both sides of the colon. Case 0 also stores the uid as
					// both userName and password, so later use of the saved account has matching
					// credentials.
					base64 = String.valueOf(regInfo.getUid().toString()
							+ ":"
							+ String.valueOf(regInfo.getUid().toString()));

					String result = null;

					result = HttpClientHelper
							.postUrlForThird(
									Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/register",
									params, base64, Login_bindingActivity.this);
					Log.e("打印结果", result + "");

					Log.d("result", result + "");

					// Handler dispatches on arg1, which is 0 in both messages, so both reach case
					// 0. The empty one carries no obj and only closes the dialog; the next one
					// carries the JSON reply.
					handler.sendEmptyMessage(0);

					Message msg = handler.obtainMessage();

					msg.what = 0;
					// The platform source, 1 for QQ or 2 for Sina, rides in arg2 so case 0 can
					// save it as "source".
					msg.arg2 = regInfo.getSource();
					msg.obj = result;// json数据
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

	// 用户登录
	@SuppressLint("NewApi")
	class LoginTask extends AsyncTask<String, Void, Integer> {
		/**
		 * Credentials captured at click time, reused in onPostExecute for the preferences write.
		 */
		private String name;
		private String password;
		private Context context = null;
		RequstResult requstresult;

		public LoginTask(Context context, String name, String password) {
			this.context = context;
			this.name = name;
			this.password = password;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog opens before the request; every branch of onPostExecute closes it again.
			prgProccessor.sendEmptyMessage(OPEN_FLG);

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected Integer doInBackground(String... params) {
			// Both the connect timeout and the read timeout are 60 seconds, so a dead server holds
			// the dialog open for up to a minute per phase.
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);// 连接超时
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);// 请求超时

			// Uri.encode keeps characters such as '&' or '=' in the name or password from breaking
			// the query string. The logged URLs below omit the password.
			HttpGet requestGet = new HttpGet(
					Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/token?loginName="
							+ Uri.encode(name) + "&password=" + Uri.encode(password));

			HNZLog.i(
					"1111",
					Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/token?loginName="
							+ name);
			Log.e("1111",
					Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/token?loginName="
							+ name);
			// The same name and password also go in a Basic Authorization header, encoded by
			// Coder.
			String base64 = name + ":" + password;
			// 添加头参数(认证参数)
			requestGet.addHeader("Authorization",
					"Basic " + Coder.encode(base64.getBytes()));

			try {
				HttpResponse httpResponse = httpClient.execute(requestGet);
				// Result encoding: a non-200 HTTP status is returned as is (for example 401), an
				// unparsable body or any exception gives -1, and otherwise the body's status code,
				// such as 2000, is returned.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String jsonResult = EntityUtils.toString(
							httpResponse.getEntity(), "utf-8");
					HNZLog.i("dddd", jsonResult);
					requstresult = JsonHelper.RequstLogin(jsonResult);

					// The null check on requstresult guards only this return; the 2000 branch of
					// onPostExecute relies on requstresult holding a user.
					if (requstresult == null) {
						return -1;
					} else {
						return requstresult.getStatus();
					}
				} else {
					// http请求返回状态码
					return httpResponse.getStatusLine().getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 此处表示异常
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Each known failure status shows its own toast, and any code not listed falls to the
			// generic retry message.
			if (result == 401) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this, "登录失败请检查您的用户名密码", 0).show();
			} else if (result == -1) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this, "请求出错，请重试", 0).show();

			} else if (result == 2000) {
				// On success the user is written to UserInfoHelper and to "accountInfo", with
				// source 0 and ThirdLog false marking a password login.
				UserPersonInfo userInfo = requstresult.getUserInfo();
				userId = userInfo.getUserId();

				HNZLog.i("登录dddddddd", userInfo.toString());

				userInfoHelper.upateAllData(userInfo,
						Login_bindingActivity.this);
				// "headImg" is written only when the server sent a portrait, so an older saved
				// value stays otherwise.
				SharedPreferences spf = getSharedPreferences("accountInfo",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = spf.edit();
				edit.putInt("userId", userId);
				edit.putString("userName", name);
				edit.putString("nickName", userInfo.getNickName());
				edit.putString("password", password);
				edit.putBoolean("ThirdLog", false);
				if (userInfo.getHeadPortrait() != null) {
					edit.putString("headImg", userInfo.getHeadPortrait());
				}
				edit.putInt("source", 0);
				edit.commit();
				// The close is posted through handler, so it runs only after this callback
				// returns, by which time the next activity has been started.
				handler.post(new Runnable() {
					@Override
					public void run() {
						prgProccessor.sendEmptyMessage(CLOSE_FLG);
					}
				});
				Intent intent = new Intent();
				intent.setClass(Login_bindingActivity.this, MainFragment2.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
				// Chat login starts after finish(), so its callback saves contacts through a
				// finished activity context.
				Login_bindingActivity.this.finish();

				// 环信的登录
				LoginForHx(userId + "");
			} else if (result == 4000) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this, "指定用户不存在", 0).show();
			} else if (result == 4001) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(
						Login_bindingActivity.this,
						Login_bindingActivity.this.getResources()
								.getString(R.string.login_password_error)
								.toString(), 0).show();
			} else if (result == 4002) {
				Log.d("CODE", result + "");
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this,
						"当前用户已被锁定不可登录（超出最大登录次数）", 0).show();
			} else if (result == 4003) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this, "用户没有权限访问该资源",
						0).show();
			} else if (result == 4004) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this, "用户认证信息已过期，需要更新", 0)
						.show();
			} else if (result == 4005) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this, "用户未重新设置初试密码",
						0).show();
			} else if (result == 4006) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this,
						"当前用户已被禁用（违规操作，管理员手动禁用）", 0).show();
			} else if (result == 4007) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this, "接口参数非法：参数长度超出允许的最大值",
						0).show();
			} else if (result == 5009) {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this, "接口参数非法：参数长度超出允许的最小值",
						0).show();
			} else {
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				Toast.makeText(Login_bindingActivity.this, "请求出错，请重试", 0).show();
			}

		}
	}

	// 上传图片

	class UpLoadHead extends AsyncTask<Object, Integer, RequstResult> {
		/**
		 * result stays null if the upload or parsing throws, which onPostExecute treats as
		 * failure.
		 */
		private String imageUrl;
		RequstResult result = null;

		public UpLoadHead(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		@Override
		protected RequstResult doInBackground(Object... params) {
			try {
				File file = new File(imageUrl);

				// The upload URL embeds userId, so this task must run after a successful login or
				// registration has set it.
				String re = UploadUtil.uploadFile(Login_bindingActivity.this,
						file,
						Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/"
								+ userId + "/media");
				HNZLog.i("re", re);
				result = JsonHelper.jsonUpload(re);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(RequstResult result) {
			super.onPostExecute(result);
			// Only a 2000 status updates the stored image, with the returned reference prefixed by
			// "userHeadPortraitMedia:".
			if (result != null && result.getStatus() == 2000) {
				userInfoHelper.updateImage(userId, "userHeadPortraitMedia:"
						+ result.getHeadImg(), Login_bindingActivity.this);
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

	/**
	 * Local path of the downloaded third-party avatar. Case 0 uploads it only if it is non-empty.
	 */
	private String imagepath;
	/**
	 * QQ user id, set only in handler case 1. Case 6 reads it, so case 6 depends on case 1 having
	 * run first.
	 */
	String openId;

	// 第三方登录回调

	PlatformActionListener paListener = new PlatformActionListener() {

		// All listener callbacks are turned into handler messages, so handler's switch on arg1
		// runs on the main thread. Here arg1=2 maps to the "登录失败" toast.
		@Override
		public void onError(Platform plat, int action, Throwable arg2) {

			Log.e("打印成功回调QQ后的action值Error：", action + "");
			Log.e("登陆成功onError", action + "");
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> arg2) {
			
			Log.e("打印成功回调QQ后的action值complete：", action + "");

			Log.e("登陆成功onComplete", action + "" + arg2.get("nickname"));

			// The dialog opens as soon as authorization completes, and handler case 1 continues
			// with the download and registration.
			prgProccessor.sendEmptyMessage(OPEN_FLG);

			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform plat, int action) {
			Log.e("打印成功回调QQ后的action值cancle：", action + "");

			Log.e("登陆成功onCancel", action + "");

			// arg1=3 maps to the "取消登录" toast. Cancel and error leave the dialog as it was.
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);

		}
	};

	String sinaOpenId;
	/**
	 * The Sina listener mirrors the QQ one, except that completion posts arg1=4, which starts a
	 * second user lookup instead of registering at once.
	 */
	PlatformActionListener paListener1 = new PlatformActionListener() {

		@Override
		public void onError(Platform plat, int action, Throwable arg2) {
			Log.e("登陆成功paListener1", action + "");

			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> arg2) {

			Log.e("登陆成功paListener1", action + "" + arg2.get("nickname"));

			// The dialog opens here and stays open through the second lookup until case 0 or case
			// 5 closes it.
			prgProccessor.sendEmptyMessage(OPEN_FLG);

			Message msg = new Message();
			msg.arg1 = 4;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform plat, int action) {
			Log.e("登陆成功paListener1", action + "");

			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Its success path posts the raw profile map with arg1=6, and errors post arg1=5, which also
	 * closes the dialog.
	 */
	PlatformActionListener getqqUserPaListener = new PlatformActionListener() {

		@Override
		public void onError(Platform plat, int action, Throwable arg2) {
			HNZLog.i("ARG2", arg2.toString());
			Message msg = new Message();
			msg.arg1 = 5;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> arg2) {

			// obj here is the profile HashMap rather than the Platform, which is why cases 6 and 7
			// cast msg.obj to a map.
			prgProccessor.sendEmptyMessage(OPEN_FLG);

			Message msg = new Message();
			msg.arg1 = 6;
			msg.arg2 = action;
			msg.obj = arg2;
			handler.sendMessage(msg);

		}

		@Override
		public void onCancel(Platform plat, int action) {
		}
	};

	/**
	 * Registered in case 4 for the second Sina lookup. Completion posts the profile map with
	 * arg1=7.
	 */
	PlatformActionListener getSinaUserPaListener = new PlatformActionListener() {

		@Override
		public void onError(Platform plat, int action, Throwable arg2) {
			HNZLog.i("ARG2", arg2.toString());
			Log.e("onErrorFor新浪", "呵呵");
			Message msg = new Message();
			msg.arg1 = 5;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> arg2) {

			Log.e("onCompleteFor新浪", "呵呵");
			HNZLog.i("ddddddddd", arg2.toString());

			prgProccessor.sendEmptyMessage(OPEN_FLG);

			Message msg = new Message();
			msg.arg1 = 7;
			msg.arg2 = action;
			msg.obj = arg2;
			handler.sendMessage(msg);

		}

		@Override
		public void onCancel(Platform plat, int action) {
		}
	};

	/**
	 * Routes on msg.arg1 rather than msg.what. Values: 0 = register reply, 1 = QQ authorized, 2 =
	 * error, 3 = cancel, 4 = Sina authorized, 5 = profile lookup failed, 6 = QQ profile map, 7 =
	 * Sina profile map.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				// 成功
				Platform plat = (Platform) msg.obj;
				// Profile fields come from the platform's local store, filled by the showUser call
				// that just completed.
				String qqnickName1 = plat.getDb().get("nickname");
				String gender1 = plat.getDb().get("gender");
				int qq1sex = 0;
				openId = plat.getDb().getUserId();
				// The gender maps to 2 when it equals "女" and to 1 for anything else, including an
				// unset value.
				if (gender1.equals("女")) {
					qq1sex = 2;
				} else {
					qq1sex = 1;
				}

				regInfo = new RegInfo();
				regInfo.setNickName(qqnickName1);
				regInfo.setPhone("");
				regInfo.setPassword("");
				regInfo.setSex(qq1sex);
				regInfo.setSource(1);
				regInfo.setUid(openId);
				regInfo.setCityId(1);
				// Every third-party account is registered with city 1 and the birthday
				// Util.getTime gives for 1970-1-1.
				regInfo.setBirthday(Util.getTime("1970-1-1") + "");

				String headPath1 = plat.getDb().get("figureurl_2");
				String imagePath1 = Environment.getExternalStorageDirectory()
						+ "/doudou/cache/";
				// A timestamp file name gives each attempt a new cache file, for example
				// 1400000000000.jpg, and imagepath keeps the full path for the later upload.
				String imageName1 = System.currentTimeMillis() + ".jpg";
				imagepath = imagePath1 + imageName1;
				new DownLoad(headPath1, imagePath1, imageName1, regInfo)
						.execute();

				break;
			// 新浪微博
			case 4:
				// 成功
				Platform plat1 = (Platform) msg.obj;
				// The token is read but not used below. Only the user id is passed to the second
				// showUser.
				String token = plat1.getDb().getToken();
				sinaOpenId = plat1.getDb().getUserId();

				Platform weibo = ShareSDK.getPlatform(Login_bindingActivity.this,
						SinaWeibo.NAME);

				// A second call, this time with the Sina uid, loads the full profile into
				// getSinaUserPaListener, which continues in case 7.
				weibo.setPlatformActionListener(getSinaUserPaListener); // 设置获取用户信息回调
				// 获取用户信息
				weibo.showUser(sinaOpenId);

				break;
			// 新浪微博结束
			case 2:
				Toast.makeText(Login_bindingActivity.this, "登录失败", 0).show();
				break;
			case 3:
				Toast.makeText(Login_bindingActivity.this, "取消登录", 0).show();
				break;
			case 5:
				Toast.makeText(Login_bindingActivity.this, "获取用户信息失败", 0).show();
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				break;
			case 6:
				// This sends OPEN_FLG again, so a second dialog is created over the one already
				// opened by the listener.
				prgProccessor.sendEmptyMessage(OPEN_FLG);
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				String qqnickName = (String) map.get("nickname");
				String gender = (String) map.get("gender");
				int qqsex = 0;
				if (gender.equals("女")) {
					qqsex = 2;
				} else {
					qqsex = 1;
				}

				regInfo = new RegInfo();
				regInfo.setNickName(qqnickName);
				// Unlike case 1, this path fills phone and password with fixed placeholder values
				// instead of empty strings.
				regInfo.setPhone("186");
				regInfo.setPassword("0");
				regInfo.setSex(qqsex);
				regInfo.setSource(1);
				regInfo.setUid(openId);
				regInfo.setCityId(1);
				regInfo.setBirthday(Util.getTime("1970-1-1") + "");

				String headPath = (String) map.get("figureurl_2");
				String imagePath = Environment.getExternalStorageDirectory()
						+ "/doudou/cache/";
				String imageName = System.currentTimeMillis() + ".jpg";
				imagepath = imagePath + imageName;
				new DownLoad(headPath, imagePath, imageName, regInfo).execute();
				break;
			// 微博
			case 7:
				prgProccessor.sendEmptyMessage(OPEN_FLG);
				HashMap<String, Object> sinaMap = (HashMap<String, Object>) msg.obj;
				String sinanickName = (String) sinaMap.get("name");
				String sinagender = (String) sinaMap.get("gender");
				int sinaSex = 0;
				// Sina's gender field maps "f" to 2 and every other value to 1.
				if (sinagender.equals("f")) {
					sinaSex = 2;
				} else {
					sinaSex = 1;
				}
				String headPathSina = (String) sinaMap.get("avatar_large");
				regInfo = new RegInfo();
				regInfo.setNickName(sinanickName);
				regInfo.setPhone("");
				regInfo.setPassword("");
				regInfo.setSex(sinaSex);
				// Source 2 marks Sina, where case 1 uses 1 for QQ. It travels through DownLoad to
				// arg2 and ends up in preferences.
				regInfo.setSource(2);
				regInfo.setUid(sinaOpenId);
				regInfo.setCityId(1);
				regInfo.setBirthday(Util.getTime("1970-1-1") + "");

				String imagePathSina = Environment
						.getExternalStorageDirectory() + "/doudou/cache/";
				String imageNameSina = System.currentTimeMillis() + ".jpg";
				imagepath = imagePathSina + imageNameSina;
				new DownLoad(headPathSina, imagePathSina, imageNameSina,
						regInfo).execute();
				break;
			case 0:
				// 第三方注册结果
				String result = (String) msg.obj;
				// A null obj comes both from the empty message DownLoad sends first and from a
				// failed request. Either way the dialog is closed and nothing else happens.
				if (result != null) {
					try {
						int code = relateResult(result);

						// Any code other than 2000, including the 0 that relateResult gives for a
						// missing code, shows "登录失败".
						if (code == 2000) {
							Log.e("打印是否进来", "呵呵");
							RequstResult personResult = JsonHelper
									.RequstLogin(result);
							UserPersonInfo userInfo = personResult
									.getUserInfo();
							userId = userInfo.getUserId();
							userInfoHelper.upateAllData(userInfo,
									Login_bindingActivity.this);
							SharedPreferences spf = getSharedPreferences(
									"accountInfo", Activity.MODE_PRIVATE);
							SharedPreferences.Editor edit = spf.edit();
							edit.putInt("userId", userId);
							edit.putString("nickName", regInfo.getNickName());
							// The uid is saved as both user name and password, matching the
							// credential DownLoad sent, and ThirdLog=true separates this route
							// from a password login.
							edit.putString("userName", regInfo.getUid()
									.toString());
							edit.putString("password", regInfo.getUid()
									.toString());
							edit.putBoolean("ThirdLog", true);
							System.out.println("code+++"
									+ personResult.getCode());
							if (userInfo.getHeadPortrait() != null) {
								edit.putString("headImg",
										userInfo.getHeadPortrait());
							}
							edit.putInt("source", msg.arg2);
							edit.commit();
							Log.e("打印是否注册成功..........................................",
									"呵呵" + userId);
							Intent intent = new Intent();
							intent.setClass(Login_bindingActivity.this,
									MainFragment2.class);
							intent.putExtra("userId", userId);
							startActivity(intent);

							prgProccessor.sendEmptyMessage(CLOSE_FLG);

							// 调用环信(登录)
							LoginForHx(userId + "");
							// The avatar is uploaded only when one was downloaded and the server
							// record has no portrait, so an existing server portrait is never
							// overwritten.
							if (!TextUtils.isEmpty(imagepath)) {
								if (Util.isEmpty(userInfo.getHeadPortrait())) {
									new UpLoadHead(imagepath).execute();
								}
							}
							Login_bindingActivity.this.finish();
						} else {
							prgProccessor.sendEmptyMessage(CLOSE_FLG);
							Toast.makeText(Login_bindingActivity.this, "登录失败", 0)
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
			default:
				break;
			}
		};
	};

	/**
	 * Minimum gap in milliseconds between accepted QQ or Sina taps, compared against lastClickTime
	 * in onClick.
	 */
	private static final int MIN_CLICK_INTERVAL = 1000;
	/**
	 * Starts at 0, so the first third-party tap is always accepted.
	 */
	private long lastClickTime;
}
