/*
 * Screen that binds a WeChat account to the user given as the "uid" intent extra: it titles the
 * page and shows the top-right submit button. On submit it passes the uid, the literal "wechatNo"
 * and the trimmed account text to BindPhoneActivity.bindAccount, while the back button just
 * finishes.
 */
package cn.talsato.tp.fragment_person;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.talsato.tp.R;

/**
 * 绑定微信号
 * **/
public class BindWxActivity extends Activity{
	private TextView title;
	private ImageButton back,tijiao;
	private EditText wxAccount,wxPass;
	private ProgressDialog progressDialog;
	private String uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_wx);
		title = (TextView) findViewById(R.id.top_title);
		title.setText("绑定微信号");
		back = (ImageButton) findViewById(R.id.top_left);
		tijiao = (ImageButton) findViewById(R.id.top_right1);
		tijiao.setVisibility(View.VISIBLE);
		wxAccount = (EditText) findViewById(R.id.input_wx_account);
		wxPass = (EditText) findViewById(R.id.input_wx_password);
		// Read once here and captured by the submit listener; it is null if the launching intent
		// carries no "uid" extra.
		uid = getIntent(). getStringExtra("uid");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming drops surrounding spaces, so "  abc " is sent as "abc".
				BindPhoneActivity.bindAccount(BindWxActivity.this, uid, "wechatNo", wxAccount.getText().toString().trim());
			}
		});
	}
}
