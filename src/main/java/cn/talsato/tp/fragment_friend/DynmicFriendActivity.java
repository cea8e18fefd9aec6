/*
 * Shows a list of vote posts for a friend or an organisation account, under a header row holding
 * the profile picture, name and sex icon passed in the launching Intent. onCreate reads the Intent
 * extras and the stored userId, then getDynmicFriend sends a Volley GET; its response is parsed by
 * JsonHelper.getDynmic and bound through DynmicAdapter. Tapping a row opens a vote screen chosen
 * by that entry's sponsor type and vote style. The settings dialog starts DeleteAsyncTask
 * requests, whose result handling depends on the shared isDelete and isRequest flags that
 * onPostExecute resets afterwards.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.DetailActivity;
import cn.talsato.tp.OrgContentNewActivity;
import cn.talsato.tp.OrgDetailActivity;
import cn.talsato.tp.OrgDigitalNewActivity;
import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.adapter.DynmicAdapter;
import cn.talsato.tp.commonality.FriendDao;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.fragment_square.ZoomActivity;
import cn.talsato.tp.model.DynmicFriend;
import cn.talsato.tp.model.PostResult;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.StringUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class DynmicFriendActivity extends Activity implements OnClickListener {
	private ListView listview;
	private ImageView btnSetting;
	private TextView title;
	/**
	 * Read from the "friendship" extra, -1 when absent. Value 2 shows the full settings dialog
	 * (delete, blacklist, shield, hide) and 1 shows delete plus goneOhter. After a successful
	 * delete, 1 hands off to invokeBallotMethod instead of removing the friend from the local
	 * database.
	 */
	private int friendShip;// 判断关注处的关系
	private ImageView btnBack;
	private Dialog mDialog;// 自定义对话框
	private Dialog settingDialog;
	/**
	 * Read from the "flag" extra. It picks the title, the sex icon, the setting button visibility
	 * and the request URL, and is passed to JsonHelper.getDynmic and DynmicAdapter. Value 3 is the
	 * organisation account case.
	 */
	private int flag;
	/**
	 * Replaced as a whole on each successful response. The row click handler reads it with
	 * position-1 because the header view takes list position 0.
	 */
	private List<DynmicFriend> dynmicFriends = new ArrayList<>();
	/**
	 * Taken from the "accountInfo" preferences, -1 when nothing is stored; it is inserted into the
	 * delete and settings URLs.
	 */
	private int userId;// 自己的ID
	private int friendId;
	/**
	 * Set true only by the delete button, before its DeleteAsyncTask starts. It decides whether
	 * the progress dialog shows and how the result is read, and is reset to false once that result
	 * arrives.
	 */
	private boolean isDelete;
	private DynmicAdapter dynmicAdapter;
	// 头布局的控件
	private ImageView head_Pic;
	private ImageView user_Sex;
	private TextView head_Name;
	SharedPreferences preferences;
	private Handler mHandler;
	private int orgId;// 获取跳转所携带的企业号的Id
	/**
	 * Compared with orgId when flag is 3: orgId 1 gets the official title, any other id gets the
	 * enterprise title.
	 */
	private int Base_id = 1;// 定义一个值判断企业号和官方账号
	private MySQLiteOpenHelper mySQLiteOpenHelper;
	private TextView delete;
	private TextView badFir;
	private TextView gone;
	private TextView invisiable;
	private TextView goneOhter;
	private int mSponsorType;
	private RequestQueue mRequestQueue;
	private PostResult postResult;
	/**
	 * When true, a successful delete only shows the success toast and leaves this screen open.
	 * Reset to false after every DeleteAsyncTask result.
	 */
	private boolean isRequest;
	/**
	 * Passed unchanged to ActivityCallBridge after a successful delete.
	 */
	private String mPosition;
    private ActivityCallBridge mBridge;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySQLiteOpenHelper = new MySQLiteOpenHelper(this);
		mBridge = ActivityCallBridge.getInstance();
		preferences = this.getSharedPreferences("accountInfo", MODE_PRIVATE);
		userId = preferences.getInt("userId", -1);
		// One queue per activity. Its requests carry the activity as tag so onDestroy can cancel
		// them.
		mRequestQueue = Volley.newRequestQueue(DynmicFriendActivity.this);
		setContentView(R.layout.activity_ballot_dynmic_friend);
		// Must run before the first request, because both getDynmicFriend callbacks dismiss
		// mDialog.
		initDialog(DynmicFriendActivity.this);
		title = (TextView) findViewById(R.id.ballot_friend_head_text);
		
		// Missing extras default to -1, which matches none of the flag branches below, so the
		// layout's default title stays.
		friendShip = getIntent().getIntExtra("friendship", -1);
		flag = getIntent().getIntExtra("flag", -1);
		friendId = getIntent().getIntExtra("friendId", -1);
		orgId = getIntent().getIntExtra("orgId", -1);
        mPosition = getIntent().getStringExtra("mPosition");
		if (1 == flag) {
			title.setText("个人动态");
		} else if (2 == flag) {
			if (friendId == userId) {
				title.setText("个人动态");
			} else {
				title.setText("个人动态");
			}
		} else if (3 == flag) {
			if (orgId == Base_id) {
				title.setText("官方动态");
			} else {
				title.setText("企业号动态");
			}
		}
		/**
		 * 代表他人动态
		 * */
		else if (flag == 0) {
			title.setText("个人动态");
		}
		mHandler = new Handler();
		btnBack = (ImageView) findViewById(R.id.ballot_friend_head_back);
		// 实例化头布局
		View view = new View(DynmicFriendActivity.this);

		// Inflated without a parent and later added with addHeaderView, which shifts every adapter
		// position by one.
		view = LinearLayout.inflate(DynmicFriendActivity.this,
				R.layout.head_big, null);
		head_Pic = (ImageView) view
				.findViewById(R.id.ballot_dycmic_friendList_picture);
		user_Sex = (ImageView) view
				.findViewById(R.id.ballot_dycmic_friendList_sex);
		head_Name = (TextView) view
				.findViewById(R.id.ballot_dycmic_friendList_name);
        Bitmap bitmap = (Bitmap) getIntent().getParcelableExtra(
                "userHeadPic");
        head_Pic.setImageBitmap(bitmap);
		head_Pic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent_Zoom = new Intent(DynmicFriendActivity.this, ZoomActivity.class);
				ArrayList<String> list = new ArrayList<String>();
				// ZoomActivity gets a one-entry "paths" list. When no path extra was passed, an
				// empty string is added so the list still holds the entry at position 0.
				if(getIntent().getStringExtra("userHeadPicPath")==null){
					list.add("");
				}else{
					list.add(getIntent().getStringExtra("userHeadPicPath").toString());
				}
                intent_Zoom.putStringArrayListExtra("paths",list);
                intent_Zoom.putExtra("position", 0);
                intent_Zoom.putExtra("launchImage", false);
		        startActivity(intent_Zoom);
			}
		});
		head_Name.setText(getIntent().getStringExtra("userHeadName"));

		// flag 3 hides the sex icon. Otherwise a "sex" extra of "1" shows the male icon, and any
		// other value, including none, shows the woman icon.
		if (3 == flag) {
			user_Sex.setVisibility(View.GONE);
		} else if ("1".equals(getIntent().getStringExtra("sex"))) {
			user_Sex.setImageResource(R.drawable.male);
		} else {
			user_Sex.setImageResource(R.drawable.woman);
		}

		listview = (ListView) findViewById(R.id.ballot_dycmic_friendlist_listView);
		listview.addHeaderView(view);// 添加头布局
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header. For example, tapping position 3 opens
				// dynmicFriends.get(2).
				if (position != 0) {
					Intent intent = null;
					Log.e("打印类型得值", "票类型:"
							+ dynmicFriends.get(position-1).getSponsorType()
							+ "个人还是企业:"
							+ dynmicFriends.get(position-1).getVoteStyle());
					HNZLog.i("dynmicFriend", dynmicFriends.get(position-1).getSponsorType() + "   " +dynmicFriends.get(position-1).getVoteStyle());
						// 下面判断 票的类型 跳转
					    if (Integer.valueOf(dynmicFriends.get(position-1)
							.getSponsorType()) == 1) {// 表示个人投票
						if (Integer.valueOf(dynmicFriends.get(position-1)
								.getVoteStyle()) == 1) {
							intent = new Intent(DynmicFriendActivity.this,
									SquareDigitalNewActivity.class);

						} else if (Integer.valueOf(dynmicFriends.get(position-1)
								.getVoteStyle()) == 2) {
							intent = new Intent(DynmicFriendActivity.this,
									SquareContentNewActivity.class);

						} else if (3 == Integer.valueOf(dynmicFriends.get(position-1)
								.getVoteStyle())) {
							intent = new Intent(DynmicFriendActivity.this,
									DetailActivity.class);

						}
						Log.e("打印投票得Id",
								dynmicFriends.get(position-1).getmVoteId() + "");
						// Personal votes send getmVoteId as "voteId", while sponsor types 2 and 3
						// send getmTopicId under the same key.
						intent.putExtra(
								"voteId",
								dynmicFriends.get(position-1).getmVoteId() + "");
					}
					else if (Integer.valueOf(dynmicFriends.get(position-1)
							.getSponsorType()) == 2) {
						if (Integer.valueOf(dynmicFriends.get(position-1)
								.getVoteStyle()) == 1) {
							intent = new Intent(DynmicFriendActivity.this,
									OrgDigitalNewActivity.class);

						} else if (Integer.valueOf(dynmicFriends.get(position-1)
								.getVoteStyle()) == 2) {
							intent = new Intent(DynmicFriendActivity.this,
									OrgContentNewActivity.class);

						} else if (3 == Integer.valueOf(dynmicFriends.get(position-1)
								.getVoteStyle())) {
							intent = new Intent(DynmicFriendActivity.this,
									OrgDetailActivity.class);

						}
						intent.putExtra("voteId",
								dynmicFriends.get(position - 1).getmTopicId() + "");
					} else if (Integer.valueOf(dynmicFriends.get(position-1)
							.getSponsorType()) == 3) {// 官方账号

						if (Integer.valueOf(dynmicFriends.get(position-1)
								.getVoteStyle()) == 1) {
							intent = new Intent(DynmicFriendActivity.this,
									OrgDigitalNewActivity.class);

						} else if (Integer.valueOf(dynmicFriends.get(position-1)
								.getVoteStyle()) == 2) {
							intent = new Intent(DynmicFriendActivity.this,
									OrgContentNewActivity.class);

						} else if (3 == Integer.valueOf(dynmicFriends.get(position-1)
								.getVoteStyle())) {
							intent = new Intent(DynmicFriendActivity.this,
									OrgDetailActivity.class);

						}
						intent.putExtra("voteId",
								dynmicFriends.get(position - 1).getmTopicId() + "");
					}
					int partake;
					if (dynmicFriends.get(position - 1).isPartake()) {
						partake = 0;
					} else {
						partake = 0;
					}
					// The participant count arrives as a string and is parsed here; a non-numeric
					// value throws.
					int partakeCount = Integer.valueOf(dynmicFriends.get(
							position - 1).getmPartakeCount());
					Log.d("aaaaaa", dynmicFriends.get(position-1).getmVoteId() + "");
					Log.d("hehe+++++++++++++++++++++++++++++++++++++++++++++++++++++++", partake + "");
					intent.putExtra("partake", partake);
					intent.putExtra("userId", userId);
					Log.d("hehe+++++++++++++++++++++++++++++++++++++++++++++++++++++++", userId + "");
					intent.putExtra("partakeCount", partakeCount);
					intent.putExtra("anonymous", dynmicFriends.get(position - 1)
							.isAnonymous());
					startActivity(intent);
				}
			}
		});

		btnSetting = (ImageView) findViewById(R.id.ballot_friend_head_setting);
		// flag 3 hides the button, and flag 2 shows it only when viewing someone other than the
		// signed-in user. Every other flag ends hidden.
		if (3 == flag) {
			btnSetting.setVisibility(View.GONE);
		} else if (2 == flag) {
			if (friendId == userId) {
				btnSetting.setVisibility(View.GONE);
			} else {
				btnSetting.setVisibility(View.VISIBLE);
			}
		} else if (2 == flag) {
			btnSetting.setVisibility(View.VISIBLE);
		} else {
			btnSetting.setVisibility(View.GONE);
		}
		btnBack.setOnClickListener(this);
		btnSetting.setOnClickListener(this);
		// Friend feeds request page 1 with 15 items and show the progress dialog first.
		// Organisation feeds request page 1 with 10 items without showing it.
		if (flag != 3) {
		    Log.d("打印url", Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/vote?friendUserId=" + friendId + "&pageSize=15&pageNo=" + 1);
			mDialog.show();
			getDynmicFriend(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/vote?friendUserId="
					+ friendId + "&pageSize=15&pageNo=" + 1);
		} else {
			getDynmicFriend(Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/" + orgId
					+ "/vote/list?pageNo=1&pageSize=10");
		
			Log.d("打印企业号地址", Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/" + orgId
					+ "/vote/list?pageNo=1&pageSize=10");
		}
	}


	/**
	 * 根据URL动去动态
	 * 
	 * @param url
	 */
	private void getDynmicFriend(String url) {
		// Headers come from StringUtil.getHeadPort. Volley delivers both callbacks on the main
		// thread, so the list and adapter can be replaced directly. Each response replaces the
		// list rather than appending to it.
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url, StringUtil.getHeadPort(this),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.d("GROUP_VOLLEY", result);
						mDialog.dismiss();
						if (result != null) {
							dynmicFriends = JsonHelper.getDynmic(result,
									flag);
							dynmicAdapter = new DynmicAdapter(
									DynmicFriendActivity.this, dynmicFriends,
									flag);
							listview.setAdapter(dynmicAdapter);
						} else {
							// Reached only if Volley passes a null body; transport failures go to
							// the error listener instead, which only dismisses the dialog.
							Toast.makeText(DynmicFriendActivity.this, "网络异常", 0)
									.show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("GROUP_VOLLEY", "" + error);
						mDialog.dismiss();
					}
				});

		// 5000 ms timeout with one retry. With multiplier 1.0, Volley adds the current timeout
		// again, so the retry waits 10000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		// This tag is what mRequestQueue.cancelAll(this) in onDestroy matches.
		stringRequest.setTag(this);
		mRequestQueue.add(stringRequest);
		mRequestQueue.start();// 开启访问网络
	}

	/**
	 * 
	 * @param context
	 *            上下文环境
	 */
	private void initDialog(Context context) {
		// Not cancelable, so the back key cannot close it; only the request callbacks dismiss it.
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(false);
	}

	/**
	 * Loads the same feed through HttpClientHelper.getFriend on a background thread and binds the
	 * result the same way the Volley path does.
	 */
	class MyAsyncTask extends AsyncTask<String, Void, String> {
		private Context mContext;

		public MyAsyncTask(Context context) {
			mContext = context;
		}

		@Override
		protected String doInBackground(String... params) {
			Log.d("打印doInbackground地址", params[0]);
			String result = HttpClientHelper.getFriend(params[0]
					,mContext);
			Log.d("打印结果", result);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Creates a fresh dialog and overwrites mDialog, so onPostExecute dismisses this new
			// instance.
			initDialog(mContext);
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("打印返回的JSON数据", result);
			mDialog.dismiss();
			if (result != null) {

				dynmicFriends = JsonHelper.getDynmic(result, flag);
				dynmicAdapter = new DynmicAdapter(DynmicFriendActivity.this,
						dynmicFriends, flag);
				listview.setAdapter(dynmicAdapter);
			} else {
				Toast.makeText(DynmicFriendActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Sends one settings or delete URL through HttpClientHelper.getFriend and reports the outcome
	 * with the success or fail text given to the constructor.
	 */
	class DeleteAsyncTask extends AsyncTask<String, Void, String> {
		private Context mContext;
		private String success;
		private String fail;

		public DeleteAsyncTask(Context context, String success, String fail) {
			mContext = context;
			this.success = success;
			this.fail = fail;
		}

		@Override
		protected String doInBackground(final String... params) {
			Log.d("打印结果", params[0]);
			String result = HttpClientHelper.getFriend(params[0],
					mContext);
			Log.d("打印结果", "" + result);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only a delete shows the progress dialog. The dismiss in onPostExecute still runs for
			// other actions, and Dialog.dismiss does nothing on a dialog that is not showing.
			if (isDelete) {
				initDialog(mContext);
				mDialog.show();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result is logged as text and reaches the null check below.
			Log.d("打印返回的JSON数据", "" + result);
			mDialog.dismiss();
			if (result != null) {
				// For blacklist, shield and hide, status 2000 means success. A delete instead
				// checks that uData parses to 1.
				postResult = JsonHelper.authorityFriend(result);
				Log.d("打印结果", postResult.getmStatus() + "");
				if (!isDelete) {
					if (postResult.getmStatus() == 2000) {
						Toast.makeText(DynmicFriendActivity.this, success, 0)
								.show();
					} else {
						Toast.makeText(DynmicFriendActivity.this, fail, 0)
								.show();
					}
				} else if (1 == Integer.parseInt(postResult.getuData())) {
					if (isRequest) {
						Toast.makeText(DynmicFriendActivity.this, success, 0)
								.show();
					} else {
						// friendShip 1 passes mPosition to invokeBallotMethod. Any other value
						// removes the friend row from local SQLite through FriendDao, calls
						// invokeMethod, and opens MyFriendActivity with userId. Both paths then
						// finish this activity.
						if (friendShip == 1) {
							Log.d("呵呵","------------------------------------------------------");
							mBridge.invokeBallotMethod(mPosition);
						} else {
							Log.d("呵呵","----------------------------------------------------------执行了删除操作");
							Log.d("打印ID",friendId + "");
							FriendDao.deleteData(mySQLiteOpenHelper, friendId);
							mBridge.invokeMethod(mPosition);
							Intent intent = new Intent(
									DynmicFriendActivity.this,
									MyFriendActivity.class);
							intent.putExtra("userId", userId);
							startActivity(intent);
						}
						
						DynmicFriendActivity.this.finish();
					}
				} else {
					Toast.makeText(DynmicFriendActivity.this, fail, 0).show();
				}
			} else {
				Toast.makeText(DynmicFriendActivity.this, "网络异常", 0).show();
			}
			// Reset after every result, so the next action starts with non-delete behaviour unless
			// the delete button sets the flag again.
			isDelete = false;
			isRequest = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ballot_friend_head_back:
			this.finish();
			break;
		case R.id.ballot_friend_head_setting:
			// The dialog is rebuilt on each tap, so its visible items and listeners follow the
			// current friendShip.
			initSettingDialog(DynmicFriendActivity.this, friendShip);
			settingDialog.show();
			break;
		case R.id.cusdialog_ballot_setting_delete:
			Log.d("点击了删除按钮", "呵呵");
			settingDialog.dismiss();
			// Must be set before execute, because onPreExecute reads it on the UI thread to decide
			// whether to show the progress dialog.
			isDelete = true;
			// Without a connection no task starts and only the network toast shows.
			if (NetworkHelper.isNetworkConnected(this)) {
				new DeleteAsyncTask(
						DynmicFriendActivity.this,
						"删除成功",
						"删除失败")
						.execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId
								+ "/delfriend?friendUserId=" + friendId);
			} else {
				Toast.makeText(DynmicFriendActivity.this, "网络异常", 0).show();
			}

			break;
		// Blacklist, shield and hide all leave isDelete false, so they only get a status toast.
		case R.id.cusdialog_ballot_setting_badFir:
			settingDialog.dismiss();
			if (NetworkHelper.isNetworkConnected(this)) {
				// The friend id goes into a bracketed list parameter, e.g. friendId 42 gives
				// blackIdList=[42]; shield and hide below use the same form.
				new DeleteAsyncTask(
						DynmicFriendActivity.this,
						"添加成功",
						"添加失败")
						.execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId + "/settings/black?blackIdList=[" + friendId+ "]");
			} else {
				Toast.makeText(DynmicFriendActivity.this, "网络异常", 0).show();
			}
			break;
		case R.id.cusdialog_ballot_setting_gone:
           
			settingDialog.dismiss();
			if (NetworkHelper.isNetworkConnected(this)) {
				new DeleteAsyncTask(
						DynmicFriendActivity.this,
						"屏蔽成功",
						"屏蔽失败")
				.execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId + "/settings/shield?shieldIdList=[" + friendId + "]");
			} else {
				Toast.makeText(DynmicFriendActivity.this, "网络异常", 0).show();
			}

			break;
		case R.id.cusdialog_ballot_setting_invisiable:
			settingDialog.dismiss();
			if (NetworkHelper.isNetworkConnected(this)) {
				new DeleteAsyncTask(
						DynmicFriendActivity.this,
						"隐藏成功",
						"隐藏失败")
						.execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId + "/settings/visible?visibleIdList=[" + friendId+ "]");
			} else {
				Toast.makeText(DynmicFriendActivity.this, "网络异常", 0).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new dialog each call and wires the chosen items to this activity's onClick, whose
	 * switch handles them by view id.
	 */
	private void initSettingDialog(Context context, int friendShip) {
		settingDialog = new Dialog(context, R.style.MyDialog);
		settingDialog.setContentView(R.layout.cusdialog_ballot_setting);
		delete = (TextView) settingDialog
				.findViewById(R.id.cusdialog_ballot_setting_delete);
		delete.setVisibility(View.VISIBLE);
		// friendShip 2 makes the blacklist, shield and hide items visible alongside delete.
		if (friendShip == 2) {
			badFir = (TextView) settingDialog
					.findViewById(R.id.cusdialog_ballot_setting_badFir);
			gone = (TextView) settingDialog
					.findViewById(R.id.cusdialog_ballot_setting_gone);
			invisiable = (TextView) settingDialog
					.findViewById(R.id.cusdialog_ballot_setting_invisiable);
			badFir.setVisibility(View.VISIBLE);
			gone.setVisibility(View.VISIBLE);
			invisiable.setVisibility(View.VISIBLE);
			delete.setOnClickListener(this);
			badFir.setOnClickListener(this);
			gone.setOnClickListener(this);
			invisiable.setOnClickListener(this);
		} else if (friendShip == 1) {
			// friendShip 1 relabels the delete item and shows goneOhter.
			delete.setText("删除票友");
			goneOhter = (TextView) settingDialog
					.findViewById(R.id.cusdialog_ballot_setting_goneohter);
			goneOhter.setVisibility(View.VISIBLE);
			delete.setOnClickListener(this);
			goneOhter.setOnClickListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only requests tagged with this activity are cancelled. The StringRequest here is tagged
		// with it.
		mRequestQueue.cancelAll(this);
	}
}
