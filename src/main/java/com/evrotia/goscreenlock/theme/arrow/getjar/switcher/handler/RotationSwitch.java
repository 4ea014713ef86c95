/*
 * Flips the accelerometer auto-rotate setting between "1" and "0" and reports it in an
 * "arrow_switch_auto_rotate_change" broadcast, with STATUS 1 for on and 0 for off. toggle only
 * writes the setting. The RotationObserver registered in the constructor fires on that change and
 * calls broadcastState. The constructor sends no initial broadcast.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class RotationSwitch implements Toggle {
	private RotationObserver observer;
	private Context context;
	private Handler handler;

	public RotationSwitch(Context context) {
		this.context = context;
		handler = new Handler();
		observer = new RotationObserver(this, handler);
		Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		// The observer runs on the Handler created above, which is bound to this thread's Looper;
		// release unregisters it once and afterwards does nothing.
		context.getContentResolver().registerContentObserver(uri, true, observer);
	}

	private boolean isAutoRotate() {
		String str = Settings.System.getString(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION);
		// Only the exact string "1" counts as on; a missing value or any other value reads as off,
		// so toggle then writes "1".
		return str != null && str.equals("1");
	}

	@Override
	public final void toggle() {
		if (isAutoRotate()) {
			Settings.System.putString(context.getContentResolver(),
									  Settings.System.ACCELEROMETER_ROTATION, "0");
		} else {
			Settings.System.putString(context.getContentResolver(),
									  Settings.System.ACCELEROMETER_ROTATION, "1");
		}
	}

	@Override
	public final void broadcastState() {
		final Intent intent = new Intent("arrow_switch_auto_rotate_change");
		if (isAutoRotate()) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	public final int getType() {
		return 18;
	}
}
