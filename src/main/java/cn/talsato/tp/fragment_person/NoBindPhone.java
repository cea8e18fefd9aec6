/*
 * Collects a phone number to bind to the user's account and asks the server to send a verification
 * code to it. A tap on the next button is throttled to once every two seconds. It checks the input
 * against a mobile number pattern and runs BindPhone, which posts the number and userId and parses
 * the reply with JsonHelper.jsonLogin. On success it opens NoBindPhoneTest for a result with
 * request code 2. The task's pre and post steps open and close the progress dialog through
 * prgProccessor. When the code screen returns RESULT_OK, its phone extra becomes this activity's
 * result and the activity finishes.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NoBindPhone extends Activity {
	/**
	 * 描述：绑定手机号  输入手机号
	 */
	private Button next;
	private EditText input_bind_phone;
	private ProgressDialog progressDialog; // 进度条
	/**
	 * Time of the last accepted tap in milliseconds; it starts at 0, so the first tap always
	 * passes the throttle.
	 */
	private long lastClickTime;
	private static final int MIN_CLICK_INTERVAL=2000;
	private ImageButton back;
	private TextView title;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_bind_phone);
		// Defaults to 0 when the caller supplies no userId extra; the value is sent to the server
		// as is.
		userId=getIntent().getIntExtra("userId", 0);
		input_bind_phone=(EditText) findViewById(R.id.input_bind_phone);
		title=(TextView) findViewById(R.id.top_title);
		title.setText("绑定手机号");
		back=(ImageButton) findViewById(R.id.top_left);
		next=(Button) findViewById(R.id.top_right4);
		next.setVisibility(View.VISIBLE);
		next.setText("下一步");
		//下一步
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 * 发送手机号   ，提示是否正确
				 */
				long currentTime=System.currentTimeMillis();
				// Taps within 2000 ms of the last accepted one are ignored entirely: after an
				// accepted tap at t=0, a tap at t=1500 does nothing, while one at t=2000 proceeds
				// and resets the timer.
				if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
					lastClickTime = currentTime;
					
					if (TextUtils.isEmpty(input_bind_phone.getText().toString())) {
						Toast.makeText(NoBindPhone.this, "请先输入手机号", 2000).show();
					} else {
						// 使用正则表达式判断格式是否合法
						Pattern p = Pattern
								.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0,0-9])|(19[0-9]))\\d{8}$");
						Matcher m = p.matcher(input_bind_phone.getText()
								.toString());
						if (m.matches()) {
							// 提交服务端并跳转到验证码输入界面
						    new BindPhone(input_bind_phone.getText().toString()).execute();
						} else {
							Toast.makeText(NoBindPhone.this, "请输入正确的手机号码", 0)
									.show();
						}
					}

				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoBindPhone.this.finish();
			}
		});
	}

	
	class BindPhone extends AsyncTask<Object, Integer, RequstResult> {
		private String phone;
		public BindPhone(String phoneNumber) {
			phone=phoneNumber;
		}
		@Override
		protected RequstResult doInBackground(Object... params) {
			// Form fields of the POST body: a fixed oldtel value, the entered number as newtel,
			// and the user id as text.
			List<NameValuePair> nameParams = new ArrayList<NameValuePair>();
			nameParams.add(new BasicNameValuePair("oldtel", "00000"));
			nameParams.add(new BasicNameValuePair("newtel", phone));
			nameParams.add(new BasicNameValuePair("userId", userId+""));
			String strRet = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/saveVerificationModify",
					nameParams,NoBindPhone.this);
			HNZLog.i("手机号验证",strRet+"");
			// A null response and an unparseable reply both end as a null result, for which
			// onPostExecute only closes the dialog.
			if (strRet != null) {
				RequstResult bean = JsonHelper.jsonLogin(strRet);
				if (bean != null) {
					return bean;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(RequstResult result) {
			super.onPostExecute(result);
			// The dialog is closed before anything else, so it disappears on every outcome ahead
			// of any toast or navigation.
			prgProccessor.sendEmptyMessage(CLOSE_FLG);
			if (result!= null) {
				if (result.getStatus() == 2000) {
					// With status 2000, the reply's userId field picks the outcome: 2 and 3 show
					// an error, and any other value goes on to the code screen.
					if(result.getUserId()==2){
						Toast.makeText(NoBindPhone.this, "您的手机号已经注册过了", 0).show();
					}else if(result.getUserId()==3){
						Toast.makeText(NoBindPhone.this, "验证码发送失败 请重试", 0).show();
					}else{
						
						Intent intent=new Intent(NoBindPhone.this,NoBindPhoneTest.class);
						// The number is read again from the input, so any edit made while the
						// request ran is what gets passed on.
						intent.putExtra("phone", input_bind_phone.getText().toString());
						intent.putExtra("userId", userId);
						startActivityForResult(intent, 2);
					}
				} else {
					Toast.makeText(NoBindPhone.this, "验证码发送失败 请重试", 0).show();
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

	// 进度条中间跑标志来用
	private final int OPEN_FLG = 1;
	private final int CLOSE_FLG = 2;
	private final int OPEN_FLG1 = 3;
	
	// Handler进来控制进度条进般走
	private Handler prgProccessor = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				// Each open case builds a new dialog and replaces the field, so CLOSE_FLG can
				// dismiss only the most recent one.
				progressDialog = new ProgressDialog(NoBindPhone.this);
				progressDialog.setMessage("正在校验验证码");
				progressDialog.show();
				break;
			case CLOSE_FLG:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case OPEN_FLG1:
				progressDialog = new ProgressDialog(NoBindPhone.this);
				progressDialog.setMessage("正在向您的手机发送验证码");
				progressDialog.show();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK is forwarded; any other result from the code screen
		// leaves this activity open.
		if(requestCode==2){
			if(resultCode==RESULT_OK){
				Intent intent=new Intent();
				intent.putExtra("phone", data.getStringExtra("phone"));
				NoBindPhone.this.setResult(RESULT_OK, intent);
				NoBindPhone.this.finish();
			}
		}
	}
}
