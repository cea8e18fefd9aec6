// Stands for the AMap location SDK's location manager: delivers the device location set by the amap.* system properties on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private Handler handler = new Handler(Looper.getMainLooper());
	private Map<AMapLocationListener, Runnable> updates = new HashMap<AMapLocationListener, Runnable>();

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	// minTime <= 0 asks for one location, otherwise one every minTime ms
	public void requestLocationData(final String provider, final long minTime, float minDistance, final AMapLocationListener listener) {
		// minDistance is never read here, so updates come by time alone, whereas the AMap SDK also
		// waits until the device has moved that far before sending another.
		removeUpdates(listener);
		Runnable update = new Runnable() {
			@Override
			public void run() {
				if (minTime > 0) {
					handler.postDelayed(this, minTime);
				} else {
					updates.remove(listener);
				}
				listener.onLocationChanged(location(provider));
			}
		};
		updates.put(listener, update);
		handler.post(update);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable update = updates.remove(listener);
		if (update != null) {
			handler.removeCallbacks(update);
		}
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		updates.clear();
	}

	private static AMapLocation location(String provider) {
		AMapLocation location = new AMapLocation(provider);
		location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.9087")));
		location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "116.3975")));
		location.setTime(System.currentTimeMillis());
		location.province = System.getProperty("amap.province", "北京市");
		location.city = System.getProperty("amap.city", "北京市");
		location.district = System.getProperty("amap.district", "东城区");
		location.adCode = System.getProperty("amap.adcode", "110101");
		Bundle extras = new Bundle();
		extras.putString("citycode", System.getProperty("amap.citycode", "010"));
		extras.putString("desc", (location.province.equals(location.city) ? "" : location.province) + location.city + location.district);
		location.setExtras(extras);
		return location;
	}
}
