/*
 * Robolectric tests for the main city picker: keyword search with paging, search errors, the
 * popular and browse sub-pickers, and locating the current city. Searches run against the
 * StubServer rule and are waited for through the activity's browsingResults flag. Result rows are
 * read by building each row view from the adapter and taking its title text. The saved choice is
 * read back as a city id from WeatherDb, and a pick is expected to close the picker.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCityActivityTest {
	@Rule
	public StubServer stub = new StubServer();
	private Application app;
	private AddCityActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
	}

	private String savedCity() {
		// Returns null when nothing is saved; otherwise it reads the stored city again to get its
		// id.
		return WeatherDb.getCurrentCity(app) == null ? null : WeatherDb.getCurrentCity(app).getCityId();
	}

	static String row(ListView list, int position) {
		// Builds a fresh row view with a null convertView and returns its title text, so any
		// adapter position can be read without the list being laid out.
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.addcity_list_item_title)).getText().toString();
	}

	private void search(String text) throws Exception {
		((TextView) activity.findViewById(R.id.add_city_search_input)).setText(text);
		activity.findViewById(R.id.add_city_search_submit).performClick();
	}

	@Test
	public void aSearchedCityIsSavedAndClosesThePicker() throws Exception {
		search("portl");
		StubServer.await(() -> activity.browsingResults);
		assertEquals(2, activity.cityListView.getAdapter().getCount());
		// For "portl" both matches are listed, Oregon first; row 1 maps straight to the Maine
		// city, so this list has no header offset.
		assertEquals("Portland, Oregon, United States", row(activity.cityListView, 0));
		assertEquals("Portland, Maine, United States", row(activity.cityListView, 1));
		shadowOf(activity.cityListView).performItemClick(1);
		assertEquals("USME0328", savedCity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theExactNameCityIsTheTopRowAndTheLastRowLoadsTheNextPage() throws Exception {
		search("Portland");
		StubServer.await(() -> activity.browsingResults);
		assertEquals(2, activity.cityListView.getAdapter().getCount());
		assertEquals("Portland, Oregon, United States", row(activity.cityListView, 0));
		assertEquals("Portland, Maine, United States", row(activity.cityListView, 1));

		// The flag is cleared by hand so the next wait blocks until the results for "a" arrive
		// instead of passing on the old results.
		activity.browsingResults = false;
		search("a");
		StubServer.await(() -> activity.browsingResults);
		assertEquals(5, activity.cityNames.size());
		// Five names fill rows 0 to 4 and row 5 is the next-page row; clicking it appends a second
		// page until 10 names are held.
		assertEquals(activity.getString(R.string.next_page), row(activity.cityListView, 5));
		shadowOf(activity.cityListView).performItemClick(5);
		StubServer.await(() -> activity.cityNames.size() == 10);
		assertTrue(activity.searchResult.isPaged());
		shadowOf(activity.cityListView).performItemClick(7);
		// Row 7 saves the city at index 7 of searchResult, so rows and the result list stay
		// index-aligned after paging.
		assertEquals(activity.searchResult.getCities().get(7).getCityId(), savedCity());
	}

	@Test
	public void anExactNameCityIsListedInOneRow() throws Exception {
		search("Hamburg");
		StubServer.await(() -> activity.browsingResults);
		// When the only match is the exact-name city, a single row is shown rather than two.
		assertEquals(1, activity.cityListView.getAdapter().getCount());
		assertEquals("Hamburg, Hamburg, Germany", row(activity.cityListView, 0));
	}

	@Test
	public void theTopRowPicksTheExactNameCity() throws Exception {
		search("Portland");
		StubServer.await(() -> activity.browsingResults);
		shadowOf(activity.cityListView).performItemClick(0);
		// The top-row pick is saved only after the looper runs posted work, and then the picker
		// finishes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("USOR0275", savedCity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchErrorsShowTheirMessages() throws Exception {
		// Each failure is checked in turn: empty input shows a prompt toast without a request,
		// "zzz" shows the tip label, a stopped server shows the server-error toast, and a null
		// active network shows the no-network toast.
		search("");
		assertEquals(activity.getString(R.string.addcity_search_input_default), ShadowToast.getTextOfLatestToast());

		search("zzz");
		StubServer.await(() -> activity.findViewById(R.id.add_city_search_tip_label).getVisibility() == View.VISIBLE);

		stub.server.stop();
		search("paris");
		StubServer.await(() -> activity.getString(R.string.addcity_search_server_error).equals(ShadowToast.getTextOfLatestToast()));
		// The server is restarted before the no-network case, so that case fails on connectivity
		// and not on the stopped server.
		stub.server.start(0);

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search("paris");
		StubServer.await(() -> activity.getString(R.string.addcity_search_no_network).equals(ShadowToast.getTextOfLatestToast()));
		// None of these errors closes the picker.
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void popularAndBrowseRowsOpenTheirListsWhosePickEndsBothPickers() throws Exception {
		// Row 0 opens the popular list for a result; it is then built by hand from the captured
		// intent, since Robolectric does not start it.
		shadowOf(activity.cityListView).performItemClick(0);
		Intent popular = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PopularcityActivity.class.getName(), popular.getComponent().getClassName());
		final PopularcityActivity list = Robolectric.buildActivity(PopularcityActivity.class, popular).setup().get();
		StubServer.await(() -> list.cityList != null);
		assertEquals("Beijing, Beijing, China", list.cityList.get(0).getFullName());
		// The popular and browse lists are found as the first child of the content frame, as they
		// have no id lookup here.
		ListView rows = (ListView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(rows).performItemClick(3);
		StubServer.await(list::isFinishing);
		assertEquals("USNY0996", savedCity());
		// The popular list finishes with result code 0, and handing that result back to the main
		// picker still makes it finish.
		assertEquals(0, shadowOf(list).getResultCode());
		shadowOf(activity).receiveResult(popular, 0, shadowOf(list).getResultIntent());
		assertTrue(activity.isFinishing());

		shadowOf(activity.cityListView).performItemClick(1);
		Intent browse = shadowOf(activity).getNextStartedActivityForResult().intent;
		final BrowseCityActivity countries = Robolectric.buildActivity(BrowseCityActivity.class, browse).setup().get();
		final ListView browseRows = (ListView) ((android.view.ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
		// The browse picker loads countries first (Australia at 0); clicking position 6 reloads
		// the same list with that country's cities, whose position 1 saves GMXX0087.
		StubServer.await(() -> browseRows.getAdapter().getCount() > 0);
		assertEquals("Australia", browseRows.getAdapter().getItem(0));
		shadowOf(browseRows).performItemClick(6);
		StubServer.await(() -> "Berlin, Berlin, Germany".equals(browseRows.getAdapter().getItem(0)));
		shadowOf(browseRows).performItemClick(1);
		assertEquals("GMXX0087", savedCity());
		assertTrue(countries.isFinishing());
	}

	@Test
	public void theLocateButtonOffersTheCurrentCityAndAddsIt() throws Exception {
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		activity.titleCurCity.performClick();
		// The progress indicator shows as soon as locating starts, before any fix arrives.
		assertEquals(View.VISIBLE, activity.curCityProgress.getVisibility());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.7);
		fix.setLongitude(-74.0);
		locations.simulateLocation(fix);
		StubServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The offer dialog shows the formatted New York name, and the target icon returns once the
		// result is in.
		assertEquals(activity.getString(R.string.addcity_gps_result_ok, "New York, New York, United States"),
				shadowOf(offer).getMessage().toString());
		assertEquals(View.VISIBLE, activity.titleTargetIcon.getVisibility());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("USNY0996", savedCity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aLocateTimeoutSaysSoAndGivesTheButtonBack() {
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		activity.titleCurCity.performClick();
		// With both providers off and telephony present, 51 seconds pass the locate timeout, after
		// which the toast shows and the title is clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
		assertEquals(activity.getString(R.string.locate_timeout), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.titleTargetIcon.getVisibility());
		assertTrue(activity.titleCurCity.isClickable());
	}
}
