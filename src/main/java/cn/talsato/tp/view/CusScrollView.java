/*
 * A toggle switch painted by hand on top of CompoundButton. Clicks flip the checked state through
 * CompoundButton, and setChecked forces a redraw. onDraw then paints a rounded track coloured by
 * state, with a white knob at the matching end.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 滑动开关：点击切换开/关，isChecked/setChecked 与 CompoundButton 相同
 */
public class CusScrollView extends CompoundButton {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public CusScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes the view clickable, so a tap reaches CompoundButton's toggle.
		setClickable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// The default size is 50×28 dp, for example 100×56 px at density 2; resolveSize overrides
		// it with an EXACTLY size and caps it at an AT_MOST size.
		setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight(), r = h / 2;
		mRect.set(0, 0, getWidth(), h);
		mPaint.setColor(isChecked() ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(Color.WHITE);
		// The knob radius is r − 2 px, so it sits 2 px inside the track; its centre is r from
		// whichever end matches the state.
		canvas.drawCircle(isChecked() ? getWidth() - r : r, r, r - 2, mPaint);
	}
}
