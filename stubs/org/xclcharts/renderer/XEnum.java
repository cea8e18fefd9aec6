// Stand-in for XCL-Charts' XEnum: the chart option enums the app sets.
package org.xclcharts.renderer;

/**
 * Only the constants the app uses are here; the library's DotStyle and Direction have more, such
 * as DOT and HORIZONTAL.
 */
public class XEnum {
	public enum DotStyle {
		RING
	}

	public enum Direction {
		VERTICAL
	}
}
