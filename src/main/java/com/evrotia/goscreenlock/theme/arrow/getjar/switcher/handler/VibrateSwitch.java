/*
 * Vibrate toggle built on AudioManager that always sets the notification and ringer vibrate
 * settings together, and changes the ringer mode when starting from silent or vibrate. The
 * constructor registers a VibrateReceiver for vibrate-setting changes, so each change triggers
 * broadcastState, which sends arrow_switch_vibrate_change with STATUS 1 or 0. release unregisters
 * the receiver. getType returns 6, the id SwitchManager maps to this class.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

final class VibrateSwitch implements Toggle {

	private Context context;
	private AudioManager audioManager;
	private VibrateReceiver receiver;
	private IntentFilter filter;

	public VibrateSwitch(Context context) {
		this.context = context;
		audioManager = (AudioManager) context.getSystemService("audio");
		receiver = new VibrateReceiver(this);
		filter = new IntentFilter();
		filter.addAction("android.media.VIBRATE_SETTING_CHANGED");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Either type set to on counts as on, so the state reads off only when both are off. For
	 * example, notification on and ringer off reads on, so a toggle in normal mode turns both off.
	 */
	private boolean isVibrateOn() {
		return audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION)
				== AudioManager.VIBRATE_SETTING_ON
				|| audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)
				== AudioManager.VIBRATE_SETTING_ON;
	}

	public final void toggle() {
		// The ringer mode is checked before isVibrateOn, so in silent or vibrate mode the current
		// vibrate settings do not affect the outcome.
		int ringerMode = audioManager.getRingerMode();
		// Silent goes to vibrate and vibrate goes to silent. In normal mode only the vibrate
		// settings flip.
		if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else if (!isVibrateOn()) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
		} else {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);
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
		// Nulling the receiver after unregistering makes a second release a no-op.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public final int getType() {
		return 6;
	}
}
