// Stand-in for Android-PullToRefresh's PullToRefreshBase: a header shown while pulling/refreshing above a refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Only two of the library's modes exist here, so pulling from the end is never offered.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final TextView mHeader;
	private final int mHeaderHeight;
	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	private float mDownY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderHeight = (int) (48 * getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(GONE);
		addView(mHeader, LayoutParams.MATCH_PARENT, 0);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	/** The direction of the current refresh: this stand-in only refreshes from the start (top). */
	public Mode getCurrentMode() {
		return Mode.PULL_FROM_START;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/**
	 * doScroll is ignored: the header appears at once, with no scrolling.
	 */
	public void setRefreshing(boolean doScroll) {
		if (!mRefreshing) {
			startRefreshing();
		}
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		showHeader(0, null);
	}

	private void startRefreshing() {
		mRefreshing = true;
		if (mMode != Mode.DISABLED) {
			showHeader(mHeaderHeight, "正在刷新...");
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void showHeader(int height, String text) {
		mHeader.setText(text);
		mHeader.getLayoutParams().height = height;
		mHeader.setVisibility(height > 0 ? VISIBLE : GONE);
		mHeader.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = isReadyForPull() ? ev.getY() : -1;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY >= 0) {
			return ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDownY < 0 || mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		int pull = (int) Math.max(0, ev.getY() - mDownY) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			showHeader(pull, pull >= mHeaderHeight ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDownY = -1;
			if (pull >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				startRefreshing();
			} else {
				showHeader(0, null);
			}
			break;
		}
		return true;
	}
}
