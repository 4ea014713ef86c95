/*
 * Robolectric tests for the staged city lookup that feeds weather loading, with location
 * providers, permissions, telephony and network state faked. Each test configures the shadow
 * LocationManager and the StubServer rule, then starts either WeatherService or a WeatherLoader
 * that reports to the shared handler. The handler copies every message into the messages list, so
 * results are read back from it. Timed stages are driven by advancing the paused main looper with
 * idle, while network-bound results are waited for through StubServer.await. The message codes
 * asserted here (2, 3, 4, 5) are the values these scenarios expect, checked one per test.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrotia.goscreenlock.theme.arrow.getjar.StubServer;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherLoader;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest {
	@Rule
	public StubServer stub = new StubServer();
	private Application app;
	private ShadowLocationManager locations;
	/**
	 * Filled only by the handler below, in arrival order, so index 0 is always the first report of
	 * the current test.
	 */
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A copy is stored because the Looper recycles the original Message once handleMessage
			// returns, which would clear what and obj before the assertions read them.
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() {
		// Both providers start enabled and both location permissions are granted, so each test
		// only switches off what its scenario needs.
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	/**
	 * Builds a fix stamped with the current wall-clock time, so it does not look stale to code
	 * that checks a fix's age; also reused by WeatherServiceTest.
	 */
	public static Location at(String provider, double lat, double lon) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/**
	 * Advances the paused main looper by the given number of virtual seconds, firing any timeouts
	 * that fall within that span.
	 */
	private void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private Message awaitMessage() throws Exception {
		StubServer.await(() -> !messages.isEmpty());
		return messages.get(0);
	}

	@Test
	public void inAutoModeTheServiceFetchesTheWeatherOfTheCityNearestToAGpsFix() throws Exception {
		Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
		// The fix is simulated again each time the condition is checked, so it still arrives if
		// the service registers its listener only after the first check.
		StubServer.await(() -> {
			locations.simulateLocation(at(LocationManager.GPS_PROVIDER, 48.80, 2.30));
			return weatherFor("Paris");
		});
	}

	private boolean weatherFor(String city) {
		// Only the first broadcast with the weather action is examined, so a later success cannot
		// rescue an earlier failure.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.theme.arrow.getjar.weatherdfilter".equals(intent.getAction())) {
				return intent.getBooleanExtra("issucced", false) && city.equals(intent.getStringExtra("cityname"));
			}
		}
		return false;
	}

	@Test
	public void withGpsOffTheNetworkStageFindsTheCity() throws Exception {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		new WeatherLoader(app, handler, "en").refresh();
		locations.simulateLocation(at(LocationManager.NETWORK_PROVIDER, 35.60, 139.70));
		Message found = awaitMessage();
		// With only the network provider on, the Tokyo-area fix is expected to resolve through
		// code 4 to the city id JAXX0085.
		assertEquals(4, found.what);
		assertEquals("JAXX0085", ((CityInfo) found.obj).getCityId());
	}

	@Test
	public void whenGpsAndNetworkTimeOutTheCellStageFindsTheCity() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		new WeatherLoader(app, handler, "zh").refresh();
		// Two 15-second steps: nothing is reported after the first, then a last-known network
		// location is added and the cell stage succeeds within the next 15 seconds.
		idle(15);
		assertTrue(messages.isEmpty());
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(LocationManager.NETWORK_PROVIDER, 31.2, 121.5));
		idle(15);
		Message found = awaitMessage();
		assertEquals(4, found.what);
		assertEquals("上海", ((CityInfo) found.obj).getName());
	}

	@Test
	public void withNoLocationAnywhereAllStagesFail() throws Exception {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		new WeatherLoader(app, handler, "en").refresh();
		// With no telephony feature and both providers off, code 5 is reported; idling 60 more
		// seconds proves that no second report follows.
		assertEquals(5, awaitMessage().what);
		idle(60);
		assertEquals(1, messages.size());
	}

	@Test
	public void aSilentCellStageTimesOut() throws Exception {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		new WeatherLoader(app, handler, "en").refresh();
		// No report at 49 seconds but code 2 by 51 seconds, so the combined timeout falls between
		// those two marks.
		idle(49);
		assertTrue(messages.isEmpty());
		idle(2);
		assertEquals(2, awaitMessage().what);
	}

	@Test
	public void withoutANetworkTheCellStageFails() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the cell stage fail with code 5 even though a last-known
		// location is available.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(LocationManager.NETWORK_PROVIDER, 31.2, 121.5));
		WeatherLoader loader = new WeatherLoader(app, handler, "en");
		loader.refresh();
		idle(31);
		assertEquals(5, awaitMessage().what);
	}

	@Test
	public void aServerThatCannotAnswerIsReported() throws Exception {
		// The server is stopped before the lookup, so a successful GPS fix still ends in code 3;
		// it is restarted at the end for later tests.
		stub.server.stop();
		new WeatherLoader(app, handler, "en").refresh();
		locations.simulateLocation(at(LocationManager.GPS_PROVIDER, 48.80, 2.30));
		assertEquals(3, awaitMessage().what);
		stub.server.start(0);
	}
}
