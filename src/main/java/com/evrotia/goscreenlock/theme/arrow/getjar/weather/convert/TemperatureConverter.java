package com.evrotia.goscreenlock.theme.arrow.getjar.weather.convert;

/**
 * The weather comes in Fahrenheit (unit 1); Celsius is unit 2.
 */
public final class TemperatureConverter {
	public static float convert(float fahrenheit) {
		return (fahrenheit - 32.0F) * 5.0F / 9.0F;
	}
}
