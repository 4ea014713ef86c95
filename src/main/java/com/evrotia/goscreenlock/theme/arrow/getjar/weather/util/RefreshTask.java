/*
 * Timer task that asks the service's refresh handler for a refresh when it fires. It sends message
 * 512 if the service auto-locates and 256 otherwise, and sends nothing while the handler is null.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

    final WeatherService service;

    RefreshTask(WeatherService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        if (this.service.refreshHandler != null) {
            if (!this.service.autoLocate) {
                this.service.refreshHandler.sendEmptyMessage(256);
            } else {
                this.service.refreshHandler.sendEmptyMessage(512);
            }
        }
    }
}
