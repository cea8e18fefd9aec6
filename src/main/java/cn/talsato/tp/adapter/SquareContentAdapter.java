/*
 * Fills a list with ballot options in one of two modes, picked by the partake flag. With partake
 * equal to 1, each row shows the option code, text and picture. Once the end time reads as ended,
 * the external button is hidden. Before that, each row container is collected into linearLayouts,
 * where this adapter acts as click listener and highlights the tapped option while resetting the
 * rest. Any other partake value shows result rows with a progress bar and a percentage taken
 * against partakeCount. showProgress swaps in new data and redraws.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.widget.MyProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SquareContentAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context mContext;
	/**
	 * Replaced by reference in the constructor and in showProgress. getView indexes it directly.
	 */
	private List<BallotContent> ballotContents = new ArrayList<BallotContent>();
	private String endTime;
	private int partake;
	private boolean isShowProgress;

	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private ImageLoader imageLoader;

	private DisplayImageOptions Headoptions;
	private Bitmap bm;
	/**
	 * Denominator for both the progress bar maximum and the percentage in result mode.
	 */
	private int partakeCount;

	/**
	 * Each bind of an open-vote row appends its container here. setOnListener and onClick walk
	 * every entry.
	 */
	private List<LinearLayout> linearLayouts = new ArrayList<LinearLayout>();
	/**
	 * Supplied by the caller and hidden once the vote is ended.
	 */
	private Button button;
	private NumberFormat numberFormat = NumberFormat.getInstance();

	public SquareContentAdapter(List<BallotContent> ballotContents, int partake,
			String endTime, Context context, Button button, int partakeCount) {


		this.mContext = context;
		this.ballotContents = ballotContents;
		this.partake = partake;
		this.endTime = endTime;
		this.button = button;
		this.partakeCount = partakeCount;
		Headoptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型
				.showImageOnLoading(R.drawable.square_head_bg)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.square_head_bg)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.square_head_bg)
				// 设置图片加载或解码过程中发生错误显示的图片
				.imageScaleType(ImageScaleType.NONE)
				// 设置图片的缩放类型,该方法用来设置图片的显示方式
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.build();

		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {
		return ballotContents.size();
	}

	public void showProgress(List<BallotContent> ballotContents) {
		this.ballotContents = ballotContents;
		isShowProgress = true;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return ballotContents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_square_options, null, false);
		}
		// partake 1 shows selectable option rows; any other value shows counted results.
		if (this.partake == 1) {
			// Compares the formatted end time against the fixed ended label to decide whether the
			// options can still be chosen.
			if ("已结束"
					.equalsIgnoreCase(Util.getAppointmentTime(this.endTime))) {
				LinearLayout overLinearLayout = ViewHolder.get(convertView,
						R.id.item_square_options_options_container);
				TextView overOption = ViewHolder.get(convertView,
						R.id.item_square_options_options_optionName);
				TextView overContent = ViewHolder
						.get(convertView,
								R.id.item_square_options_options_result_optionContent);
				ImageView overImageView = ViewHolder.get(convertView,
						R.id.item_square_options_pic);

				overLinearLayout.setVisibility(View.VISIBLE);
				overImageView.setVisibility(View.VISIBLE);

				overOption.setText(ballotContents.get(position).getmCode());
				overContent.setText(ballotContents.get(position).getmContent());

				if (!Util.isEmpty(ballotContents.get(position).getmMediaPath())) {
					// The picture URL is the host plus "media/file" with the result of
					// Image_Utils.getImagePath(path, 0) appended. An empty path falls back to the
					// default drawable.
					StringBuffer bf = new StringBuffer(Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
							+ "media/file");
					bf.append(Image_Utils.getImagePath(ballotContents
							.get(position).getmMediaPath(), 0));
					imageLoader.displayImage(bf.toString(), overImageView,
							Headoptions, iamgeImageLoadingListener);
				} else {
					overImageView.setImageResource(R.drawable.touxiang);
				}

				button.setVisibility(View.GONE);
			} else {
				LinearLayout overLinearLayout = ViewHolder.get(convertView,
						R.id.item_square_options_options_container);
				TextView overOption = ViewHolder.get(convertView,
						R.id.item_square_options_options_optionName);
				TextView overContent = ViewHolder
						.get(convertView,
								R.id.item_square_options_options_result_optionContent);
				ImageView overImageView = ViewHolder.get(convertView,
						R.id.item_square_options_pic);
				overLinearLayout.setVisibility(View.VISIBLE);
				// Tags the container with its position so onClick can tell which option was
				// tapped.
				overLinearLayout.setTag(position);

				overImageView.setVisibility(View.VISIBLE);

				overOption.setText(ballotContents.get(position).getmCode());
				overContent.setText(ballotContents.get(position).getmContent());

				if (!Util.isEmpty(ballotContents.get(position).getmMediaPath())) {
					StringBuffer bf = new StringBuffer(Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
							+ "media/file");
					bf.append(Image_Utils.getImagePath(ballotContents
							.get(position).getmMediaPath(), 0));
					imageLoader.displayImage(bf.toString(), overImageView,
							Headoptions, iamgeImageLoadingListener);
				} else {
					overImageView.setImageResource(R.drawable.touxiang);
				}

				linearLayouts.add(overLinearLayout);
			}

		}

		else {

			RelativeLayout resultRelativeLayout = ViewHolder.get(convertView,
					R.id.item_square_options_options_result_container);
			TextView resultOption = ViewHolder.get(convertView,
					R.id.item_square_options_options_result_optionName);
			TextView resultContent = ViewHolder
					.get(convertView,
							R.id.item_square_options_options_result_optionContent);
			TextView resultSelectCount = ViewHolder.get(convertView,
					R.id.item_square_options_options_result_optionSelectCount);
			TextView resultPercent = ViewHolder.get(convertView,
					R.id.item_square_options_options_result_optionPercent);

			// Parses the select count as an int, so a non-numeric count throws
			// NumberFormatException. A zero count shows the no-votes label and an empty bar.
			if (Integer.parseInt(ballotContents.get(position)
					.getmSelectUserCount()) == 0) {
				TextView noOptions = ViewHolder.get(convertView,
						R.id.item_square_options_no_options);
				noOptions.setVisibility(View.VISIBLE);
				MyProgressBar zeroProgressBar = ViewHolder.get(convertView,
						R.id.item_square_options_progress);
				zeroProgressBar.setProgress(0);
			} else {
				TextView noOptions = ViewHolder.get(convertView,
						R.id.item_square_options_no_options);
				noOptions.setVisibility(View.GONE);
				MyProgressBar resultMyProgressBar = ViewHolder.get(convertView,
						R.id.item_square_options_progress);
				// The bar's maximum is the total participant count, so its fill is this option's
				// share of all participants.
				resultMyProgressBar.setMax(partakeCount);
				resultMyProgressBar.setProgress(Integer
						.parseInt(ballotContents.get(position)
								.getmSelectUserCount()));
			}

			resultOption.setText(ballotContents.get(position).getmCode());
			resultContent.setText(ballotContents.get(position).getmContent());
			resultSelectCount.setText(ballotContents.get(position)
					.getmSelectUserCount());
			// Uses float division, so 3 of 8 gives 37.5 and the default-locale NumberFormat prints
			// "37.5". A partakeCount of 0 yields NaN or Infinity rather than throwing.
			resultPercent
					.setText(numberFormat
							.format(((float) Integer.parseInt(ballotContents
									.get(position).getmSelectUserCount()))
									/ partakeCount * 100));

			resultRelativeLayout.setVisibility(View.VISIBLE);

		}

		// Reattaches this adapter as click listener on every collected container after each bind.
		setOnListener();

		return convertView;
	}

	private void setOnListener() {
		if (linearLayouts.size() != 0) {
			for (int i = 0; i < linearLayouts.size(); i++) {
				linearLayouts.get(i).setOnClickListener(this);
			}
		}
		return;

	}

	/**
	 * Divides pixels by screen density and adds 0.5 before truncating, which rounds halves up. For
	 * example, 45px at density 2.0 gives 22.5 + 0.5 = 23.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Compares tags with ==, which works because setTag(position) autoboxes through
	 * Integer.valueOf, and that returns one shared object for each value from -128 to 127. The
	 * matching container gets the selected background and all others the normal one.
	 */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < linearLayouts.size(); i++) {
			if (v.getTag() == linearLayouts.get(i).getTag())
				linearLayouts.get(i).setBackgroundResource(
						R.drawable.option_select_bg);
			else
				linearLayouts.get(i).setBackgroundResource(
						R.drawable.option_normal_bg);
		}

	}

}
