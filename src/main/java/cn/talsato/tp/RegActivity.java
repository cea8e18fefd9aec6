/*
 * Registration screen that collects a nickname, password, sex and birthday, plus an optional
 * hometown, education, trade and current address, and posts them to the register endpoint on a
 * background thread. The reply comes back to the main-thread handler as message 0. On code 2000
 * the returned user is saved in UserInfoHelper and the "accountInfo" preferences. Then either
 * UpLoadHead sends the chosen head picture, or the screen moves straight to MainFragment2; both
 * paths end with LoginForHx on the chat server. onActivityResult fills file and filePath from the
 * camera or gallery, and a non-empty filePath is what later triggers the upload. LoadCityTask
 * fills the province and city tables from the city.txt asset when they are empty.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.SDCardHelper;
import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.data.CityHelper;
import cn.talsato.tp.data.ProvinceHelper;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_person.SerializableMap;
import cn.talsato.tp.fragment_person.TradeListActivity;
import cn.talsato.tp.model.CityInfo;
import cn.talsato.tp.model.UserPersonInfo;
import cn.talsato.tp.photos.NewBimp;
import cn.talsato.tp.photos.NewTestPicActivity;
import cn.talsato.tp.req.PersonInfoResult;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.BirthdayContainer;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.LunarOrSolar;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.SaveMediaFile;
import cn.talsato.tp.tools.Tp_Tools;
import cn.talsato.tp.tools.Util;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegActivity extends Activity implements View.OnClickListener {
	private Button btn_reg_zhuce;
	private EditText nickName, password,regAddress;
	private RadioGroup sexRadioGroup;
	private RadioButton sexRadioButton;
	private LinearLayout regArrow, showRegArrow;
	/**
	 * regTrade opens the region picker and shows the chosen province and city; regJob shows the
	 * trade name returned by TradeListActivity.
	 */
	private Button regBirthday, regTrade, regEducation, regJob;// 学历与生日按钮
	private TextView show_reg_text;
	private ImageView show_reg_image, headPic;
	private UserInfoHelper userInfoHelper;
	private ProgressDialog progressDialog;
	private Button login_btn;
	/**
	 * Set from the REQUEST_TRADE result and sent as tradeId only when non-empty.
	 */
	private String tradeId; // 行业ID
	/**
	 * Holds the most specific id picked in the region dialog (district, else city, else province);
	 * sent as homeplaceId only when non-empty.
	 */
	private String addressId;// 地区的ID

	/**
	 * onActivityResult dispatches on these three request codes: camera 1, trade 3, gallery 6.
	 */
	private static final int REQUEST_TRADE = 3;// 请求行业列表的请求码
	private static final int CAMERA_REQUEST_CODE = 1; //打开相机的请求码
	private static final int IMAGE_REQUEST_CODE = 6;   //打开图库的额请求码	
	
	private String sex; // 性别
	private ProvinceHelper provinceHelper;
	private CityHelper cityHelper;
	private int screenWidth;

	/**
	 * Shared by the head, region and birthday pickers; the region click dismisses any earlier
	 * dialog before replacing it.
	 */
	private AlertDialog dialog = null; // 弹出窗口
	/**
	 * Handler message codes; they are kept apart from 0 (register reply) and 1 (failure toast).
	 */
	private final int OPEN_FLG = 2; //上传头像框
	private final int CLOSE_FLG = 3;
	private final int OPEN_FLG1 = 4;	//保存
	/**
	 * Camera output target or the compressed gallery copy; kept across recreation through
	 * onSaveInstanceState and onCreate.
	 */
	File file;   //拍摄的头像
	/**
	 * Empty until a picture has been decoded; a non-empty value makes the success path upload the
	 * head picture before leaving.
	 */
	String filePath="";
	
	/**
	 * Passed as the third argument of HttpClientHelper.postUrl in submitReg_info.
	 */
	String base64 = "anonymous:your_password";

	/**
	 * Read from the "phone" intent extra; sent as tel and stored under "userName".
	 */
	private String telPhone; // 用户账号

	/**
	 * Written by LoadCityTask in doInBackground and read again in onPostExecute.
	 */
	private RequstResult resultDistrict;

	/**
	 * Filled from the registration reply; used in the upload URL, the MainFragment2 extra and the
	 * chat login.
	 */
	private int userId ;

	/**
	 * Runs on the main thread, so the worker thread in submitReg_info and the AsyncTasks talk to
	 * the UI only through these messages. Message 0 carries the raw reply body and may be null.
	 * OPEN_FLG and OPEN_FLG1 show progress dialogs, and CLOSE_FLG dismisses whichever one is open.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Queued rather than run at once, so the "saving" dialog opened by OPEN_FLG1
				// closes just after this reply has been handled.
				handler.sendEmptyMessage(CLOSE_FLG);
				String result = (String) msg.obj;
				if (result != null) {
					try {
						// Returns 0 when the body has no status or code, so such a reply ends in
						// the generic failure toast.
						int code = relateResult(result);
						HNZLog.i("regggggcode",code+"");
						if (code == 2000) {
							RequstResult personResult = JsonHelper.RequstLogin(result);
							UserPersonInfo userInfo = personResult.getUserInfo();
							userId = userInfo.getUserId();
							userInfoHelper.upateAllData(userInfo, RegActivity.this);
							// Stores the login fields for later screens; source 0 matches the
							// "source" parameter sent with the registration.
							SharedPreferences spf = getSharedPreferences("accountInfo",Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = spf.edit();
							edit.putInt("userId", userId);
							edit.putString("userName", telPhone);
							edit.putString("nickName", userInfo.getNickName());
							edit.putString("password",password.getText().toString());
							edit.putInt("source", 0);
							edit.commit();
							
							//保存头像
							edit.putString("headImg", null);
							
							// filePath is set only by onActivityResult. If it is set, leaving the
							// screen waits for UpLoadHead.onPostExecute, which navigates only when
							// the upload status is 2000.
							if(!"".equals(filePath)){
								handler.sendEmptyMessage(CLOSE_FLG);
								new UpLoadHead(file.getAbsolutePath()).execute();
							}else{//没有修改头像
								// Posted so the toast and the CLOSE_FLG it sends run after this
								// message finishes; the activity is already finishing by then.
								handler.post(new Runnable() { 
									@Override
									public void run() {
										handler.sendEmptyMessage(CLOSE_FLG);
										Toast.makeText(RegActivity.this,getResources().getString(R.string.reg_ok),Toast.LENGTH_SHORT).show();
									}
								});
								Intent intent = new Intent();
								intent.setClass(RegActivity.this,MainFragment2.class);
								intent.putExtra("userId", userId);
								startActivity(intent);
								// finish comes before LoginForHx; the chat login goes on in the
								// SDK callback, independent of this screen.
								finish();
								LoginForHx(userId+"");
							}
						} else if (code == 6000) {
							Toast.makeText(RegActivity.this, "注册失败,根据当前条件无法找到对应记录", Toast.LENGTH_LONG).show();
						} else if (code == 6001) {
							HNZLog.i("reggggg", "您已注册过！");
							Toast.makeText(RegActivity.this, "您已注册过！",Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(RegActivity.this, "注册失败",Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}

				break;
			case 1:
				Toast.makeText(RegActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				break;
			// Sent from UpLoadHead.onPreExecute.
			case OPEN_FLG:
				progressDialog = new ProgressDialog(RegActivity.this);
				progressDialog.setMessage("正在上传头像，请稍后...");
				progressDialog.show();
				break;
			case CLOSE_FLG:
				// CLOSE_FLG can arrive several times for one registration (from handleMessage, the
				// posted runnable and UpLoadHead), so the dismissal is guarded.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			// Sent from the submit button just before submitReg_info starts.
			case OPEN_FLG1:
				progressDialog = new ProgressDialog(RegActivity.this);
				progressDialog.setMessage("正在保存您的修改，请稍后...");
				progressDialog.show();
				break;
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target saved in onSaveInstanceState; the camera case in
		// onActivityResult reads file, because the photo goes to the EXTRA_OUTPUT location.
		if (savedInstanceState != null
				&& savedInstanceState.getString("file") != null) {
			file = new File(savedInstanceState.getString("file"));
		}
		setContentView(R.layout.reg);
		// The phone extra is sent to the server as tel, so the caller must supply it.
		telPhone = getIntent().getStringExtra("phone");
		userInfoHelper = new UserInfoHelper(this);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		// Used to size the pickers; for example, the education dialog is 80% of it.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		headPic  = (ImageView) findViewById(R.id.reg_headPic);	
		headPic.setOnClickListener(this);
		btn_reg_zhuce = (Button) findViewById(R.id.btn_reg_zhuce);
		btn_reg_zhuce.setOnClickListener(this);
		login_btn = (Button) findViewById(R.id.btn_logins);
		login_btn.setOnClickListener(this);
		
		nickName = (EditText) findViewById(R.id.reg_nickName);
		sexRadioGroup = (RadioGroup) findViewById(R.id.reg_sexRadioButton);
		password = (EditText) findViewById(R.id.reg_password);
		RadioButton man_Radio = (RadioButton) findViewById(R.id.sex_man);
		// Male is checked by default, so sex starts as that button's label.
		sexRadioGroup.check(man_Radio.getId());
		sexRadioButton = (RadioButton) findViewById(sexRadioGroup
				.getCheckedRadioButtonId());
		// sex keeps the button label; the submit code maps "男生" to 1, "女生" to 2 and any other
		// label to 0.
		sex = sexRadioButton.getText().toString().trim();
		sexRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						sexRadioButton = (RadioButton) findViewById(sexRadioGroup.getCheckedRadioButtonId());
						sex = sexRadioButton.getText().toString().trim();
					}
				});

		regBirthday = (Button) findViewById(R.id.reg_birthday);// 生日
		regBirthday.setOnClickListener(this);
		regTrade = (Button) findViewById(R.id.reg_trade); // 地区
		regArrow = (LinearLayout) findViewById(R.id.reg_arrow);
		showRegArrow = (LinearLayout) findViewById(R.id.show_reg_arrow);
		showRegArrow.setOnClickListener(this);
		regEducation = (Button) findViewById(R.id.reg_education); // 学历
		regEducation.setOnClickListener(this);
		regJob = (Button) findViewById(R.id.reg_job);
		regJob.setOnClickListener(this);
		regAddress=(EditText) findViewById(R.id.reg_address);//详细地址

		show_reg_text = (TextView) findViewById(R.id.show_reg_text);
		show_reg_image = (ImageView) findViewById(R.id.show_reg_image);

		provinceHelper = new ProvinceHelper(this);
		cityHelper = new CityHelper(this);
		// If the province table already has rows, the region listener is attached now. Otherwise
		// LoadCityTask loads the asset and attaches the same listener in onPostExecute, and until
		// then regTrade does nothing.
		List<Map<String, Object>> provinceListMap = provinceHelper.queryIdData(getApplicationContext());
		if (provinceListMap != null && provinceListMap.size() > 0) {
			regTrade.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Queried again on every click, so rows inserted after startup are picked up.
					List<Map<String, Object>> provinceList = provinceHelper.queryIdData(getApplicationContext());
					if (provinceList != null && provinceList.size() > 0) {
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = PopeDialg.createAlertCityDialog(RegActivity.this, screenWidth,new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The choice is read from PopeDialg's static getter, not from the
								// clicked view.
								CityInfo cityInfo = PopeDialg.getAllCode2_();
								StringBuffer addressId_ = new StringBuffer();
								// Picks the deepest non-empty level. If only a province was
								// picked, addressId becomes the province id; if all names are
								// empty, addressId keeps its previous value.
								if (!TextUtils.isEmpty(cityInfo.getDistrictName())) {
									addressId = cityInfo.getDistrictId();
								} else {
									if (!TextUtils.isEmpty(cityInfo.getCityName())) {
										addressId = cityInfo.getCityId();
									} else {
										if (!TextUtils.isEmpty(cityInfo.getProvinceName())) {
											addressId = cityInfo.getProvinceId();
										}
									}
								}
								// The label shows province and city only, even when a district id
								// was kept.
								regTrade.setText(cityInfo.getProvinceName()+ " "+ cityInfo.getCityName());
								dialog.dismiss();
							}

						});
					}
				}

			});
		} else {
			new LoadCityTask(this).execute(new String[] {});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Offers two sources: the camera writing to a new media file, or the in-app picker
		// NewTestPicActivity.
		case R.id.reg_headPic:
			//打开相机进行拍照和打开相册
			dialog = PopeDialg.createAlertDialog(this, screenWidth, "头像",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 设置调用相机拍照获取相片;
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							
							//保存图像到指定路径
							file = SaveMediaFile.getOutputMediaFileUri(1);
							//存储卡是否有效（是否被挂载）
							if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
								intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(file));
							}
							else{
								Toast.makeText(RegActivity.this, "请检查SD卡是否插入", Toast.LENGTH_SHORT).show();
							}
							
							// The camera starts even without mounted storage; it then has no
							// EXTRA_OUTPUT, and the toast above is only a warning.
							startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
							dialog.dismiss();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intentFromGallery = new Intent(RegActivity.this,NewTestPicActivity.class);
							// mImageType tells NewTestPicActivity which request it serves; its
							// result comes back under IMAGE_REQUEST_CODE.
							intentFromGallery.putExtra("mImageType", IMAGE_REQUEST_CODE);
							startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE); // 打开相册
							dialog.dismiss();
						}
					});
			break;

		// This button submits the form after local checks.
		case R.id.btn_logins:
			// 校验输入并提交注册信息
			int i = 0;
			Log.d("sex", sex);
			if ("男生".equals(sex)) {
				Log.d("sex", sex);
				i = 1;
			} else if ("女生".equals(sex)) {
				Log.d("sex", sex);
				i = 2;
			}
			// Checks run in order (nickname, password, birthday) and only the first failure is
			// shown. Nickname and password are compared untrimmed, so whitespace passes; the
			// birthday label is trimmed.
			if ("".equals(nickName.getText().toString())) {
				Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(password.getText().toString())) {
				Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(regBirthday.getText().toString().trim())) {
				Toast.makeText(this, "请选择生日", Toast.LENGTH_SHORT).show();
			} else {
				// The saving dialog opens first; message 0 closes it when the reply arrives.
				handler.sendEmptyMessage(OPEN_FLG1);
				submitReg_info(nickName.getText().toString(), telPhone, password.getText().toString(), i);
			}
			break;
		case R.id.reg_birthday:
			dialog = PopeDialg.createAlertBirthdayDialog(this, null,screenWidth, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picker text is expected as three dash-separated integers, for example
					// "1990-5-12" giving 1990, 5 and 12; any other shape throws here.
					String birthday = PopeDialg.getAllCode();
					String []birth = birthday.split("-");
					int year = Integer.parseInt(birth[0]);
					int month = Integer.parseInt(birth[1]);
					int day = Integer.parseInt(birth[2]);
					LunarOrSolar los = new LunarOrSolar();
					BirthdayContainer birC = new BirthdayContainer();
					birC.setYear(year);
					birC.setMmonth(month);
					birC.setDay(day);
					// A non-negative age is accepted and closes the dialog. -2 shows the "date
					// after today" toast. Any other negative keeps the dialog open with no
					// message.
					int age = los.calcAge(RegActivity.this, birC);
					if (age >= 0) {
						regBirthday.setText(birthday);
						dialog.dismiss();
					} else {
						if(age == -2){
							Toast.makeText(RegActivity.this,"您选择的日期大于当前日期",2000).show();
						}
					}
				}
			});
			break;
		// The chosen trade comes back in onActivityResult under REQUEST_TRADE.
		case R.id.reg_job:// 行业
			Intent jobIntent = new Intent(this, TradeListActivity.class);
			startActivityForResult(jobIntent, REQUEST_TRADE);

			break;
		case R.id.reg_education:// 学历
			filtrate_DiaLog();
			break;
		// Toggles the optional-details panel and swaps the prompt text and arrow to match.
		case R.id.show_reg_arrow:// 点击显示隐藏箭头
			if (regArrow.getVisibility() == View.VISIBLE) {
				regArrow.setVisibility(View.GONE);
				show_reg_text.setText("填写完整信息可获得更多豆豆");
				show_reg_image.setImageResource(R.drawable.down_arrow);
			} else {
				regArrow.setVisibility(View.VISIBLE);
				show_reg_text.setText("先不填");
				show_reg_image.setImageResource(R.drawable.up_arrow);

			}
			break;
		}
	}

	/**
	 * 向服务器提交注册信息
	 * 
	 * @param nickName
	 *            昵称
	 * @param tel
	 *            手机号
	 * @param password
	 *            用户密码
	 * @param sex
	 *            性别
	 */
	public void submitReg_info(final String nickName, final String tel,final String password, final int sex) {

		// A plain thread, because postUrl blocks. The result always goes back as message 0, even
		// when null, and the handler skips a null body.
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// sex is the 1/2/0 code from onClick; source and uid are always sent as "0".
				params.add(new BasicNameValuePair("sex", sex + ""));
				params.add(new BasicNameValuePair("nickName", nickName));
				params.add(new BasicNameValuePair("tel", tel));
				params.add(new BasicNameValuePair("password", password));
				params.add(new BasicNameValuePair("source", "0"));

				// Optional fields are added only when filled, so the server never gets empty
				// values for them.
				if (!TextUtils.isEmpty(addressId)) {
					params.add(new BasicNameValuePair("homeplaceId",addressId + ""));
				}
				// Util.getTime turns the picker text into the birthday value; the views are read
				// from this worker thread.
				params.add(new BasicNameValuePair("birthday",Util.getTime(regBirthday.getText().toString().trim()) + ""));
				params.add(new BasicNameValuePair("uid", "0"));
				if (!TextUtils.isEmpty(regEducation.getText().toString().trim())) {
					params.add(new BasicNameValuePair("education",regEducation.getText().toString().trim() + ""));
				}

				//现住地址
				if (!TextUtils.isEmpty(regAddress.getText().toString().trim())) {
					params.add(new BasicNameValuePair("currentAddress",regAddress.getText().toString().trim() + ""));
				}
				//行业
				if (!TextUtils.isEmpty(tradeId)) {
					params.add(new BasicNameValuePair("tradeId", tradeId));
				}
				
				// 日志中不输出密码
				StringBuilder logParams = new StringBuilder();
				for (NameValuePair param : params) {
					if (!"password".equals(param.getName())) {
						logParams.append(param).append(", ");
					}
				}
				HNZLog.i("params",""+logParams);
				String result = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/register",params, base64, RegActivity.this);
				HNZLog.i("reg", result);
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Reads the code from a body shaped like {"status":{"code":..,"status":..}}. It returns 0 for
	 * an empty body or a missing status or code. The getInt("status") result is discarded, but a
	 * missing or non-numeric value throws JSONException to the caller.
	 */
	public int relateResult(String str) throws JSONException {
		int code = 0;
		if (str != null && !str.equals("")) {
			JSONObject json = new JSONObject(str);
			if (json != null && !json.isNull("status")) {
				JSONObject statusJson = json.getJSONObject("status");
				if (!statusJson.isNull("code")) {
					code = statusJson.getInt("code");
					statusJson.getInt("status");
				} else {
					Log.e("json", "没有code这个value");
				}
			}
		} else {
			Log.e("json", "json数据为空");
		}
		return code;
	}

	/**
	 * Delegates to JsonHelper.jsonGetPerson; returns null for a null or empty body.
	 */
	public PersonInfoResult relateResult1(String str) throws JSONException {
		PersonInfoResult personInfoResult = null;
		if (str != null && !str.equals("")) {
			personInfoResult = JsonHelper.jsonGetPerson(str);
		} else {
			Log.e("json", "json数据为空");
		}
		return personInfoResult;
	}

	/**
	 *  结果返回头像路径
	 * **/
	@SuppressLint("NewApi") 
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is Activity.RESULT_CANCELED; returning early leaves file, filePath and the labels as
		// they were when a picker is cancelled.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {
		case CAMERA_REQUEST_CODE: // 请求拍照获取图片后处理
			// This local shadows the field; the field is set only after the photo has been decoded
			// and shown.
			String filePath="";
			if (SDCardHelper.isSDCardMounted()) {//判断SD卡状态
				filePath =file.getAbsolutePath();
				// 取得相机拍摄后得到的相片绝对路径
				if(filePath!=null&&!filePath.equals("")){   							//判断路径不为空
					// The rotation is read from the original file before decodeFile, which is
					// given the same path as its output.
					int digree=Util.readPictureDegree(filePath);                   		//获取照片旋转角度
					Bitmap photo;
					// The bitmap is scaled to fit within 480 by 800 and written back to filePath,
					// which is the file the later upload sends.
					photo=Tp_Tools.decodeFile(filePath, 480, 800,filePath);         //通过这种方式进行同比例压缩\保存到filepath
					// The rotation is applied to the bitmap shown in headPic.
					photo=Util.rotate(photo, digree); 	
					headPic.setImageBitmap(photo);											//用ImageView显示出来

					this.filePath=filePath;
				}
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		case REQUEST_TRADE:// 请求行业
			// Expects data with a SerializableMap under "tradeInfo" that holds "tradeId" and
			// "tradeName".
			Bundle bundle = data.getExtras();
			SerializableMap serializableMap = (SerializableMap) bundle.get("tradeInfo");
			Map<String, Object> map = serializableMap.getMap();
			tradeId = (String) map.get("tradeId");
			regJob.setText((CharSequence) map.get("tradeName"));
			break;
		case IMAGE_REQUEST_CODE: //返回选择图片路径	
			Bundle bundle_pictrue = new Bundle();
			//返回来多张图片的路径集合
			ArrayList<String> listspics=data.getExtras().getStringArrayList("imagelists");
			// The picker can return several paths; only the first one is used.
			String path= listspics.get(0);
			
			//在sd卡上创建文件
			file = SaveMediaFile.getOutputMediaFileUri(1);
			this.filePath=file.getAbsolutePath();
			
			Bitmap bm=Tp_Tools.decodeFile(path, 480, 800,file.getAbsolutePath()); //保存到sd卡上文件
			headPic.setImageBitmap(bm);   										   //ImageView显示方式
			// Clears the static selection lists in NewBimp shared with the picker.
			NewBimp.drr.clear();
			NewBimp.bmp.clear();  
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate can rebuild file when the activity is recreated while the camera is
		// open.
		if (file != null) {
			outState.putString("file", file.getAbsolutePath());
		}
	}

	/**
	 * Reads the whole asset into one string, dropping line breaks; any exception is printed and
	 * null is returned.
	 */
	private String getFromAssets(Context con, String filename) {
		try {
			InputStreamReader inputReader = new InputStreamReader(con.getResources().getAssets().open(filename));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fills the province and city tables from city.txt. Parsing runs in doInBackground; the
	 * inserts run in onPostExecute on the main thread, which then attaches the region listener.
	 */
	@SuppressLint("NewApi") 
	class LoadCityTask extends AsyncTask<String, Void, RequstResult> {

		private Context context = null;
		public LoadCityTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected RequstResult doInBackground(String... params) {
			String result = null;
			result = getFromAssets(RegActivity.this,"city.txt");
			if (result != null) {
				// Kept in the field as well, because onPostExecute reads the code and data through
				// resultDistrict.
				resultDistrict = JsonHelper.jsonGetDISTRICT(result);
				return resultDistrict;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final RequstResult result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(context, "读取城市信息失败", Toast.LENGTH_LONG).show();
			} else {
				// The tables are filled only when the parsed code is 2000 and at least one
				// province is present.
				if (resultDistrict.getCode() == 2000) {
					List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();
					provinceList = resultDistrict.getData();
					List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
					if (provinceList != null && provinceList.size() > 0) {
						provinceHelper.insertData(resultDistrict.getData(),RegActivity.this);
						for (int i = 0; i < provinceList.size(); i++) {
							// Each province map carries its own cities under "city"; provinces
							// with no cities add no city rows.
							cityList = (List<Map<String, Object>>) provinceList.get(i).get("city");
							if (cityList != null && cityList.size() > 0) {
								cityHelper.insertData(cityList, RegActivity.this);
							}
						}
					}
				}
			}
			// Attached even when loading failed. A click then finds no provinces and opens
			// nothing.
			regTrade.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Map<String, Object>> provinceList = provinceHelper.queryIdData(getApplicationContext());
					if (provinceList != null && provinceList.size() > 0) {
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = PopeDialg.createAlertCityDialog(RegActivity.this, screenWidth,new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CityInfo cityInfo = PopeDialg.getAllCode2_();
								StringBuffer addressId_ = new StringBuffer();
								if (!TextUtils.isEmpty(cityInfo.getDistrictName())) {
									addressId = cityInfo.getDistrictId();
								} else {
									if (!TextUtils.isEmpty(cityInfo.getCityName())) {
										addressId = cityInfo.getCityId();
									} else {
										if (!TextUtils.isEmpty(cityInfo.getProvinceName())) {
											addressId = cityInfo.getProvinceId();
										}
									}
								}
								regTrade.setText(cityInfo.getProvinceName()+ " "+ cityInfo.getCityName());
								dialog.dismiss();
							}

						});
					}
				}

			});
		}
	}

	// 学历筛选dialog
	int choice = 0; // textview的位置

	/**
	 * Opens a custom dialog whose width is 80% of screenWidth, for example 864 px on a 1080 px
	 * screen. The list comes from the fixed array, and tapping a row writes its label into
	 * regEducation, which submitReg_info sends as education.
	 */
	public void filtrate_DiaLog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.show();
		LayoutParams lp = dialog.getWindow().getAttributes();// 设置显示的大小
		lp.width = (int) (screenWidth * 0.8);
		lp.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setLayout(lp.width, lp.height);
		// The dialog is shown before its layout is set, so the width and content apply to a window
		// that already exists.
		dialog.getWindow().setContentView(R.layout.dialog_fragment_square);

		ListView listView_dialog_fragment = (ListView) dialog.findViewById(R.id.listView_dialog_fragment);
		TextView fragment_dialog_title = (TextView) dialog.findViewById(R.id.fragment_dialog_title);
		fragment_dialog_title.setText("学历");
		final String[] array = { "高中", "中专", "大专", "本科", "硕士", "博士", "博士后", "其他" };

		listView_dialog_fragment.setAdapter(new dialogBaseAdapters(this, array, choice));
		listView_dialog_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				regEducation.setText(array[position]);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Shows one text row per string. Rows are reused through the ViewHolder stored in the view
	 * tag, and each row's image is hidden.
	 */
	class dialogBaseAdapters extends BaseAdapter {
		private Context context;
		private String[] array;
		private int positions;

		public dialogBaseAdapters(Context context, String[] array, int position) {
			this.context = context;
			this.array = array;
			this.positions = position;
		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder = null;
			// A row is inflated only when no recycled view is offered; recycled views get their
			// holder back from the tag.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_fragment_square, null, true);
				mHolder.item_dialog_imageView = (ImageView) convertView.findViewById(R.id.item_dialog_imageView);
				mHolder.item_dialog_textView = (TextView) convertView.findViewById(R.id.item_dialog_textView);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			mHolder.item_dialog_textView.setText(array[position]);
			// Set on every bind, because recycled rows also pass through here.
			mHolder.item_dialog_imageView.setVisibility(View.GONE);
			return convertView;
		}

		class ViewHolder {
			private TextView item_dialog_textView;
			private ImageView item_dialog_imageView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause, so the pair must stay balanced.
		MobclickAgent.onPageStart("RegActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegActivity");
		MobclickAgent.onPause(this);
	}

	
	/**
	 * Logs into the chat server with the user id and a fixed password. On success it loads groups
	 * and conversations, builds a contact map with two fixed entries, stores it in MainApplication
	 * and UserDao, and fetches groups from the server. On any error except -1003 it calls
	 * registerUser, which tries this login again after the account is created.
	 */
	private void LoginForHx(final String userId) {
		EMChatManager.getInstance().login(userId+"", "123456", new EMCallBack() {
			@Override
			public void onSuccess() {
				Log.e("打印是否登陆成功hahahahahahaha..........................................","呵呵"+userId);
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					List<String> usernames = EMContactManager.getInstance().getContactUserNames();
					EMLog.d("roster", "contacts size: " + usernames.size());
					// Keyed by user name, so a contact named item_new_friends or item_groups is
					// replaced by the fixed entries added below.
					Map<String, User> userlist = new HashMap<String, User>();
					for (String username : usernames) {
						User user = new User();
						user.setUsername(username);
						userlist.put(username, user);
					}

					// 添加user"申请与通知"
					User newFriends = new User();
					newFriends.setUsername("item_new_friends");
					newFriends.setNick("申请与通知");
					newFriends.setHeader("");
					userlist.put("item_new_friends", newFriends);
					// 添加"群聊"
					User groupUser = new User();
					groupUser.setUsername("item_groups");
					groupUser.setNick("群聊");
					groupUser.setHeader("");
					userlist.put("item_groups", groupUser);

					// 存入内存
					MainApplication.getInstance().setContactList(userlist);
					// 存入db
					UserDao dao = new UserDao(RegActivity.this);
					List<User> users = new ArrayList<User>(userlist.values());
					dao.saveContactList(users);

					// 获取群聊列表
					EMGroupManager.getInstance().getGroupsFromServer();
					Log.e("打印是否登陆成功最后一次.............................+++++++++.............","呵呵");
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onProgress(int arg0, String arg1) {

			}

			@Override
			public void onError(int arg0, String arg1) {
			Log.e("onError..........................................","呵呵"+arg0+":"+arg1);
				if (arg0 != -1003) {
					// 调用自己定义的方法。
					registerUser(userId+"", "123456");
				} 
			}
		});
	}

	/**
	 * createAccountOnServer blocks, so it runs on its own thread. On success the login is retried
	 * on the main thread. -1001 shows a network toast, -1015 retries the login, -1021 shows a
	 * permission toast, and any other code shows the exception message.
	 */
	protected void registerUser(final String userId, final String password) {
		Log.e("执行了方法: ++++++++++++++++++++++++++++++++++++", "提示联网操作");
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(userId,password);
					RegActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							// Posting again through handler puts the retry behind any main-thread
							// message already queued.
							handler.post(new Runnable() {
								@Override
								public void run() {
									Log.e("执行了方法: ++++++++++++++++++++++++++++++++++++", "呵呵"); 
									LoginForHx(userId);
								}
							});
						}
					});
				} catch (final EaseMobException e) {
					RegActivity.this.runOnUiThread(new Runnable() {
						public void run() {
								int errorCode = e.getErrorCode();
								if (errorCode == -1001) {
									Toast.makeText(getApplicationContext(),"网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
								} else if (errorCode == -1015) {
										LoginForHx(userId);
								} else if (errorCode == -1021) {
									Toast.makeText(getApplicationContext(),"注册失败，无权限！", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getApplicationContext(),"注册失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
								}
						}
					});
				}
			}
		}).start();
	}

	
	/**
	 * Uploads the head picture after registration. onPreExecute shows the upload dialog and
	 * doInBackground posts the file to the user's media URL. onPostExecute closes the dialog and,
	 * on status 2000, records the image, opens MainFragment2 and starts the chat login.
	 */
	class UpLoadHead extends AsyncTask<Object, Integer, RequstResult> {
		
		private String imageUrl;
		
		public UpLoadHead(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		
		@Override
		protected RequstResult doInBackground(Object... params) {
			RequstResult result = null;
			try{
				File file = new File(imageUrl);
				// The URL embeds userId, so this task must start after message 0 has set it.
				String re = UploadUtil.uploadFile(RegActivity.this, file, Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/"+userId+"/media");	
				result = JsonHelper.jsonUpload(re);
			}catch(Exception e){
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(RequstResult result) {
			handler.sendEmptyMessage(CLOSE_FLG);
			super.onPostExecute(result);
			if (result != null && result.getStatus()==2000) {
				// Stores the returned head image behind the "userHeadPortraitMedia:" prefix for
				// this userId.
				userInfoHelper.updateImage(userId, "userHeadPortraitMedia:"+result.getHeadImg(), RegActivity.this);
				handler.post(new Runnable() { 
					@Override
					public void run() {
						Toast.makeText(RegActivity.this,getResources().getString(R.string.reg_ok),Toast.LENGTH_SHORT).show();
					}
				});
				Intent intent = new Intent();
				intent.setClass(RegActivity.this,MainFragment2.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
				finish();
				LoginForHx(userId+"");
			}
		}
		

		@Override
		protected void onPreExecute() {
			handler.sendEmptyMessage(OPEN_FLG);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
	}
}
