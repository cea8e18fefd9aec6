/*
 * Lays out a gallery of candy images in a GridView whose shape depends on how many images there
 * are. getCount both reports the count and sets the grid's columns and spacing. getView then sizes
 * each image to match that layout before loading it by name from the server. The two switches must
 * stay in step: one, two, three and four images give 1, 2, 3 and 2 columns, and five or more give
 * 3.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talsato.tp.R;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.tools.DensityUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class CandyGalleryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each entry is the name part of a candy image, placed between "candy-" and ".png" in the URL.
	 */
	private List<String> mediaList;
	private LayoutInflater inflater;
	/**
	 * The grid this adapter fills; getCount reconfigures it on every call.
	 */
	private GridView gridView;
	private ImageLoader imageLoader;
	private DisplayImageOptions Titleoptions;// 图片显示参数
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private boolean isUrl;

	public CandyGalleryAdapter(Context context, List<String> mediaList,
							   GridView gridView) {
		this.context = context;
		this.mediaList = mediaList;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		Titleoptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	int temp;

	@Override
	public int getCount() {
		int count = 0;
		// A null or empty list gives zero items and leaves the grid's spacing and columns
		// unchanged.
		if (null != mediaList && mediaList.size() > 0) {
			gridView.setHorizontalSpacing(8);
			gridView.setVerticalSpacing(6);
			switch (mediaList.size()) {
				case 1:
					gridView.setNumColumns(1);
					break;
				case 2:
					gridView.setNumColumns(2);
					break;
				case 3:
					gridView.setNumColumns(3);
					break;
				// Four images use two columns so they form a two-by-two square instead of a row of
				// three and one.
				case 4:
					gridView.setNumColumns(2);
					break;
				default:
					gridView.setNumColumns(3);
					break;
			}
			count = mediaList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the image name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView imageView;
		private ImageView moreImage;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder mHolder;
		// The holder stores the looked-up views in the row's tag, so a recycled row skips
		// findViewById.
		if (view == null) {
			mHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.gallery_item,
					null);
			mHolder.moreImage = (ImageView) view
					.findViewById(R.id.detail_more_photo);
			mHolder.imageView = (ImageView) view
					.findViewById(R.id.gallery_image);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		mHolder.imageView.setFocusable(false);
		RelativeLayout.LayoutParams lp;
		// Sizes in dp match the columns set in getCount: 302 by 200 for one image, 149 square for
		// two or four, 98 square for three or more, each passed through DensityUtil.dip2px.
		switch (mediaList.size()) {
			case 1:
				lp = new RelativeLayout.LayoutParams(
						DensityUtil.dip2px(context, 302),
						DensityUtil.dip2px(context, 200));
				mHolder.imageView.setLayoutParams(lp);
				break;
			case 2:
				lp = new RelativeLayout.LayoutParams(
						DensityUtil.dip2px(context, 149),
						DensityUtil.dip2px(context, 149));
				mHolder.imageView.setLayoutParams(lp);
				break;
			case 3:
				lp = new RelativeLayout.LayoutParams(
						DensityUtil.dip2px(context, 98),
						DensityUtil.dip2px(context, 98));
				mHolder.imageView.setLayoutParams(lp);
				break;
			case 4:
				lp = new RelativeLayout.LayoutParams(
						DensityUtil.dip2px(context, 149),
						DensityUtil.dip2px(context, 149));
				mHolder.imageView.setLayoutParams(lp);
				break;
			default:
				lp = new RelativeLayout.LayoutParams(
						DensityUtil.dip2px(context, 98),
						DensityUtil.dip2px(context, 98));
				mHolder.imageView.setLayoutParams(lp);
				break;
		}
		mHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// For an entry "3" the URL ends in hiapp/images/jpg/candy-3.png; default_image shows while
		// loading, for an empty URI and on failure.
		imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "hiapp/images/jpg/candy-" + mediaList.get(position) + ".png", mHolder.imageView, Titleoptions,
				iamgeImageLoadingListener);

		return view;
	}

}
