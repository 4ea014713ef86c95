package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.fetch.WeatherFetcher;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.celllocation.CellLocator;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

import org.json.JSONObject;

/**
 * Finds the current city: one stage per request (1 GPS, 2 network, 3 cell), each with its
 * timeout, and the nearest city to the location found from the weather server.
 */
public class LocationFinder {
	private final Context context;
	private final String config;
	private LocationProviderBase provider;
	private LocationCallback callback;
	private int generation;

	public LocationFinder(Context context, String config) {
		this.context = context.getApplicationContext();
		this.config = config;
	}

	/**
	 * Runs one stage. A stage that times out reports onRetry (GPS 7, network 2), or onLocateFailed(3)
	 * for the last.
	 */
	public synchronized void locate(int requestCode, final int stage, int timeoutSeconds, final LocationCallback callback) {
		cancel();
		this.callback = callback;
		final LocationProviderBase current;
		if (stage == 1) {
			current = new PlatformLocator(context, this, LocationManager.GPS_PROVIDER, 6);
		} else if (stage == 2) {
			current = new PlatformLocator(context, this, LocationManager.NETWORK_PROVIDER, 1);
		} else {
			current = new CellLocator(context, this);
		}
		provider = current;
		current.timer.start(timeoutSeconds * 1000L, new Runnable() {
			@Override
			public void run() {
				current.cancel();
				if (stage == 3) {
					callback.onLocateFailed(3);
				} else {
					callback.onRetry(stage == 1 ? 7 : 2);
				}
			}
		});
		current.requestLocation(stage, new StageCallback(current, callback));
	}

	/** Passes a stage's reports on, and stops its timer at the first, so a report is never followed by a timeout. */
	private static final class StageCallback implements LocationCallback {
		private final LocationProviderBase stage;
		private final LocationCallback target;

		StageCallback(LocationProviderBase stage, LocationCallback target) {
			this.stage = stage;
			this.target = target;
		}

		@Override
		public void onLocateFailed(int code) {
			stage.timer.stop();
			target.onLocateFailed(code);
		}

		@Override
		public void onServerError() {
			stage.timer.stop();
			target.onServerError();
		}

		@Override
		public void onRetry(int result) {
			stage.timer.stop();
			target.onRetry(result);
		}

		@Override
		public void onCityLocated(CityInfo city) {
			stage.timer.stop();
			target.onCityLocated(city);
		}

		@Override
		public void onLocationChanged(Location location) {
			stage.timer.stop();
			target.onLocationChanged(location);
		}
	}

	/** Stops the running stage and drops a city lookup under way. */
	public synchronized void cancel() {
		generation++;
		if (provider != null) {
			provider.timer.stop();
			provider.cancel();
			provider = null;
		}
	}

	/** Asks the weather server for the city nearest to the location, on a thread of its own. */
	public synchronized void updateLocation(final Location location) {
		final int asked = generation;
		final LocationCallback target = callback;
		new Thread() {
			@Override
			public void run() {
				CityInfo city = null;
				try {
					JSONObject answer = WeatherFetcher.get(WeatherFetcher.endpoint(context, "nearest")
							.appendQueryParameter("lat", String.valueOf(location.getLatitude()))
							.appendQueryParameter("lon", String.valueOf(location.getLongitude()))
							.appendQueryParameter("lang", config).build().toString());
					city = CityInfo.fromJson(answer);
				} catch (Exception e) {
					e.printStackTrace();
				}
				synchronized (LocationFinder.this) {
					if (asked != generation) {
						return;
					}
				}
				if (city != null && city.getCityId() != null) {
					target.onCityLocated(city);
				} else {
					target.onServerError();
				}
			}
		}.start();
	}
}
