package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 带头像的名单，按首字母分组，每组第一行显示字母；子类给出每项的字母、名称、头像和默认头像
 */
public abstract class LetterAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context mContext;
	private int mDefaultHead;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions Headoptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.square_head_bg)
			.showImageForEmptyUri(R.drawable.square_head_bg)
			.showImageOnFail(R.drawable.square_head_bg)
			.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	LetterAdapter(Context mContext, List<T> list, int defaultHead) {
		this.mContext = mContext;
		this.list = list;
		mDefaultHead = defaultHead;
	}

	abstract String letters(T item);

	abstract String name(T item);

	abstract String head(T item);

	public void updateListView(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		T mContent = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_ballot_content, parent, false);
		}
		TextView tvTitle = ViewHolder.get(convertView, R.id.item_activity_ballot_content_title);
		TextView tvLetter = ViewHolder.get(convertView, R.id.item_activity_ballot_content_catalog);
		CircularImage imgView = ViewHolder.get(convertView, R.id.item_ballot_nakefriend_img);
		View cutView = ViewHolder.get(convertView, R.id.item_friend_cut);

		// 每组字母第一次出现的行显示字母
		if (position == getPositionForSection(letters(mContent).charAt(0))) {
			tvLetter.setVisibility(View.VISIBLE);
			cutView.setVisibility(View.VISIBLE);
			tvLetter.setText(letters(mContent));
		} else {
			tvLetter.setVisibility(View.GONE);
			cutView.setVisibility(View.GONE);
		}
		tvTitle.setText(name(mContent));
		imgView.setImageResource(mDefaultHead);
		if (!Util.isEmpty(head(mContent))) {
			imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
					+ Image_Utils.getImagePath(head(mContent), 0), imgView,
					Headoptions, new ImageLoaderDisplayListener());
		}
		return convertView;
	}

	/**
	 * 根据分类首字母获取其第一次出现的位置，没有时为 -1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (letters(list.get(i)).toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
