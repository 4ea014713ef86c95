/*
 * Turns Wi-Fi on or off through WifiManager and reports its state in an "arrow_switch_wifi_change"
 * broadcast. The constructor registers a WifiStateReceiver for Wi-Fi state changes, and that
 * receiver calls broadcastState. So toggle never broadcasts the new state itself, and no initial
 * broadcast is sent. release unregisters that receiver once.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

final class WifiSwitch implements Toggle {
	private WifiManager wifiManager;
	private Context context;
	private WifiStateReceiver receiver;

	public WifiSwitch(Context context) {
		this.context = context;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		receiver = new WifiStateReceiver(this);
		context.registerReceiver(receiver, filter);
	}

	@Override
	public final void toggle() {
		if (wifiManager != null && context != null) {
			// This broadcast goes out on every toggle, before the state is read, whichever way the
			// toggle then goes.
			final Intent failedIntent = new Intent("arrow_failed_wifi_clickable");
			context.sendBroadcast(failedIntent);
			if (wifiManager.isWifiEnabled()) {
				try {
					wifiManager.setWifiEnabled(false);
				} catch (SecurityException e) {
					final Intent intent = new Intent("com.gau.go.launcherex.gowidget.framework.ACTION_GO_WIDGET_TOAST_SWITCH");
					context.sendBroadcast(intent);
					try {
						context.sendBroadcast(new Intent("arrow_failed_wifi_change"));
					} catch (final ActivityNotFoundException ignored) {
						;
					}
				}
			} else {
				wifiManager.setWifiEnabled(true);
			}
		}
	}

	@Override
	public final void release() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public final void broadcastState() {
		if (wifiManager != null && context != null) {
			final Intent intent = new Intent("arrow_switch_wifi_change");
			final int state = wifiManager.getWifiState();
			// Only settled states are reported. Enabled gives STATUS 1, disabled or unknown gives
			// 0, and enabling or disabling sends nothing.
			if (state == WifiManager.WIFI_STATE_ENABLED) {
				intent.putExtra("STATUS", 1);
				context.sendBroadcast(intent);
			} else if (state == WifiManager.WIFI_STATE_DISABLED ||
					state == WifiManager.WIFI_STATE_UNKNOWN) {
				intent.putExtra("STATUS", 0);
				context.sendBroadcast(intent);
			}
		}
	}

	@Override
	public final int getType() {
		return 21;
	}
}
