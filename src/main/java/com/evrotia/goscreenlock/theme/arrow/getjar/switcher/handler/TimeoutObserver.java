/*
 * Content observer that turns each change notification into an empty message 0 on the given
 * handler. The rebroadcast therefore runs on that handler's thread, not in this callback.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeoutObserver extends ContentObserver {

	final TimeoutSwitch owner;
	private final Handler handler;

	public TimeoutObserver(TimeoutSwitch timeoutswitch, Handler handler1) {
		super(handler1);
		owner = timeoutswitch;
		handler = handler1;
	}

	public final void onChange(boolean flag) {
		handler.sendEmptyMessage(0);
	}
}
