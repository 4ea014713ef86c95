/*
 * Robolectric tests for the weather settings screen that check what its clicks write to WeatherDb
 * and which city picker they start. The picker never runs: the test saves a city itself and pauses
 * and resumes the activity so the manual row shows that city. The second test runs under a Chinese
 * locale to check the picker choice.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.content.Intent;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppThemeSetActivityTest {
	@Test
	public void settingsAreSavedAndAPickedCityShowsInTheManualRow() {
		ActivityController<AppThemeSetActivity> controller = Robolectric.buildActivity(AppThemeSetActivity.class).setup();
		AppThemeSetActivity activity = controller.get();
		// Auto-locate, mode 1, is the default on a fresh setup.
		assertEquals(1, WeatherDb.getLocationMode(activity));
		activity.findViewById(R.id.unit_c).performClick();
		// Celsius is stored as 2 and Fahrenheit as 1.
		assertEquals(2, WeatherDb.getTempUnit(activity));
		activity.findViewById(R.id.unit_f).performClick();
		assertEquals(1, WeatherDb.getTempUnit(activity));

		activity.findViewById(R.id.manually_select).performClick();
		assertEquals(0, WeatherDb.getLocationMode(activity));
		// getNextStartedActivity returns the Intent that the click started, without launching it.
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddCityActivity.class.getName(), picker.getComponent().getClassName());
		// Writes the city to WeatherDb directly, the way BrowseCityActivity does on a pick.
		WeatherDb.saveCity(activity, new CityInfo("UKXX0085", "London", "England", "United Kingdom", null, null));
		// The row is expected to show the city after a pause and resume.
		controller.pause().resume();
		TextView manual = (TextView) activity.findViewById(R.id.manually_select).findViewById(R.id.preference_title);
		// The title is the setting label, then " : ", then the city name.
		assertEquals(activity.getString(R.string.weather_city_setting) + " : London", manual.getText().toString());
		// Saving a city leaves the mode unchanged.
		assertEquals(0, WeatherDb.getLocationMode(activity));

		activity.findViewById(R.id.auto_locate).performClick();
		assertEquals(1, WeatherDb.getLocationMode(activity));
		// Choosing auto-locate also sets the refresh state to 1.
		assertEquals(1, WeatherDb.getRefreshState(activity));
	}

	/**
	 * The zh-rCN qualifier sets the locale for this test only; the same click then starts
	 * AddChinaCityActivity.
	 */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseLocalesPickFromTheChineseList() {
		AppThemeSetActivity activity = Robolectric.buildActivity(AppThemeSetActivity.class).setup().get();
		activity.findViewById(R.id.manually_select).performClick();
		assertEquals(AddChinaCityActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
