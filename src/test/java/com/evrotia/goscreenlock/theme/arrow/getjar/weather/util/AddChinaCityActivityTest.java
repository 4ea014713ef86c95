/*
 * Robolectric tests for the Chinese-locale city picker, run under zh-rCN resources. They exercise
 * the grid of hot places and its drill-down into cities, local filtering of the typed text into a
 * list that has a header row, online search started from that header, and locating the current
 * city. Every path ends by reading the saved city back through WeatherDb and checking whether the
 * activity is finishing. The StubServer rule answers the online search and geolocation requests.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AddChinaCityActivityTest {
	@Rule
	public StubServer stub = new StubServer();
	private Application app;
	private AddChinaCityActivity activity;
	private GridView grid;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// setup() runs the full create, start and resume lifecycle, so the grid and its adapter
		// are populated before any test body runs.
		activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		grid = (GridView) activity.findViewById(R.id.add_china_city_grid);
	}

	private String savedCity() {
		// Returns null when no city has been saved; otherwise it reads the stored city again to
		// get its name.
		return WeatherDb.getCurrentCity(app) == null ? null : WeatherDb.getCurrentCity(app).getName();
	}

	@Test
	public void aHotPlaceOpensItsCitiesAndAPickedCityIsSaved() {
		// The top level shows 6 hot places; position 2 opens 广东, whose list holds 2 cities with 深圳
		// at index 1.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("广东", activity.displayedCities.get(2).getName());
		shadowOf(grid).performItemClick(2);
		assertEquals(2, activity.displayedCities.size());
		assertEquals("深圳", activity.displayedCities.get(1).getName());

		// Back from a province's cities returns to the 6 places rather than closing the picker.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(6, activity.displayedCities.size());
		assertFalse(activity.isFinishing());
		// Two clicks are needed, one to open the place at position 3 and one to pick its city at
		// position 1; only that second click saves 绵阳 and finishes.
		shadowOf(grid).performItemClick(3);
		shadowOf(grid).performItemClick(1);
		assertEquals("绵阳", savedCity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void typingFiltersTheLocalListAndARowIsSavedPastTheHeader() {
		((TextView) activity.findViewById(R.id.add_china_city_search_input)).setText("州");
		assertEquals(View.VISIBLE, activity.cityList.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_city_label).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.popular_city_label).getVisibility());
		assertEquals(3, activity.listedCities.size());
		// The list has 3 matching cities, but position 3 is clicked because position 0 is the
		// header row, so position 3 is the third city, 苏州.
		shadowOf(activity.cityList).performItemClick(3);
		assertEquals("苏州", savedCity());
	}

	@Test
	public void backFromTheLocalListReturnsToTheHotPlaces() {
		((TextView) activity.findViewById(R.id.add_china_city_search_input)).setText("州");
		// Back while the filtered list is showing hides the list and shows the grid again, without
		// finishing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, activity.cityList.getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theHeaderRowSearchesOnlineWithTheExactNameCityFirst() throws Exception {
		((TextView) activity.findViewById(R.id.add_china_city_search_input)).setText("波特兰");
		// The header row is clicked through its own view from getView rather than as a list item,
		// which is what starts the online search.
		activity.cityList.getAdapter().getView(0, null, activity.cityList).performClick();
		StubServer.await(() -> activity.cityResults != null);
		assertTrue(activity.searchMode);
		assertEquals(1, activity.historyCities.size());
		// Three rows after the search; position 2 saves USME0328, and position 1, the exact-name
		// city, saves USOR0275 only after the main looper is idled.
		assertEquals(3, activity.cityList.getCount());
		shadowOf(activity.cityList).performItemClick(2);
		assertEquals("USME0328", WeatherDb.getCurrentCity(app).getCityId());

		shadowOf(activity.cityList).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("USOR0275", WeatherDb.getCurrentCity(app).getCityId());
	}

	@Test
	public void onlineSearchErrorsShowTheirMessages() throws Exception {
		((TextView) activity.findViewById(R.id.add_china_city_search_input)).setText("拉萨");
		activity.cityList.getAdapter().getView(0, null, activity.cityList).performClick();
		// The first search is expected to come back empty and show the tip label; the second runs
		// with the server stopped and shows the server-error toast.
		StubServer.await(() -> activity.findViewById(R.id.add_china_city_search_tip_label).getVisibility() == View.VISIBLE);
		stub.server.stop();
		activity.cityList.getAdapter().getView(0, null, activity.cityList).performClick();
		StubServer.await(() -> activity.getString(R.string.addcity_search_server_error).equals(ShadowToast.getTextOfLatestToast()));
		stub.server.start(0);
	}

	@Test
	public void theLocateButtonOffersTheCurrentCityAndAddsIt() throws Exception {
		// Only the GPS provider is enabled, so the simulated Shenzhen fix is what drives the
		// lookup behind the offer dialog.
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		activity.currentCityView.performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5);
		fix.setLongitude(114.1);
		locations.simulateLocation(fix);
		StubServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog text is the resource string formatted with the located name, region and
		// country exactly as the server stub returns them.
		assertEquals(activity.getString(R.string.addcity_gps_result_ok, "深圳,Guangdong(China)"), shadowOf(offer).getMessage().toString());
		assertEquals(View.VISIBLE, activity.currentCityTarget.getVisibility());
		// Accepting saves the city only once the looper has run the posted work.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("深圳", savedCity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aLocateTimeoutSaysSoAndGivesTheButtonBack() {
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		activity.currentCityView.performClick();
		// The button stays unclickable while locating and becomes clickable again only after the
		// 51-second wait ends in the timeout toast.
		assertFalse(activity.currentCityView.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
		assertEquals(activity.getString(R.string.locate_timeout), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.currentCityTarget.getVisibility());
		assertTrue(activity.currentCityView.isClickable());
	}
}
