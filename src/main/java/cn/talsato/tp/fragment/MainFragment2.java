package cn.talsato.tp.fragment;

import cn.talsato.tp.url.Urlhelp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.MainApplication;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.fragment_friend.FragmentFriends;
import cn.talsato.tp.fragment_launch.LaunchPtrtyActivity;
import cn.talsato.tp.fragment_launch.LaunchTextActivity;
import cn.talsato.tp.fragment_person.FragmentPerson;
import cn.talsato.tp.fragment_square.Fragment_square_new;
import cn.talsato.tp.fragment_tongs.Fragment_tongs;
import cn.talsato.tp.model.Allmessagenum;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面：底部导航（广场、我的票、发起、朋友圈、我），各页面为 Fragment；
 * 附加参数 userId、first（打开的页）、mRecCont（交给 first 所指的页面）
 */
public class MainFragment2 extends FragmentActivity implements View.OnClickListener {

	/** 导航红点：code 为页序号，flag 为 true 时该页的提醒已读完；code 7 为朋友圈有新消息 */
	public interface MainReceiverRed {
		void MainRed(int code, boolean flag);
	}

	private static final int REQUEST_LAUNCH = 10;
	private static final String[] TABS = { "广场", "我的票", "发起", "朋友圈", "我" };
	private int userId;
	private int mFirst;
	private int mRecCont;
	private int mCurrent = -1;
	private int mFrameId;
	private LinearLayout mTabBar;
	private TextView[] mTabText = new TextView[5];
	private View[] mRed = new View[5];
	private Fragment[] mFragments = new Fragment[5];
	private long touchTime = 0;
	private MainReceiverRed mReceiverRed = new MainReceiverRed() {
		@Override
		public void MainRed(int code, boolean flag) {
			if (code == 7) {
				mRed[3].setVisibility(mCurrent == 3 ? View.GONE : View.VISIBLE);
			} else {
				mRed[code].setVisibility(flag ? View.GONE : View.VISIBLE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 各页面每次重新创建，不恢复旧的 Fragment
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		userId = intent.getIntExtra("userId", getSharedPreferences("accountInfo", Context.MODE_PRIVATE).getInt("userId", -1));
		mFirst = intent.getIntExtra("first", 0);
		mRecCont = intent.getIntExtra("mRecCont", -1);
		float dp = getResources().getDisplayMetrics().density;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout frame = new FrameLayout(this);
		mFrameId = View.generateViewId();
		frame.setId(mFrameId);
		root.addView(frame, new LinearLayout.LayoutParams(-1, 0, 1));
		View line = new View(this);
		line.setBackgroundColor(Color.parseColor("#e3e3e3"));
		root.addView(line, -1, 1);
		mTabBar = new LinearLayout(this);
		mTabBar.setBackgroundColor(Color.WHITE);
		for (int i = 0; i < TABS.length; i++) {
			FrameLayout tab = new FrameLayout(this);
			tab.setTag(i);
			tab.setOnClickListener(this);
			mTabText[i] = new TextView(this);
			mTabText[i].setText(TABS[i]);
			mTabText[i].setTextSize(14);
			mTabText[i].setTextColor(Color.parseColor("#666666"));
			mTabText[i].setGravity(Gravity.CENTER);
			tab.addView(mTabText[i], -1, -1);
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(Color.parseColor("#ff6b50"));
			mRed[i] = new View(this);
			mRed[i].setBackgroundDrawable(dot);
			mRed[i].setVisibility(View.GONE);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (8 * dp), (int) (8 * dp), Gravity.TOP | Gravity.RIGHT);
			lp.setMargins(0, (int) (8 * dp), (int) (14 * dp), 0);
			tab.addView(mRed[i], lp);
			mTabBar.addView(tab, new LinearLayout.LayoutParams(0, (int) (50 * dp), 1));
		}
		mTabText[2].setTextColor(Color.WHITE);
		mTabText[2].setBackgroundColor(Color.parseColor("#ff6b50"));
		root.addView(mTabBar, -1, -2);
		setContentView(root);
		MainApplication.getInstance().setLinearLayout(mTabBar);
		MainApplication.getInstance().setMainReceiverRed(mReceiverRed);
		showTab(mFirst == 2 ? 0 : mFirst);
		uploadContacts();
		uploadPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 各页未读提醒的个数，有未读时导航显示红点
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return HttpClientHelper.loadTextFromURL(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
						+ "/allMessageNum", MainFragment2.this);
			}

			@Override
			protected void onPostExecute(String result) {
				List<Allmessagenum> list = result == null ? null : JsonHelper.jsonMainReceverRed(result);
				if (list != null && !list.isEmpty()) {
					Allmessagenum n = list.get(0);
					mReceiverRed.MainRed(0, n.getmRemindNum() + n.getmReplyNum() == 0);
					mReceiverRed.MainRed(1, n.getmUnvoteCommentNum() + n.getmVoteCount() + n.getmOtherNum() + n.getmOverNum()
							+ n.getmOverActivityNum() == 0);
					mReceiverRed.MainRed(4, n.getmPeasNum() + n.getmPeasPresentNum() + n.getmOrgFansNum() == 0);
				}
			}
		}.execute();
	}

