/*
 * Fills a deletion list of Activity_info items. Each row has a checkbox, a title, an end time, a
 * participant count and an avatar, plus a timeline header for items flagged as the start of a
 * month. The list must be given through setData or updateDataForRefresh before the adapter is
 * attached, because getCount reads its size directly. Check marks come from each item's isChecked,
 * so the selection lives in the data rather than in the views and survives row recycling. Avatars
 * are fetched by the shared Universal Image Loader instance, with one set of display options and
 * one listener for all rows.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.Activity_info;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class Delect_Activity_Adapter extends BaseAdapter {
	
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
		
	/**
	 * RGB_565 uses two bytes per pixel instead of the four of ARGB_8888. The same placeholder is
	 * shown while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.square_head_bg).showImageForEmptyUri(R.drawable.square_head_bg) // 在加载事件中显示的资源图片
		.showImageOnFail(R.drawable.square_head_bg) // 在网络加载失败时显示的资源图片
		.imageScaleType(ImageScaleType.NONE).
		cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.build();
	
	private List<Activity_info> datas;
	/**
	 * Set by setType and reset to 0 by both update methods.
	 */
	private int type = 0;
	private Context mContext;
	/**
	 * Month title value that marks an item as the first of its month and turns on the timeline
	 * header.
	 */
	private String TYPE_TITLE = "1";
	
	public Delect_Activity_Adapter(Context context) {
		mContext = context;
	}
	
	public void setData(List<Activity_info> datas) {
		this.datas = datas;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;

		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_tongs_content_new, null,true);
			mHolder.item_fragment_tongs_imageView_picture = (CircularImage)convertView.findViewById(R.id.item_fragment_tongs_imageView_picture);
			mHolder.item_fragment_tongs_textView_content = (TextView)convertView.findViewById(R.id.item_fragment_tongs_textView_content);
			mHolder.item_fragment_tongs_textView_stoptime = (TextView)convertView.findViewById(R.id.item_fragment_tongs_textView_stoptime);
			mHolder.item_fragment_tongs_textView_participation = (TextView)convertView.findViewById(R.id.item_fragment_tongs_textView_participation);
			mHolder.timeLine_Linear = (LinearLayout) convertView
					.findViewById(R.id.timeLine_collect_Linear);
			mHolder.monTextView = (TextView) convertView.findViewById(R.id.delect_Month);
			mHolder.timeTextView = (TextView) convertView.findViewById(R.id.delect_time);
			mHolder.time_top_line = (LinearLayout) convertView.findViewById(R.id.timel_top_line);
			mHolder.time_add_line = (TextView) convertView.findViewById(R.id.time_add_line);
			mHolder.checkBox = (CheckBox) convertView.findViewById(R.id.delect_checkBox);
			// The holder is stored on the row view so recycled rows skip the findViewById lookups.
			convertView.setTag(mHolder);
		} else {

			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// 设置数据
		mHolder.checkBox.setVisibility(View.VISIBLE);	
		// Both states are set explicitly so a recycled row never keeps the previous item's check.
		if (datas.get(position).isChecked())

		{
			mHolder.checkBox.setChecked(true);
		}else {

			mHolder.checkBox.setChecked(false);
		}
		mHolder.item_fragment_tongs_textView_content.setText(datas.get(position).getVoteTitle());
		mHolder.item_fragment_tongs_textView_stoptime.setText(Util.getAppointmentTime(datas.get(position).getEndTime().toString()));
		mHolder.item_fragment_tongs_textView_participation.setText(datas.get(position).getPartakeCount()+"人参与");
		// The null check comes first, so items without a month title fall to the plain-row branch.
		if (datas.get(position).getMonth_title() != null && datas.get(position).getMonth_title().equals(TYPE_TITLE)) {
				// 月份标题标志为"1"时显示时间线
				mHolder.timeLine_Linear.setVisibility(View.VISIBLE);
				
				// On the first row the connector above the header is hidden, so the timeline
				// starts at the top item; later headers show it to join the previous group.
				if(position == 0)
				{
					mHolder.time_top_line.setVisibility(View.VISIBLE);
					mHolder.time_add_line.setVisibility(View.INVISIBLE);
				}
				else 
				{
					mHolder.time_top_line.setVisibility(View.VISIBLE);
					mHolder.time_add_line.setVisibility(View.VISIBLE);
				}
				// Header rows show month and time from the activity start time, while plain rows
				// show the time of the end time instead.
				mHolder.monTextView.setText(Util.getStrTime(datas.get(position).getActStartTime().toString()));
				mHolder.timeTextView.setText(Util.getTimeToString(datas.get(position).getActStartTime().toString()));		
		} else {

			// 否则不显示
			mHolder.timeLine_Linear.setVisibility(View.GONE);
			mHolder.time_top_line.setVisibility(View.GONE);
			mHolder.timeTextView.setText(Util.getTimeToString(datas.get(position).getEndTime().toString()));
		}
		// A missing portrait falls back to the local frame image. Otherwise the path from
		// Image_Utils.getImagePath with argument 0 is appended to the media file endpoint.
		if(datas.get(position).getHeadPortrait() == null)
		{
			mHolder.item_fragment_tongs_imageView_picture.setImageResource(R.drawable.head_frame);
		}
		else {
			
			mImageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+
					Image_Utils.getImagePath(datas.get(position).getHeadPortrait(), 0), mHolder.item_fragment_tongs_imageView_picture, mOptions,iamgeImageLoadingListener);
		}
		return convertView;
	}
	
	/**
	 * Clears the current list in place, which also empties the list the caller passed in, then
	 * refreshes.
	 */
	public void deleteData()
	{
		datas.clear();
		notifyDataSetChanged();
	} 
	
	/**
	 * Replaces the reference, so later loads append to this new list.
	 */
	public void updateDataForRefresh(List<Activity_info> list)
	{
		datas = list;
		this.type=0;
		Log.d("tag","进来了"+list.size());
		notifyDataSetChanged();
		Log.d("tag","进来了"+list.size());
	}

	public void updateDataForLoad(List<Activity_info> comments)
	{
		this.type=0;
		// Appends into the current list object, so the list given to setData or to the last
		// refresh grows too; datas must not be null here.
		datas.addAll(comments);
		Log.d("tag","进来了"+datas.size());
		notifyDataSetChanged();
		Log.d("tag","进来了"+datas.size());
	}

/**
 * Caches one row's child views; the enclosing adapter reads its fields directly.
 */
class ViewHolder
	{
		private CircularImage item_fragment_tongs_imageView_picture;  
		private TextView item_fragment_tongs_textView_content;  
		private TextView item_fragment_tongs_textView_stoptime;  
		private TextView item_fragment_tongs_textView_participation; 
		private LinearLayout timeLine_Linear;
		private TextView monTextView;
		private TextView timeTextView;
		private LinearLayout time_top_line;
		private TextView time_add_line;
		private CheckBox checkBox;
	}
}
