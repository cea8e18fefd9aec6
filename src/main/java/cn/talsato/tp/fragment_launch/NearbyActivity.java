/*
 * Shows nearby users in a checkable list and returns the chosen ids to the caller. onCreate reads
 * the stored user id and starts NearAsyncTask. On a 2000 code, that task builds the adapter and
 * sizes mArrayFriendId to the downloaded list. Row checkboxes and the select-all toggle write an
 * id or "" into that shared array by position, while the adapter's isSelected map drives what each
 * checkbox shows. The back button joins the array into "[id,id]" and finishes with it as the
 * result.
 */
package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ViewHolder;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.Around;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Both the back button and the select-all text use this listener; onClick tells them apart by view
 * id.
 */
public class NearbyActivity extends Activity implements View.OnClickListener {

	private ImageView nearby_head_backs;
	private ListView nearby_listview;
	private TextView nearby_quanxuans;
	private TextView textView_meiren;
	/**
	 * 用于附近的人 当前用户ID
	 */
	private int mUserId = 0;
	/**
	 * 用于附近的人 默认距离
	 */
	private int mDistance = 10000;
	/**
	 * 用于附近的人 附近人的性别
	 */
	private String mSex = "";

	/**
	 * Set only by NearAsyncTask; mArrayFriendId is created from its size, so one position indexes
	 * both.
	 */
	private List<Around> mAroundList;
	/**
	 * 返回数据到Fragment的数据结构
	 */
	private String[] mArrayFriendId = null;
	/**
	 * 用于Fragemt数据传送
	 */
	private String mFriendUrl = "";
	/**
	 * 附近人
	 */
	private NearByBaseAdapter mNearByBaseAdapter = null;
	/**
	 * True while the select-all text reads "取消", so the next tap clears instead of selecting.
	 */
	private boolean isAllSelect = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby);

		SharedPreferences settings = getSharedPreferences("accountInfo", 0);
		// Gives -1 when no account is stored, and that value still goes into the request path.
		mUserId = settings.getInt("userId", -1);

		initView(this);

		// With the defaults the query carries distance=10000 and a sex= parameter with nothing
		// after it.
		String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/postion/"
				+ mUserId + "/getAround?" + "distance=" + mDistance + "&sex="
				+ mSex;
		// The list shows textView_meiren until this task sets an adapter.
		new NearAsyncTask().execute(url);
	}

	public void initView(Context context) {
		// 返回 按钮
		nearby_head_backs = (ImageView) findViewById(R.id.nearby_head_backs);
		nearby_head_backs.setOnClickListener(this);
		// 如果没有数据
		textView_meiren = (TextView) findViewById(R.id.textView_meiren);

		// 用于@ 的ListView
		nearby_listview = (ListView) findViewById(R.id.nearby_listview);// item_ptrty_nearby
		// The empty view covers both the wait before the adapter exists and a list with no rows.
		nearby_listview.setEmptyView(textView_meiren);// 空视图
		// 全选
		nearby_quanxuans = (TextView) findViewById(R.id.nearby_quanxuans);
		nearby_quanxuans.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_head_backs:// 返回
			NearbyUrl();
			break;

		case R.id.nearby_quanxuans:// 全选
			// No adapter exists before the download succeeds, so taps on select-all do nothing
			// until then.
			if (mNearByBaseAdapter != null) {
				// Clears when the array is missing or everything is already selected; otherwise it
				// selects every row.
				if (mArrayFriendId == null
						|| mNearByBaseAdapter == null
						|| isAllSelect) {
					isAllSelect = false;
					mNearByBaseAdapter.setState_cancel();
					nearby_quanxuans.setText("全选");
					// 初始化
					for (int i = 0; i < mAroundList.size(); i++) {
						// Cleared slots hold "" rather than null, and BallotUrl skips both.
						mArrayFriendId[i] = "";
					}
				} else {
					nearby_quanxuans.setText("取消");
					isAllSelect = true;
					mNearByBaseAdapter.setState_select();
					for (int i = 0; i < mAroundList.size(); i++) {
						// Ids are stored as text; for example, an id of 7 becomes "7".
						mArrayFriendId[i] = mAroundList.get(i).getmId() + "";
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Joins the usable ids, each followed by a comma: {"5", "", null, "7"} gives "5,7,", and a
	 * null array gives "".
	 */
	public String BallotUrl(String[] array) {
		String mFriendUrl = "";
		if (array == null) {
			return mFriendUrl;
		}
		for (int i = 0; i < array.length; i++) {
			if (array[i] != null && !"".equals(array[i])
					&& !"null".equals(array[i])) {
				mFriendUrl += array[i] + ",";
			}
		}
		return mFriendUrl;
	}

	/**
	 * 处理 友人URL
	 */
	public void NearbyUrl() {
		String ballotUrl = BallotUrl(mArrayFriendId);
		// The trailing comma is cut before bracketing, so "5,7," becomes "[5,7]".
		if (!"".equals(ballotUrl) && !",".equals(ballotUrl)) {
			mFriendUrl = "[" + ballotUrl.substring(0, ballotUrl.length() - 1)
					+ "]";
		} else {
			mFriendUrl = "";
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("mFriendUrl", mFriendUrl);
		intent.putExtras(bundle);
		// -1 equals Activity.RESULT_OK, and the caller reads the string under the key mFriendUrl.
		// This is the only place a result is set.
		setResult(-1, intent);
		finish();
	}

	/**
	 * 联网取回 附近人
	 */
	class NearAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.v("==附近的人URL:", params[0] + "'");
			// Runs off the main thread; whatever text the helper returns is passed unchanged to
			// onPostExecute.
			String jsonString = HttpClientHelper.loadTextFromURL(params[0],
					NearbyActivity.this);
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("==附近的人返回:", result + "'");
			String jsoncode = JsonHelper.jsoncode(result);
			// Any other code leaves the list without an adapter, so only the empty view shows and
			// no message appears.
			if ("2000".equals(jsoncode)) {
				mAroundList = new ArrayList<Around>();
				mAroundList = JsonHelper.getAround(result);
				if (mAroundList != null) {
					// Entries start as null and are filled only by checkbox clicks or select-all.
					mArrayFriendId = new String[mAroundList.size()];
					mNearByBaseAdapter = new NearByBaseAdapter(
							NearbyActivity.this, mAroundList);
					nearby_listview.setAdapter(mNearByBaseAdapter);
				} else {
					MyToast.makeText(NearbyActivity.this, "亲、网络不佳，读取失败！",
							0).show();
				}
			}
		}
	}

	/**
	 * 附近的人Adapter
	 * 
	 */
	class NearByBaseAdapter extends BaseAdapter {
		private Context mContext;
		private List<Around> mList;
		/**
		 * Checked state keyed by row position, kept outside the views because rows are recycled.
		 */
		private HashMap<Integer, Boolean> isSelected;

		// 用于 用户头像的加载数据
		private ImageLoader imageLoader;
		private DisplayImageOptions Headoptions;
		private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();

		public NearByBaseAdapter(Context mContext, List<Around> mList) {
			this.mContext = mContext;
			this.mList = mList;
			isSelected = new HashMap<Integer, Boolean>();
			 // The same placeholder is used while loading, for an empty uri and on failure; images
			 // are cached in memory and on disk.
			 Headoptions = new DisplayImageOptions.Builder()
			 .bitmapConfig(Bitmap.Config.RGB_565)
			 .showImageOnLoading(R.drawable.square_head_bg)
			 .showImageForEmptyUri(R.drawable.square_head_bg)
			 .showImageOnFail(R.drawable.square_head_bg)
			 .imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
			 .cacheOnDisk(true).build();
			imageLoader = ImageLoader.getInstance();

			// Every position gets an entry here, so the unboxing in getView never meets a missing
			// key.
			initDate();
		}

		private void initDate() {
			for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, false);
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, matching the keys used by isSelected and mArrayFriendId.
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is offered; ViewHolder.get then looks up each
			// child by id.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_ptrty_nearby, parent, false);
			}
			CircularImage item_ptrty_nearby_picture = ViewHolder.get(
					convertView, R.id.item_ptrty_nearby_picture);
			TextView item_ptrty_nearby_name = ViewHolder.get(convertView,
					R.id.item_ptrty_nearby_name);
			TextView item_ptrty_nearby_sex = ViewHolder.get(convertView,
					R.id.item_ptrty_nearby_sex);
			TextView item_ptrty_nearby_distance = ViewHolder.get(convertView,
					R.id.item_ptrty_nearby_distance);
			TextView item_ptrty_nearby_bithday = ViewHolder.get(convertView,
					R.id.item_ptrty_nearby_bithday);
			final CheckBox item_ptrty_nearby_checkBox = ViewHolder.get(convertView,
					R.id.item_ptrty_nearby_checkBox);

			// Friendship 1 appends 票友 and 2 appends 好友; any other value shows the nickname alone.
			if (mList.get(position).getmFriendship() == 1) {
				item_ptrty_nearby_name.setText(mList.get(position)
						.getmNickName().toString() + "   票友");
			} else if (mList.get(position).getmFriendship() == 2) {
				item_ptrty_nearby_name.setText(mList.get(position)
						.getmNickName().toString() + "   好友");
			} else {
				item_ptrty_nearby_name.setText(mList.get(position)
						.getmNickName().toString());
			}

			// Sex 1 and 2 show an icon with empty text; the text is cleared so a recycled row
			// drops an old label.
			if (mList.get(position).getmSex() == 1) {
				item_ptrty_nearby_sex.setText("");
				item_ptrty_nearby_sex.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.male));
			} else if (mList.get(position).getmSex() == 2) {
				item_ptrty_nearby_sex.setText("");
				item_ptrty_nearby_sex.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.woman));
			} else {
				// The icon is cleared so that a recycled row shows only the text.
				item_ptrty_nearby_sex.setBackgroundDrawable(null);
				item_ptrty_nearby_sex.setText("未知性别");
			}
			// For example, a distance of 80 shows 100米以内 and 350 shows 相距：350米.
			if (mList.get(position).getmDistance() <= 100) {
				item_ptrty_nearby_distance.setText("100米以内");
			} else {
				item_ptrty_nearby_distance.setText("相距："
						+ mList.get(position).getmDistance() + "米");
			}
			Calendar calendar = Calendar.getInstance();
			int nowYear = calendar.get(Calendar.YEAR);// 获取当前年份
			// Integer.parseInt throws if the returned year text is not a plain integer.
			int bithday = Integer.parseInt(Util.getTimeYeah(mList
					.get(position).getmBithday()
					+ ""));
			// The current year counts as one year of age, so a birth year one below the current
			// year shows 2岁.
			item_ptrty_nearby_bithday.setText((nowYear - bithday + 1) + "岁");
			// A recycled CheckBox still holds the previous row's check, so the state is restored
			// from isSelected.
			item_ptrty_nearby_checkBox.setChecked(isSelected.get(position));

			// A new listener is attached at each bind so it captures this row's position; a click
			// updates both isSelected and the activity's mArrayFriendId.
			item_ptrty_nearby_checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item_ptrty_nearby_checkBox.isChecked()) {
						isSelected.put(position, true);
						mArrayFriendId[position] = mList.get(position).getmId()
								+ "";
					} else {
						isSelected.put(position, false);
						mArrayFriendId[position] = "";
					}
				}
			});
			// 头像的加载
			item_ptrty_nearby_picture.setImageResource(R.drawable.default_avatar);
			 // The default avatar set just above clears a recycled row's old picture before the
			 // loader starts.
			 imageLoader.displayImage(Image_Utils
			 .getImagePath(
			 Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
			 + mList.get(position).getmHeadPortrait(), 0),
			 item_ptrty_nearby_picture, Headoptions,
			 iamgeImageLoadingListener);
			return convertView;
		}

		/*
		 * 设置 全部选中
		 */
		public void setState_select() {
			for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, true);
			}
			// notifyDataSetChanged rebinds the visible rows so their checkboxes follow the map.
			notifyDataSetChanged();
		}

		/**
		 * 设置 全部取消选中
		 */
		public void setState_cancel() {
			for (int i = 0; i < mList.size(); i++) {
				isSelected.put(i, false);
			}
			notifyDataSetChanged();
		}
	}
}