	/** 上传当前位置（高德定位），"附近的人"据此查找 */
	private void uploadPosition() {
		LocationManagerProxy.getInstance(this).requestLocationData("lbs", -1, 10, new AMapLocationListener() {
			@Override
			public void onLocationChanged(final AMapLocation location) {
				new Thread() {
					@Override
					public void run() {
						HttpClientHelper.loadTextFromURL(Urlhelp.LATlOG + userId + "/upload?latitude=" + location.getLatitude() + "&longitude="
								+ location.getLongitude(), MainFragment2.this);
					}
				}.start();
			}

			@Override
			public void onLocationChanged(Location location) {
			}
		});
	}

	/** 上传手机通讯录，服务器据此给出通讯录好友（AddFriendsActivity）和可指定的联系人 */
	private void uploadContacts() {
		new Thread() {
			@Override
			public void run() {
				Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
				if (c == null) {
					return;
				}
				JSONArray list = new JSONArray();
				try {
					while (c.moveToNext()) {
						list.put(new JSONObject().put("phoneName", c.getString(0)).put("phoneNum", c.getString(1)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					c.close();
				}
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userId + ""));
				params.add(new BasicNameValuePair("phoneNumList", list.toString()));
				HttpClientHelper.postUrl(Urlhelp.UPLOADCONTACT, params, MainFragment2.this);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		int i = (Integer) v.getTag();
		if (i == 2) {
			new AlertDialog.Builder(this).setItems(new String[] { "发起文本票", "发起数字票", "发起活动" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(MainFragment2.this,
									which == 2 ? LaunchPtrtyActivity.class : LaunchTextActivity.class);
							intent.putExtra("userId", userId);
							if (which < 2) {
								intent.putExtra("key", which + 1);
							}
							startActivityForResult(intent, REQUEST_LAUNCH);
						}
					}).show();
		} else {
			showTab(i);
		}
	}

	private void showTab(int i) {
		if (i == mCurrent) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mCurrent >= 0) {
			ft.hide(mFragments[mCurrent]);
			mTabText[mCurrent].setTextColor(Color.parseColor("#666666"));
		}
		if (mFragments[i] == null) {
			int recCont = i == mFirst ? mRecCont : -1;
			switch (i) {
			case 0:
				mFragments[i] = new Fragment_square_new(mReceiverRed);
				break;
			case 1:
				mFragments[i] = new Fragment_tongs(userId, mReceiverRed);
				break;
			case 3:
				mFragments[i] = new FragmentFriends(this, userId, recCont, mReceiverRed);
				break;
			default:
				mFragments[i] = new FragmentPerson(userId, mTabBar, this, mReceiverRed, recCont);
				break;
			}
			ft.add(mFrameId, mFragments[i]);
		} else {
			ft.show(mFragments[i]);
		}
		ft.commitAllowingStateLoss();
		mTabText[i].setTextColor(Color.parseColor("#ff6b50"));
		if (i == 3) {
			mRed[3].setVisibility(View.GONE);
		}
		mCurrent = i;
	}

	/** 101：已发起，到我的票并刷新；102：到广场参与；104：个人信息已改，回到我 */
	public void setOnResult(int code) {
		switch (code) {
		case 101:
			showTab(1);
			ActivityCallBridge.getInstance().invokeZrcListviewMethodForBallot();
			ActivityCallBridge.getInstance().invokeZrcListviewMethodForActivity();
			break;
		case 102:
			showTab(0);
			break;
		case 104:
			showTab(4);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LAUNCH) {
			setOnResult(resultCode);
		} else if (requestCode >> 16 == 0) {
			// 页面里用 getActivity().startActivityForResult 打开的界面，结果交回各页面
			for (Fragment f : mFragments) {
				if (f != null) {
					f.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - touchTime >= 2000) {
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			touchTime = currentTime;
		} else {
			finish();
		}
	}
}
