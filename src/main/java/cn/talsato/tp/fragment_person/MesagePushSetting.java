/*
 * Shows and edits a user's push-notification preferences: a message on/off switch, sound,
 * vibration and a do-not-disturb mode with values 1, 2 or 3. On start it fills the switches from
 * the local PushSetHelper store. Only when the store returns null does it fetch the settings over
 * Volley and post the parsed GetPushSet to the handler as message 1, which updates the views and
 * saves the copy. Each switch or popup choice applies the setting to JPush at once. It then sends
 * the changed field to the server on a background thread, which reports back as message 2, and
 * rewrites the stored copy through the shared result field.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.talsato.tp.R;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.data.PushSetHelper;
import cn.talsato.tp.req.GetPushSet;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CusScrollView;
import cn.talsato.tp.view.MyRadioGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MesagePushSetting extends Activity{
	//开关
	private CusScrollView messageSlip,voiceSlip,vibrationSlip;
	//标题栏
	private TextView title;
	private ImageButton back;
	//设置字体
	private TextView messageText,voiceText,vibrationText,dndText,dndStyle,remindStyle;
	//免打扰弹窗
	private PopupWindow popWindow;	
	//指令
	private int isRemind,isVoice,isVibration;
	/**
	 * Current settings shared by the cache load, the network reply and every listener. While it
	 * stays null the listeners still apply JPush and post to the server, but they skip the local
	 * save.
	 */
	GetPushSet result;
	/**
	 * Written on the worker thread in settingPush. When a response is null the field keeps the
	 * previous call's value, or null on the first call, and that is what message 2 carries.
	 */
	private RequstResult requstResult;
	//获取用户ID参数
	private int userId = 2;
	//数据库
	private GetPushSet pushSet;
	/**
	 * Read once with queryIdData in onCreate. After every change insertData is given the whole
	 * GetPushSet, not just the changed field.
	 */
	private PushSetHelper pushSetHelper;
	//免打扰状态
	private int disturbStatus = 3;//1代表全天，2代表夜间，3代表关闭	
	//请求后台接口
	private RequestQueue mRequestQueue;
	//网络请求返回指令的Handler
	private Handler handler = new Handler(){
		// Built on the thread that constructs the activity, so messages posted from settingPush's
		// worker thread are handled on the UI thread, where views and Toasts may be touched. what
		// 1 carries a fetched GetPushSet and what 2 an update RequstResult. Any other value falls
		// to default and does nothing.
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 1://第一次推送开关数据
				// result is replaced even when the code is not 2000, but only a reply with code
				// 2000 updates the views and the store.
				result = (GetPushSet) msg.obj;
		        if(result == null)
		        {
		        	Toast.makeText(MesagePushSetting.this, "服务器端异常",Toast.LENGTH_SHORT).show();
		        }
		        else
		        {
		        	if(result.getCode() == 2000)
		        	{
		        		if(result.getIsRemind() == 1)
		        		{
		        			messageSlip.setChecked(true);
		        		}else{
		        			messageSlip.setChecked(false);
		        		}
		        		if(result.getIsRing() == 1)
		        		{
		        			voiceSlip.setChecked(true);
		        		}else{
		        			voiceSlip.setChecked(false);
		        		}
		        		if(result.getIsVibration() == 1)
		        		{
		        			vibrationSlip.setChecked(true);
		        		}else{
		        			vibrationSlip.setChecked(false);
		        		}
		        		// A status outside 1 to 3 is still kept in disturbStatus, but it leaves
		        		// the label text unchanged.
		        		disturbStatus = result.getNotDisturbStatus();
		        		switch (disturbStatus) {
						case 1:
							dndStyle.setText("全天");
							break;
						case 2:
							dndStyle.setText("夜晚");
							break;
						case 3:
							dndStyle.setText("关闭");
							break;
						default:
							break;
						}
		        		//第一次保存数据
		        		pushSetHelper.insertData(result, getApplicationContext());
		        	}else
		        	{
		        		Toast.makeText(MesagePushSetting.this, "请求出错",Toast.LENGTH_SHORT).show();
		        	}
		        }
				break;
			case 2:
				//消息推送设置提交结果
				RequstResult resultUpdate = (RequstResult) msg.obj;
				if(resultUpdate == null)
				{
					Toast.makeText(MesagePushSetting.this, "服务器端异常",Toast.LENGTH_SHORT).show();	
				}else
				{
					// A 2000 reply is silent; only a null result or another code shows a Toast.
					if(resultUpdate.getCode() == 2000)
					{}else
					{
					    Toast.makeText(MesagePushSetting.this, "请求出错",Toast.LENGTH_SHORT).show();	
					}
				}	
				break;
			default:
				break;
			}
		}
	};	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_push_set);
		//初始化Volley队列,需要传入Context
		mRequestQueue = Volley.newRequestQueue(this);
		//拿到滑动按钮
		messageSlip = (CusScrollView)findViewById(R.id.message_slipswitch);
		voiceSlip = (CusScrollView)findViewById(R.id.voice_slipswitch);
		vibrationSlip = (CusScrollView)findViewById(R.id.vibration_slipswitch);
		//标题
		title = (TextView)findViewById(R.id.top_title);
		title.setText("消息推送设置");
		back = (ImageButton)findViewById(R.id.top_left);
		//设置字体
		messageText = (TextView)findViewById(R.id.message_slipswitch_text);
		voiceText = (TextView)findViewById(R.id.voice_slipswitch_text);
		vibrationText = (TextView)findViewById(R.id.vibration_slipswitch_text);
		dndText = (TextView)findViewById(R.id.dnd_text);
		dndStyle = (TextView)findViewById(R.id.dnd_style);
		remindStyle = (TextView)findViewById(R.id.remind_style_text);
		//数据库
		pushSetHelper = new PushSetHelper(MesagePushSetting.this.getApplicationContext());
		//初始化
		userId = getIntent().getIntExtra("userID", -1);
		//设置返回按键
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});					
		//得到调控的结果，并设置开关
		if((result = pushSetHelper.queryIdData(getApplicationContext())) != null)
		{
        	// Reached only when the store returned a row. It uses the same mapping as message 1,
        	// and the checked-change listeners are attached only after this block.
        	if(result.getIsRemind() == 1)
        	{
        		messageSlip.setChecked(true);
        	}else{
        		messageSlip.setChecked(false);
        	}
        	if(result.getIsRing() == 1)
        	{
        		voiceSlip.setChecked(true);
        	}else{
        		voiceSlip.setChecked(false);
        	}
        	if(result.getIsVibration() == 1)
        	{
        		vibrationSlip.setChecked(true);
        	}else{
        		vibrationSlip.setChecked(false);
        	}
        	disturbStatus = result.getNotDisturbStatus();
        	switch (disturbStatus) {
			case 1:
				dndStyle.setText("全天");
				break;
			case 2:
				dndStyle.setText("夜晚");
				break;
			case 3:
				dndStyle.setText("关闭");
				break;
			default:
				break;
			}
		}else{
			// Without a network nothing is fetched, the switches keep their layout state and
			// result stays null.
			if(NetworkHelper.isNetworkConnected(MesagePushSetting.this))
			{	
		        // userId appears in both the path and the query. It is -1 when the intent has no
		        // "userID" extra; for user 7 the URL ends in account/7/settings/push?userId=7.
		        StringRequest stringRequest = new StringRequest(Request.Method.GET, Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId + "/settings/push?userId=" + userId,	            
		        		StringUtil.getHeadPort(this),new Response.Listener<String>() {
		                    @Override
		                    public void onResponse(String response) {
		                        Log.d("PUSH_vOLLEY", response);
		                        if(response != null)
		                        {
		                        	pushSet = JsonHelper.jsonGetPushSet(response);
		                        }
		                        // pushSet keeps any earlier value when the response is null.
		                        // Message 1 is sent only when parsing produced an object, so a
		                        // failed parse changes nothing on screen.
		                        if(pushSet!=null)
		                        {
		                        	Message msg = handler.obtainMessage();
		    			        	msg.what = 1;
		    			        	msg.obj = pushSet;
		    			        	handler.sendMessage(msg);
		                        }
		                    }
		                    }, new Response.ErrorListener() {
		                        @Override
		                        public void onErrorResponse(VolleyError error) {
		                            // Errors are only logged; the switches keep their layout
		                            // state.
		                            Log.d("PUSH_vOLLEY_error", error + "");
		                        }
		                    });
		        // Sets a 5000 ms timeout, one retry and a backoff multiplier of 1.0. The retry
		        // also waits 5000 ms, so an unanswered request ends after about 10 s.
		        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		        // The tag lets onDestroy cancel exactly the requests this activity queued.
		        stringRequest.setTag(this);
		        mRequestQueue.add(stringRequest);
		        mRequestQueue.start();				     
			}else
			{
				Toast.makeText(MesagePushSetting.this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
			}
		}		                
		
		//为开关按钮设置监听
		messageSlip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// isRemind becomes 1 or 0 and is also the value posted. JPush is resumed or
				// stopped before the request is started, without waiting for the server.
				if(isChecked)
				{	        			
					isRemind = 1;
					Toast.makeText(MesagePushSetting.this, "极光开", Toast.LENGTH_SHORT).show();
					JPushInterface.resumePush(MesagePushSetting.this);				
				}else
				{						
					isRemind = 0;
					Toast.makeText(MesagePushSetting.this, "极光关", Toast.LENGTH_SHORT).show();
					JPushInterface.stopPush(MesagePushSetting.this);
				}	
				//后台请求的POST参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Only userId and the one changed field are posted, so each toggle updates a
				// single setting.
				params.add(new BasicNameValuePair("userId", userId+""));
				params.add(new BasicNameValuePair("isRemind", isRemind+""));		
				settingPush(params);
				// Saved locally right after the request thread starts, before the server's answer
				// arrives.
				if(result != null)
				{
					result.setIsRemind(isRemind);
					pushSetHelper.insertData(result, MesagePushSetting.this.getApplicationContext());
				}
			}
		});
		//为开关按钮设置监听
		voiceSlip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// The defaults for builder id 1 are rebuilt from both switches. Both on gives
				// SOUND|VIBRATE, sound only gives SOUND|LIGHTS, vibration only gives
				// VIBRATE|LIGHTS, and neither gives LIGHTS.
				if(isChecked)
				{
					isVoice = 1;
    				// The other switch's live state is read, not isVibration, because that field
    				// is set only when the vibration switch itself changes.
    				if(vibrationSlip.isChecked())
    				{
    					BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MesagePushSetting.this.getApplicationContext());
    					builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;	    		
    					JPushInterface.setPushNotificationBuilder(1, builder);
    				}else
    				{
    					BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MesagePushSetting.this.getApplicationContext());
    					builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;	    		
    					JPushInterface.setPushNotificationBuilder(1, builder);
    				}
				}else
				{						
					isVoice = 0;
    				if(vibrationSlip.isChecked())
    				{
    					BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MesagePushSetting.this.getApplicationContext());
    					builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
    					JPushInterface.setPushNotificationBuilder(1, builder);
    				}
    				else
    				{
    					BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MesagePushSetting.this.getApplicationContext());
    					builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
    					JPushInterface.setPushNotificationBuilder(1, builder);
    				}
				}
				//后台指令的参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userId+""));
				params.add(new BasicNameValuePair("isRing", isVoice+""));		        				
				settingPush(params);
				if(result != null)
				{
					result.setIsRing(isVoice);
					pushSetHelper.insertData(result, MesagePushSetting.this.getApplicationContext());
				}
			}
		});
		//为开关按钮设置监听
		vibrationSlip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Mirrors the voice listener with the roles swapped, so both listeners build the
				// same defaults for the same pair of switch states.
				if(isChecked)
				{				
					isVibration = 1;
    				if(voiceSlip.isChecked())
    				{			
    					BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MesagePushSetting.this.getApplicationContext());
    					builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;	    		
    					JPushInterface.setPushNotificationBuilder(1, builder);
    				}else
    				{			
    					BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MesagePushSetting.this.getApplicationContext());
    					builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
    					JPushInterface.setPushNotificationBuilder(1, builder);
    				}
				}else
				{						
					isVibration = 0;
					if(voiceSlip.isChecked())
	    			{
	    				BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MesagePushSetting.this.getApplicationContext());
	    				builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS ;
	    				JPushInterface.setPushNotificationBuilder(1, builder);
	    			}else
	    			{	    				
	    				BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MesagePushSetting.this.getApplicationContext());
	    				builder.notificationDefaults = Notification.DEFAULT_LIGHTS ;
	    				JPushInterface.setPushNotificationBuilder(1, builder);
	    			}
				}
				//后台指令的参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userId+""));
				params.add(new BasicNameValuePair("isVibration", isVibration+""));		        				
				settingPush(params);
				if(result != null)
				{
					result.setIsVibration(isVibration);
					pushSetHelper.insertData(result, MesagePushSetting.this.getApplicationContext());
				}
			}
		});
		
		//设置点击事件
		dndStyle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label itself is the anchor the popup drops down from.
				showPopupWindow(dndStyle);
			}
		});		
	}
	/**
	 * Applies the stored font size to each label through Util.loadFontSize.
	 */
	private void setFontSize()
    {
    	Util.loadFontSize(messageText, getApplicationContext());
    	Util.loadFontSize(voiceText, getApplicationContext());
    	Util.loadFontSize(vibrationText, getApplicationContext());
    	Util.loadFontSize(remindStyle, getApplicationContext());
    	Util.loadFontSize(dndText, getApplicationContext());
    	Util.loadFontSize(dndStyle, getApplicationContext());
    }
    //显示弹窗的方法;
	@SuppressLint("ShowToast")
	private void showPopupWindow(View parent)
    {
    	// The popup is built once and reused. The radio button matching disturbStatus is checked
    	// only at this first build, so later shows keep the group's last selection.
    	if(popWindow == null)
    	{
    		View view = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_layout, null);
        	MyRadioGroup radioGroup = (MyRadioGroup)view.findViewById(R.id.disturb_group);
        	RadioButton dndAll = (RadioButton)view.findViewById(R.id.dnd_all);
        	RadioButton dndNight = (RadioButton)view.findViewById(R.id.dnd_night);
        	RadioButton dndClose = (RadioButton)view.findViewById(R.id.dnd_close);
        	switch (disturbStatus) {
			case 1:
				dndAll.setChecked(true);
				break;
			case 2:
				dndNight.setChecked(true);
				break;
			case 3:
				dndClose.setChecked(true);
				break;
			default:
				break;
			}
        	//绑定响应事件
        	radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {				
				@Override
				public void onCheckedChanged(MyRadioGroup group, int checkedId) {
					//根据不同的选择，进行样式的改变
					switch (checkedId) {
					// Silence from 0:00 to 23:59 covers the whole day; push hours 0 to 23 are
					// passed with null week days.
					case R.id.dnd_all:
						Toast.makeText(MesagePushSetting.this, "全天", Toast.LENGTH_SHORT).show();
						JPushInterface.setSilenceTime(getApplicationContext(), 0, 0, 23, 59);	
						JPushInterface.setPushTime(MesagePushSetting.this, null, 0, 23);
						dndStyle.setText("全天");
						disturbStatus = 1;
						popWindow.dismiss();
						break;
					case R.id.dnd_night:
						Toast.makeText(MesagePushSetting.this, "夜间", Toast.LENGTH_SHORT).show();
						// Night mode silences from 22:00 to 07:00, a window that wraps past
						// midnight, and passes push hours 21 to 6.
						JPushInterface.setSilenceTime(getApplicationContext(), 22, 0, 7, 0);
						dndStyle.setText("夜晚");
						disturbStatus = 2;
						JPushInterface.setPushTime(MesagePushSetting.this, null, 21, 6);
						popWindow.dismiss();
						break;
					case R.id.dnd_close:
						Toast.makeText(MesagePushSetting.this, "关闭", Toast.LENGTH_SHORT).show();
						// Equal start and end times of 0:00 give a zero-length silence window;
						// push hours 6 to 21.
						JPushInterface.setSilenceTime(getApplicationContext(), 0, 0, 0, 0);
						dndStyle.setText("关闭");
						disturbStatus = 3;
						JPushInterface.setPushTime(MesagePushSetting.this, null, 6, 21);
						popWindow.dismiss();
						break;
					default:
						break;
					}
					// Runs after every checked change, including an id outside the three cases,
					// which resends the old disturbStatus. No userId parameter is added here; the
					// id travels only in the URL path.
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("notDisturbStatus", disturbStatus+""));		
					settingPush(params);
					if(result != null)
					{
						result.setNotDisturbStatus(disturbStatus);
						pushSetHelper.insertData(result, getApplicationContext());
					}
				}
			});
        	// The popup fills the width and wraps its content height. It is assigned before the
        	// listener above can run, because that listener fires only on clicks while the popup
        	// is shown.
        	popWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
    	}
    	//设置弹窗属性
    	popWindow.setFocusable(true);
    	popWindow.setOutsideTouchable(true);
    	popWindow.setBackgroundDrawable(new BitmapDrawable());
    	popWindow.showAsDropDown(parent, Gravity.CENTER, 0);
    	// Replaced on each show, so only one dismiss listener is ever active.
    	popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				changeButtonImage();
			}	
		});
	 }
	//改变弹窗中按钮的图片
	 private void changeButtonImage()
	 {
		 
	 }
	 @Override  
	 protected void onDestroy()
	 {
		 super.onDestroy();
		 //销毁请求队列
		 mRequestQueue.cancelAll(this);
		 mRequestQueue.stop();
	 }
	 private void settingPush(final List<NameValuePair> params)
	 {
		// The connectivity check and its Toast run on the calling UI thread; only the blocking
		// HTTP call runs on the new thread.
		if(NetworkHelper.isNetworkConnected(this))
		{
			new Thread(new Runnable() {					
				@Override
				public void run() {
					// what 0 matches no case in handleMessage.
					handler.sendEmptyMessage(0);
					// The changed fields travel in params, while the user id is always in the
					// path.
					String httpUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId + "/settings/push";
					String response = HttpClientHelper.UpdateInfo(httpUrl, params,MesagePushSetting.this);
    	            Log.d("User_Volley",response + "");
    	            if(response != null)
    	            {
    	            	requstResult = JsonHelper.jsonUpload(response);
    	            }
    	            // Message 2 is sent even when the response was null, carrying whatever
    	            // requstResult holds.
    	            Message msg = handler.obtainMessage();
		        	msg.what = 2;
		        	msg.obj = requstResult;
		        	handler.sendMessage(msg);
				}
			}).start();				
		}else
		{
			Toast.makeText(MesagePushSetting.this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
		}		
	
	}
}
