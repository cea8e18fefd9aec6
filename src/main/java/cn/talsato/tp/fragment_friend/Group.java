/*
 * Creates a chat group on the server and then adds the friends chosen on the previous screen to
 * it. onCreate reads the group name and the selected SortName list from the Intent, shows a
 * progress dialog and sends a Volley GET to the create endpoint. When relateResult reports 2000,
 * the dialog is dismissed and the friends are sorted by initial and shown. One adduser URL is then
 * built per friend from the group id in the "data" field, and UsersAsynctask requests those URLs
 * one after another off the main thread.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.SortAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.cusinterface.PinyinComparator;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.tools.StringUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此界面为选择好群组名称和需要好友之后的界面
 * 
 * 例如点击选择好友后的联系人列表的确定键会到此界面
 * 
 * 在此认为是创建群并加入好友的请求。
 *
 */

public class Group extends Activity implements OnClickListener {
	private ListView mListView;
	private TextView title;
	private ImageView mBack;
	private Intent intent;
	private String title_name;
	private String url;
	private SharedPreferences preferences;
	private Dialog mDialog;
	private RequestQueue mRequestQueue;

	/**
	 * Entries are the same objects that filledData later tags with a sort letter, so the list
	 * order here, not the sorted order, decides the order of the adduser requests.
	 */
	private List<SortName> sortNames;// 从上一个Activity传过来的集合
	private List<SortName> SourceDateList = new ArrayList<SortName>();
	private SortAdapter mAdapter;
	// 汉字转拼音类的实例
	private CharacterParser characterParser;
	// 用于排序
	private PinyinComparator pinyinComparator;

	/**
	 * Holds -1 when "accountInfo" has no stored "userId", and that -1 then goes into both request
	 * URLs.
	 */
	private int userId;
	private String usersUrl;// 添加好友的Url

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		
		mRequestQueue = Volley.newRequestQueue(Group.this);
		
