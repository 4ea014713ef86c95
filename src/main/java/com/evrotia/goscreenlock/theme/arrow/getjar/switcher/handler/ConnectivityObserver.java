/*
 * Content observer that forwards each change notification to its owner as a what-0 message on the
 * owner's refreshHandler.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class ConnectivityObserver extends ContentObserver {
	final NotificationSwitch owner;

	public ConnectivityObserver(NotificationSwitch owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Removing before sending keeps at most one what-0 message queued, so a burst of changes
		// yields a single refresh.
		owner.refreshHandler.removeMessages(0);
		owner.refreshHandler.sendEmptyMessage(0);
	}
}
