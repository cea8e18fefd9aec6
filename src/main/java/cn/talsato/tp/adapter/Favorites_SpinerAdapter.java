/*
 * Shows reply-to-comment reminders in a list, one row per Parket_No_Reader, with an avatar, the
 * commenter's name and a fixed caption. Data arrives through refreshData, which only swaps the
 * list and does not redraw. Tapping a row or its name passes the row position to
 * IReceiverNumber.onIntent. The delete button sends an HTTP PUT on a new thread. On a non-null
 * reply it posts to the given Handler, which removes the entry, redraws and reports the new count
 * through onReceNumber.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.Parket_No_Reader;
import cn.talsato.tp.tools.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class Favorites_SpinerAdapter<T> extends BaseAdapter {

	private Context mContext;

	

	/**
	 * Starts empty so getCount is 0 before the first refreshData. refreshData swaps in the
	 * caller's own list object, so removals done by the delete button also change that list.
	 */
	private List<Parket_No_Reader> mObjects = new ArrayList<Parket_No_Reader>();// 数据源

	/**
	 * Only written by refreshData, which clamps it into the list's index range.
	 */
	private int mSelectItem = 0;// 选中项

	private LayoutInflater mInflater;

	/**
	 * Receives the tapped position on row clicks and the remaining count after each successful
	 * delete.
	 */
	private IReceiverNumber mIreiverNumber;// 通知MainActivity更新接收数量

	/**
	 * Read from the accountInfo preferences; becomes the string "-1" when no userId is stored.
	 */
	private String mUserid;// 用户自己的userId编号
	/**
	 * Delete results are posted here, so the list change, notifyDataSetChanged and the count
	 * callback all run on this handler's thread rather than the network thread.
	 */
	private Handler handler;

	
	/**
	 * Shows square_head_bg while loading, for an empty URI and on failure, keeps the image
	 * unscaled in RGB_565, and caches in memory and on disk.
	 */
	private DisplayImageOptions Headoptions;// 广场头像加载
	private ImageLoader imageLoader;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();

	
	public Favorites_SpinerAdapter(Context context,
			IReceiverNumber ireiverNumber, Handler handler) {
		// 构造
		mIreiverNumber = ireiverNumber;
		SharedPreferences spf = context.getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		mUserid = spf.getInt("userId", -1) + "";
		this.handler = handler;
		
/**
 * 广场头像加载方式
 */
		
		Headoptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.square_head_bg)
		.showImageForEmptyUri(R.drawable.square_head_bg)
		.showImageOnFail(R.drawable.square_head_bg)
		.imageScaleType(ImageScaleType.NONE)
		.cacheInMemory(true)
		.cacheOnDisk(true)
	    .build();
		imageLoader = ImageLoader.getInstance();
		// init data

		init(context);
	}



	/**
	 * Does not call notifyDataSetChanged, so the caller must trigger the redraw. Example: with 3
	 * items, selIndex 5 becomes 2 and -4 becomes 0. With an empty list, 0 passes the first check,
	 * then 0 >= 0 makes it -1.
	 */
	public void refreshData(List<Parket_No_Reader> objects, int selIndex) {
		mObjects = objects;

		if (selIndex < 0) {
			selIndex = 0;
		}
		if (selIndex >= mObjects.size()) {
			selIndex = mObjects.size() - 1;
		}
		mSelectItem = selIndex;
	}

	/**
	 * Runs last in the constructor, so mContext and mInflater are set only once construction
	 * finishes.
	 */
	private void init(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mObjects.size();
	}

	/**
	 * Returns the entry's title as a string, not the Parket_No_Reader itself.
	 */
	public Object getItem(int pos) {
		return mObjects.get(pos).getTitle().toString();
	}

	public long getItemId(int pos) {
		return pos;
	}


	/**
	 * A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_square_receiver, null);
			viewHolder = new ViewHolder();
			viewHolder.mTextView = (TextView) convertView.findViewById(R.id.itemSquareReceiverChontent);
			viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.itemSquareReceiverHeadPortrait);
			viewHolder.mImageButton = (ImageButton) convertView.findViewById(R.id.itemSquareReceiverDelete);
			viewHolder.detial_textView=(TextView) convertView.findViewById(R.id.itemSquareReceiver_detial);
			viewHolder.layout=(LinearLayout) convertView.findViewById(R.id.push_item_);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A non-empty headportrait becomes a media-file URL via Image_Utils.getImagePath(value,
		// 0). Otherwise head_frame is set directly, which also clears an avatar left on a recycled
		// row.
		if(!Util.isEmpty(mObjects.get(pos).getHeadportrait())){
		imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.getImagePath(mObjects.get(pos).getHeadportrait(), 0),
				viewHolder.mImageView, Headoptions, iamgeImageLoadingListener);
		}else{
			viewHolder.mImageView.setImageResource(R.drawable.head_frame);
		}
		viewHolder.mTextView.setText(mObjects.get(pos).getCommentUserName());
		viewHolder.detial_textView.setText("回复了你的评论");
		// Listeners are replaced on every bind so the captured pos always matches the row
		// currently shown.
		viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIreiverNumber.onIntent(pos);
			}
		});
	
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIreiverNumber.onIntent(pos);
			}
		});
		viewHolder.mImageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// 删除该条提醒
				Log.d("size", mObjects.size()+"");
				// The entry is taken on the click thread before the network thread starts, so the
				// later removal targets this exact object.
				final Parket_No_Reader item = mObjects.get(pos);
				// HttpClientHelper.HttpPut runs on a separate thread so the request does not block
				// the thread handling the click.
				new Thread(new Runnable() {
					
					public void run() {
					
						Log.d("list", item.toString()+"");
						String urString = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
								+ "remind/orgormine/comment/update?parentCommentId=" + item.getParentCommentId() ;
						Log.d("url", urString);
						String string = HttpClientHelper.HttpPut(urString,
								mContext);
						Log.d("false", "++" + string);
						// Only a non-null reply counts as success. On null the row stays in the
						// list and nothing is reported.
						if (string != null) {//成功回调
							handler.post(new Runnable() {

								@Override
								public void run() {
									// The entry captured at tap time is removed, so changes to
									// the list before the reply came back do not affect which
									// entry is removed.
									mObjects.remove(item);
									notifyDataSetChanged();
									// Example: deleting one of 4 reminders reports 3.
									mIreiverNumber.onReceNumber(mObjects.size());
								}
							});
						}
					}
				}).start();

			}
		});
	

		return convertView;
	}


/**
 * 
 * 缓存子view
 * 
 *
 */
	public static class ViewHolder {
		public LinearLayout layout;
		public TextView mTextView;
		/**
		 * Always receives the fixed caption text in getView.
		 */
		private TextView detial_textView;
		public ImageView mImageView;
		public ImageButton mImageButton;
	}

	public interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}



}
