/*
 * Settings menu screen. Most buttons open a sub-settings activity and pass on the "userID" extra.
 * Font setting is started for a result instead, so the button text sizes can be reloaded when it
 * returns. Clearing the cache asks for confirmation in a custom dialog, then empties the memory
 * and file image caches on a worker thread. During that work prgProccessor shows a progress dialog
 * and `handler` shows the completion toast. Checking for updates shows a progress dialog for about
 * a second while UpdateManager checks. The account entry is hidden when the "ThirdLog" preference
 * is true.
 */
package cn.talsato.tp.fragment_person;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.bitmaputil.ImageFileCache;
import cn.talsato.tp.bitmaputil.ImageMemoryCache;
import cn.talsato.tp.tools.UpdateManager;
import cn.talsato.tp.tools.Util;

/**
 * 设置
 */
public class SettingActivity extends Activity {
	private Button accountSet, personInfo, messagePush, fontSet, clearCache,
			privacySet, feedbackSet, checkUpdate, aboutSet;
	private int screenWidth;
	private TextView title;
	private ImageButton back;
	/**
	 * Read from the "ThirdLog" flag in the accountInfo preferences. When it is true, the account
	 * settings button is hidden.
	 */
	private boolean isThridLog;
	/**
	 * Request code for the font screen; onActivityResult matches on it to reload font sizes.
	 */
	private final int EDITFONT = 0;
	private SharedPreferences mSharedPreferences;
	private ProgressDialog progressDialog;
	/**
	 * Case 1 shows the cache-cleared toast and case 2 the already-latest toast. Case 0 is sent by
	 * the cache thread but does nothing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 0:

				break;
			case 1:
				/**
				 * 成功清理缓存
				 */
				Toast.makeText(SettingActivity.this, "缓存清理完成", 1000).show();
				break;
			case 2:
				Toast.makeText(SettingActivity.this, "当前已为最新版本", 1000).show();
				break;
			}
		}
	};
	/**
	 * The "userID" intent extra, or -1 when absent. It is forwarded to every sub-screen except
	 * font setting and about.
	 */
	int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		mSharedPreferences = getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		isThridLog = mSharedPreferences.getBoolean("ThirdLog", false);
		userId = getIntent().getIntExtra("userID", -1);
		accountSet = (Button) findViewById(R.id.account_set);
		personInfo = (Button) findViewById(R.id.person_info_set);
		messagePush = (Button) findViewById(R.id.message_push_set);
		fontSet = (Button) findViewById(R.id.font_set);
		clearCache = (Button) findViewById(R.id.clear_cache_set);
		privacySet = (Button) findViewById(R.id.privacy_set);
		feedbackSet = (Button) findViewById(R.id.feedback_set);
		aboutSet = (Button) findViewById(R.id.about_set);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		title = (TextView) this.findViewById(R.id.top_title);
		title.setText("设置");
		back = (ImageButton) this.findViewById(R.id.top_left);
		checkUpdate = (Button) findViewById(R.id.check_update_set);
		accountSet.setOnClickListener(onClick);
		personInfo.setOnClickListener(onClick);
		messagePush.setOnClickListener(onClick);
		fontSet.setOnClickListener(onClick);
		clearCache.setOnClickListener(onClick);
		privacySet.setOnClickListener(onClick);
		feedbackSet.setOnClickListener(onClick);
		aboutSet.setOnClickListener(onClick);
		back.setOnClickListener(onClick);
		checkUpdate.setOnClickListener(onClick);
		if (isThridLog) {
			accountSet.setVisibility(View.GONE);
		} else {
			accountSet.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A single listener for every button registered in onCreate, including back. It dispatches on
	 * the clicked view's id.
	 */
	OnClickListener onClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.account_set:
				Intent accountIntent = new Intent(SettingActivity.this,
						AccountSetActivity.class);
				accountIntent.putExtra("userID", userId);
				startActivity(accountIntent);
				break;
			case R.id.person_info_set:
				Intent personInfoIntent = new Intent(SettingActivity.this,
						PersonInfoSetting.class);
				personInfoIntent.putExtra("userID", userId);
				startActivity(personInfoIntent);
				break;
			case R.id.message_push_set:
				Intent messIntent = new Intent(SettingActivity.this,
						MesagePushSetting.class);
				messIntent.putExtra("userID", userId);
				startActivity(messIntent);
				break;
			case R.id.font_set:
				Intent fontIntent = new Intent(SettingActivity.this,
						FontSetting.class);
				// No userID is passed here. Starting for a result lets setFontSize run after the
				// font screen returns RESULT_OK.
				startActivityForResult(fontIntent, EDITFONT);
				break;
			case R.id.clear_cache_set:
				final AlertDialog dlg = new AlertDialog.Builder(
						SettingActivity.this).create();
				dlg.show();
				// Sets the dialog width to 80% of the screen, e.g. 1080 px gives 864. The custom
				// layout is set only after show(), because show() installs the AlertDialog's own
				// content, and the button lookups below depend on this layout.
				dlg.getWindow().setLayout((int) (screenWidth * 0.80),
						LayoutParams.WRAP_CONTENT);
				dlg.getWindow().setContentView(R.layout.clear_cache_dialog);
				Button cancleBtn = (Button) dlg
						.findViewById(R.id.dialog_cancle_clear);
				Button sureBtn = (Button) dlg.findViewById(R.id.dialog_sure_clear);

				cancleBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});
				sureBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Opens the cache progress dialog on the UI thread before the worker
						// starts, so it is visible during the clearing.
						prgProccessor.sendEmptyMessage(OPEN_FLG1);

						new Thread(new Runnable() {
							@Override
							public void run() {

								try {
									// The one-second pause keeps the progress dialog visible for
									// at least that long, even if clearing is instant.
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								System.gc();

								ImageMemoryCache memoryCache = new ImageMemoryCache(
										getApplicationContext());
								ImageFileCache fileCache = new ImageFileCache();
								// 清理缓存
								memoryCache.clearCache();
								fileCache.clearCache();
								// Sent from the worker thread to the main-thread handlers. The
								// dialog closes first, then the completion toast appears.
								prgProccessor.sendEmptyMessage(CLOSE_FLG);
								handler.sendEmptyMessage(0);
								Message msg = handler.obtainMessage();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}).start();
						// The confirmation dialog is dismissed at once, while clearing carries on
						// in the background.
						dlg.dismiss();
					}
				});

				break;
			case R.id.privacy_set:
				Intent pricacyIntent = new Intent(SettingActivity.this,
						PrivacySetting.class);
				pricacyIntent.putExtra("userID", userId);
				startActivity(pricacyIntent);
				break;
			case R.id.feedback_set:
				Intent feedbackIntent = new Intent(SettingActivity.this,
						FeedbackSetting.class);
				feedbackIntent.putExtra("userID", userId);
				startActivity(feedbackIntent);
				break;
			case R.id.check_update_set:
				// The progress dialog is closed by this timer thread after about a second,
				// whatever the state of the update check. checkUpdateInfo(true) runs on the main
				// thread right after the thread starts.
				prgProccessor.sendEmptyMessage(OPEN_FLG);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						prgProccessor.sendEmptyMessage(CLOSE_FLG);
					}
				}).start();
				UpdateManager mUpdateManager = new UpdateManager(
						SettingActivity.this);

				mUpdateManager.checkUpdateInfo(true);
				break;
			case R.id.about_set:
				Intent in = new Intent(SettingActivity.this,
						AboutChooseActivity.class);
				startActivity(in);
				break;
			case R.id.top_left:
				finish();
				break;
			}
		}
	};
	/**
	 * OPEN_FLG shows the update-check dialog and OPEN_FLG1 the cache dialog. CLOSE_FLG dismisses
	 * whichever dialog the progressDialog field points to. Each open replaces that field, so only
	 * the latest dialog can be dismissed.
	 */
	private final int OPEN_FLG = 1;
	private final int CLOSE_FLG = 2;
	private final int OPEN_FLG1 = 3;
	private Handler prgProccessor = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				progressDialog = new ProgressDialog(SettingActivity.this);
				progressDialog.setMessage("正在检查更新");
				progressDialog.show();
				break;
			case CLOSE_FLG:
				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case OPEN_FLG1:
				progressDialog = new ProgressDialog(SettingActivity.this);
				progressDialog.setMessage("正在清理缓存，请稍后...");
				progressDialog.show();
				break;
			}
		}
	};

	/**
	 * Reapplies the saved font size to each menu button through Util.loadFontSize. checkUpdate is
	 * not included.
	 */
	private void setFontSize() {
		Util.loadFontSize(this.accountSet, getApplicationContext());
		Util.loadFontSize(this.personInfo, getApplicationContext());
		Util.loadFontSize(this.messagePush, getApplicationContext());
		Util.loadFontSize(this.fontSet, getApplicationContext());
		Util.loadFontSize(this.clearCache, getApplicationContext());
		Util.loadFontSize(this.privacySet, getApplicationContext());
		Util.loadFontSize(this.feedbackSet, getApplicationContext());
		Util.loadFontSize(this.aboutSet, getApplicationContext());
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, and so are request codes other than EDITFONT.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case EDITFONT:
				setFontSize();
				break;
			default:
				break;
			}
		}
	}

}
