/*
 * Cycles screen brightness through automatic, low, medium and full, and reports the current step.
 * toggle writes the brightness mode and level settings and, except when switching to automatic,
 * opens BrightnessSettingActivity; it never sets level itself. A BrightnessObserver registered on
 * both settings recomputes level and calls broadcastState, which sends
 * "arrow_switch_brightness_change" with STATUS equal to level. The constructor seeds level by the
 * same rule but sends nothing.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

final class BrightnessSwitch implements Toggle {
	int level;
	Context context;
	private BrightnessObserver observer;
	/**
	 * Index 1 is the value written when leaving automatic mode. Indexes 2 and 3 serve both as
	 * thresholds for reading the level and as the next values toggle writes.
	 */
	private int[] brightnessLevels;
	private Uri modeUri;
	private Uri brightnessUri;

	public BrightnessSwitch(Context context) {
		brightnessLevels = new int[]{
				-1, 25, 150, 255
		};
		level = 0;
		brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		this.context = context;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        	modeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
        } else {
        	modeUri = Settings.System.getUriFor("screen_brightness_mode");
        }
		// This follows the same rule as the observer: brightness 100 gives level 1, 150 gives 2
		// and 255 gives 3, while automatic mode overrides the value and gives 0.
		if(isAutoBrightness(context.getContentResolver())) {
			level = 0;
		} else {
			int brightness = getBrightness(context);
			if(brightness >= brightnessLevels[3]) {
				level = 3;
			} else if(brightness >= brightnessLevels[2]) {
				level = 2;
			} else {
				level = 1;
			}
		}
		// The Handler binds to the constructing thread's Looper, so observer callbacks run on that
		// thread; on a thread without a Looper this constructor throws.
		Handler handler = new Handler();
		observer = new BrightnessObserver(this, handler);
		context.getContentResolver().registerContentObserver(brightnessUri, false, observer);
		context.getContentResolver().registerContentObserver(modeUri, false, observer);
	}

	public static boolean isAutoBrightness(ContentResolver contentresolver) {
		boolean flag;
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				flag = Settings.System.getInt(contentresolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == 1;
			} else {
				flag = Settings.System.getInt(contentresolver, "screen_brightness_mode") == 1;
			}
			
		} catch(Settings.SettingNotFoundException settingnotfoundexception) {
			flag = false;
		}
		return flag;
	}

	private void setBrightness(ContentResolver contentresolver, int i) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			Settings.System.putInt(contentresolver, Settings.System.SCREEN_BRIGHTNESS, i);
		} else {
			Settings.System.putInt(contentresolver, "screen_brightness", i);
		}
		// Notifying the brightness URI makes the registered observer recompute level and broadcast
		// it.
		contentresolver.notifyChange(brightnessUri, null);
	}

	public static int getBrightness(Context context) {
		int i = 0;
		ContentResolver contentresolver = context.getContentResolver();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			try {
				i = Settings.System.getInt(contentresolver, Settings.System.SCREEN_BRIGHTNESS);
			} catch(Exception e) {
				i = 0;
			}
		} else {
			try {
				i = Settings.System.getInt(contentresolver, "screen_brightness");
			} catch(Exception e) {
				i = 0;
			}
		}
		return i;
	}

	private static void openBrightnessSettings(Context context) {
		Intent intent = new Intent(context, BrightnessSettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Each call moves one step. Automatic goes to manual at 25, anything under 150 goes to 150,
	 * and 150 up to 254 goes to 255. At 255 or more it switches to automatic without changing the
	 * stored brightness or opening the settings screen. Starting from automatic, four calls lead
	 * back to automatic: 25, 150, 255, automatic.
	 */
	@Override
	public final void toggle() {
		if(isAutoBrightness(context.getContentResolver())) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
			} else {
				Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 0);
			}
			// The mode URI is notified after the mode write so the observer recomputes level; the
			// brightness write that follows sends a second notification.
			context.getContentResolver().notifyChange(modeUri, null);
			setBrightness(context.getContentResolver(), brightnessLevels[1]);
			openBrightnessSettings(context);
		} else {
			int brightness = getBrightness(context);
			if(brightness >= brightnessLevels[3]) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
				} else {
					Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 1);
				}
				context.getContentResolver().notifyChange(modeUri, null);
			} else if(brightness >= brightnessLevels[2]) {
				setBrightness(context.getContentResolver(), brightnessLevels[3]);
				openBrightnessSettings(context);
			} else {
				setBrightness(context.getContentResolver(), brightnessLevels[2]);
				openBrightnessSettings(context);
			}
		}
	}

	@Override
	public final void broadcastState() {
		final Intent intent = new Intent("arrow_switch_brightness_change");
		// A level outside 0 to 3 still sends the intent, only without a STATUS extra.
		if (level == 0) {
			intent.putExtra("STATUS", 0);
		} else if(level == 1) {
			intent.putExtra("STATUS", 1);
		} else if (level == 2) {
			intent.putExtra("STATUS", 2);
		} else if(level == 3) {
			intent.putExtra("STATUS", 3);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if(observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	public final int getType() {
		return 14;
	}
}
