/*
 * Renders each map of a participated-items list as a row with a circular poster avatar, title,
 * deadline and participant count, optionally headed by a month and time timeline block. The list
 * comes from setData or updateDataForRefresh and grows through updateDataForLoad, and getCount
 * reads it directly. Child views are fetched on every bind through ViewHolder.get. Avatar taps
 * open an organization or friend page with no click throttle, and all avatar loads share one
 * ImageLoaderDisplayListener.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_friend.OrgDetailsActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

/**
 * 背景:钱包参与数据
 * 功能:布局显示
 */

public class Wallet_Parket_Adapter extends BaseAdapter {

	private List<Map<String, Object>> list;
	private Context context;
	private DisplayImageOptions  Headoptions;
	private ImageLoader imageLoader;
	/**
	 * A single listener instance is reused for every avatar load in this adapter.
	 */
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private String TYPE_TITLE = "1";
	
	public Wallet_Parket_Adapter(Context context) {
		this.context = context;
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
	}

	public void setData(List<Map<String, Object>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Only a missing row inflates the layout. A recycled convertView is reused, and its
		// children are looked up again below.
		if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.item_fragment_tongs_content_fabu_new, null, true);
		}	
		
		CircularImage circularImage = ViewHolder.get(convertView, R.id.item_fragment_tongs_imageView_picture);
		
		// A new listener is attached on each bind, replacing the one from the row's previous
		// position, so a tap always reads the current position.
		circularImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // sponsorType is unboxed as int, so the entry must be an Integer. Values 2 and 3
				 // open OrgDetailsActivity with orgId and that sponsorType, 1 opens
				 // PassBallotFirActivity with friendId, and any other value does nothing. NEW_TASK
				 // is set because context may not be an Activity.
				 if (((int)list.get(position).get("sponsorType"))==2) {
						Intent it = new Intent();
						it.setClass(context, OrgDetailsActivity.class);
						it.putExtra("orgId", Integer.parseInt(list.get(position).get("voteUserId").toString()));
						it.putExtra("sponsorType", 2); 
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
						return;
						
					}else if(((int)list.get(position).get("sponsorType"))==1){
						Intent it = new Intent();
						it.setClass(context, PassBallotFirActivity.class);
						it.putExtra("friendId", Integer.parseInt(list.get(position).get("voteUserId").toString()));
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
						return;
						
					}else if(((int)list.get(position).get("sponsorType"))==3){
						Intent it = new Intent();
						it.setClass(context, OrgDetailsActivity.class);
						it.putExtra("orgId", Integer.parseInt(list.get(position).get("voteUserId").toString()));
						it.putExtra("sponsorType", 3); 
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
						return;
						
					}
			}
		});
		// Anonymous rows disable the avatar and show the anonymous placeholder. Other rows load
		// headPortrait through the image loader, or fall back to head_frame when it is empty.
		if (((boolean)list.get(position).get("anonymous"))) {
			circularImage.setEnabled(false);
			circularImage.setImageResource(R.drawable.head_anonymous);
		}else {
			circularImage.setEnabled(true);
			if (!Util.isEmpty(list.get(position).get("headPortrait").toString())) {
				imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+Image_Utils.getImagePath(list.get(position).get("headPortrait").toString(),0),
						circularImage,Headoptions,iamgeImageLoadingListener);	
			}else {
				circularImage.setImageResource(R.drawable.head_frame);
			}
		}
		
		
		 TextView item_fragment_tongs_content_fabu_textView_content = ViewHolder.get(convertView, R.id.item_fragment_tongs_content_fabu_textView_content);
		 TextView item_fragment_tongs_content_fabu_textView_stoptime = ViewHolder.get(convertView, R.id.item_fragment_tongs_content_fabu_textView_stoptime);
		 TextView item_fragment_tongs_content_fabu_textView_participation = ViewHolder.get(convertView, R.id.item_fragment_tongs_content_fabu_textView_participation);
		 LinearLayout timeLine_Linear = ViewHolder.get(convertView, R.id.timeLine_Linear);
		 TextView  month_textView = ViewHolder.get(convertView, R.id.parket_month);
		 TextView  time_TextView=  ViewHolder.get(convertView, R.id.parket_time);
		 LinearLayout time_top_line =ViewHolder.get(convertView, R.id.timel_top_line);
		 TextView  time_add_line=  ViewHolder.get(convertView, R.id.time_add_line);

		/**
		 * 背景:加载时间轴list滚动位置
		 *      根据Month_title 判断 title存在则显示 不在则调用Gone方法
		 *      根据position 判断 是否是第一个( 0 ) 是则隐藏连线 不是则  设置为Visable模式
		 */
		if (list.get(position).get("Month_title")!=null) {
			//type未空则不是时间轴布局
			if(list.get(position).get("Month_title").toString().equals(TYPE_TITLE)){
				
				// A Month_title equal to TYPE_TITLE starts a timeline group. The header becomes
				// visible, and its month text comes from Util.getDateToString of startTime.
				timeLine_Linear.setVisibility(View.VISIBLE);
				
				// Position 0 hides the lines above the header because no earlier group exists.
				if (position == 0) {
					time_top_line.setVisibility(View.INVISIBLE);
					time_add_line.setVisibility(View.INVISIBLE);
				}else {
					time_top_line.setVisibility(View.VISIBLE);
					time_add_line.setVisibility(View.VISIBLE);
				}
				
					//显示转换月份
					month_textView.setText(Util.getDateToString(list.get(position).get("startTime").toString()));
					//时间转换显示时间
					time_TextView.setText(Util.getTimeToString(list.get(position).get("startTime").toString()));
				
			}
		}else{
			// Rows without Month_title collapse the header block so it takes no space.
			timeLine_Linear.setVisibility(View.GONE);
			time_top_line.setVisibility(View.GONE);
			//时间转换显示时间
			time_TextView.setText(Util.getTimeToString(list.get(position).get("startTime").toString()));
			
		}
		
		String content_fabu= list.get(position).get("voteTitle").toString();
		// Every row formats endTime with getAppointmentTime, without checking voteStyle.
		String stoptime_fabu= Util.getAppointmentTime(list.get(position).get("endTime").toString());
		String participation_fabu= list.get(position).get("partakeCount").toString();
		
		item_fragment_tongs_content_fabu_textView_content.setText(content_fabu);
		item_fragment_tongs_content_fabu_textView_stoptime.setText(stoptime_fabu);
		// The count is shown as text with 人参与 appended, so 12 becomes 12人参与.
		item_fragment_tongs_content_fabu_textView_participation.setText(participation_fabu+"人参与");
		return convertView;
	}
	
	
	/**
	 * 清空数据
	 */
	public void deleteData(){
		// Clears the list in place without notifying the view.
		list.clear();
	}
	
	/**
	 * 加载下拉刷新后的数据
	 * @param list
	 */
	public void updateDataForRefresh(List<Map<String, Object>>list){
		
		Log.d("nimabi", "332b");
		// Takes the caller's list as is, with no copy, then redraws the rows.
		this.list = list;
		super.notifyDataSetChanged();
		Log.d("nimabi", "33b");
	}

	/**
	 * 加载上拉加载数据
	 */
	public void updateDataForLoad(List<Map<String, Object>>comments){
		// Appends to the current list, which must already be set and modifiable, then redraws.
		list.addAll(comments);
		super.notifyDataSetChanged();
	}
	
}
