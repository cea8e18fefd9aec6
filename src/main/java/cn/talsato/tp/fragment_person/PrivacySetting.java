/*
 * Privacy settings screen for the user passed in the intent under "userID". On creation it GETs
 * the current settings with Volley and sets the two switches from them, and each tap on a switch
 * PUTs both switch states back. Responses from both requests reach the main-thread handler as
 * messages, 1 for loaded settings and 2 for an update result, which sets the switches or shows an
 * error toast. Three buttons open the shield, visible and black list screens with the same user
 * id. The GET request is tagged with the activity so that onDestroy can cancel it.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.req.GetPrivacySet;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CusScrollView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 隐私设置
 */
public class PrivacySetting extends Activity {
	private ImageButton back;
	private CusScrollView contactSlipswitch;// 允许手机联系人把我加为好友
	private CusScrollView searchPhoneSlipswitch;// 允许用户通过手机号搜索到我
	/**
	 * Switch states as sent to the server: 1 for checked, 0 otherwise.
	 */
	private int isPushByTel;
	private int isSearchByTel;
	private RequestQueue mRequestQueue;
	/**
	 * Parsed result of the latest PUT, passed to the handler as message 2.
	 */
	private RequstResult requstResult;
	private GetPrivacySet getPrivacySet;
	private int isPushByWeChat;
	private int isPushByQq;
	private int isSearchByQq;
	private int isSearchByWeChat;
	private Button blackList;// 黑名单
	private Button visibleMe;
	private Button shieldOther;
	private TextView title;
	/**
	 * Overwritten in onCreate with the "userID" extra, or -1 when it is absent. The key read here
	 * is "userID", while the buttons forward the value under "userId".
	 */
	private int userId = 2;
	private TextView contactSlipswitchText, searchPhoneSlipswitchText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_setting);
		mRequestQueue = Volley.newRequestQueue(this);
		title = (TextView) findViewById(R.id.top_title);
		title.setText("隐私");
		userId = getIntent().getIntExtra("userID", -1);
		back = (ImageButton) findViewById(R.id.top_left);
		contactSlipswitch = (CusScrollView) findViewById(R.id.contact_slipswitch);
		contactSlipswitchText = (TextView) findViewById(R.id.contact_slipswitch_text);
		searchPhoneSlipswitch = (CusScrollView) findViewById(R.id.search_phone_slipswitch);
		searchPhoneSlipswitchText = (TextView) findViewById(R.id.search_phone_slipswitch_text);
		visibleMe = (Button) findViewById(R.id.visible_meinfo);
		shieldOther = (Button) findViewById(R.id.shield_hisinfo);
		blackList = (Button) findViewById(R.id.black_list);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shieldOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent blackIntent = new Intent(PrivacySetting.this,
						ShieldListActivity.class);
				blackIntent.putExtra("userId", userId);
				startActivity(blackIntent);
			}
		});
		visibleMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent blackIntent = new Intent(PrivacySetting.this,
						VisibleListActivity.class);
				blackIntent.putExtra("userId", userId);
				startActivity(blackIntent);
			}
		});
		blackList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent blackIntent = new Intent(PrivacySetting.this,
						BlackListActivity.class);
				blackIntent.putExtra("userId", userId);
				startActivity(blackIntent);
			}
		});
		// Both switches share this listener, so either tap sends both current states; e.g. contact
		// on and search off gives isPushByTel=1 and isSearchByTel=0.
		View.OnClickListener slip = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPushByTel = contactSlipswitch.isChecked() ? 1 : 0;
				isSearchByTel = searchPhoneSlipswitch.isChecked() ? 1 : 0;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("isPushByTel", isPushByTel + ""));
				params.add(new BasicNameValuePair("isSearchByTel", isSearchByTel + ""));
				settingPrivacy(params);
			}
		};
		contactSlipswitch.setOnClickListener(slip);
		searchPhoneSlipswitch.setOnClickListener(slip);
		// The GET URL carries userId twice, in the path and in the query, and the headers come
		// from StringUtil.getHeadPort. No error listener is given, and the tag lets onDestroy
		// cancel this request.
		mRequestQueue.add(new StringRequest(Request.Method.GET, Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId
				+ "/settings/privacy?userId=" + userId, StringUtil.getHeadPort(this), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Parsing happens in the Volley response callback; the result, which may be null,
				// goes to handler as message 1.
				handler.obtainMessage(1, JsonHelper.jsonGetPrivacySet(response)).sendToTarget();
			}
		}, null).setTag(this));
	}

	/**
	 * Applies the stored font size to the two switch labels and the three buttons.
	 */
	private void setFontSize() {
		Util.loadFontSize(searchPhoneSlipswitchText, getApplicationContext());
		Util.loadFontSize(contactSlipswitchText, getApplicationContext());
		Util.loadFontSize(visibleMe, getApplicationContext());
		Util.loadFontSize(blackList, getApplicationContext());
		Util.loadFontSize(shieldOther, getApplicationContext());

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Null means the response could not be parsed and gives the server-error toast.
				// Code 2000 means success, and each switch is checked only when its flag equals 1.
				getPrivacySet = (GetPrivacySet) msg.obj;
				if (getPrivacySet == null) {
					Toast.makeText(PrivacySetting.this, "服务器端异常", 0).show();
					break;
				}
				int code = getPrivacySet.getCode();
				if (code == 2000) {
					if (getPrivacySet.getIsPushByTel() == 1) {
						contactSlipswitch.setChecked(true);
					} else {
						contactSlipswitch.setChecked(false);
					}
					if (getPrivacySet.getIsSearchByTel() == 1) {
						searchPhoneSlipswitch.setChecked(true);
					} else {
						searchPhoneSlipswitch.setChecked(false);
					}
				} else {
					Toast.makeText(PrivacySetting.this, "请求出错", 0).show();
				}

				break;
			case 2:
				// Message 2 only reports failure; a successful update leaves the switches as the
				// user set them.
				RequstResult resultUpdate = (RequstResult) msg.obj;
				if (resultUpdate == null) {
					Toast.makeText(PrivacySetting.this, "服务器端异常", 0).show();
					break;
				}
				int codeUpdate = resultUpdate.getCode();
				if (codeUpdate != 2000) {
					Toast.makeText(PrivacySetting.this, "请求出错", 0).show();
				}

				break;
			default:
				break;
			}
		};
	};

	/**
	 * 设置隐私
	 */
	private void settingPrivacy(List<NameValuePair> params) {
		// Without a connection only a toast is shown and no request is queued.
		if (NetworkHelper.isNetworkConnected(this)) {
			String getMethod = "";
			String urlFull = Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId
					+ "/settings/privacy";

			if (params == null) {
				params = new ArrayList<NameValuePair>();
			}
			// Each pair becomes "&name=value" with the value URL-encoded, and the first "&" is
			// then turned into "?". For example, two pairs give
			// ".../privacy?isPushByTel=1&isSearchByTel=0". An empty list leaves the URL unchanged.
			for (NameValuePair obj : params) {
				getMethod += "&" + obj.getName() + "="
						+ URLEncoder.encode(obj.getValue());
			}

			if (!getMethod.equals("")) {
				getMethod = getMethod.replaceFirst("&", "?");
				urlFull += getMethod;
			}

			mRequestQueue.add(new StringRequest(Request.Method.PUT, urlFull,
					StringUtil.getHeadPort(this),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							handler.sendEmptyMessage(0);
							// A null or empty body skips parsing, so message 2 carries whatever
							// requstResult already holds, which is null before any successful
							// parse.
							if (response != null && !"".equals(response)) {
								requstResult = JsonHelper.jsonUpload(response);
							}
							Message msg = handler.obtainMessage();
							msg.what = 2;
							msg.obj = requstResult;
							handler.sendMessage(msg);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}));
		} else {
			Toast.makeText(this, R.string.search_networkexception,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests tagged with this activity, which is the settings GET, so its
		// callback does not reach a finished screen.
		this.mRequestQueue.cancelAll(this);
	}
}
