/*
 * Lists pending friend applications for the `userId` taken from the intent. `MyAsyncTask` fetches
 * page 1, up to 15 entries, through `HttpClientHelper.getFriend` while a non-cancelable loading
 * dialog shows. The result is parsed by `JsonHelper.getBalloteList`, written to SQLite by
 * `FriendDao.insertDB`, then read back with `getInitDB`. That stored list, with the handler,
 * `userId` and dialog, feeds `BallotNewFriendAdapter`. The on-screen back button finishes the
 * activity, while the hardware back key is consumed and reported through `ActivityCallBridge`.
 */
package cn.talsato.tp.fragment_friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.BallotNewFriendAdapter;
import cn.talsato.tp.commonality.FriendDao;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.model.BalloteFriend;
import cn.talsato.tp.url.Urlhelp;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:新好友
 */

public class MyFriNewFriActivity extends Activity implements View.OnClickListener {

	private ImageView imageView; // 返回按钮
	private TextView textTitle;
	private ListView listView;

	private Handler mHandler;
	private int userId;

	private RequestQueue mRequestQueue;// 请求对列
	private List<BalloteFriend> balloteFriends = new ArrayList<BalloteFriend>();
	private ActivityCallBridge bridge;// 接口回传
	private Dialog mDialog;
	private MySQLiteOpenHelper mySQLiteOpenHelper;
	private BallotNewFriendAdapter ballotNewFriendAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballot_argeenfriend);

		mySQLiteOpenHelper = new MySQLiteOpenHelper(this);
		mRequestQueue = Volley.newRequestQueue(MyFriNewFriActivity.this);
		bridge = ActivityCallBridge.getInstance();
		// Defaults to -1 when the intent carries no `userId`; the value goes straight into the
		// request URL.
		userId = getIntent().getIntExtra("userId", -1);
		textTitle = (TextView) findViewById(R.id.layout_title);
		textTitle.setText("新的票友");
		listView = (ListView) findViewById(R.id.activity_ballot_argeen_lsitView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

			}
		});

		imageView = (ImageView) findViewById(R.id.layout_btn_back);
		imageView.setOnClickListener(this);

		// Created on the main thread and passed to the adapter.
		mHandler = new Handler();
		// For `userId` 7 the request is `HOST_NAME_APP_NAME` +
		// `"service/rest/friend/list/7/apply/?pageNo=1&pageSize=15&friendship=1"`.
		new MyAsyncTask(this).execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
				+ userId + "/apply/?pageNo=1&pageSize=15&friendship=1");
	}
	
	private void initDialog(Context context) {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		// Not cancelable, so the back key cannot close it while loading.
		mDialog.setCancelable(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_btn_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	class MyAsyncTask extends AsyncTask<String, Void, String> {

		private Context mContext;

		public MyAsyncTask(Context context) {
			mContext = context;
		}

		// 子线程的方法
		@Override
		protected String doInBackground(String... params) {
			Log.d("打印地址", params[0]);
			String result = HttpClientHelper.getFriend(params[0], mContext);
			// Log.d is given the result as text here, before the null check below.
			Log.d("打印结果", String.valueOf(result));
			if (result != null) {
				return result;
			}
			return null;
		}

		// 在主线程里面
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is built for each task run, on the main thread, using the context the
			// task was given.
			initDialog(mContext);
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 参数result就是返回的JSON数据
			Log.d("打印返回的JSON数据", String.valueOf(result));
			// Dismissed before the null check so it closes in both branches; the same instance is
			// then handed to the adapter.
			mDialog.dismiss();
			if (result != null) {
				balloteFriends = JsonHelper.getBalloteList(result);
				FriendDao.insertDB(mySQLiteOpenHelper, balloteFriends);
				// The list shown is the one read back from the database after the insert, not the
				// parsed list.
				balloteFriends = FriendDao.getInitDB(mySQLiteOpenHelper);

				ballotNewFriendAdapter = new BallotNewFriendAdapter(MyFriNewFriActivity.this, balloteFriends,
						mHandler, userId,mDialog);
				listView.setAdapter(ballotNewFriendAdapter);
			} else {
				Toast.makeText(MyFriNewFriActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
			}
		}

	}
//	返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed without finishing; `invokeIsBooleanMethod(true)` is called on the
		// shared bridge instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bridge.invokeIsBooleanMethod(true);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
