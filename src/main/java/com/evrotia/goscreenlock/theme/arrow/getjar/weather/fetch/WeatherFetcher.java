/*
 * Fetches weather and city data from a weather server whose address can be overridden in
 * preferences. The static helpers (serverUrl, endpoint, get, isNetworkAvailable) are also used by
 * city search and location lookup. A fetch for one city runs in order: construct, prepare() to
 * build the URL, optionally setCityKey(), then start(). start() does blocking network I/O on the
 * calling thread, fills the shared WeatherRequest, and reports exactly one of the four callback
 * outcomes.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.fetch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.WeatherForecast;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.WeatherRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one city's weather from the weather server, one HTTP request per start().
 */
public class WeatherFetcher {
	/** Preference that points the app at another weather server than the built-in address. */
	public static final String PREFS = "weather_server";

	private final Context context;
	private final WeatherRequest request;
	private final WeatherCallback callback;
	/**
	 * Stays null until prepare() runs, so setCityKey() and start() both need prepare() first.
	 */
	private Uri.Builder uri;

	public WeatherFetcher(Context context, WeatherRequest request, WeatherCallback callback) {
		this.context = context;
		this.request = request;
		this.callback = callback;
	}

	public void prepare() {
		uri = endpoint(context, "weather")
				.appendQueryParameter("id", request.cityId);
	}

	/**
	 * A null key leaves the URL without a lang parameter, and the server then picks its own
	 * language.
	 */
	public void setCityKey(String cityKey) {
		if (cityKey != null) {
			uri.appendQueryParameter("lang", cityKey);
		}
	}

	public void start() {
		JSONObject answer;
		try {
			answer = get(uri.build().toString());
		} catch (FileNotFoundException e) {
			callback.onInvalid();
			return;
		} catch (Exception e) {
			callback.onFailure();
			return;
		}
		// An answer without a "current" object counts as no data, and its forecasts are then not
		// read at all.
		JSONObject current = answer.optJSONObject("current");
		if (current == null) {
			callback.onNoData();
			return;
		}
		// Results go into the caller's request object. Forecasts are appended to whatever its list
		// already holds.
		request.current = new WeatherForecast(current);
		// A missing "forecasts" array leaves the list unchanged but still reports success.
		JSONArray days = answer.optJSONArray("forecasts");
		for (int i = 0; days != null && i < days.length(); i++) {
			request.forecasts.add(new WeatherForecast(days.optJSONObject(i)));
		}
		callback.onWeatherReceived(request);
	}

	public static String serverUrl(Context context) {
		// With no "url" saved under PREFS, the built-in address from R.string.weather_server_url
		// is used.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("url",
				context.getString(R.string.weather_server_url));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * GETs a URL of the weather server and reads its JSON answer. An unknown item (404) throws
	 * FileNotFoundException, any other failure IOException.
	 */
	public static JSONObject get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// A connect or read timeout surfaces as an IOException, so callers treat it like any other
		// network failure.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads the whole body into memory before parsing, since JSONObject needs the complete
			// text.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return new JSONObject(out.toString("UTF-8"));
		} catch (org.json.JSONException e) {
			// Wrapping the parse error means callers deal with a single exception type.
			throw new IOException(e);
		} finally {
			// Runs on success and on every exception alike, so the connection is always released.
			connection.disconnect();
		}
	}

	/** The server's address with a path and query added. */
	public static Uri.Builder endpoint(Context context, String path) {
		// The path is appended to any path already in the saved address. For example, an address
		// ending in /api with path "weather" becomes /api/weather.
		return Uri.parse(serverUrl(context)).buildUpon().appendPath(path);
	}
}
