package com.evrotia.goscreenlock.theme.arrow.getjar;

import com.evrotia.goscreenlock.theme.arrow.getjar.view.ArrowDialLayout;
import com.evrotia.goscreenlock.theme.arrow.getjar.view.ScreenConfig;

/**
 * Puts the lock screen's static state back, so the next start of the theme begins clean.
 */
public final class ThemeSetProvider {
	public static void reset() {
		ArrowDialLayout.dragMode = 0;
		ScreenConfig.locked = false;
		ScreenConfig.showWeather = false;
		ScreenConfig.dateFormat = null;
		ScreenConfig.debugMode = false;
		ScreenConfig.vibrateEnabled = false;
		ScreenConfig.soundEnabled = false;
		ScreenConfig.hourFormat = 0;
		ScreenConfig.lastWidget = 0;
		ScreenConfig.unreadCount = 0;
		ScreenConfig.fullScreen = false;
		ScreenConfig.pageIndex = 0;
		ScreenConfig.swipeThreshold = 0;
		ScreenConfig.landscape = false;
	}
}
