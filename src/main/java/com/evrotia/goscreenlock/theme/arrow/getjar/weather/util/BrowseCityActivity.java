/*
 * Shows a two-level list from the weather server: countries first, then the cities of the country
 * tapped. load builds the request URL on the UI thread, fetches and parses on a new thread, and
 * posts the results back to the UI thread. Only that posted code changes the adapter, the cities
 * list and showingCities. onItemClick and onKeyDown read showingCities to decide whether a tap
 * opens a country or saves a city, and whether Back returns to the countries.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.config.LocationSettingsUtil;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.fetch.WeatherFetcher;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Countries, then a country's cities, from the weather server. A picked city is saved as the
 * weather city and ends the activity with a result; Back from the cities shows the countries.
 */
public class BrowseCityActivity extends Activity implements AdapterView.OnItemClickListener {
	private ArrayAdapter<String> adapter;
	/**
	 * While cities are shown, row i of the adapter is cities.get(i); while countries are shown,
	 * this list is empty.
	 */
	private final List<CityInfo> cities = new ArrayList<CityInfo>();
	/**
	 * Set only after a successful load, so after a failed city load the countries stay listed and
	 * still open as countries.
	 */
	private boolean showingCities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.browse_title);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		load(null);
	}

	/** Lists the countries (country null) or one country's cities. */
	private void load(final String country) {
		// The URL is built here, before the thread starts; a city request carries both the country
		// and the lang query parameters.
		final String url = (country == null ? WeatherFetcher.endpoint(this, "countries")
				: WeatherFetcher.endpoint(this, "cities").appendQueryParameter("country", country))
				.appendQueryParameter("lang", LocationSettingsUtil.getConfig(this)).build().toString();
		new Thread() {
			@Override
			public void run() {
				final List<String> names = new ArrayList<String>();
				final List<CityInfo> found = new ArrayList<CityInfo>();
				boolean ok = true;
				try {
					JSONObject answer = WeatherFetcher.get(url);
					// The reply's array key follows the level: "countries" holds plain strings and
					// "cities" holds objects.
					JSONArray array = answer.getJSONArray(country == null ? "countries" : "cities");
					for (int i = 0; i < array.length(); i++) {
						if (country == null) {
							names.add(array.getString(i));
						} else {
							found.add(CityInfo.fromJson(array.getJSONObject(i)));
							// found and names grow together, so found.get(i) is the city just
							// added and names stays index-aligned with found.
							names.add(found.get(i).getFullName());
						}
					}
				} catch (Exception e) {
					// Any failure, network or JSON, discards the partial lists; the list on screen
					// stays as it was and only a toast appears.
					ok = false;
				}
				// A final copy is needed because the Runnable cannot read ok, which is reassigned.
				final boolean loaded = ok;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!loaded) {
							Toast.makeText(BrowseCityActivity.this, R.string.addcity_search_server_error,
									Toast.LENGTH_SHORT).show();
							return;
						}
						// The flag, cities and adapter all change here, together on the UI thread,
						// so a click never sees them out of step.
						showingCities = country != null;
						cities.clear();
						cities.addAll(found);
						adapter.clear();
						adapter.addAll(names);
					}
				});
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!showingCities) {
			// In country mode the row text is the country name, which becomes the country
			// parameter of the next request.
			load(adapter.getItem(position));
			return;
		}
		// position indexes cities directly, relying on the alignment that load keeps.
		WeatherDb.saveCity(this, cities.get(position));
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in city mode reloads the countries and consumes the key; in any other case default
		// handling runs, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && showingCities) {
			load(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
