/*
 * Displays the user's account bindings. On creation it fetches binding settings for the intent's
 * user id with a Volley GET and posts the parsed result to a main-thread Handler as message 1. The
 * Handler labels the phone, QQ, WeChat and Sina buttons as bound or unbound. The parsed object is
 * kept in getbindSet and read again by the click listener and onActivityResult. Each binding
 * screen is opened with request codes 1 to 4, and returned results relabel the matching button.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.req.GetBindSet;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.tools.Util;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class AccountSetActivity extends Activity {
	
	private ImageButton back;
	private TextView title;
	private Button bindPhone, bindQQ, bindSina, bindWx, resetPassword;
	private TextView bindPhoneText, bindQQText, bindSinaText, bindWxText, resetPasswordText;
	
	private RequestQueue mRequestQueue;
	private RequstResult requstResult;
	
	private int userId = 0;
	/**
	 * Null until a response is parsed; the phone button does nothing while it is null.
	 */
	private GetBindSet getbindSet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_set_layout);
		mRequestQueue = Volley.newRequestQueue(AccountSetActivity.this);
		
		title = (TextView) findViewById(R.id.top_title);
		title.setText("账户设置");
		back = (ImageButton) findViewById(R.id.top_left);
		bindPhone = (Button) findViewById(R.id.bind_phone);
		bindQQ = (Button) findViewById(R.id.bind_QQ);
		bindWx = (Button) findViewById(R.id.bind_wx);
		bindSina = (Button) findViewById(R.id.bind_sina);
		resetPassword = (Button) findViewById(R.id.reset_password);
		
		bindPhoneText = (TextView) findViewById(R.id.bind_phone_text);
		bindQQText = (TextView) findViewById(R.id.bind_QQ_text);
		bindSinaText = (TextView) findViewById(R.id.bind_sina_text);
		bindWxText = (TextView) findViewById(R.id.bind_wx_text);
		resetPasswordText = (TextView) findViewById(R.id.reset_password_text);
		
		bindPhone.setOnClickListener(onClick);
		bindQQ.setOnClickListener(onClick);
		bindSina.setOnClickListener(onClick);
		bindWx.setOnClickListener(onClick);
		resetPassword.setOnClickListener(onClick);
		back.setOnClickListener(onClick);
		
		// Falls back to -1 when the extra is missing, and that value then goes into the request
		// URL unchanged.
		userId = getIntent().getIntExtra("userID", -1);
		
		if(NetworkHelper.isNetworkConnected(AccountSetActivity.this)){
			// For userId 42 the URL is HOST_NAME_APP_NAME +
			// "service/rest/account/42/settings/binding?userId=42".
			StringRequest stringRequest = new StringRequest(Method.GET,
					Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId + "/settings/binding?userId=" + userId,
					StringUtil.getHeadPort(AccountSetActivity.this), new Response.Listener<String>(){

				@Override
				public void onResponse(String jsonString) {
					// On a null body, getbindSet keeps its earlier value. Before any success that
					// value is null, which the handler reports as a server error.
					if(jsonString != null){
						getbindSet = JsonHelper.jsonGetBindSet(jsonString);
					}
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = getbindSet;
					handler.sendMessage(msg);
				}}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					// Failures are only logged and no message is posted, so the buttons keep their
					// layout text.
					Log.d("Volley-error", arg0 +"");
				}
			});
			// 5000 ms timeout, one retry, backoff multiplier 1.0, so the retry also waits 5000 ms.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
			// The tag lets onDestroy cancel this request with cancelAll.
			stringRequest.setTag(AccountSetActivity.this);
			mRequestQueue.add(stringRequest);
			mRequestQueue.start();
		}else{
			Toast.makeText(AccountSetActivity.this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Message 1 carries the parsed GetBindSet. Message 2 carries a RequstResult and shows a toast
	 * only when it is null or its code is not 2000. In both cases code 2000 counts as success.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getbindSet = (GetBindSet) msg.obj;
				if(getbindSet == null){
					Toast.makeText(AccountSetActivity.this, "服务器端异常", Toast.LENGTH_SHORT).show();
				}else{
					if(getbindSet.getCode() == 2000){
						if(!Util.isEmpty(getbindSet.getTelephoneNo())){
							bindPhone.setText("已绑定");
						}else{
							bindPhone.setText("未绑定");
						}
						// A non-empty account id means bound and an empty one means unbound, the
						// same test used for the phone above.
						bindQQ.setText(Util.isEmpty(getbindSet.getQqNO()) ? "未绑定" : "已绑定");
						bindWx.setText(Util.isEmpty(getbindSet.getWechatNo()) ? "未绑定" : "已绑定");
						bindSina.setText(Util.isEmpty(getbindSet.getSinaMicroblogNo()) ? "未绑定" : "已绑定");
					}else{
						Toast.makeText(AccountSetActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				RequstResult resultUpdate = (RequstResult) msg.obj;
				if(resultUpdate == null){
					Toast.makeText(AccountSetActivity.this, "服务器端异常", Toast.LENGTH_SHORT).show();
				}else{
					if(resultUpdate.getCode() == 2000){
					}else{
						Toast.makeText(AccountSetActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bind_phone:
				// With a stored number, BindPhoneActivity gets that number and the int userId;
				// without one, NoBindPhone opens instead. Both use request code 1, which
				// onActivityResult checks for a returned phone.
				if(getbindSet != null){
					if(!Util.isEmpty(getbindSet.getTelephoneNo())){
						Intent phoneIntent = new Intent(AccountSetActivity.this, BindPhoneActivity.class);
						phoneIntent.putExtra("phoneNo", getbindSet.getTelephoneNo());
						phoneIntent.putExtra("userId", userId);
						startActivityForResult(phoneIntent, 1);
					}else{
						Intent phoneIntent = new Intent(AccountSetActivity.this, NoBindPhone.class);
						phoneIntent.putExtra("userId", userId);
						startActivityForResult(phoneIntent, 1);
					}
				}
				break;
			case R.id.bind_QQ:
				Intent qqIntent = new Intent(AccountSetActivity.this, BindQQActivity.class);
				// The QQ, WeChat and Sina screens take the id as a String under "uid" and use
				// request codes 2, 3 and 4.
				qqIntent.putExtra("uid", userId + "");
				startActivityForResult(qqIntent, 2);
				break;
			case R.id.bind_wx:
				Intent wxIntent = new Intent(AccountSetActivity.this, BindWxActivity.class);
				wxIntent.putExtra("uid", userId + "");
				startActivityForResult(wxIntent, 3);
				break;
			case R.id.bind_sina:
				Intent sinaIntent = new Intent(AccountSetActivity.this, BindSinaActivity.class);
				sinaIntent.putExtra("uid", userId + "");
				startActivityForResult(sinaIntent, 4);
				break;
			case R.id.reset_password:
				Intent resetIntent = new Intent(AccountSetActivity.this, ResetPassword.class);
				resetIntent.putExtra("userID", userId);
				startActivity(resetIntent);
				break;
			case R.id.top_left:
				finish();
				break;
			}			
		}
	};
	
	/**
	 * Applies Util.loadFontSize to each label text view with the application context.
	 */
	private void setFontSize(){
		Util.loadFontSize(bindPhoneText, AccountSetActivity.this.getApplicationContext());
		Util.loadFontSize(bindQQText, AccountSetActivity.this.getApplicationContext());
		Util.loadFontSize(bindSinaText, AccountSetActivity.this.getApplicationContext());
		Util.loadFontSize(bindWxText, AccountSetActivity.this.getApplicationContext());
		Util.loadFontSize(resetPasswordText, AccountSetActivity.this.getApplicationContext());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 relabels the phone button only when the result carries a non-empty "phone". It
		// stores that number in getbindSet, so the next tap opens BindPhoneActivity with it. Codes
		// above 1 with RESULT_OK pick a button by code: 3 selects bindWx, and any code other than
		// 2 or 3 selects bindSina.
		if(requestCode == 1 && resultCode == RESULT_OK && !Util.isEmpty(data.getStringExtra("phone"))){
			bindPhone.setText("已绑定");
			getbindSet.setTelephoneNo(data.getStringExtra("phone"));
		} else if (requestCode > 1 && resultCode == RESULT_OK) {
			(requestCode == 2 ? bindQQ : requestCode == 3 ? bindWx : bindSina).setText("已绑定");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with this activity and then stops the queue's dispatchers,
		// so no response reaches the finished activity.
		mRequestQueue.cancelAll(AccountSetActivity.this);
		mRequestQueue.stop();
	}
}
