/*
 * Cycles the ringer mode through AudioManager and broadcasts arrow_switch_ringer_change with
 * STATUS 0 for normal and 1 for silent or vibrate. The constructor registers a RingerReceiver for
 * ringer mode changes, and release unregisters it. toggle itself sends no state broadcast and only
 * reports arrow_failed_ring_change if changing the mode throws.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

final class RingerSwitch implements Toggle {
	private Context context;
	private AudioManager audioManager;
	private RingerReceiver ringerReceiver;
	private IntentFilter filter;

	public RingerSwitch(Context context) {
		this.context = context;
		// audio is the AUDIO_SERVICE name, so the cast to AudioManager holds.
		this.audioManager = ((AudioManager) this.context.getSystemService("audio"));

		this.ringerReceiver = new RingerReceiver(this);
		this.filter = new IntentFilter();
		this.filter.addAction("android.media.RINGER_MODE_CHANGED");
		context.registerReceiver(this.ringerReceiver, this.filter);
	}

	@Override
	public final void toggle() {
		// Sent on every tap before the change is tried, whatever the outcome.
		Intent failedClickIntent = new Intent("arrow_failed_ring_clickable");
		this.context.sendBroadcast(failedClickIntent);
		try {
			int state = this.audioManager.getRingerMode();
			// Normal goes to vibrate when vibration is on for notifications or for the ringer, and
			// to silent otherwise; silent and vibrate both return to normal. For example, normal
			// with ringer vibration on becomes vibrate, and the next tap gives normal.
			if (state == AudioManager.RINGER_MODE_NORMAL) {
				boolean vibrateOn = false;
				if ((this.audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON)
						|| (this.audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON)) {
					vibrateOn = true;
				}

				if (vibrateOn) {
					this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} else {
					this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
			} else if (state == AudioManager.RINGER_MODE_SILENT) {
				this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} else if (state == AudioManager.RINGER_MODE_VIBRATE) {
				this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
		} catch (Exception e) {
			Intent failedChangeIntent = new Intent("arrow_failed_ring_change");
			this.context.sendBroadcast(failedChangeIntent);
		}
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("arrow_switch_ringer_change");
		int ringerMode = this.audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			intent.putExtra("STATUS", 0);
		} else if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
				|| (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
			intent.putExtra("STATUS", 1);
		}
		// Any mode other than the three known ones is sent with no STATUS extra.
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (this.ringerReceiver != null) {
			// Unregister failures are ignored and the field is still nulled, so release can safely
			// be called more than once.
			try {
				this.context.unregisterReceiver(this.ringerReceiver);
			} catch (Exception e) {
			}
			this.ringerReceiver = null;
		}
	}

	@Override
	public final int getType() {
		return 5;
	}
}
