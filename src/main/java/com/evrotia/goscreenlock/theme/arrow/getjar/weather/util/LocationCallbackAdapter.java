/*
 * Relays the outcome of one location attempt back to the WeatherLoader. Located cities and hard
 * failures become messages on the loader's handler, while retryable outcomes go to tryNextStage.
 * Each instance keeps the request code and stage it was created for, so the retry knows which
 * stage comes next.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationCallback;

/**
 * An adapter class for handling the process of getting user's location.
 */
final class LocationCallbackAdapter implements LocationCallback {

    final WeatherLoader loader;

    final int requestCode;

    final int stage;

    LocationCallbackAdapter(WeatherLoader loader, int requestCode, int stage) {
        this.loader = loader;
        this.requestCode = requestCode;
        this.stage = stage;
    }

    @Override
    public final void onLocateFailed(int code) {
        // Failure code 3 ends the search with message 2. Any other code is retried through
        // tryNextStage with result 2.
        if (code == 3) {
            if (this.loader.handler != null) {
                this.loader.handler.sendEmptyMessage(2);
            }
        } else {
            WeatherLoader.tryNextStage(this.loader, this.requestCode, this.stage, 2);
        }
    }

    @Override
    public final void onServerError() {
        if (this.loader.handler != null) {
            this.loader.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public final void onCityLocated(CityInfo city) {
        Message msg = Message.obtain();
        msg.obj = city;
        // Message 4 carries the located city. The service handler's case 4 then decides whether to
        // fetch its weather.
        msg.what = 4;
        if (this.loader.handler != null) {
            this.loader.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onRetry(int result) {
        WeatherLoader.tryNextStage(this.loader, this.requestCode, this.stage, result);
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Location updates go straight to the finder, and no message is sent.
        this.loader.locator.updateLocation(location);
    }
}
