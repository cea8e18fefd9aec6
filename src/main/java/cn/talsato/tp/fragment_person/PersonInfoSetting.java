/*
 * Shows and edits the profile of the user whose id arrives in the "userID" extra. onCreate first
 * fills the screen from the local UserInfoHelper cache, then LoadMyTask fetches the server detail,
 * refreshes the cache and views, and builds the tag chips. Fields are edited in place through
 * PopeDialg pickers, the education list dialog, or sub-activities whose results come back through
 * onActivityResult. Edited values live only in the TextViews and in the fields sex, addressId,
 * tradeId and file until Save. Save uploads the head image when file is set and sends one PUT
 * whose reply, routed through handler case 2, reloads and closes the screen. Tags skip Save and
 * are posted or deleted as soon as the user confirms.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.commonality.SDCardHelper;
import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.data.CityHelper;
import cn.talsato.tp.data.DistrictHelper;
import cn.talsato.tp.data.ProvinceHelper;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.model.CityInfo;
import cn.talsato.tp.photos.NewBimp;
import cn.talsato.tp.photos.NewTestPicActivity;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.req.PersonInfoResult;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.BirthdayContainer;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.LunarOrSolar;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.SaveMediaFile;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.tools.Tp_Tools;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;
import cn.talsato.tp.view.FlowLayout;
import cn.talsato.tp.view.MyRadioGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * State is shared between click listeners, dialog callbacks, Volley listeners and the two
 * Handlers; all of them run on the main thread except LoadCityTask.doInBackground and
 * UpLoadHead.doInBackground.
 */
public class PersonInfoSetting extends Activity {

	private CircularImage headImg;
	private ImageButton back;
	private TextView title;
	private TextView personAccount;
	private TextView personPass;
	private RelativeLayout editHead;
	private Button saveBtn;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; together
	 * with CAMERA_REQUEST_CODE (1) they must stay distinct, or a returning result would be handled
	 * by the wrong case.
	 */
	private static final int REQUEST_CITY = 2;
	private static final int REQUEST_TRADE = 3;
	private static final int REQUEST_NICKNAME = 4;
	private static final int REQUEST_ADDRESS = 5;
	private static final int IMAGE_REQUEST_CODE = 6;

	/**
	 * Display width in pixels; every dialog here is sized from it, for example 80 percent of 1080
	 * gives a 864-pixel-wide dialog.
	 */
	private int screenWidth;

	/**
	 * Holds whichever PopeDialg dialog was created last; its button callbacks dismiss through this
	 * field, so creating a new dialog replaces the reference the older callbacks will use.
	 */
	private AlertDialog dialog = null;
	private LinearLayout personSex, personNick,personBirthday,personCity,personJob,personEducation,personAddress;
	private TextView headText;
	private TextView textPersonNick,textpersonSex, textpersonBirthday,textpersonCity,textpersonJob,textpersonEducation,textpersonAddress;
	private TextView personNickText,personSexText,personBirthdayText,personCityText,personJobText,personEducationText,personAddressText;

    /**
     * Last parsed person reply; written by both the Save response and LoadMyTask, so it reflects
     * whichever reply arrived last.
     */
    private PersonInfoResult result;
    /**
     * Written by LoadCityTask on its background thread while parsing the bundled city file.
     */
    private RequstResult resultDistrict;
    private UserInfoHelper userInfoHelper;
    private ProvinceHelper provinceHelper;
    private CityHelper cityHelper;
    private DistrictHelper districtHelper;

    /**
     * Kept in step with the nickname TextView on load and on EditNickName's result; Save itself
     * reads the TextView.
     */
    private String personNickName;
    /**
     * 1 is shown as the male label, any other value (including the initial 0) as the female label;
     * the sex dialog only ever stores 1 or 2, and the value is sent unchanged as the "sex"
     * parameter.
     */
    private int sex =0;

    /**
     * Taken from the "userID" extra, -1 when absent, and spliced into every request URL and the
     * cache lookup.
     */
    private int userId;
    /**
     * Ids sent on Save; each is left out of the request when Util.isEmpty says it is empty, and
     * the load paths reset them to an empty string when the server gives an empty or "null" value.
     */
    private String addressId, tradeId;//地区Id，行业Id

    private static final String IMAGE_FILE_NAME="";

    private static final int CAMERA_REQUEST_CODE = 1;

    /**
     * One queue shared by the profile load and the Save PUT; tag requests build their own queues
     * instead.
     */
    private RequestQueue mRequestQueue;

    //标签相关
    private ImageView addMyTag;
    /**
     * Tag chips are laid out here in the same order as mTagList, since AddTag inserts each chip at
     * its list index.
     */
    private FlowLayout person_mytags;
    /**
     * Tag names as known on this screen; replaced wholesale by the server list in LoadMyTask and
     * appended to when a tag is added.
     */
    private List<String> mTagList=new ArrayList<String>();
    /**
     * Header value for the tag add and delete requests: "Basic " followed by Coder.encode of the
     * stored account info.
     */
    private String mUserNmae;

    static final int READ_BLOCK_SIZE = 100;

    BitmapAsnycLoader bitmapAsnycLoader;

    /**
     * Image to upload on Save; set to a new output path when a camera or gallery result is
     * decoded, restored from saved state, and null until then so Save skips the upload.
     */
    File file;

