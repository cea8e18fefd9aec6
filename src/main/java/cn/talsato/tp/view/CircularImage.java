/*
 * Crops ImageView content to a circle: onSizeChanged rebuilds the clip path for each new size, and
 * onDraw clips the canvas to that path around the normal ImageView drawing.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：ImageView 的内容裁成内切圆显示
 */
public class CircularImage extends ImageView {
	private final Path mPath = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mPath.reset();
		// A 200×120 view gets centre (100, 60) and radius 60, which is half the shorter side.
		mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
