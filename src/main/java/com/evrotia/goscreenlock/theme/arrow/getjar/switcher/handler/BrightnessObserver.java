/*
 * Recomputes the owning BrightnessSwitch's level when a watched brightness setting changes, then
 * rebroadcasts it. Level is 0 in automatic mode, otherwise 3 from 255, 2 from 150 and 1 below, so
 * a brightness of 200 gives 2. It writes the switch's fields directly and runs on the Handler
 * passed in.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class BrightnessObserver extends ContentObserver {
	final BrightnessSwitch brightnessSwitch;

	public BrightnessObserver(BrightnessSwitch brightnessSwitch, Handler handler) {
		super(handler);
		this.brightnessSwitch = brightnessSwitch;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		if (BrightnessSwitch.isAutoBrightness(brightnessSwitch.context.getContentResolver())) {
			brightnessSwitch.level = 0;
		} else {
			int brightness = BrightnessSwitch.getBrightness(brightnessSwitch.context);
			// The same thresholds as the constructor and toggle(): 255 and 150.
			if(brightness >= 255) {
				brightnessSwitch.level = 3;
			} else if(brightness >= 150) {
				brightnessSwitch.level = 2;
			} else {
				brightnessSwitch.level = 1;
			}
		}
		brightnessSwitch.broadcastState();
	}
}
