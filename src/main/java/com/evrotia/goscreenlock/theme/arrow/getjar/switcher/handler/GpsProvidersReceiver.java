/*
 * Receives location provider changes for a GpsSwitch, cancels its pending timeout check and
 * rebroadcasts the current GPS state.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GpsProvidersReceiver extends BroadcastReceiver {
	final GpsSwitch gps;

	GpsProvidersReceiver(GpsSwitch gps) {
		this.gps = gps;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// gpsState is left as it is here, unlike in GpsSettingsObserver.
		this.gps.handler.removeMessages(0);
		this.gps.broadcastState();
	}
}
