/*
 * Watches the allowed location providers setting for a GpsSwitch, cancels its pending timeout
 * check and rebroadcasts the state.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class GpsSettingsObserver extends ContentObserver {
	final GpsSwitch gps;

	public GpsSettingsObserver(GpsSwitch gps, Handler handler) {
		super(handler);
		this.gps = gps;
	}

	@Override
	public final void onChange(boolean selfChange) {
		this.gps.handler.removeMessages(0);
		// A change seen while still in state 0 means the widget toggle took effect, so state 3
		// keeps later toggles on that path, and the cancelled check can no longer move it to 1.
		if (this.gps.gpsState == 0) {
			this.gps.gpsState = 3;
		}
		this.gps.broadcastState();
	}
}
