// Stands for the AMap search SDK's place found by a search: its name and position.
package com.amap.api.services.core;

public class PoiItem {

	private LatLonPoint latLonPoint;
	private String title;

	public PoiItem(LatLonPoint latLonPoint, String title) {
		this.latLonPoint = latLonPoint;
		this.title = title;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}
}
