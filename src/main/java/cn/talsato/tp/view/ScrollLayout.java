/*
 * A horizontal pager. Every child is measured and laid out at the full width, side by side, and
 * paging scrolls the group itself. onInterceptTouchEvent takes clearly horizontal drags away from
 * children. onTouchEvent drags the scroll within bounds and, on release, snaps to a page chosen by
 * fling velocity or by which page shows more than half. The Scroller animates the snap through
 * computeScroll, and mCurScreen holds the page that layout restores.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 引导页：子控件横向一屏一页排列，手指左右滑动翻页，松手后对齐到整屏
 */
public class ScrollLayout extends ViewGroup {
	/**
	 * Fling threshold in px per second, compared with the velocity from
	 * computeCurrentVelocity(1000).
	 */
	private static final int SNAP_VELOCITY = 600;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private VelocityTracker mVelocityTracker;
	private int mCurScreen;
	private float mLastX, mDownX, mDownY;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Realigns to the current page on relayout, such as a width change, unless a snap
		// animation is still running.
		if (mScroller.isFinished())
			scrollTo(mCurScreen * width, 0);
	}

	private void snapToScreen(int screen) {
		// The target is clamped to existing pages, and the duration equals the distance, so a 360
		// px move takes 360 ms.
		mCurScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = mCurScreen * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			// A down that arrives mid-snap is intercepted, so onTouchEvent aborts the animation
			// instead of a child getting the touch.
			return !mScroller.isFinished();
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// Intercepts only once horizontal travel beats both the touch slop and the vertical
			// travel; resetting mLastX starts the drag here without a jump.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mLastX = ev.getX();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mLastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int max = (getChildCount() - 1) * getWidth();
			// mLastX − x turns finger movement into opposite scroll movement, clamped between the
			// first and last page.
			scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - x))), 0);
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			// Positive velocity is a rightward swipe and goes back one page. Otherwise the
			// rounding picks the nearest page: with width 400 and scroll 650, (650 + 200) / 400 =
			// 2.
			if (velocityX > SNAP_VELOCITY)
				snapToScreen(mCurScreen - 1);
			else if (velocityX < -SNAP_VELOCITY)
				snapToScreen(mCurScreen + 1);
			else
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}
}