    /**
     * Main-thread dispatcher for person replies: what 1 applies a fetched profile to the views and
     * cache, what 2 handles the reply to the Save PUT.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //个人信息
                case 1:
                    // A null object means the JSON could not be turned into a PersonInfoResult, so
                    // only a server-error toast is shown.
                    PersonInfoResult personResult = (PersonInfoResult) msg.obj;
                    if (null == personResult) {
                        Toast.makeText(PersonInfoSetting.this, "服务器端异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    HNZLog.i("personResult",personResult.toString());
                    // Only code 2000 is taken as success; the cache is updated before the views so
                    // both hold the same data.
                    if (personResult.getCode() == 2000) {
                        userInfoHelper.updateData(personResult, getApplicationContext());
                        textPersonNick.setText(personResult.getNickName());
                        personNickName=personResult.getNickName();

                        sex = personResult.getSex();

                        if (sex == 1) {
                            textpersonSex.setText("男滴");
                        } else {
                            textpersonSex.setText("女滴");
                        }
                        // The string "null" is treated like a missing birthday; otherwise
                        // Util.getStrTime turns the server value into the display form that Save
                        // later converts back with Util.getTime.
                        if(!TextUtils.isEmpty(personResult.getBirthday())&&!personResult.getBirthday().equals("null")){
                            String birth=Util.getStrTime(personResult.getBirthday());
                            textpersonBirthday.setText(birth);
                        }

                        // The literals are on the left of equals, so a null name does not throw
                        // before the explicit null test runs.
                        if(!"null".equals(personResult.getAddressName())&&!"".equals(personResult.getAddressName()) && null!=personResult.getAddressName()){
                            textpersonCity.setText(personResult.getAddressName());
                        }else{
                            textpersonCity.setText("");
                        }
                        // The address id is kept only when the address name is usable, so the city
                        // text and addressId are cleared together.
                        if(!"null".equals(personResult.getAddressName()) &&  !"".equals(personResult.getAddressName()) && null!=personResult.getAddressName()){
                            addressId = personResult.getAddressId();
                        }else{
                            addressId = "";
                        }

                        if(!"".equals(personResult.getTradeName()) && !"null".equals(personResult.getTradeName())){
                            textpersonJob.setText(personResult.getTradeName());
                        }else{
                            textpersonJob.setText("");
                        }
                        if(!"".equals(personResult.getTradeId()) && !"null".equals(personResult.getTradeId())){
                            tradeId = personResult.getTradeId();
                        }else{
                            tradeId = "";
                        }

                        // The head image is fetched by file name from the media endpoint and
                        // scaled to at most 480 by 800.
                        String url= Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+personResult.getHeadPortrait();
                        bitmapAsnycLoader.getBitmap1(PersonInfoSetting.this, headImg, url, 480,800,new BitmapAsnycLoader.ImageCallBack() {
                            @Override
                            public void imageLoad(ImageView imageView,Bitmap bitmap) {
                                if(null!=bitmap)
                                    imageView.setImageBitmap(bitmap);
                            }
                        });

                    } else {
                        Toast.makeText(PersonInfoSetting.this, "请求出错", Toast.LENGTH_SHORT).show();
                    }

                    break;


                //更新个人信息
                case 2:
                    // Closes the save progress dialog first; the literal 2 equals CLOSE_FLG in
                    // prgProccessor, so the dialog goes away on success, failure and a null reply
                    // alike.
                    prgProccessor.sendEmptyMessage(2);

                    PersonInfoResult personResult2 = (PersonInfoResult) msg.obj;
                    if (null == personResult2) {
                        Toast.makeText(PersonInfoSetting.this, "服务器端异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (personResult2.getCode() == 2000) {
                        Toast.makeText(PersonInfoSetting.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // After a successful save the detail request is queued again to refresh
                        // the cache, then the screen closes at once.
                        LoadMyTask(PersonInfoSetting.this, Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId + "/detail");
                        PersonInfoSetting.this.finish();
                    } else {
                        Toast.makeText(PersonInfoSetting.this, "请求出错", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;

            }
        }
    };


    /**
     * Single listener for the rows, the head area, the tag button and the top bar buttons; it
     * dispatches on the view id.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg) {
            switch (arg.getId()) {
                case R.id.edit_head_img:
                    // Two-button chooser: the first listener captures a photo with the camera, the
                    // second opens the in-app picture picker.
                    dialog = PopeDialg.createAlertDialog(
                            PersonInfoSetting.this, screenWidth, "头像",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // A fresh output file is created before launching the camera
                                    // so onActivityResult can read the photo from that path
                                    // afterwards.
                                    file=SaveMediaFile.getOutputMediaFileUri(1);
                                    // The camera is told to write to the file only when external
                                    // storage is mounted; otherwise a toast is shown but the
                                    // camera is still launched.
                                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)) ;
                                    }
                                    else{
                                        Toast.makeText(PersonInfoSetting.this, "请检查SD卡是否插入", Toast.LENGTH_LONG).show();
                                    }
                                    PersonInfoSetting.this.startActivityForResult(
                                            intentFromCapture, CAMERA_REQUEST_CODE);
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The picker receives IMAGE_REQUEST_CODE as "mImageType" and
                                    // returns the chosen paths in the "imagelists" extra.
                                    Intent intentFromGallery = new Intent(PersonInfoSetting.this, NewTestPicActivity.class);
                                    intentFromGallery.putExtra("mImageType", IMAGE_REQUEST_CODE);
                                    PersonInfoSetting.this.startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                                    dialog.dismiss();
                                }
                            });

                    break;
                case R.id.person_setting_nickname:

                    Intent nickIntent = new Intent(PersonInfoSetting.this, EditNickName.class);
                    // The current nickname is passed as "nick" and the edited one comes back under
                    // the same key.
                    nickIntent.putExtra("nick", textPersonNick.getText().toString());
                    PersonInfoSetting.this.startActivityForResult(nickIntent, REQUEST_NICKNAME);
                    break;

                case R.id.person_setting_sex:
                    // The dialog is preselected from the current sex; its buttons change only the
                    // label and the field, and nothing is sent until Save.
                    dialog = PopeDialg.createAlertSexDialog(
                            PersonInfoSetting.this, sex, screenWidth, "头像",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    textpersonSex.setText("男滴");
                                    sex=1;
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    textpersonSex.setText("女滴");
                                    sex=2;
                                    dialog.dismiss();
                                }
                            }, new MyRadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(MyRadioGroup group, int checkId) {}
                            });
                    break;

                case R.id.person_setting_birthday:
                    // The birthday dialog opens on the date currently shown, so it starts empty
                    // when no birthday is known.
                    dialog = PopeDialg.createAlertBirthdayDialog(PersonInfoSetting.this,textpersonBirthday.getText().toString().trim(),screenWidth,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The picked date is split on '-' into year, month and day;
                                    // for example "1990-5-12" yields 1990, 5 and 12 for the age
                                    // check.
                                    String birthday=PopeDialg.getAllCode();
                                    String[] birth=birthday.split("-");
                                    int year=Integer.parseInt(birth[0]);
                                    int month=Integer.parseInt(birth[1]);
                                    int day=Integer.parseInt(birth[2]);
                                    LunarOrSolar los=new LunarOrSolar();
                                    BirthdayContainer birC=new BirthdayContainer();
                                    birC.setYear(year);
                                    birC.setMmonth(month);
                                    birC.setDay(day);
                                    // calcAge decides acceptance: an age of 0 or more shows the
                                    // date and closes the dialog, -2 warns that the date is after
                                    // today, and any other value leaves the dialog open without a
                                    // message.
                                    int age=los.calcAge(PersonInfoSetting.this, birC);
                                    if (age >= 0 ) {
                                        textpersonBirthday.setText(birthday);
                                        dialog.dismiss();
                                    } else if (age == -2) {
                                        Toast.makeText(PersonInfoSetting.this, "您选择的日期大于当前日期", 2000).show();
                                    }
                                }
                            });
                    break;
                case R.id.person_setting_education:
                    filtrate_DiaLog();
                    break;
                case R.id.person_setting_city:
                    // The city picker needs the province table; with no rows the tap does nothing.
                    // The same picker logic is also attached directly to personCity in onCreate
                    // and LoadCityTask.onPostExecute.
                    List<Map<String, Object>> provinceList = provinceHelper.queryIdData(getApplicationContext());
                    if(provinceList!=null && provinceList.size()>0){
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        dialog = PopeDialg.createAlertCityDialog(PersonInfoSetting.this,screenWidth,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // addressId takes the most specific level that has a name:
                                        // district, else city, else province; for example a
                                        // province and city with an empty district store the city
                                        // id.
                                        CityInfo cityInfo = PopeDialg.getAllCode2_();
                                        StringBuffer city = new StringBuffer();
                                        if(!TextUtils.isEmpty(cityInfo.getDistrictName())){
                                            addressId = cityInfo.getDistrictId();
                                        }else if(!TextUtils.isEmpty(cityInfo.getCityName())){
                                            addressId = cityInfo.getCityId();
                                        }else if(!TextUtils.isEmpty(cityInfo.getProvinceName())){
                                            addressId = cityInfo.getProvinceId();
                                        }
                                        // All three names are joined with spaces, so a missing
                                        // level leaves an extra space in the shown text.
                                        textpersonCity.setText(cityInfo.getProvinceName() + " " + cityInfo.getCityName() + " " + cityInfo.getDistrictName());
                                        dialog.dismiss();
                                    }
                                });
                    }
                    break;
                case R.id.person_setting_job:
                    Intent tradeIntent = new Intent(
                            PersonInfoSetting.this,TradeListActivity.class);
                    // The current trade id is passed so the list screen receives the existing
                    // choice; the new one comes back in a "tradeInfo" SerializableMap.
                    tradeIntent.putExtra("tradeId", tradeId);
                    startActivityForResult(tradeIntent, REQUEST_TRADE);
                    break;
                case R.id.person_setting_address:
                    Intent addressIntent = new Intent(PersonInfoSetting.this,EditAddress.class);
                    // The shown address is passed as "address" and the edited one comes back under
                    // the same key.
                    addressIntent.putExtra("address", textpersonAddress.getText().toString());
                    PersonInfoSetting.this.startActivityForResult(addressIntent, REQUEST_ADDRESS);
                    break;

                case R.id.addMyTag:
                    AddMyTagDialg();

                    break;
                case R.id.top_right4:
                    // Save runs only with a network connection; otherwise a single toast is shown
                    // and nothing is sent.
                    if(NetworkHelper.isNetworkConnected(PersonInfoSetting.this)){
                        //上传头像
                        if(file!=null){
                            // The head upload runs on its own background task at the same time as
                            // the PUT below; both use the same ProgressDialog, so whichever
                            // finishes first sends CLOSE_FLG and dismisses it.
                            new UpLoadHead(file.getAbsolutePath()).execute();
                        }

                        prgProccessor.sendEmptyMessage(OPEN_FLG1);

                        //修改个人信息
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        //给标签单独再传一遍接口吧
                        params.add(new BasicNameValuePair("headPortrait", ""));
                        params.add(new BasicNameValuePair("loginName", ""));
                        params.add(new BasicNameValuePair("userName", ""));
                        params.add(new BasicNameValuePair("nickName", textPersonNick
                                .getText().toString()));
                        // The sex is sent as its decimal text, for example 1 becomes "1".
                        params.add(new BasicNameValuePair("sex", sex + ""));
                        String birth="";
                        if(!TextUtils.isEmpty(textpersonBirthday.getText().toString().trim())){
                            // The displayed birthday is converted back to the server form by
                            // Util.getTime; when no birthday is shown the parameter is still sent,
                            // with no value.
                            birth=Util.getTime(textpersonBirthday.getText().toString().trim());
                        }
                        params.add(new BasicNameValuePair("birthday", birth + ""));
                        // The optional fields are left out of the request when they are empty,
                        // rather than being sent blank.
                        if(!Util.isEmpty(addressId)){
                            params.add(new BasicNameValuePair("addressId", addressId + ""));
                        }
                        if(!Util.isEmpty(tradeId)){
                            params.add(new BasicNameValuePair("tradeId", tradeId + ""));
                        }
                        if (!Util.isEmpty(textpersonAddress.getText().toString().trim())) {
                            params.add(new BasicNameValuePair("currentAddress", textpersonAddress.getText().toString().trim() + ""));
                        }
                        if (!Util.isEmpty(textpersonEducation.getText().toString().trim())) {
                            params.add(new BasicNameValuePair("education", textpersonEducation.getText().toString().trim() + ""));
                        }
                        HNZLog.i("params",params.toString());
                        String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId;
                        String paramStr = "";

                        // Each pair is appended as "&name=value" with only the value encoded; the
                        // single-argument URLEncoder.encode uses the platform default charset.
                        for (NameValuePair obj : params) {
                            paramStr = paramStr + "&" + obj.getName() + "=" + URLEncoder.encode(obj.getValue());
                        }

                        // The list always holds at least headPortrait, so this branch always runs
                        // and turns the first '&' into '?', giving for example
                        // ".../user/7?headPortrait=&loginName=&...".
                        if (!paramStr.equals("")) {
                            paramStr = paramStr.replaceFirst("&", "?");
                            url = url + paramStr;
                        }
                        prgProccessor.sendEmptyMessage(OPEN_FLG1);
                        // The profile is updated with PUT and every field sits in the query
                        // string; the third argument comes from StringUtil.getHeadPort, the same
                        // as in LoadMyTask.
                        StringRequest stringRequest = new StringRequest(
                                Request.Method.PUT, url,StringUtil.getHeadPort(PersonInfoSetting.this),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String jsonString) {
                                        Log.d("GROUP_VOLLEY", jsonString);
                                        // The parsed reply, or null when parsing fails, is handed
                                        // to handler case 2, which closes the progress dialog and
                                        // decides between success and error.
                                        result = JsonHelper.jsonGetPerson(jsonString);

                                        Message msg = handler.obtainMessage();
                                        msg.what = 2;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                Log.d("GROUP_VOLLEY", "" + arg0);
                                // On failure the progress dialog is closed and the screen stays
                                // open, so the edits remain and Save can be pressed again.
                                prgProccessor.sendEmptyMessage(CLOSE_FLG);
                                Toast.makeText(PersonInfoSetting.this, "修改失败", Toast.LENGTH_LONG).show();
                            }
                        });

                        // 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry
                        // also waits 5 seconds and the PUT can be sent twice.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

                        mRequestQueue.add(stringRequest);
                        mRequestQueue.start();

                    }else{
                        Toast.makeText(PersonInfoSetting.this, R.string.search_networkexception,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.top_left:
                    PersonInfoSetting.this.finish();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo path saved in onSaveInstanceState, so a camera result still finds its
        // file after the activity has been recreated.
        if (savedInstanceState != null
                && savedInstanceState.getString("file") != null) {
            file = new File(savedInstanceState.getString("file"));
        }
        setContentView(R.layout.fragment_person_info);

        mRequestQueue = Volley.newRequestQueue(this);

        //账号名，密码
        SharedPreference spf = new SharedPreference(this);
        // The account info is turned into bytes with the platform default charset before
        // Coder.encode builds the header value.
        String userName = spf.getAccountInfo();
        mUserNmae = "Basic " + Coder.encode(userName.getBytes());

        editHead = (RelativeLayout) findViewById(R.id.edit_head_img);
        headImg = (CircularImage) findViewById(R.id.person_setting_head_img);
        back = (ImageButton) findViewById(R.id.top_left);

        title = (TextView) findViewById(R.id.top_title);
        title.setText("个人信息");
        saveBtn = (Button) findViewById(R.id.top_right4);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setText("保存");
        //各个LinearLayout
        personNick = (LinearLayout) findViewById(R.id.person_setting_nickname);
        personSex = (LinearLayout) findViewById(R.id.person_setting_sex);
        personBirthday = (LinearLayout) findViewById(R.id.person_setting_birthday);
        personCity = (LinearLayout) findViewById(R.id.person_setting_city);
        personJob = (LinearLayout) findViewById(R.id.person_setting_job);
        personEducation = (LinearLayout) findViewById(R.id.person_setting_education);
        personAddress = (LinearLayout) findViewById(R.id.person_setting_address);

        //各个TextView
        textPersonNick = (TextView) findViewById(R.id.person_nick_name);
        textpersonSex = (TextView) findViewById(R.id.person_sex);
        textpersonBirthday = (TextView) findViewById(R.id.person_birthday);
        textpersonCity=(TextView) findViewById(R.id.person_city);
        textpersonJob=(TextView) findViewById(R.id.person_job);
        textpersonEducation=(TextView) findViewById(R.id.person_education);
        textpersonAddress=(TextView) findViewById(R.id.person_address);
        personNickText = (TextView) findViewById(R.id.person_nick_name_text);
        personSexText = (TextView) findViewById(R.id.person_sex_text);
        personBirthdayText = (TextView) findViewById(R.id.person_birthday_text);
        personCityText=(TextView) findViewById(R.id.person_city_text);
        personJobText=(TextView) findViewById(R.id.person_job_text);
        personEducationText=(TextView) findViewById(R.id.person_education_text);
        personAddressText=(TextView) findViewById(R.id.person_address_text);
        headText=(TextView) findViewById(R.id.person_setting_head_text);

        //标签相关
        person_mytags = (FlowLayout) findViewById(R.id.person_mytags);
        addMyTag = (ImageView) findViewById(R.id.addMyTag);
        addMyTag.setOnClickListener(onClick);

        // With no "userID" extra the id is -1, and it is still used in the cache lookup and the
        // URLs.
        userId = getIntent().getIntExtra("userID", -1);
        Log.e("打印Id***********************************************\t", userId+"");

        bitmapAsnycLoader=new BitmapAsnycLoader(this);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // personCity is not wired here; it gets its own listener further down once city data is
        // known to exist.
        back.setOnClickListener(onClick);
        editHead.setOnClickListener(onClick);
        personSex.setOnClickListener(onClick);
        personNick.setOnClickListener(onClick);
        personBirthday.setOnClickListener(onClick);
        saveBtn.setOnClickListener(onClick);
        personJob.setOnClickListener(onClick);
        personEducation.setOnClickListener(onClick);
        personAddress.setOnClickListener(onClick);

        userInfoHelper = new UserInfoHelper(getApplicationContext());
        provinceHelper = new ProvinceHelper(getApplicationContext());
        cityHelper = new CityHelper(getApplicationContext());
        districtHelper = new DistrictHelper(getApplicationContext());
        // The cached row is shown first so the screen has content before the network reply;
        // LoadMyTask later overwrites these views.
        Map<String, Object> userInfo = userInfoHelper.queryIdData(getApplicationContext(),userId);
        if(userInfo!=null && !userInfo.isEmpty()){
            textPersonNick.setText((CharSequence)userInfo.get("nickName"));
            personNickName=(String)userInfo.get("nickName");

            // Requires the cached row to hold sex as an Integer, since the cast unboxes it
            // directly.
            sex = (Integer)userInfo.get("sex");

            if (sex == 1) {
                textpersonSex.setText("男滴");
            } else {
                textpersonSex.setText("女滴");
            }
            // Cached values can hold the text "null", which is treated the same as a missing value
            // for every field below.
            if(null!=userInfo.get("birthday")&&!userInfo.get("birthday").toString().equals("null")){
                String birth=Util.getStrTime((String)userInfo.get("birthday"));
                textpersonBirthday.setText(birth);
            }

            if((CharSequence)userInfo.get("addressName")!=null && !((CharSequence)userInfo.get("addressName")).equals("null")){
                textpersonCity.setText((CharSequence)userInfo.get("addressName"));
            }
            if((String)userInfo.get("addressId")!=null && !((String)userInfo.get("addressId")).equals("null")){
                addressId = (String)userInfo.get("addressId");
            }

            if(null!=userInfo.get("tradeName") && !userInfo.get("tradeName").toString().equals("null")){
                textpersonJob.setText((CharSequence)userInfo.get("tradeName"));
            }
            if((String)userInfo.get("tradeId")!=null && !((String)userInfo.get("tradeId")).equals("null")){
                tradeId = (String)userInfo.get("tradeId");
            }
            if(!Util.isEmpty((String)userInfo.get("currentAddress"))){
                textpersonAddress.setText((String)userInfo.get("currentAddress"));
            }
            if(!Util.isEmpty((String)userInfo.get("education"))){
                textpersonEducation.setText((String)userInfo.get("education"));
            }
            // The cached head is loaded at 200 by 200; the frame drawable is shown when there is
            // no image path or the bitmap fails to load.
            if(!Util.isEmpty((String)userInfo.get("userImgPath"))){
                String url= Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+userInfo.get("userImgPath");
                bitmapAsnycLoader.getBitmap1(PersonInfoSetting.this, headImg, url, 200,200,new BitmapAsnycLoader.ImageCallBack() {
                    @Override
                    public void imageLoad(ImageView imageView,Bitmap bitmap) {
                        if(null!=bitmap){
                            imageView.setImageBitmap(bitmap);
                        }else{
                            imageView.setImageResource(R.drawable.head_frame);
                        }
                    }
                });
            }else{
                headImg.setImageResource(R.drawable.head_frame);
            }
        }

        // The server detail is always requested, whether or not a cached row existed; it also
        // supplies the tags, which the cache does not.
        LoadMyTask(PersonInfoSetting.this, Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId + "/detail");
        //判断本地是否有城市信息
        List<Map<String, Object>> provinceListMap = provinceHelper.queryIdData(getApplicationContext());
        // When provinces are already stored, the picker is installed at once; otherwise
        // LoadCityTask imports the bundled data first and installs the same listener afterwards.
        if(provinceListMap!=null && provinceListMap.size()>0){
            //提示用户选择城市信息
            personCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<Map<String, Object>> provinceList = provinceHelper.queryIdData(getApplicationContext());
                    if(provinceList!=null && provinceList.size()>0){
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        dialog = PopeDialg.createAlertCityDialog(PersonInfoSetting.this,screenWidth,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CityInfo cityInfo = PopeDialg.getAllCode2_();
                                        StringBuffer city = new StringBuffer();
                                        if(!TextUtils.isEmpty(cityInfo.getDistrictName())){
                                            addressId = cityInfo.getDistrictId();
                                        }else if(!TextUtils.isEmpty(cityInfo.getCityName())){
                                            addressId = cityInfo.getCityId();
                                        }else if(!TextUtils.isEmpty(cityInfo.getProvinceName())){
                                            addressId = cityInfo.getProvinceId();
                                        }
                                        textpersonCity.setText(cityInfo.getProvinceName() + " " + cityInfo.getCityName() + " " + cityInfo.getDistrictName());
                                        dialog.dismiss();
                                    }
                                });
                    }
                }
            });
        }else{
            new LoadCityTask(PersonInfoSetting.this).execute();
        }
    }

    private static final String SAVA_IMAGE_PATH = Environment.getExternalStorageDirectory() + "/doudou/cache/";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except RESULT_CANCELED is processed, so data must be non-null for the cases
        // that read extras.
        if (resultCode != RESULT_CANCELED) {
            getContentResolver();
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // Without mounted storage the photo is not read and the head image stays
                    // unchanged.
                    if(SDCardHelper.isSDCardMounted()){
                        // The photo is read from the path the camera wrote to, then file is
                        // replaced by a fresh path passed to Tp_Tools.decodeFile as its last
                        // argument; from then on that new path is what Save uploads.
                        String filePath=file.getAbsolutePath();
                        if(filePath != null && !filePath.equals("")){
                            file=SaveMediaFile.getOutputMediaFileUri(1);
                            Bitmap bm = Tp_Tools.decodeFile(filePath, 480, 800, file.getAbsolutePath());
                            headImg.setImageBitmap(bm);
                        }
                    }else{
                        Toast.makeText(PersonInfoSetting.this, "未找到存储卡，无法存储照片！",Toast.LENGTH_LONG).show();
                    }
                    break;
                case REQUEST_CITY:
                    // An empty city or the text "null" clears the city text.
                    String city = data.getStringExtra("city");
                    if(!"".equals(city) && !"null".equals(city)){
                        textpersonCity.setText(city);
                    }else{
                        textpersonCity.setText("");
                    }
                    break;
                case REQUEST_TRADE:
                    // The trade screen returns a SerializableMap; an empty or "null" id or name
                    // clears the stored id or the shown name independently.
                    SerializableMap serializableMap = (SerializableMap) data.getExtras().get("tradeInfo");
                    Map<String, Object> map = serializableMap.getMap();
                    if(!"".equals((String)map.get("tradeId")) && !"null".equals((String)map.get("tradeId"))){
                        tradeId = (String)map.get("tradeId");
                    }else{
                        tradeId = "";
                    }
                    if(!"".equals((CharSequence)map.get("tradeName")) && !"null".equals((CharSequence)map.get("tradeName"))){
                        textpersonJob.setText((CharSequence)map.get("tradeName"));
                    }else{
                        textpersonJob.setText("");
                    }
                    break;
                case IMAGE_REQUEST_CODE:
                    try {
                        Bundle extras2 = new Bundle();
                        extras2 = data.getExtras();
                        // Only the first chosen path is used; it is decoded to at most 480 by 800
                        // into a new output file, which becomes the upload source.
                        String mImage = extras2.getStringArrayList("imagelists").get(0);
                        file=SaveMediaFile.getOutputMediaFileUri(1);
                        Bitmap bm = Tp_Tools.decodeFile(mImage, 480, 800, file.getAbsolutePath());
                        headImg.setImageBitmap(bm);

                        // The static NewBimp selection lists are emptied after use so the next
                        // picker session starts with no selection.
                        NewBimp.drr.clear();
                        NewBimp.bmp.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_NICKNAME:
                    // The returned nickname is accepted as given, with no empty check, and updates
                    // both the view and personNickName.
                    String ninckName=data.getStringExtra("nick");
                    textPersonNick.setText(ninckName);
                    personNickName=ninckName;
                    break;
                case REQUEST_ADDRESS:
                    // An empty address or the text "null" clears the field, which Save then leaves
                    // out of the request.
                    if(!"".equals(data.getStringExtra("address")) && !"null".equals(data.getStringExtra("address"))){
                        String address = data.getStringExtra("address");
                        textpersonAddress.setText(address);
                    }else{
                        textpersonAddress.setText("");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a set photo path is saved; it is read back at the start of onCreate.
        if (file != null) {
            outState.putString("file", file.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        // Sets result code 2 for the starting activity.
        setResult(2);
        super.onDestroy();
        // cancelAll with this activity as the tag affects only requests on mRequestQueue carrying
        // that tag; the queues built for tag requests are not touched.
        mRequestQueue.cancelAll(this);
    }


    /**
     * 设置字体大小
     * */
    private void setFontSize(){
        //昵称，性别，生日，地点，工作单位
        Util.loadFontSize(textPersonNick, getApplicationContext());
        Util.loadFontSize(textpersonSex, getApplicationContext());
        Util.loadFontSize(textpersonBirthday, getApplicationContext());
        Util.loadFontSize(textpersonCity, getApplicationContext());
        Util.loadFontSize(textpersonJob, getApplicationContext());
        Util.loadFontSize(personNickText, getApplicationContext());
        Util.loadFontSize(personSexText, getApplicationContext());
        Util.loadFontSize(personBirthdayText, getApplicationContext());
        Util.loadFontSize(personCityText, getApplicationContext());
        Util.loadFontSize(personJobText, getApplicationContext());
        Util.loadFontSize(headText, getApplicationContext());
    }
    /**
     * Message codes for prgProccessor: 1 shows the upload message, 3 shows the save message, 2
     * dismisses; handler case 2 uses the literal 2 for dismissal.
     */
    private final int OPEN_FLG = 1;
    private final int CLOSE_FLG = 2;
    private final int OPEN_FLG1 = 3;

