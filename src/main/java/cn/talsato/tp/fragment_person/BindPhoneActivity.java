/*
 * Changes the phone number bound to the account stored in the accountInfo preferences, in two
 * server steps, and also holds the shared helper that binds a QQ, WeChat or Weibo account. In the
 * first step, BindPhone(String) over Volley or the BindPhone task over HttpClientHelper posts
 * oldtel, newtel and userId to saveVerificationModify so a code is sent. If the status is 2000, a
 * dialog asks for the code. In the second step, BindPhoneTest or BindPhone(String, String) posts
 * the same fields plus the code as num to getVerificationModify. On 2000 it shows the new number
 * and sets RESULT_OK with a "phone" extra. prgProccessor opens and closes the one shared progress
 * dialog around each call.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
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
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.LineEditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号界面
 * 
 */
public class BindPhoneActivity extends Activity {
	InputMethodManager imethod;
	private TextView text1, text2, title;
	/**
	 * phoneNo is the number currently bound, taken from the "phoneNo" extra and always sent as
	 * oldtel; phoneNumber holds the new number only after a change is confirmed.
	 */
	private String phoneNumber, phoneNo;
	private String password;
	/**
	 * Read in onCreate; it is -1 when the preferences hold no user id, and that value is still
	 * sent as userId.
	 */
	private int userId;
	private String userName;
	private Button replace;
	private EditText showBindPhone;
	/**
	 * Created in onCreate. Requests added to it are tagged with this activity so that onDestroy
	 * can cancel all of them at once.
	 */
	private RequestQueue mRequestQueue;
	private String base64 = "anonymous:PASSWORD_PLACEHOLDER";
	private ImageButton back;
	private ProgressDialog progressDialog;
	/**
	 * Runs on the main thread, so ReplaceBindPhone's worker thread reports through it. Message 0
	 * shows success, clears the input and shows phoneNumber; message 1 shows failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(BindPhoneActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				showBindPhone.setText("");
				text1.setText(phoneNumber);
				break;
			case 1:
				Toast.makeText(BindPhoneActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Pixel width of the default display; the code dialog is sized to 80% of it. For example, 1080
	 * gives an 864 px wide dialog.
	 */
	private int screenWidth;
	/**
	 * Message codes for prgProccessor: OPEN_FLG shows the code-checking dialog, CLOSE_FLG
	 * dismisses the open one, and OPEN_FLG1 shows the code-sending dialog.
	 */
	private final int OPEN_FLG = 1;
	private final int CLOSE_FLG = 2;
	private final int OPEN_FLG1 = 3;
	private SharedPreferences spf;
	/**
	 * Owns the single progressDialog field. Each open message builds a new dialog and overwrites
	 * the reference, so a close message only reaches the most recent one.
	 */
	private Handler prgProccessor = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				progressDialog = new ProgressDialog(BindPhoneActivity.this);
				progressDialog.setMessage("正在校验验证码");

				progressDialog.show();
				break;
			case CLOSE_FLG:
				// Lets a close arrive safely before any dialog exists or after it was already
				// dismissed.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case OPEN_FLG1:
				progressDialog = new ProgressDialog(BindPhoneActivity.this);
				progressDialog.setMessage("正在向您的手机发送验证码");

				progressDialog.show();

