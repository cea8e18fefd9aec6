/*
 * Lets the user search for friends by text and open a tapped result. The search button builds a
 * REST URL from the stored user id and the encoded search text, then runs MyAsyncTask. The task
 * fetches each URL off the UI thread into the shared mResultString array and shows a
 * non-cancelable loading dialog until it finishes. In onPostExecute, the isSearch flag picks the
 * branch: the search branch parses result[0] into searchNames and rebinds the result list.
 * loadData, filledData and filterData group and sort names by the first letter of their pinyin for
 * a sorted list view.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.BallotSearchAdapter;
import cn.talsato.tp.adapter.SortAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.PinyinComparator;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.widget.ClearEditText;
import cn.talsato.tp.widget.HeadView;
import cn.talsato.tp.widget.KeyboardLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class addFriendAdd extends Activity implements View.OnClickListener {
	private ListView sortListView;
	private SortAdapter adapter, searchAdapter;
	private ImageView mBtnBack;
	private SharedPreferences preferences;
	private RelativeLayout mRelativeLayout;
	private ClearEditText mSearch;
	/* 新的好友的数量 */
	private int newFriendCount;
	private ListView searchListView;
	private BallotSearchAdapter ballotSearchAdapter;
	private HeadView headView, headViewInvite, headViewSpecial,
			headView_Amateur, headView_Business_friends, headView_Contacts;
	private Bitmap friendIcon;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * sortNames is filled by the non-search branch of onPostExecute, while searchNames is replaced
	 * by each search result.
	 */
	private List<SortName> sortNames = new ArrayList<SortName>(),
			searchNames = new ArrayList<SortName>();
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	private boolean isSearch;
	private Dialog mDialog;
	/**
	 * Each URL passed to MyAsyncTask writes the slot with its own index, so the array holds at
	 * most two responses and is reused by every task.
	 */
	private String[] mResultString = new String[2];
	/** 获取用户的id */
	private int userId;
	private ImageButton imageButton;
	private String mResult;// 搜索内容;
	private Dialog cusDialog;
	private TextView searchHintText;
	private int friendShip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_ballot_friend_search);
		preferences = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		// A missing id gives -1, which is still placed into the search URL as is.
		userId = preferences.getInt("userId", -1);
		// This adapter starts over the empty searchNames list, so deleteData in the text watcher
		// has an adapter to act on before the first search.
		ballotSearchAdapter = new BallotSearchAdapter(addFriendAdd.this,
				searchNames);
		// 键盘弹出时调整布局大小
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mBtnBack = (ImageView) findViewById(R.id.item_activity_friend_search_btn_back);
		mBtnBack.setOnClickListener(this);
		mSearch = (ClearEditText) findViewById(R.id.item_activity_friend_search_etSearch);
		// 搜索框输入监听
		mSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Only an emptied box reacts here: it clears shown results and brings back the
				// hint, while typing text starts no search.
				if (s.length() == 0) {
					if (ballotSearchAdapter != null)
						ballotSearchAdapter.deleteData();
					searchHintText.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// 键盘状态的监听，目前不做处理
		KeyboardLayout mainView = (KeyboardLayout) findViewById(R.id.item_activity_friend_search_parent);
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {

				switch (state) {
				default:
					break;
				}
			}
		});
		// This looks up the same view id as mBtnBack, so the later setOnClickListener calls land
		// on that back view and its clicks reach finish().
		imageButton = (ImageButton) findViewById(R.id.item_activity_friend_search_btn_back);
		Button searchButton;
		searchButton = (Button) findViewById(R.id.item_activity_friend_search_btnSearch);

		searchListView = (ListView) findViewById(R.id.item_activity_friend_search_tran);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent it = new Intent();
				it.setClass(addFriendAdd.this, PassBallotFirActivity.class);
				// 用于携带搜索的用户的ID
				it.putExtra("friendId", searchNames.get(position).getmFriendId());
				it.putExtra("friendShip",2);
				// 用于携带自己用户的ID
				it.putExtra("userId", userId);
				startActivity(it);
			}
		});
		// 等待搜索提示
		searchHintText = (TextView) findViewById(R.id.item_activity_friend_search_tran_textView);
		imageButton.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchHintText.setOnClickListener(this);
	}

	private List<SortName> SourceDateList = new ArrayList<SortName>();

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.item_activity_friend_search_btn_back:
			finish();
			break;
		case R.id.item_activity_friend_search_btnSearch:
			// Setting this before the task starts makes onPostExecute take the search branch, and
			// nothing here sets it back to false.
			isSearch = true;
			mResult = mSearch.getText().toString().trim();
			// The text is trimmed first, so input of only spaces counts as empty and shows the
			// toast, and duration 0 is Toast.LENGTH_SHORT.
			if (TextUtils.isEmpty(mResult)) {
				Toast.makeText(addFriendAdd.this, "搜索内容不能为空！", 0).show();
			} else {
				if (NetworkHelper.isNetworkConnected(addFriendAdd.this)) {
					// Asks for page 1 with at most 15 results. The trimmed search text is encoded
					// into the query, and userId is -1 when no id was stored.
					new MyAsyncTask(addFriendAdd.this)
							.execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
									+ userId
									+ "/likeall?pageSize=15&pageNo=1&likeString="
									+ Uri.encode(mResult));
					Log.d("搜索之后执行", "------------------");
				}
			}
		default:
			break;
		}
	}

	/**
	 * With true, the full list is sorted and five header views are added before setAdapter; with
	 * false, the search list is hidden, headers are shown, and searchNames is sorted into a new
	 * adapter.
	 */
	public void loadData(boolean flag) {

		if (flag == true) {
			SourceDateList = filledData(sortNames);
			Collections.sort(SourceDateList, pinyinComparator);
			sortListView.addHeaderView(headViewInvite);
			sortListView.addHeaderView(headView_Contacts);
			sortListView.addHeaderView(headViewSpecial);
			sortListView.addHeaderView(headView_Amateur);
			sortListView.addHeaderView(headView_Business_friends);
			adapter = new SortAdapter(this, SourceDateList);
			sortListView.setAdapter(adapter);
		} else {
			searchListView.setVisibility(View.GONE);
			headViewInvite.isVisibility(true);
			headViewSpecial.isVisibility(true);
			headView_Amateur.isVisibility(true);
			headView_Business_friends.isVisibility(true);
			headView_Contacts.isVisibility(true);
			SourceDateList = filledData(searchNames);
			Collections.sort(SourceDateList, pinyinComparator);
			searchAdapter = new SortAdapter(this, SourceDateList);
			sortListView.setAdapter(searchAdapter);
		}

	}

	/**
	 * 为ListView填充数据
	 */
	@SuppressLint("DefaultLocale")
	private List<SortName> filledData(List<SortName> sortNames) {
		// Each name's pinyin is reduced to its first character and uppercased, for example "zhang"
		// gives "Z", while a first character outside A-Z gives "#", and the same SortName objects
		// are both changed and returned.
		List<SortName> mSortList = new ArrayList<SortName>();
		for (int i = 0; i < sortNames.size(); i++) {
			String pinyin = characterParser.getSelling(
					sortNames.get(i).getmNickName()).substring(0, 1);
			pinyin = pinyin.toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (pinyin.matches("[A-Z]")) {
				sortNames.get(i).setmSortLetters(pinyin.toUpperCase());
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
		// An empty filter reuses SourceDateList itself, so the sort below reorders that list in
		// place rather than a copy.
		List<SortName> filterDateList = new ArrayList<SortName>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortName sortName : SourceDateList) {
				String name = sortName.getmNickName();
				// A name matches when the filter appears anywhere in the nickname or starts its
				// pinyin, so "li" matches any name whose pinyin begins with "li".
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortName);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/**
	 * The task reads isSearch and writes into the activity's fields, so each run updates whatever
	 * list the flag selects when it completes.
	 */
	class MyAsyncTask extends AsyncTask<String, Void, String[]> {
		private Context mContext;

		public MyAsyncTask(Context context) {
			mContext = context;
		}

		@Override
		protected String[] doInBackground(String... params) {
			// URL i is stored in mResultString[i], and the same array is returned, so a later task
			// overwrites the previous results.
			for (int i = 0; i < params.length; i++) {
				Log.d("打印地址", params[i]);
				mResultString[i] = HttpClientHelper.getFriend(params[i],
						mContext);
			}
			return mResultString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 显示出加载友好加载界面
			initDialog(mContext);
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			Log.d("打印返回的JSON数据", "" + result[0]);
			// 隐藏加载界面
			mDialog.dismiss();
			// 不是搜索
			if (!isSearch) {
				mRelativeLayout.setVisibility(View.VISIBLE);
				// 获取到返回的SortName
				sortNames = JsonHelper.getSortNameList(result[0]);
				// 获取新的好友的数量
				newFriendCount = JsonHelper.getBallotFriendList(result[1])
						.getmNewFriendCount();
				headViewInvite.setViewAttribute("邀请的好友", friendIcon,
						newFriendCount + "", true);
				loadData(true);
			} else {//搜索
				searchHintText.setVisibility(View.GONE);
				// 获取到返回的SortName
				searchNames = JsonHelper.getSortNameList(result[0]);
				ballotSearchAdapter = new BallotSearchAdapter(addFriendAdd.this,
						searchNames);
				searchListView.setAdapter(ballotSearchAdapter);
			}
		}
	}

	/**
	 * Each call replaces mDialog, and setCancelable(false) keeps the back key from closing it
	 * while a request runs.
	 */
	private void initDialog(Context context) {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(false);
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed is dismissed first, so its window
		// does not outlive the activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}

}
