/*
 * Draws a rotatable ring of avatars. add() appends entries whose list index fixes their slot, and
 * fetches portraits asynchronously. onDraw recomputes every icon's angle and centre from mRotation
 * and stores them on the Point. onTouchEvent relies on those stored centres to hit-test taps, so a
 * tap only works after at least one draw. Drags change mRotation; taps mark a single Point as
 * checked and report it.
 */
package com.talsato.tp.friendview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.url.Urlhelp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友转盘（FriendView_、FriendView1_、FriendView2_ 共用）：头像均匀排在圆周上，带名字和未读数；
 * 手指拖动转动转盘并回调 OnMove，点击头像回调 onPointTouch（Point.flag 为列表下标）；isBig 时转盘放大显示
 */
abstract class TurnplateView extends View {
	private final List<Point> mPoints = new ArrayList<Point>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();
	private final int mTouchSlop;
	private OnTurnplateListener mListener;
	/**
	 * mMoved is true once the current gesture passes the touch slop; it then turns the gesture
	 * into a drag instead of a tap.
	 */
	private boolean mBig, mMoved;
	/**
	 * Both values are in degrees. mRotation offsets every icon; mLastAngle is the finger's angle
	 * at the previous move event.
	 */
	private double mRotation, mLastAngle;
	private float mDownX, mDownY;

	TurnplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnTurnplateListener(OnTurnplateListener listener) {
		mListener = listener;
	}

	public boolean isBig() {
		return mBig;
	}

	public void setBig(boolean big) {
		mBig = big;
		invalidate();
	}

	void clear() {
		mPoints.clear();
		invalidate();
	}

	void add(String name, String head, String noReadCount) {
		final Point p = new Point();
		// The index doubles as the even-spacing slot in onDraw and as the position reported to the
		// listener.
		p.flag = mPoints.size();
		p.name = name;
		p.noReadCount = noReadCount;
		mPoints.add(p);
		// Skips blank and literal "null" portraits and an uninitialised ImageLoader, leaving the
		// placeholder circle. Otherwise the callback stores the bitmap later and redraws.
		if (head != null && head.length() > 0 && !"null".equals(head) && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().loadImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.getImagePath(head, 0),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							p.bitmap = loadedImage;
							invalidate();
						}
					});
		}
	}

	/**
	 * The radius is 7% of the smaller side, or 10% when big; a 400x600 view gives 28px or 40px.
	 */
	private float iconRadius() {
		return Math.min(getWidth(), getHeight()) * (mBig ? 0.1f : 0.07f);
	}

	/**
	 * Returns degrees in -180..180 around the view centre. Screen y grows downward, so rising
	 * angles run clockwise.
	 */
	private double angleOf(float x, float y) {
		return Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = iconRadius();
		// Keeps two icon radii clear of the edge; the small mode shrinks the ring further to 70%.
		float ring = Math.min(cx, cy) - r * 2;
		if (!mBig)
			ring *= 0.7f;
		for (Point p : mPoints) {
			// Slots are spaced evenly from the top. With 4 points and no rotation the angles are
			// -90, 0, 90 and 180: top, right, bottom, left.
			p.angle = mRotation - 90 + 360.0 * p.flag / mPoints.size();
			p.x = cx + (float) (ring * Math.cos(Math.toRadians(p.angle)));
			p.y = cy + (float) (ring * Math.sin(Math.toRadians(p.angle)));
			mPaint.setTextAlign(Paint.Align.CENTER);
			if (p.bitmap != null) {
				mClip.reset();
				mClip.addCircle(p.x, p.y, r, Path.Direction.CW);
				mRect.set(p.x - r, p.y - r, p.x + r, p.y + r);
				canvas.save();
				canvas.clipPath(mClip);
				canvas.drawBitmap(p.bitmap, null, mRect, mPaint);
				canvas.restore();
			} else {
				mPaint.setColor(Color.rgb(123, 208, 187));
				canvas.drawCircle(p.x, p.y, r, mPaint);
				mPaint.setColor(Color.WHITE);
				mPaint.setTextSize(r);
				if (p.name != null && p.name.length() > 0)
					canvas.drawText(p.name.substring(0, 1), p.x, p.y + r / 3, mPaint);
			}
			if (p.isCheck) {
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(Color.rgb(255, 206, 87));
				canvas.drawCircle(p.x, p.y, r, mPaint);
				mPaint.setStyle(Paint.Style.FILL);
			}
			mPaint.setColor(Color.DKGRAY);
			mPaint.setTextSize(r * 0.5f);
			if (p.name != null)
				canvas.drawText(p.name, p.x, p.y + r * 1.6f, mPaint);
			// The badge is drawn only for positive integers without a leading zero; "0", "05" and
			// null show nothing.
			if (p.noReadCount != null && p.noReadCount.matches("[1-9]\\d*")) {
				mPaint.setColor(Color.RED);
				canvas.drawCircle(p.x + r * 0.7f, p.y - r * 0.7f, r * 0.35f, mPaint);
				mPaint.setColor(Color.WHITE);
				canvas.drawText(p.noReadCount, p.x + r * 0.7f, p.y - r * 0.55f, mPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops scrolling parents from stealing the gesture, so circular drags reach the
			// wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			mDownX = x;
			mDownY = y;
			mLastAngle = angleOf(x, y);
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only past the system touch slop, and OnMove fires once per gesture.
			if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
				mMoved = true;
				if (mListener != null)
					mListener.OnMove();
			}
			if (mMoved) {
				double a = angleOf(x, y), d = a - mLastAngle;
				// Unwraps the seam at ±180. Moving from 179 to -179 gives d = -358, which becomes
				// +2, so the wheel does not spin backwards.
				mRotation += d > 180 ? d - 360 : d < -180 ? d + 360 : d;
				mLastAngle = a;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A finished drag selects nothing.
			if (mMoved)
				break;
			Point touched = null;
			for (Point p : mPoints) {
				// Only the first icon within the radius is checked and all others are unchecked.
				// This uses the centres from the last onDraw.
				p.isCheck = touched == null && Math.hypot(x - p.x, y - p.y) <= iconRadius();
				if (p.isCheck)
					touched = p;
			}
			invalidate();
			if (mListener != null) {
				if (touched != null)
					mListener.onPointTouch(touched);
				else
					mListener.OnMove();
			}
			break;
		}
		return true;
	}
}
