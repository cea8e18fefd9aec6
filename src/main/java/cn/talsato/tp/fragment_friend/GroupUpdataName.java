/*
 * Edits a group's name: the current title arrives as an Intent extra, and on confirm the text is
 * URL-encoded and sent as a Volley PUT to the group update endpoint with the user id from
 * preferences and the "groupId" extra. A successful reply returns the new title to
 * GroupSettingActivity with RESULT_OK and closes the screen, while failures only dismiss the
 * loading dialog and show a toast. The back icon returns the edited text with result code 9.
 * Requests are tagged with the activity so onDestroy can cancel them.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.tools.StringUtil;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GroupUpdataName extends Activity implements View.OnClickListener {

	private ImageView GroupUpdata_back;
	private TextView sure;
	private RequestQueue mRequestQueue;
	private int userId;
	private SharedPreferences preferences;
	private EditText name;
	/**
	 * Launch intent, read again at send time for "groupId", which falls back to -1 when absent.
	 */
	Intent mIntent;
	private Dialog mDialog;
	private Handler mHandler = new Handler();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updata_groupname);
		mRequestQueue = Volley.newRequestQueue(this);
		init();
	}
	
	/**
	 * 初始化控件方法
	 */
	public void init(){
		initDialog(this);
		mIntent =getIntent();
		preferences = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		userId = preferences.getInt("userId", -1);
		sure = (TextView) findViewById(R.id.GroupUpdata_sure);
		sure.setOnClickListener(this);
		name = (EditText) findViewById(R.id.GroupUpdata_NAME);
		// Prefilled with the title passed in, so the user edits the current name.
		name.setText(mIntent.getStringExtra("title"));
		GroupUpdata_back = (ImageView) findViewById(R.id.GroupUpdata_back);
		GroupUpdata_back.setOnClickListener(this);
	}
	/**
	 * 控件的单击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.GroupUpdata_back:
			Intent intent = new Intent(this,GroupSettingActivity.class);
			intent.putExtra("title", name.getText().toString());
			// Result code 9 is not RESULT_OK, so GroupSettingActivity's onActivityResult skips
			// this result and keeps the name it already shows.
			setResult(9, intent);
			finish();
			break;
		case R.id.GroupUpdata_sure:
			mDialog.show();
			// 组名作为查询参数，需要编码
			String groupName;
			try {
				// Example: "A B" encodes to "A+B" and "&" to "%26", so the name cannot split the
				// query string into extra parameters.
				groupName = URLEncoder.encode(name.getText().toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Java always supports UTF-8, so this raw-text fallback is not expected to run.
				groupName = name.getText().toString();
			}
			// Example: userId 5, groupId 12 and name "Team" give
			// ".../service/rest/group/5/update?groupId=12&groupName=Team&description=", with an
			// empty description.
			StringRequest stringRequest = new StringRequest(Request.Method.PUT,Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" 
					+ userId + "/update?groupId="+mIntent.getIntExtra("groupId", -1) 
					+"&groupName="+groupName+"&description=", StringUtil.getHeadPort(this),
					new Response.Listener<String>(){
						public void onResponse(String result) {
							// Dismissed first so the dialog closes for every reply, including one
							// that fails to parse.
							mDialog.dismiss();
							try {
								int code = getCode(result);
								// Only a status object with both code and status equal to 2000
								// closes the screen; any other reply leaves it open with no
								// message.
								if(code == 2000){
									// Toast, result and finish are queued together as one step on
									// mHandler.
									mHandler.post(new Runnable() {									
										@Override
										public void run() {
											Toast.makeText(GroupUpdataName.this, "成功", Toast.LENGTH_SHORT).show();
											Intent intent = new Intent(GroupUpdataName.this,GroupSettingActivity.class);									
											Log.d("title", name.getText().toString());
											// Sends the field's text at this moment, which is the
											// submitted name unless it was edited while the
											// request was pending.
											intent.putExtra("title", name.getText().toString());
											setResult(RESULT_OK, intent);
											finish();
									}
									});
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}},
					new Response.ErrorListener(){
						public void onErrorResponse(VolleyError error) {
							mDialog.dismiss();
							Toast.makeText(GroupUpdataName.this, "网络异常", Toast.LENGTH_SHORT).show();
						}});
			stringRequest.setTag(this);
			mRequestQueue.add(stringRequest);
			mRequestQueue.start();
			break;
		}
	}
	/**
	 * 获取状态码
	 */
	public int getCode(String response) throws JSONException {
		// Same parsing as GroupSettingActivity.getCode: status.status is returned only when
		// status.code is 2000, otherwise 0.
		if (response != null && !response.equals("")) {
			JSONObject json = new JSONObject(response);
			if (json != null && !json.isNull("status")) {
				JSONObject count = json.getJSONObject("status");
				if (!count.isNull("code")) {
					if(count.getInt("code") == 2000){
						return count.getInt("status");
					}
					
				} else {
					Log.e("json", "没有code这个value");
				}
			}
		} else {
			Log.e("json", "json数据为空");
		}
		return 0;
	}
	
	private void initDialog(Context context){
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(true);
	}
	
	protected void onDestroy(){
		super.onDestroy();
		// Drops any pending update request so its listener cannot touch the finished activity.
		mRequestQueue.cancelAll(this);
	}

}
