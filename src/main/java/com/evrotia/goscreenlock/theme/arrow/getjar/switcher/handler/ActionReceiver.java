/*
 * Hands every broadcast it receives, whatever its action, to AirplaneModeSwitch.sendStateBroadcast
 * with the stored host and the receiving context, so the filter it is registered with decides
 * which events trigger that call.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActionReceiver extends BroadcastReceiver {

	final AirplaneModeSwitch host;

	ActionReceiver(AirplaneModeSwitch airplaneModeSwitch) {
		super();
		host = airplaneModeSwitch;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AirplaneModeSwitch.sendStateBroadcast(host, context);
	}
}
