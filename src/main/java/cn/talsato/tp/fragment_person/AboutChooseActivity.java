/*
 * Shows an about screen with no title bar. Its header back button closes the activity. A second
 * button opens a styled dialog with a features heading, which its own back image closes.
 */
package cn.talsato.tp.fragment_person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsato.tp.R;

public class AboutChooseActivity extends Activity implements View.OnClickListener {

	private ImageView about_btn_back;
	private TextView about_button_td;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.activity_about_choose);
		initView(AboutChooseActivity.this);
	}

	public void initView(Context mcontext) {
		// The back button sits inside the included header view, so the lookup goes through that
		// container first.
		about_btn_back = (ImageView) findViewById(R.id.ballot_friend_about_head)
				.findViewById(R.id.about_btn_back);
		about_btn_back.setOnClickListener(this);
		about_button_td = (TextView) findViewById(R.id.about_button_td);
		about_button_td.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_btn_back:
			this.finish();

			break;
		case R.id.about_button_td:
			final Dialog mPdDialog = new Dialog(this, R.style.Dialog_characteristic);
			mPdDialog.setContentView(R.layout.about_chooes_characteristic);
			
			TextView mDialogTittle = (TextView) mPdDialog.findViewById(R.id.ballot_friend_about_characteristic)
					.findViewById(R.id.about_title);
			
			mDialogTittle.setText("功能特点");
			ImageView mDialogImage = (ImageView) mPdDialog.findViewById(R.id.ballot_friend_about_characteristic)
					.findViewById(R.id.about_btn_back);
			// The dialog's back image shares the about_btn_back id with the header button but has
			// its own listener, so it closes only the dialog and leaves the activity running.
			mDialogImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mPdDialog.dismiss();
				}
			});
			
			mPdDialog.show();
			break;
		}

	}

}
