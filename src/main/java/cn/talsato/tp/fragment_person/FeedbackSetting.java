/*
 * Collects feedback text and sends it, with the user id from the launching intent, as query
 * parameters of a Volley POST request. A click on the submit button checks for non-empty text and
 * a network connection, builds the URL and queues the request. The success listener parses the
 * reply and passes it to the main handler as message 1. The handler shows a thank-you dialog and
 * clears the input when the parsed code is 2000, or a toast otherwise.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.StringUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈界面
 */
public class FeedbackSetting extends Activity{
	
	/**
	 * Parsed reply of the latest request, handed to the handler as the message object.
	 */
	private RequstResult requstResult;
	private ImageButton back;
	private Button report;
	private EditText inputFeed;
	private RequestQueue mRequestQueue;
	private TextView title;
	private int userId=2;
	/**
	 * Used to size the success dialog to 80% of the screen width; for example, 1080 px gives an
	 * 864 px wide dialog.
	 */
	private int screenWidth;//屏幕的宽度
	
	/**
	 * Handles only message 1, whose object is the parsed reply; a null object leads to the
	 * server-error toast.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				RequstResult resultUpdate=(RequstResult) msg.obj;
				if(resultUpdate==null){
					Toast.makeText(FeedbackSetting.this, "服务器端异常", Toast.LENGTH_SHORT).show();
				}else{
					// 2000 is the only code this screen treats as success; any other code gives
					// the generic error toast.
					if(resultUpdate.getCode()==2000){
						final AlertDialog dlg = new AlertDialog.Builder(FeedbackSetting.this).create();
						dlg.show();
						// Size and content are applied after show(), so they act on the dialog's
						// created window; the content view replaces the default dialog body with
						// the prompt layout.
						dlg.getWindow().setLayout((int)(screenWidth*0.8), LayoutParams.WRAP_CONTENT);/*设置对话框的长和宽*/
						dlg.getWindow().setContentView(R.layout.prompt_dialog);
						Button sureBtn=(Button)dlg.findViewById(R.id.dialog_sure_prompt);
						TextView promptText=(TextView)dlg.findViewById(R.id.prompt_text);
						promptText.setText("跪谢啦！我们马上检查，马上改噢~");
						sureBtn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dlg.dismiss();
							}
						});
						// The input is cleared only on success, so after a failed submission the
						// text stays for another try.
						inputFeed.setText("");
					}else{
						Toast.makeText(FeedbackSetting.this, "请求出错", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display width in pixels, read once when the screen is created.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.feed_back_set);
		mRequestQueue = Volley.newRequestQueue(FeedbackSetting.this);
		title=(TextView)findViewById(R.id.top_title);
		title.setText("意见反馈");
		// Becomes -1 when the intent carries no "userID" extra, and that value is then sent as is.
		userId=getIntent().getIntExtra("userID", -1);
		back=(ImageButton)findViewById(R.id.top_left);
		report=(Button)findViewById(R.id.top_right4);
		report.setVisibility(View.VISIBLE);
		report.setText("提交");
		inputFeed=(EditText)findViewById(R.id.input_feed_back);
		report.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FeedbackSetting.this.finish();
			}
		});
		
		report.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed text must be non-empty, so input of only whitespace goes to the
				// empty-input toast.
				if(!TextUtils.isEmpty(inputFeed.getText().toString().trim())){
					if(NetworkHelper.isNetworkConnected(FeedbackSetting.this)){
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("userId", userId+""));
						params.add(new BasicNameValuePair("content", inputFeed.getText().toString().trim()));
						String paramStr = "";
				        String url=Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/settings/feedBack";
						if(params == null){
					    	params = new ArrayList<NameValuePair>();
						}
						// Each pair is appended as "&name=value" with only the value URL-encoded,
						// and the first "&" is then turned into "?"; userId 7 and content "hi"
						// give "?userId=7&content=hi".
						for (NameValuePair object : params) {
							paramStr=paramStr+"&"+object.getName()+"="+URLEncoder.encode(object.getValue());
						}
						if(!paramStr.equals("")){
							paramStr=paramStr.replaceFirst("&", "?");
							url+=paramStr;
						}				
						// The parameters travel in the URL rather than the body, although the
						// method is POST; request headers come from StringUtil.getHeadPort.
						StringRequest stringRequest = new StringRequest(Method.POST, url, 
								StringUtil.getHeadPort(FeedbackSetting.this),
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										if (response!= null) {
											requstResult = JsonHelper.jsonUpload(response);
										}
										HNZLog.i("feed",response);
										// The parsed result is posted as message 1, so the success
										// and failure display stays in the handler above.
										Message msg=handler.obtainMessage();
										msg.what=1;
										msg.obj=requstResult;
										handler.sendMessage(msg);
									}
								}, new Response.ErrorListener() {
									// Network errors and timeouts are reported to the user
									// with a short toast.
									public void onErrorResponse(VolleyError error) {
										Toast.makeText(FeedbackSetting.this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
									}
								});
						// The tag is what lets onDestroy cancel this request with cancelAll(this).
						stringRequest.setTag(FeedbackSetting.this);
						// 5000 ms initial timeout, one retry, and a backoff multiplier of 1.0, so
						// the retry also waits 5000 ms.
						stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1,1.0f));
						mRequestQueue.add(stringRequest);
						   mRequestQueue.start();
					}else{
						Toast.makeText(FeedbackSetting.this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(FeedbackSetting.this, "反馈意见不能是空哦", 2000).show();
				}
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests tagged with this activity are cancelled, and any reply already posted to the
		// handler is dropped, so no late reply reaches a finished activity.
		mRequestQueue.cancelAll(this);
		handler.removeMessages(1);
	}
	/**
	 * Message codes for prgProccessor: OPEN_FLG creates and shows a progress dialog, CLOSE_FLG
	 * dismisses it if it is showing, and other codes fall to the default branch.
	 */
	private final int OPEN_FLG=1;
	private final int CLOSE_FLG=2;
	private final int OPEN_FLG1=3;
	private ProgressDialog progressDialog;	
	private Handler prgProccessor=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case OPEN_FLG:
				progressDialog=new ProgressDialog(FeedbackSetting.this);
				progressDialog.setMessage("正在提交 请稍后");
				progressDialog.show();
				break;
			case CLOSE_FLG:
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();;
				}
				break;
			default:break;
			}
		}
	};
	
}
