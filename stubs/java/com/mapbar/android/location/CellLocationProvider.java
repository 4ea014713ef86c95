/*
 * Stand-in for the cell-location SDK the cell stage was written against, which no registry
 * serves. It has only the members CellLocator calls: when enabled it hands its listener the
 * location the platform's network provider last knew; while it knows none it keeps waiting.
 */
package com.mapbar.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class CellLocationProvider {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationListener listener;
	private boolean enabled;

	public CellLocationProvider(Context context) {
		this.context = context;
	}

	public void addLocationListener(LocationListener listener) {
		this.listener = listener;
	}

	public void clearLocationListener() {
		listener = null;
	}

	public void enableLocation() {
		enabled = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				Location known = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (enabled && listener != null && known != null) {
					listener.onLocationChanged(known);
				}
			}
		});
	}

	public void disableLocation() {
		enabled = false;
	}
}
