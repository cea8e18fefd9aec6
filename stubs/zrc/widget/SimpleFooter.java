// Stand-in for ZrcListView's load-more footer: three circles drawn over the list bottom while more items load.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SimpleFooter {
	private final int mHeight;
	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SimpleFooter(Context context) {
		mHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
	}

	public void setCircleColor(int color) {
		mCirclePaint.setColor(color);
	}

	void draw(Canvas canvas, int width, int bottom) {
		canvas.save();
		canvas.clipRect(0, bottom - mHeight, width, bottom);
		canvas.drawColor(0xeeffffff);
		float cy = bottom - mHeight / 2f;
		for (int i = -1; i <= 1; i++) {
			canvas.drawCircle(width / 2f + i * mHeight / 2f, cy, mHeight / 8f, mCirclePaint);
		}
		canvas.restore();
	}
}
