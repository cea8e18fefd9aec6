/*
 * Acts as a launch screen. On creation it starts JPush, records the screen sizes and a launch
 * flag, and reads the stored account from the accountInfo preferences into fields. On each resume
 * it schedules a one-shot task for two seconds later; that task picks the next screen from those
 * fields and the guide state, then finishes this activity. When a full account is stored, the task
 * also starts the asynchronous chat login in LoginForHx, which loads contacts and groups and saves
 * them to memory and the database.
 */
package cn.talsato.tp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;

import cn.jpush.android.api.JPushInterface;
import cn.talsato.tp.commonality.SharePreferenceFactory;
import cn.talsato.tp.data.PushSetHelper;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.req.GetPushSet;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.MyPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {

	GetPushSet result;
	private PushSetHelper pushSetHelper;

	/**
	 * These four fields are filled in onCreate and read later by the timer task in onResume, so
	 * they depend on onCreate having run first.
	 */
	private String name;
	private String passwod;
	private int userId;
	/**
	 * 0 sends an account with an empty password to LoginActivity; any other value sends it to
	 * Login_bindingActivity.
	 */
	private int source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// 初始化极光推送
		JPushInterface.init(this);
		JPushInterface.setDebugMode(true);

		// 获取屏幕宽度
		MainApplication.ScreenWindth = getWindowManager().getDefaultDisplay()
				.getWidth();

		// 设置推送
		pushSetHelper = new PushSetHelper(getApplicationContext());
		// 获取推送本地数据
		result = pushSetHelper.queryIdData(getApplicationContext());

		// 记录启动标记
		SharePreferenceFactory.putValue(MainActivity.this, "judgeFirst",
				"isFirst", true);

		// 获取屏幕的宽和高
		DensityUtil.getDeviceInfo(MainActivity.this);
		HNZLog.i("densi", DensityUtil.deviceWidthHeight[0] + "   "
				+ DensityUtil.deviceWidthHeight[1]);

		// 获取用户信息
		SharedPreferences spf = getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);

		// Missing keys fall back to null for the strings and 0 for the ints. The redirect logic in
		// onResume treats a null name together with a null password as no saved account.
		name = spf.getString("userName", null);
		passwod = spf.getString("password", null);
		userId = spf.getInt("userId", 0);
		source = spf.getInt("source", 0);

		Log.v("== userId：", userId + " id");

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// 2秒之后跳转
		Timer timer = new Timer();
		// The task runs on the Timer's background thread after 2000 ms, so this screen stays up
		// for about two seconds before it starts the next one and finishes. Every onResume
		// schedules a new Timer.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// Until HelpActivity is marked as guided, the guide screen comes first whatever
				// account is stored.
				if (MyPreferences.activityIsGuided(MainActivity.this,
						HelpActivity.class.getName())) {

					Intent intent = null;
					Log.v("== name", name + "]");
					Log.v("== passwod", (passwod == null ? "null" : "set") + "]");

					// Example: name "a" with password "" and source 0 reaches LoginActivity, while
					// the same account with source 1 reaches Login_bindingActivity.
					if (name == null && passwod == null) {
						intent = new Intent();
						intent.setClass(MainActivity.this,
								Login_bindingActivity.class);
					} else if (name != null && "".equals(passwod)) {
						if (source == 0) {
							intent = new Intent();
							intent.setClass(MainActivity.this,
									LoginActivity.class);

						} else {
							intent = new Intent();
							intent.setClass(MainActivity.this,
									Login_bindingActivity.class);
						}

					} else if (!"".equals(name) && !"".equals(passwod)) {
						// The chat login is only started here, not awaited, and it is called from
						// the timer thread. MainFragment2 opens at once with userId as an extra,
						// and the login callback fills in contacts afterwards.
						LoginForHx(userId + "");
						intent = new Intent();
						intent.setClass(MainActivity.this, MainFragment2.class);
						intent.putExtra("userId", userId);

					}

					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, HelpActivity.class);
					startActivity(intent);
					finish();
				}
			}
		};
		timer.schedule(timerTask, 2000);

	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop keeps the launch screen out of the back stack once another screen
		// covers it.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	/**
	 * Logs into the chat service using the numeric userId as the account name and a constant
	 * password; the outcome arrives only through the callbacks below.
	 */
	private void LoginForHx(final String userId) {
		EMChatManager.getInstance().login(userId + "", "123456", new EMCallBack() {
			@Override
			public void onSuccess() {
				Log.e("打印是否登陆成功hahahahahahaha..........................................", "呵呵"+userId);

				try {
					// Groups and conversations are loaded into the chat SDK before the contact
					// names are read and turned into User objects.
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					List<String> usernames = EMContactManager.getInstance()
							.getContactUserNames();
					EMLog.d("roster", "contacts size: " + usernames.size());
					Map<String, User> userlist = new HashMap<String, User>();
					for (String username : usernames) {
						User user = new User();
						user.setUsername(username);
						userlist.put(username, user);
					}
					// 添加user"申请与通知"
					User newFriends = new User();
					// Two placeholder rows are put after the real contacts under the keys
					// item_new_friends and item_groups. Because HashMap.put overwrites, a contact
					// with either of those names would be replaced by its placeholder.
					newFriends.setUsername("item_new_friends");
					newFriends.setNick("申请与通知");
					newFriends.setHeader("");
					userlist.put("item_new_friends", newFriends);
					// 添加"群聊"
					User groupUser = new User();
					groupUser.setUsername("item_groups");
					groupUser.setNick("群聊");
					groupUser.setHeader("");
					userlist.put("item_groups", groupUser);

					// 存入内存
					MainApplication.getInstance().setContactList(userlist);
					// 存入db
					UserDao dao = new UserDao(MainActivity.this);
					// The same map is stored in memory through MainApplication and in the database
					// through UserDao, so both copies include the placeholders.
					List<User> users = new ArrayList<User>(userlist.values());
					dao.saveContactList(users);
					// 获取群聊列表
					EMGroupManager.getInstance().getGroupsFromServer();
					
					Log.e("打印是否登陆成功最后一次.............................+++++++++.............", "呵呵");
				} catch (EaseMobException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onProgress(int arg0, String arg1) {

			}

			@Override
			public void onError(int arg0, String arg1) {
				// Login failures are only logged with their code and message, because navigation
				// to MainFragment2 has already happened without waiting for the login.
				Log.e("onError..........................................", "呵呵"+arg0+":"+arg1);
			}
		});
		
	}

}
