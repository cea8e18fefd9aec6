/*
 * Draws an area chart directly on the canvas. setDataForLineChart stores the series, the X labels,
 * per-label stagger flags and the Y maximum, and onDraw does all the work. Points are spaced
 * evenly across the plot box, one per label, and each value is scaled linearly from 0 at the
 * bottom axis to max at the top. Each series becomes a closed filled shape, plain or gradient,
 * under its line segments, dots and optional value labels. Nothing is drawn until data has been
 * set.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import org.xclcharts.chart.AreaData;
import org.xclcharts.renderer.XEnum;

import java.util.LinkedList;

/**
 * 数字票面积图：X 轴为分值标签（标记为 true 的标签错开一行），Y 轴从 0 到 max，
 * 每个 AreaData 画成填充（或渐变）区域加折线和圆点
 */
public class AreaChart01View extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private LinkedList<AreaData> mData;
	private LinkedList<String> mLabels;
	private boolean[] mStagger;
	private int mMax;

	public AreaChart01View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDataForLineChart(LinkedList<AreaData> data, LinkedList<String> labels, boolean[] stagger, int max) {
		mData = data;
		mLabels = labels;
		mStagger = stagger;
		mMax = max;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mData == null)
			return;
		float d = getResources().getDisplayMetrics().density;
		// The plot box is inset in dp, leaving room for Y labels on the left and two rows of X
		// labels below.
		float left = 30 * d, right = getWidth() - 12 * d, top = 20 * d, bottom = getHeight() - 32 * d;
		// max is at least 1, so value scaling never divides by zero.
		int n = mLabels.size(), max = Math.max(mMax, 1);
		// With one label every point sits on the Y axis. For example, 300 px of width with 4
		// labels puts points 100 px apart.
		float step = n > 1 ? (right - left) / (n - 1) : 0;
		mPaint.setShader(null);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.GRAY);
		mPaint.setStrokeWidth(d);
		mPaint.setTextSize(10 * d);
		canvas.drawLine(left, top, left, bottom, mPaint);
		canvas.drawLine(left, bottom, right, bottom, mPaint);
		mPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText("0", left - 4 * d, bottom, mPaint);
		canvas.drawText(String.valueOf(max), left - 4 * d, top + 4 * d, mPaint);
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < n; i++)
			canvas.drawText(mLabels.get(i), left + i * step, bottom + (mStagger != null && i < mStagger.length && mStagger[i] ? 26 : 14) * d, mPaint);
		for (AreaData area : mData) {
			LinkedList<Double> values = area.getDataSet();
			mPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(area.getKey(), left + 4 * d, top - 8 * d, mPaint);
			mPath.reset();
			// The shape starts on the axis, rises through each value, and comes back down to the
			// axis under the last value.
			mPath.moveTo(left, bottom);
			for (int i = 0; i < values.size(); i++)
				mPath.lineTo(left + i * step, (float) (bottom - (bottom - top) * values.get(i) / max));
			mPath.lineTo(left + (values.size() - 1) * step, bottom);
			mPath.close();
			if (area.getApplayGradient()) {
				boolean vertical = area.getGradientDirection() == XEnum.Direction.VERTICAL;
				mPaint.setShader(new LinearGradient(vertical ? 0 : left, vertical ? top : 0, vertical ? 0 : right, vertical ? bottom : 0,
						area.getAreaBeginColor(), area.getAreaEndColor(), area.getGradientMode()));
			} else {
				mPaint.setColor(area.getAreaFillColor());
			}
			canvas.drawPath(mPath, mPaint);
			// The shader is cleared so that the ring centres drawn later with mPaint use its plain
			// colour.
			mPaint.setShader(null);
			Paint line = area.getPlotLine().getLinePaint(), dot = area.getPlotLine().getDotPaint();
			// This sets the width on the series' own line paint object, and the change stays on
			// that object.
			line.setStrokeWidth(2 * d);
			for (int i = 0; i < values.size(); i++) {
				float x = left + i * step, y = (float) (bottom - (bottom - top) * values.get(i) / max);
				if (i > 0)
					canvas.drawLine(x - step, (float) (bottom - (bottom - top) * values.get(i - 1) / max), x, y, line);
				canvas.drawCircle(x, y, 4 * d, dot);
				// For ring-style dots, a smaller circle in the ring's inner colour is drawn over
				// the 4 dp dot.
				if (area.getPlotLine().getPlotDot().getDotStyle() == XEnum.DotStyle.RING) {
					mPaint.setColor(area.getPlotLine().getPlotDot().getRingInnerColor());
					canvas.drawCircle(x, y, 2 * d, mPaint);
				}
				if (area.getLabelVisible())
					canvas.drawText(String.valueOf(values.get(i)), x, y - 6 * d, area.getDotLabelPaint());
			}
		}
	}
}
