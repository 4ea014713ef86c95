/*
 * Flips the system haptic_feedback_enabled setting between 1 and 0 and broadcasts
 * arrow_haptic_feedback_change with STATUS 1 when the setting is nonzero. toggle only writes the
 * setting, and the broadcast comes from the registered HapticSettingsObserver when the setting
 * changes. release unregisters that observer.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class HapticSwitch implements Toggle {
	private Context context;
	private ContentResolver resolver;

	/**
	 * Cached copy of the setting, read again from Settings before each use.
	 */
	private boolean enabled;
	private HapticSettingsObserver observer;
	/**
	 * Field initializers run before the constructor body, so the URI is already set when the
	 * observer is registered.
	 */
	private Uri hapticUri = Settings.System.getUriFor("haptic_feedback_enabled");

	public HapticSwitch(Context context) {
		this.context = context;
		this.resolver = this.context.getContentResolver();
		this.enabled = Settings.System.getInt(this.resolver, "haptic_feedback_enabled", 0) != 0;
		this.observer = new HapticSettingsObserver(this);
		context.getContentResolver().registerContentObserver(
				this.hapticUri, true, this.observer);
	}

	@Override
	public final void toggle() {
		// Read again because the setting can change outside this class; any nonzero value counts
		// as on and a missing value as off, so a stored 2 toggles to 0.
		this.enabled = Settings.System.getInt(this.resolver, "haptic_feedback_enabled", 0) != 0;
		if (!this.enabled) {
			Settings.System.putInt(this.resolver, "haptic_feedback_enabled", 1);
			return;
		}
		Settings.System.putInt(this.resolver, "haptic_feedback_enabled", 0);
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("arrow_haptic_feedback_change");
		this.enabled = Settings.System.getInt(this.resolver, "haptic_feedback_enabled", 0) != 0;
		if (this.enabled) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (this.observer != null) {
			this.context.getContentResolver()
					.unregisterContentObserver(this.observer);
			this.observer = null;
		}
	}

	@Override
	public final int getType() {
		return 10;
	}
}
