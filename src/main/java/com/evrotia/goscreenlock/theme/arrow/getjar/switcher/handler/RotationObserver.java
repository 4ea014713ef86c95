package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Any change to the watched setting, including this switch's own writes, triggers a fresh state
 * broadcast.
 */
final class RotationObserver extends ContentObserver {
	final RotationSwitch rotationSwitch;

	public RotationObserver(RotationSwitch paramRotationSwitch, Handler handler) {
		super(handler);
		rotationSwitch = paramRotationSwitch;
	}

	@Override
	public final void onChange(boolean selfChange) {
		rotationSwitch.broadcastState();
	}
}
