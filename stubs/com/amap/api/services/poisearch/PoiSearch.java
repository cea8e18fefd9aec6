// Stands for the AMap search SDK's POI search: finds places of the list in Places by keyword and city.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	public interface OnPoiSearchListener {

		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {

		private String keyword;
		private String city;
		private int pageSize = 20;
		private int pageNum;

		// the type is not searched: the place list has none
		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		// pages count from 0
		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	private Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	// answers later on the main thread, as a search over the network does; rCode 0 is success
	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(search(), 0);
				}
			}
		});
	}

	private PoiResult search() {
		List<PoiItem> found = new ArrayList<PoiItem>();
		List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
		List<String> cityNames = new ArrayList<String>();
		for (String row : Places.ROWS) {
			String[] f = row.split("\\|");
			if (!f[0].contains(query.keyword) && !f[1].contains(query.keyword) && !query.keyword.contains(f[0])) {
				continue;
			}
			if (query.city == null || f[2].startsWith(query.city) || query.city.startsWith(f[2])) {
				found.add(new PoiItem(new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6])), f[0]));
			} else if (!cityNames.contains(f[2])) {
				cityNames.add(f[2]);
				cities.add(new SuggestionCity(f[2], f[3], f[4]));
			}
		}
		int from = Math.min(query.pageNum * query.pageSize, found.size());
		int to = Math.min(from + query.pageSize, found.size());
		return new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, to)),
				found.isEmpty() ? cities : new ArrayList<SuggestionCity>());
	}
}
