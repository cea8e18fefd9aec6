/*
 * Binds SortName contacts to rows showing a nickname, a round avatar and a letter header, and
 * implements SectionIndexer on the first character of each sort-letter string. The constructor
 * records two flags per position from the initial list: whether the state equals "3", and whether
 * the head-portrait string differs from the literal "null". getView shows the header only on the
 * first row of each letter group, loads the avatar by URL, and opens PassBallotFirActivity when
 * the avatar is tapped. updata and updateListView swap in a new list and refresh, but neither
 * rebuilds the flag maps.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

@SuppressLint({ "UseSparseArrays", "NewApi" })
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	private List<SortName> list = null;
	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions Headoptions;
	private HorizontalScrollView mScrollView;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	// Keyed by position in the constructor's list; setText can later set an entry to true.
	private HashMap<Integer, Boolean> state_HashMaps = new HashMap<Integer, Boolean>();
	// Keyed by position in the constructor's list; even a true value loads nothing unless the
	// portrait is non-empty.
	private HashMap<Integer, Boolean> image_HashMap = new HashMap<Integer, Boolean>();

	public SortAdapter(Context mContext, List<SortName> list) {
		this.mContext = mContext;
		this.list = list;

		// The list must be non-null, since size() is called on it here.
		for (int i = 0; i < this.list.size(); i++) {
			if ("3".equals(this.list.get(i).getState())) {
				state_HashMaps.put(i, true);
			} else {
				state_HashMaps.put(i, false);
			}
			if (!"null".equals(this.list.get(i).getmHeadPortrait())) {
				Log.d("HeadPortrait", String.valueOf(this.list.get(i).getmHeadPortrait()));
				image_HashMap.put(i, true);
			} else {
				image_HashMap.put(i, false);
			}

		}
		Headoptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.square_head_bg)
				.showImageForEmptyUri(R.drawable.square_head_bg)
				.showImageOnFail(R.drawable.square_head_bg)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();

	}

	// Clears the caller's own list object, because the adapter keeps that reference;
	// notifyDataSetChanged is not called.
	public void deleteData() {
		list.clear();

	}

	public void updata(List<SortName> _List) {
		this.list = _List;
		notifyDataSetChanged();

	}

	public void updateListView(List<SortName> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.list.size();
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
		SortName mContent = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_ballot_content, parent, false);

		}
		TextView tvTitle = ViewHolder.get(convertView,
				R.id.item_activity_ballot_content_title);
		TextView tvLetter = ViewHolder.get(convertView,
				R.id.item_activity_ballot_content_catalog);
		CircularImage imgView = ViewHolder.get(convertView,
				R.id.item_ballot_nakefriend_img);
		View cutView = ViewHolder.get(convertView, R.id.item_friend_cut);

		// The listener is set anew on every bind, so a recycled avatar opens the friend at its
		// current position. FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is
		// not an Activity.
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, PassBallotFirActivity.class);
				// 启动的时候需要传递参数
				it.putExtra("friendId", list.get(position).getmFriendId());
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}
		});

		final TextView view = ViewHolder.get(convertView, R.id.new_);
		int section = getSectionForPosition(position);

		// Example: the sort letters A, A, B give sections 65, 65, 66. Position 0 is the first A
		// and shows the header and divider, position 1 hides them, and position 2 shows B.
		if (position == getPositionForSection(section)) {
			tvLetter.setVisibility(View.VISIBLE);
			cutView.setVisibility(View.VISIBLE);
			tvLetter.setText(mContent.getmSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
			cutView.setVisibility(View.GONE);
		}

		tvTitle.setText(this.list.get(position).getmNickName());
		// Reset before any load, so a recycled row does not keep the previous contact's avatar
		// when no load starts.
		imgView.setImageResource(R.drawable.head_frame);

		// Uses the stored flag; a missing entry for this position is derived from the row itself.
		if ((image_HashMap.containsKey(position) ? image_HashMap.get(position) : !"null".equals(mContent.getmHeadPortrait())) && !Util.isEmpty(mContent.getmHeadPortrait())) {
			imageLoader.displayImage(
					Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
							+ Image_Utils.getImagePath(
									mContent.getmHeadPortrait(), 0), imgView,
					Headoptions, iamgeImageLoadingListener);
		}

		return convertView;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the raw char code of the first sort letter, without upper-casing it.
		return list.get(position).getmSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan that upper-cases each row's first letter before comparing; it returns -1
		// when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getmSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		// Example: " bob" gives "B", and "9x" gives "#".
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		// No section array is supplied; only the mapping between positions and sections is
		// implemented.
		return null;
	}

	// Logs every entry from key 0 up to the map size minus one.
	public void setText(int position) {
		state_HashMaps.put(position, true);
		Log.d("position", position + "");

		for (int i = 0; i < state_HashMaps.size(); i++) {
			Log.d("boolean", "" + state_HashMaps.get(i));
		}
	}

}
