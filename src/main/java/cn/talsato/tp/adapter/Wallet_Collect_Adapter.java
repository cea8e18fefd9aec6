/*
 * Renders each map of a collected-items list as a row with a poster avatar, an icon-prefixed
 * title, a deadline and a participant count, optionally headed by a month and time timeline block.
 * getCount reads the list directly, so setData or updateDataForRefresh must supply it before the
 * view draws, and updateDataForLoad appends to it in place. Rows unbox sponsorType and voteStyle
 * as int and anonymous as boolean, so those entries must hold those types. Tapping an avatar opens
 * an organization or friend page, throttled by isFastDoubleClick.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.fragment_friend.OrgDetailsActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.tools.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

/**
 * 背景:钱包收藏
 * 功能:布局显示
 */

public class Wallet_Collect_Adapter extends BaseAdapter {

	private List<Map<String, Object>> list;
	private Context context;
	/**
	 * These are the activity (Fimg) and vote (Timg) icons. The constructor wraps them once in
	 * ImageSpans, which every row then shares.
	 */
	private Drawable Fimg = null;
	private Drawable Timg = null;
	private ImageSpan Fspan;
	private ImageSpan Tspan;
	private DisplayImageOptions Headoptions;
	private ImageLoader imageLoader;
	/**
	 * Time of the last accepted avatar tap, in milliseconds. It starts at 0, so the first tap
	 * always passes the 2-second check.
	 */
	private long lastClickTime;
	/**
	 * A Month_title with this value marks a row as the start of a timeline group.
	 */
	private String TYPE_TITLE = "1";

