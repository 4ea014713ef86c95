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
	public final void onReceive(Context paramContext, Intent localIntent) {
		// Any other action still reaches the broadcast below.
		if (localIntent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			// A missing extra counts as connected (false).
			owner.noConnectivity = localIntent.getBooleanExtra("noConnectivity", false);
			localIntent.getParcelableExtra("networkInfo");
			localIntent.getParcelableExtra("otherNetwork");
			localIntent.getStringExtra("reason");
		}
		// Drops any refresh already queued, since the state is broadcast immediately.
		owner.refreshHandler.removeMessages(0);
		owner.broadcastState();
	}
}
