/*
 * Broadcast receiver that stores the no-connectivity flag from connectivity changes in its owner
 * and then has the owner broadcast its state at once.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
	final NotificationSwitch owner;

	ConnectivityReceiver(NotificationSwitch notification) {
		this.owner = notification;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			// A missing extra reads as false, so the owner is marked as connected.
			owner.noConnectivity = intent.getBooleanExtra("noConnectivity", false);
			intent.getParcelableExtra("networkInfo");
			intent.getParcelableExtra("otherNetwork");
			intent.getStringExtra("reason");
		}
		// Any queued what-0 refresh is dropped because the state is broadcast right away, and this
		// runs for every action, not only connectivity changes.
		owner.refreshHandler.removeMessages(0);
		owner.broadcastState();
	}
}
