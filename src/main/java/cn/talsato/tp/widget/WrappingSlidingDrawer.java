/*
 * Measures the drawer to wrap its handle plus its content rather than fill the parent. The
 * orientation is read once from the layout attributes and decides which axis the two are stacked
 * along.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 大小随内容的抽屉：SlidingDrawer 默认占满父布局，这里按把手加内容的大小测量
 */
@SuppressWarnings("deprecation")
public class WrappingSlidingDrawer extends SlidingDrawer {
	private final boolean mVertical;

	public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the android orientation attribute, defaulting to vertical when it is absent. attrs
		// is dereferenced, so this drawer can only be built with attributes, as from XML.
		mVertical = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View handle = getHandle(), content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (mVertical) {
			// The content gets only the height the handle leaves, capped with AT_MOST. For
			// example, 800px available and a 60px handle gives the content up to 740px.
			int height = MeasureSpec.getSize(heightMeasureSpec) - handle.getMeasuredHeight();
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			setMeasuredDimension(Math.max(content.getMeasuredWidth(), handle.getMeasuredWidth()), content.getMeasuredHeight() + handle.getMeasuredHeight());
		} else {
			// The horizontal case mirrors the vertical one, with widths in place of heights.
			int width = MeasureSpec.getSize(widthMeasureSpec) - handle.getMeasuredWidth();
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
			setMeasuredDimension(content.getMeasuredWidth() + handle.getMeasuredWidth(), Math.max(content.getMeasuredHeight(), handle.getMeasuredHeight()));
		}
	}
}
