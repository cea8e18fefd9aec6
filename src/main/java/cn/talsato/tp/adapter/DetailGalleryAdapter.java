/*
 * Shows a post's images in a MyGridView and reshapes that grid from the image count. One image
 * uses one column, two or four use two columns, and three or more use three. getCount applies the
 * spacing and column count each time the grid asks for the count, and getView sizes each cell in
 * dp to match that layout. Images are loaded by the shared Universal Image Loader from the media
 * file endpoint, using the "fullPath" entry of each media map.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talsato.tp.R;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.view.MyGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

public class DetailGalleryAdapter extends BaseAdapter{

	private List<Map<String, String>> mediaList;
	private Context context;
	LayoutInflater inflater;
	private BitmapAsnycLoader bitmapAsnycLoader;
	private DisplayImageOptions Titleoptions;
	int temp;
	private boolean isUrl;
	private MyGridView gridView;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private ImageLoader imageLoader;
	
	
	public DetailGalleryAdapter(Context context,List<Map<String, String>> mediaList, MyGridView gridView) {
		this.context=context;
		this.mediaList=mediaList;
		this.gridView=gridView;
		inflater = LayoutInflater.from(context);
		bitmapAsnycLoader = new BitmapAsnycLoader(context);
		imageLoader=ImageLoader.getInstance();
		// One placeholder image covers loading, an empty URI and failure. RGB_565 halves bitmap
		// memory compared with ARGB_8888, and results are cached in memory and on disk.
		Titleoptions = new DisplayImageOptions.Builder() 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.default_image) // 在加载事件中显示的资源图片
		.showImageForEmptyUri(R.drawable.default_image) // image连接地址为空时
		.showImageOnFail(R.drawable.default_image) // 在网络加载失败时显示的资源图片
		.imageScaleType(ImageScaleType.NONE)
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.build();
	}
	
	@Override
	public int getCount() {
		// A null or empty list returns 0 without touching the grid's layout.
		int size =0;
		if(mediaList != null && mediaList.size() > 0)
		{
			// GridView spacing values are in pixels, not dp.
			gridView.setHorizontalSpacing(8);
			gridView.setVerticalSpacing(6);
			// Four images get two columns, giving a 2 by 2 block instead of a row of three and a
			// row of one.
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
			case 4:
				gridView.setNumColumns(2);
				break;
			default:
				gridView.setNumColumns(3);
				break;
			}
			size = mediaList.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the media map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder mHolder;

		// The holder kept in the tag lets recycled cells reuse their looked-up views.
		if (view == null) {
			mHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.gallery_item, null);
			mHolder.moreImage = (ImageView) view.findViewById(R.id.detail_more_photo);
			mHolder.imageView = (ImageView) view.findViewById(R.id.gallery_image);
			view.setTag(mHolder);
		}else {

			mHolder =(ViewHolder)view.getTag();
		}
		mHolder.imageView.setFocusable(false);
		
		// Cell sizes follow the column choice in getCount: two 149 dp cells total 298 dp and three
		// 98 dp cells total 294 dp, both within the 302 dp width of a single image before spacing.
		switch (mediaList.size()) {
		case 1:
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 302), DensityUtil.dip2px(context, 200));
			mHolder.imageView.setLayoutParams(lp);
			break;
		case 2:
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 149), DensityUtil.dip2px(context, 149));
			mHolder.imageView.setLayoutParams(lp1);
			break;
		case 3:
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 98), DensityUtil.dip2px(context, 98));
			mHolder.imageView.setLayoutParams(lp2);
			break;
		case 4:
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 149), DensityUtil.dip2px(context, 149));
			mHolder.imageView.setLayoutParams(lp3);
			break;

		default:
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 98), DensityUtil.dip2px(context, 98));
			mHolder.imageView.setLayoutParams(lp4);
			break;
		}
		
		// CENTER_CROP fills the fixed cell and crops whatever overflows, keeping the aspect ratio.
		mHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		Log.e("打印完整得图片地址", Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+Image_Utils.getImagePath(mediaList.get(position).get("fullPath"), 1));
		
		// getImagePath is called with argument 1 here, while the avatar load in
		// Delect_Activity_Adapter passes 0.
		imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+
				Image_Utils.getImagePath(mediaList.get(position).get("fullPath"), 1), mHolder.imageView, Titleoptions,iamgeImageLoadingListener);
		return view;
	}
	
	class ViewHolder
	{
		private ImageView imageView; 
		private ImageView moreImage;  
	}
}
