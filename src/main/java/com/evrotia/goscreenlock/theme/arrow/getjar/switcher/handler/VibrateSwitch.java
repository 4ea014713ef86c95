package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Vibrate toggle, type 6. STATUS is 1 when vibrate is on for either the ringer or notifications.
 */
final class VibrateSwitch implements Toggle {

	private Context context;
	private AudioManager audioManager;
	private VibrateReceiver receiver;
	private IntentFilter filter;

	public VibrateSwitch(Context context1) {
		context = context1;
		audioManager = (AudioManager) context1.getSystemService("audio");
		receiver = new VibrateReceiver(this);
		filter = new IntentFilter();
		filter.addAction("android.media.VIBRATE_SETTING_CHANGED");
		context1.registerReceiver(receiver, filter);
	}

	private boolean isVibrateOn() {
		// Types 0 and 1 are ringer and notification, and a setting of 1 means on.
		return audioManager.getVibrateSetting(1) == 1
				|| audioManager.getVibrateSetting(0) == 1;
	}

	public final void toggle() {
		int i = audioManager.getRingerMode();
		// Ringer mode 0 is silent and 1 is vibrate: silent goes to vibrate and vibrate goes to
		// silent. In normal mode only the vibrate settings flip.
		if (i == 0) {
			audioManager.setVibrateSetting(1, 1);
			audioManager.setVibrateSetting(0, 1);
			audioManager.setRingerMode(1);
		} else if (i == 1) {
			audioManager.setVibrateSetting(1, 0);
			audioManager.setVibrateSetting(0, 0);
			audioManager.setRingerMode(0);
		} else if (!isVibrateOn()) {
			audioManager.setVibrateSetting(1, 1);
			audioManager.setVibrateSetting(0, 1);
		} else {
			audioManager.setVibrateSetting(1, 0);
			audioManager.setVibrateSetting(0, 0);
		}
	}

	public final void broadcastState() {
		Intent intent = new Intent("arrow_switch_vibrate_change");
		if (isVibrateOn())
			intent.putExtra("STATUS", 1);
		else
			intent.putExtra("STATUS", 0);
		context.sendBroadcast(intent);
	}

	public final void release() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public final int getType() {
		return 6;
	}
}
