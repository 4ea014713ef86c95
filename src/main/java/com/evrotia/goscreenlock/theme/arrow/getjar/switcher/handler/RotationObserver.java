/*
 * Rebroadcasts the auto-rotate state through the owning RotationSwitch whenever the observed
 * setting changes; selfChange is ignored.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class RotationObserver extends ContentObserver {
	final RotationSwitch rotationSwitch;

	public RotationObserver(RotationSwitch rotationSwitch, Handler handler) {
		super(handler);
		this.rotationSwitch = rotationSwitch;
	}

	@Override
	public final void onChange(boolean selfChange) {
		rotationSwitch.broadcastState();
	}
}
