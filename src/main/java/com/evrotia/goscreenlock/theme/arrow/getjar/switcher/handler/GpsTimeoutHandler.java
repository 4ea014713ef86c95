/*
 * Runs the delayed GPS check armed by GpsSwitch.toggle, rebroadcasting the state and changing
 * gpsState when the widget toggle produced no settings change.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class GpsTimeoutHandler extends Handler {
	final GpsSwitch gps;

	GpsTimeoutHandler(GpsSwitch gps) {
		this.gps = gps;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.gps.broadcastState();
		try {
			// Reaching this in state 0 means no settings change arrived within the delay, so later
			// toggles move to opening location settings.
			if (this.gps.gpsState == 0) {
				this.gps.openLocationSettings();
				this.gps.gpsState = 1;
			} else if (this.gps.gpsState == 1) {
				this.gps.openLocationSettings();
			} else if (this.gps.gpsState == 2) {
				this.gps.openToastActivity();
			}
		} catch (Exception e) {
			// A failure here falls back to ToastActivity and sets state 2, so later toggles show
			// it too.
			e.printStackTrace();
			this.gps.openToastActivity();
			this.gps.gpsState = 2;
		}
	}
}
