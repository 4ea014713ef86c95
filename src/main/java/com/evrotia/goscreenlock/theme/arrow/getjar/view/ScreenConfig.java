package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and the settings the locker host hands to RootView. The art is laid out for a
 * 720 x 1280 screen, so the scales are the real size over that.
 */
public final class ScreenConfig {
	public static int screenWidth = 720;
	public static int screenHeight = 1280;
	public static float widthScale = 1.0F;
	public static float heightScale = 1.0F;

	public static boolean locked;
	public static boolean showWeather;
	public static String dateFormat;
	public static boolean debugMode;
	public static boolean vibrateEnabled;
	public static boolean soundEnabled;
	public static int hourFormat;
	public static int lastWidget;
	public static int unreadCount;
	public static boolean fullScreen;
	public static int pageIndex;
	public static int swipeThreshold;
	public static boolean landscape;

	public static void initScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		widthScale = screenWidth / 720F;
		heightScale = screenHeight / 1280F;
	}
}