    /**
     * Created on first use and then reused, so a later open message only replaces the text of the
     * same dialog.
     */
    private ProgressDialog progressDialog;
    private Handler prgProccessor = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OPEN_FLG:
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(PersonInfoSetting.this);
                    }
                    progressDialog.setMessage("正在上传头像，请稍后...");
                    progressDialog.show();
                    break;
                case CLOSE_FLG:
                    // Dismissal is guarded so a close message before any open, or a second close,
                    // does nothing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case OPEN_FLG1:
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(PersonInfoSetting.this);
                    }
                    progressDialog.setMessage("正在保存您的修改，请稍后...");
                    progressDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    // Reads an asset file into one string; null on failure
    private String getFromAssets(Context context,String fileName) {
        try {
            // Lines are concatenated without separators, so line breaks in the asset are dropped;
            // this suits JSON content. Any failure is printed and yields null.
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //个人信息
    public void LoadMyTask(Context mContext, String mUrl) {

        // GET of the user detail, with the same retry policy and queue as Save; success updates
        // the cache, every profile view and the tag chips.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mUrl,StringUtil.getHeadPort(PersonInfoSetting.this),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {

                        Log.v("==个人信息的JSON", arg0 + ".");
                        // Overwrites the shared result field, so a reply arriving after a Save
                        // reply replaces that value.
                        result = JsonHelper.jsonGetPerson(arg0);

                        if (null == result) {
                            Toast.makeText(PersonInfoSetting.this, "网络异常，加载数据失败！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only code 2000 updates anything; other codes show an error toast and
                        // leave the cached values on screen.
                        if (result.getCode() == 2000) {
                            userInfoHelper.updateData(result, getApplicationContext());

                            textPersonNick.setText(result.getNickName());
                            sex = result.getSex();
                            //标签相关
                            mTagList=result.getTagNames();
                            Log.v("==个人标签",mTagList.toString() + "_");
                            for(int i=0;i<mTagList.size();i++){
                                AddTag(mTagList.get(i).toString(),i);
                            }

                            if (sex == 1) {
                                textpersonSex.setText("男滴");
                            } else {
                                textpersonSex.setText("女滴");
                            }
                            if(!TextUtils.isEmpty(result.getBirthday())&&!result.getBirthday().equals("null")){
                                String birth=Util.getStrTime(result.getBirthday());
                                textpersonBirthday.setText(birth);
                            }
                            if(!"".equals(result.getAddressName()) && !"null".equals(result.getAddressName()) && null!=result.getAddressName()){
                                textpersonCity.setText(result.getAddressName());
                            }else{
                                textpersonCity.setText("");
                            }

                            // Unlike the handler, the id is checked on its own here, so a usable
                            // id is kept even when the name is empty.
                            if(!"".equals(result.getAddressId()) && !"null".equals(result.getAddressId()) && null!=result.getAddressId()){
                                addressId = result.getAddressId();
                            }else{
                                addressId = "";
                            }

                            if(!"".equals(result.getTradeName()) && !"null".equals(result.getTradeName()) && null!=result.getTradeName()){
                                textpersonJob.setText(result.getTradeName());
                            }else{
                                textpersonJob.setText("");
                            }
                            if(!"".equals(result.getTradeId()) && !"null".equals(result.getTradeId()) && null!=result.getTradeId()){
                                tradeId = result.getTradeId();
                            }else{
                                tradeId = "";
                            }


                            // Address, education and head image are only set when present, so
                            // cached values shown earlier stay when the server sends none.
                            if(!Util.isEmpty(result.getCurrentAddress())){
                                textpersonAddress.setText(result.getCurrentAddress());
                            }
                            if(!Util.isEmpty(result.getEducation())){
                                textpersonEducation.setText(result.getEducation());
                            }

                            if(!Util.isEmpty(result.getHeadPortrait())){
                                String url= Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+result.getHeadPortrait();
                                // The fresh head image is loaded larger than the cached one, at
                                // most 480 by 800, and falls back to the frame drawable on
                                // failure.
                                bitmapAsnycLoader.getBitmap1(PersonInfoSetting.this, headImg, url,480,800, new BitmapAsnycLoader.ImageCallBack() {
                                    @Override
                                    public void imageLoad(ImageView imageView,Bitmap bitmap) {
                                        if(null!=bitmap){
                                            imageView.setImageBitmap(bitmap);
                                        }else{
                                            imageView.setImageResource(R.drawable.head_frame);
                                        }
                                    }
                                });

                            }else{
                                headImg.setImageResource(R.drawable.head_frame);
                            }
                        } else {
                            Toast.makeText(PersonInfoSetting.this, "请求出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(PersonInfoSetting.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        mRequestQueue.add(stringRequest);
        mRequestQueue.start();
    }


    public void filtrate_DiaLog(){
        // A local Dialog, separate from the shared dialog field, holds the education list; it is
        // shown first and then sized to 80 percent of the screen width.
        final Dialog dialog=new Dialog(this, R.style.dialog);
        dialog.show();
        dialog.getWindow().setLayout((int)(screenWidth*0.8),ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(R.layout.dialog_fragment_square);

        ListView listView_dialog_fragment=(ListView)dialog.findViewById(R.id.listView_dialog_fragment);
        TextView fragment_dialog_title=(TextView)dialog.findViewById(R.id.fragment_dialog_title);
        fragment_dialog_title.setText("学历");

        // Eight fixed education options; tapping one copies its text into the education view,
        // which Save sends as "education".
        final String [] array={"高中","中专","大专","本科","硕士","博士","博士后","其他"};
        listView_dialog_fragment.setAdapter(new dialogBaseAdapters(this,array,choice));
        listView_dialog_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int index,
                                    long arg3) {

                textpersonEducation.setText(array[index]);
                dialog.dismiss();
            }
        });
    }

    private int choice=0;
    /**
     * List adapter for the education dialog: each row shows the option text with its image hidden,
     * and position is used as the item id.
     */
    class dialogBaseAdapters extends BaseAdapter{
        private Context context;
        private String[] array;
        private int i_position;
        public dialogBaseAdapters(Context context,String[] array,int positions){
            this.context=context;
            this.array=array;
            i_position=positions;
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
            ViewHolder mHolder;
            // Rows are recycled through the ViewHolder stored in the view tag, so inflation and
            // lookups happen only for new rows.
            if(convertView==null){
                mHolder=new ViewHolder();
                convertView=LayoutInflater.from(context).inflate(R.layout.item_dialog_fragment_square, null, true);
                mHolder.item_dialog_imageView=(ImageView)convertView.findViewById(R.id.item_dialog_imageView);
                mHolder.item_dialog_textView=(TextView)convertView.findViewById(R.id.item_dialog_textView);
                convertView.setTag(mHolder);
            }else{
                mHolder=(ViewHolder) convertView.getTag();
            }

            mHolder.item_dialog_textView.setText(array[position]);
            mHolder.item_dialog_imageView.setVisibility(View.GONE);

            return convertView;
        }

        class ViewHolder{
            private ImageView item_dialog_imageView;
            private TextView item_dialog_textView;
        }
    }

    //加标签
    @SuppressLint("NewApi")
    public void AddTag(final String tag,final int i){
        final TextView mTag=new TextView(PersonInfoSetting.this);

        // The tag is padded with three spaces before and six after; the delete and duplicate
        // checks strip spaces before comparing, so the padding does not affect them.
        mTag.setText("   "+tag+"      ");
        mTag.setGravity(Gravity.CENTER);
        mTag.setTextSize(14);
        mTag.setBackground(getResources().getDrawable(R.drawable.mylable));
        mTag.setTextColor(getResources().getColor(R.color.button_text_color));
        // Height is a fixed 55 pixels, with margins of 10 above and below and 20 to the right.
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 55);
        params.setMargins(0, 10, 20, 10);
        person_mytags.addView(mTag,i,params);
        //删除标签
        mTag.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog = PopeDialg.DeleTags(PersonInfoSetting.this, "标签删除确认",
                        screenWidth, tag, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chip is removed from the layout at once; list entries whose
                                // text matches after all spaces are removed are then dropped from
                                // mTagList.
                                person_mytags.removeView(mTag);
                                for(int i=0;i<mTagList.size();i++){
                                    Log.v("==",mTag.getText().toString() + "==" + mTagList.get(i).toString());
                                    if(mTag.getText().toString().replaceAll(" ", "").equals(mTagList.get(i).toString().replaceAll(" ", ""))){
                                        mTagList.remove(i);
                                    }
                                }
                                Log.v("==标签",mTagList.toString() + ")");
                                try {
                                    // The server receives the name with every space removed, for
                                    // example a chip showing "my tag" is deleted as "mytag", UTF-8
                                    // encoded.
                                    String delTag = URLEncoder.encode(mTag.getText().toString().replaceAll(" ", ""), "utf-8");

                                    String mDelTagUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/deleteCustomeTag?userId=" + userId
                                            + "&tagName=" + delTag;

                                    // A new queue is built for this one request, separate from
                                    // mRequestQueue.
                                    RequestQueue queue = Volley.newRequestQueue(PersonInfoSetting.this);

                                    // The tag is deleted with DELETE using the Basic header built
                                    // in onCreate; the reply is only logged, so a failed delete
                                    // leaves the chip removed on screen.
                                    StringRequest stringRequest = new StringRequest(Request.Method.DELETE, mDelTagUrl,mUserNmae,
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String arg0) {
                                                    Log.v("==删除正确",arg0 + "*");
                                                }
                                            }, new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {
                                            Log.v("==删除失败",arg0 + "*");

                                        }
                                    });

                                    queue.add(stringRequest);
                                    queue.start();

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The confirmation dialog closes whether or not the request could
                                // be built.
                                dialog.dismiss();
                            }
                        });

                return true;
            }
        });
    }

    //添加标签对话框
    public void AddMyTagDialg(){
        final Dialog dlg = new Dialog(this, R.style.dialog);
        dlg.show();
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.getWindow().setLayout((int)(screenWidth*0.8),ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setContentView(R.layout.setting_add_tags_dialg);
        TextView add_tag_dialg_title = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_title);
        final EditText add_tag_dialg_content = (EditText) dlg
                .findViewById(R.id.add_tag_dialg_content);
        TextView add_tag_dialg_no = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_no);
        TextView add_tag_dialg_ok = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_ok);
        add_tag_dialg_title.setText("添加个人标签");
        //取消
        add_tag_dialg_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        //确定添加
        add_tag_dialg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard when the confirm button is pressed.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                // Input made only of spaces counts as empty and shows a hint instead of adding
                // anything.
                if(!"".equals(add_tag_dialg_content.getText().toString().replaceAll(" ", ""))){
                    Boolean mTagIfRepetition=false;
                    for(int i=0; i<mTagList.size();i++){
                        // The raw input is compared with stored names stripped of spaces; for
                        // example input "ab" matches a stored "a b", while input "a b" does not
                        // match a stored "ab".
                        if(add_tag_dialg_content.getText().toString().equals(mTagList.get(i).toString().replaceAll(" ", ""))){
                            mTagIfRepetition=true;
                        }
                    }
                    if(mTagIfRepetition){
                        MyToast.makeText(PersonInfoSetting.this, "亲、您已经添加过该标签啦~~", Toast.LENGTH_SHORT).show();
                    }else{
                        // The raw text, spaces included, is appended to the list and its chip is
                        // placed at the last index.
                        mTagList.add(add_tag_dialg_content.getText().toString());
                        AddTag(mTagList.get(mTagList.size()-1),mTagList.size()-1);

                        Log.v("==",mTagList.toString() + "*");
                        try {
                            // The server receives the name without spaces, UTF-8 encoded, in a
                            // POST on a queue of its own.
                            String NewTag = URLEncoder.encode(add_tag_dialg_content.getText().toString().replaceAll(" ", ""), "utf-8");

                            String addUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/addCustomeTag?userId=" + userId
                                    + "&tagName=" + NewTag;


                            RequestQueue queue = Volley.newRequestQueue(PersonInfoSetting.this);

                            // The reply is only logged, so the chip stays on screen even when the
                            // server rejects the tag.
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, addUrl,mUserNmae,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String arg0) {
                                            Log.v("==添加正确",arg0 + "*");
                                        }
                                    }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError arg0) {
                                    Log.v("==添加失败",arg0 + "*");

                                }
                            });

                            queue.add(stringRequest);
                            queue.start();

                            // The dialog closes after the request is queued, and also when
                            // encoding fails.
                            dlg.dismiss();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            dlg.dismiss();
                        }
                    }

                }else{
                    MyToast.makeText(PersonInfoSetting.this, "亲、你还没有添东西哦~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Imports the bundled city.txt into the province and city tables off the main thread, then
     * wires the city picker.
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
            // The asset is read and parsed in the background; a null read makes the task return
            // null.
            String json = getFromAssets(PersonInfoSetting.this,"city.txt");
            RequstResult resultMixDoc = null;
            if (json != null) {
                resultDistrict = JsonHelper.jsonGetDISTRICT(json);
                if (resultDistrict.getCode() == 2000) {
                    List<Map<String, Object>> cityList = null;
                    List<Map<String, Object>> provinceList = resultDistrict.getData();
                    if(provinceList!=null && provinceList.size()>0){
                        // All provinces are inserted in one call, then the "city" list nested in
                        // each province is inserted separately, skipping provinces with no cities.
                        provinceHelper.insertData(resultDistrict.getData(), PersonInfoSetting.this);
                        for(int i=0; i<provinceList.size(); i++){
                            cityList = (List<Map<String, Object>>) provinceList.get(i).get("city");
                            if(cityList!=null && cityList.size()>0){
                                cityHelper.insertData(cityList, PersonInfoSetting.this);
                            }
                        }
                    }
                }
                // The parsed result is returned even when its code is not 2000, so the failure
                // toast appears only when the asset itself could not be read.
                resultMixDoc = resultDistrict;
            }
            return resultMixDoc;
        }

        @Override
        protected void onPostExecute(RequstResult result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(context, "读取城市信息失败", Toast.LENGTH_LONG).show();
            }
            // The picker listener is installed even after a failure; it checks the province table
            // again on each tap, so an empty table leaves the tap doing nothing.
            personCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<Map<String, Object>> provinceList = provinceHelper.queryIdData(getApplicationContext());
                    if(provinceList!=null && provinceList.size()>0){
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        dialog = PopeDialg.createAlertCityDialog(PersonInfoSetting.this,screenWidth,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CityInfo cityInfo = PopeDialg.getAllCode2_();
                                        StringBuffer city = new StringBuffer();
                                        if(!TextUtils.isEmpty(cityInfo.getDistrictName())){
                                            addressId = cityInfo.getDistrictId();
                                        }else if(!TextUtils.isEmpty(cityInfo.getCityName())){
                                            addressId = cityInfo.getCityId();
                                        }else if(!TextUtils.isEmpty(cityInfo.getProvinceName())){
                                            addressId = cityInfo.getProvinceId();
                                        }
                                        textpersonCity.setText(cityInfo.getProvinceName() + " " + cityInfo.getCityName() + " " + cityInfo.getDistrictName());
                                        dialog.dismiss();
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Uploads the image at the given path to the user's media endpoint in the background,
     * returning 1 when the reply code is 2000 and -1 otherwise.
     */
    class UpLoadHead extends AsyncTask<Object, Integer, Integer>{
        private String imageUrl;
        public UpLoadHead(String imageUrl){
            this.imageUrl=imageUrl;
        }
        @Override
        protected Integer doInBackground(Object... params) {
            Integer result;
            try {
                File file=new File(imageUrl);
                // UploadUtil.uploadFile sends the file to /user/{userId}/media and its reply
                // string is parsed with JsonHelper.jsonUpload.
                String re= UploadUtil.uploadFile(PersonInfoSetting.this,file, Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/"+userId+"/media");
                HNZLog.i("ddddd", re);
                RequstResult mapResult= JsonHelper.jsonUpload(re);
                if(mapResult.getCode()==2000){
                    result=1;
                }else{
                    result=-1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result=-1;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The shared progress dialog is closed before the result toast, even if the PUT is
            // still running.
            prgProccessor.sendEmptyMessage(CLOSE_FLG);
            super.onPostExecute(result);
            switch (result) {
                case -1:
                    Toast.makeText(PersonInfoSetting.this, "上传失败", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(PersonInfoSetting.this, "上传成功", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the upload message; if the PUT's save message was already shown, this only
            // replaces the text of the same dialog.
            prgProccessor.sendEmptyMessage(OPEN_FLG);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

}
