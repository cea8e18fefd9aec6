/*
 * Paints a filled circle behind the view's own text, which the view centres.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形字母标记（选项 A、B、C…）：实心圆上居中显示文字，文字取自布局的 android:text
 */
public class RoundedLetterView extends TextView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.rgb(255, 108, 82));
		setGravity(Gravity.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is drawn first so the text from super.onDraw lands on top; its radius is half
		// the smaller side, so it stays round in a view that is not square.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
		super.onDraw(canvas);
	}
}
