/*
 * Lists incoming friend requests, each with an avatar, a nickname and an agree button; tapping the
 * avatar or the name opens PassBallotFirActivity for that friend. Tapping agree sends the request
 * on a new thread, then posts the parsed reply back through the supplied Handler. On success the
 * friend's row in the local database is updated and the whole list is reloaded from that database.
 * The list field is thus replaced from two places, updateListView and the agree callback, and each
 * replacement is followed by notifyDataSetChanged.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.FriendDao;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.BalloteFriend;
import cn.talsato.tp.model.ReceiveFriendState;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class BallotNewFriendAdapter extends BaseAdapter {
	private List<BalloteFriend> list = null;
	private Context mContext;
	/**
	 * Database handle given to FriendDao both to mark a request agreed and to reload the list
	 * afterwards.
	 */
	private MySQLiteOpenHelper mySQLiteOpenHelper;
	/**
	 * Handler whose thread receives the agree result; the list swap and the Toast run there, not
	 * on the request thread.
	 */
	private Handler mHandler;
	private Dialog mDialog;
	private int userId;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private ImageLoader imageLoader;
	private DisplayImageOptions Headoptions;

	public BallotNewFriendAdapter(Context mContext, List<BalloteFriend> list,
			Handler mHandler, int userId, Dialog mDialog) {
		this.mContext = mContext;
		this.list = list;
		this.mHandler = mHandler;
		this.userId = userId;
		mySQLiteOpenHelper = new MySQLiteOpenHelper(mContext);
		Headoptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.square_head_bg)
		.showImageForEmptyUri(R.drawable.square_head_bg)
		.showImageOnFail(R.drawable.square_head_bg)
		.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
		.cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();

	}
	/**
	 * Empties the list in place without notifying, so the caller has to follow with
	 * notifyDataSetChanged or updateListView before the list next draws.
	 */
	public void deleteData() {
		list.clear();
	}

	public void updateListView(List<BalloteFriend> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final BalloteFriend mContent = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.item_ballot_argeenfriend, parent, false);
		}
		final TextView tvTitle = ViewHolder.get(convertView,
				R.id.item_ballot_nakefriend_text);
		final Button tvLetter = ViewHolder.get(convertView,
				R.id.item_ballot_nakefriend_argeen);
		final ImageView img = ViewHolder.get(convertView,
				R.id.item_ballot_nakefriend_img);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, PassBallotFirActivity.class);
				it.putExtra("friendId", list.get(position).getMfriendId());
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}
		});
		tvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, PassBallotFirActivity.class);
				it.putExtra("friendId", list.get(position).getMfriendId());
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);

			}
		});
		tvTitle.setText(list.get(position).getmNickName());
		// With no portrait the ImageView is left as it is, so a recycled row keeps the picture it
		// showed before.
		if (null != mContent.getmHeadPortrait()) {
			imageLoader
					.displayImage(
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
									+ Image_Utils
											.getImagePath(
													mContent.getmHeadPortrait(),
													0), img, Headoptions,
							iamgeImageLoadingListener);
		}
		mContent.ismIsArgeen();
		// The agree button is enabled only while the friend's ismIsArgeen flag is true.
		tvLetter.setEnabled(mContent.ismIsArgeen());
		tvLetter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Thread mChkLoginThread = new Thread() {
					public void run() {
						// The request runs off the UI thread; the path carries the requesting
						// friend's id and the query carries this user's id.
						String result = HttpClientHelper.getFriend(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
								+ mContent.getMfriendId()
								+ "/agree?friendUserId="
								+ userId, mContext);
						// If the request returns null, the state stays the fresh instance made
						// here; parsing its state then decides the outcome.
						ReceiveFriendState parsed = new ReceiveFriendState();
						if (result != null) {
							parsed = JsonHelper
									.argeenFriend(result);
						}
						final ReceiveFriendState state = parsed;

						mHandler.post(new Runnable() {
							public void run() {
								// A state of 1 counts as success; any other value shows the
								// failure Toast.
								if (Integer.parseInt(state
										.getmState()) == 1) {
									FriendDao.updateState(mySQLiteOpenHelper,
											mContent.getMfriendId());
									// The list is rebuilt from the database instead of edited, so
									// after the tap its rows and their order come from getInitDB.
									list = FriendDao
											.getInitDB(mySQLiteOpenHelper);
									notifyDataSetChanged();
								} else {
									Toast.makeText(mContext, "同意好友失败", 0)
											.show();
								}
							}
						});
					}
				};
				mChkLoginThread.start();
			}

		});

		return convertView;

	}
}
