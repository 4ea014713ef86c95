/*
 * Drives the lock screen view the way a locker host does: a plain activity shows a RootView, hands
 * it settings through onStart, then calls onResume, onMonitor and onDestroy. Arrow gestures are
 * built as touch events on the dial's pointer and checked through the dial's drag mode and
 * rotation and the time view's mode, with unlock broadcasts collected from the application shadow.
 * Weather arrives either by broadcast or from a cached record saved before a restart. Teardown
 * destroys the view unless the test already did, and resets ThemeSetProvider.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.evrotia.goscreenlock.theme.arrow.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherDataLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen as the locker host drives it, on a 720 x 1280 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RootViewTest {
	private ActivityController<Activity> host;
	private RootView root;
	private LockContainer container;
	private ArrowDialLayout dial;

	@Before
	public void start() {
		// The host activity is fully set up before the view is attached; the 100 ms idle lets work
		// posted by start and resume run before the container and dial are looked up.
		host = Robolectric.buildActivity(Activity.class).setup();
		startRoot(true);
		root.onResume();
		idle(100);
		container = (LockContainer) root.getChildAt(0);
		dial = find(container, ArrowDialLayout.class);
	}

	private void startRoot(boolean showDate) {
		startRoot(showDate, true);
	}

	/**
	 * Builds a new RootView on the same host and starts it with a yyyy-MM-dd date format and the
	 * given date and weather-service switches.
	 */
	private void startRoot(boolean showDate, boolean weatherServiceOpened) {
		root = new RootView(host.get());
		host.get().setContentView(root);
		Bundle settings = new Bundle();
		settings.putString("dateformat", "yyyy-MM-dd");
		settings.putBoolean("isdisplaydate", showDate);
		settings.putBoolean("isweatherserviceopened", weatherServiceOpened);
		root.onStart(settings);
	}

	/**
	 * Set by tests that destroy the view themselves, so stop does not destroy it a second time.
	 */
	private boolean destroyed;

	@After
	public void stop() {
		if (!destroyed) {
			root.onDestroy();
		}
		ThemeSetProvider.reset();
	}

	@Test
	public void destroyReleasesWhatStartMade() {
		ScreenConfig.locked = true;
		root.onDestroy();
		destroyed = true;
		assertTrue(dial.arrowBitmap.isRecycled());
		assertEquals("com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherService",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(wrapper.broadcastReceiver instanceof WeatherReceiver);
		}
		assertFalse(ScreenConfig.locked);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		dial.arrowPointer.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses below the dial's centre, pulls down by pull, aims at degrees from there, lets go. */
	private void shoot(float pull, double degrees) {
		// The press is 200 px below the centre, so a pull of 173 moves it to 373; the aim point
		// then lies 300 px from the centre at 90 + degrees in screen coordinates, so 0 is straight
		// below the centre and positive degrees move to its left.
		float cx = dial.centerPoint.x;
		float cy = dial.centerPoint.y;
		touch(MotionEvent.ACTION_DOWN, cx, cy + 200);
		touch(MotionEvent.ACTION_MOVE, cx, cy + 200 + pull);
		double angle = Math.toRadians(90 + degrees);
		touch(MotionEvent.ACTION_MOVE, cx + (float) (300 * Math.cos(angle)), cy + (float) (300 * Math.sin(angle)));
		touch(MotionEvent.ACTION_UP, cx + (float) (300 * Math.cos(angle)), cy + (float) (300 * Math.sin(angle)));
	}

	private List<Intent> unlocks() {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.unlock".equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	/**
	 * Waits 1.5 s of looper time, then expects exactly one unlock with the given action and the
	 * drag mode back at 0.
	 */
	private void assertUnlockedWith(String action) {
		idle(1500);
		List<Intent> sent = unlocks();
		assertEquals(1, sent.size());
		assertEquals(action, sent.get(0).getStringExtra("action"));
		assertEquals(0, ArrowDialLayout.dragMode);
	}

	@Test
	public void aimingUpAndReleasingUnlocks() {
		shoot(173, 0);
		assertEquals(1, container.timeView.mode);
		assertTrue(dial.paused);
		assertUnlockedWith("");
	}

	@Test
	public void aimingRightOpensTheCamera() {
		shoot(173, 30);
		// The dial turns 27 degrees for a 30 degree aim; the left aim below lands at 333, which is
		// 360 − 27.
		assertEquals(27.0F, dial.rotation, 0.01F);
		assertEquals(2, container.timeView.mode);
		assertUnlockedWith("camera");
	}

	@Test
	public void aimingLeftOpensMessages() {
		shoot(173, -30);
		assertEquals(333.0F, dial.rotation, 0.01F);
		assertEquals(3, container.timeView.mode);
		assertUnlockedWith("sms");
	}

	@Test
	public void releasingUnaimedSnapsBackUprightAndSendsNothing() {
		// A 90 degree aim is outside every window, so release sets drag mode 0 at once and the
		// dial springs back to 360 with time view mode 5, unpaused, and no unlock is sent.
		shoot(173, 90);
		assertEquals(0, ArrowDialLayout.dragMode);
		idle(1500);
		assertEquals(360.0F, dial.rotation, 0.01F);
		assertEquals(5, container.timeView.mode);
		assertFalse(dial.paused);
		assertTrue(unlocks().isEmpty());
	}

	@Test
	public void aTooShortOrTooLongPullDoesNotArm() {
		// The 173 px pull used elsewhere arms the arrow, while 100 px falls short and leaves the
		// arrow's bottom margin at 173, and 260 px goes too far, so neither sends an unlock.
		shoot(100, 0);
		idle(1500);
		assertFalse(dial.dragging);
		assertEquals(173, dial.arrowParams.bottomMargin);
		shoot(260, 0);
		idle(1500);
		assertTrue(unlocks().isEmpty());
	}

	@Test
	public void aimWindowsChooseTheDirection() {
		// Pairs of aim degrees and the drag mode expected while the touch is still held: ±5 gives
		// 1, 21 and 49 give 2, −45 gives 3, and 15, 55 and −51 fall between windows and give 0.
		float[][] cases = { { 5, 1 }, { 15, 0 }, { 21, 2 }, { 49, 2 }, { 55, 0 }, { -45, 3 }, { -51, 0 }, { -5, 1 } };
		for (float[] c : cases) {
			touch(MotionEvent.ACTION_DOWN, dial.centerPoint.x, dial.centerPoint.y + 200);
			touch(MotionEvent.ACTION_MOVE, dial.centerPoint.x, dial.centerPoint.y + 373);
			double angle = Math.toRadians(90 + c[0]);
			touch(MotionEvent.ACTION_MOVE, dial.centerPoint.x + (float) (300 * Math.cos(angle)),
					dial.centerPoint.y + (float) (300 * Math.sin(angle)));
			assertEquals("aim " + c[0], (int) c[1], ArrowDialLayout.dragMode);
		}
	}

	@Test
	public void monitorEventsAreStoredAndThePreviewButtonUnlocks() {
		// Each monitor type lands in a ScreenConfig field: call in lastWidget, sms in unreadCount,
		// batterystate in pageIndex and batterylevel in swipeThreshold.
		root.onMonitor(monitor("call", 2));
		root.onMonitor(monitor("sms", 3));
		root.onMonitor(monitor("batterystate", 1));
		root.onMonitor(monitor("batterylevel", 80));
		assertEquals(2, ScreenConfig.lastWidget);
		assertEquals(3, ScreenConfig.unreadCount);
		assertEquals(1, ScreenConfig.pageIndex);
		assertEquals(80, ScreenConfig.swipeThreshold);

		RotatingArrowView button = find(container, RotatingArrowView.class);
		assertEquals(View.GONE, button.getVisibility());
		// A themepreview param of 1 marks the screen locked and shows the button; the first click
		// sends nothing and the second sends the themepreview unlock.
		root.onMonitor(monitor("themepreview", 1));
		assertTrue(ScreenConfig.locked);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertTrue(unlocks().isEmpty());
		button.performClick();
		assertEquals("themepreview", unlocks().get(0).getStringExtra("action"));

		// Param 0 clears the button's animation, and the next resume hides the button again.
		root.onMonitor(monitor("themepreview", 0));
		assertNull(button.getAnimation());
		root.onResume();
		assertEquals(View.GONE, button.getVisibility());
	}

	private static Bundle monitor(String type, int param) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putInt("param", param);
		return bundle;
	}

	@Test
	public void theTopBandShowsTheDateAndTheBroadcastWeatherInEachUnit() {
		ClockWidget band = find(container, ClockWidget.class);
		assertEquals(View.VISIBLE, band.dateView.getVisibility());
		// The date line uses the yyyy-MM-dd format passed in onStart and is compared with today's
		// date formatted the same way.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), band.dateView.getText().toString());

		root.getContext().sendBroadcast(weather(true));
		idle(10);
		assertEquals("Paris  50°  59°/41°", band.weatherView.getText().toString());

		ContentValues celsius = new ContentValues();
		// Writing 2 to the provider's first field switches the unit; the same 50, 59 and 41 then
		// show as 10, 15 and 5, each computed as (t − 32) × 5 / 9.
		celsius.put(MyProvider.fieldNames[0], "2");
		root.getContext().getContentResolver().insert(MyProvider.myProviderUri, celsius);
		root.getContext().sendBroadcast(weather(true));
		idle(10);
		assertEquals("Paris  10°  15°/5°", band.weatherView.getText().toString());

		// A broadcast marked as failed, here naming Rome, leaves the last good weather on screen.
		root.getContext().sendBroadcast(weather(false));
		idle(10);
		assertEquals("Paris  10°  15°/5°", band.weatherView.getText().toString());
	}

	@Test
	public void theBandShowsNoDateWhenTheHostAsksForNone() {
		root.onDestroy();
		startRoot(false);
		assertEquals(View.GONE, find(root, ClockWidget.class).dateView.getVisibility());
	}

	@Test
	public void aStartWithTheServiceClosedShowsTheCachedWeatherOfTheLocatedCity() {
		WeatherDataBean cached = new WeatherDataBean();
		cached.setmCityId("2988507");
		cached.setmCityName("Paris");
		cached.setmWeatherType(1);
		cached.setmWeatherCurrT(50.0F);
		cached.setmWeatherHighT(59.0F);
		cached.setmWeatherLowT(41.0F);
		// The record is cached before a restart with the weather service switched off, and the
		// band shows it 10 ms after the start.
		new WeatherDataLoader(root.getContext()).save(cached);
		root.onDestroy();
		startRoot(true, false);
		idle(10);
		assertEquals("Paris  50°  59°/41°", find(root, ClockWidget.class).weatherView.getText().toString());
	}

	private static Intent weather(boolean succeeded) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.arrow.getjar.weatherdfilter");
		intent.putExtra("issucced", succeeded);
		intent.putExtra("cityname", succeeded ? "Paris" : "Rome");
		intent.putExtra("type", 1);
		intent.putExtra("curr", 50.0F);
		intent.putExtra("high", 59.0F);
		intent.putExtra("low", 41.0F);
		return intent;
	}
}
