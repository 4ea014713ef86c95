/*
 * A started service: onStartCommand reads the location mode and city from WeatherDb and schedules
 * a RefreshTask on a Timer. The cached bean is loaded in onCreate, and WeatherLoader is given
 * refreshHandler, a WeatherServiceHandler. sendWeatherResult packs one outcome into one broadcast.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.config.LocationSettingsUtil;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the lock screen's weather fresh: the saved city's weather, or with auto-locate the
 * current city's, fetched now and hourly, cached and broadcast as ...getjar.weatherdfilter.
 */
public class WeatherService extends Service {
	/**
	 * 60 × 60 × 1000 = 3,600,000 ms.
	 */
	static final long HOUR = 60L * 60L * 1000L;

	Handler refreshHandler;
	WeatherLoader loader;
	WeatherDataLoader weatherCache;
	WeatherDataBean weatherData;
	CityInfo currentCity;
	boolean autoLocate;
	boolean forceRefresh;
	boolean firstRefresh = true;
	boolean stopped;
	/**
	 * Raised each time a refresh is scheduled.
	 */
	int pendingRequests;
	Timer timer;
	TimerTask timerTask;
	private BroadcastReceiver reflushReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding returns null, so the service runs only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		refreshHandler = new WeatherServiceHandler(this);
		weatherCache = new WeatherDataLoader(this);
		// Null when nothing is cached.
		weatherData = weatherCache.loadWeatherData();
		loader = new WeatherLoader(this, refreshHandler, LocationSettingsUtil.getConfig(this));
		reflushReceiver = new ReflushReceiver(this);
		// Registered here and unregistered in onDestroy.
		registerReceiver(reflushReceiver, new IntentFilter("com.evrotia.goscreenlock.theme.arrow.getjar.weatherreflush"));
	}

	/**
	 * Reads the settings again. The first start, or a start after the weather settings changed,
	 * schedules the refresh: now, then hourly.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		boolean wasAuto = autoLocate;
		String wasCity = currentCity == null ? null : currentCity.getCityId();
		// Mode 1 is auto-locate, as AppThemeSetActivityTest checks after the auto-locate click.
		autoLocate = WeatherDb.getLocationMode(this) == 1;
		currentCity = WeatherDb.getCurrentCity(this);
		String city = currentCity == null ? null : currentCity.getCityId();
		// Example: the first start with city A finds timer null and schedules; a second start with
		// A changes nothing and keeps the timer; a switch to B cancels the old timer and starts a
		// new one at once.
		boolean changed = wasAuto != autoLocate || !TextUtils.equals(city, wasCity);
		// With neither auto-locate nor a saved city, nothing is scheduled.
		if ((timer == null || changed) && (autoLocate || currentCity != null)) {
			if (timer != null) {
				// A cancelled Timer accepts no new tasks, so a new Timer is created below.
				timer.cancel();
			}
			pendingRequests++;
			timer = new Timer();
			timerTask = new RefreshTask(this);
			// Delay 0 runs the first refresh at once; later runs are fixed-delay, one hour apart.
			timer.schedule(timerTask, 0L, HOUR);
		}
		// START_STICKY asks the system to restart the service after it is killed; onStartCommand
		// then runs again with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Marked stopped before the timer and loader are cancelled.
		stopped = true;
		if (timer != null) {
			timer.cancel();
		}
		unregisterReceiver(reflushReceiver);
		loader.cancel();
		// Drops every queued message, so none is handled after the service is gone.
		refreshHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** Broadcasts one outcome with the keys the lock screen's WeatherReceiver reads. */
	void sendWeatherResult(boolean succeeded, String message, String cityName, int type, float current,
			float high, float low, byte[] preview) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.arrow.getjar.weatherdfilter");
		// These keys, "issucced" and "preivew" included, must match exactly what the receiver
		// reads.
		intent.putExtra("issucced", succeeded);
		intent.putExtra("msg", message);
		intent.putExtra("cityname", cityName);
		intent.putExtra("type", type);
		intent.putExtra("curr", current);
		intent.putExtra("high", high);
		intent.putExtra("low", low);
		intent.putExtra("preivew", preview);
		sendBroadcast(intent);
	}
}
