/*
 * A wheel picker painted on a canvas. The current item sits in the centre row between two lines,
 * with grey neighbours above and below, and mOffset shifts all rows during movement. Touches go
 * through a GestureDetector: onScroll calls doScroll directly, while onFling starts the Scroller
 * and the mAnimation runnable. Lifting without a fling calls justify, which animates mOffset back
 * to zero; finish then ends the scroll. doScroll turns the accumulated offset into whole-item
 * steps of mCurrentItem, so changing listeners hear about each step while the wheel moves.
 * Scrolling listeners get one start and one finish per gesture.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.talsato.tp.adapter.WheelAdapter;

/**
 * 滚轮选择器：显示适配器的条目，中间一行为当前项；手指拖动或甩动滚动，停下后对齐到整项。
 * 城市模式（setCity(true)）下第 i 项显示 cityList 第 i 个 Map 的 "name"。
 */
public class WheelView extends View {
	/**
	 * These lists are package-visible so WheelView1's notify overrides can iterate the same lists.
	 */
	final List<OnWheelChangedListener1> mChangingListeners = new ArrayList<OnWheelChangedListener1>();
	final List<OnWheelScrollListener1> mScrollingListeners = new ArrayList<OnWheelScrollListener1>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector mGesture;
	private Scroller mScroller;
	private WheelAdapter mAdapter;
	private int mCurrentItem;
	/**
	 * mScrolling is true between the started and finished notifications. mJustifying marks that
	 * the running Scroller is the snap-back rather than a fling.
	 */
	private boolean mCyclic, mCity, mScrolling, mJustifying;
	private String mLabel;
	private List<Map<String, Object>> mCityList;
	/** 字号（sp） */
	private int DEFAULT_TEXT_SIZE = 20;
	/**
	 * mOffset is the pixel shift of the drawn rows, which doScroll keeps near ±half an item.
	 * mLastY is the Scroller's previous y, so each frame scrolls by the difference.
	 */
	private int mOffset, mLastY;

