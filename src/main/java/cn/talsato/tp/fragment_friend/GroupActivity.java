/*
 * Shows the user's groups, lets them filter, open, add or delete groups. Each onResume shows the
 * progress dialog and fetches the whole list in one Volley GET; resolveData1 pulls data.list,
 * relateJson turns it into Group objects, and a new GroupAdapter replaces the old one. Typing in
 * the search box calls filterData, which matches by substring or pinyin prefix and sorts before
 * refreshing the adapter. A long press stores the chosen Group in group_position for the
 * management dialog. Its delete button calls the server on a plain thread, and on code 2000
 * mHandler removes that same Group from groups on the main thread.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.GroupAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.model.Group;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.widget.ClearEditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.ChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击群组之后加载的界面
 *
 */
public class GroupActivity extends Activity implements OnClickListener {
	private ClearEditText clearEditText;
	private ImageView mBack_btn;
	private ImageView mSearch_btn;
	private ImageView mAddGroup_btn;
	private ListView mListView;
	private List<Group> groups;// 存储群信息的集合
	/**
	 * gList and emGroups are filled or declared here but not read elsewhere in this class.
	 */
	private List<Group> gList;
	private TextView mEmpty_textView;// 当没有群信息为空时显示暂无相关信息
	private GroupAdapter mAdapter;
	private CharacterParser characterParser;// 汉字转拼音的类
	private CopyOfPinyinComparator pinyinComparator;// 根据拼音来排列ListView里面的数据类
	private Dialog mDialog;
	private Dialog mGroupDialog;// 弹出添加群和管理群的Dialog
	private Dialog mManageDialog;// 弹出群管理窗口
	private SharedPreferences preferences;
	private int userId;// 用户Id
	private String url;// 获取群列表url

	private Animation animationIn;
	private Animation animationOut;
	/**
	 * Length of the search text after the last change. The search button checks it before hiding
	 * the box to decide whether the list must be reset.
	 */
	private int tempCount;// 用来判断是点击搜索输入关键字还是点击搜索键

	private RequestQueue mRequestQueue;// 声明Volley请求对象

	/**
	 * One page of 10000 is requested so the whole group list arrives in a single call; currentPage
	 * stays 1.
	 */
	private int pageSize = 10000;
	private int currentPage = 1;

	private List<EMGroup> emGroups;

