/*
 * Feeds a list of reminder rows (ReceiverFriend) to an Android list view, drawing each row's
 * avatar through the shared ImageLoader and choosing its name and detail text from the row's type,
 * skip type and vote style. Every click listener reads and changes the same mObjects list that
 * getView draws from. Tapping a row reports a count to the IReceiverNumber callback and then asks
 * it to open that position. The delete button sends a background HTTP PUT to mark the reminder,
 * removes the row, redraws and reports the new count. The stored user id, read once in the
 * constructor, decides whether any PUT is sent.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.ReceiverFriend;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SquareAbstractSpinerAdapter<T> extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the rows shown. refreshData swaps in the caller's list reference, and the delete
	 * listeners remove from that same list.
	 */
	private List<ReceiverFriend> mObjects = new ArrayList<ReceiverFriend>();
	private int mSelectItem = 0;
	private LayoutInflater mInflater;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private DisplayImageOptions Headoptions;
	private ImageLoader imageLoader;
	/**
	 * The stored int user id as a string, or "-1" when none is saved. MyThread sends nothing for
	 * "-1".
	 */
	private String mUserid;
	/**
	 * Receives row counts through onReceNumber and open requests through onIntent from the click
	 * listeners.
	 */
	private IReceiverNumber mIreiverNumber;

	public SquareAbstractSpinerAdapter(Context context,
			IReceiverNumber mIreiverNumber) {
		this.mIreiverNumber = mIreiverNumber;

		// 获取用户ID
		SharedPreferences spf = context.getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		// getInt falls back to -1 when "userId" is missing, so a logged-out state becomes the
		// string "-1".
		mUserid = spf.getInt("userId", -1) + "";

		// Avatar options shared by all rows: the same placeholder while loading, for an empty URI
		// and on failure, no scaling, RGB_565 decoding, and caching in memory and on disk.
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

		// Stores the context and inflater that getView and MyThread rely on, so it has to run
		// before the list is drawn.
		init(context);
	}

	/**
	 * Replaces the data and clamps the selected index into range without calling
	 * notifyDataSetChanged, so the caller must redraw. For example, size 3 with selIndex 5 gives
	 * 2, and an empty list with selIndex 0 gives -1, because 0 >= 0 picks size - 1.
	 */
	public void refreshData(List<ReceiverFriend> objects, int selIndex) {
		mObjects = objects;
		if (selIndex < 0) {
			selIndex = 0;
		}
		if (selIndex >= mObjects.size()) {
			selIndex = mObjects.size() - 1;
		}
		mSelectItem = selIndex;
	}

	private void init(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the row's title string rather than the ReceiverFriend itself.
		return mObjects.get(pos).getmTitle().toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Caches the five child views of a row layout. It is stored as the row view's tag so recycled
	 * views skip findViewById.
	 */
	public static class ViewHolder {
		public TextView mTextView;
		public CircularImage mImageView;
		public ImageButton mImageButton;
		private TextView detial_textView;
		private LinearLayout layout;

	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		// Inflates and caches the views only for a fresh row. A recycled convertView reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_square_receiver, null);
			viewHolder = new ViewHolder();
			viewHolder.mTextView = (TextView) convertView
					.findViewById(R.id.itemSquareReceiverChontent);
			viewHolder.mImageView = (CircularImage) convertView
					.findViewById(R.id.itemSquareReceiverHeadPortrait);

			viewHolder.mImageButton = (ImageButton) convertView
					.findViewById(R.id.itemSquareReceiverDelete);
			viewHolder.detial_textView = (TextView) convertView
					.findViewById(R.id.itemSquareReceiver_detial);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.push_item_);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A non-empty portrait path becomes a media URL built from the host plus the path from
		// Image_Utils.getImagePath(path, 0). An empty path shows the frame drawable directly
		// instead.
		if (!Util.isEmpty(mObjects.get(pos).getmHeadportrait())) {
			imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
					+ "media/file?fileName="
					+ Image_Utils.getImagePath(mObjects.get(pos)
							.getmHeadportrait(), 0), viewHolder.mImageView,
					Headoptions, iamgeImageLoadingListener);
		} else {
			viewHolder.mImageView.setImageResource(R.drawable.head_frame);
		}

		// Type 1 rows always show the voter name with a fixed detail line and delete by parent
		// comment id. Every other type takes the skip-type branch below.
		if (mObjects.get(pos).getType()==1) {
			viewHolder.mTextView.setText(mObjects.get(pos).getmVoteUserName());
			viewHolder.detial_textView.setText("回复了你的评论");
			viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count passed on is one less than the current size, read before onIntent,
					// which may consume the opened item from the list.
					mIreiverNumber.onReceNumber(mObjects.size() - 1);
					mIreiverNumber.onIntent(pos);

				}
			});

			// Tapping anywhere in the row container does the same as tapping the name.
			viewHolder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mIreiverNumber.onReceNumber(mObjects.size() - 1);
					mIreiverNumber.onIntent(pos);

				}
			});

			// Builds the URL before removing the row, because remove(pos) shifts later rows down.
			// For example, 4 rows with pos 1 deleted leaves 3, and onReceNumber(3) is sent. pos is
			// the one captured at the last bind; notifyDataSetChanged rebinds the rows with fresh
			// positions.
			viewHolder.mImageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("size", mObjects.size() + "");
					String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
							+ "remind/orgormine/comment/update?parentCommentId="
							+ mObjects.get(pos).getParentCommentId();
					Log.d("sizeurString", url);
					MyThread thread = new MyThread(url);
					thread.start();

					mObjects.remove(pos);
					notifyDataSetChanged();
					mIreiverNumber.onReceNumber(mObjects.size());
				}
			});
		} else {
			// Skip type picks the message, and vote style 3 picks the activity wording over the
			// vote wording. Type 3 and unmatched skip types show empty text.
			viewHolder.mTextView.setText("");
			viewHolder.detial_textView.setText("");
			if (mObjects.get(pos).getmSkipType() == 0) {
				if (mObjects.get(pos).getmType() == 1) {
					viewHolder.mTextView.setText(mObjects.get(pos)
							.getmVoteUserName().toString());

					if (mObjects.get(pos).getmVoteStyle() == 3)
						viewHolder.detial_textView.setText(" 向你发起了一个蜜会！");
					else
						viewHolder.detial_textView.setText(" 向你发起了一个蜜投！");
				} else if (mObjects.get(pos).getmType() == 2) {
					viewHolder.mTextView.setText(mObjects.get(pos)
							.getmVoteUserName().toString());

					if (mObjects.get(pos).getmVoteStyle() == 3)
						viewHolder.detial_textView.setText(" 的问上帝活动选中你了！");
					else
						viewHolder.detial_textView.setText(" 的问上帝投票选中你了！");
				} else if (mObjects.get(pos).getmType() == 3) {
				}

			} else if (mObjects.get(pos).getmSkipType() == 5) {
				viewHolder.mTextView.setText(mObjects.get(pos)
						.getmVoteUserName().toString());
				viewHolder.detial_textView.setText(" 回复了你的评论！");
			}

			// 发起的活动或投票已结束
			else if (mObjects.get(pos).getmSkipType() == 2) {
				viewHolder.mTextView.setText(mObjects.get(pos)
						.getmVoteUserName().toString());
				if (mObjects.get(pos).getmVoteStyle() == 3)
					viewHolder.detial_textView.setText(" 您发起的一个活动已经结束");
				else
					viewHolder.detial_textView.setText(" 您发起的一个投票已经结束");
			} else if (mObjects.get(pos).getmSkipType() == 3) {
				viewHolder.mTextView.setText(mObjects.get(pos)
						.getmVoteUserName().toString());
				if (mObjects.get(pos).getmVoteStyle() == 3)
					viewHolder.detial_textView.setText("参加了您的活动");
				else
					viewHolder.detial_textView.setText("参加了您的投票");

			} else if (mObjects.get(pos).getmSkipType() == 4) {
				viewHolder.mTextView.setText(mObjects.get(pos)
						.getmVoteUserName().toString());
				if (mObjects.get(pos).getmVoteStyle() == 3)
					viewHolder.detial_textView.setText("评论了你的活动");
				else
					viewHolder.detial_textView.setText("评论了你的投票");

			}

			// An empty list reports 0 instead of -1 before opening pos.
			viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mObjects.size()==0)
					{
						mIreiverNumber.onReceNumber(mObjects.size());
					}else{
						mIreiverNumber.onReceNumber(mObjects.size() - 1);
					}
					mIreiverNumber.onIntent(pos);

				}
			});

			viewHolder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reports size - 1 with no empty-list guard, then opens pos.
					mIreiverNumber.onReceNumber(mObjects.size() - 1);
					mIreiverNumber.onIntent(pos);

				}
			});

			viewHolder.mImageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < mObjects.size(); i++) {
					}
					String url;
					// The skip type picks the endpoint. Types 0 and 1 use the same topic-and-user
					// endpoint, type 2 switches endpoint on vote style 3, types 3 and 4 send only
					// the topic id, and type 5 sends the parent comment id. Any other value sends
					// no request.
					switch (mObjects.get(pos).getmSkipType()) {
					case 0:

						if (mObjects.get(pos).getmVoteStyle() == 3) {
							url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
									+ "remind/orgormine/update?topicId="
									+ mObjects.get(pos).getmTopicId()
											.toString() + "&userId=" + mUserid;
						} else {
							url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
									+ "remind/orgormine/update?topicId="
									+ mObjects.get(pos).getmTopicId()
											.toString() + "&userId=" + mUserid;
						}

						new MyThread(url).start();
						break;
					case 1:

						url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
								+ "remind/orgormine/update?topicId="
								+ mObjects.get(pos).getmTopicId().toString()
								+ "&userId=" + mUserid;
						new MyThread(url).start();
						break;
					case 2:
						// 发起的活动或者投票已经结束的接口
						// 是蜜会还是蜜投
						if (mObjects.get(pos).getmVoteStyle() == 3) {
							url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
									+ "remind/overActivity/update?topicId="
									+ mObjects.get(pos).getmTopicId();

						} else {
							url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
									+ "remind/publish/over/update?topicId="
									+ mObjects.get(pos).getmTopicId();
						}
						new MyThread(url).start();
						break;
					case 3:
						// 参加了活动或者投票
						url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
								+ "remind/publish/response/update?topicId="
								+ mObjects.get(pos).getmTopicId();
						new MyThread(url).start();

						break;
					case 4:
						// 评论了我的活动或者投票
						url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
								+ "remind/publish/comment/update?topicId="
								+ mObjects.get(pos).getmTopicId();
						new MyThread(url).start();

						break;
					case 5:
						// 回复了我的评论
						url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/"
								+ "remind/orgormine/comment/update?parentCommentId="
								+ mObjects.get(pos).getParentCommentId();

						new MyThread(url).start();

						break;
					}
					// The row is removed and the new count reported whether or not a request was
					// sent.
					mObjects.remove(pos);
					notifyDataSetChanged();
					mIreiverNumber.onReceNumber(mObjects.size());
				}
			});
		}
		return convertView;
	}

	/**
	 * Runs one PUT per thread so the network call stays off the UI thread. The URL is fixed at
	 * construction.
	 */
	class MyThread extends Thread {
		private String url;

		public MyThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// Skips the request when no user id was stored in preferences.
			if (!mUserid.equals("-1")) {
				HttpClientHelper.HttpPut(url, mContext);
			}

		}
	}

	public interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

}
