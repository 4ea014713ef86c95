/*
 * Runs one page of a city search on a new thread. It checks connectivity, queries the server's
 * search endpoint with the keyword, page and language, merges the answer into the result set, then
 * reports one of four outcomes. For a next page, pass the earlier result set after calling its
 * nextPage(). Cancelling only silences the report; the request itself still runs.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.fetch.WeatherFetcher;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityResultSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the weather server for cities by name on a thread of its own: a new search, or the
 * next page of an earlier one, whose cities are added to the same result set.
 */
public class CitySearchTask implements Runnable {
	private final Context context;
	private final CitySearchListener listener;
	private final CityResultSet resultSet;
	/**
	 * Volatile, so that a cancel from the UI thread is seen by the worker thread.
	 */
	private volatile boolean cancelled;

	public CitySearchTask(Context context, CitySearchListener listener, String keyword, String config) {
		this(context, listener, new CityResultSet(keyword, config));
	}

	public CitySearchTask(Context context, CitySearchListener listener, CityResultSet resultSet) {
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.resultSet = resultSet;
	}

	public void execute() {
		new Thread(this).start();
	}

	/** After this the listener hears nothing more from the task. */
	public void cancelSearch() {
		cancelled = true;
	}

	@Override
	public void run() {
		if (!WeatherFetcher.isNetworkAvailable(context)) {
			report(0);
			return;
		}
		JSONObject answer;
		try {
			answer = WeatherFetcher.get(WeatherFetcher.endpoint(context, "search")
					.appendQueryParameter("q", resultSet.keyword)
					.appendQueryParameter("page", String.valueOf(resultSet.getPage()))
					.appendQueryParameter("lang", resultSet.config).build().toString());
		} catch (Exception e) {
			// Any failure, including a 404 or an unreadable answer, is reported as a server error.
			report(1);
			return;
		}
		// Holding the result set's lock while adding makes the merge visible as a whole to code
		// that also locks on it.
		synchronized (resultSet) {
			JSONArray cities = answer.optJSONArray("cities");
			for (int i = 0; cities != null && i < cities.length(); i++) {
				resultSet.getCities().add(CityInfo.fromJson(cities.optJSONObject(i)));
			}
			// A missing "hasNext" counts as false, which means no next-page link.
			resultSet.setHasNextPage(answer.optBoolean("hasNext"));
			JSONObject exact = answer.optJSONObject("exact");
			if (exact != null) {
				resultSet.setKeywordCity(CityInfo.fromJson(exact));
			}
		}
		// The outcome is "no result" only when the whole accumulated list and the exact-name city
		// are both empty. So a later page that adds nothing still reports results from earlier
		// pages.
		report(resultSet.getCities().isEmpty() && resultSet.getKeywordCity() == null ? 3 : 2);
	}

	private void report(int outcome) {
		// Cancellation is checked only here, after the network work has finished.
		if (cancelled) {
			return;
		}
		switch (outcome) {
		case 0:
			listener.onNoNetwork();
			break;
		case 1:
			listener.onServerError();
			break;
		case 2:
			listener.onSearchResult(resultSet);
			break;
		default:
			listener.onNoResult();
		}
	}
}