		// init must run first because it creates mDialog through initDialog and builds url, which
		// getGroup reads.
		init();
		mDialog.show();
		getGroup();
	}

	/**
	 * 使用volley创建群和加好友
	 */
	private void getGroup() {
		StringRequest stringRequest = new StringRequest(Method.GET, url,StringUtil.getHeadPort(Group.this),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.d("GROUP_VOLLEY", result);

						try {
							// For a body like {"status":{"code":2000,"status":2000},"data":57},
							// relateResult returns 2000 and getGroupId returns 57. Any other body
							// returns 0 and nothing further happens, with the dialog left showing.
							if (relateResult(result) == 2000) {// 创建群成功之后
								mDialog.dismiss();
								String[] urls = new String[sortNames.size()];
								// loadData sorts a separate list, so sortNames keeps its Intent
								// order for the loop below.
								loadData(true);
								for (int i = 0; i < sortNames.size(); i++) {
									// getGroupId reparses the same response on every pass. With
									// group 57 each URL ends in
									// "group/57/adduser?userId=<userId>&friendUserId=<friend id>".
									usersUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + getGroupId(result)
											+ "/adduser" + "?userId=" + userId
											+ "&friendUserId="
											+ sortNames.get(i).getmFriendId();
									urls[i] = usersUrl;
								}
								// The friend requests go through HttpClientHelper on an AsyncTask
								// rather than through the Volley queue, so cancelAll in onDestroy
								// does not stop them.
								new UsersAsynctask().execute(urls);// 添加好友
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("GROUP_VOLLEY", error + "");
					}
				});
		// 5000 ms timeout, one retry, and a multiplier of 1.0 keeps the retry timeout at 5000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		// The tag lets onDestroy cancel this request through cancelAll(this).
		stringRequest.setTag(Group.this);
		mRequestQueue.add(stringRequest);
		mRequestQueue.start();
	}

	public void init() {
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		preferences = getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		// 获取本机用户id
		userId = preferences.getInt("userId", -1);

		intent = getIntent();

		title_name = intent.getStringExtra("title");// 获取上一个Activity传过来的群名称
		// Reads the list stored under "lists" inside the Bundle extra that is also named "lists";
		// a missing Bundle would fail here.
		sortNames = (List<SortName>) intent.getBundleExtra("lists").get("lists");// 获取上一个Activty传过来的最终集合

		// Uri.encode percent-encodes the group name so spaces or non-ASCII characters do not break
		// the query string.
		url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + userId + "/create"
				+ "?tradeId=1&description=&groupName=" + Uri.encode(title_name);// 新建群的url

		title = (TextView) findViewById(R.id.Group_title_g);
		title.setText(title_name);
		Log.d("lists", sortNames.toString());

		mBack = (ImageView) findViewById(R.id.Group_back);
		mBack.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.Group_listView);

		initDialog(this);
	}

	/**
	 * 初始化Dialog
	 */
	private void initDialog(Context context) {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(true);
	}

	/**
	 * 获取请求返回数据的成功与否的标志
	 */
	public int relateResult(String text) throws JSONException {

		// Stays 0 for null or empty text, for a missing "status" object, or for a code other than
		// 2000. Only when code is 2000 does it take the inner "status" value.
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
	 * 获取返回数据的（群ID）
	 */
	public int getGroupId(String text) throws JSONException {
		int groupId = 0;
		if (null == text || text.equals("")) {
			Log.e("json", "json数据为空");
		} else {
			JSONObject json = new JSONObject(text);
			// getInt throws JSONException when "data" is absent or not numeric, and the caller
			// catches it.
			groupId = json.getInt("data");// 返回群组Id
		}
		return groupId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Group_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * flag 为true时排序并显示好友列表
	 */
	public void loadData(boolean flag) {
		if (flag) {
			SourceDateList = filledData(sortNames);
			// Only SourceDateList is reordered; it is a new list holding the same SortName
			// objects.
			Collections.sort(SourceDateList, pinyinComparator);
			mAdapter = new SortAdapter(this, SourceDateList);
			mListView.setAdapter(mAdapter);
		}
	}

	@SuppressLint("DefaultLocale")
	private List<SortName> filledData(List<SortName> sortNames) {
		List<SortName> mSortList = new ArrayList<SortName>();

		for (int i = 0; i < sortNames.size(); i++) {

			String pinyin = characterParser.getSelling(sortNames.get(i)
					.getmNickName());
			// If getSelling returns "zhang", the letter is "Z". A result starting with a digit or
			// symbol fails the [A-Z] test and gets "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortNames.get(i).setmSortLetters(sortString.toUpperCase());
			} else {
				sortNames.get(i).setmSortLetters("#");
			}

			mSortList.add(sortNames.get(i));
		}
		return mSortList;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any create request still queued or running for this activity, so its listener does
		// not touch destroyed views.
		mRequestQueue.cancelAll(this);
	}

	class GroupAsynctask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			// Sends to the url field and ignores params; it runs the same create-then-add flow as
			// getGroup, using HttpClientHelper instead of Volley.
			String result = HttpClientHelper.getStateFromServer(url, Group.this);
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
				if (relateResult(result) == 2000) {
					mDialog.dismiss();
					String[] urls = new String[sortNames.size()];
					loadData(true);
					for (int i = 0; i < sortNames.size(); i++) {
						usersUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + getGroupId(result)
								+ "/adduser" + "?userId=" + userId
								+ "&friendUserId=" + sortNames.get(i).getmFriendId();
						urls[i] = usersUrl;
					}
					new UsersAsynctask().execute(urls);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	class UsersAsynctask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// Requests run one at a time and each result overwrites the previous one, so
			// onPostExecute sees only the last friend's response. An empty array leaves result
			// null, and relateResult then returns 0.
			for (int i = 0; i < params.length; i++) {
				Log.e("json", params[i] + "");
				result = HttpClientHelper.getStateFromServer(params[i], Group.this);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("json", result + "");
			try {
				if (relateResult(result) == 2000) {
					Log.d("GROUP_ADD", "OK");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
