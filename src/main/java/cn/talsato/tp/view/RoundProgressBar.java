/*
 * A circular progress ring. setMax and setProgress only store values and invalidate. onDraw turns
 * them into an integer percentage and draws a grey full ring, then an arc starting at the top for
 * that percentage, then the percentage text in the centre.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上画出进度弧，中间显示百分比
 */
public class RoundProgressBar extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mMax = 100;
	private int mProgress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float ring = getResources().getDisplayMetrics().density * 4;
		// The radius leaves one stroke width (4 dp) inside the shorter half-side, so the stroke
		// stays within the view.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - ring;
		// Integer division truncates, so progress 2 of max 3 shows 66%; a max of zero or less
		// shows 0%.
		int percent = mMax > 0 ? mProgress * 100 / mMax : 0;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ring);
		mPaint.setColor(Color.rgb(221, 221, 221));
		canvas.drawCircle(cx, cy, r, mPaint);
		mPaint.setColor(Color.rgb(255, 206, 87));
		mOval.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawArc(mOval, -90, 360f * percent / 100, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(r * 0.6f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Shifting the baseline by half of (descent + ascent) centres the text vertically on cy.
		canvas.drawText(percent + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
	}
}
