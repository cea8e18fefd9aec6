// Stand-in for XCL-Charts' PlotDot: how the dots of a line are drawn.
package org.xclcharts.renderer.line;

import org.xclcharts.renderer.XEnum;

public class PlotDot {
	private XEnum.DotStyle mDotStyle;
	private int mRingInnerColor = 0xffffffff;

	public XEnum.DotStyle getDotStyle() {
		return mDotStyle;
	}

	public void setDotStyle(XEnum.DotStyle style) {
		mDotStyle = style;
	}

	public int getRingInnerColor() {
		return mRingInnerColor;
	}

	public void setRingInnerColor(int color) {
		mRingInnerColor = color;
	}
}
