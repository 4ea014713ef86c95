package com.evrotia.goscreenlock.theme.arrow.getjar.weather.search;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityResultSet;

/**
 * Where a city search reports its outcome.
 */
public interface CitySearchListener {
	void onSearchResult(CityResultSet resultSet);

	void onNoNetwork();

	void onServerError();

	void onNoResult();
}
