/*
 * Handler that answers any message, whatever its what value, by having its NotificationSwitch
 * owner broadcast its state.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	final NotificationSwitch owner;

	/**
	 * The implicit Handler() binds to the constructing thread's looper, so the broadcast runs
	 * there.
	 */
	RefreshHandler(NotificationSwitch owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.broadcastState();
	}
}
