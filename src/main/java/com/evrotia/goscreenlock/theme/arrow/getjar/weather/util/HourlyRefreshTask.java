/*
 * Timer task that asks the service's refresh handler for a refresh each time it fires. It sends
 * message 512 when the service auto-locates and 256 otherwise, and sends nothing while that
 * handler is null.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import java.util.TimerTask;

final class HourlyRefreshTask extends TimerTask {

    final WeatherServiceHandler handler;

    HourlyRefreshTask(WeatherServiceHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (this.handler.service.refreshHandler != null) {
            if (!this.handler.service.autoLocate) {
                this.handler.service.refreshHandler.sendEmptyMessage(256);
            } else {
                this.handler.service.refreshHandler.sendEmptyMessage(512);
            }
        }
    }
}
