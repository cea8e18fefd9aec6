/*
 * Shows a row of equally wide icon-and-text items in a popup placed to the left of an anchor view.
 * Items are added with addAction and the listener with setItemOnClickListener; show then places
 * the popup.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 横向弹出菜单：显示在锚点控件左侧，各项为图标加文字，点击一项后回调并关闭
 */
public class LablePopup extends PopupWindow {
	private final Context mContext;
	private final LinearLayout mLayout;
	private OnItemOnClickListener mListener;
	/**
	 * Number of items added so far, which is also the next item's position.
	 */
	private int mCount;

	public interface OnItemOnClickListener {
		void onItemClick(LableAnmiItem item, int position);
	}

	public LablePopup(Context context, int width, int height) {
		super(context);
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		setContentView(mLayout);
		setWidth(width);
		setHeight(height);
		// Focusable and touchable outside, so a touch outside the popup or the back key closes it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.argb(230, 60, 60, 60)));
	}

	public void addAction(final LableAnmiItem item) {
		// Position is the adding order, starting at 0.
		final int position = mCount++;
		TextView view = new TextView(mContext);
		view.setText(item.mTitle);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes on every item tap, even when no listener is set.
				dismiss();
				if (mListener != null)
					mListener.onItemClick(item, position);
			}
		});
		// A width of 0 with weight 1 splits the row evenly among all items.
		mLayout.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		mListener = listener;
	}

	public void show(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// x puts the popup's right edge on the anchor's left edge; y centres the popup on the
		// anchor. Example: anchor top 400 and height 100 with popup height 60 gives y 420. Both
		// values rely on the width and height fixed in the constructor.
		showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getWidth(), location[1] + (anchor.getHeight() - getHeight()) / 2);
	}
}
