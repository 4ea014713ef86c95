/*
 * Turns refresh broadcasts into messages for the service's refresh handler, accepting one only
 * while no request is pending. An extra decides whether the refresh is forced. Auto-locating
 * services refresh when the last build is over 15 minutes old or the refresh is forced; fixed-city
 * services refresh only when forced. Each accepted broadcast raises pendingRequests, and
 * WeatherServiceHandler lowers it as it handles messages.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReflushReceiver extends BroadcastReceiver {

    final WeatherService service;

    ReflushReceiver(WeatherService service) {
        super();
        this.service = service;
    }

    public final void onReceive(Context context, Intent anIntent) {
        if (anIntent != null) {
            // Intents without extras are dropped, even when the action matches.
            if (anIntent.getExtras() != null) {
                if ("com.evrotia.goscreenlock.theme.arrow.getjar.weatherreflush".equals(anIntent.getAction())) {
                    this.service.forceRefresh = anIntent.getExtras().getBoolean(
                            "weather_isforce_reflush", false);

                    if (service.autoLocate) {
                        long mBuildTime = WeatherDb.getBuildTime(service);
                        // 900000 ms is 15 minutes. For example, a build 20 minutes old passes,
                        // while one 10 minutes old passes only if forced.
                        if ((System.currentTimeMillis() - mBuildTime > 900000L || service.forceRefresh)
                                && this.service.refreshHandler != null && this.service.pendingRequests <= 0) {
                            this.service.pendingRequests++;
                            if (service.refreshHandler != null) {
                                service.refreshHandler.sendEmptyMessage(512);
                            }

                        }
                    } else {
                        if (service.forceRefresh && service.refreshHandler != null) {
                            // forceRefresh is stored on the service before these checks, so it
                            // stays set for later handling even when no message is sent here.
                            if (this.service.pendingRequests <= 0) {
                                this.service.pendingRequests++;
                                if (service.refreshHandler != null) {
                                    service.refreshHandler.sendEmptyMessage(256);
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}
