/*
 * First step of registration or password recovery. It takes a phone number, checks its format and
 * asks the server to send a verification code. On success it moves to LoginBindPhoneTest, carrying
 * the number and the mode. The intent extra "what" picks the mode, setting both the title and the
 * endpoint, and "type" picks which login screen back returns to. The request runs in the BindPhone
 * AsyncTask, whose pre and post callbacks open and close a progress dialog through the
 * prgProccessor handler.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.HNZLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginBindPhone extends Activity {
	private EditText input_bind_phone;
	private ImageButton back;
	private Button next;
	/**
	 * 1 means forgot-password mode and any other value means register; it is read from the intent
	 * with default 0.
	 */
	private int what=0;
	/**
	 * 1 sends back to LoginActivity and 0 to Login_bindingActivity; for any other value back
	 * starts no screen.
	 */
	private int type=0;
	private static final int MIN_CLICK_INTERVAL = 2000; // 两次点击间隔不能少于2000ms
	private long lastClickTime; // 上一次点击的时间
	private ProgressDialog progressDialog;
	/**
	 * Passed unchanged as an argument to HttpClientHelper.postUrl on every request.
	 */
	private String base64 = "anonymous:PASSWORD_PLACEHOLDER";
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_bind_phone);
		what = getIntent().getIntExtra("what",0);
		type = getIntent().getIntExtra("type",0);
		input_bind_phone = (EditText) findViewById(R.id.input_bind_phone);
		title = (TextView)findViewById(R.id.top_title);
		if (what==1) {
			title.setText("忘记密码");
		}else {
			title.setText("注册");
		}
		back = (ImageButton)findViewById(R.id.top_left);
		next = (Button)findViewById(R.id.top_right4);
		next.setVisibility(View.VISIBLE);
		next.setText("下一步");
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = System
				.currentTimeMillis(); // 获取当前时间
				// Clicks less than 2000 ms after the last accepted one are ignored. lastClickTime
				// starts at 0, so the first click passes. Example: after a click accepted at
				// 10000, one at 11500 is dropped and one at 12000 goes through. The time is
				// recorded even when the number then fails validation.
				if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
					lastClickTime = currentTime;
					if (TextUtils.isEmpty(input_bind_phone.getText().toString())) {
						Toast.makeText(LoginBindPhone.this, "请先输入手机号", 2000).show();
				    } else {
				    	// Wants 11 characters starting with 13, 14, 15, 17, 18 or 19, where 15 may
				    	// not be followed by 4. For example 13912345678 matches, while 12912345678
				    	// and the 10-digit 1391234567 do not.
				    	String phonestr = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0,0-9])|(19[0-9]))\\d{8}$";
						Pattern p1 = Pattern.compile(phonestr);
						Matcher m1 = p1.matcher(input_bind_phone.getText().toString());
						if (m1.matches()) {
							// Each accepted click starts a new task; the click interval above
							// keeps requests at least 2000 ms apart.
							new BindPhone(input_bind_phone.getText().toString()).execute();
						}else {
							Toast.makeText(LoginBindPhone.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same routing as the hardware back key in onKeyDown.
				if(type==1){//邮箱登录

					Intent intent = new Intent(LoginBindPhone.this, LoginActivity.class);
					startActivity(intent);
					finish();

				}else if (type==0) {//第三方
					Intent intent = new Intent(LoginBindPhone.this, Login_bindingActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here by returning true, so the default back behaviour
		// never runs on this screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(type==1){//邮箱登录
				
				Intent intent = new Intent(LoginBindPhone.this, LoginActivity.class);
				startActivity(intent);
				finish();
			
			}else if (type==0) {//第三方
				Intent intent = new Intent(LoginBindPhone.this, Login_bindingActivity.class);
				startActivity(intent);
				finish();
			}
			return true;
		}
		else{
			return super.onKeyDown(keyCode,event);
		}

	}
	class BindPhone extends AsyncTask<Object, Integer, RequstResult> {
		
		private String phone;
         public BindPhone(String phone) {
			this.phone = phone;
		}

		@Override
		protected RequstResult doInBackground(Object... params) {
			String result = null;
			// 获取验证码（POST），参数 tel
			RequstResult model = null;
			List<NameValuePair> $nameParams = new ArrayList<NameValuePair>();
			$nameParams.add(new BasicNameValuePair("tel", phone));
			// The mode picks the endpoint: saveVerificationPassword when what is 1,
			// saveVerification otherwise. Both post only the tel field.
			if (what==1) {
				result = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/saveVerificationPassword", $nameParams,
						base64, LoginBindPhone.this);
			}else {
				result = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/saveVerification", $nameParams,
						base64, LoginBindPhone.this);
			}
			
			// Concatenating with "" turns a null response into the text "null" before logging.
			HNZLog.i("手机号验证",result+"");
			if (null != result) {
				RequstResult requstResult = JsonHelper.jsonLogin(result);
				if (null != requstResult) {
					model = requstResult;
				}
			}
			// Null when there is no response or the parse gives null; onPostExecute then only
			// closes the dialog.
			return model;
		}

		@Override
		protected void onPostExecute(RequstResult result) {
			super.onPostExecute(result);
			// The dialog is closed first on every outcome, including a null result.
			prgProccessor.sendEmptyMessage(CLOSE_FLG);
			if (null != result) {
				// Status 2000 is split on getUserId(): 2 shows the reg_yet_ok message, 1 moves on
				// to code entry, and any other value reports a send failure. Statuses 4000 and
				// 6001 get their own messages, and every other status reports a send failure.
				if (result.getStatus() == 2000) {
					HNZLog.i("ssssss++++++++++++++",result.getUserId()+"qqqqqqqqqqq");
					if (result.getUserId()==2) {
						Toast.makeText(LoginBindPhone.this, getResources().getString(R.string.reg_yet_ok).toString(), 0).show();
					}
					else if (result.getUserId()==1) {
						Intent intent = new Intent(LoginBindPhone.this, LoginBindPhoneTest.class);
						// The number is read again from the text field rather than taken from the
						// task. what is passed so the next screen uses the same mode.
						intent.putExtra("phone", input_bind_phone.getText().toString());
						intent.putExtra("what", what);
						startActivity(intent);
						finish();
					}else {
						Toast.makeText(LoginBindPhone.this, "验证码发送失败 请重试", 0).show();
					}
				}else if (result.getStatus() == 4000) {
					Toast.makeText(LoginBindPhone.this, "您的手机号未注册过", 0).show();
				}else if (result.getStatus() == 6001) {
					Toast.makeText(LoginBindPhone.this, getResources().getString(R.string.reg_yet_ok).toString(), 0).show();
				}
				else {
					Toast.makeText(LoginBindPhone.this, "验证码发送失败 请重试", 0).show();
				}	
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// OPEN_FLG1 shows the "sending code" dialog.
			prgProccessor.sendEmptyMessage(OPEN_FLG1);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	private final int OPEN_FLG = 1;//进度条显示
	private final int CLOSE_FLG = 2;//进度消失
	private final int OPEN_FLG1 = 3;//进度条显示
	/**
	 * Created during field initialisation on the main thread, so messages from the task callbacks
	 * are handled on the UI thread. Each open message builds a new ProgressDialog and overwrites
	 * the field, so CLOSE_FLG dismisses only the most recent one.
	 */
	private Handler prgProccessor = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				progressDialog = new ProgressDialog(LoginBindPhone.this);
				progressDialog.setMessage("正在校验验证码");
				progressDialog.show();
				break;
			case CLOSE_FLG:
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case OPEN_FLG1:
				progressDialog = new ProgressDialog(LoginBindPhone.this);
				progressDialog.setMessage("正在向您的手机发送验证码");
				progressDialog.show();
				break;
			}
		}
	};
}
