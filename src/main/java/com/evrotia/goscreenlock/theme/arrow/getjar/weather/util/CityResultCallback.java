/*
 * Relays the outcomes of a locate run to AddCityActivity. A timeout, a server error and a located
 * city become messages 2, 3 and 4 on activity.controlHandler, with the city as the message's obj.
 * Retries and other failures call activity.retryLocate with the two stored values, and a new
 * location fix goes to activity.locationLocator.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationCallback;

/**
 * GPS定位结果回调，用于协助实现整个定位流程
 */
final class CityResultCallback implements LocationCallback {
    final AddCityActivity activity;
    /**
     * Forwarded unchanged to every retryLocate call.
     */
    final int first, second;

    /**
     * first and second come from whoever starts the locate run and are never changed afterwards.
     */
    CityResultCallback(final AddCityActivity activity, final int first, final int second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onLocateFailed(final int delay) {
        // A delay of 3 gives up with code 2; any other value moves on to the next stage with result 2.
        if (delay == 3) {
            this.activity.controlHandler.sendEmptyMessage(2);
            return;
        }

        this.activity.retryLocate(this.first, this.second, 2);
    }

    @Override
    public final void onServerError() {
        // A server error always posts code 3, with no retry.
        this.activity.controlHandler.sendEmptyMessage(3);
    }

    @Override
    public final void onRetry(final int arg) {
        // The retry stage is chosen by the locator through arg.
        this.activity.retryLocate(this.first, this.second, arg);
    }

    @Override
    public final void onCityLocated(final CityInfo cityInfo) {
        // Message.obtain reuses a pooled message instead of allocating a new one.
        final Message message = Message.obtain();
        message.obj = cityInfo;
        message.what = 4;
        this.activity.controlHandler.sendMessage(message);
    }

    @Override
    public final void onLocationChanged(final Location location) {
        this.activity.locationLocator.updateLocation(location);
    }
}
