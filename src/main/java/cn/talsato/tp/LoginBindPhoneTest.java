/*
 * Second step: the user types the code sent to the phone passed in, and the server checks it. On
 * success the flow moves to FogetPassword when what is 1, or to RegActivity otherwise, carrying
 * the phone. A 60-second countdown, driven by runnable on handler, shows the time left. reset_send
 * restarts the countdown and asks for a new code through the BindPhone task, while BindPhoneTest
 * submits phone and code. Both tasks show and hide a progress dialog through prgProccessor and
 * read the shared what field to choose their endpoints.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginBindPhoneTest extends Activity {
	private EditText input_bind_phone_test;
	private ImageButton back;
	private Button next;
	private TextView time_second,bind_phone_text,reset_send;
	private String phone;
	private TextView title;

	/**
	 * Seconds left in the countdown. runnable decrements it before showing it, and the tasks set
	 * it to 60 or 1 to restart or shorten the wait.
	 */
	private int recLen = 60; // 计时60秒
	private static final int MIN_CLICK_INTERVAL = 2000; // 两次点击间隔不能少于2000ms
	private long lastClickTime; // 上一次点击的时间
	private ProgressDialog progressDialog;
	private String base64 = "anonymous:PASSWORD_PLACEHOLDER";

	private int what=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_bind_phone_test);
		input_bind_phone_test = (EditText) findViewById(R.id.input_bind_phone_test);
		title = (TextView)findViewById(R.id.top_title);
		bind_phone_text = (TextView)findViewById(R.id.bind_phone_test);
		phone = getIntent().getStringExtra("phone");
		// Same mode as the previous screen, with default 0 meaning register.
		what = getIntent().getIntExtra("what",0);
		if (what==1) {
			title.setText("忘记密码");
		}else {
			title.setText("注册");
		}
		bind_phone_text.setText("验证码已发送至："+phone);
		back = (ImageButton)findViewById(R.id.top_left);
		time_second = (TextView)findViewById(R.id.time_second);
		reset_send = (TextView) findViewById(R.id.reset_send);
		next = (Button)findViewById(R.id.top_right4);
		next.setVisibility(View.VISIBLE);
		next.setText("下一步");
		// The first tick comes after one second; since recLen is decremented first, the first text
		// shown is "59秒".
		handler.postDelayed(runnable, 1000);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long currentTime = System
				.currentTimeMillis(); // 获取当前时间
				if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
					lastClickTime = currentTime;
					if (TextUtils.isEmpty(input_bind_phone_test.getText().toString())) {
						Toast.makeText(LoginBindPhoneTest.this, "请先输入验证码", 2000).show();
					} else {
						new BindPhoneTest(phone).execute();
					}
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only what is passed back, so LoginBindPhone reads type as its default 0 there.
				Intent intent = new Intent(LoginBindPhoneTest.this, LoginBindPhone.class);
				intent.putExtra("what", what);
				startActivity(intent);
				finish();
			}
		});
		//重新发送验证码
		reset_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pending ticks are removed before posting a new one, so repeated taps cannot
				// leave several tick chains running that would count down faster.
				recLen = 60; // 计时60秒
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 1000);
				// The resend uses the phone from the intent, not anything typed on this screen.
				new BindPhone(phone).execute();
			}
		});
	}
	/**
	 * Created during field initialisation on the main thread; runnable reposts itself on it once
	 * per second.
	 */
	Handler handler = new Handler();
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(LoginBindPhoneTest.this, LoginBindPhone.class);
			intent.putExtra("what", what);
			startActivity(intent);
			finish();
			return true;
		}
		else{
			return super.onKeyDown(keyCode,event);
		}

	}
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Trace: from 60 the first tick shows 59, and the tick that shows "0秒" still reposts.
			// The next tick makes it -1, hides the label, enables reset_send and stops reposting,
			// about 61 seconds after the start.
			recLen--;
			time_second.setVisibility(View.VISIBLE);
			time_second.setText(recLen + "秒");
			if (recLen < 0) {
				time_second.setVisibility(View.GONE);
				reset_send.setEnabled(true);
			} else {
				handler.postDelayed(this, 1000);
			}

		}
	};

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
			// Same resend request as in LoginBindPhone, but the result only adjusts the countdown
			// here instead of leaving the screen.
			if (what==1) {
				result = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/saveVerificationPassword", $nameParams,
						base64, LoginBindPhoneTest.this);
			}else {
				result = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/saveVerification", $nameParams,
						base64, LoginBindPhoneTest.this);
			}

			HNZLog.i("手机号验证",result+"");
			if (null != result) {
				RequstResult requstResult = JsonHelper.jsonLogin(result);
				if (null != requstResult) {
					model = requstResult;
				}
			}
			return model;
		}

		@Override
		protected void onPostExecute(RequstResult result) {
			super.onPostExecute(result);
			prgProccessor.sendEmptyMessage(CLOSE_FLG);
			if (null != result) {
				if (result.getStatus() == 2000) {
					HNZLog.i("ssssss++++++++++++++",result.getUserId()+"qqqqqqqqqqq");
					// Setting the value to 60 restarts the running countdown, because the next
					// tick reads the new value. Status 2000 with any other userId shows a toast
					// and leaves the countdown as it was.
					if (result.getUserId()==1) {
						recLen = 60; // 计时60秒
					}else {
						Toast.makeText(LoginBindPhoneTest.this, "验证码发送失败 请重试", 0).show();
					}
				}else {
					Toast.makeText(LoginBindPhoneTest.this, "验证码发送失败 请重试", 0).show();
					// With recLen at 1, the next tick shows "0秒" and the one after reaches -1, so
					// resending is offered again about two seconds later.
					recLen = 1;
				}	
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prgProccessor.sendEmptyMessage(OPEN_FLG1);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}



	class BindPhoneTest extends AsyncTask<Object, Integer, Integer> {
		
		private String phone;
         public BindPhoneTest(String phone) {
			this.phone = phone;
		}

		@Override
		protected Integer doInBackground(Object... params) {
			String result = null;
			// 校验验证码（POST），参数 tel、num
			Integer model = null;
			List<NameValuePair> $nameParams = new ArrayList<NameValuePair>();
			$nameParams.add(new BasicNameValuePair("tel", phone));
			// Sends the phone together with the code typed into the input field. The endpoint
			// again depends on the mode.
			$nameParams.add(new BasicNameValuePair("num", input_bind_phone_test.getText().toString()));
			if (what==1) {
				result = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/getVerificationPassword", $nameParams,
						base64, LoginBindPhoneTest.this);
			}else {
				result = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/getVerification", $nameParams,
						base64, LoginBindPhoneTest.this);
			}
			
			HNZLog.i("test",result);
			if (null != result) {
				RequstResult requstResult = JsonHelper.jsonLogin(result);
				if (null != requstResult) {
					 // Only the status is kept. The result stays null when there is no response or
					 // it cannot be parsed.
					 model = requstResult.getStatus();
				}
			}
			return model;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			prgProccessor.sendEmptyMessage(CLOSE_FLG);
			if (null != result) {
				// 2000 moves on to the next screen with the phone. Any other non-null status shows
				// reg_error_verify and sets recLen to 1, which ends the countdown so a new code
				// can be requested. A null result only closes the dialog.
				if (result == 2000) {
					if (what==1) {//找回密码 跳转
						Intent intent = new Intent(LoginBindPhoneTest.this, FogetPassword.class);
						intent.putExtra("phone", phone);
						startActivity(intent);
						finish();
						}else {
							Intent intent = new Intent(LoginBindPhoneTest.this, RegActivity.class);
							intent.putExtra("phone", phone);
							startActivity(intent);
							finish();
						}
					
				}else {

					Toast.makeText(LoginBindPhoneTest.this, getResources().getString(R.string.reg_error_verify).toString(), 0).show();
					recLen = 1;
				}	
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// OPEN_FLG shows the "checking code" dialog, while BindPhone uses OPEN_FLG1 for the
			// "sending code" dialog.
			prgProccessor.sendEmptyMessage(OPEN_FLG);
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
	 * Each open message creates a fresh ProgressDialog and replaces the field, so CLOSE_FLG
	 * dismisses only the most recently shown one.
	 */
	private Handler prgProccessor = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				progressDialog = new ProgressDialog(LoginBindPhoneTest.this);
				progressDialog.setMessage("正在校验验证码");
				progressDialog.show();
				break;
			case CLOSE_FLG:
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case OPEN_FLG1:
				progressDialog = new ProgressDialog(LoginBindPhoneTest.this);
				progressDialog.setMessage("正在向您的手机发送验证码");
				progressDialog.show();
				break;
			}
		}
	};
}
