// Stand-in for ZrcListView's refresh header: a band with a circle and a line of text drawn over the list top.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SimpleHeader {
	final int mHeight;
	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SimpleHeader(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mHeight = (int) (48 * density);
		mTextPaint.setTextSize(14 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextColor(int color) {
		mTextPaint.setColor(color);
	}

	public void setCircleColor(int color) {
		mCirclePaint.setColor(color);
	}

	void draw(Canvas canvas, int width, int height, String text) {
		canvas.save();
		canvas.clipRect(0, 0, width, height);
		canvas.drawColor(0xeeffffff);
		float cy = height - mHeight / 2f;
		canvas.drawCircle(mHeight / 2f, cy, mHeight / 6f, mCirclePaint);
		canvas.drawText(text, width / 2f, cy + mTextPaint.getTextSize() / 3, mTextPaint);
		canvas.restore();
	}
}