	private final Runnable mAnimation = new Runnable() {
		@Override
		public void run() {
			// The state is read before scrolling so that the final frame's position is still
			// applied.
			boolean more = mScroller.computeScrollOffset();
			doScroll(mScroller.getCurrY() - mLastY);
			mLastY = mScroller.getCurrY();
			// The runnable repeats about every 16 ms; when a fling ends it goes to justify, and
			// when a snap ends it goes to finish.
			if (more) {
				postDelayed(this, 16);
			} else if (mJustifying) {
				finish();
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or snap, and the parent is asked not to intercept,
				// so an enclosing scroll container cannot take over the drag.
				mScroller.forceFinished(true);
				removeCallbacks(mAnimation);
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the previous y minus the current y, so negating it moves the
				// content down when the finger moves down.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				mLastY = 0;
				mJustifying = false;
				// Flings from y = 0 with very wide limits; the runnable turns each change in
				// position into a doScroll delta.
				mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				post(mAnimation);
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return mAdapter;
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		// With no items nothing happens. Listeners are notified only when the index actually
		// changes.
		int count = count();
		if (count == 0)
			return;
		if (index < 0 || index >= count) {
			if (!mCyclic)
				return;
			// A double modulo wraps negative indexes: index −1 with count 5 gives (−1 % 5 + 5) % 5
			// = 4.
			index = (index % count + count) % count;
		}
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			invalidate();
			notifyChanged(old, index);
		}
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		mLabel = label;
		invalidate();
	}

	public void setCity(boolean city) {
		mCity = city;
		invalidate();
	}

	public void setCityList(List<Map<String, Object>> cityList) {
		mCityList = cityList;
		requestLayout();
		invalidate();
	}

	public void setDEFAULT_TEXT_SIZE(int size) {
		DEFAULT_TEXT_SIZE = size;
		requestLayout();
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		mScroller.forceFinished(true);
		// mAnimation reads mScroller on each frame, so it uses the new Scroller from now on.
		mScroller = new Scroller(getContext(), interpolator);
	}

	public void addChangingListener(OnWheelChangedListener1 listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener1 listener) {
		mScrollingListeners.add(listener);
	}

	void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener1 l : mChangingListeners)
			l.onChanged(this, oldValue, newValue);
	}

	void notifyScrolling(boolean started) {
		for (OnWheelScrollListener1 l : mScrollingListeners) {
			if (started)
				l.onScrollingStarted(this);
			else
				l.onScrollingFinished(this);
		}
	}

	private int count() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private String text(int index) {
		// In city mode, an index beyond cityList falls back to the adapter's text.
		if (mCity && mCityList != null && index < mCityList.size())
			return String.valueOf(mCityList.get(index).get("name"));
		String s = mAdapter.getItem(index);
		return s == null ? "" : s;
	}

	private int itemHeight() {
		// This also leaves mPaint at this text size, which onMeasure and onDraw rely on for
		// measureText and the baseline. For example, 20 sp at scaledDensity 2 gives 40 px text and
		// an 80 px item.
		mPaint.setTextSize(DEFAULT_TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity);
		return (int) (mPaint.getTextSize() * 2);
	}

	private void startScrolling() {
		if (!mScrolling) {
			mScrolling = true;
			notifyScrolling(true);
		}
	}

	/** 内容下移 dy 像素；偏移超过半项时当前项随之改变 */
	private void doScroll(int dy) {
		int count = count(), itemH = itemHeight();
		if (count == 0)
			return;
		mOffset += dy;
		// Rounding changes the item once the offset passes half an item: with itemH 80 and offset
		// 45, steps is 1 and the offset becomes −35.
		int steps = Math.round((float) mOffset / itemH);
		int pos = mCurrentItem - steps;
		if (mCyclic) {
			pos = (pos % count + count) % count;
		} else if (pos <= 0) {
			steps = mCurrentItem;
			pos = 0;
		} else if (pos >= count - 1) {
			steps = mCurrentItem - count + 1;
			pos = count - 1;
		}
		mOffset -= steps * itemH;
		// At the first item the content cannot be pulled further down, and at the last it cannot
		// be pushed further up, so the overshoot is dropped.
		if (!mCyclic && (pos == 0 && mOffset > 0 || pos == count - 1 && mOffset < 0))
			mOffset = 0;
		// Calling setCurrentItem here notifies changing listeners during the drag, not only when
		// scrolling ends.
		setCurrentItem(pos);
		invalidate();
	}

	private void justify() {
		if (mOffset == 0) {
			finish();
			return;
		}
		mLastY = 0;
		mJustifying = true;
		// Scrolling by −mOffset returns the offset to zero over a fixed 400 ms, whatever the
		// distance.
		mScroller.startScroll(0, 0, 0, -mOffset, 400);
		post(mAnimation);
	}

	private void finish() {
		mJustifying = false;
		mOffset = 0;
		invalidate();
		if (mScrolling) {
			mScrolling = false;
			notifyScrolling(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An up or cancel that the detector reports as unhandled, as when no fling starts, snaps
		// the offset back; flings snap when their animation ends.
		if (!mGesture.onTouchEvent(event) && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
			justify();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int itemH = itemHeight();
		float width = 0;
		for (int i = 0; i < count(); i++)
			width = Math.max(width, mPaint.measureText(text(i)));
		if (mLabel != null)
			width += mPaint.measureText(mLabel) * 2;
		// The width is the widest item text, plus twice the label width when there is a label,
		// plus one item height; the height fits five items.
		setMeasuredDimension(resolveSize((int) width + itemH, widthMeasureSpec), resolveSize(itemH * 5, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count(), itemH = itemHeight();
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		mPaint.setColor(Color.rgb(221, 221, 221));
		canvas.drawLine(0, cy - itemH / 2f, getWidth(), cy - itemH / 2f, mPaint);
		canvas.drawLine(0, cy + itemH / 2f, getWidth(), cy + itemH / 2f, mPaint);
		if (count == 0)
			return;
		float base = cy - (mPaint.descent() + mPaint.ascent()) / 2;
		// Rows to draw on each side of the centre: height 400 with itemH 80 gives 400 / 80 / 2 + 1
		// = 3. The extra row covers items that mOffset brings into view.
		int half = getHeight() / itemH / 2 + 1;
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = -half; i <= half; i++) {
			int index = mCurrentItem + i;
			if (mCyclic)
				index = (index % count + count) % count;
			else if (index < 0 || index >= count)
				continue;
			mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text(index), cx, base + i * itemH + mOffset, mPaint);
		}
		if (mLabel != null && mCurrentItem < count) {
			mPaint.setTextAlign(Paint.Align.LEFT);
			mPaint.setColor(Color.BLACK);
			// The label is drawn 4 px past the right edge of the centre text, on the centre
			// baseline, so it stays still while mOffset moves the items.
			canvas.drawText(mLabel, cx + mPaint.measureText(text(mCurrentItem)) / 2 + 4, base, mPaint);
		}
	}
}
