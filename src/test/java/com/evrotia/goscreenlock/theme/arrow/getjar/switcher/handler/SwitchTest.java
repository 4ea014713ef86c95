/*
 * Tests the quick-setting switches both through the switch broadcast, where a switch_state code
 * picks one switch, and by calling each switch class directly. Results are read back from
 * settings, system services and the STATUS extra of the state broadcasts each switch sends. The
 * main looper is idled after every send so registered receivers have run before anything is
 * checked. Switches built directly are released at the end of each test.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** STATUS of the last broadcast with this action, or null when there was none. */
	private Integer status(String action) {
		// Scans every broadcast sent so far and keeps the last match, so later states of a switch
		// override earlier ones; a match with no STATUS extra yields -9.
		Integer found = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found = intent.getIntExtra("STATUS", -9);
			}
		}
		return found;
	}

	/**
	 * Sends the switch command with the given code and idles, so the handling receiver runs before
	 * the caller checks anything.
	 */
	private void send(int code) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.arrow.getjar.switch");
		intent.putExtra("switch_state", code);
		app.sendBroadcast(intent);
		idle();
	}

	private void system(String action) {
		app.sendBroadcast(new Intent(action));
		idle();
	}

	@Test
	public void theServiceReportsAndTogglesEachSwitch() {
		// Bluetooth starts disabled so code 4 can be seen turning it on, and screen brightness
		// starts at 100 so code 6 can be seen moving it to 150.
		BluetoothAdapter.getDefaultAdapter().disable();
		Robolectric.buildService(FlashlightOpenService.class).create();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
		// Code 0 asks for every state; each of the seven change actions below must have been
		// broadcast at least once.
		send(0);
		for (String action : new String[] { "arrow_switch_gps_change", "arrow_switch_mobile_data_change",
				"arrow_switch_wifi_change", "arrow_switch_ringer_change", "arrow_switch_blue_tooth_change",
				"arrow_switch_brightness_change", "arrow_switch_airplane_change" }) {
			assertTrue(action, status(action) != null);
		}

		// Code 5 toggles the flashlight: the first send reports 1 and the second reports 0.
		send(5);
		assertEquals(Integer.valueOf(1), status("arrow_flash_light_change"));
		send(5);
		assertEquals(Integer.valueOf(0), status("arrow_flash_light_change"));

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		boolean wifiOn = wifi.isWifiEnabled();
		// Code 1 flips wifi from whatever state the shadow starts in; the status is 1 when wifi
		// ends up on and 0 when it ends up off.
		send(1);
		system(WifiManager.WIFI_STATE_CHANGED_ACTION);
		assertEquals(!wifiOn, wifi.isWifiEnabled());
		assertEquals(Integer.valueOf(wifiOn ? 0 : 1), status("arrow_switch_wifi_change"));

		// Code 2 writes mobile_data 0 in global settings (a missing value would read as 1 here),
		// and the connectivity broadcast then brings a status of 0.
		send(2);
		assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "mobile_data", 1));
		system("android.net.conn.CONNECTIVITY_CHANGE");
		assertEquals(Integer.valueOf(0), status("arrow_switch_mobile_data_change"));

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Code 3 moves a normal ringer to another mode, and the status reports 1.
		send(3);
		system(AudioManager.RINGER_MODE_CHANGED_ACTION);
		assertTrue(audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
		assertEquals(Integer.valueOf(1), status("arrow_switch_ringer_change"));

		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		send(4);
		system(BluetoothAdapter.ACTION_STATE_CHANGED);
		assertTrue(bluetooth.isEnabled());
		assertEquals(Integer.valueOf(1), status("arrow_switch_blue_tooth_change"));

		// Code 6 steps brightness from 100 to 150, reports status 2 and starts the brightness
		// setting activity.
		send(6);
		assertEquals(150, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
		assertEquals(Integer.valueOf(2), status("arrow_switch_brightness_change"));
		assertEquals(BrightnessSettingActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Code 7 ends in a broadcast whose data is custom:3; code 8 then sets airplane_mode_on to
		// 1 and reports 1.
		send(7);
		assertEquals("custom:3", lastBroadcastData());

		send(8);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "airplane_mode_on", 0));
		assertEquals(Integer.valueOf(1), status("arrow_switch_airplane_change"));
	}

	/**
	 * Returns the data URI, as text, of the last broadcast that carried one, or null when none
	 * did.
	 */
	private String lastBroadcastData() {
		String data = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (intent.getData() != null) {
				data = intent.getData().toString();
			}
		}
		return data;
	}

	@Test
	public void typesWithoutASwitchGetOneThatDoesNothing() {
		// These types have no real switch; the test passes as long as getSwitch returns one whose
		// toggle does not throw.
		for (int type : new int[] { 3, 4, 7, 9, 13, 16 }) {
			SwitchManager.getInstance().getSwitch(app, type).toggle();
		}
	}

	@Test
	public void brightnessCyclesAutoLowMediumFullAndReportsTheLevelTheNextToggleUses() {
		BrightnessSwitch brightness = new BrightnessSwitch(app);
		// From automatic mode the toggles give 25, 150, 255 and then automatic again, and level
		// names the next stop: 1 leads to 150, 2 to 255, 3 to automatic and 0 to 25.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		int[] expected = { 25, 150, 255 };
		int[] levels = { 1, 2, 3 };
		for (int i = 0; i < 3; i++) {
			brightness.toggle();
			idle();
			assertEquals(expected[i], BrightnessSwitch.getBrightness(app));
			assertEquals(levels[i], brightness.level);
		}
		brightness.toggle();
		idle();
		assertTrue(BrightnessSwitch.isAutoBrightness(app.getContentResolver()));
		assertEquals(0, brightness.level);

		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 140);
		// A manual brightness of 140 seen by the observer sets level 1, so the next toggle goes to
		// 150.
		new BrightnessObserver(brightness, null).onChange(false);
		assertEquals(1, brightness.level);
		brightness.toggle();
		assertEquals(150, BrightnessSwitch.getBrightness(app));
		brightness.release();
	}

	@Test
	public void theBrightnessActivityAppliesTheLevelAndCloses() {
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
		BrightnessSettingActivity activity = Robolectric.buildActivity(BrightnessSettingActivity.class).setup().get();
		// The stored brightness of 51 is applied to the window as 51 / 255 = 0.2, and the activity
		// finishes within 20 ms of looper time.
		assertEquals(0.2F, activity.getWindow().getAttributes().screenBrightness, 0.001F);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void timeoutStepsThroughItsLevels() {
		TimeoutSwitch timeout = new TimeoutSwitch(app);
		// Each toggle writes the next screen_off_timeout value, wrapping to 15000 after -1;
		// broadcastState reports the new value's index in this cycle, (i + 1) % 6, so 15000
		// reports 0.
		int[] values = { 30000, 60000, 300000, 600000, -1, 15000 };
		for (int i = 0; i < values.length; i++) {
			timeout.toggle();
			assertEquals(values[i], Settings.System.getInt(app.getContentResolver(), "screen_off_timeout", 0));
			timeout.broadcastState();
			assertEquals(Integer.valueOf((i + 1) % 6), status("arrow_switch_timeout_change"));
		}
		timeout.release();
	}

	@Test
	public void ringerGoesSilentOrVibrateAndBackToNormal() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		RingerSwitch ringer = new RingerSwitch(app);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// From normal the ringer goes silent, and from silent or vibrate it goes back to normal;
		// the status is 1 for silent and 0 for normal.
		ringer.toggle();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		ringer.broadcastState();
		assertEquals(Integer.valueOf(1), status("arrow_switch_ringer_change"));
		ringer.toggle();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ringer.toggle();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		ringer.broadcastState();
		assertEquals(Integer.valueOf(0), status("arrow_switch_ringer_change"));
		ringer.release();
	}

	@Test
	public void gpsFallsBackToLocationSettingsWhenTheWidgetDoesNothing() {
		GpsSwitch gps = new GpsSwitch(app);
		gps.toggle();
		// The GPS toggle waits: after 4 s of looper time gpsState is still 0, and by 6 s it is 1
		// and an unlock broadcast carries the location source settings intent nested in a
		// shareIntent bundle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(0, gps.gpsState);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, gps.gpsState);
		Intent unlock = lastUnlock();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS",
				((Intent) unlock.getBundleExtra("shareIntent").getParcelable("shareIntent")).getAction());
		shadowOf(app).clearBroadcastIntents();
		gps.toggle();
		// A second toggle also sends an unlock, and the reported status follows whether
		// location_providers_allowed lists gps.
		assertTrue(lastUnlock() != null);
		String allowed = Settings.Secure.getString(app.getContentResolver(), "location_providers_allowed");
		assertEquals(Integer.valueOf(allowed != null && allowed.contains("gps") ? 1 : 0), status("arrow_switch_gps_change"));

		// With gpsState forced to 2, the toggle starts ToastActivity instead.
		gps.gpsState = 2;
		gps.toggle();
		assertEquals(ToastActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		gps.release();
	}

	private Intent lastUnlock() {
		Intent found = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.unlock".equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	@Test
	public void bluetoothTurnsOnAndOffAndReportsItsState() {
		BluetoothSwitch bluetooth = new BluetoothSwitch(app);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.disable();
		bluetooth.broadcastState();
		assertEquals(Integer.valueOf(0), status("arrow_switch_blue_tooth_change"));
		bluetooth.toggle();
		assertTrue(adapter.isEnabled());
		bluetooth.broadcastState();
		assertEquals(Integer.valueOf(1), status("arrow_switch_blue_tooth_change"));
		bluetooth.toggle();
		assertFalse(adapter.isEnabled());
		bluetooth.release();
	}

	@Test
	public void toastActivityShowsTheMessageItIsSent() {
		// The message is passed as a string resource id under stringId; creating the activity
		// shows it as a toast and finishes.
		Intent intent = new Intent(app, ToastActivity.class).putExtra("stringId", R.string.bluetooth_no_adapter);
		ToastActivity activity = Robolectric.buildActivity(ToastActivity.class, intent).create().get();
		assertEquals(app.getString(R.string.bluetooth_no_adapter), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void airplaneModeFlipsTheSettingOrAsksToHide() {
		AirplaneModeSwitch airplane = new AirplaneModeSwitch(app);
		airplane.toggle();
		idle();
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "airplane_mode_on", 0));
		assertEquals(Integer.valueOf(1), status("arrow_switch_airplane_change"));
		airplane.toggle();
		idle();
		assertEquals(Integer.valueOf(0), status("arrow_switch_airplane_change"));

		// The static flag is reset right after the toggle so it does not carry into other tests;
		// while it is set, the toggle leaves airplane_mode_on at 0 and sends an unlock instead.
		com.evrotia.goscreenlock.theme.arrow.getjar.switcher.SwitchConfig.hideForAirplaneToggle = true;
		airplane.toggle();
		com.evrotia.goscreenlock.theme.arrow.getjar.switcher.SwitchConfig.hideForAirplaneToggle = false;
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), "airplane_mode_on", 0));
		assertTrue(lastUnlock() != null);
		airplane.release();
	}

	@Test
	public void mobileDataFlipsAndReportsItsState() {
		NotificationSwitch data = new NotificationSwitch(app);
		data.toggle();
		data.broadcastState();
		assertEquals(Integer.valueOf(0), status("arrow_switch_mobile_data_change"));
		data.toggle();
		data.broadcastState();
		assertEquals(Integer.valueOf(1), status("arrow_switch_mobile_data_change"));
		data.release();
	}
}
