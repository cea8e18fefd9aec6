/*
 * Adapter that shows a list of ShowPic entries, one image per row. Each row caches its ImageView
 * in a holder kept in the view tag, so recycled rows skip the lookup. Entries with a URL load
 * through the shared Universal Image Loader singleton, which shows a placeholder drawable while
 * loading, for an empty URI and on failure. Entries without a URL show the bitmap they carry. The
 * context must be an Activity, because the constructor casts it to read the screen width.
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

public class TitleImageAdapter extends BaseAdapter {

	private Context context = null;
	private List<ShowPic> mShowPics = null;
	private int mWidth;
	private  DisplayImageOptions Headoptions;
	private ImageLoader imageLoader;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private boolean mIsShowFirstImg = false;
private boolean mGuessSweet;



	/**
	 * mGuessSweet is a boxed Boolean that is unboxed into a primitive field, so passing null
	 * throws a NullPointerException.
	 */
	public TitleImageAdapter(Context context, List<ShowPic> mShowPics,boolean mIsShowFirstImg,Boolean mGuessSweet) {
	
		super();
		this.context = context;
		this.mShowPics = mShowPics;
		this.mIsShowFirstImg=mIsShowFirstImg;
		// RGB_565 uses two bytes per pixel and has no alpha, and ImageScaleType.NONE decodes at
		// the source size.
		Headoptions= new DisplayImageOptions.Builder().
				bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
				.showImageOnLoading(R.drawable.square_head_bg)//在ImageView加载过程中显示图片
				.showImageForEmptyUri(R.drawable.square_head_bg)//image连接地址为空时
				.showImageOnFail(R.drawable.square_head_bg)//image加载失败
				.imageScaleType(ImageScaleType.NONE)
				.cacheInMemory(true)//加载图片时会在内存中加载缓存
				.cacheOnDisk(true)//加载图片时会缓存到磁盘中
				.build();
		
		
		//UIL
				imageLoader = ImageLoader.getInstance();
				//获取手机屏幕宽度
		getScreenWH();
		this.mGuessSweet = mGuessSweet;
	}
	
	/**
	 * Only the list reference is replaced, and notifyDataSetChanged then makes the attached view
	 * ask again for its count and rows.
	 */
	public void updateDatasForSingle(List<ShowPic> mShowPics)
	{
		this.mShowPics = mShowPics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		// mShowPics must not be null, because both the constructor and updateDatasForSingle store
		// it without a check.
		return mShowPics.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mShowPics.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids are not stable once the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
		if(convertView==null)
		{
			mHolder = new ViewHolder();
			// Inflating with a null root means the layout's root parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_launch_piap_titleimageadapter, null);
			mHolder.item_fragment_launch_piao_titleimageadapter_imageview=(ImageView) convertView.findViewById(R.id.item_fragment_launch_piao_titleimageadapter_imageview);
			convertView.setTag(mHolder);	
		}
		else
		{
			// A recycled row already carries its holder, which was set on first inflation.
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		//当显示的图片只有1张且mGuessSweet为真时，图片拉伸至占满，默认状态是CENTER
		//给imageview设置tag
		mHolder.item_fragment_launch_piao_titleimageadapter_imageview.setTag(mShowPics.get(position).getmImgUrl());
		if (mShowPics.size()==1&&mGuessSweet) {
			mHolder.item_fragment_launch_piao_titleimageadapter_imageview.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		else {
			mHolder.item_fragment_launch_piao_titleimageadapter_imageview.setScaleType(ImageView.ScaleType.CENTER);
		}
		if(mShowPics.get(position).getmImgUrl()!=null){
			
			Log.e("打印适配器种得Url",Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+mShowPics.get(position).getmImgUrl());
			
			// The request URL is the app host, then "service/rest/media/file?fileName=", then the
			// entry's image name, which is passed through Image_Utils.getImagePath with 0.
			imageLoader.displayImage(Image_Utils.getImagePath(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+mShowPics.get(position).getmImgUrl(), 0),mHolder.item_fragment_launch_piao_titleimageadapter_imageview, 
		    		Headoptions,
		    		iamgeImageLoadingListener);
		
			
		}else{
			// The bitmap is set directly, with no placeholder fallback.
			mHolder.item_fragment_launch_piao_titleimageadapter_imageview.setImageBitmap(mShowPics.get(position).getmBitmap());
		}
		

		return convertView;
	}
	
	/**
	 * The holder caches the row's view lookups so that getView only inflates when no recycled view
	 * is given.
	 */
	class ViewHolder
	{
		private ImageView item_fragment_launch_piao_titleimageadapter_imageview;
		private TextView item_fragment_launch_piao_titleimageadapter_dianzanNum;
		private TextView item_fragment_launch_piao_titleimageadapter_userName;
	}

	/**
	 * 获取手机屏幕宽度
	 */
	public void getScreenWH()
	{
		//获取屏幕宽度
				DisplayMetrics metric = new DisplayMetrics();
				((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);  
				Rect frame = new Rect(); 
				((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
				@SuppressWarnings("unused")
				int statusBarHeight = frame.top; 
				// The width comes from the default display's metrics in pixels. The Activity cast
				// throws a ClassCastException for any other context.
				mWidth = metric.widthPixels;
	}

}
