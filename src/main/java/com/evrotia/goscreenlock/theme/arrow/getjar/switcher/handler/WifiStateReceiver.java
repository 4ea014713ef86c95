/*
 * Calls broadcastState on the owning WifiSwitch only for Wi-Fi state change broadcasts and ignores
 * every other action.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiStateReceiver extends BroadcastReceiver {
	final WifiSwitch wifiSwitch;

	WifiStateReceiver(WifiSwitch wifiSwitch) {
		super();
		this.wifiSwitch = wifiSwitch;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The identity test matches the platform constant directly, and equals also catches an
		// equal string held in a different object.
		if (intent.getAction() == WifiManager.WIFI_STATE_CHANGED_ACTION ||
				intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			wifiSwitch.broadcastState();
		}
	}
}
