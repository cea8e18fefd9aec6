/*
 * Shows the user's friends as a multi-choice list and submits the checked ones as a bracketed id
 * list to a privacy settings endpoint chosen by kind. onCreate builds the title bar and list, then
 * loads the friends in the background; mFriends keeps the same order as the adapter rows, so a
 * checked position maps straight to a friend id. The confirm click builds the id string and passes
 * it to submit, which subclasses override to send the ids elsewhere. On success the activity
 * returns RESULT_OK and closes.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.model.PostResult;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.tools.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 从好友列表中选人：privacyType 0 加入黑名单，1 屏蔽他的投票，2 对他隐藏我的信息
 */
public class ChooseFriendActivity extends Activity implements View.OnClickListener {

	/**
	 * Indexed by the privacyType extra: 0, 1 and 2 choose both the URL path segment and the query
	 * parameter prefix in submit.
	 */
	private static final String[] KINDS = { "black", "shield", "visible" };
	protected int userId;
	protected LinearLayout mRoot;
	protected TextView mTitle;
	private TextView mBack;
	private ListView mListView;
	private List<SortName> mFriends = new ArrayList<SortName>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Becomes -1 when the extra is missing, and it is placed into every request URL as it is.
		userId = getIntent().getIntExtra("userId", -1);
		mRoot = new LinearLayout(this);
		mRoot.setOrientation(LinearLayout.VERTICAL);
		// Only bar[0] is compared in onClick, so any other clicked view is handled as confirm.
		TextView[] bar = TitleBar.add(mRoot, this, "返回", "选择好友", "确定");
		mBack = bar[0];
		mTitle = bar[1];
		mListView = new ListView(this);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Height 0 with weight 1 lets the list fill whatever height the other children leave.
		mRoot.addView(mListView, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(mRoot);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return HttpClientHelper.loadTextFromURL(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId
						+ "/all?friendship=2", ChooseFriendActivity.this);
			}

			@Override
			protected void onPostExecute(String result) {
				// A null response and a null parse result both show the network error toast and
				// leave the previous list in place.
				List<SortName> list = result == null ? null : JsonHelper.getSortNameList(result);
				if (list == null) {
					Toast.makeText(ChooseFriendActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					return;
				}
				// Replaced together with the adapter, so row positions and mFriends indexes stay
				// aligned for onClick.
				mFriends = list;
				List<String> names = new ArrayList<String>();
				for (SortName f : list) {
					names.add(f.getmNickName());
				}
				mListView.setAdapter(new ArrayAdapter<String>(ChooseFriendActivity.this,
						android.R.layout.simple_list_item_multiple_choice, names));
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
		} else {
			// Rows 0 and 2 checked with ids 3 and 8 give "[3,8]": the first id is preceded by '['
			// and each later id by ','.
			StringBuilder ids = new StringBuilder();
			for (int i = 0; i < mFriends.size(); i++) {
				if (mListView.isItemChecked(i)) {
					ids.append(ids.length() == 0 ? "[" : ",").append(mFriends.get(i).getmFriendId());
				}
			}
			// An empty builder means nothing was checked, so no request is sent.
			if (ids.length() == 0) {
				Toast.makeText(this, "请选择好友", Toast.LENGTH_SHORT).show();
			} else {
				submit(ids.append("]").toString());
			}
		}
	}

	/** ids 形如 [1,2]：加入对应的名单，成功后回到名单界面（它会重新加载） */
	protected void submit(String ids) {
		// With privacyType 1 and ids "[3,8]", the URL ends in settings/shield?shieldIdList=[3,8].
		final String kind = KINDS[getIntent().getIntExtra("privacyType", 0)];
		final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId + "/settings/" + kind + "?" + kind
				+ "IdList=" + ids;
		new AsyncTask<Void, Void, PostResult>() {
			@Override
			protected PostResult doInBackground(Void... params) {
				String result = HttpClientHelper.getFriend(url, ChooseFriendActivity.this);
				return result == null ? null : JsonHelper.authorityFriend(result);
			}

			@Override
			protected void onPostExecute(PostResult result) {
				// Only status 2000 counts as success. A null result means the request or the parse
				// failed.
				if (result != null && result.getmStatus() == 2000) {
					Toast.makeText(ChooseFriendActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(ChooseFriendActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
