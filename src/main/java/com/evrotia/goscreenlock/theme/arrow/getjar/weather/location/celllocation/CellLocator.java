/*
 * Gets a single location fix from a cell-based provider and reports it through a LocationCallback.
 * requestLocation first checks for a connected active network. Without one, it stops the shared
 * timer and reports failure code 7. With a network, it starts the CellLocationProvider with this
 * object as its listener, or it reports failure code 5 when cell location is unsupported.
 * onLocationChanged forwards the fix, or code 5 for a null fix, and then detaches and disables the
 * provider. cancel only suppresses that forwarding.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.celllocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationProviderBase;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.config.LocationSettingsUtil;
import com.mapbar.android.location.CellLocationProvider;

public final class CellLocator extends LocationProviderBase implements LocationListener {

	@Override
	public final void cancel() {
		cancelled = true;
	}
	public CellLocator(Context context, LocationFinder finder) {
		super(context, finder);
	}
	@Override
	public final boolean requestLocation(int stage, LocationCallback callback) {
		locationCallback = callback;
		boolean result = false;
 	    boolean available = false;
 	    if(context != null) {
			ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
			if(connectivitymanager != null) {
				NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
				if(networkinfo != null && networkinfo.isConnected())
					available = true;
				}
			}

 	    if(!available) {
 	    	timer.stop();
 	    	locationCallback.onLocateFailed(7);

		} else {
			if(stage == 3) {
				LocationCallback current = locationCallback;
			} else if(stage == 2) {
				LocationCallback current = locationCallback;
			}


			if(LocationSettingsUtil.isCellLocationSupported(context)) {
				// The provider is created once and reused by later requests on this locator.
				if(cellProvider == null)
					cellProvider = new CellLocationProvider(context);

				cellProvider.addLocationListener(this);
				cellProvider.enableLocation();
				result = true;
			} else {
				locationCallback.onLocateFailed(5);
				result = true;
			}
		}
		return result;
	}
	@Override
	public final void onLocationChanged(Location location) {
		if(!cancelled) {
			timer.stop();
			if(location != null)
				locationCallback.onLocationChanged(location);
			else
				locationCallback.onLocateFailed(5);
			}
  	  	cellProvider.clearLocationListener();
  	  	cellProvider.disableLocation();
	}

	private LocationCallback locationCallback;
	@Override
	public final void onStatusChanged(String s, int i, Bundle bundle) {
	}

	private CellLocationProvider cellProvider;
	@Override
	public final void onProviderEnabled(String s) {
	}

	@Override
	public final void onProviderDisabled(String s) {
	}

	private boolean cancelled = false;

}
