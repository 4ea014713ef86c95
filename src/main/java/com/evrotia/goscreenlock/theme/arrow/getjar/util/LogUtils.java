/*
 * Logs at error level, using a fixed tag when the given tag is null.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.util;

import android.util.Log;

public final class LogUtils {

	public static void logError(String tag, String extra) {
		if (tag == null) {
			tag = "xule";
		}

		Log.e(tag, extra);
	}
}
