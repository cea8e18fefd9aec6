/*
 * Lists saved votes and activities as checkable rows. Each row is a Map whose "isChecked",
 * "voteTitle", "voteStyle", "endTime", "partakeCount", "sponsorType", "startTime" and
 * "headPortrait" values getView reads, plus an optional "Month_title". datas starts null, so
 * setData or updateDataForRefresh must run before the list asks for a count. updateDataForLoad
 * appends and deleteData clears in place. Each title is prefixed by an activity or vote icon span,
 * and a month timeline header appears where "Month_title" equals "1".
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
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
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

public class MyAdapter extends BaseAdapter {
	/**
	 * Set by setType and reset to 0 by both update methods.
	 */
	private int type=0;
	
	/**
	 * A row whose "Month_title" equals this value starts a month and shows the timeline header.
	 */
	private String TYPE_TITLE = "1";
	/**
	 * Values read through toString or a cast must be present in every map; "isChecked" must be a
	 * Boolean and "voteStyle" an Integer.
	 */
	private List<Map<String, Object>> datas;
	/**
	 * Fimg is the activity icon used when voteStyle is 3; Timg is the vote icon used otherwise.
	 */
	private Drawable Fimg = null;
	private Drawable Timg = null;

	
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.square_head_bg)
			.showImageForEmptyUri(R.drawable.square_head_bg)
			.showImageOnFail(R.drawable.square_head_bg)
			.imageScaleType(ImageScaleType.NONE)
			.cacheInMemory(true)
			.cacheOnDisk(true)
		    .build();
	/**
	 * Built once in the constructor and reused as the title icon for every row.
	 */
	private ImageSpan Fspan;
	private ImageSpan Tspan;
	private Context mContext;

	public MyAdapter(Context mContexts) {
		Fimg = mContexts.getResources().getDrawable(R.drawable.ic_activity);
		// An ImageSpan sizes itself from the drawable's bounds, so the bounds are set to the
		// icon's minimum size before the span is built.
		Fimg.setBounds(0, 0, Fimg.getMinimumWidth(), Fimg.getMinimumHeight());
		Timg = mContexts.getResources().getDrawable(R.drawable.ic_vote);
		Timg.setBounds(0, 0, Timg.getMinimumWidth(), Timg.getMinimumHeight());
		Fspan = new ImageSpan(Fimg, ImageSpan.ALIGN_BASELINE);
		Tspan = new ImageSpan(Timg, ImageSpan.ALIGN_BASELINE);
		this.mContext= mContexts;
	}

	/**
	 * Stores the caller's list by reference and does not redraw.
	 */
	public void setData(List<Map<String, Object>> datas) {
		this.datas = datas;

	}

	public void setType(int type) {
		this.type = type;

	}


	public int getCount() {

		return datas.size();
	}


	public Object getItem(int position) {

		return datas.get(position);
	}


	public long getItemId(int position) {

		return position;
	}


	/**
	 * Recycled rows carry their ViewHolder in the tag, so views are looked up only on first
	 * inflation; every field is rebound here so recycled rows show no stale state.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_tongs_content_new, null, true);

			mHolder.item_fragment_tongs_imageView_picture = (CircularImage) convertView
					.findViewById(R.id.item_fragment_tongs_imageView_picture);
			mHolder.item_fragment_tongs_textView_content = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_content);
			mHolder.item_fragment_tongs_textView_stoptime = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_stoptime);
			mHolder.item_fragment_tongs_textView_participation = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_participation);
			mHolder.timeLine_Linear = (LinearLayout) convertView
					.findViewById(R.id.timeLine_collect_Linear);
			mHolder.monTextView = (TextView) convertView
					.findViewById(R.id.delect_Month);
			mHolder.timeTextView = (TextView) convertView
					.findViewById(R.id.delect_time);
			mHolder.time_top_line = (LinearLayout) convertView
					.findViewById(R.id.timel_top_line);
			mHolder.time_add_line = (TextView) convertView
					.findViewById(R.id.time_add_line);
			mHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.delect_checkBox);
			convertView.setTag(mHolder);

		} else {
			System.out.println(convertView.getTag());
			mHolder = (ViewHolder) convertView.getTag();

		}
		// The checkbox is always visible, and its state comes only from the row's "isChecked"
		// value.
		mHolder.checkBox.setVisibility(View.VISIBLE);
		if ((Boolean) datas.get(position).get("isChecked")) {
			mHolder.checkBox.setChecked(true);
		} else {
			mHolder.checkBox.setChecked(false);
		}

		String voteContent = datas.get(position).get("voteTitle").toString();
		// The 6-character prefix "type  " is a placeholder. Indexes 0 to 4 cover "type", which the
		// span draws as an icon, leaving two spaces before the title. Example: "Lunch" shows as
		// icon, two spaces, "Lunch".
		SpannableString spannable = new SpannableString("type  " + voteContent);

		// voteStyle 为 3 时显示活动图标，否则显示投票图标
		if (((Integer) datas.get(position).get("voteStyle")) == 3) {
			spannable.setSpan(Fspan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			mHolder.item_fragment_tongs_textView_content.setText(spannable);
		} else {

			spannable.setSpan(Tspan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mHolder.item_fragment_tongs_textView_content.setText(spannable);
		}

		// 结束时间、投票人数
		mHolder.item_fragment_tongs_textView_stoptime.setText(Util.getAppointmentTime(datas.get(position).get("endTime").toString()));
		// Example: a partakeCount of 12 displays "12人参与".
		mHolder.item_fragment_tongs_textView_participation
				.setText(datas.get(position).get("partakeCount") + "人参与");

		// 时间轴
		Log.d("sponsorType", datas.get(position).get("sponsorType").toString());
		
		// A missing "Month_title" is handled the same as a value other than "1".
		if(datas.get(position).get("Month_title")!=null){
			// When Month_title is present but not equal to TYPE_TITLE, the timeline is hidden as
			// for a row without a month marker.
			if(datas.get(position).get("Month_title").toString()
							.equals(TYPE_TITLE)){
					mHolder.timeLine_Linear.setVisibility(View.VISIBLE);
					// The first row's connector above is kept INVISIBLE so it still takes space,
					// while later month headers show it.
					if (position == 0) {
						mHolder.time_top_line.setVisibility(View.VISIBLE);
						mHolder.time_add_line.setVisibility(View.INVISIBLE);
					} else {
						mHolder.time_top_line.setVisibility(View.VISIBLE);
						mHolder.time_add_line.setVisibility(View.VISIBLE);
					}
					// Both the month label and the time label are derived from the same
					// "startTime" value through Util.
					mHolder.monTextView.setText(Util.getStrTime(datas
							.get(position).get("startTime").toString()));
					mHolder.timeTextView.setText(Util
							.getTimeToString(datas.get(position)
									.get("startTime").toString()));
						
				} else {
					mHolder.timeLine_Linear.setVisibility(View.GONE);
					mHolder.time_top_line.setVisibility(View.GONE);
					mHolder.timeTextView.setText(Util
							.getTimeToString(datas.get(position)
									.get("startTime").toString()));
				}
		}else{
			mHolder.timeLine_Linear.setVisibility(View.GONE);
			mHolder.time_top_line.setVisibility(View.GONE);
			mHolder.timeTextView.setText(Util
					.getTimeToString(datas.get(position)
							.get("startTime").toString()));
		}
		
		// 头像
		if (!Util.isEmpty(datas.get(position).get("headPortrait").toString())) {
			// Builds the avatar URL from the media endpoint and Image_Utils.getImagePath(value,
			// 0), as in Favorites_SpinerAdapter.
			mImageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
					+ Image_Utils.getImagePath(datas.get(position)
							.get("headPortrait").toString(),0),
					mHolder.item_fragment_tongs_imageView_picture, mOptions,
					iamgeImageLoadingListener);
		} else {
			// Also resets an avatar left on a recycled row when this row has none.
			mHolder.item_fragment_tongs_imageView_picture
					.setImageResource(R.drawable.head_frame);
		}

		return convertView;
	}

	/**
	 * Clears the shared list object in place, so the list passed to setData or
	 * updateDataForRefresh is emptied too.
	 */
	public void deleteData() {
		datas.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * 更新数据
	 * @param list
	 */
	public void updateDataForRefresh(List<Map<String, Object>> list) {
		// Replaces the list by reference and redraws.
		datas = list;
		type=0;
		Log.d("tag", "进来了"+list.size());
		notifyDataSetChanged();
		Log.d("tag", "进来了"+list.size());
	}
	


	/**
	 * 上拉加载
	 * @param comments
	 */
	public void updateDataForLoad(List<Map<String, Object>> comments) {
		type = 0;
		// Appends into the current list object. Example: 10 rows plus 5 loaded gives 15, and the
		// caller's original list grows as well.
		datas.addAll(comments);
		Log.d("tag", "进来了"+datas.size());
		notifyDataSetChanged();
		Log.d("tag", "进来了"+datas.size());
	}
	/**
	 * 缓存对象
	 * 
	 */
	class ViewHolder {
		private CircularImage item_fragment_tongs_imageView_picture;// 头像

		private TextView item_fragment_tongs_textView_content;// 发布内容

		private TextView item_fragment_tongs_textView_stoptime;// 结束时间

		private TextView item_fragment_tongs_textView_participation;// 参与人数

		/**
		 * Month header container, shown only for rows whose "Month_title" equals TYPE_TITLE.
		 */
		private LinearLayout timeLine_Linear;

		private TextView monTextView;

		private TextView timeTextView;

		/**
		 * Line above a month header, hidden with the header on other rows.
		 */
		private LinearLayout time_top_line;

		/**
		 * Connector line, INVISIBLE on the first row and VISIBLE on later month headers.
		 */
		private TextView time_add_line;
		private CheckBox checkBox;

	}

}
