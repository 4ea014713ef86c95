package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One stage of LocationFinder. The finder starts the timer with the stage's timeout and stops
 * it at the stage's first report.
 */
public abstract class LocationProviderBase {
	protected final Context context;
	public final Timeout timer = new Timeout();

	public LocationProviderBase(Context context, LocationFinder finder) {
		this.context = context;
	}

	/** Starts the stage; false when it could not start. */
	public abstract boolean requestLocation(int stage, LocationCallback callback);

	/** After this the stage reports nothing. */
	public abstract void cancel();

	public static final class Timeout {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private Runnable task;

		void start(long millis, Runnable onTimeout) {
			stop();
			task = onTimeout;
			handler.postDelayed(task, millis);
		}

		public void stop() {
			if (task != null) {
				handler.removeCallbacks(task);
				task = null;
			}
		}
	}
}
