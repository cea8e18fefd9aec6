// Stand-in for XCL-Charts' AreaData: one series of an area chart (values, colours, dots, gradient), read by AreaChart01View.
package org.xclcharts.chart;

import java.util.LinkedList;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.line.PlotLine;

import android.graphics.Paint;
import android.graphics.Shader;

public class AreaData {
	private final String mKey;
	private final LinkedList<Double> mDataSet;
	private final int mAreaFillColor;
	private final PlotLine mPlotLine = new PlotLine();
	private final Paint mDotLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean mLabelVisible;
	private boolean mApplayGradient;
	private XEnum.Direction mGradientDirection = XEnum.Direction.VERTICAL;
	private Shader.TileMode mGradientMode = Shader.TileMode.CLAMP;
	private int mAreaBeginColor;
	private int mAreaEndColor;

	public AreaData(String key, LinkedList<Double> dataSet, int lineColor, int areaFillColor) {
		mKey = key;
		mDataSet = dataSet;
		mAreaFillColor = areaFillColor;
		mPlotLine.getLinePaint().setColor(lineColor);
		mPlotLine.getDotPaint().setColor(lineColor);
	}

	public String getKey() {
		return mKey;
	}

	public LinkedList<Double> getDataSet() {
		return mDataSet;
	}

	public int getAreaFillColor() {
		return mAreaFillColor;
	}

	public PlotLine getPlotLine() {
		return mPlotLine;
	}

	public Paint getDotLabelPaint() {
		return mDotLabelPaint;
	}

	public void setDotStyle(XEnum.DotStyle style) {
		mPlotLine.getPlotDot().setDotStyle(style);
	}

	public boolean getLabelVisible() {
		return mLabelVisible;
	}

	public void setLabelVisible(boolean visible) {
		mLabelVisible = visible;
	}

	public boolean getApplayGradient() {
		return mApplayGradient;
	}

	public void setApplayGradient(boolean apply) {
		mApplayGradient = apply;
	}

	public XEnum.Direction getGradientDirection() {
		return mGradientDirection;
	}

	public void setGradientDirection(XEnum.Direction direction) {
		mGradientDirection = direction;
	}

	public Shader.TileMode getGradientMode() {
		return mGradientMode;
	}

	public void setGradientMode(Shader.TileMode mode) {
		mGradientMode = mode;
	}

	public int getAreaBeginColor() {
		return mAreaBeginColor;
	}

	public void setAreaBeginColor(int color) {
		mAreaBeginColor = color;
	}

	public int getAreaEndColor() {
		return mAreaEndColor;
	}

	public void setAreaEndColor(int color) {
		mAreaEndColor = color;
	}
}
