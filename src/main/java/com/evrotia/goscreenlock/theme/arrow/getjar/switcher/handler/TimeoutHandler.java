/*
 * Handler that answers every message, whatever its what value, by having its TimeoutSwitch
 * rebroadcast the timeout state. The no-argument constructor ties it to the looper of the thread
 * that creates it.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {
	final TimeoutSwitch owner;

	TimeoutHandler(TimeoutSwitch timeoutswitch) {
		super();
		owner = timeoutswitch;
	}

	public final void handleMessage(Message message) {
		owner.broadcastState();
	}
}
