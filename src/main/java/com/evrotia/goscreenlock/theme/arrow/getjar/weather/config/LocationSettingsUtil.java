package com.evrotia.goscreenlock.theme.arrow.getjar.weather.config;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What city search and location send with each request.
 */
public final class LocationSettingsUtil {
	/** The language the weather server names cities in. */
	public static String getConfig(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static boolean isCellLocationSupported(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}
}
