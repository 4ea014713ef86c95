package com.evrotia.goscreenlock.theme.arrow.getjar.weather.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather asked for one city; the fetcher fills current and forecasts.
 */
public class WeatherRequest {
	public final String cityName;
	public final String cityId;
	public WeatherForecast current;
	public List<WeatherForecast> forecasts = new ArrayList<WeatherForecast>();

	public WeatherRequest(String cityName, String cityId) {
		this.cityName = cityName;
		this.cityId = cityId;
	}
}