	/**
	 * Set on long press and read later by the delete branch of onClick and by mHandler, so it must
	 * be set before either runs.
	 */
	private Group group_position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupactivity);

		// 取得RequestQueue对象
		mRequestQueue = Volley.newRequestQueue(GroupActivity.this);

		// 获取汉字转拼音类实例
		characterParser = CharacterParser.getInstance();

		// 实例化根据拼音排序的比较器
		pinyinComparator = new CopyOfPinyinComparator();

		// Fetches the group list held by EMGroupManager; emGroups is not read again in this class.
		emGroups = EMGroupManager.getInstance().getAllGroups();

		init();

		animationIn = AnimationUtils.loadAnimation(this,
				R.anim.avatar_animation_right_in);
		animationOut = AnimationUtils.loadAnimation(this,
				R.anim.avatar_animation_right_out);

		// Must be created before onResume, which runs after onCreate and calls mDialog.show().
		initDialog(this);
	}

	/**
	 * 初始化界面控件
	 */
	public void init() {

		preferences = getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		userId = preferences.getInt("userId", -1);
		// 获取群列表url
		url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/list/"+userId+"/mygroup"+"?pageSize="+pageSize+"&pageNo="+currentPage;
		// 获取返回按钮
		mBack_btn = (ImageView) findViewById(R.id.Group_back);
		mBack_btn.setOnClickListener(this);
		// 获取搜索键
		mSearch_btn = (ImageView) findViewById(R.id.Group_search);
		mSearch_btn.setOnClickListener(this);
		// 获取添加群键
		mAddGroup_btn = (ImageView) findViewById(R.id.Group_addGroup);
		mAddGroup_btn.setOnClickListener(this);
		// 获取提示控件
		mEmpty_textView = (TextView) findViewById(R.id.Group_empty);
		// 获取ListView
		mListView = (ListView) findViewById(R.id.GroupActivity_listView);

		groups = new ArrayList<Group>();// 实例化存储群信息集合

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 进入群聊
				Intent intent = new Intent(GroupActivity.this, ChatActivity.class);
				intent.putExtra("chatType", 2);
				// Chat opens with the group's getHuanxinId value, not its server id from getId.
				intent.putExtra("groupId", ((Group) mAdapter.getItem(position)).getHuanxinId());
				startActivityForResult(intent, 0);
			}
		});
		
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				group_position = (Group) mAdapter.getItem(position);
				// Stores the item from the adapter, which holds the same Group objects as groups
				// even after filtering, so groups.remove in mHandler finds it.
				ManagementDialog(group_position.getName());
				return true;
			}
		});

		// 获取编辑输入框
		clearEditText = (ClearEditText) findViewById(R.id.Group_ClearEditText);
		clearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框内容改变的时候会调用此方法
				tempCount = s.length();// 获取此时输入框的字符串长度
				// Before the first list arrives mAdapter is null and filterData returns without
				// doing anything.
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Group_back:
			finish();
			break;
		case R.id.Group_search:
			if (clearEditText.getVisibility() == View.INVISIBLE) {
				clearEditText.startAnimation(animationIn);
				clearEditText.setVisibility(View.VISIBLE);
				// 打开输入框就显示键盘
				initTime(clearEditText);
			} else {
				// setText("") below also fires onTextChanged, which sets tempCount to 0 and
				// filters with an empty string. The explicit reset here runs first, before the box
				// is hidden.
				if (tempCount > 0) {
					// 当搜索框有字符串时，点击搜索键清空搜索框的内容并显示全部群
					filterData(null);// RESET
				}
				// 隐藏键盘
				ShutDownSoftKey(clearEditText);
				clearEditText.startAnimation(animationOut);
				clearEditText.setText("");
				clearEditText.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.Group_addGroup:
			GroupDialog();
			break;
		// This id belongs to a view inside mGroupDialog; GroupDialog registers this activity as
		// its click listener, so the click lands here.
		case R.id.GroupDialog_addGroup: {
			Intent intent = new Intent(GroupActivity.this, AddGroupActivity.class);
			intent.putExtra("Activity", "group");
			startActivity(intent);
			mGroupDialog.dismiss();
			break;
		}
			
		case R.id.management_delect: {
			mManageDialog.dismiss();
			// 删除群的Url
			final String groupUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + userId + "/del" + "?groupId=" + group_position.getId();
			Log.e("URL", groupUrl);
			// The request runs off the main thread; the result goes back through mHandler because
			// groups and the adapter are changed only on the main thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String result = HttpClientHelper.deleteOrg(groupUrl, GroupActivity.this);
					try {
						// Anything but 2000, including an empty or unparsable reply, leaves the
						// list unchanged and shows no message.
						if (getCode(result) == 2000) {
							mHandler.sendEmptyMessage(1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 添加群Dialog
	 */
	public void GroupDialog() {
		mGroupDialog = new Dialog(GroupActivity.this, R.style.dialog);
		mGroupDialog.show();
		// setLayout is called after show, sizing the window to 80% of the display width with a
		// height that wraps its content.
		mGroupDialog.getWindow().setLayout(
				(int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8),
				LayoutParams.WRAP_CONTENT);
		mGroupDialog.setContentView(R.layout.groupdialog);
		TextView addGroup = (TextView) mGroupDialog
				.findViewById(R.id.GroupDialog_addGroup);
		addGroup.setOnClickListener(this);
		TextView management = (TextView) mGroupDialog
				.findViewById(R.id.GroupDialog_management);
		// The management entry is hidden, so only "add group" is reachable in this dialog.
		management.setVisibility(View.GONE);
		management.setOnClickListener(this);
	}
	
	public void ManagementDialog(String name) {
		
		
		mManageDialog = new Dialog(GroupActivity.this, R.style.dialog);
		mManageDialog.show();
		mManageDialog.getWindow().setLayout(
				(int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8),
				LayoutParams.WRAP_CONTENT);
		mManageDialog.setContentView(R.layout.managementdialog);
		TextView mGroupName = (TextView) mManageDialog.findViewById(R.id.management_name);
		mGroupName.setText(name);
		TextView Management_addGroup = (TextView) mManageDialog.findViewById(R.id.management_addGroup);
		// The add entry is hidden; only the delete entry, handled in onClick, is reachable.
		Management_addGroup.setVisibility(View.GONE);
		Management_addGroup.setOnClickListener(this);
		TextView Management_delect = (TextView) mManageDialog.findViewById(R.id.management_delect);
		Management_delect.setOnClickListener(this);
		
	}

	/**
	 * 解析返回数据的Json方法
	 */
	public List<Group> relateJson(Object result) {

		List<Group> groups = null;
		// A null argument casts to null and fails the instanceof check, so null is returned. A
		// JSONObject that cannot be read is logged and skipped, and the rest are kept.
		JSONArray jArray = (JSONArray) result;
		groups = new ArrayList<Group>();
		if (jArray instanceof JSONArray) {
			for (int i = 0; i < jArray.length(); i++) {
				try {
					Group group = new Group(jArray.getJSONObject(i));
					groups.add(group);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		return groups;
	}
		return null;
	}
	
	public static Object resolveData1(String resStr) throws JSONException {

		if (null == resStr || resStr.equals("")) {
			return null;
		}

		JSONObject json = new JSONObject(resStr);
		if (json != null) {
			// Expects {"data":{"list":[...]}}; getJSONObject or getJSONArray throws JSONException
			// if either key is missing.
			return json.getJSONObject("data").getJSONArray("list");
		}

		return null;
	}	
	
	/**
	 * 获取请求返回数据的成功与否的标志
	 */
	public int getCode(String text) throws JSONException {

		// Same rule as in Group.relateResult: it is 0 unless status.code is 2000, and then it
		// takes status.status.
		int country = 0;
		if (null == text || text.equals("")) {
			Log.e("json", "json数据为空");
		} else {
			JSONObject json = new JSONObject(text);
			if (json == null)
				;
			else if (!json.isNull("status")) {
				JSONObject status = json.getJSONObject("status");

				if (!status.isNull("code")) {
					if (status.getInt("code") == 2000) {
						country = status.getInt("status");// 返回状态标志符
					}
				} else {
					Log.e("json", "没有code这个value");
				}
			}
		}
		return country;
	}

	/**
	 * 初始化提示Dialog
	 */
	private void initDialog(Context context) {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(true);
	}

	/**
	 * 打开EditText的时候弹出键盘
	 */
	private void initTime(final EditText editText) {
		// Waits 400 ms on a Timer thread after the field is made visible before asking for the
		// soft keyboard.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 400);
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		if (mAdapter == null) {
			return;
		}
		List<Group> filterDateList = new ArrayList<Group>();

		// Both null (the reset call) and "" pick this branch. filterDateList then refers to groups
		// itself, so the sort below reorders groups in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = groups;
		} else {
			filterDateList.clear();
			for (Group sortName : groups) {
				String name = sortName.getName();
				// A group matches if its name contains the text, or if its pinyin from getSelling
				// starts with it. For example, "zh" matches a name whose pinyin is "zhangsan".
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortName);
				}

			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		mAdapter.updateDataForRefresh(filterDateList);
	}

	/**
	 * 搜索框关闭键盘的方法
	 */
	private void ShutDownSoftKey(ClearEditText editText){
		//隐藏软键盘
        InputMethodManager imm = ( InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mDialog.show();
		// This runs on every resume, so the list reloads after returning from AddGroupActivity or
		// the chat screen. The filter text is not applied again to the new adapter.
		StringRequest stringRequest = new StringRequest(Method.GET,url, StringUtil.getHeadPort(GroupActivity.this),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.d("GROUP_VOLLEY", result);
						mDialog.dismiss();

						try {
							// If parsing throws, groups keeps its previous contents and the
							// adapter is rebuilt from them.
							groups = relateJson(resolveData1(result));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A fresh adapter over groups itself; later filterData calls hand it other
						// lists through updateDataForRefresh.
						mAdapter = new GroupAdapter(GroupActivity.this, groups);
						mListView.setAdapter(mAdapter);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("GROUP_VOLLEY", error + "");
					}
				});
		// 5000 ms timeout with one retry at the same timeout, because the multiplier is 1.0.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		stringRequest.setTag(GroupActivity.this);
		mRequestQueue.add(stringRequest);
		mRequestQueue.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.cancelAll(this);
	}

	class GroupAsynctask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.v("==群组URL", url + " 哈哈");
			// Uses the url field and ignores params; it performs the same load as onResume, but
			// through HttpClientHelper.
			String result = HttpClientHelper.getStateFromServer(url, GroupActivity.this);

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
			mDialog.dismiss();
			try {
				groups = relateJson(resolveData1(result));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mAdapter = new GroupAdapter(GroupActivity.this, groups);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there. what == 1 is sent only after a
	 * successful delete.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 列表只在主线程改动
				groups.remove(group_position);
				mAdapter.updateDataForRefresh(groups);
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(GroupActivity.this, "成功", 0).show();
				break;

			default:
				break;
			}
		};
	};

}
