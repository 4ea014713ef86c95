/*
 * Runs a staged location search and a weather fetch, reporting both to one handler. refresh starts
 * stage 1 with a timeout value of 15. Each attempt gets a LocationCallbackAdapter that either
 * posts a result or calls tryNextStage. tryNextStage moves on to stage 2 (15), then stage 3 (50),
 * and sends message 5 once stage 3 has failed. fetchWeather runs separately on a new thread.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.Context;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationFinder;

/**
 * Locates the city and fetches its weather, reporting the results to a handler.
 */
public final class WeatherLoader {
    LocationFinder locator;

    Context context;

    Handler handler;

    String cityKey;

    // Starts the next location stage once the given stage has finished with the given result.
    static void tryNextStage(WeatherLoader loader, int requestCode, int stage, int result) {
        switch (stage) {
            case 1:
                // The finished stage's number becomes the new request code, except for results 6
                // and 7, which keep the original code. For example, stage 1 ending with result 2
                // calls locate(1, 2, 15).
                if (result != 6 && result != 7) {
                    loader.locate(stage, 2, 15);
                } else {
                    loader.locate(requestCode, 2, 15);
                }
                break;
            case 2:
                // At stage 2, results 1 and 2 keep the original request code; any other result
                // replaces it with the stage number 2.
                if (result != 2 && result != 1) {
                    loader.locate(stage, 3, 50);
                } else {
                    loader.locate(requestCode, 3, 50);
                }
                break;
            case 3:
                if (loader.handler != null) {
                    loader.handler.sendEmptyMessage(5);
                }
                break;
            default:
                break;
        }
    }

    public WeatherLoader(Context context, Handler handler, String cityKey) {
        this.context = context;
        this.handler = handler;
        this.cityKey = cityKey;
        this.locator = new LocationFinder(context, this.cityKey);
    }

    public final void refresh() {
        this.locate(0, 1, 15);
    }

    final void locate(int requestCode, int stage, int timeoutSeconds) {
        this.locator.locate(requestCode, stage, timeoutSeconds, new LocationCallbackAdapter(this,
                requestCode, stage));
    }

    public final void fetchWeather(CityInfo city) {
        new Thread(new WeatherFetchTask(this, city)).start();
    }

    public final void cancel() {
        if (locator != null) {
            this.locator.cancel();
        }
    }
}
