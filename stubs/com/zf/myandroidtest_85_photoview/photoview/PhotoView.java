// Stand-in for PhotoView: an ImageView that reports taps on its photo to an OnPhotoTapListener.
package com.zf.myandroidtest_85_photoview.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private PhotoViewAttacher.OnPhotoTapListener mOnPhotoTapListener;
	private final GestureDetector mGestureDetector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mOnPhotoTapListener = listener;
	}

	private void onTap(float x, float y) {
		Drawable d = getDrawable();
		RectF r = new RectF(0, 0, getWidth(), getHeight());
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			getImageMatrix().mapRect(r);
			r.offset(getPaddingLeft(), getPaddingTop());
		}
		if (mOnPhotoTapListener != null && r.contains(x, y)) {
			mOnPhotoTapListener.onPhotoTap(this, (x - r.left) / r.width(), (y - r.top) / r.height());
		}
	}

	/**
	 * Only single taps are handled: unlike PhotoView, pinching and double taps don't zoom the
	 * photo.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		super.onTouchEvent(event);
		return true;
	}
}
