// Stand-in for the ZrcListView library: a ListView with pull-to-refresh (SimpleHeader) and load-more (SimpleFooter).
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ZrcListView extends ListView {
	public interface OnStartListener {
		void onStart();
	}

	public interface OnItemClickListener {
		void onItemClick(ZrcListView parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(ZrcListView parent, View view, int position, long id);
	}

	private SimpleHeader mHeader;
	private SimpleFooter mFooter;
	private OnStartListener mRefreshListener;
	private OnStartListener mLoadMoreListener;
	private boolean mRefreshing;
	private boolean mLoadMoreOn;
	private boolean mLoadingMore;
	private String mMessage;
	private float mDownY = -1;
	private int mPull;
	private final Runnable mHideMessage = new Runnable() {
		@Override
		public void run() {
			mMessage = null;
			invalidate();
		}
	};

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadable(SimpleHeader header) {
		mHeader = header;
		invalidate();
	}

	public void setFootable(SimpleFooter footer) {
		mFooter = footer;
		invalidate();
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		mLoadMoreListener = listener;
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(ZrcListView.this, view, position, id);
			}
		});
	}

	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(listener == null ? null : new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return listener.onItemLongClick(ZrcListView.this, view, position, id);
			}
		});
	}

	/** Starts a refresh as if the list had been pulled down; the listener runs on the next loop turn. */
	public void refresh() {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		mMessage = null;
		invalidate();
		post(new Runnable() {
			@Override
			public void run() {
				if (mRefreshListener != null) {
					mRefreshListener.onStart();
				} else {
					mRefreshing = false;
					invalidate();
				}
			}
		});
	}

	public void setRefreshSuccess(String message) {
		endRefresh(message);
	}

	public void setRefreshFail(String message) {
		endRefresh(message);
	}

	private void endRefresh(String message) {
		mRefreshing = false;
		mMessage = message;
		invalidate();
		removeCallbacks(mHideMessage);
		postDelayed(mHideMessage, 800);
	}

	public void startLoadMore() {
		mLoadMoreOn = true;
		mLoadingMore = false;
		checkLoadMore();
	}

	public void stopLoadMore() {
		mLoadMoreOn = false;
		mLoadingMore = false;
		invalidate();
	}

	public void setLoadMoreSuccess() {
		mLoadingMore = false;
		invalidate();
	}

	private void checkLoadMore() {
		ListAdapter adapter = getAdapter();
		if (!mLoadMoreOn || mLoadingMore || mRefreshing || mLoadMoreListener == null || adapter == null
				|| adapter.getCount() == 0 || getLastVisiblePosition() != adapter.getCount() - 1) {
			return;
		}
		mLoadingMore = true;
		invalidate();
		post(new Runnable() {
			@Override
			public void run() {
				if (mLoadMoreListener != null) {
					mLoadMoreListener.onStart();
				} else {
					mLoadingMore = false;
					invalidate();
				}
			}
		});
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		checkLoadMore();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		checkLoadMore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			boolean atTop = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			if (mDownY < 0 && atTop) {
				mDownY = ev.getY();
			}
			if (mDownY >= 0 && mHeader != null && !mRefreshing) {
				mPull = (int) Math.max(0, ev.getY() - mDownY) / 2;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean start = mHeader != null && mPull >= mHeader.mHeight
					&& ev.getActionMasked() == MotionEvent.ACTION_UP;
			mPull = 0;
			mDownY = -1;
			invalidate();
			if (start) {
				refresh();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeader != null) {
			if (mRefreshing) {
				mHeader.draw(canvas, getWidth(), mHeader.mHeight, "正在刷新...");
			} else if (mMessage != null) {
				mHeader.draw(canvas, getWidth(), mHeader.mHeight, mMessage);
			} else if (mPull > 0) {
				mHeader.draw(canvas, getWidth(), Math.min(mPull, mHeader.mHeight * 2),
						mPull >= mHeader.mHeight ? "松开刷新" : "下拉刷新");
			}
		}
		if (mFooter != null && mLoadingMore) {
			mFooter.draw(canvas, getWidth(), getHeight());
		}
	}
}
