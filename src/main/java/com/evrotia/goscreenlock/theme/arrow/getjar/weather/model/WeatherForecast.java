/*
 * Reads one day's weather, or the current weather, out of a JSON object from the weather server.
 * The values cannot be changed after construction.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.model;

import org.json.JSONObject;

/**
 * One day's weather, or the current weather: type code and temperatures in Fahrenheit.
 */
public class WeatherForecast {
	private final int type;
	private final float currentTemp;
	private final float highTemp;
	private final float lowTemp;
	private final String weekDate;

	public WeatherForecast(JSONObject json) {
		type = json.optInt("type");
		// A missing "temp" gives 0, while a missing "high" or "low" gives NaN, the default of
		// optDouble without a fallback. A missing "type" gives 0 and a missing "week" gives null.
		currentTemp = (float) json.optDouble("temp", 0);
		highTemp = (float) json.optDouble("high");
		lowTemp = (float) json.optDouble("low");
		weekDate = json.optString("week", null);
	}

	public int getType() {
		return type;
	}

	public float getCurrentTemp() {
		return currentTemp;
	}

	public float getHighTemp() {
		return highTemp;
	}

	public float getLowTemp() {
		return lowTemp;
	}

	public String getWeekDate() {
		return weekDate;
	}
}
