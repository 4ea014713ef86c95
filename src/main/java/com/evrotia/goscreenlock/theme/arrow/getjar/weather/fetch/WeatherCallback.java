package com.evrotia.goscreenlock.theme.arrow.getjar.weather.fetch;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.WeatherRequest;

/**
 * The four outcomes of one weather request.
 */
public interface WeatherCallback {
	/** The server does not know the city. */
	void onInvalid();

	/** The server answered without weather. */
	void onNoData();

	void onWeatherReceived(WeatherRequest request);

	/** No answer: no network, or the server failed. */
	void onFailure();
}
