/*
 * Shows the members of one group passed in the launching intent. On creation a Volley GET fetches
 * them, the JSON `data.list` array is turned into `GroupUser` objects, each gets an uppercase
 * first pinyin letter or "#", and the list is sorted with `PinyinComparator` and handed to
 * `GroupUserListAdapter`. `SourceDateList` is the shared, sorted master list: the search box
 * filters it by nickname substring or pinyin prefix. Deleting a member removes it from that list
 * on a background thread and posts message 1 to `mHandler` to refresh the adapter. The settings
 * dialog leads to `GroupSettingActivity`, whose returned title replaces the header.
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
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.GroupUserListAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.model.GroupUser;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.widget.ClearEditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupUserListActivity extends Activity implements View.OnClickListener {
	private ListView mListView;// 查看群成员的ListView
	private ImageView mBack, mSetting, mSearch;
	private RequestQueue mRequestQueue;
	private GroupUserListAdapter mAdapter;
	private List<GroupUser> groupUsers;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private SharedPreferences preferences;
	private Intent intent;
	private cn.talsato.tp.model.Group group;
	/**
	 * `currPage` and `pageSize` are baked into `url` once in `init`, so a single page of up to
	 * 10000 members is requested.
	 */
	private int currPage = 1;
	private int pageSize = 10000;
	private String url;
	private Dialog mManageDialog,settingDialog;
	private Animation animationIn, animationOut;
	private Dialog mDialog;// 加载数据
	private ClearEditText Group_ClearEditText;
	/**
	 * Master list rebuilt and sorted by `loadData`; `filterData` reads it and a successful delete
	 * removes from it.
	 */
	private List<GroupUser> SourceDateList = new ArrayList<GroupUser>();
	/**
	 * Member last tapped in the list; the delete action reads its friend id and removes this
	 * object from `SourceDateList`.
	 */
	private GroupUser user_position;
	private int userId;
	/**
	 * Length of the search text after its last change; a nonzero value makes closing the search
	 * box restore the full list.
	 */
	private int tempCount;
	/**
	 * Created on the thread that builds the activity, so message 1 sent from the delete thread
	 * updates the adapter on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mAdapter.updateListView(SourceDateList);
				Toast.makeText(GroupUserListActivity.this, "成功", Toast.LENGTH_SHORT).show();
			}
		}
	};
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		mRequestQueue = Volley.newRequestQueue(this);
		// `init` must run first because it builds `url` and `mDialog`, which the next lines use.
		init();
		Log.v("==群的好友", url + "*");
		mDialog.show();// 弹出对话框
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, StringUtil.getHeadPort(this),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.e("json", result + "");
						// A null or empty result only shows a toast; any other is parsed and replaces
						// both groupUsers and SourceDateList.
						if (TextUtils.isEmpty(result)) {
							Toast.makeText(GroupUserListActivity.this, "没有群成员", Toast.LENGTH_SHORT).show();
							mListView.setEnabled(true);
						} else {
							mListView.setEnabled(true);
							try {
								// `resolveData1` extracts the `data.list` array, `relateJson`
								// turns it into members, and `loadData(true)` rebuilds
								// `SourceDateList` and a new adapter.
								groupUsers = relateJson(resolveData1(result));
								loadData(true);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Reached after both branches, including when parsing throws and is
						// caught, so every delivered response closes the loading dialog.
						mDialog.dismiss();// 取消对话框
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		// Volley's `DefaultRetryPolicy`: 5000 ms timeout, one retry, backoff multiplier 1.0, so
		// the same 5000 ms applies to the retry.
		stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(5000, 1, 1.0f));
		// The tag lets `onDestroy` cancel this request with `cancelAll(this)`.
		stringRequest.setTag(this);
		mRequestQueue.add(stringRequest);
		mRequestQueue.start();
	}

	public void init() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		preferences = getSharedPreferences("accountInfo", MODE_PRIVATE);
		// Falls back to -1 when no `userId` is stored; the value goes into the delete URL.
		userId = preferences.getInt("userId", -1);
		intent = getIntent();
		// Expects a bundle extra "group" that holds a serializable group under key "group", the
		// same shape this class builds when it starts `GroupSettingActivity`.
		group = (cn.talsato.tp.model.Group) intent.getBundleExtra("group").get("group");
		// With group id 5 this gives `HOST_NAME_APP_NAME` +
		// `"service/rest/group/list/5/mymember?pageSize=10000&pageNo=1"`.
		url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/list/" + group.getId() + "/mymember?pageSize="
				+ pageSize + "&pageNo=" + currPage;
		title = (TextView) findViewById(R.id.Group_title_g);
		title.setText(group.getName());
		Group_ClearEditText = (ClearEditText) findViewById(R.id.Group_ClearEditText);
		Group_ClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tempCount = s.length();
				// Runs on every edit; an empty text puts the whole `SourceDateList` back in the
				// list.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mBack = (ImageView) findViewById(R.id.Group_back);
		mBack.setOnClickListener(this);
		mSetting = (ImageView) findViewById(R.id.Group_setting);
		mSetting.setOnClickListener(this);
		mSearch = (ImageView) findViewById(R.id.Group_search);
		mSearch.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.Group_listView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter, not `SourceDateList`, and is kept for the
				// delete action in `onClick`.
				user_position = (GroupUser) mAdapter.getItem(position);
				ManagementDialog(user_position.getNickName());
			}
		});
		animationIn = AnimationUtils.loadAnimation(this, R.anim.avatar_animation_right_in);
		animationOut = AnimationUtils.loadAnimation(this, R.anim.avatar_animation_right_out);
		// Starts empty so `groupUsers` is non-null before the response arrives.
		groupUsers = new ArrayList<GroupUser>();
		initDialog(this);
	}
	private void initDialog(Context context) {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(true);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Group_back:
			finish();
			break;
		case R.id.Group_setting:
			SettingDialog(group.getName());
			break;
		case R.id.Group_search:
			// 点击搜索按钮时
			if (Group_ClearEditText.getVisibility() == View.INVISIBLE) {
				Group_ClearEditText.startAnimation(animationIn);
				Group_ClearEditText.setVisibility(View.VISIBLE);
				initTime(Group_ClearEditText);
			} else {
				// Only re-filters if text was typed; `filterData(null)` shows the full sorted
				// list.
				if (tempCount > 0) {
					filterData(null);
				}
				ShutDownSoftKey(Group_ClearEditText);
				Group_ClearEditText.startAnimation(animationOut);
				// Clearing the text also fires `onTextChanged` with length 0, which resets
				// `tempCount` and filters with an empty string.
				Group_ClearEditText.setText("");
				Group_ClearEditText.setVisibility(View.INVISIBLE);
			}
			break;
		// Delete option of the member dialog: builds the delete URL from group id, `userId` and
		// the tapped member's friend id, then calls `HttpClientHelper.deleteOrg` off the UI
		// thread.
		case R.id.management_addGroup:
			mManageDialog.dismiss();
			final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + group.getId()
					+ "/deluser?userId=" + userId + "&friendUserId=" + user_position.getFriendId();
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					String result = HttpClientHelper.deleteOrg(url, GroupUserListActivity.this);
					try {
						// `getCode` yields 0 unless `status.code` is 2000, in which case it
						// returns `status.status`; the member is removed only when that value is
						// 2000.
						if (getCode(result) == 2000) {
							SourceDateList.remove(user_position);
							mHandler.sendEmptyMessage(1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
			break;
		case R.id.management_delect:
			mManageDialog.dismiss();
			Thread Management = new Thread(new Runnable() {
				
				@Override
				public void run() {
					
				}
			});
			Management.start();
		case R.id.setting_addfriend:
			settingDialog.dismiss();
			break;
		// Request code 8 here is the one `onActivityResult` matches to update the title.
		case R.id.setting_set:
			settingDialog.dismiss();
			Intent intent = new Intent();
			intent.setClass(this, GroupSettingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("group", group);
			intent.putExtra("group", bundle);
			startActivityForResult(intent, 8);
			break;
		default:
			break;
		}
	}

	/**
	 * A null argument fails the `instanceof` check and returns null; array elements that throw
	 * while building a `GroupUser` are skipped, so the list can be shorter than the array.
	 */
	public List<GroupUser> relateJson(Object result) {
		JSONArray jArray = (JSONArray) result;
		List<GroupUser> gList = new ArrayList<GroupUser>();
		if (jArray instanceof JSONArray) {
			for (int i = 0; i < jArray.length(); i++) {
				try {
					GroupUser group = new GroupUser(jArray.getJSONObject(i));
					gList.add(group);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return gList;
		} else
			return null;
	}

	/**
	 * Expects `{"data":{"list":[...]}}`; null or empty input returns null, while a missing "data"
	 * or "list" key throws `JSONException` from the getters.
	 */
	public static Object resolveData1(String resStr) throws JSONException {
		if (resStr == null || resStr.equals("")) {
			return null;
		}
		JSONObject json = new JSONObject(resStr);
		if (json != null) {
			JSONObject data = json.getJSONObject("data");
			JSONArray t = data.getJSONArray("list");
			return t;
		}
		return null;
	}

	/**
	 * Returns 0 for null or empty input, for a missing "status" object, or when `status.code` is
	 * absent or not 2000; otherwise returns the int under `status.status`.
	 */
	public int getCode(String resStr) throws JSONException
	{
		int status = 0;
		if (resStr == null || resStr.equals("")) {
			Log.e("json", "json数据为空");
		} else {
			JSONObject json = new JSONObject(resStr);
			if (json != null && !json.isNull("status")) {
				JSONObject data = json.getJSONObject("status");
				if (!data.isNull("code")) {
					int code = data.getInt("code");// 判断是否是2000
					if (code == 2000) {
						status = data.getInt("status");// 判断是否通过

					}
				} else {
					Log.e("json", "没有code这个value");
				}
			}
		}
		return status;
	}

	/**
	 * With `flag` false nothing happens; with true a new adapter over the freshly sorted list
	 * replaces the old one.
	 */
	public void loadData(boolean flag) {
		if (flag) {
			SourceDateList = filledData(groupUsers);
			Collections.sort(SourceDateList, pinyinComparator);
			mAdapter = new GroupUserListAdapter(this, SourceDateList);
			mListView.setAdapter(mAdapter);
		}
	}

	@SuppressLint("DefaultLocale")
	private List<GroupUser> filledData(List<GroupUser> sortNames) {
		List<GroupUser> mSortList = new ArrayList<GroupUser>();
		for (int i = 0; i < sortNames.size(); i++) {
			String sortString = characterParser.getSelling(sortNames.get(i).getNickName()).substring(0, 1)
					.toUpperCase();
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
	 * The dialog is shown before its layout is set, and its width is 80% of the display, e.g. 1080
	 * px gives 864; the second item is hidden with visibility 8, the value of `View.GONE`.
	 */
	public void ManagementDialog(String nickName) {
		mManageDialog = new Dialog(GroupUserListActivity.this, R.style.dialog);
		mManageDialog.show();
		mManageDialog.getWindow().setLayout((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8),
				LayoutParams.WRAP_CONTENT);
		mManageDialog.setContentView(R.layout.managementdialog);
		TextView name = (TextView) mManageDialog.findViewById(R.id.management_name);
		name.setText(nickName);
		TextView addGroup = (TextView) mManageDialog.findViewById(R.id.management_addGroup);
		addGroup.setText("删除朋友");
		addGroup.setOnClickListener(this);
		TextView management = (TextView) mManageDialog.findViewById(R.id.management_delect);
		management.setVisibility(8);
		management.setText("加入黑名单");
		management.setOnClickListener(this);
	}
	/**
	 * Same 80%-wide layout as the member dialog; both items route their clicks back to `onClick`.
	 */
	public void SettingDialog(String nickName) {
		settingDialog = new Dialog(GroupUserListActivity.this, R.style.dialog);
		settingDialog.show();
		settingDialog.getWindow().setLayout((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8),
				LayoutParams.WRAP_CONTENT);
		settingDialog.setContentView(R.layout.setting);
		TextView name = (TextView) settingDialog.findViewById(R.id.setting_name);
		name.setText(nickName);
		TextView addFriend = (TextView) settingDialog.findViewById(R.id.setting_addfriend);
		addFriend.setOnClickListener(this);
		TextView set = (TextView) settingDialog.findViewById(R.id.setting_set);
		set.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 8:
				// Only request code 8 with `RESULT_OK` is handled; the title comes from the
				// "title" extra.
				title.setText(data.getStringExtra("title"));
				break;
			}
		}
	}
	/**
	 * Fetches through `HttpClientHelper.getFriend` on a background thread and handles the result
	 * the same way as the Volley listener in `onCreate`.
	 */
	class GroupAsynctask extends AsyncTask<String, Integer, String> {
		public GroupAsynctask() {
		}

		@Override
		protected String doInBackground(String... params) {
			Log.d("groupUrl", params[0]);
			String result = HttpClientHelper.getFriend(params[0], GroupUserListActivity.this);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();// 弹出对话框
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("json", result + "");
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(GroupUserListActivity.this, "没有群成员", Toast.LENGTH_SHORT).show();
				mListView.setEnabled(true);
			} else {
				mListView.setEnabled(true);
				try {
					groupUsers = relateJson(resolveData1(result));
					loadData(true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mDialog.dismiss();// 取消对话框
		}
	}
	/**
	 * A member matches if its nickname contains the filter or its pinyin starts with it, e.g. "zh"
	 * matches pinyin "zhangsan"; with an empty filter, `SourceDateList` itself is sorted and
	 * shown.
	 */
	private void filterData(String filterStr) {
		List<GroupUser> filterDateList = new ArrayList<GroupUser>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (GroupUser sortName : SourceDateList) {
				String name = sortName.getNickName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name)
						.startsWith(filterStr.toString())) {
					filterDateList.add(sortName);
				}
			}
		}
		// Before the first response there is no adapter, so filtering does nothing.
		if (mAdapter == null) {
			return;
		}
		Collections.sort(filterDateList, pinyinComparator);
		mAdapter.updateListView(filterDateList);
	}
	private void OpenUpSoftKey() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	private void ShutDownSoftKey(ClearEditText editText) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	/**
	 * After 400 ms a `Timer` thread asks the input method to show the keyboard for the field,
	 * giving the slide-in time to start.
	 */
	private void initTime(final EditText editText) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 400);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending requests tagged with this activity so no callback touches the finished
		// screen.
		mRequestQueue.cancelAll(this);
	}
}
