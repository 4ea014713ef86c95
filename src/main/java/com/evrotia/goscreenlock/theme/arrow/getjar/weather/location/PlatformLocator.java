/*
 * Asks one platform provider, GPS or network as the finder chooses, for location updates and
 * passes the first fix on. After that fix it stops listening. When the provider is off, the
 * manager is missing, or permission is refused, it reports onRetry right away with the offResult
 * code given at construction: 6 for GPS and 1 for network.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The GPS and network stages: the first fix of the platform's provider.
 */
final class PlatformLocator extends LocationProviderBase implements LocationListener {
	private final String provider;
	private final int offResult;
	private final LocationManager manager;
	private LocationCallback callback;
	private boolean cancelled;

	PlatformLocator(Context context, LocationFinder finder, String provider, int offResult) {
		super(context, finder);
		this.provider = provider;
		this.offResult = offResult;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public boolean requestLocation(int stage, LocationCallback callback) {
		this.callback = callback;
		try {
			if (manager != null && manager.isProviderEnabled(provider)) {
				// Zero minimum time and distance ask for the first fix as soon as possible.
				// Updates arrive on the main looper, the same thread the stage timeout runs on.
				manager.requestLocationUpdates(provider, 0L, 0.0F, this, Looper.getMainLooper());
				return true;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		callback.onRetry(offResult);
		return false;
	}

	@Override
	public void cancel() {
		// The flag drops fixes that were already queued before removeUpdates takes effect.
		cancelled = true;
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (!cancelled) {
			// Stops updates before reporting, so a second fix arriving soon after cannot report
			// the stage twice.
			cancel();
			callback.onLocationChanged(location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
