/*
 * Loads the server's popular cities once in onCreate on a new thread while a loading dialog shows,
 * then fills the list on the UI thread. A tap starts an asynchronous query through
 * CityQueryHandler, with token 1 and the tapped city as cookie, behind the same loading dialog.
 * The query result is handled in that handler. A locale-change receiver stays registered from
 * onCreate to onDestroy.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.config.LocationSettingsUtil;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.fetch.WeatherFetcher;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather server's popular cities. A pick is saved as the weather city and ends the
 * activity with a result.
 */
public class PopularcityActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Null until the load finishes; after a failed load it is an empty list. The adapter and
	 * onItemClick read it.
	 */
	List<CityInfo> cityList;
	LayoutInflater inflater;
	/**
	 * Set to true just before each query starts.
	 */
	boolean shouldAddCity;
	/**
	 * Null when no dialog is open; showLoadingDialog sets it and closeLoadingDialog clears it.
	 */
	private ProgressDialog loadingDialog;
	private CityListAdapter adapter;
	private CityQueryHandler queryHandler;
	private LanguageReceiver languageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.popular_title);
		inflater = getLayoutInflater();
		ListView listView = new ListView(this);
		adapter = new CityListAdapter(this, (byte) 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		queryHandler = new CityQueryHandler(this, getContentResolver());
		languageReceiver = new LanguageReceiver(this);
		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		registerReceiver(languageReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
		showLoadingDialog();
		// Built on the UI thread from the current config; lang is the only query parameter added.
		final String url = WeatherFetcher.endpoint(this, "popular")
				.appendQueryParameter("lang", LocationSettingsUtil.getConfig(this)).build().toString();
		new Thread() {
			@Override
			public void run() {
				final List<CityInfo> cities = new ArrayList<CityInfo>();
				boolean ok = true;
				try {
					JSONArray array = WeatherFetcher.get(url).getJSONArray("cities");
					for (int i = 0; i < array.length(); i++) {
						cities.add(CityInfo.fromJson(array.getJSONObject(i)));
					}
				} catch (Exception e) {
					ok = false;
				}
				final boolean loaded = ok;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog closes on both success and failure.
						closeLoadingDialog();
						if (!loaded) {
							Toast.makeText(PopularcityActivity.this, R.string.addcity_search_server_error,
									Toast.LENGTH_SHORT).show();
						}
						// On failure, cities is empty, so the list clears after the toast.
						cityList = cities;
						adapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	/** Saves the city unless it is the weather city already (CityQueryHandler checks). */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityInfo city = cityList.get(position);
		CityInfo saved = WeatherDb.getCurrentCity(this);
		shouldAddCity = true;
		showLoadingDialog();
		// The selection matches rows whose cityid equals both arguments, so a row counts only when
		// the tapped city is also the saved one.
		queryHandler.startQuery(1, city, DatabaseContentProvider.weatherInfoUri, null, "cityid=? AND cityid=?",
				new String[] { city.getCityId(), saved == null ? "" : saved.getCityId() }, null);
	}

	private void showLoadingDialog() {
		loadingDialog = ProgressDialog.show(this, null, getString(R.string.loading));
	}

	void closeLoadingDialog() {
		// A second call does nothing, since the field is null after the first.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Any open dialog is closed before the window goes away.
		closeLoadingDialog();
		unregisterReceiver(languageReceiver);
		super.onDestroy();
	}
}
