// Stands for the AMap navigation SDK's coordinate pair (the same pair as the search SDK's LatLonPoint).
package com.amap.api.navi.model;

import com.amap.api.services.core.LatLonPoint;

/**
 * A LatLonPoint here, unlike AMap, where NaviLatLng is an unrelated class.
 */
public class NaviLatLng extends LatLonPoint {

	public NaviLatLng(double latitude, double longitude) {
		super(latitude, longitude);
	}
}