				break;
			}
		}

	};

	/**
	 * Reads the stored account fields, shows the current number from the intent, and wires the
	 * back and replace buttons. The queue must be built here before any BindPhone(String) call can
	 * add to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone);
		mRequestQueue = Volley.newRequestQueue(this);
		spf = getSharedPreferences("accountInfo", MODE_PRIVATE);
		password = spf.getString("password", null);
		userId = spf.getInt("userId", -1);
		userName = spf.getString("userName", "");

		title = (TextView) findViewById(R.id.top_title);
		title.setText("绑定手机号");
		phoneNo = getIntent().getStringExtra("phoneNo");
		back = (ImageButton) findViewById(R.id.top_left);
		text1 = (TextView) findViewById(R.id.bind_phone_text);
		text2 = (TextView) findViewById(R.id.bind_phone_description);
		replace = (Button) findViewById(R.id.replace_phone_number);
		showBindPhone = (EditText) findViewById(R.id.show_bind_phone);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		text1.setText(phoneNo);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		replace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank or all-space entry stops here with a toast. Any other trimmed text goes
				// straight to the code request.
				if (TextUtils.isEmpty(showBindPhone.getText().toString().trim())) {
					Toast.makeText(BindPhoneActivity.this, "输入手机号不能为空", Toast.LENGTH_SHORT).show();
				} else {
					BindPhone(showBindPhone.getText().toString().trim());

				}
			}
		});

	}

	/**
	 * Posts the binding form on a plain thread, with telephoneNo set to content and the three
	 * social fields empty, then reports through handler. If the reply is null or fails to parse as
	 * JSON, no message is sent and nothing is shown.
	 */
	public void ReplaceBindPhone(final String content) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId + "/settings/binding";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("telephoneNo", content));
				params.add(new BasicNameValuePair("qqNO", ""));
				params.add(new BasicNameValuePair("wechatNo", ""));
				params.add(new BasicNameValuePair("sinaMicroblogNo", ""));
				String str = HttpClientHelper.UpdateInfo(url, params, BindPhoneActivity.this);

				if (str != null) {
					try {
						// relateResult returns the inner status only when the inner code is 2000,
						// so a result of 2000 needs both to be 2000.
						int result = relateResult(str);
						if (result == 2000) {
							handler.sendEmptyMessage(0); // 表示更改成功

						} else {
							handler.sendEmptyMessage(1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	/** 绑定 QQ、微信、微博号：把账号以 field（qqNO / wechatNo / sinaMicroblogNo）提交给绑定接口，提示结果，成功后返回 */
	static void bindAccount(final Activity activity, final String uid, final String field, final String account) {
		// The check runs on the caller's thread before any network work, so an empty account never
		// reaches the server.
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(activity, "输入账号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Built on the calling main thread, so the Runnable posted below runs there. The Toast and
		// finish must not run on the worker thread.
		final Handler answer = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair(field, account));
				// Only the one named field is sent. ReplaceBindPhone, by contrast, sends all four
				// binding fields.
				String str = HttpClientHelper.UpdateInfo(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + uid + "/settings/binding", params, activity);
				// A null reply counts as failure; success needs the parsed code to be exactly
				// 2000.
				final boolean ok = str != null && JsonHelper.jsonUpload(str).getCode() == 2000;
				answer.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(activity, ok ? "绑定成功" : "绑定失败", Toast.LENGTH_SHORT).show();
						if (ok) {
							// The caller gets RESULT_OK with no extras, and only on success; on
							// failure the screen stays open for another try.
							activity.setResult(RESULT_OK);
							activity.finish();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Reads the nested "status" object and returns its "status" integer when its "code" is 2000;
	 * every other path returns 0. For example, {"status":{"code":2000,"status":2000}} gives 2000,
	 * and code 4000 gives 0. Malformed text makes the constructor throw JSONException to the
	 * caller.
	 */
	public int relateResult(String str) throws JSONException {
		if (null == str || str.equals("")) {
			Log.e("json", "json数据为空");
			return 0;// 返回错误代码
		}
		JSONObject json = new JSONObject(str);
		// A missing or JSON-null "status" key returns 0 before getJSONObject could throw.
		if (json == null || json.isNull("status")) {
			return 0;
		}
		json = json.getJSONObject("status");
		if (!json.isNull("code")) {
			return json.getInt("code") == 2000 ? json.getInt("status") : 0;
		} else {
			Log.e("json", "没有code这个value");
			return 0;
		}
	}

	/**
	 * First step of the change. It builds the query by hand and posts it with Volley. If the
	 * status is 2000 and userId is neither 2 nor 3, it opens the code dialog, whose confirm button
	 * starts BindPhoneTest. Volley delivers callbacks on the main thread, so the dialog can be
	 * built directly inside them.
	 */
	public void BindPhone(String phone) {
		String paramStr = "";
		List<NameValuePair> nameParams = new ArrayList<NameValuePair>();
		String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/saveVerificationModify";
		nameParams.add(new BasicNameValuePair("oldtel", phoneNo));
		nameParams.add(new BasicNameValuePair("newtel", phone));
		nameParams.add(new BasicNameValuePair("userId", userId + ""));
		if (nameParams == null) {
			nameParams = new ArrayList<NameValuePair>();
		}
		for (NameValuePair obj : nameParams) {
			// Values are URL-encoded with the platform default charset and names are left as they
			// are. For example, oldtel 138, newtel 139 and userId 7 give
			// &oldtel=138&newtel=139&userId=7.
			paramStr += "&" + obj.getName() + "=" + URLEncoder.encode(obj.getValue());
		}
		if (!paramStr.equals("")) {
			// Only the first & becomes ?, so the example above turns into
			// ?oldtel=138&newtel=139&userId=7. All fields travel in the URL even though the method
			// is POST.
			paramStr = paramStr.replaceFirst("&", "?");
			url = url + paramStr;
		}
		// The sending dialog opens before the request is queued. Both the success and the error
		// callbacks send CLOSE_FLG.
		prgProccessor.sendEmptyMessage(OPEN_FLG1);
		final StringRequest stringRequest = new StringRequest(Method.POST, url, StringUtil.getHeadPort(this),
				new Listener<String>() {

					@Override
					public void onResponse(String jsonString) {
						// If parsing yields null, every branch below is skipped: the dialog closes
						// and no message is shown.
						RequstResult jsonLogin = JsonHelper.jsonLogin(jsonString);
						prgProccessor.sendEmptyMessage(CLOSE_FLG);
						if (jsonLogin != null) {
							if (jsonLogin.getStatus() == 2000) {
								// When the status is 2000, getUserId acts as a sub-code. 2 means
								// the number is already registered and 3 means the code could not
								// be sent; any other value opens the code entry dialog.
								if (jsonLogin.getUserId() == 2) {
									Toast.makeText(BindPhoneActivity.this, "您的手机号已经注册过了", Toast.LENGTH_SHORT)
											.show();
								} else if (jsonLogin.getUserId() == 3) {
									Toast.makeText(BindPhoneActivity.this, "验证码发送失败 请重试", Toast.LENGTH_SHORT).show();
								} else {

									final Dialog binddlg = new Dialog(BindPhoneActivity.this, R.style.CustomDialogStyle);
									// The dialog is shown before it has content. setContentView
									// and the window sizing further down fill it in.
									binddlg.show();
									LayoutInflater mInflater = LayoutInflater.from(BindPhoneActivity.this);
									View tempView = mInflater.inflate(R.layout.change_bind_phone, null);
									tempView.findFocus();
									TextView message = (TextView) tempView.findViewById(R.id.input_phone_dialog);
									message.setText(phone);

									Button cancelBtn = (Button) tempView.findViewById(R.id.dialog_cancle_bind);
									Button goBtn = (Button) tempView.findViewById(R.id.dialog_go_bind);
									final LineEditText input = (LineEditText) tempView
											.findViewById(R.id.dialog_input_bind_phone);
									imethod = (InputMethodManager) input.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
									cancelBtn.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											binddlg.dismiss();
										}
									});
									goBtn.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// An empty code keeps the dialog open with a toast. A
											// non-empty one starts verification and closes the
											// dialog.
											if (Util.isEmpty(input.getText().toString().trim())) {
												Toast.makeText(BindPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT)
														.show();
											} else {
												// Verification runs through the BindPhoneTest
												// AsyncTask, not through BindPhone(String, String).
												new BindPhoneTest(phone, input.getText().toString().trim()).execute();
												binddlg.dismiss();
											}
										}
									});
									binddlg.setContentView(tempView);

									binddlg.getWindow().setGravity(Gravity.CENTER);
									// 0.8 times the width is cast down to int; the height wraps
									// the content.
									binddlg.getWindow().setLayout((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
								}
							} else if (jsonLogin.getStatus() == 6001) {
								// Status 6001 at the top level is reported as already registered.
								// Every other non-2000 status is shown as a send failure.
								Toast.makeText(BindPhoneActivity.this, "手机号已注册", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(BindPhoneActivity.this, "验证码发送失败 请重试", Toast.LENGTH_SHORT).show();
							}
						}

					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						prgProccessor.sendEmptyMessage(CLOSE_FLG);
						Toast.makeText(BindPhoneActivity.this, "验证码发送失败 请重试", Toast.LENGTH_SHORT).show();
					}
				});

		// Sets a 5000 ms initial timeout with Volley's default retry count and backoff multiplier,
		// so a slow request may be posted again before the error callback runs.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag(this);
		mRequestQueue.add(stringRequest);
		mRequestQueue.start();
	}

	/**
	 * Second step over Volley. It sends oldtel, newtel, the code as num and userId to
	 * getVerificationModify. On status 2000 it updates the screen and sets RESULT_OK with the new
	 * number under "phone". It builds the URL the same way as BindPhone(String).
	 */
	public void BindPhone(String phone, String verificationCode) {
		String paramStr = "";
		List<NameValuePair> nameParams = new ArrayList<NameValuePair>();
		String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/getVerificationModify";
		nameParams.add(new BasicNameValuePair("oldtel", phoneNo));
		nameParams.add(new BasicNameValuePair("newtel", phone));
		nameParams.add(new BasicNameValuePair("num", verificationCode));

		nameParams.add(new BasicNameValuePair("userId", userId + ""));
		for (NameValuePair obj : nameParams) {
			paramStr += "&" + obj.getName() + "=" + URLEncoder.encode(obj.getValue());
		}
		if (!paramStr.equals("")) {
			paramStr = paramStr.replaceFirst("&", "?");
			url = url + paramStr;
		}
		prgProccessor.sendEmptyMessage(OPEN_FLG);
		StringRequest stringRequest = new StringRequest(Method.POST, url, StringUtil.getHeadPort(this),
				new Listener<String>() {

					@Override
					public void onResponse(String jsonString) {
						// The dialog is closed before parsing, so even an unparseable reply
						// dismisses it.
						prgProccessor.sendEmptyMessage(CLOSE_FLG);
						RequstResult jsonLogin = JsonHelper.jsonLogin(jsonString);
						if (jsonLogin != null) {
							if (jsonLogin.getStatus() == 2000) {
								Toast.makeText(BindPhoneActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
								// phoneNumber is set first so the label and the result intent both
								// carry the new number. The activity stays open.
								phoneNumber = phone;
								showBindPhone.setText("");
								text1.setText(phoneNumber);
								Intent i = new Intent();
								i.putExtra("phone", phoneNumber);
								// setResult only records the outcome; the caller receives it when
								// this screen finishes.
								setResult(Activity.RESULT_OK, i);
							} else {
								Toast.makeText(BindPhoneActivity.this, "验证码校验失败 请重试", Toast.LENGTH_SHORT).show();
							}
						}

					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		stringRequest.setTag(this);
		mRequestQueue.add(stringRequest);

	}

	/**
	 * Checks the entered code off the main thread. doInBackground posts through
	 * HttpClientHelper.postUrl and returns the parsed status, or null if there is no reply or it
	 * does not parse. onPreExecute and onPostExecute surround it with the checking dialog.
	 */
	class BindPhoneTest extends AsyncTask<Object, Integer, Integer> {
		private String phone, verificationCode;

		public BindPhoneTest(String phone, String verificationCode) {
			this.phone = phone;
			this.verificationCode = verificationCode;
		}

		@Override
		protected Integer doInBackground(Object... params) {
			List<NameValuePair> nameParams = new ArrayList<NameValuePair>();
			nameParams.add(new BasicNameValuePair("oldtel", phoneNo));
			nameParams.add(new BasicNameValuePair("newtel", phone));
			nameParams.add(new BasicNameValuePair("num", verificationCode));
			nameParams.add(new BasicNameValuePair("userId", userId + ""));
			String jsonString = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/getVerificationModify",
					nameParams, BindPhoneActivity.this);
			if (jsonString != null) {
				RequstResult jsonLogin = JsonHelper.jsonLogin(jsonString);
				if (jsonLogin != null) {

					return jsonLogin.getStatus();
				}
			}
			// A null return makes onPostExecute close the dialog without showing any toast.
			return null;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			prgProccessor.sendEmptyMessage(CLOSE_FLG);
			// A null result shows nothing. Any status other than 2000 is reported as a failed code
			// check.
			if (result != null) {
				if (result.intValue() == 2000) {
					Toast.makeText(BindPhoneActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					phoneNumber = phone;
					showBindPhone.setText("");
					text1.setText(phoneNumber);
					Intent i = new Intent();
					i.putExtra("phone", phoneNumber);
					setResult(Activity.RESULT_OK, i);
				} else {
					Toast.makeText(BindPhoneActivity.this, "验证码校验失败 请重试", Toast.LENGTH_SHORT).show();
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
	 * AsyncTask counterpart of BindPhone(String). It requests the code through
	 * HttpClientHelper.postUrl instead of Volley and opens the same code dialog. It shares the
	 * method's name, so it is started as new BindPhone(phone).execute().
	 */
	class BindPhone extends AsyncTask<Object, Integer, RequstResult> {
		private String phone;

		public BindPhone(String phone) {
			this.phone = phone;
		}

		@Override
		protected RequstResult doInBackground(Object... params) {
			List<NameValuePair> nameParams = new ArrayList<NameValuePair>();
			nameParams.add(new BasicNameValuePair("oldtel", phoneNo));
			nameParams.add(new BasicNameValuePair("newtel", phone));
			nameParams.add(new BasicNameValuePair("userId", userId + ""));
			String jsonString = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/saveVerificationModify",
					nameParams, BindPhoneActivity.this);
			// String concatenation lets a null reply be logged as the text null instead of
			// throwing.
			HNZLog.i("手机号验证", jsonString + "");
			if (jsonString != null) {
				RequstResult jsonLogin = JsonHelper.jsonLogin(jsonString);
				if (jsonLogin != null) {

					return jsonLogin;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final RequstResult jsonLogin) {
			super.onPostExecute(jsonLogin);
			// Closing first means every outcome, including a null result, removes the sending
			// dialog.
			prgProccessor.sendEmptyMessage(CLOSE_FLG);
			if (jsonLogin != null) {
				if (jsonLogin.getStatus() == 2000) {
					// Same sub-codes as in BindPhone(String): 2 is already registered, 3 is a send
					// failure, and anything else opens the code dialog.
					if (jsonLogin.getUserId() == 2) {
						Toast.makeText(BindPhoneActivity.this, "您的手机号已经注册过了", Toast.LENGTH_SHORT).show();
					} else if (jsonLogin.getUserId() == 3) {
						Toast.makeText(BindPhoneActivity.this, "验证码发送失败 请重试", Toast.LENGTH_SHORT).show();
					} else {

						final Dialog binddlg = new Dialog(BindPhoneActivity.this, R.style.CustomDialogStyle);
						binddlg.show();
						LayoutInflater mInflater = LayoutInflater.from(BindPhoneActivity.this);
						View tempView = mInflater.inflate(R.layout.change_bind_phone, null);
						tempView.findFocus();
						TextView message = (TextView) tempView.findViewById(R.id.input_phone_dialog);
						message.setText(phone);

						Button cancelBtn = (Button) tempView.findViewById(R.id.dialog_cancle_bind);
						Button goBtn = (Button) tempView.findViewById(R.id.dialog_go_bind);
						final LineEditText input = (LineEditText) tempView.findViewById(R.id.dialog_input_bind_phone);
						imethod = (InputMethodManager) input.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						cancelBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								binddlg.dismiss();
							}
						});
						goBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Util.isEmpty(input.getText().toString().trim())) {
									Toast.makeText(BindPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
								} else {
									new BindPhoneTest(phone, input.getText().toString().trim()).execute();
									binddlg.dismiss();
								}
							}
						});
						binddlg.setContentView(tempView);

						binddlg.getWindow().setGravity(Gravity.CENTER);
						// Same sizing as in BindPhone(String): 80% of screenWidth wide, with the
						// height wrapping the content.
						binddlg.getWindow().setLayout((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
					}
				} else if (jsonLogin.getStatus() == 6001) {
					Toast.makeText(BindPhoneActivity.this, "手机号已注册", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BindPhoneActivity.this, "验证码发送失败 请重试", Toast.LENGTH_SHORT).show();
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

	/**
	 * Cancels every Volley request tagged with this activity, so their callbacks do not run after
	 * it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.cancelAll(this);
	}

}
