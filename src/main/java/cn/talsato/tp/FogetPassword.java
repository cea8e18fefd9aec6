/*
 * Lets a user set a new password for the phone number passed in the Intent extra "phone". Tapping
 * the completion button rejects a blank entry; otherwise a FogetPass AsyncTask posts tel and
 * password to the saveUserPassword endpoint off the main thread and parses the reply with
 * JsonHelper.jsonLogin. onPostExecute then reports success and closes the screen on status 2000,
 * or reports failure. onResume and onPause report page timing to the analytics agent.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FogetPassword extends Activity{
	private ImageButton back;
	private Button complete;
	private EditText inputNewPass;
	private TextView title;
	/**
	 * Passed unchanged as the credential argument of the postUrl call that FogetPass makes.
	 */
	private String base64 = "anonymous:PASSWORD_PLACEHOLDER";
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pass);
		title=(TextView) findViewById(R.id.top_title);
		title.setText("忘记密码");
		back=(ImageButton) findViewById(R.id.top_left);
		complete=(Button) findViewById(R.id.top_right4);
		complete.setVisibility(View.VISIBLE);
		complete.setText("完成");
		inputNewPass=(EditText) findViewById(R.id.forget_input_new_pass);
		phone = getIntent().getStringExtra("phone");
		complete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed input is tested, so a password of only spaces is rejected, and the same
				// trimmed value is the one sent.
				if(TextUtils.isEmpty(inputNewPass.getText().toString().trim())){
					Toast.makeText(FogetPassword.this, "密码不能为空", 2000).show();
				}else{
				// Creates a new task on every tap, so repeated taps while one is running send
				// additional requests.
				new FogetPass(phone).execute();
				}
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FogetPassword.this.finish();
			}
		});
	}
	
	
	//忘记密码的保存
	class FogetPass extends AsyncTask<Object, Integer, RequstResult>{
		private String phone;
		public  FogetPass(String phone){
			this.phone=phone;
		}

		@Override
		protected RequstResult doInBackground(Object... params) {
			List<NameValuePair> nameParams = new ArrayList<NameValuePair>();
			nameParams.add(new BasicNameValuePair("tel", phone));
			nameParams.add(new BasicNameValuePair("password", inputNewPass.getText().toString().trim()));
			String jsonString = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/saveUserPassword",
					nameParams,base64, FogetPassword.this);
			
			HNZLog.i("保存密码", jsonString + "");
			if (jsonString != null) {
				RequstResult requstResult = JsonHelper.jsonLogin(jsonString);
				
				if (requstResult != null) {
				return requstResult;
				}
			
			}
		
			// Null covers both a missing response and an unparsable one, and in that case
			// onPostExecute shows no message.
			return null;
		}
		
		@Override
		protected void onPostExecute(RequstResult result) {
			super.onPostExecute(result);
			if(result!=null){
				// 2000 is the status treated as success; any other status shows the failure toast
				// and keeps the screen open.
				if(result.getStatus()==2000){
					Toast.makeText(FogetPassword.this, "密码修改成功", 0).show();
					FogetPassword.this.finish();
				}else{
					Toast.makeText(FogetPassword.this, "密码保存失败", 0).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Start and end calls are paired across onResume and onPause under the same page name, so
		// the time spent on this screen is measured between them.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
}
