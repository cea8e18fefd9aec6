/*
 * Shows the user's blacklist in a grid and lets the user remove entries or add more. Lists are
 * fetched with Volley GET requests, parsed by JsonHelper and posted as message 1 to handler, which
 * rebuilds BlackAdapter. Removals run on a plain thread through HttpClientHelper.deleteUrl and
 * post message 2, whose success triggers a fresh list request. A second handler, prgProccessor,
 * opens and closes the progress dialog around the first load, and the list is reloaded whenever
 * ChooseFriendActivity returns.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.req.BlackListInfo;
import cn.talsato.tp.req.GetBlackList;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.view.CircularImage;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class BlackListActivity extends Activity {
	private ImageButton back;
	private Button addBtn;
	private GridView blackListView;
	private TextView title;
	/**
	 * Replaced in onCreate by the "userId" intent extra, or -1 when that extra is absent; it goes
	 * into both the path and the query of every request URL.
	 */
	private int userId = 2;
	/**
	 * Last parsed delete result; it survives between deletions, so if deleteUrl returns null the
	 * previous result (or null on the first try) is what message 2 carries.
	 */
	private RequstResult requstResult;
	/**
	 * Last parsed list; the delete thread indexes into it by row position, which matches the
	 * adapter because the adapter is built from this same list.
	 */
	private GetBlackList getblackSet;
	BlackAdapter adapter;
	private RequestQueue mRequestQueue;
	/**
	 * Created on the main thread, so both message kinds are handled there: what 1 carries a
	 * GetBlackList to show, what 2 a RequstResult from a removal.
	 */
	private android.os.Handler handler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Closing first dismisses the dialog on every outcome, including a null result or
				// a code other than 2000.
				prgProccessor.sendEmptyMessage(CLOSE_FLG);
				getblackSet = (GetBlackList) msg.obj;
				if(getblackSet==null){
					Toast.makeText(BlackListActivity.this,"服务器端异常",Toast.LENGTH_SHORT).show();
				}else{
					if(getblackSet.getCode() == 2000){
						// A null or empty list still gets an adapter, since getCount returns 0 for
						// both, which clears rows left from an earlier load.
						if(getblackSet.getBlackList() == null || getblackSet.getBlackList().size()<=0){
							Toast.makeText(BlackListActivity.this,"黑名单列表为空",Toast.LENGTH_SHORT).show();;
						}
						// Each load makes a new adapter whose isDelete starts false, so delete
						// mode ends after every reload.
						adapter = new BlackAdapter(getblackSet.getBlackList(),BlackListActivity.this);
						blackListView.setAdapter(adapter);
					}else{
						Toast.makeText(BlackListActivity.this,"请求出错",Toast.LENGTH_SHORT).show();;
					}
				}
				break;
			case 2:
				RequstResult resultUpdate = (RequstResult) msg.obj;
				if(resultUpdate == null){
					Toast.makeText(BlackListActivity.this,"服务器端异常",Toast.LENGTH_SHORT).show();
				}else{
					if(resultUpdate.getCode() == 2000){
						Toast.makeText(BlackListActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
						// After a successful removal the list is fetched again, without the
						// progress dialog, so the grid shows the server's state instead of being
						// edited locally.
						StringRequest stringRequest = new StringRequest(
								Request.Method.GET,
								Urlhelp.HOST_NAME_APP_NAME + "service/rest/"+ "account/"+userId+"/settings/black/list?userId="
								+userId+"&pageNo=1&pageSize=10",StringUtil.getHeadPort(BlackListActivity.this), new Response.Listener<String>() {

							@Override
							public void onResponse(String jsonString) {
								// On a null body the field keeps its previous value, so the last
								// list shown is posted again.
								if(jsonString != null){

									getblackSet = JsonHelper.jsonGetBlackListSet(jsonString);

								}
								Message msg = handler.obtainMessage();
								msg.what = 1;
								msg.obj = getblackSet;
								handler.sendMessage(msg);
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("volly_error", error+"");
							}
						});
						// 5000 ms timeout, one retry, backoff multiplier 1.0: the retry also waits
						// 5000 ms, so an unresponsive server takes about 10 s to fail.
						stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1,1.0f));
						stringRequest.setTag(BlackListActivity.this);
						mRequestQueue.add(stringRequest);
						mRequestQueue.start();
					}else{
						Toast.makeText(BlackListActivity.this,"请求出错",Toast.LENGTH_SHORT).show();;
					}
				}
				break;
			}
		}
	};
	private ProgressDialog progressDialog;
	private int screenWidth;
	/**
	 * Codes for prgProccessor; they share the numbers 1 and 2 with handler's codes but go to a
	 * different Handler, so they do not collide.
	 */
	private final int OPEN_FLG = 1;
	private final int CLOSE_FLG = 2;
	private final int OPEN_FLG1 = 3;
	private Handler prgProccessor = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_FLG:
				// A fresh dialog each time; CLOSE_FLG only dismisses whichever dialog is currently
				// stored and showing.
				progressDialog = new ProgressDialog(BlackListActivity.this);
				progressDialog.setMessage("正在获取黑名单列表 请稍后");
				progressDialog.show();
				break;
			case CLOSE_FLG:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list);
		mRequestQueue = Volley.newRequestQueue(this);
		title = (TextView) findViewById(R.id.top_title);
		title.setText("黑名单");
		userId = getIntent().getIntExtra("userId",-1);
		// Screen width in pixels, used to size the removal dialog to 80% of it.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		back = (ImageButton) findViewById(R.id.top_left);
		blackListView = (GridView) findViewById(R.id.black_listview);
		addBtn = (Button) findViewById(R.id.top_right4);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setText("添加");

		// With no connection no request is made and no progress dialog opens, so the grid stays
		// empty.
		if (NetworkHelper.isNetworkConnected(BlackListActivity.this)) {
			prgProccessor.sendEmptyMessage(OPEN_FLG);
			// Requests page 1 with page size 10; all three list requests in this class use the
			// same page.
			StringRequest stringRequest = new StringRequest(
					Request.Method.GET,
					Urlhelp.HOST_NAME_APP_NAME + "service/rest/"+ "account/"+userId+"/settings/black/list?userId="
					+userId+"&pageNo=1&pageSize=10",StringUtil.getHeadPort(BlackListActivity.this), new Response.Listener<String>() {

				@Override
				public void onResponse(String jsonString) {
					if(jsonString != null){

						getblackSet = JsonHelper.jsonGetBlackListSet(jsonString);

					}
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = getblackSet;
					handler.sendMessage(msg);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("volly_error", error+"");
					// Unlike the two reload requests, this first load closes the dialog it opened
					// and shows an error toast on failure.
					prgProccessor.sendEmptyMessage(CLOSE_FLG);
					Toast.makeText(BlackListActivity.this,"请求出错",Toast.LENGTH_SHORT).show();
				}
			});
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1,1.0f));
			stringRequest.setTag(BlackListActivity.this);
			mRequestQueue.add(stringRequest);
			mRequestQueue.start();
		}else{
			Toast.makeText(BlackListActivity.this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();;
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		addBtn.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BlackListActivity.this,ChooseFriendActivity.class);
				// Request code 0 is what onActivityResult matches in order to reload the list.
				intent.putExtra("privacyType",0);
				intent.putExtra("userId",userId);
				startActivityForResult(intent, 0);
			}
		});


		blackListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Turns on delete mode for the whole grid, showing every row's delete icon;
				// returning false leaves the long press unconsumed.
				adapter.setDelete(true);
				adapter.notifyDataSetChanged();
				return false;
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests are tagged with this activity, so cancelAll(this) cancels any still pending.
		mRequestQueue.cancelAll(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode and data are not checked, so the list reloads whenever the chooser closes,
		// including after a cancel.
		if(requestCode == 0){
			if (NetworkHelper.isNetworkConnected(BlackListActivity.this)) {
				StringRequest stringRequest = new StringRequest(
						Request.Method.GET,
						Urlhelp.HOST_NAME_APP_NAME + "service/rest/"+ "account/"+userId+"/settings/black/list?userId="
						+userId+"&pageNo=1&pageSize=10",StringUtil.getHeadPort(BlackListActivity.this), new Response.Listener<String>() {

					@Override
					public void onResponse(String jsonString) {
						if(jsonString != null){

							getblackSet = JsonHelper.jsonGetBlackListSet(jsonString);

						}
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = getblackSet;
						handler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("volly_error", error+"");
					}
				});
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1,1.0f));
				stringRequest.setTag(BlackListActivity.this);
				mRequestQueue.add(stringRequest);
				mRequestQueue.start();
			}else{
				Toast.makeText(BlackListActivity.this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();;
			}
		}
	}
	/**
	 * Binds BlackListInfo entries to friend_list_item rows: nickname, head portrait loaded through
	 * Universal Image Loader, and a delete icon that opens a confirmation dialog.
	 */
	class BlackAdapter extends BaseAdapter{
		List<BlackListInfo> blackList;
		private Context context;
		private LayoutInflater inflater;
		private boolean isDelete;
		private ImageLoader imageLoader;
		private DisplayImageOptions imageOptions;
		BitmapAsnycLoader bitmapAsnycLoader;
		public BlackAdapter(List<BlackListInfo> blackList,Context context) {
			this.inflater = LayoutInflater.from(context);
			this.blackList = blackList;
			this.context = context;
			imageLoader = ImageLoader.getInstance();
			// head_frame is shown while loading, for an empty URI and on failure; RGB_565 uses 2
			// bytes per pixel instead of 4, and images are cached in memory and on disk.
			imageOptions = new DisplayImageOptions.Builder()    
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.head_frame)    
			.showImageForEmptyUri(R.drawable.head_frame)    
			.showImageOnFail(R.drawable.head_frame)
			.imageScaleType(ImageScaleType.NONE)
			.cacheInMemory(true)    
			.cacheOnDisk(true)
			.build();
		}
		@Override
		public int getCount() {
			// Null and empty both give 0, so getView is never asked for rows of a missing list.
			return blackList!=null&&blackList.size()>0?blackList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag
			// only when none is offered for reuse.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.friend_list_item, null);
				holder = new ViewHolder();
				holder.friendImg = (CircularImage) convertView
						.findViewById(R.id.friend_img);
				holder.friendName = (TextView) convertView
						.findViewById(R.id.friend_name);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.friendName.setText(blackList.get(position).getNickName());
			// Skips loading when the portrait name is empty or the literal text "null".
			if(!TextUtils.isEmpty(blackList.get(position).getHeadPortrait()) && !blackList.get(position).getHeadPortrait().equals("null")){
				if (imageLoader == null) {
					imageLoader = ImageLoader.getInstance();
				}else{
					imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
							+blackList.get(position).getHeadPortrait(), holder.friendImg, imageOptions, new ImageLoadingListener() {
								@Override    
								public void onLoadingStarted(String imageUri, View view) {    
									((ImageView) view).setImageResource(R.drawable.head_frame);
								}    

								@Override    
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) { 
									((ImageView) view).setImageResource(R.drawable.head_frame);    
								}    

								@Override    
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {    
									ImageView imageView = (ImageView)view;
									imageView.setImageBitmap(loadedImage);  
								}    

								@Override    
								public void onLoadingCancelled(String imageUri, View view) { 
									((ImageView) view).setImageResource(R.drawable.head_frame);
								} 

							});
				}
			}


			if (isDelete) {
				holder.delete.setVisibility(View.VISIBLE);
			}
			// The listener is set on every bind so a recycled row captures its current position,
			// not the one it was first built for.
			holder.delete.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					// show() comes before setLayout and setContentView because AlertDialog
					// installs its own layout when first shown, which would replace content set
					// earlier; width becomes 80% of the screen, e.g. 864 px on a 1080 px screen.
					final AlertDialog dlg = new AlertDialog.Builder(context).create();
					dlg.show();
					dlg.getWindow().setLayout((int)(screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
					dlg.getWindow().setContentView(R.layout.clear_cache_dialog);
					TextView dialogTitle = (TextView) dlg.findViewById(R.id.dialog_title);
					dialogTitle.setText("提示");
					TextView dialogContent = (TextView) dlg.findViewById(R.id.dialog_content);
					dialogContent.setText("确定要将" + blackList.get(position).getNickName()+"移除黑名单吗？");
					Button cancleBtn = (Button) dlg.findViewById(R.id.dialog_cancle_clear);
					Button sureBtn = (Button) dlg.findViewById(R.id.dialog_sure_clear);
					cancleBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
					sureBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// deleteUrl returns the response text directly, so the call runs on a
							// new thread and hands its parsed result back to the main thread as
							// message 2.
							new Thread(new Runnable() {
								@Override
								public void run() {
									handler.sendEmptyMessage(0);
									// blackIdList is JSON array text holding just this row's
									// friend id, e.g. [42].
									JSONArray jsonArray = new JSONArray();
									jsonArray.put(getblackSet.getBlackList().get(position).getFriendId());
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair("userId",userId+""+""));
									params.add(new BasicNameValuePair("blackIdList",jsonArray.toString()));
									String jsonString = HttpClientHelper.deleteUrl(
											Urlhelp.HOST_NAME_APP_NAME + "service/rest/"+ "account/"+userId+"/settings/black", params,
											BlackListActivity.this);
									if (jsonString!=null) {
										requstResult=JsonHelper
												.jsonUpload(jsonString);
									}
									Message msg = handler.obtainMessage();
									msg.what=2;
									msg.obj=requstResult;
									handler.sendMessage(msg);
								}
							}).start();
							// Dismisses at once without waiting for the thread; the outcome
							// arrives later as a toast.
							dlg.dismiss();
						}
					});
				}
			});
			return convertView;
		}
		public boolean isDelete() {
			return isDelete;
		}
		public void setDelete(boolean isDelete) {
			// Only sets the flag; callers must call notifyDataSetChanged for visible rows to
			// rebind.
			this.isDelete = isDelete;
		}
		class ViewHolder{
			CircularImage friendImg;
			TextView friendName;
			ImageView delete;
		}

	}
}
