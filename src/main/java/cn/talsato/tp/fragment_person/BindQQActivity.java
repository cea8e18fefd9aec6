/*
 * Screen where a QQ account is typed and the top-right button binds it.
 * BindPhoneActivity.bindAccount does all the work: the blank check, the request for the uid from
 * the "uid" extra, the result toast, and finishing with RESULT_OK on success.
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

public class BindQQActivity extends Activity {
	private ImageButton back,tijiao;
	private TextView title;
	private EditText qqAccount,qqPass;
	private String uid;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_qq);
		title = (TextView) findViewById(R.id.top_title);
		title.setText("绑定QQ号");
		back = (ImageButton) findViewById(R.id.top_left);
		tijiao = (ImageButton) findViewById(R.id.top_right1);
		tijiao.setVisibility(View.VISIBLE);
		qqAccount = (EditText) findViewById(R.id.input_qq_account);
		qqPass = (EditText) findViewById(R.id.input_qq_password);
		// If the extra is missing, uid stays null, and string concatenation puts the text null
		// into the binding URL.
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
				// The account is trimmed and sent under qqNO, the same key ReplaceBindPhone uses
				// for QQ.
				BindPhoneActivity.bindAccount(BindQQActivity.this, uid, "qqNO", qqAccount.getText().toString().trim());
			}
		});
	}

}
