package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location;

import android.location.Location;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

/**
 * What one location stage reports. Stages: 1 GPS, 2 network, 3 cell.
 */
public interface LocationCallback {
	/**
	 * The stage failed: 3 the last stage timed out, 5 cell location is not supported, 7 there is
	 * no connected network.
	 */
	void onLocateFailed(int code);

	/** A location was found but the weather server gave no city for it. */
	void onServerError();

	/**
	 * The stage ended without a location, so the next may be tried: 6 GPS off, 7 GPS timed out,
	 * 1 network location off, 2 network location timed out.
	 */
	void onRetry(int result);

	void onCityLocated(CityInfo city);

	/** A stage found a location; the finder turns it into a city. */
	void onLocationChanged(Location location);
}
