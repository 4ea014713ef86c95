/*
 * Screen-timeout toggle that steps the screen_off_timeout system setting through six preset values
 * and reports the step as arrow_switch_timeout_change with STATUS 0 to 5. A TimeoutObserver on the
 * setting's URI posts to a TimeoutHandler, which calls broadcastState, so each change to the
 * setting, from toggle or elsewhere, is rebroadcast. release unregisters the observer.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

final class TimeoutSwitch implements Toggle {
	private Handler handler;
	private TimeoutObserver observer;
	private Context context;
	private ContentResolver resolver;
	private String settingName;
	private int level;
	/**
	 * Indexed by level and given in milliseconds; the last entry, -1, is level 5.
	 */
	private final int[] timeouts = {
	15000, 30000, 60000, 300000, 600000, -1 };

	public TimeoutSwitch(Context context) {
		this.context = context;
		handler = new TimeoutHandler(this);
		resolver = context.getContentResolver();
		settingName = "screen_off_timeout";
		observer = new TimeoutObserver(this, handler);
		Uri uri = android.provider.Settings.System.getUriFor(settingName);
		context.getContentResolver().registerContentObserver(uri, true,
				observer);
	}

	public final void toggle() {
		// Cycles through 0 to 5 and wraps. level starts at 0 and is only resynced from the setting
		// in broadcastState, so a toggle before any broadcast moves from 0 to 30000.
		if (level >= 5)
			level = 0;
		else
			level++;
		android.provider.Settings.System.putInt(resolver, settingName,
				timeouts[level]);
	}

	public final void release() {
		if (observer != null && context != null) {
			context.getContentResolver().unregisterContentObserver(
					observer);
			observer = null;
		}
	}

	public final void broadcastState() {
		Intent intent = new Intent("arrow_switch_timeout_change");
		try {
			int timeout = android.provider.Settings.System.getInt(resolver,
					settingName);
			// Values round up to the next step: 45000 gives level 2 and 120000 gives level 3.
			// Anything above 300000 is level 4 and -1 is level 5, while 0 or other negative values
			// leave level unchanged.
			if (timeout <= 15000 && timeout > 0)
				level = 0;
			else if (timeout > 15000 && timeout <= 30000)
				level = 1;
			else if (timeout > 30000 && timeout <= 60000)
				level = 2;
			else if (timeout > 60000 && timeout <= 300000)
				level = 3;
			else if (timeout > 300000)
				level = 4;
			else if (timeout == -1)
				level = 5;
		} catch (android.provider.Settings.SettingNotFoundException e) {
		}
		// A missing setting is caught above and also keeps the previous level.
		intent.putExtra("STATUS", level);
		context.sendBroadcast(intent);
	}

	public final int getType() {
		return 2;
	}

}
