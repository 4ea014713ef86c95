/*
 * Runnable that WeatherLoader.fetchWeather runs on its own thread. It builds a WeatherRequest from
 * the city's name and id and passes it to a new WeatherResultHandler, whose callbacks report
 * results to the loader's handler.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.WeatherRequest;

/**
 * A task class to fetch the weather.
 */
final class WeatherFetchTask implements Runnable {

    final WeatherLoader loader;

    final CityInfo city;

    WeatherFetchTask(WeatherLoader loader, CityInfo city) {
        this.loader = loader;
        this.city = city;
    }

    @Override
    public final void run() {
        WeatherRequest weatherRequest = new WeatherRequest(city.getCityName(), city.getCityId());
        new WeatherResultHandler(loader, weatherRequest).execute();
    }
}
