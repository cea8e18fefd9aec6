// Stand-in for XCL-Charts' PlotLine: the paints and dot settings of one chart line.
package org.xclcharts.renderer.line;

import android.graphics.Paint;

public class PlotLine {
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PlotDot mPlotDot = new PlotDot();

	public Paint getLinePaint() {
		return mLinePaint;
	}

	public Paint getDotPaint() {
		return mDotPaint;
	}

	public PlotDot getPlotDot() {
		return mPlotDot;
	}
}
