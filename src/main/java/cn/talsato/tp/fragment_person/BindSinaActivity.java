/*
 * Screen where a Weibo account is typed and the top-right button binds it. The submission is
 * delegated to BindPhoneActivity.bindAccount, which checks for blank input, posts for the uid from
 * the "uid" extra, shows the result and finishes with RESULT_OK on success.
 */
package cn.talsato.tp.fragment_person;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.talsato.tp.R;

public class BindSinaActivity extends Activity {
	private ImageButton back,tijiao;
	private TextView title;
	private EditText sinaAccount, sinaPass;
	private String uid;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bind_sina);
		title = (TextView) findViewById(R.id.top_title);
		title.setText("绑定微博号");
		back = (ImageButton) findViewById(R.id.top_left);
		tijiao = (ImageButton) findViewById(R.id.top_right1);
		tijiao.setVisibility(View.VISIBLE);
		sinaAccount = (EditText) findViewById(R.id.input_sina_account);
		sinaPass = (EditText) findViewById(R.id.input_sina_password);
		// A missing extra leaves uid null, which string concatenation turns into the text null in
		// the binding URL.
		uid = getIntent().getStringExtra("uid");

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tijiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account is trimmed and sent under sinaMicroblogNo, the same key
				// ReplaceBindPhone uses for Weibo.
				BindPhoneActivity.bindAccount(BindSinaActivity.this, uid, "sinaMicroblogNo", sinaAccount.getText().toString().trim());
			}
		});
	}

}
