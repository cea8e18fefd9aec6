/*
 * Lets the user pick friends from a server-loaded list and either add them to an existing group
 * (intent extra "Activity" is "list") or create a new group ("group"). onCreate calls init, which
 * chooses the friend-list URL, then MyAsyncTask fetches it, and loadData sorts and shows it
 * through an adapter. The adapter reports each tick to callBack, which keeps the selection in
 * positions. In list mode the confirm button sends one adduser request through UsersAsynctask. In
 * group mode a name dialog creates an Easemob group, then GroupAsynctask registers it on the
 * server, then UsersAsynctask adds the members and opens the chat. mDialog is created only by the
 * first load and is reused by the later tasks.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.BallotSearchAdapter;
import cn.talsato.tp.adapter.Sort_select_Adapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.PinyinComparator;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.widget.ClearEditText;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.exceptions.EaseMobException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupActivity extends Activity implements OnClickListener {
	private ImageView mBack_btn;
	private Button mSure_btn;
	private ClearEditText mLocalSearch;
	private ListView mListView;
	private TextView mSearch, mNumber;
	/**
	 * List the adapter is built on, sorted by pinyin; filterData searches this list, and an empty
	 * filter shows it again.
	 */
	private List<SortName> SourceDateList = new ArrayList<SortName>();
	/**
	 * Friends parsed from the server reply, before they get sort letters.
	 */
	private List<SortName> sortNames = new ArrayList<SortName>();
	private Sort_select_Adapter mAdapter;
	private BallotSearchAdapter ballotSearchAdapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private Dialog mDialog;
	private String activityName;
	private Intent mIntent;
	private SharedPreferences preferences;
	private String mResultString, mUrlString, url, usersUrl;
	private int userId, groupId;
	private EMGroup emGroup;// 创建的群
	private Animation animationIn, animationOut;
	/**
	 * Length of the search text at its last change; the search toggle uses it to decide whether
	 * the full list must be restored.
	 */
	private int tempCount;
	private boolean isSearch;
	/**
	 * Friends currently ticked, filled and emptied through callBack; both confirm paths build
	 * their id lists from it in this order.
	 */
	private List<SortName> positions;
	private String title_name;// 群名称
	private List<SortName> searchNames = new ArrayList<SortName>();// 搜索后的好友
	private Sort_select_Adapter searchAdapter;
	private Dialog mGroupDialog;
	private String HxGroupId;// 环信id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addgroupactivity);
		init();
		if (NetworkHelper.isNetworkConnected(AddGroupActivity.this)) {
			new MyAsyncTask(AddGroupActivity.this).execute(mUrlString);
		} else {
			Toast.makeText(this, "网络有问题", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化
	 */
	public void init() {
		mIntent = getIntent();
		// Only "list" and "group" are handled; with any other value mUrlString stays unset.
		activityName = mIntent.getStringExtra("Activity");

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		positions = new ArrayList<SortName>();
		preferences = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		// -1 when no account has been saved; it is still put into every request URL.
		userId = preferences.getInt("userId", -1);

		groupId = mIntent.getIntExtra("groupId", -1);
		// List mode asks only for friends who can be invited into groupId, so members already in
		// the group are left out.
		if ("list".equals(activityName)) {
			mUrlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId
					+ "/canBeInvitedInGroupList?friendship=2&groupId="
					+ groupId;
			HxGroupId = mIntent.getStringExtra("HxGroupId");
		} else if ("group".equals(activityName)) {
			mUrlString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId
					+ "/all?friendship=2";
		}
		Log.d("url", mUrlString);
		mBack_btn = (ImageView) findViewById(R.id.addGroup_back);
		mBack_btn.setOnClickListener(this);
		mSearch = (TextView) findViewById(R.id.addGroup_search);
		mSearch.setOnClickListener(this);
		mNumber = (TextView) findViewById(R.id.addGroup_number);
		mSure_btn = (Button) findViewById(R.id.addGroup_sure);
		mSure_btn.setOnClickListener(this);
		mLocalSearch = (ClearEditText) findViewById(R.id.layout_editTEXT);
		mLocalSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Kept so that closing the search box knows whether a filter is active.
				tempCount = s.length();
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mListView = (ListView) findViewById(R.id.addGroup_listView);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		animationIn = AnimationUtils.loadAnimation(this,
				R.anim.avatar_animation_right_in);
		animationOut = AnimationUtils.loadAnimation(this,
				R.anim.avatar_animation_right_out);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addGroup_back:
			this.finish();
			break;
		case R.id.addGroup_sure:// 确定选择好友
			if ("list".equals(activityName)) {
				if (positions.isEmpty()) {
					Toast.makeText(AddGroupActivity.this, "没有选择好友！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// Each selected friend id is copied as an Integer for the URL and as a String for
				// the result extra.
				Integer userIds[] = new Integer[positions.size()];
				String friendUserId = "";
				List<String> group_ids = new ArrayList<String>();// 群成员集合
				for (int i = 0; i < userIds.length; i++) {
					userIds[i] = positions.get(i).getmFriendId();
					group_ids
							.add(positions.get(i).getmFriendId() + "");
				}
				for (int j = 0; j < userIds.length; j++) {
					friendUserId += userIds[j] + ",";
					Log.d("str", friendUserId);
				}
				// Drops the trailing comma: ids 5 and 7 give "5,7," and then "5,7", which is sent
				// as friendUserId=[5,7].
				friendUserId = friendUserId.substring(0,
						friendUserId.length() - 1);
				// groupId and title are read again from the intent, so this request always targets
				// the group the caller passed in.
				groupId = mIntent.getIntExtra("groupId", -1);
				title_name = mIntent.getStringExtra("title");
				usersUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + groupId
						+ "/adduser?userId=" + userId + "&friendUserId=["
						+ friendUserId + "]";
				new UsersAsynctask(group_ids).execute(usersUrl);
			} else if ("group".equals(activityName)) {
				GroupDialog();
			}
			break;
		case R.id.addGroup_search:
			if (mLocalSearch.getVisibility() == View.INVISIBLE) {
				mLocalSearch.startAnimation(animationIn);
				// The field is made visible before initTime runs, so the delayed keyboard request
				// targets a shown view.
				mLocalSearch.setVisibility(View.VISIBLE);
				initTime(mLocalSearch);
			} else {
				// A non-empty filter is cleared first so the full sorted list is back in the
				// adapter before the box hides.
				if (tempCount > 0) {
					filterData(null);
				}
				ShutDownSoftKey(mLocalSearch);
				mLocalSearch.startAnimation(animationOut);
				mLocalSearch.setText("");
				mLocalSearch.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}

	/**
	 * 异步加载数据
	 */
	class MyAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * Context used for the loading dialog and the HTTP helper; it is the activity itself.
		 */
		private Context mContext;

		public MyAsyncTask(Context context) {
			this.mContext = context;
		}

		@Override
		protected String doInBackground(String... urlStrings) {
			Log.v("==群主好友", urlStrings[0] + "*");
			mResultString = HttpClientHelper.getFriend(urlStrings[0], mContext);
			return mResultString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// mDialog is first created here, and the later group tasks call show on this same
			// instance, so this task must run before them.
			initDialog(mContext);
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.dismiss();
			// The list is filled from the reply first, and loadData(true) then builds the adapter
			// from it.
			sortNames = JsonHelper.getSortNameList(result);
			Log.v("==群组", result + "*");
			loadData(true);
		}

	}

	/**
	 * 加载列表
	 * 
	 * @param a
	 *            true --正常 false --搜索
	 */
	public void loadData(boolean a) {
		// true builds the main adapter from sortNames; false builds searchAdapter from
		// searchNames. Either way SourceDateList is replaced, sorted with pinyinComparator and
		// given callBack.
		if (a) {
			SourceDateList = filledData(sortNames);
			Collections.sort(SourceDateList, pinyinComparator);
			mAdapter = new Sort_select_Adapter(this, SourceDateList);
			mAdapter.setCall(callBack);
			mListView.setAdapter(mAdapter);
		} else {
			SourceDateList = filledData(searchNames);
			// 根据a-z 进行排序
			Collections.sort(SourceDateList, pinyinComparator);
			searchAdapter = new Sort_select_Adapter(this, SourceDateList);
			searchAdapter.setCall(callBack);
			mListView.setAdapter(searchAdapter);
		}
	}

	/**
	 * 初始化Dialog
	 * 
	 * @param context
	 */
	private void initDialog(Context context) {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		// Cancelable, so the back key closes the loading dialog while a request is still running.
		mDialog.setCancelable(true);
	}

	/**
	 * 为listview填充数据
	 * 
	 * @param sortNames
	 */
	@SuppressLint("DefaultLocale")
	private List<SortName> filledData(List<SortName> sortNames) {
		// The SortName objects are not copied, so setting sort letters changes the items of the
		// list passed in.
		List<SortName> mSortList = new ArrayList<SortName>();

		for (int i = 0; i < sortNames.size(); i++) {
			String pinyin = characterParser.getSelling(sortNames.get(i)
					.getmNickName());
			// Takes the first pinyin letter of the nickname in upper case: a name read as "wang"
			// gives "W". Names whose pinyin starts with anything other than A to Z, such as
			// "1abc", are put under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortNames.get(i).setmSortLetters(sortString.toUpperCase());
			} else {
				sortNames.get(i).setmSortLetters("#");
			}
			mSortList.add(sortNames.get(i));
		}
		return mSortList;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortName> filterDateList = new ArrayList<SortName>();

		// A null or empty filter reuses SourceDateList itself, so the sort below reorders that
		// list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortName sortModel : SourceDateList) {
				String name = sortModel.getmNickName();
				// A friend matches when the text appears anywhere in the nickname or starts its
				// pinyin: "zh" matches a name whose pinyin begins with "zh".
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Only the main adapter is updated; nothing is shown until the first load has built it.
		if (mAdapter != null) {
			mAdapter.updateListView(filterDateList);
		}
	}

	/**
	 * 打开软键盘
	 */
	private void OpenUpSoftKey() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);// 显示软键盘
	}

	/**
	 * 关闭软键盘
	 * 
	 * @param editText
	 */
	private void ShutDownSoftKey(ClearEditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Closing the keyboard needs the window token of the field.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 打开软键盘，以及延迟弹出
	 * 
	 * @param editText
	 */
	private void initTime(final EditText editText) {
		Timer timer = new Timer();
		// Runs once on a Timer thread after 400 ms, by which time the field has been made visible.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}

		}, 400);
	}

	/**
	 * 创建群
	 */
	public void GroupDialog() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		Log.v("==  宽。", metric.widthPixels + "");
		mGroupDialog = new Dialog(this, R.style.dialog);
		mGroupDialog.show();
		// The layout is applied after show so it sizes the dialog's window: on a 1080-pixel-wide
		// screen the dialog is 864 pixels wide, with its height fitted to the content.
		mGroupDialog.getWindow().setLayout((int) (metric.widthPixels * 0.8),
				LayoutParams.WRAP_CONTENT);
		mGroupDialog.getWindow().setContentView(R.layout.addgroupnamedialog);
		final EditText add_grouanme_editText = (EditText) mGroupDialog
				.findViewById(R.id.add_grouanme_editText);
		TextView add_grouanme_textview_no = (TextView) mGroupDialog
				.findViewById(R.id.add_grouanme_textview_no);
		TextView add_grouanme_textview_ok = (TextView) mGroupDialog
				.findViewById(R.id.add_grouanme_textview_ok);
		add_grouanme_textview_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				title_name = add_grouanme_editText.getText().toString();
				// All spaces are removed, so "my group" becomes "mygroup"; a name made only of
				// spaces counts as empty and is rejected.
				title_name = title_name.replaceAll(" ", "");
				if (!"".equals(title_name)) {
					mGroupDialog.dismiss();
					if (positions.size() > 0) {
						// 选择的好友
						final String groupName = title_name;
						// Member ids as strings, in the form createPublicGroup takes for its
						// member list.
						final String[] userIds = new String[positions.size()];
						for (int i = 0; i < positions.size(); i++) {
							userIds[i] = positions.get(i).getmFriendId()
									+ "";
						}
						// The Easemob call runs on a separate thread because it blocks on the
						// network; only the result is passed back to the UI thread.
						new Thread(new Runnable() {
							public void run() {
								try {
									// The new group is kept in emGroup, because UsersAsynctask
									// later opens the chat with its group id.
									emGroup = EMGroupManager.getInstance()
											.createPublicGroup(groupName, "", userIds,
													true);
									final String hxId = emGroup.getGroupId();
									String encodedName;
									try {
										// The name is URL-encoded because it is placed in a query
										// string; if encoding fails the raw name is sent.
										encodedName = URLEncoder.encode(groupName, "UTF-8");
									} catch (UnsupportedEncodingException ue) {
										encodedName = groupName;
									}
									final String nameParam = encodedName;
									// Starting the AsyncTask is posted back to the UI thread,
									// since AsyncTask must be started from there.
									runOnUiThread(new Runnable() {
										public void run() {
											url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + userId
													+ "/create?tradeId=1&description="
													+ "&groupName=" + nameParam
													+ "&huanxinId=" + hxId;
											System.out.println("++++++++" + url);
											new GroupAsynctask().execute(url);
										}
									});
								} catch (final EaseMobException e) {
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(AddGroupActivity.this,
													"创建群组失败:" + e.getLocalizedMessage(),
													Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						}).start();
					} else {
						Toast.makeText(AddGroupActivity.this, "没有选择好友！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(AddGroupActivity.this, "群组名称不能为空！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		add_grouanme_textview_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mGroupDialog.dismiss();
			}
		});

	}

	/**
	 * 
	 * @Title: getGroupId @Description: 返回群id
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	public int getGroupId(String result) throws JSONException {
		// Returns 0 when the reply is null or empty; otherwise the "data" field of the top-level
		// object, and a missing field throws JSONException.
		int data = 0;
		if (result != null && !result.equals("")) {
			JSONObject resultJson = new JSONObject(result);
			data = resultJson.getInt("data");
		} else {
			Log.e("json", "json数据为空");
		}
		return data;

	}

	/**
	 * 创建群
	 */
	class GroupAsynctask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Requests the URL held in the url field, which GroupDialog sets just before executing
			// this task, not the parameter passed in.
			String result = HttpClientHelper.getStateFromServer(url,
					AddGroupActivity.this);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The chain goes on only when relateResult returns 2000; any other value, or a
				// parse failure, ends it here with no message to the user.
				if (relateResult(result) == 2000) {
					// The server's new group id replaces any groupId from the intent and becomes
					// the target of the adduser request.
					groupId = getGroupId(result);
					Integer userIds[] = new Integer[positions.size()];
					String[] userIds1 = new String[positions.size()];
					List<String> group_ids = new ArrayList<String>();// 群成员集合
					String friendUserId = "";
					for (int i = 0; i < userIds.length; i++) {
						userIds[i] = positions.get(i).getmFriendId();
						userIds1[i] = positions.get(i).getmFriendId() + "";
						group_ids.add(positions.get(i).getmFriendId() + "");
					}
					for (int j = 0; j < userIds.length; j++) {
						friendUserId += userIds[j] + ",";
						Log.d("str", friendUserId);
					}
					friendUserId = friendUserId.substring(0,
							friendUserId.length() - 1);
					// Unlike list mode, the creator is appended to the member list: friends 5 and
					// 7 with userId 12 give friendUserId=[5,7,12].
					friendUserId += "," + userId;
					usersUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + groupId
							+ "/adduser?userId=" + userId + "&friendUserId=["
							+ friendUserId + "]";
					Log.d("url", url);
					new UsersAsynctask(group_ids).execute(usersUrl);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 
	 * @Title: relateResult
	 * @Description:解析code返回的值
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	public int relateResult(String result) throws JSONException {
		// Returns 0 for an empty reply, a missing "status" object or a missing code. When
		// status.code is 2000 it returns status.status, so {"status":{"code":2000,"status":2000}}
		// yields 2000.
		int state = 0;
		if (result != null && !result.equals("")) {
			JSONObject resultJson = new JSONObject(result);
			if (resultJson != null && !resultJson.isNull("status")) {
				JSONObject json = resultJson.getJSONObject("status");
				if (!json.isNull("code")) {
					if (json.getInt("code") == 2000) {
						state = json.getInt("status");
					}
				} else {
					Log.e("json", "没有code这个value");
				}
			}
		} else {
			Log.e("json", "json数据为空");
		}
		return state;
	}

	/**
	 * 
	 * @ClassName: UsersAsynctask 群添加用户
	 */
	class UsersAsynctask extends AsyncTask<String, Integer, String> {
		/**
		 * Ids of the friends being added; in list mode they are handed back to the caller.
		 */
		private List<String> group_ids = new ArrayList<String>();

		public UsersAsynctask(List<String> group_ids) {
			this.group_ids = group_ids;
		}

		@Override
		protected String doInBackground(String... params) {
			Log.e("json", params[0] + "");
			String result = HttpClientHelper.getStateFromServer(params[0],
					AddGroupActivity.this);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("json", result + "");
			try {
				if (relateResult(result) == 2000) {
					Log.d("GROUP_ADD", "OK");
					if ("list".equals(activityName)) {
						// The caller receives the added ids as a String array under "newmembers".
						setResult(RESULT_OK, new Intent().putExtra(
								"newmembers", group_ids
										.toArray(new String[0])));
						finish();
					} else if ("group".equals(activityName)) {
						Intent intent = new Intent(AddGroupActivity.this,
								ChatActivity.class);
						intent.putExtra("chatType", 2);
						// Opens the chat for the Easemob group made in GroupDialog; this path is
						// reached only after that group exists, so emGroup is set.
						intent.putExtra("groupId", emGroup.getGroupId());
						startActivityForResult(intent, 0);
						finish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Link between the selection adapter and this activity: one method is called when a friend is
	 * ticked, the other when the tick is removed.
	 */
	public interface NumberCallBack {
		public void setNumber(SortName sName);

		public void delectNumber(SortName sName);
	}

	/**
	 * 监听实例
	 */
	private NumberCallBack callBack = new NumberCallBack() {// 增加集合

		@Override
		public void setNumber(SortName sName) {
			// Duplicates are not checked here; each call adds the friend once more and raises the
			// count shown.
			positions.add(sName);
			Log.d("position", sName + "");
			mNumber.setText("选中" + positions.size() + "个");
		}

		@Override
		public void delectNumber(SortName sName) {
			// Matches by SortName.equals and removes matching entries, then refreshes the count.
			for (int i = 0; i < positions.size(); i++) {
				if (sName.equals(positions.get(i))) {
					positions.remove(positions.get(i));
				}
			}
			mNumber.setText("选中" + positions.size() + "个");

		}
	};

}
