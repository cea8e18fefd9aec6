/*
 * Shows the user's "hide my info from" list as a grid of avatars and nicknames, and lets the user
 * add or remove entries. Loading the list is a Volley GET whose parsed body is posted to the
 * handler as message 1; the handler builds a fresh BlackAdapter from it. Long-pressing puts the
 * adapter into delete mode, and a delete icon opens a confirmation dialog. Confirming runs a
 * worker thread that sends the removal and posts message 2, and on success the handler reloads the
 * list. Returning from ChooseFriendActivity with request code 0 also reloads, and every path reads
 * and writes the shared getblackSet.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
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
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.view.CircularImage;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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

public class VisibleListActivity extends Activity {
	private ImageButton back;
	private TextView title;
	private GridView blackListView;
	private Button addBtn;
	/**
	 * Screen width in pixels, read once in onCreate and used only to size the delete confirmation
	 * dialog.
	 */
	private int screenWidth;
	/**
	 * Last parsed list response, shared by the Volley callbacks, the handler and the delete worker
	 * thread, which indexes its list by grid position.
	 */
	private GetBlackList getblackSet;
	BlackAdapter adapter;
	/**
	 * Result of the most recent delete call, written on the worker thread and handed to the
	 * handler as message 2.
	 */
	private RequstResult requstResult;
	/**
	 * Replaced in onCreate by the "userId" intent extra, which is -1 when the extra is absent; it
	 * fills both the URL path and the query.
	 */
	private int userId = 2;
	private RequestQueue mRequestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list);
		mRequestQueue = Volley.newRequestQueue(this);
		title = (TextView) findViewById(R.id.top_title);
		title.setText("对他(她)隐藏我的信息");
		userId = getIntent().getIntExtra("userId", -1);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		back = (ImageButton) findViewById(R.id.top_left);
		blackListView = (GridView) findViewById(R.id.black_listview);
		addBtn = (Button) findViewById(R.id.top_right4);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setText("添加");
		if (NetworkHelper.isNetworkConnected(this)) {
			// Requests the first page of at most 10 entries; for userId 7 the tail is
			// "account/7/settings/visible/list?userId=7&pageNo=1&pageSize=10".
			String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId
					+ "/settings/visible/list?userId=" + userId + "&pageNo=1&pageSize=10";

			StringRequest stringRequest = new StringRequest(Method.GET, url, StringUtil.getHeadPort(this),
					new Response.Listener<String>() {

						@Override
						public void onResponse(String jsonString) {
							// A null body leaves getblackSet at its previous value, so the handler
							// gets the last list, or null if nothing was ever parsed.
							if (jsonString != null) {
								getblackSet = JsonHelper.jsonGetBlackListSet(jsonString);
							}
							// Volley delivers responses on the main thread; routing through
							// message 1 gives all three load paths one shared display path in the
							// handler.
							final Message msg = handler.obtainMessage();
							msg.what = 1;
							msg.obj = getblackSet;
							handler.sendMessage(msg);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Errors are only logged: no message is sent, so the grid keeps its
							// current content and no toast appears.
							Log.e("volly_error", "" + error);
						}
					});
			// Timeout of 5000 ms, one retry, and backoff multiplier 1.0, so the retry also waits
			// 5000 ms.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
			mRequestQueue.add(stringRequest);
			mRequestQueue.start();
		} else {
			// Without a network no request is made, the grid gets no adapter, and only this toast
			// appears.
			Toast.makeText(this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
		}
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		addBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VisibleListActivity.this, ChooseFriendActivity.class);
				// Passes privacyType 2 and the same userId; request code 0 is the only one
				// onActivityResult acts on.
				intent.putExtra("privacyType", 2);
				intent.putExtra("userId", userId);
				startActivityForResult(intent, 0);
			}
		});
		blackListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long press on any cell switches the whole adapter into delete mode and redraws
				// it. Returning false leaves the event unconsumed.
				adapter.setDelete(true);
				adapter.notifyDataSetChanged();
				return false;
			}
		});
	}

	/**
	 * Created on the main thread, so its messages are handled there. Case 1 handles list results
	 * and case 2 handles delete results; any other what, such as the 0 sent by the delete thread,
	 * matches no case and does nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getblackSet = (GetBlackList) msg.obj;
				// Null means no response body has been parsed yet.
				if (getblackSet == null) {
					Toast.makeText(VisibleListActivity.this, "服务器端异常", Toast.LENGTH_SHORT).show();
				} else if (getblackSet.getCode() == 2000) {
					// An empty or null list still gets an adapter below, so an earlier grid is
					// replaced by an empty one (getCount returns 0 for both).
					if (getblackSet.getBlackList() == null || getblackSet.getBlackList().size() <= 0) {
						Toast.makeText(VisibleListActivity.this, "隐藏列表为空", Toast.LENGTH_SHORT).show();
					}
					// A new adapter is built on every load, so delete mode starts off again after
					// each reload.
					adapter = new BlackAdapter(getblackSet.getBlackList(), VisibleListActivity.this);
					blackListView.setAdapter(adapter);
				} else {
					Toast.makeText(VisibleListActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				RequstResult resultUpdate = (RequstResult) msg.obj;
				if (resultUpdate == null) {
					Toast.makeText(VisibleListActivity.this, "服务器端异常", Toast.LENGTH_SHORT).show();
				} else if (resultUpdate.getCode() == 2000) {
					Toast.makeText(VisibleListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					// After a successful removal the same first page is fetched again, and its
					// result comes back through case 1.
					String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId
							+ "/settings/visible/list?userId=" + userId + "&pageNo=1&pageSize=10";

					StringRequest stringRequest = new StringRequest(Method.GET, url, StringUtil.getHeadPort(VisibleListActivity.this),
							new Response.Listener<String>() {

								@Override
								public void onResponse(String jsonString) {
									if (jsonString != null) {
										getblackSet = JsonHelper.jsonGetBlackListSet(jsonString);
									}
									final Message msg = handler.obtainMessage();
									msg.what = 1;
									msg.obj = getblackSet;
									handler.sendMessage(msg);
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									Log.e("volly_error", "" + error);
								}
							});
					stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
					mRequestQueue.add(stringRequest);
					mRequestQueue.start();
				} else {
					Toast.makeText(VisibleListActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.cancelAll(VisibleListActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whenever request code 0 returns, whatever resultCode or data are, so backing out
		// of the chooser also refreshes.
		if (requestCode == 0) {
			if (NetworkHelper.isNetworkConnected(this)) {
				String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId
						+ "/settings/visible/list?userId=" + userId + "&pageNo=1&pageSize=10";

				StringRequest stringRequest = new StringRequest(Method.GET, url, StringUtil.getHeadPort(this),
						new Response.Listener<String>() {

							@Override
							public void onResponse(String jsonString) {
								if (jsonString != null) {
									getblackSet = JsonHelper.jsonGetBlackListSet(jsonString);
								}
								final Message msg = handler.obtainMessage();
								msg.what = 1;
								msg.obj = getblackSet;
								handler.sendMessage(msg);
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("volly_error", "" + error);
							}
						});
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
				mRequestQueue.add(stringRequest);
				mRequestQueue.start();
			} else {
				Toast.makeText(this, R.string.search_networkexception, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Binds list entries to grid cells; the isDelete flag decides whether each cell's delete icon
	 * is made visible.
	 */
	class BlackAdapter extends BaseAdapter {
		List<BlackListInfo> blackList;
		private LayoutInflater inflater;
		private Context context;
		BitmapAsnycLoader bitmapAsnycLoader;
		private DisplayImageOptions imageOptions;
		private ImageLoader imageLoader;
		private boolean isDelete;

		public BlackAdapter(List<BlackListInfo> blackList, Context context) {
			inflater = LayoutInflater.from(context);
			this.blackList = blackList;
			this.context = context;
			bitmapAsnycLoader = new BitmapAsnycLoader(context);
			imageLoader = ImageLoader.getInstance();
			// RGB_565 uses 2 bytes per pixel instead of 4. head_frame is shown while loading, for
			// an empty URI and on failure, and images are cached in memory and on disk.
			imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.head_frame).showImageForEmptyUri(R.drawable.head_frame)
					.showImageOnFail(R.drawable.head_frame).imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}

		@Override
		public int getCount() {
			// A null or empty list both yield 0 cells, so getView is never called with an index
			// into a missing list.
			if (blackList != null && blackList.size() > 0) {
				return blackList.size();
			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {
			// Returns the index rather than the entry; callers needing the entry read blackList
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled cells, taking their child views from the ViewHolder stored in the
			// tag instead of searching the layout again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.friend_list_item, null);
				holder = new ViewHolder();
				holder.friendImg = (CircularImage) convertView.findViewById(R.id.friend_img);
				holder.friendName = (TextView) convertView.findViewById(R.id.friend_name);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.friendName.setText(blackList.get(position).getNickName());
			// The stored file name is appended as the fileName query of the media endpoint; a null
			// or empty name shows the default frame without any request.
			if (!TextUtils.isEmpty(blackList.get(position).getHeadPortrait())) {
				imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
						+ blackList.get(position).getHeadPortrait(), holder.friendImg, imageOptions,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								ImageView iv = (ImageView) arg1;
								iv.setImageResource(R.drawable.head_frame);
							}

							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
								ImageView iv = (ImageView) arg1;
								iv.setImageResource(R.drawable.head_frame);
							}

							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap bm) {
								ImageView iv = (ImageView) arg1;
								iv.setImageBitmap(bm);
							}

							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
								ImageView iv = (ImageView) arg1;
								iv.setImageResource(R.drawable.head_frame);
							}
						});
			} else {
				holder.friendImg.setImageResource(R.drawable.head_frame);
			}
			// Only ever sets VISIBLE, so a recycled cell keeps whatever icon visibility it already
			// had.
			if (isDelete) {
				holder.delete.setVisibility(View.VISIBLE);
			}
			// Attached on every bind so the listener captures this call's position rather than a
			// recycled cell's old one.
			holder.delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// show() comes first so the window exists before its size and content are
					// replaced. The findViewById calls below search that replaced content, e.g.
					// 1080 px width gives an 864 px dialog.
					final AlertDialog dlg = new AlertDialog.Builder(context).create();
					dlg.show();
					// dialog width is 80% of the screen
					dlg.getWindow().setLayout((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
					dlg.getWindow().setContentView(R.layout.clear_cache_dialog);
					TextView dialogTitle = (TextView) dlg.findViewById(R.id.dialog_title);
					dialogTitle.setText("提示");
					TextView dialogContent = (TextView) dlg.findViewById(R.id.dialog_content);
					dialogContent.setText("确定要将" + blackList.get(position).getNickName() + "移除隐藏列表吗？");
					Button cancleBtn = (Button) dlg.findViewById(R.id.dialog_cancle_clear);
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
							// deleteUrl returns the response body directly, so the blocking call
							// runs on a new thread instead of the main thread.
							new Thread(new Runnable() {

								@Override
								public void run() {
									handler.sendEmptyMessage(0);
									// The removal is sent as a JSON array holding one friend id,
									// e.g. "[15]" for friendId 15, under visibleIdList.
									JSONArray jsonArray = new JSONArray();
									// Reads getblackSet's list rather than the adapter's; both are
									// the same list while this adapter is the one built from
									// getblackSet in case 1.
									jsonArray.put(getblackSet.getBlackList().get(position).getFriendId());
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair("userId", userId + ""));
									params.add(new BasicNameValuePair("visibleIdList", jsonArray.toString()));
									String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/account/" + userId
											+ "/settings/visible";
									String jsonString = HttpClientHelper.deleteUrl(url, params, context);
									// A null body leaves requstResult as the previous delete's
									// result, or null if none succeeded in parsing.
									if (jsonString != null) {
										requstResult = JsonHelper.jsonUpload(jsonString);
									}
									HNZLog.i("message", String.valueOf(requstResult));
									final Message msg = handler.obtainMessage();
									msg.what = 2;
									msg.obj = requstResult;
									handler.sendMessage(msg);
								}
							}).start();
							// The dialog closes at once; the outcome is reported later by the
							// handler's toast.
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

		public boolean isDelete() {
			return isDelete;
		}

		/**
		 * Takes effect only on the next redraw, which is why the long-press listener calls
		 * notifyDataSetChanged right after.
		 */
		public void setDelete(boolean isDelete) {
			this.isDelete = isDelete;
		}

	}
}
