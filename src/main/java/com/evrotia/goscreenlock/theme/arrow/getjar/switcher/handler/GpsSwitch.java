/*
 * Toggles GPS and reports its state as an arrow_switch_gps_change broadcast whose STATUS is 1 when
 * the allowed providers setting contains gps. gpsState picks how toggle works: in 0 or 3 it asks
 * the settings widget provider and arms a 5 s check on GpsTimeoutHandler. GpsSettingsObserver
 * moves 0 to 3 when the setting changes, while the check moves 0 to 1, after which toggles open
 * location settings. An exception inside that check sets 2, after which toggles show
 * ToastActivity, and both the observer and GpsProvidersReceiver cancel the pending check.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

final class GpsSwitch implements Toggle {
	private Context context;
	private GpsSettingsObserver observer;
	private ContentResolver resolver;
	private GpsProvidersReceiver receiver;

	/**
	 * Toggle strategy: 0 initial, 1 open location settings, 2 show ToastActivity, 3 widget toggle
	 * confirmed; as an int field it starts at 0.
	 */
	int gpsState;
	/**
	 * Only what-0 messages are used on it, and both the receiver and the observer cancel them with
	 * removeMessages(0).
	 */
	Handler handler;
	
	/**
	 * Must run on a thread with a Looper, since new Handler() and GpsTimeoutHandler both bind to
	 * the current thread's looper.
	 */
	public GpsSwitch(Context context) {
		this.resolver = context.getContentResolver();
		this.context = context;

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.location.PROVIDERS_CHANGED");

		receiver = new GpsProvidersReceiver(this);
		context.registerReceiver(receiver, filter);

		Uri providersUri = Settings.Secure.getUriFor("location_providers_allowed");
		Handler observerHandler = new Handler();

		observer = new GpsSettingsObserver(this, observerHandler);
		// Passing true also reports changes to URIs below the setting's URI.
		resolver.registerContentObserver(providersUri, true, observer);

		handler = new GpsTimeoutHandler(this);
	}

	final void openLocationSettings() {
		Intent intent = new Intent();
		intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		IntentUtils.sendUnlockBroadcast(this.context, null, intent);
	}

	final void openToastActivity() {
		Intent intent = new Intent(this.context, ToastActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}

	@Override
	public final void toggle() {
		if ((this.gpsState == 0) || (this.gpsState == 3)) {
			// Ask the settings widget provider to toggle GPS, then check back after a delay
			Intent widgetIntent = new Intent();
			widgetIntent
					.setClassName("com.android.settings",
							"com.android.settings.widget.SettingsAppWidgetProvider");
			widgetIntent.addCategory("android.intent.category.ALTERNATIVE");
			widgetIntent.setData(Uri.parse("custom:3"));
			this.context.sendBroadcast(widgetIntent);

			// Re-arming replaces any earlier check, so repeated taps within 5 s leave one pending
			// check timed from the last tap.
			this.handler.removeMessages(0);
			this.handler.sendEmptyMessageDelayed(0, 5000L);
			return;
		}
		if (this.gpsState == 1) {
			openLocationSettings();

			// Rebroadcast at once, since opening the settings screen does not itself change the
			// setting.
			broadcastState();
			return;
		}
		// A gpsState outside 0 to 3 makes toggle do nothing.
		if (this.gpsState == 2) {
			openToastActivity();

			broadcastState();
		}
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("arrow_switch_gps_change");
		String providers = Settings.Secure.getString(this.resolver,
				"location_providers_allowed");
		// Substring check: network,gps gives STATUS 1, while network alone or a null setting gives
		// 0.
		if ((providers != null) && (providers.contains("gps"))) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		// Both fields are nulled after unregistering, so a second release does nothing.
		if (this.receiver != null) {
			this.context.unregisterReceiver(this.receiver);
			this.receiver = null;
		}

		if (this.observer != null) {
			this.resolver.unregisterContentObserver(this.observer);
			this.observer = null;
		}
	}

	@Override
	public final int getType() {
		return 11;
	}
}
