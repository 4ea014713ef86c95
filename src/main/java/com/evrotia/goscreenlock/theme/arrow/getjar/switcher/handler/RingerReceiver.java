/*
 * Forwards ringer-mode-change broadcasts to its RingerSwitch so it can rebroadcast its state; any
 * other action is ignored.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerReceiver extends BroadcastReceiver {

	final RingerSwitch owner;

	RingerReceiver(RingerSwitch ringerswitch) {
		super();
		owner = ringerswitch;
	}

	public final void onReceive(Context context, Intent intent) {
		// Calling equals on the constant means a null action compares false instead of throwing.
		if (android.media.AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent
				.getAction()))
			owner.broadcastState();
	}
}
