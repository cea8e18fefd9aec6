/*
 * Shows the user's pending friend applications, titled by the friendShip extra, and hands the
 * result back to the caller on exit. onCreate reads the userId and friendShip extras and, only
 * when the network is connected, starts MyAsyncTask on the first page of the apply list. The task
 * shows a loading dialog, fetches over HTTP off the main thread, then parses, sorts and binds the
 * rows through ArgeenAdapter. Both the on-screen back button and the hardware back key return a
 * refresh flag and notify the shared ActivityCallBridge before finishing.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ArgeenAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.BalloteFriendComparator;
import cn.talsato.tp.model.BalloteFriend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArgeenFriendActivity extends Activity implements
		View.OnClickListener {
	private MySQLiteOpenHelper mySQLiteOpenHelper;// 用来关联的数据库对象
	private List<BalloteFriend> balloteFriends = new ArrayList<BalloteFriend>();// 新的票友数据列表
	private ListView listView;// 列表显示
	private ArgeenAdapter adapter;
	private ImageView layout_filtrate;// 过滤功能
	private ImageView layout_search;// 搜索功能
	private TextView textTitle;
	/**
	 * Created anew in each task's onPreExecute, dismissed in onPostExecute, and that same instance
	 * is then given to the adapter.
	 */
	private Dialog mDialog;
	private ImageView btnBack;
	private LinearLayout activity_ballot_argeen_judgeNet;
	private ActivityCallBridge bridge;
	private BalloteFriendComparator balloteFriendComparator;
	private Handler mHandler;// 用来更新状态的句柄
	private int userId;// 用户ID
	/**
	 * Value 1 or 2 picks the title; it is also sent as the friendship query parameter and passed
	 * to the adapter.
	 */
	private int friendShip;// 标识位置界面类型
	private String userName;
	private String headPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballot_argeenfriend);
		mySQLiteOpenHelper = new MySQLiteOpenHelper(this);
		balloteFriendComparator = new BalloteFriendComparator();
		mHandler = new Handler();
		bridge = ActivityCallBridge.getInstance();
		layout_filtrate = (ImageView) findViewById(R.id.layout_filtrate);
		layout_search = (ImageView) findViewById(R.id.layout_search);
		layout_filtrate.setVisibility(View.GONE);
		layout_search.setVisibility(View.GONE);
		activity_ballot_argeen_judgeNet = (LinearLayout) findViewById(R.id.activity_ballot_argeen_judgeNet);
		listView = (ListView) findViewById(R.id.activity_ballot_argeen_lsitView);
		// Both extras default to -1 when absent, and the request is still sent with -1 in the path
		// and query.
		userId = getIntent().getIntExtra("userId", -1);
		friendShip = getIntent().getIntExtra("friendShip", -1);
		textTitle = (TextView) findViewById(R.id.layout_title);
		btnBack = (ImageView) findViewById(R.id.layout_btn_back);
		btnBack.setOnClickListener(this);
		// Any value other than 1 or 2 leaves the title as the layout sets it.
		if (friendShip == 1) {
			textTitle.setText("新的票友");
		} else if (friendShip == 2) {
			textTitle.setText("新的朋友");
		}
		// Without a connection no request is made, no adapter is set, and only the no-network hint
		// becomes visible.
		if(NetworkHelper.isNetworkConnected(this)){
		// Only page 1 with 15 items is fetched; for example, userId 7 and friendShip 1 give
		// ".../service/rest/friend/list/7/apply/?pageNo=1&pageSize=15&friendship=1".
		new MyAsyncTask(this)
				.execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
						+ userId
						+ "/apply/?pageNo=1&pageSize=15&friendship="
						+ friendShip);
		}else{
			activity_ballot_argeen_judgeNet.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 初始化Dialog
	 */
	private void initDialog(Context context) {
		mDialog = new Dialog((Context) context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		// Cancelable, so the user can close the loading dialog with back while the request runs.
		mDialog.setCancelable(true);
	}

	/** 异步的AsyncTask,加载新的票友或朋友的一些信息 */
	class MyAsyncTask extends AsyncTask<String, Void, String> {
		private Context mContext;

		public MyAsyncTask(Context context) {
			mContext = context;

		}

		@Override
		protected String doInBackground(String... urls) {
			Log.d("==打印地址邀请：", urls[0]);
			// A null result is treated by onPostExecute as a network failure.
			String result = HttpClientHelper.getFriend(urls[0], mContext);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built on the UI thread before the background work, so onPostExecute always has a
			// dialog to dismiss.
			initDialog(mContext);
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.dismiss();
			if (result != null) {
				listView.setVisibility(View.VISIBLE);
				// Replaces the field with a fresh parsed list instead of adding to the old one.
				balloteFriends = JsonHelper.getBalloteList(result);
				Log.d("要把数据加进入了", "呵呵");
				for (int i = 0; i < balloteFriends.size(); i++) {
					Log.d("打印mLid", balloteFriends.get(i).getmLId() + "");
				}
				// Sorted in place before the adapter is built, so rows appear in comparator order.
				Collections.sort(balloteFriends, balloteFriendComparator);

				adapter = new ArgeenAdapter(ArgeenFriendActivity.this,
						balloteFriends, mHandler, userId, friendShip, mDialog);
				listView.setAdapter(adapter);
			} else {
				Toast.makeText(ArgeenFriendActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 后退按钮功能界面
		case R.id.layout_btn_back:
			Intent intent = new Intent();
			intent.putExtra("refresh", 1);
			// -1 equals Activity.RESULT_OK; the refresh extra of 1 tells the caller to reload.
			setResult(-1, intent);
			bridge.invokeIsBooleanMethod(true);
			this.finish();
			Log.d("执行了么？", "呵呵");
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Mirrors the back button and returns true to consume the key; every other key gets the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bridge.invokeIsBooleanMethod(true);
			Intent intent = new Intent();
			intent.putExtra("refresh", 1);
			setResult(-1, intent);
			this.finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
