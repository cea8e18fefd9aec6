/*
 * Shows up to three thumbnails of a media list in a GridView and opens ZoomActivity on tap. The
 * constructor builds paths, one string per media item in list order. getCount caps the cell count
 * at three and also sets the grid's spacing and column count. getView sizes each cell, overlays a
 * more-photos image on the third cell when there are more than three items, loads the thumbnail by
 * URL, and installs the grid's click listener, which sends all paths to ZoomActivity.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_square.ZoomActivity;
import cn.talsato.tp.model.SquareMedia;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.SystemUtils;
import cn.talsato.tp.tools.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	private List<SquareMedia> mediaList;
	private ArrayList<String> paths;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private GridView gridView;
	int temp;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();

	public MyGalleryAdapter(Context context, List<SquareMedia> mediaList, GridView gridView) {
		this.context = context;
		this.mediaList = mediaList;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);

		// All three placeholder cases use default_image; RGB_565 decodes at two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.default_image)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.default_image)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.default_image).imageScaleType(ImageScaleType.NONE)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				// 设置图片的解码配置
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader = ImageLoader.getInstance();
		
		// Index i in paths matches index i in mediaList, and ZoomActivity gets this full list, not
		// just the three cells shown; a null mediaList leaves it empty.
		paths = new ArrayList<String>();
		if (mediaList != null) {
			for (int i = 0; i < this.mediaList.size(); i++) {
				String path = Image_Utils.getImagePath(this.mediaList.get(i).getmFullPath().toString(), 1);
				paths.add(path);
			}
		}
	}

	/**
	 * Returns at most 3: for example, 5 items give 3 cells, 2 items give 2, and an empty or null
	 * list gives 0 and leaves the grid as it was. Each call also sets the spacing to 8 by 6
	 * pixels, and picks 1 column for a single item and 3 otherwise.
	 */
	@Override
	public int getCount() {
		int size = 0;
		if (mediaList != null && mediaList.size() > 0) {
			if (mediaList.size() > 3) {
				size = 3;
				gridView.setHorizontalSpacing(8);
				gridView.setVerticalSpacing(6);
				switch (mediaList.size()) {
				case 1:
					gridView.setNumColumns(1);
					break;
				default:
					gridView.setNumColumns(3);
					break;
				}

			} else {
				gridView.setHorizontalSpacing(8);
				gridView.setVerticalSpacing(6);
				size = mediaList.size();
				switch (mediaList.size()) {
				case 1:
					gridView.setNumColumns(1);
					break;
				default:
					gridView.setNumColumns(3);

					break;
				}
			}
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder mHolder;
		// A recycled cell already carries its holder as its tag, so findViewById runs only for
		// newly inflated cells.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gallery_item, null);
			mHolder.moreImage = (ImageView) convertView.findViewById(R.id.detail_more_photo);
			mHolder.imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.imageView.setFocusable(false);

		// A single item gets a 254 by 168 dp image; with several items the thumbnail and the
		// overlay both get 98 by 98 dp.
		switch (mediaList.size()) {
		case 1:
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 254), DensityUtil.dip2px(context, 168));
			mHolder.imageView.setLayoutParams(lp);
			break;
		default:
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 98), DensityUtil.dip2px(context, 98));
			mHolder.imageView.setLayoutParams(lp1);
			mHolder.moreImage.setLayoutParams(lp1);
			break;
		}

		mHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Switches the thumbnail to software rendering when getSystemVersion reports 14 or more.
		if (SystemUtils.getSystemVersion() >= 14) {
			mHolder.imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// Only position 2 shows the overlay, and only when there are more than three items; every
		// other cell hides it, which also clears an overlay left on a recycled cell.
		if (mediaList.size() > 3) {
			if (position == 2) {

				mHolder.moreImage.setImageResource(R.drawable.more_photo_bg);
				mHolder.moreImage.setVisibility(View.VISIBLE);
			} else {
				mHolder.moreImage.setVisibility(View.GONE);
			}
		} else {
			mHolder.moreImage.setVisibility(View.GONE);
		}
		
		// Each bind replaces the grid's single item-click listener. The tapped grid position, 0 to
		// 2, is the start index into the full paths list.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position_Image, long id) {
				Log.d("position", position_Image+"");
				Log.d("path", paths.get(0));
				Intent intent = new Intent(context, ZoomActivity.class);
				intent.putStringArrayListExtra("paths", paths);
				intent.putExtra("position", position_Image);
				context.startActivity(intent);
			}
		});

		// The URL is the app host plus the media file endpoint, with getImagePath argument 2 for a
		// single item and 0 otherwise; an empty full path starts no load.
		if (mediaList.size() == 1) {
			if (Util.isEmpty(mediaList.get(position).getmFullPath()) != true) {
				imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.getImagePath(mediaList.get(position).getmFullPath(), 2), mHolder.imageView, options, iamgeImageLoadingListener);
			}
		} else {
			if (Util.isEmpty(mediaList.get(position).getmFullPath()) != true) {
				imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.getImagePath(mediaList.get(position).getmFullPath(), 0), mHolder.imageView, options, iamgeImageLoadingListener);
			}
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView imageView, moreImage;
	}

}