	public Wallet_Collect_Adapter(Context context) {
		this.context = context;
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. One placeholder covers the
		// loading, empty-URI and failure states, and images are cached both in memory and on disk.
		Headoptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.square_head_bg)
				.showImageForEmptyUri(R.drawable.square_head_bg)
				.showImageOnFail(R.drawable.square_head_bg)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		// 活动 投票的图片
		Fimg = context.getResources().getDrawable(R.drawable.ic_activity);
		Timg = context.getResources().getDrawable(R.drawable.ic_vote);
		// An ImageSpan draws its drawable within the drawable's bounds, so the bounds are set to
		// the intrinsic minimum size before wrapping.
		Fimg.setBounds(0, 0, Fimg.getMinimumWidth(), Fimg.getMinimumHeight());
		Timg.setBounds(0, 0, Timg.getMinimumWidth(), Timg.getMinimumHeight());
		Fspan = new ImageSpan(Fimg, ImageSpan.ALIGN_BASELINE);
		Tspan = new ImageSpan(Timg, ImageSpan.ALIGN_BASELINE);
	}

	public void setData(List<Map<String, Object>> list) {
		this.list = list;
		// list.size() dereferences the argument, so passing a null list throws here.
		System.out.println("mPositions=====" + list.size() + "        " + list.toString());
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

		ViewHolder viewHolder;
		// Only a fresh row inflates the layout and looks up its children. Recycled rows reuse the
		// holder stored as the view's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_fragment_tongs_content_new, null, true);

			viewHolder.item_fragment_tongs_textView_content = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_content);
			viewHolder.item_fragment_tongs_textView_stoptime = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_stoptime);
			viewHolder.item_fragment_tongs_textView_participation = (TextView) convertView
					.findViewById(R.id.item_fragment_tongs_textView_participation);
			viewHolder.item_fragment_tongs_imageView_picture = (ImageView) convertView
					.findViewById(R.id.item_fragment_tongs_imageView_picture);

			viewHolder.timeLine_Linear = (LinearLayout) convertView
					.findViewById(R.id.timeLine_collect_Linear);
			viewHolder.month = (TextView) convertView
					.findViewById(R.id.delect_Month);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.delect_time);
			viewHolder.time_top_line = (LinearLayout) convertView
					.findViewById(R.id.timel_top_line);
			viewHolder.time_add_line = (TextView) convertView
					.findViewById(R.id.time_add_line);
			viewHolder.top_line = (TextView) convertView
					.findViewById(R.id.group_tiao);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		/**
		 * 背景:加载时间轴list滚动位置 根据Month_title 判断 title存在则显示 不在则调用Gone方法 根据position
		 * 判断 是否是第一个( 0 ) 是则隐藏连线 不是则 设置为Visable模式
		 */
		final int mPosition = position;
		// Rows whose Month_title equals TYPE_TITLE show the timeline header, and rows without the
		// key hide it.
		if (list.get(mPosition).get("Month_title") != null) {
			// type未空则不是时间轴布局
			if (list.get(mPosition).get("Month_title").toString()
					.equals(TYPE_TITLE)) {
				viewHolder.timeLine_Linear.setVisibility(View.VISIBLE);

				// The first row hides the connecting lines above its header because nothing
				// precedes it. Later rows show the lines to join the previous group.
				if (mPosition == 0) {
					viewHolder.time_top_line.setVisibility(View.VISIBLE);
					viewHolder.top_line.setVisibility(View.INVISIBLE);
					viewHolder.time_add_line.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.time_top_line.setVisibility(View.VISIBLE);
					viewHolder.top_line.setVisibility(View.VISIBLE);
					viewHolder.time_add_line.setVisibility(View.VISIBLE);
				}

				// 显示转换月份
				viewHolder.month
						.setText(Util.getStrTime(list.get(mPosition).get(
								"startTime").toString()));
				// 时间转换显示时间
				viewHolder.time.setText(Util.getTimeToString(list.get(
						mPosition).get("startTime").toString()));

			}

		} else {
			// Plain rows collapse the header block with GONE so it takes no space in the layout.
			viewHolder.timeLine_Linear.setVisibility(View.GONE);
			viewHolder.time_top_line.setVisibility(View.GONE);
			viewHolder.top_line.setVisibility(View.GONE);
			// 时间转换显示时间
			viewHolder.time.setText(Util.getTimeToString(list.get(mPosition)
					.get("startTime").toString()));

		}

		viewHolder.item_fragment_tongs_imageView_picture
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e("打印你点击得item得voteuserId", ((Map<String,Object>)list.get(mPosition)).get("voteUserId").toString() + "");
						// A tap that arrives within 2 seconds of the last accepted tap is dropped.
						if (isFastDoubleClick()) {
							Intent it = new Intent();
							// sponsorType 2 and 3 open OrgDetailsActivity with orgId and the same
							// sponsorType, while 1 opens PassBallotFirActivity with friendId.
							// voteUserId goes through Integer.parseInt, so it must be a decimal
							// integer string.
							if (((int) list.get(mPosition).get("sponsorType")) == 2) {
								Log.v("== 收藏 position:", position + "");
								it.setClass(context, OrgDetailsActivity.class);
								// 组织Id
								it.putExtra("orgId",
										Integer.parseInt(list.get(mPosition)
											.get("voteUserId").toString()));
								it.putExtra("sponsorType", 2);
							} else if (((int) list.get(mPosition).get("sponsorType")) == 1) {
								it.setClass(context,
										PassBallotFirActivity.class);
								// 好友ID
								it.putExtra("friendId",
										Integer.parseInt(list.get(mPosition)
											.get("voteUserId").toString()));
							} else if (((int) list.get(mPosition).get("sponsorType")) == 3) {
								it.setClass(context, OrgDetailsActivity.class);
								// 组织Id
								it.putExtra("orgId",
										Integer.parseInt(list.get(mPosition)
											.get("voteUserId").toString()));
								it.putExtra("sponsorType", 3);
							}
							// Starting an activity from a Context that is not an Activity requires
							// FLAG_ACTIVITY_NEW_TASK.
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(it);
						}

					}
				});
		// Anonymous rows disable the avatar so it cannot be tapped, and they show the anonymous
		// placeholder instead of a picture.
		if (((boolean) list.get(mPosition).get("anonymous"))) {
			viewHolder.item_fragment_tongs_imageView_picture
					.setEnabled(false);
			viewHolder.item_fragment_tongs_imageView_picture
					.setImageResource(R.drawable.head_anonymous);
		} else {
			viewHolder.item_fragment_tongs_imageView_picture
					.setEnabled(true);
			// headPortrait is read with toString, so the key must be present even when its value
			// is empty.
			if (!Util.isEmpty(list.get(mPosition).get("headPortrait")
					.toString())) {

				// The URL is the host base, plus the media file endpoint, plus the file name from
				// Image_Utils.getImagePath. The listener only sets the result, and it falls back
				// to head_frame when no bitmap arrives.
				imageLoader
						.displayImage(
								Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
										+ Image_Utils.getImagePath(list.get(
												mPosition)
												.get("headPortrait")
												.toString(), 0),
								// 传入imageview
								viewHolder.item_fragment_tongs_imageView_picture,
								Headoptions, new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String arg0,
											View arg1) {
									}

									@Override
									public void onLoadingFailed(String arg0,
											View arg1, FailReason arg2) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										ImageView imageView;
										imageView = (ImageView) view;
										if (loadedImage != null) {

											imageView.setImageBitmap(loadedImage);
										} else {

											imageView
													.setImageResource(R.drawable.head_frame);
										}
									}

									@Override
									public void onLoadingCancelled(
											String arg0, View arg1) {
									}
								});

			} else {
				viewHolder.item_fragment_tongs_imageView_picture
						.setImageResource(R.drawable.head_frame);
			}
		}

		// The title is prefixed with the literal "type  " so that characters 0 to 3 can be covered
		// by an icon span. For example, title X becomes "type  X", which is displayed as the icon,
		// two spaces, then X.
		String content_fabu = ((Map<String,Object>)list.get(mPosition)).get("voteTitle").toString();
		// 转换String显示
		SpannableString spannable = new SpannableString("type  " + content_fabu);

		String stoptime_fabu;
		// voteStyle 3 is an activity and gets the activity icon and a sign-up deadline. Every
		// other value is treated as a vote and shows getStandardDate of endTime.
		if (((int) list.get(mPosition).get("voteStyle")) == 3) {

			spannable.setSpan(Fspan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// 活动
			stoptime_fabu = Util.getAppointmentTime(list.get(mPosition).get(
					"endTime").toString());

			// When getAppointmentTime returns 已结束, a closed sign-up message is shown instead of
			// appending 报名截止 to the time.
			if ("已结束".equals(stoptime_fabu)) {
				viewHolder.item_fragment_tongs_textView_stoptime
						.setText("报名已截止");
			} else {

				viewHolder.item_fragment_tongs_textView_stoptime
						.setText(stoptime_fabu + "报名截止");
			}
			viewHolder.item_fragment_tongs_textView_content
					.setText(spannable);
		} else {
			spannable.setSpan(Tspan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// 投票
			stoptime_fabu = Util.getStandardDate(list.get(mPosition).get(
					"endTime").toString());
			viewHolder.item_fragment_tongs_textView_stoptime
					.setText(stoptime_fabu);
		}
		viewHolder.item_fragment_tongs_textView_content.setText(spannable);
		String participation_fabu = list.get(mPosition).get("partakeCount")
				.toString();
		viewHolder.item_fragment_tongs_textView_participation
				.setText(participation_fabu + "人参与");

		return convertView;
	}

	/**
	 * 清空数据
	 */
	public void deleteData() {
		// Clears the list in place, which empties the caller's list object too, and does not
		// notify the view.
		list.clear();
	}

	/**
	 * 加载下拉刷新后的数据
	 * 
	 * @param list
	 */
	public void updateDataForRefresh(List<Map<String, Object>> list) {

		Log.d("tag", "进来了" + list.size());
		// Keeps the caller's list reference rather than copying it, then redraws the rows.
		this.list = list;
		super.notifyDataSetChanged();
		Log.d("tag", "进来了" + list.size());
	}

	/**
	 * 加载上拉加载数据
	 */
	public void updateDataForLoad(List<Map<String, Object>> comments) {
		// Appends to the current list, which must already be set and must be modifiable.
		list.addAll(comments);
		Log.d("tag", "进来了" + list.size());
		super.notifyDataSetChanged();
		Log.d("tag", "进来了" + list.size());
	}

	/**
	 * 防止快速重复点击
	 * 
	 * @return 距上次有效点击超过2秒时返回true
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;

		// Returns false only when 0 < elapsed < 2000 ms, and in that case lastClickTime is left
		// unchanged. Example: with an accepted tap at 1000 ms, a tap at 2500 ms gives 1500 and is
		// rejected, while a tap at 3100 ms gives 2100 and is accepted.
		if (0 < timeD && timeD < 2000) {
			return false;
		}
		lastClickTime = time;
		return true;
	}

	/**
	 * Holds a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {

		private TextView item_fragment_tongs_textView_content;
		private TextView item_fragment_tongs_textView_stoptime;
		private TextView item_fragment_tongs_textView_participation;
		private ImageView item_fragment_tongs_imageView_picture;
		private TextView top_line;
		private LinearLayout timeLine_Linear;
		// 显示月份
		private TextView month;
		// 时间
		private TextView time;
		// 和时间互动并且划线
		private LinearLayout time_top_line;
		// 加一根线
		private TextView time_add_line;


	}

}
