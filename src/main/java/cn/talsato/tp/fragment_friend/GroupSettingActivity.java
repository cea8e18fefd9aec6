/*
 * Shows the settings for one group passed in through the launching Intent, and lets the user
 * rename it through GroupUpdataName or delete it on the server. The name shown in the TextView is
 * the state the screen keeps: it is refreshed from the rename screen's result (request code 9) and
 * returned to the caller as "title" when the back icon is tapped. Deletion sends a Volley DELETE
 * request tagged with this activity, so onDestroy can cancel any request still waiting for a
 * reply.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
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

public class GroupSettingActivity extends Activity implements View.OnClickListener {

	private ImageView mBack;
	private RequestQueue mRequestQueue;
	
	private TextView mGroupName;
	private Button mFinish_btn;
	private cn.talsato.tp.model.Group group;
	private Intent mIntent;
	private SharedPreferences preferences;
	/**
	 * Read from the "accountInfo" preferences; it is -1 when no user id is stored, and that value
	 * is still placed into the delete URL.
	 */
	private int userId;
	/**
	 * Loading dialog shown while the delete request runs.
	 */
	private Dialog mDialog;

	private Dialog updata_Name;
	private Handler mHandler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupsetting);
		mRequestQueue = Volley.newRequestQueue(this);
		init();
	}

	/**
	 * 初始化控件空间方法
	 */
	public void init() {
		initDialog(this);
		preferences = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		userId = preferences.getInt("userId", -1);

		mIntent = getIntent();
		// The launcher must put the group under the key "group" inside a Bundle that is itself
		// stored as the extra "group".
		group = (cn.talsato.tp.model.Group) mIntent.getBundleExtra("group").get("group");
		mGroupName = (TextView) findViewById(R.id.Groupsetting_text);
		mGroupName.setText(group.getName());
		mGroupName.setOnClickListener(this);
		mFinish_btn = (Button) findViewById(R.id.Groupsetting_btn);
		mFinish_btn.setOnClickListener(this);
		mBack = (ImageView) findViewById(R.id.Group_Setting_back);
		mBack.setOnClickListener(this);
	}

	/**
	 * 每一个控件的单击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Group_Setting_back:
			Intent intent = new Intent();
			// Returns the current, possibly renamed, title so the caller can update its own
			// display.
			intent.putExtra("title", mGroupName.getText().toString());
			Log.d("TIT", mGroupName.getText()+"");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.Groupsetting_text:
			Intent updatais = new Intent(this, GroupUpdataName.class);
			updatais.putExtra("title", mGroupName.getText().toString());
			updatais.putExtra("groupId", group.getId());
			// Request code 9 is the value onActivityResult matches to pick up the new name.
			startActivityForResult(updatais, 9);
			break;
		case R.id.Groupsetting_btn:
			mDialog.show();
			// Example: userId 5 and group id 12 give HOST_NAME_APP_NAME +
			// "service/rest/group/5/del?groupId=12".
			String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/" + userId + "/del?groupId=" + group.getId();
			Log.e("URL", url);
			StringRequest stringRequest = new StringRequest(Request.Method.DELETE, url, StringUtil.getHeadPort(this),
					new Response.Listener<String>() {

						public void onResponse(String result) {
							try {
								int code = getCode(result);
								// getCode yields 2000 only when the body's status object holds
								// code 2000 and a status value of 2000; any other reply leaves the
								// screen unchanged.
								if (code == 2000) {
									mDialog.show();
									Intent intent = new Intent(GroupSettingActivity.this, GroupActivity.class);
									startActivity(intent);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(GroupSettingActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
						}
					});
			// The tag lets onDestroy cancel this request if the screen closes before the reply
			// arrives.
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
		// Returns the integer at status.status only when status.code is 2000; a null or empty
		// body, a missing status object, a missing code or any other code gives 0. A body that is
		// not JSON, or a status object with code 2000 but no "status" key, throws JSONException.
		// Example: {"status":{"code":2000,"status":2000}} gives 2000, and {"status":{"code":4001}}
		// gives 0.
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
		// Cancelable, so the back key can close it while a request is pending.
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(true);
	}

	public void SettingDialog(String string) {
		// Builds a dialog 80% of the display width showing the given text, with its two entries
		// using this activity as click listener; the layout is set after show() so the dialog's
		// window is already in use.
		updata_Name = new Dialog(this, R.style.dialog);

		updata_Name.show();
		updata_Name.getWindow().setLayout((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8),
				LayoutParams.WRAP_CONTENT);
		updata_Name.setContentView(R.layout.setting);
		TextView name = (TextView) updata_Name.findViewById(R.id.setting_name);
		name.setText(string);
		TextView addFriend = (TextView) updata_Name.findViewById(R.id.setting_addfriend);
		addFriend.setOnClickListener(this);
		TextView set = (TextView) updata_Name.findViewById(R.id.setting_set);
		set.setOnClickListener(this);
	}

	/**
	 * 
	 * requestCode 请求码 resultCode 结果码 data Intent对象
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are used, so the name changes only after GroupUpdataName reports
		// a successful rename.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 9:
				Log.d("title", data.getStringExtra("title"));
				mGroupName.setText(data.getStringExtra("title"));

				break;
			default:
				break;
			}

		}
	}
	
	/**
	 * 页面销毁
	 */
	protected void onDestroy(){
		super.onDestroy();
		// Cancels every request tagged with this activity so no listener runs after the screen is
		// gone.
		mRequestQueue.cancelAll(this);
	}

}
