/*
 * Supplies ShowPic items to an adapter view as image cells. The constructor stores the list and
 * the image options and measures the screen, which requires the context to be an Activity. getView
 * loads a server image through the shared ImageLoader when an item has a URL, and otherwise shows
 * the item's own bitmap. updateDatasForSingle swaps in a new list and redraws.
 */
package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.ShowPic;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TitleImageAdapterPtrty extends BaseAdapter {

	// 屏幕宽度
	private int mWidth;

	private List<ShowPic> mShowPics = null;
	private Context context = null;
	private boolean mIsShowFirstImg = false;

	public TitleImageAdapterPtrty(Context context, List<ShowPic> ShowPics,
			boolean IsShowFirstImg) {
		this.context = context;
		this.mShowPics = ShowPics;
		mIsShowFirstImg = IsShowFirstImg;
		// The same placeholder is used for loading, an empty uri and failure; images are not
		// scaled and are cached in memory and on disk.
		Headoptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.square_head_bg)
				.showImageForEmptyUri(R.drawable.square_head_bg)
				.showImageOnFail(R.drawable.square_head_bg)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		// Casts context to Activity, so any other context throws ClassCastException here.
		getScreenWH();
	}

	/**
	 * 替换图片数据并刷新
	 * 
	 * @param showPics
	 */
	public void updateDatasForSingle(List<ShowPic> showPics) {
		// The list is kept by reference, so later changes to it appear on the next redraw.
		this.mShowPics = showPics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list makes this throw, so an empty list is needed instead.
		return mShowPics.size();
	}

	@Override
	public Object getItem(int position) {
		return mShowPics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	// 用于 图片的加载数据
	private ImageLoader imageLoader;
	private DisplayImageOptions Headoptions;
	/**
	 * This initializer runs before the constructor body even though it is written after it; the
	 * two fields above are set in the constructor.
	 */
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A new row is inflated with no parent and its holder is stored in the row's tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_fragment_launch_piap_titleimageadapter, null);
			// 图片显示
			mHolder.item_fragment_launch_piao_titleimageadapter_imageview = (ImageView) convertView
					.findViewById(R.id.item_fragment_launch_piao_titleimageadapter_imageview);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The tag is the item's URL, which is null on the bitmap branch below.
		mHolder.item_fragment_launch_piao_titleimageadapter_imageview.setTag(mShowPics.get(position)
				.getmImgUrl());
		// CENTER shows the image unscaled in the middle of the view.
		mHolder.item_fragment_launch_piao_titleimageadapter_imageview.setScaleType(ImageView.ScaleType.CENTER);
		// Items with a URL load from the server's media endpoint; items without one show their
		// bitmap directly.
		if (mShowPics.get(position).getmImgUrl() != null) {
			Log.e("打印适配器种得Url", Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
					+ mShowPics.get(position).getmImgUrl());
			imageLoader.displayImage(Image_Utils
					.getImagePath(
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
									+ mShowPics.get(position).getmImgUrl(), 0),
							mHolder.item_fragment_launch_piao_titleimageadapter_imageview, Headoptions,
					iamgeImageLoadingListener);
		} else {
			// This also replaces whatever a recycled row was showing; a null bitmap leaves the
			// view empty.
			mHolder.item_fragment_launch_piao_titleimageadapter_imageview.setImageBitmap(mShowPics
					.get(position).getmBitmap());
		}
		return convertView;
	}

	/**
	 * 获取手机屏幕信息
	 **/
	public void getScreenWH() {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int top = frame.top;

		// Only the display width in pixels is kept.
		mWidth = metric.widthPixels;
	}
	
	/**
	 * Holds the row's views so they are looked up once per inflated row.
	 */
	class ViewHolder {
		/**
		 * 图片显示
		 */
		private ImageView item_fragment_launch_piao_titleimageadapter_imageview;
		/**
		 * 用户昵称
		 */
		private TextView item_fragment_launch_piao_titleimageadapter_userName;
		/**
		 * 用户点赞数
		 */
		private TextView item_fragment_launch_piao_titleimageadapter_dianzanNum;
	}

}
