/*
 * Activity that applies the system screen_brightness setting to its own window, then posts a
 * delayed message to a SettingsActivityHandler.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class BrightnessSettingActivity extends Activity {
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int brightness = readScreenBrightness(this);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Converts the setting's 0 to 255 scale to the window's 0.0 to 1.0 scale; for example, 128
		// gives about 0.502.
		float floatBrightness = brightness / 255.0f;
		layoutParams.screenBrightness = Float.valueOf(floatBrightness);
		getWindow().setAttributes(layoutParams);
		handler = new SettingsActivityHandler(this);
		// Message 1 is delivered about 10 ms later, after onCreate has returned.
		handler.sendEmptyMessageDelayed(1, 10L);
	}

	private static int readScreenBrightness(Context context) {
		int value = 0;
		ContentResolver cr = context.getContentResolver();
		try {
			value = android.provider.Settings.System.getInt(cr, "screen_brightness");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
