/*
 * Second step of binding a phone number: the screen takes userId and phone from the launching
 * intent, shows that a code was sent, and runs a 60-second countdown that enables the resend link
 * when it runs out. "Next" posts the typed code and the phone to a verification endpoint through
 * BindPhoneTest and, on success, opens BindPhoneActivity. "Resend" restarts the countdown and asks
 * the server for a new code through BindPhone. Both tasks open and close a progress dialog by
 * posting what-codes to prgProccessor, which holds the single progressDialog reference. Back
 * navigation, by button or key, returns to NoBindPhone with the same userId.
 */
package cn.talsato.tp.fragment_person;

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

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.HNZLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NoBindPhoneTest extends Activity {
	private TextView title;
	private EditText input_bind_phone_test;
	private Button next;
	private ImageButton back;
	/**
	 * Time of the last accepted "next" tap; it starts at 0, so the first tap always passes the
	 * 2000 ms check.
	 */
	private long lastClickTime;
	private static final int MIN_CLICK_INTERVAL = 2000;
	private ProgressDialog progressDialog;
	/**
	 * What-codes for prgProccessor: OPEN_FLG opens the verifying dialog, CLOSE_FLG dismisses the
	 * dialog if it is showing, and OPEN_FLG1 opens the sending dialog.
	 */
	private final int OPEN_FLG = 1;
	private final int CLOSE_FLG = 2;
	private final int OPEN_FLG1 = 3;// 发送验证码
	private String phone;// 手机号
	private TextView bind_phone_text;
	private TextView time_second;// 验证码过期时间
	private TextView reset_send;// 重新发送
	/**
	 * Seconds left on the countdown. It is decremented before it is shown, so starting from 60 the
	 * first tick shows 59, and ticks continue down through 0.
	 */
	private int recLen = 60;
	private int userId;
	Handler handler = new Handler();
	/**
	 * Ticks once a second on the main thread through handler. When recLen drops below 0, after
	 * "0秒" has been shown, it hides the label, enables reset_send and stops re-posting itself,
	 * which ends the loop.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// handler自带方法实现定时器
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_bind_phone_test);
		input_bind_phone_test = (EditText) findViewById(R.id.input_bind_phone_test);
		title = (TextView) findViewById(R.id.top_title);
		title.setText("绑定手机号");
		// Defaults to -1 when the caller passes no userId; the value is sent to the server and
		// forwarded on every navigation as it is.
		userId = getIntent().getIntExtra("userId", -1);
		bind_phone_text = (TextView) findViewById(R.id.bind_phone_test);
		phone = getIntent().getStringExtra("phone");
		bind_phone_text.setText("验证码已发送至：" + phone);
		back = (ImageButton) findViewById(R.id.top_left);
		time_second = (TextView) findViewById(R.id.time_second);
		reset_send = (TextView) findViewById(R.id.reset_send);
		next = (Button) findViewById(R.id.top_right4);
		next.setVisibility(View.VISIBLE);
		next.setText("下一步");
		// The first tick comes one second after the screen opens.
		handler.postDelayed(runnable, 1000);

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = System.currentTimeMillis();
				// Taps within 2000 ms of the last accepted tap are ignored, so a double tap cannot
				// start two verification requests.
				if ((currentTime - lastClickTime) >= MIN_CLICK_INTERVAL) {
					lastClickTime = currentTime;
					if (TextUtils.isEmpty(input_bind_phone_test.getText()
							.toString())) {
						Toast.makeText(NoBindPhoneTest.this, "请先输入验证码",
								2000).show();
					} else {
						// The task reads the typed code from the field itself; only the phone is
						// passed in.
						new BindPhoneTest(phone).execute();
					}
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NoBindPhoneTest.this,
						NoBindPhone.class);
				intent.putExtra("userId", userId);
				// With CLEAR_TOP and SINGLE_TOP, an existing NoBindPhone in the back stack is
				// brought forward and the activities above it are removed, instead of a new copy
				// being stacked. This screen then finishes.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});
		// 重新发送
		reset_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resetting to 60 and removing any pending tick before posting keeps a single
				// countdown running; without removeCallbacks, each resend would add another loop
				// and the count would drop faster.
				recLen = 60;
				// 避免倒计时被重复启动
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 1000);
				new BindPhone(phone).execute();
			}
		});

	}
	/**
	 * Runs on the main thread; both tasks post to it from onPreExecute and onPostExecute to open
	 * and close the dialog.
	 */
	private Handler prgProccessor = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				// A new dialog is created for each request and stored in progressDialog, which
				// CLOSE_FLG later dismisses.
				progressDialog = new ProgressDialog(NoBindPhoneTest.this);
				progressDialog.setMessage("正在校验验证码");
				progressDialog.show();
				break;
			case CLOSE_FLG:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case OPEN_FLG1:
				progressDialog = new ProgressDialog(NoBindPhoneTest.this);
				progressDialog.setMessage("正在向您的手机发送验证码");
				progressDialog.show();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same navigation as the top-left button and returns true, so the
		// default back handling is skipped; other keys go to the superclass.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(NoBindPhoneTest.this,
					NoBindPhone.class);
			intent.putExtra("userId", userId);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * 手机号绑定
	 */
	class BindPhoneTest extends AsyncTask<Object, Integer, Integer> {
		private String phone;

		public BindPhoneTest(String phone) {
			this.phone = phone;
		}

		@Override
		protected Integer doInBackground(Object... params) {
			List<NameValuePair> nameParams = new ArrayList<NameValuePair>();
			nameParams.add(new BasicNameValuePair("oldtel", "00000"));
			nameParams.add(new BasicNameValuePair("newtel", phone));
			nameParams.add(new BasicNameValuePair("num",
					input_bind_phone_test.getText().toString()));
			nameParams.add(new BasicNameValuePair("userId", userId + ""));
			String jsonString = HttpClientHelper.postUrl(
					Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/getVerificationModify", nameParams,
					NoBindPhoneTest.this);
			if (jsonString != null) {
				RequstResult result = JsonHelper.jsonLogin(jsonString);
				if (result != null) {
					return result.getStatus();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog is closed on every outcome, including a null result.
			prgProccessor.sendEmptyMessage(CLOSE_FLG);
			if (result != null) {
				int statusCode = result.intValue();
				// 2000 is the success status. The phone goes back as the result under "phone" and
				// forward to BindPhoneActivity under "phoneNo", together with userId.
				if (statusCode == 2000) {
					Intent intent = new Intent();
					intent.putExtra("phone", phone);
					setResult(RESULT_OK, intent);
					Intent mIntent = new Intent(NoBindPhoneTest.this,
							BindPhoneActivity.class);
					mIntent.putExtra("phoneNo", phone);
					mIntent.putExtra("userId", userId);
					startActivity(mIntent);
					finish();
				} else {
					Toast.makeText(NoBindPhoneTest.this, "验证码校验失败 请重试",
							Toast.LENGTH_SHORT).show();
					// On a rejected code recLen becomes 1. The next tick shows 0 and the one after
					// ends the countdown and enables resend, about two seconds later. A null
					// result shows no message.
					recLen = 1;
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prgProccessor.sendEmptyMessage(OPEN_FLG);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * 验证手机号是否注册
	 */
	class BindPhone extends AsyncTask<Object, Integer, RequstResult> {
		private String phone;

		public BindPhone(String phone) {
			this.phone = phone;
		}

		@Override
		protected RequstResult doInBackground(Object... params) {
			List<NameValuePair> nameParams = new ArrayList<NameValuePair>();
			nameParams.add(new BasicNameValuePair("oldtel", "00000"));
			nameParams.add(new BasicNameValuePair("newtel", phone));
			nameParams.add(new BasicNameValuePair("userId", userId + ""));
			String jsonString = HttpClientHelper
					.postUrl(
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/saveVerificationModify",
							nameParams, NoBindPhoneTest.this);
			HNZLog.i("手机号验证", jsonString + "");
			if (jsonString != null) {
				RequstResult result = JsonHelper.jsonLogin(jsonString);
				if (result != null) {
					return result;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(RequstResult result) {
			super.onPostExecute(result);
			prgProccessor.sendEmptyMessage(CLOSE_FLG);
			if (result != null) {
				int statusCode = result.getStatus();
				// With status 2000, the userId field acts as a sub-code: 2 means the number is
				// already registered and 3 means sending failed. Any other value, e.g. 1, shows
				// nothing.
				if (statusCode == 2000) {
					if (result.getUserId() == 2) {
						Toast.makeText(NoBindPhoneTest.this,
								"您的手机号已经注册过了", Toast.LENGTH_SHORT).show();
					} else if(result.getUserId() == 3) {
						Toast.makeText(NoBindPhoneTest.this,
								"验证码发送失败 请重试", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(NoBindPhoneTest.this, "验证码发送失败 请重试",
							Toast.LENGTH_SHORT).show();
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
}
