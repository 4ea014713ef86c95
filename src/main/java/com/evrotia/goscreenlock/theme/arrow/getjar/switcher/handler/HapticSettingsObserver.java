/*
 * Rebroadcasts the HapticSwitch state on every change to the observed haptic setting.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.database.ContentObserver;

final class HapticSettingsObserver extends ContentObserver {
	final HapticSwitch haptic;

	public HapticSettingsObserver(HapticSwitch haptic) {
		// With no Handler, onChange runs directly on the thread that delivers the notification
		// instead of being posted to a looper.
		super(null);
		this.haptic = haptic;
	}

	@Override
	public final void onChange(boolean selfChange) {
		this.haptic.broadcastState();
	}
}
