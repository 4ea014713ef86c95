/*
 * Forwards the platform vibrate-setting-changed broadcast to its VibrateSwitch, which rebroadcasts
 * the state; other actions are ignored.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VibrateReceiver extends BroadcastReceiver {

	final VibrateSwitch owner;

	VibrateReceiver(VibrateSwitch vibrateswitch) {
		super();
		owner = vibrateswitch;
	}

	public final void onReceive(Context context, Intent intent) {
		// Calling equals on the literal means a null action compares false instead of throwing.
		if ("android.media.VIBRATE_SETTING_CHANGED".equals(intent.getAction()))
			owner.broadcastState();
	}
}
