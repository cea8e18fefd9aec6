/*
 * Shows a checkable list of users passed in through the intent, each row with a name and an avatar
 * loaded by Universal Image Loader. The search field gets focus on start, and the back button only
 * finishes the activity. Checked states live by row position in the adapter's isSelected map. The
 * activity sets no result, so choices stay on this screen.
 */
package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ViewHolder;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.UserInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendCircleActivity extends Activity implements View.OnClickListener {
	private ImageButton friendCircle_break; // 返回
	private EditText friend_circle_seek; // 搜索
	private ListView listView_activity_friend_circle;

	private ArrayList<UserInfo> list_Circle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_friend_circle);
		// The list arrives serialized under the extra key "a". The unchecked cast expects the
		// sender to have put an ArrayList of UserInfo there.
		list_Circle = (ArrayList<UserInfo>) getIntent().getSerializableExtra(
				"a");
		initViews();
	}

	public void initViews() {
		friendCircle_break = (ImageButton) findViewById(R.id.friendCircle_break);
		friend_circle_seek = (EditText) findViewById(R.id.friend_circle_seek);
		// Making the field focusable in touch mode before requesting focus lets it take focus when
		// the screen opens.
		friend_circle_seek.setFocusable(true);
		friend_circle_seek.setFocusableInTouchMode(true);
		friend_circle_seek.requestFocus();
		friend_circle_seek.requestFocusFromTouch();
		listView_activity_friend_circle = (ListView) findViewById(R.id.listView_activity_friend_circle);
		listView_activity_friend_circle.setAdapter(new BaseAdapters(this,
				list_Circle));
		friendCircle_break.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.friendCircle_break:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 推荐适配器
	 * 
	 */
	class BaseAdapters extends BaseAdapter {
		private Context context; // 上下文对象
		private List<UserInfo> list;

		// 存放choose的状态
		HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

		
		// 加载图片
		private ImageLoader imageLoader;// 辅助类 加载图片
		private DisplayImageOptions Headoptions;

		private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();

		public BaseAdapters(Context context, List<UserInfo> list) {
			this.context = context;
			this.list = list;

			// 实例化加载图片配置
			Headoptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.square_head_bg)
					.showImageForEmptyUri(R.drawable.square_head_bg)
					.showImageOnFail(R.drawable.square_head_bg)
					.imageScaleType(ImageScaleType.NONE) // 図片的缩放设置
					.cacheInMemory(true) // 缓存到内存
					.cacheOnDisk(true) // 缓存到sd卡
					.build();
			// Returns the library's shared loader, which must have been configured with init
			// before displayImage is used.
			imageLoader = ImageLoader.getInstance();
		}

		// 显示view的时候 判断有多少条item
		@Override
		public int getCount() {
			// 初始化checkbox的状态
			for (int i = 0; i < list.size(); i++) {
				// Only rows without a stored state start unchecked, so checks made earlier are
				// kept when the list is measured again.
				if (!isSelected.containsKey(i)) {
					isSelected.put(i, false);
				}
			}
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 从第position个数据项通过适配器显示为一个view对象，convertView为该数据项原来的view对象。如果这个view不为null就可以重新使用
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_activity_friend_circle, parent, false);
			}
			final CheckBox item_activity_friend_circle_checkbox;
			final ImageView item_activity_friend_circle_image = ViewHolder.get(convertView,
					R.id.item_activity_friend_circle_image);
			final TextView item_activity_friend_circle_name = ViewHolder.get(convertView,
					R.id.item_activity_friend_circle_name);
			item_activity_friend_circle_checkbox = ViewHolder.get(convertView,
							R.id.item_activity_friend_circle_checkbox);
			
			// Every getView call binds its row, including when scrolling back or reusing a view.
			if (position < list.size()) {
				// Relies on getCount having stored a state for this position. The listener is
				// attached again on each bind, so a reused row reports to its current position.
				item_activity_friend_circle_checkbox.setChecked(isSelected.get(position));
				// 为每一个CheckBox设置监听事件
				item_activity_friend_circle_checkbox
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (item_activity_friend_circle_checkbox
										.isChecked()) { // 选中
									isSelected.put(position, true);
								} else {
									isSelected.put(position, false);
								}
							}
						});
				item_activity_friend_circle_name.setText(list.get(position).getmName());
				// 加载图片
				imageLoader.displayImage(
						Image_Utils.getImagePath(
								Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
										+ list.get(position)
												.getmHeadPortrait(), 0),
						item_activity_friend_circle_image, Headoptions,
						iamgeImageLoadingListener);
			}
			
			return convertView;
		}
	}
}
