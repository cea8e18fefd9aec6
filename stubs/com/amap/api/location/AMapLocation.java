// Stands for the AMap location SDK's location: an android.location.Location with its place names.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	String province;
	String city;
	String district;
	String adCode;

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAdCode() {
		return adCode;
	}
}
