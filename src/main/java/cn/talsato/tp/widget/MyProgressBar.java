/*
 * A horizontal progress bar that paints its whole-number percentage, centred, on top of the bar.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，进度条上居中显示百分比
 */
public class MyProgressBar extends ProgressBar {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyProgressBar(Context context, AttributeSet attrs) {
		// The two-argument constructor defaults to the platform's horizontal style.
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setTextSize(getHeight() * 0.8f);
		// Integer division truncates, e.g. 1 of 3 shows 33%; a max of 0 or less shows 0%.
		String text = (getMax() > 0 ? getProgress() * 100 / getMax() : 0) + "%";
		// Ascent is negative, so this baseline centres the text vertically in the view.
		canvas.drawText(text, getWidth() / 2f, (getHeight() - mPaint.descent() - mPaint.ascent()) / 2, mPaint);
	}
}
