/*
 * Adapter for comment rows that renders each comment as one styled line of text. The constructor
 * loads two parallel resource arrays into a map from face name to drawable. getView builds the
 * header, appends the content, and puts an ImageSpan over every occurrence of each face name
 * inside the content. Refresh replaces the list and the placeholder flag, while load appends to
 * the current list.
 */
package cn.talsato.tp.fragment_square;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity.Call_Dialog;
import cn.talsato.tp.adapter.ViewHolder;
import cn.talsato.tp.model.Comment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表：每行“昵称 回复 昵称：内容”，内容中的表情名显示为表情图片；点一行回调 Call_Dialog 回复该评论。
 * 没有评论时列表里只有一条空评论，显示提示文字
 */
public class Comment_ListViewAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<Comment> mComments;
	private Call_Dialog mCall;
	private boolean mEmpty;
	/**
	 * Keyed by face name, so a name repeated in the array keeps only its last drawable.
	 */
	private Map<String, Drawable> mFaces = new HashMap<String, Drawable>();

	public Comment_ListViewAdapter(Activity activity, List<Comment> comments, int screenWidth,
			Call_Dialog call, int userId) {
		mActivity = activity;
		mComments = comments;
		mCall = call;
		TypedArray images = activity.getResources().obtainTypedArray(R.array.biaoqing_image);
		TypedArray names = activity.getResources().obtainTypedArray(R.array.biaoqing_name);
		// Images are matched to names by index, so the two arrays must have the same length and
		// order.
		for (int i = 0; i < names.length(); i++) {
			Drawable face = images.getDrawable(i);
			// ImageSpan draws with the drawable's bounds, so the bounds are set here once to the
			// intrinsic size.
			face.setBounds(0, 0, face.getIntrinsicWidth(), face.getIntrinsicHeight());
			mFaces.put(names.getString(i), face);
		}
		// Recycled after the drawables have been taken out; the map keeps those drawables.
		images.recycle();
		names.recycle();
	}

	/**
	 * isEmpty: the list holds only the blank placeholder comment.
	 */
	public void updateDataForRefresh(List<Comment> comments, boolean isEmpty) {
		mComments = comments;
		mEmpty = isEmpty;
		notifyDataSetChanged();
	}

	public void updateDataForLoad(List<Comment> comments) {
		// Appends into the list given at construction or at the last refresh, so that caller-owned
		// list grows as well.
		mComments.addAll(comments);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public Object getItem(int position) {
		return mComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.comment_list_item, parent, false);
		}
		TextView content = ViewHolder.get(convertView, R.id.comment_content);
		// The placeholder row shows fixed text and removes any reused click listener, so it cannot
		// reply to a stale comment.
		if (mEmpty) {
			content.setText("暂无评论");
			content.setOnClickListener(null);
			return convertView;
		}
		final Comment comment = mComments.get(position);
		String head = comment.getUser().getNickName();
		if (comment.getParent() != null) {
			head += " 回复 " + comment.getParent().getUser().getNickName();
		}
		head += "：";
		SpannableStringBuilder text = new SpannableStringBuilder(head + comment.getContent());
		String plain = text.toString();
		for (Map.Entry<String, Drawable> face : mFaces.entrySet()) {
			String name = face.getKey();
			// The search starts at head.length(), so face names inside nicknames stay as plain
			// text. After each match it resumes past that match. For example, a 3-character name
			// at content offset 1 after a 2-character head gets a span from 3 to 6.
			for (int i = plain.indexOf(name, head.length()); i >= 0; i = plain.indexOf(name, i + name.length())) {
				text.setSpan(new ImageSpan(face.getValue()), i, i + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		content.setText(text);
		// A new listener is made on each bind and captures this row's comment, so a recycled view
		// never replies to the previous one.
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCall.state_Dialog(comment);
			}
		});
		return convertView;
	}
}
