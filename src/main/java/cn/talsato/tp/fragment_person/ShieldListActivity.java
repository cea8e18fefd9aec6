/*
 * Shows the users whose votes are shielded for the user id passed in the intent, and lets the user
 * add entries through ChooseFriendActivity or remove them. Every load and delete runs on a worker
 * thread that posts its parsed result to handler: what 1 carries the list and what 2 carries the
 * delete result, while what 0 is posted first and ignored. Each load builds a new BlackAdapter
 * over the returned list. After a return from the chooser, or after a successful delete, the list
 * is fetched again through onActivityResult with request code 0. A long press switches the adapter
 * into delete mode, which shows a delete icon on each cell.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import cn.talsato.tp.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class ShieldListActivity extends Activity {
	private TextView title;                            
	private ImageButton back;                          
	private GridView blackListView;
	private Button addBtn;
	private GetBlackList getblackSet;
	private RequstResult requstResult;
	BlackAdapter adapter;
	/**
	 * The default of 2 is always overwritten in onCreate by the intent extra, which becomes -1
	 * when the extra is absent.
	 */
	private int userId=2;
	private int screenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list);
		title=(TextView)findViewById(R.id.top_title);
		title.setText("屏蔽他(她)投票信息");
		userId=getIntent().getIntExtra("userId", -1);
		// Screen width in pixels, kept only to size the delete confirmation dialog.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth(); 
		back=(ImageButton)findViewById(R.id.top_left);
		blackListView=(GridView)findViewById(R.id.black_listview);
		addBtn=(Button)findViewById(R.id.top_right4);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setText("添加");
		if(NetworkHelper.isNetworkConnected(this)){
			new Thread(new Runnable(){
				public void run() {
					handler.sendEmptyMessage(0);
					// Blocking network call, so it runs off the main thread; it asks for page 1
					// with 10 entries, and userId appears both in the path and the query.
					String jsonString=HttpClientHelper.loadTextFromURL
							            (Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/"+userId+"/settings/shield/list" +
							            "?userId="+userId+"&pageNo=1&pageSize=10",ShieldListActivity.this);
					// On a null response getblackSet keeps whatever it held before (null on a
					// first load), and that value is what gets posted.
					if(jsonString!=null){
						getblackSet=JsonHelper.jsonGetBlackListSet(jsonString);
					}


					// Hands the result to the main-thread handler, because only that thread may
					// touch the grid.
					Message msg=handler.obtainMessage();
					msg.what=1;
					msg.obj=getblackSet;
					handler.sendMessage(msg);
				}
			}).start();
		}else{
			Toast.makeText(this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShieldListActivity.this.finish();
			}
		});
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShieldListActivity.this, ChooseFriendActivity.class);
				intent.putExtra("privacyType", 1);
				intent.putExtra("userId",userId);
				// Request code 0 is the only code onActivityResult reacts to.
				startActivityForResult(intent, 0);
			}
		});
		blackListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				// The flag applies to every cell; returning false leaves the long press
				// unconsumed.
				adapter.setDelete(true);
				adapter.notifyDataSetChanged();
				return false;
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode and data are not checked, so the list reloads even when the chooser returns
		// without a choice; the delete path also calls this with null data.
		if(requestCode==0){
			if(NetworkHelper.isNetworkConnected(this)){
				new Thread(new Runnable(){
					public void run() {
						handler.sendEmptyMessage(0);
						String jsonString=HttpClientHelper.loadTextFromURL
								(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/"+userId+"/settings/shield/list?userId="+userId+"" +
										"&pageNo=1&pageSize=10",ShieldListActivity.this);
						if(jsonString!=null){
							getblackSet=JsonHelper.jsonGetBlackListSet(jsonString);
						}


						Message msg=handler.obtainMessage();
						msg.what=1;
						msg.obj=getblackSet;
						handler.sendMessage(msg);
					}
				}).start();
			}else{
				Toast.makeText(this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				case 0:
					break;
				case 1:
					// Stored back into the field because the delete action later reads friend ids
					// from this same object by cell position.
					getblackSet=(GetBlackList)msg.obj;
					if(getblackSet==null){
						Toast.makeText(ShieldListActivity.this, "服务器端异常", Toast.LENGTH_SHORT).show();
						break;
					}else if(getblackSet.getCode()==2000){
						if(getblackSet.getBlackList()!=null && getblackSet.getBlackList().size()>0){
						}else{
							Toast.makeText(ShieldListActivity.this, "屏蔽列表为空", Toast.LENGTH_SHORT).show();
						}
						adapter=new BlackAdapter(getblackSet.getBlackList(), ShieldListActivity.this);
						blackListView.setAdapter(adapter);
					}else{
						Toast.makeText(ShieldListActivity.this,"请求出错" , Toast.LENGTH_SHORT).show();
					}
					break;
				case 2:
					RequstResult resultUpdate=(RequstResult)msg.obj;
					if(resultUpdate==null){
						Toast.makeText(ShieldListActivity.this, "服务器端异常", Toast.LENGTH_SHORT).show();
						return;
					}else if(resultUpdate.getCode()==2000){
						Toast.makeText(ShieldListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						// Reuses the reload path: request code 0 with null data refetches the
						// first page.
						onActivityResult(0, RESULT_OK, null);// 重新加载屏蔽列表
					}else{
						Toast.makeText(ShieldListActivity.this,"请求出错" , Toast.LENGTH_SHORT).show();
					}
					break;
			}
		};
	};

	/**
	 * 屏蔽列表的Adapter
	 */
	class BlackAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater inflater;
		/**
		 * May be null, in which case getCount reports 0.
		 */
		List<BlackListInfo> blackList;
		/**
		 * Set to true by a long press and never cleared; a reload builds a new adapter, which
		 * starts with false.
		 */
		private boolean isDelete;
		BitmapAsnycLoader bitmapAsnycLoader;
		public boolean isDelete() {
			return isDelete;
		}
		public void setDelete(boolean isDelete) {
			this.isDelete = isDelete;
		}
		public BlackAdapter(List<BlackListInfo> blackList,Context context) {
			this.inflater=LayoutInflater.from(context);
			this.blackList=blackList;
			this.context=context;
			bitmapAsnycLoader=new BitmapAsnycLoader(context);
		}

		@Override
		public int getCount() {
			if(blackList!=null && blackList.size()>0){
				return blackList.size();
			}
			return 0;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position, not the list entry.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.friend_list_item, null);
				holder = new ViewHolder();
				holder.friendImg = (CircularImage) convertView.findViewById(R.id.friend_img);
				holder.friendName = (TextView) convertView.findViewById(R.id.friend_name);
				holder.delete=(ImageView)convertView.findViewById(R.id.delete_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.friendName.setText(blackList.get(position).getNickName());
			// Only a non-empty file name triggers a 100x100 load; otherwise the image is cleared
			// so a recycled cell does not keep another user's avatar.
			if(!TextUtils.isEmpty(blackList.get(position).getHeadPortrait())){
				bitmapAsnycLoader.getBitmap1(context, holder.friendImg, Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+
						blackList.get(position).getHeadPortrait(), 100,100, new BitmapAsnycLoader.ImageCallBack() {
							@Override
							public void imageLoad(ImageView imageView, Bitmap bitmap) {
								if(bitmap!=null){
									imageView.setImageBitmap(bitmap);
								}
							}
						});
			}else{
				holder.friendImg.setImageDrawable(null);
			}
			// Only this branch changes the icon's visibility; when delete mode is off it keeps
			// whatever the layout or the recycled view had.
			if(isDelete){
				holder.delete.setVisibility(View.VISIBLE);
			}
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//对话框
					final AlertDialog dlg = new AlertDialog.Builder(context).create();
					dlg.show();
			        // The size and content are set after show(); for example, a 1080-pixel-wide
			        // screen gives an 864-pixel-wide dialog.
			        dlg.getWindow().setLayout((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
					dlg.getWindow().setContentView(R.layout.clear_cache_dialog);
					TextView dialogTitle=(TextView)dlg.findViewById(R.id.dialog_title);
					dialogTitle.setText("提示");
					TextView dialogContent=(TextView)dlg.findViewById(R.id.dialog_content);
					dialogContent.setText("确定要将" + blackList.get(position).getNickName() + "移除屏蔽列表吗？");
					Button cancleBtn=(Button)dlg.findViewById(R.id.dialog_cancle_clear);
					Button sureBtn=(Button)dlg.findViewById(R.id.dialog_sure_clear);
					cancleBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
					sureBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									handler.sendEmptyMessage(0);
									JSONArray jsonArray = new JSONArray();
									// Sends a one-element JSON array holding the friend id taken
									// from getblackSet at the same position as this cell.
									jsonArray.put(getblackSet.getBlackList().get(position).getFriendId());
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair("userId",userId+""));
									params.add(new BasicNameValuePair("shieldIdList",jsonArray.toString()));
									// The user id goes both in the path and as the userId
									// parameter of the delete request.
									String jsonString=HttpClientHelper.deleteUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId
											+ "/settings/shield", params,ShieldListActivity.this);
									// On a null response requstResult keeps its previous value,
									// which is what gets posted with what 2.
									if(jsonString!=null){
										requstResult=JsonHelper.jsonUpload(jsonString);
									}

									Message msg=handler.obtainMessage();
									msg.what=2;
									msg.obj=requstResult;
									handler.sendMessage(msg);
								}
							}).start();
							// The dialog closes at once; the outcome is reported later as a toast
							// from the handler.
							dlg.dismiss();
						}
					});
				}
			});
			return convertView;
		}
		class ViewHolder {
			CircularImage friendImg;
			TextView friendName;
			ImageView delete;
		}
	}
}
