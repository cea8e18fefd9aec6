/*
 * Lets the user change the account password. Tapping submit checks the old-password field against
 * the password cached in the "accountInfo" preferences. If that passes, a background thread builds
 * a PUT request carrying the old and new passwords, and Volley sends it. Volley's reply is parsed
 * into a RequstResult and posted to `handler` as message 1. On code 2000 the handler saves the new
 * password to the same preferences and closes the screen. The "userID" intent extra picks the
 * account in both the URL path and the query.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.StringUtil;

import com.android.volley.DefaultRetryPolicy;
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

public class ResetPassword extends Activity {
	private ImageButton back;
	private int screenWidth;
	private TextView title;
	private ProgressDialog progressDialog;
	private Button tijiao;
	private EditText oldPass,newPass;
	private SharedPreferences spf;
	private String password;
	private RequestQueue mRequestQueue;
	private RequstResult requstResult;
	/**
	 * Starts at 2, but onCreate always overwrites it with the "userID" intent extra, or -1 when
	 * that extra is absent.
	 */
	private int userId=2;
	/**
	 * Created during field initialisation on the main thread, so its messages run on the UI
	 * thread. Message 0 does nothing. Message 1 carries the RequstResult field, which stays null
	 * until some reply has been parsed.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			switch(msg.what)
			{
				case 0:
				
					break;
				case 1:
					RequstResult resultUpdate = (RequstResult) msg.obj;
					if (resultUpdate == null) {
						Toast.makeText(ResetPassword.this, "服务器端异常", 0).show();
					} else {
						// Code 2000 is the only success. Any other code shows a failure toast and
						// leaves the fields and the stored password unchanged.
						if (resultUpdate.getCode() == 2000) {
							Toast.makeText(ResetPassword.this, "修改成功", 2000).show();
							SharedPreferences spf = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
							Editor et = spf.edit();
							// The stored password must track the server, because the submit check
							// compares the old-password field against this stored value.
							et.putString("password", newPass.getText().toString().trim());
							et.commit();
							oldPass.setText("");
							newPass.setText("");
							finish();
						} else {
							Toast.makeText(ResetPassword.this, "修改失败", 0).show();
						}

					}
					break;
			}
		};
	};
	/**
	 * Message codes for prgProccessor: OPEN_FLG creates and shows a new progress dialog, and
	 * CLOSE_FLG dismisses the current one if it is showing.
	 */
	private final int OPEN_FLG = 1;
	private final int CLOSE_FLG = 2;
	private final int OPEN_FLG1 = 3;
	private Handler prgProccessor = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				progressDialog = new ProgressDialog(ResetPassword.this);
				progressDialog.setMessage("正在提交 请稍后");
				progressDialog.show();
				break;
			case CLOSE_FLG:
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		mRequestQueue = Volley.newRequestQueue(this);
		spf = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		// Null when nothing is stored. In that case the equals check on submit never passes, so no
		// request can be sent.
		password = spf.getString("password", null);
		title = (TextView) findViewById(R.id.top_title);
		title.setText("修改密码");
		userId=getIntent().getIntExtra("userID", -1);
		back = (ImageButton) findViewById(R.id.top_left);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        tijiao=(Button) findViewById(R.id.top_right4);
        tijiao.setVisibility(View.VISIBLE);
        tijiao.setText("提交");
		oldPass=(EditText) findViewById(R.id.input_old_password);
		newPass=(EditText) findViewById(R.id.input_new_password);
        userId=getIntent().getIntExtra("userID", -1);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	 tijiao.setOnClickListener(new OnClickListener() {	
		@Override
		public void onClick(View v) 
		{
			
		 // Checks run in order: old password not empty, old password equals the cached one, new
		 // password not empty, network connected. Only when all four pass is a request built.
		 if (TextUtils.isEmpty(oldPass.getText().toString().trim())) 
		   {
			Toast.makeText(ResetPassword.this, "原密码不能为空", 1000).show();
		   }
        else if(!oldPass.getText().toString().trim().equals(password)){
        	Toast.makeText(ResetPassword.this, "密码输入错误", 1000).show();
        }
		else if (TextUtils.isEmpty(newPass.getText().toString().trim())) {
			Toast.makeText(ResetPassword.this, "请输入新密码", 1000).show();
		}else if(NetworkHelper.isNetworkConnected(ResetPassword.this)){
			new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userId+""));
				params.add(new BasicNameValuePair(
						"oldPassword", oldPass.getText().toString().trim()));
				params.add(new BasicNameValuePair(
						"newPassword", newPass.getText().toString().trim()));
				// For userId 5 the URL ends in "/account/5/settings/password", and the query
				// string below is then appended to it.
				String httpUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest"
						+"/account/"+userId+"/settings/password";
				String lo ="";
                if(params==null){
                	params=new ArrayList<NameValuePair>();
                }
				// Each value is URL-encoded and each pair is prefixed with "&". replaceFirst then
				// turns the first "&" into "?", so "&userId=5&oldPassword=a" becomes
				// "?userId=5&oldPassword=a".
				for (NameValuePair obj : params) {
					lo += "&" + obj.getName() + "="
							+ URLEncoder.encode(obj.getValue());
				}

				if (!lo.equals("")) {
					httpUrl=httpUrl+lo.replaceFirst("&", "?");
				}

				StringRequest stringRequest = new StringRequest(
						StringRequest.Method.PUT, httpUrl,
						StringUtil.getHeadPort(ResetPassword.this),
						new Response.Listener<String>() {
							@Override
							public void onResponse(String arg0) {
								// When the body is null the field keeps its earlier value, so
								// message 1 may carry an older result or null.
								if (arg0 != null)
									requstResult = JsonHelper.jsonUpload(arg0);
								Message msg = handler.obtainMessage();
								msg.what = 1;
								msg.obj = requstResult;
								handler.sendMessage(msg);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								Toast.makeText(ResetPassword.this, "网络异常", 0)
										.show();
							}
						});
				// Sets a 5-second timeout with one retry. The backoff multiplier is 1.0, so the
				// retry also waits 5 seconds.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000,
						1, 1.0f));
				mRequestQueue.add(stringRequest);
				mRequestQueue.start();
			   }
			}).start();
		  }else {
				Toast.makeText(ResetPassword.this, R.string.search_networkexception, 0).show();
			}
	}
});
	}
	/**
	 * Cancels queued Volley requests whose tag is this activity.
	 */
	protected void onDestroy() 
	{
		super.onDestroy();
		mRequestQueue.cancelAll(this);
	}
}
