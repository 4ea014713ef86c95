/*
 * Flips the global mobile_data setting between 0 and 1 and reports it by broadcast. The
 * constructor registers a content observer on that setting and a connectivity receiver. release
 * unregisters both and nulls them, so a second call does nothing.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

/**
 * Mobile data toggle, type 12. It reports state as arrow_switch_mobile_data_change with STATUS 1
 * for on and 0 for off; the observer and the connectivity receiver keep that report current.
 */
final class NotificationSwitch implements Toggle {
	private static final String MOBILE_DATA = "mobile_data";
	private final Context context;
	final RefreshHandler refreshHandler;
	boolean noConnectivity;
	private ConnectivityObserver observer;
	private ConnectivityReceiver receiver;

	NotificationSwitch(Context context) {
		this.context = context;
		refreshHandler = new RefreshHandler(this);
		observer = new ConnectivityObserver(this, refreshHandler);
		// Passing false means only the mobile_data uri itself is watched, not uris below it.
		context.getContentResolver().registerContentObserver(Settings.Global.getUriFor(MOBILE_DATA), false, observer);
		receiver = new ConnectivityReceiver(this);
		context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	final boolean isDataOn() {
		// A missing setting reads as 1, so it counts as on and the first toggle writes 0.
		return Settings.Global.getInt(context.getContentResolver(), MOBILE_DATA, 1) == 1;
	}

	@Override
	public final void toggle() {
		// Writes only the setting and broadcasts nothing; the state report comes from
		// broadcastState.
		Settings.Global.putInt(context.getContentResolver(), MOBILE_DATA, isDataOn() ? 0 : 1);
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("arrow_switch_mobile_data_change");
		intent.putExtra("STATUS", isDataOn() ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public final int getType() {
		return 12;
	}
}
