/*
 * Binds SortName contacts to rows with a checkbox, nickname, avatar and letter header, so that
 * several contacts can be picked. Tapping the avatar or the nickname opens PassBallotFirActivity
 * with that friend's id. Checked state is kept per position in isSelected and reported through the
 * NumberCallBack given to setCall: setNumber on check, delectNumber on uncheck. A letter header
 * appears only on the first row whose upper-cased first sort letter matches the row's section.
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
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_friend.AddGroupActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class Sort_select_Adapter extends BaseAdapter implements SectionIndexer {
	private List<SortName> list = null;
	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions Headoptions;
	private HorizontalScrollView mScrollView;
	private AddGroupActivity.NumberCallBack callBack;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	/**
	 * Entries persist through updata and updateListView, so they refer to positions, not to
	 * contacts.
	 */
	HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public Sort_select_Adapter(Context mContext, List<SortName> list) {
		this.mContext = mContext;
		this.list = list;
		// Every position starts unchecked; the map is sized to the constructor's list only, and
		// positions missing from it read as unchecked in getView.
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}

		Headoptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.square_head_bg).showImageForEmptyUri(R.drawable.square_head_bg).showImageOnFail(R.drawable.square_head_bg)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();

	}

	/**
	 * Clears the caller's own list object in place, without calling notifyDataSetChanged.
	 */
	public void deleteData() {
		this.list.clear();

	}

	/**
	 * Must be called before any checkbox is tapped, because the checkbox listener uses callBack
	 * directly.
	 */
	public void setCall(AddGroupActivity.NumberCallBack call) {
		this.callBack = call;
	}

	public void updata(List<SortName> _List) {
		this.list = _List;
		notifyDataSetChanged();

	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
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
			// The layout is inflated with no parent, so the layout params of its root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sort_select_adapter, null, false);

		}

		TextView tvTitle = ViewHolder.get(convertView, R.id.item_activity_ballot_content_title);
		TextView tvLetter = ViewHolder.get(convertView, R.id.item_activity_ballot_content_catalog);
		CircularImage imgView = ViewHolder.get(convertView, R.id.item_activity_ballot_content_img);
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
		// The nickname does the same as the avatar; both read the friend at the current position,
		// so recycled rows stay correct.
		tvTitle.setOnClickListener(new View.OnClickListener() {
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
		final CheckBox checkBox = ViewHolder.get(convertView, R.id.addGroup_checkBox);
		// Restores this position's state on a recycled row. setChecked does not fire the
		// OnClickListener, so restoring never reports to callBack.
		checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		Log.d("打印tvLetter", tvLetter + ";");
		Log.d("打印tvTitle", tvTitle + ";");
		// By the time this runs the CheckBox has already toggled, so isChecked gives the new
		// state; the map is updated so later binds show the same state.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					callBack.setNumber(list.get(position));
					isSelected.put(position, true);
				} else {
					callBack.delectNumber(list.get(position));
					isSelected.put(position, false);
				}
			}
		});

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(mContent.getmSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}

		tvTitle.setText(this.list.get(position).getmNickName());
		// A null portrait shows more_friend; any other value is loaded by URL with the
		// square_head_bg placeholders.
		if (mContent.getmHeadPortrait() != null) {
			imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.getImagePath(mContent.getmHeadPortrait(), 0), imgView, Headoptions, iamgeImageLoadingListener);
		} else {
			imgView.setImageResource(R.drawable.more_friend);
		}

		return convertView;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the raw char code of the first sort letter, not upper-cased.
		return list.get(position).getmSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Returns the first row whose upper-cased first letter equals the section, or -1 if none
		// does.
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
		// Example: " ann" gives "A", and "7z" gives "#".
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
		// No section array is supplied.
		return null;
	}

}
