/*
 * Shows friend search results in a ListView, each row an avatar and a nickname, and opens
 * PassBallotFirActivity with the friend's id when either is tapped. Avatars come from the server
 * through the shared ImageLoader, with the same placeholder while loading, for an empty URI and on
 * failure. Results without a portrait show a fixed drawable instead. deleteData empties the list
 * passed in and refreshes the view.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.SortName;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class BallotSearchAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference as passed in, so clearing it through deleteData also clears the caller's
	 * list.
	 */
	private List<SortName> mSortNames;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private ImageLoader imageLoader;
	private DisplayImageOptions Headoptions;

	public BallotSearchAdapter(Context context, List<SortName> sortNames) {
		mContext = context;
		mSortNames = sortNames;
		// Two bytes per pixel (RGB_565), no rescaling on decode, and caching in both memory and
		// disk.
		Headoptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.square_head_bg)
		.showImageForEmptyUri(R.drawable.square_head_bg)
		.showImageOnFail(R.drawable.square_head_bg)
		.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
		.cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
	}

	public void deleteData() {
		mSortNames.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return mSortNames.size();
	}

	public Object getItem(int position) {
		return mSortNames.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final SortName mContent = mSortNames.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ballot_friend_search_content, parent, false);
		}
		// title和img
		final TextView tvTitle = ViewHolder.get(convertView,
				R.id.item_ballot_search_content_title);

		final ImageView imgView = ViewHolder.get(convertView,
				R.id.item_ballot_search_content_img);
		imgView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, PassBallotFirActivity.class);
				// The friend id is looked up from the list at tap time, so it follows whatever
				// list is current when the user taps.
				it.putExtra("friendId", mSortNames.get(position).getmFriendId());
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);

			}
		});
		tvTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, PassBallotFirActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets the launch work even when mContext is not an
				// Activity.
				it.putExtra("friendId", mSortNames.get(position).getmFriendId());
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}
		});

		tvTitle.setText(mSortNames.get(position).getmNickName());
		// The portrait is turned into a file name by Image_Utils.getImagePath and appended to the
		// media file endpoint.
		if (null != mContent.getmHeadPortrait()) {
			imageLoader
					.displayImage(
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
									+ Image_Utils.getImagePath(
											mContent.getmHeadPortrait(), 0),
							imgView, Headoptions, iamgeImageLoadingListener);
		} else {
			// Reset explicitly so a recycled row does not show the previous friend's avatar.
			imgView.setImageResource(R.drawable.more_friend);
		}
		return convertView;
	}

}
