// Stands for the AMap search SDK's POI search result: one page of places, or suggested cities when the city has none.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.List;

public class PoiResult {

	private PoiSearch.Query query;
	private List<PoiItem> pois;
	private List<SuggestionCity> suggestionCitys;

	PoiResult(PoiSearch.Query query, List<PoiItem> pois, List<SuggestionCity> suggestionCitys) {
		this.query = query;
		this.pois = pois;
		this.suggestionCitys = suggestionCitys;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public List<PoiItem> getPois() {
		return pois;
	}

	public List<SuggestionCity> getSearchSuggestionCitys() {
		return suggestionCitys;
	}
}
