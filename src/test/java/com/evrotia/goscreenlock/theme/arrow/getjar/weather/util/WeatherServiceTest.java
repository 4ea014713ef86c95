/*
 * Robolectric tests for WeatherService, its cached weather and the providers it reads and writes.
 * Tests either start the service the way the lock screen's RootView does or create it bare and
 * then drive it by setting its fields, posting to refreshHandler or broadcasting refresh intents.
 * Results are observed as broadcasts with the weather action, as the cached WeatherDataBean and as
 * text in the first ClockWidget of the view tree. The rules covered are a one-hour freshness
 * window for the same city, a fifteen-minute window for non-forced refreshes, and failure codes
 * carried in the msg extra.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;

import com.evrotia.goscreenlock.theme.arrow.getjar.StubServer;
import com.evrotia.goscreenlock.theme.arrow.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationFinderTest;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
	@Rule
	public StubServer stub = new StubServer();
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private void chooseCity(String id, String name) {
		ContentValues manual = new ContentValues();
		// Writes "0" under provider field 1 before saving the city through WeatherDb; the service
		// tests set both before starting the service.
		manual.put(MyProvider.fieldNames[1], "0");
		app.getContentResolver().insert(MyProvider.myProviderUri, manual);
		WeatherDb.saveCity(app, new CityInfo(id, name, null, null, null, null));
	}

	private List<Intent> results() {
		// Collects every weather broadcast in the order it was sent, so index 1 is the second
		// result of a test.
		List<Intent> found = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.theme.arrow.getjar.weatherdfilter".equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	@Test
	public void theLockScreenStartsTheServiceWhichFetchesCachesAndShowsTheSavedCitysWeather() throws Exception {
		chooseCity("UKXX0085", "London");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final RootView root = new RootView(host);
		host.setContentView(root);
		// onStart is what starts the service here; the started intent is captured and used to
		// build the service, since Robolectric does not run it.
		root.onStart(new Bundle());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(WeatherService.class.getName(), started.getComponent().getClassName());
		WeatherService service = Robolectric.buildService(WeatherService.class, started).create().startCommand(0, 1).get();

		StubServer.await(() -> !results().isEmpty());
		Intent result = results().get(0);
		assertTrue(result.getBooleanExtra("issucced", false));
		assertEquals("London", result.getStringExtra("cityname"));
		assertNotNull(result.getByteArrayExtra("preivew"));
		WeatherDataBean cached = new WeatherDataLoader(app).loadWeatherData();
		assertEquals("UKXX0085", cached.getmCityId());
		// The broadcast's current temperature and the cached value must agree within 0.001, and
		// the cache holds 4 forecast entries.
		assertEquals(result.getFloatExtra("curr", 0), cached.getmWeatherCurrT(), 0.001);
		assertEquals(4, cached.getWeaterThemePreList().size());
		StubServer.await(() -> textShown(root).contains("London"));

		shadowOf(app).clearBroadcastIntents();
		// A second start for the same freshly cached city must not broadcast; the 0.3-second
		// real-time park gives any background fetch time to finish before the looper is idled and
		// the result checked.
		service.onStartCommand(started, 0, 2);
		java.util.concurrent.locks.LockSupport.parkNanos(300000000L);
		shadowOf(app.getMainLooper()).idle();
		assertTrue(results().isEmpty());
		// After switching to Paris, the third start does fetch, because the cache belongs to a
		// different city.
		chooseCity("FRXX0076", "Paris");
		service.onStartCommand(started, 0, 3);
		StubServer.await(() -> textShown(root).contains("Paris"));
		service.onDestroy();
	}

	private static String textShown(RootView root) {
		com.evrotia.goscreenlock.theme.arrow.getjar.view.ClockWidget band = find(root);
		// Returns "" when no ClockWidget exists; otherwise it reads the TextView at child index 1
		// of the first widget found.
		return band == null ? "" : ((android.widget.TextView) band.getChildAt(1)).getText().toString();
	}

	/**
	 * Depth-first search that returns the first ClockWidget in child order, or null.
	 */
	private static com.evrotia.goscreenlock.theme.arrow.getjar.view.ClockWidget find(android.view.View view) {
		if (view instanceof com.evrotia.goscreenlock.theme.arrow.getjar.view.ClockWidget) {
			return (com.evrotia.goscreenlock.theme.arrow.getjar.view.ClockWidget) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				com.evrotia.goscreenlock.theme.arrow.getjar.view.ClockWidget found = find(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void cachedWeatherIsShownAtStartBeforeAnyFetch() {
		chooseCity("FRXX0076", "Paris");
		WeatherDataBean bean = new WeatherDataBean();
		bean.setmCityId("FRXX0076");
		bean.setmCityName("Paris");
		bean.setmWeatherCurrT(50);
		bean.setmWeatherHighT(59);
		bean.setmWeatherLowT(41);
		new WeatherDataLoader(app).save(bean);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RootView root = new RootView(host);
		host.setContentView(root);
		root.onStart(new Bundle());
		// The cached bean is shown at start with no fetch, formatted as name, two spaces, current
		// temperature, two spaces, then high/low: "Paris  50°  59°/41°".
		assertEquals("Paris  50°  59°/41°", textShown(root));

		chooseCity("UKXX0085", "London");
		RootView other = new RootView(host);
		other.onStart(new Bundle());
		// Once London is the chosen city, the Paris cache is not shown and the text stays empty.
		assertEquals("", textShown(other));
	}

	@Test
	public void theProviderInsertsQueriesAndDeletesOnItsThreeUris() {
		ContentResolver resolver = app.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("cityid", "JAXX0085");
		values.put("cityname", "Tokyo");
		// Inserting through the item-0 uri returns that uri, but querying it returns null; after
		// both inserts of the same values, the table uri counts one row.
		assertEquals(DatabaseContentProvider.weatherInfoItem0Uri, resolver.insert(DatabaseContentProvider.weatherInfoItem0Uri, values));
		resolver.insert(DatabaseContentProvider.weatherInfoUri, values);
		assertNull(resolver.query(DatabaseContentProvider.weatherInfoItem0Uri, null, null, null, null));
		assertEquals(1, queryCount(resolver));
		// Deleting through the item-1 uri with a selection removes only matching rows: 0 for
		// Paris, 1 for JAXX0085.
		assertEquals(0, resolver.delete(DatabaseContentProvider.weatherInfoItem1Uri, "cityid=?", new String[] { "Paris" }));
		assertEquals(1, resolver.delete(DatabaseContentProvider.weatherInfoItem1Uri, "cityid=?", new String[] { "JAXX0085" }));
		assertEquals(0, queryCount(resolver));
	}

	private static int queryCount(ContentResolver resolver) {
		Cursor cursor = resolver.query(DatabaseContentProvider.weatherInfoUri, null, null, null, null);
		try {
			return cursor.getCount();
		} finally {
			// The cursor is closed in finally, so it is released even if getCount throws.
			cursor.close();
		}
	}

	private WeatherService startedService() {
		// Only create is run, with no start command, so no fetch begins until the test posts a
		// message or a broadcast.
		return Robolectric.buildService(WeatherService.class).create().get();
	}

	@Test
	public void freshDataForTheSameCityIsNotFetchedAgainWithinTheHourButAFailedNewCityIs() throws Exception {
		WeatherService service = startedService();
		service.weatherData = new WeatherDataBean();
		service.weatherData.setmCityId("UKXX0085");
		// A build time 30 minutes old (1,800,000 ms) is inside the one-hour window, so a what-4
		// message for the same city broadcasts nothing.
		service.weatherData.setmBuildTime(System.currentTimeMillis() - 30 * 60 * 1000);
		service.pendingRequests = 1;
		CityInfo london = new CityInfo("UKXX0085", "London", null, null, null, null);
		service.refreshHandler.sendMessage(Message.obtain(service.refreshHandler, 4, london));
		shadowOf(service.getMainLooper()).idle();
		java.util.concurrent.locks.LockSupport.parkNanos(300000000L);
		shadowOf(service.getMainLooper()).idle();
		assertTrue(results().isEmpty());

		// At 61 minutes (3,660,000 ms, past the 3,600,000 ms hour) the same message fetches,
		// succeeds and brings pendingRequests back to 0.
		service.weatherData.setmBuildTime(System.currentTimeMillis() - 61 * 60 * 1000);
		service.pendingRequests = 1;
		service.refreshHandler.sendMessage(Message.obtain(service.refreshHandler, 4, london));
		StubServer.await(() -> !results().isEmpty());
		assertTrue(results().get(0).getBooleanExtra("issucced", false));
		assertEquals(0, service.pendingRequests);

		shadowOf(app).clearBroadcastIntents();
		CityInfo atlantis = new CityInfo("NOWHERE", "Atlantis", null, null, null, null);
		// An unknown city is fetched again on every request, giving one broadcast per try, and the
		// second carries msg "10".
		for (int i = 1; i <= 2; i++) {
			final int tries = i;
			service.pendingRequests = 1;
			service.refreshHandler.sendMessage(Message.obtain(service.refreshHandler, 4, atlantis));
			StubServer.await(() -> results().size() == tries);
		}
		assertEquals("10", results().get(1).getStringExtra("msg"));
		service.onDestroy();
	}

	@Test
	public void aLocatedRefreshSkippedForAFreshCacheLetsTheNextForcedRequestLocateAgain() throws Exception {
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final WeatherService service = startedService();
		service.autoLocate = true;
		service.weatherData = new WeatherDataBean();
		service.weatherData.setmCityId("FRXX0076");
		service.weatherData.setmBuildTime(System.currentTimeMillis() - 30 * 60 * 1000);
		// A non-forced refresh still locates; the fix resolves to the cached Paris id, so no fetch
		// or broadcast follows and the GPS listener is removed.
		send(reflush(false));
		locations.simulateLocation(LocationFinderTest.at(LocationManager.GPS_PROVIDER, 48.80, 2.30));
		StubServer.await(() -> service.currentCity != null);
		assertEquals("FRXX0076", service.currentCity.getCityId());
		assertEquals(0, service.pendingRequests);
		assertTrue(results().isEmpty());
		assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

		// A forced refresh registers exactly one GPS listener again, so the skipped refresh left
		// no state blocking the next locate.
		send(reflush(true));
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		service.onDestroy();
	}

	@Test
	public void refreshRequestsFollowTheForceFlagAndTheFifteenMinuteRule() {
		WeatherService service = startedService();
		service.autoLocate = true;
		ContentValues built = new ContentValues();
		// Provider field 2 holds a millisecond timestamp as text; when it is current, a non-forced
		// refresh is ignored and a forced one queues one request.
		built.put(MyProvider.fieldNames[2], "" + System.currentTimeMillis());
		app.getContentResolver().insert(MyProvider.myProviderUri, built);
		send(reflush(false));
		assertEquals(0, service.pendingRequests);
		send(reflush(true));
		assertEquals(1, service.pendingRequests);

		service.pendingRequests = 0;
		// A timestamp 16 minutes old (960,000 ms, past 900,000 ms) lets a non-forced refresh
		// through.
		built.put(MyProvider.fieldNames[2], "" + (System.currentTimeMillis() - 16 * 60 * 1000));
		app.getContentResolver().insert(MyProvider.myProviderUri, built);
		send(reflush(false));
		assertEquals(1, service.pendingRequests);

		service.pendingRequests = 0;
		// With autoLocate off, the same stale timestamp no longer triggers a non-forced refresh,
		// while a forced one still does.
		service.autoLocate = false;
		send(reflush(false));
		assertEquals(0, service.pendingRequests);
		send(reflush(true));
		assertEquals(1, service.pendingRequests);
		// Queued handler work is dropped so that no fetch runs after the service is destroyed.
		service.refreshHandler.removeCallbacksAndMessages(null);
		service.onDestroy();
	}

	private void send(Intent intent) {
		app.sendBroadcast(intent);
		// Idling the main looper delivers the broadcast to the service's receiver before the
		// caller asserts.
		shadowOf(app.getMainLooper()).idle();
	}

	private static Intent reflush(boolean force) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.arrow.getjar.weatherreflush");
		intent.putExtra("weather_isforce_reflush", force);
		return intent;
	}

	@Test
	public void aFailedFetchBroadcastsItsCode() throws Exception {
		chooseCity("NOWHERE", "Atlantis");
		WeatherService service = Robolectric.buildService(WeatherService.class).create().startCommand(0, 1).get();
		StubServer.await(() -> !results().isEmpty());
		// A city the server does not know broadcasts failure with msg "10".
		assertFalse(results().get(0).getBooleanExtra("issucced", true));
		assertEquals("10", results().get(0).getStringExtra("msg"));

		stub.server.stop();
		shadowOf(app).clearBroadcastIntents();
		service.pendingRequests = 1;
		// With the server stopped, posting what 256 with one pending request broadcasts msg "12";
		// the server is restarted afterwards.
		service.refreshHandler.sendEmptyMessage(256);
		StubServer.await(() -> !results().isEmpty());
		assertEquals("12", results().get(0).getStringExtra("msg"));
		stub.server.start(0);
		service.onDestroy();
	}
}
