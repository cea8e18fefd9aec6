/*
 * Mutable data holder: two bitmaps, an angle, two coordinate pairs, an Intent, a check state, a
 * name and a noReadCount.
 */
package com.talsato.tp.friendview;

import android.content.Intent;
import android.graphics.Bitmap;

public class Point {
	Bitmap bitmap,point;
	public int flag;
	double angle;
	float x, y;
	float x_c, y_c;
	Intent intent;
	boolean isCheck;
	String name;
	String noReadCount;

	@Override
	public String toString() {
		// Null fields print as null through string concatenation.
		return "Point [flag=" + flag + ", bitmap=" + bitmap + ",point" + point
				+ ",noRead" + noReadCount + ", angle=" + angle + ", x=" + x
				+ ", y=" + y + ", x_c=" + x_c + ", y_c=" + y_c + ", intent="
				+ intent + ", isCheck=" + isCheck + ", name=" + name + "]";
	}
}
