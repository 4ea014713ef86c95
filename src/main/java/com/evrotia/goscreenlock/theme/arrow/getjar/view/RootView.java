/*
 * Top-level lock view that links the host's lifecycle calls and bundles to LockContainer and the
 * weather flow. Construction sets up ScreenConfig and ScreenMetrics, registers the weather
 * receiver and broadcasts the islock action. onStart then builds the container and supplies
 * weather from the start bundle, or from cached data while starting WeatherService. onMonitor and
 * the lifecycle calls update ScreenConfig statics and forward to the container. onStart must first
 * run with a non-null bundle, because onMonitor and onResume use the container without a null
 * check.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.ThemeManager;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherDataLoader;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherDb;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherService;

import java.util.Locale;

public class RootView extends FrameLayout {

	private LockContainer container;
	/**
	 * Registered in init and unregistered in onDestroy; unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver weatherReceiver;

	public RootView(Context context) {
		super(context);
		init(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors call this, so every instance registers a receiver and sends the islock
	 * broadcast. locked starts false until a themepreview bundle changes it.
	 */
	private void init(Context context) {
		ScreenConfig.initScreenSize(context);
		ScreenMetrics.resetDensity(context);
		this.weatherReceiver = new WeatherReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.arrow.getjar.weatherdfilter");
		getContext().registerReceiver(weatherReceiver, filter);
		context.sendBroadcast(new Intent("com.evrotia.goscreenlock.action.islock"));
		ScreenConfig.locked = false;
	}

	public void updateBG(int index) {
		setBackgroundResource(R.drawable.bg);
	}

	/**
	 * Branches on the bundle's type string, which must be non-null. Each known type copies param
	 * into the ScreenConfig field on its branch, and weather goes through showWeather. Every
	 * bundle, known or not, then reaches setWeatherData.
	 */
	public void onMonitor(Bundle bundle) {
		String type = bundle.getString("type");
		if (type.equals("call")) {
			ScreenConfig.lastWidget = bundle
					.getInt("param");
		} else if (type.equals("sms")) {
			ScreenConfig.unreadCount = bundle
					.getInt("param");
		} else if (type.equals("weather")) {
			showWeather(bundle);
		} else if (type.equals("batterystate")) {
			ScreenConfig.pageIndex = bundle
					.getInt("param");
		} else if (type.equals("batterylevel")) {
			ScreenConfig.swipeThreshold = bundle
					.getInt("param");
		} else if (type.equals("themepreview")) {
			// Any non-zero param sets locked, so 2 gives true and 0 gives false.
			ScreenConfig.locked = (bundle
					.getInt("param") != 0);
		}
		this.container.setWeatherData(bundle);
	}

	public void onStart(Bundle bundle) {
		// A null bundle does nothing here and leaves container null.
		if (bundle != null) {
			// Each key is copied into the field on its own line; the pairing follows the code, not
			// matching names.
			ScreenConfig.showWeather = bundle
					.getBoolean("isdisplaydate");
			ScreenConfig.dateFormat = bundle
					.getString("dateformat");
			ScreenConfig.debugMode = bundle
					.getBoolean("islocksound");
			ScreenConfig.vibrateEnabled = bundle
					.getBoolean("isunlocksound");
			ScreenConfig.soundEnabled = bundle
					.getBoolean("isquake");
			ScreenConfig.hourFormat = bundle
					.getInt("istime24");
			ScreenConfig.lastWidget = bundle
					.getInt("call");
			ScreenConfig.unreadCount = bundle
					.getInt("sms");
			int index = bundle.getInt("lockbg");
			ScreenConfig.fullScreen = bundle
					.getBoolean("isfullscreen");
			ScreenConfig.pageIndex = bundle
					.getInt("batterystate");
			ScreenConfig.swipeThreshold = bundle
					.getInt("batterylevel");
			// The screen size is read again before the container is built, because LockContainer
			// sizes itself from ScreenConfig.
			ScreenConfig.initScreenSize(getContext());
			boolean isOpenWeatherService = bundle
					.getBoolean("isweatherserviceopened");

			updateBG(index);
			this.container = new LockContainer(getContext());
			addView(this.container);
			// Here pause() builds the container's widgets and dispatches the init event.
			this.container.pause();
			// Without the service flag, cached weather is forwarded when it qualifies, and
			// WeatherService is started whether or not a cache exists.
			if (!isOpenWeatherService) {
				WeatherDataLoader loader = new WeatherDataLoader(getContext());
				WeatherDataBean weatherData = loader.loadWeatherData();
				if (weatherData != null) {
					String cityName = weatherData.getmCityName();
					int weatherType = weatherData.getmWeatherType();
					float currTemp = weatherData.getmWeatherCurrT();
					float highTemp = weatherData.getmWeatherHighT();
					float lowTemp = weatherData.getmWeatherLowT();

					int iCurrentTem = WeatherDb.getTempUnit(getContext());
					// Unit 2 always converts. Unit 0 converts only when the default language is
					// not en, so fr converts and en does not. Any other unit keeps the stored
					// values.
					boolean useChineseUnit = (iCurrentTem == 2)
							|| ((iCurrentTem == 0) && !Locale.getDefault()
									.getLanguage().equalsIgnoreCase("en"));

					if (useChineseUnit) {
						currTemp = TemperatureConverter.convert(currTemp);
						highTemp = TemperatureConverter.convert(highTemp);
						lowTemp = TemperatureConverter.convert(lowTemp);
					}

					Bundle data = new Bundle();
					data.putBoolean("issucced", true);
					data.putString("msg", "");
					data.putString("cityname", cityName);
					data.putInt("type", weatherType);
					data.putFloat("curr", currTemp);
					data.putFloat("high", highTemp);
					data.putFloat("low", lowTemp);
					data.putString("unit", "°");
					byte[] preBuffer = weatherData.getWeatherPreByteArray();
					if (preBuffer != null) {
						data.putByteArray("preivew",
								preBuffer);
					}

					// Cached data is forwarded only in location mode 1 with a refresh state of 0
					// or below, or when the cached city id matches the current city, ignoring
					// case.
					boolean isMyLocation = (WeatherDb
							.getLocationMode(getContext()) == 1);
					boolean isAutoRefresh = (WeatherDb
							.getRefreshState(getContext()) > 0);
					if (isMyLocation) {
						if (!isAutoRefresh) {
							forwardBundle(data);
						}
					} else if (WeatherDb.getCurrentCity(getContext()).getId()
							.equalsIgnoreCase(weatherData.getmCityId())) {
						forwardBundle(data);
					}
				}
				Intent weatherService = new Intent();
				weatherService.setClass(getContext(), WeatherService.class);
				getContext().startService(weatherService);
			} else {
				// With the service flag set, the start bundle itself carries the weather keys that
				// showWeather reads.
				showWeather(bundle);
			}
		}
	}

	/**
	 * The container's stop dispatches event 2.
	 */
	public void onResume() {
		ScreenConfig.landscape = true;
		this.container.stop();
	}

	/**
	 * Requests a non-forced weather refresh, then dispatches event 3 through the container's
	 * resume.
	 */
	public void onPause() {
		ScreenConfig.landscape = false;
		reflushWeatherInfo(false);
		if (this.container != null) {
			this.container.resume();
		}
	}

	public void onStop() {
		ScreenConfig.landscape = false;
	}

	/**
	 * Releases theme state and unregisters the receiver from init. It then stops the service that
	 * onStart may have started and dispatches event 4 through the container.
	 */
	public void onDestroy() {
		getContext();
		ThemeManager.getInstance().release();
		ThemeSetProvider.reset();
		getContext().unregisterReceiver(this.weatherReceiver);
		Intent weatherService = new Intent();
		weatherService.setClass(getContext(), WeatherService.class);
		getContext().stopService(weatherService);
		if (this.container != null) {
			this.container.destroy();
		}
	}

	/**
	 * Reads the monitor keys and maps them to the shorter keys used by the cached path, with the
	 * same unit rule as onStart. Unlike that path, it adds no issucced, msg or preview entries.
	 */
	private void showWeather(Bundle bundle) {
		String cityName = bundle.getString("cityname");
		int weatherType = bundle.getInt("weathertype");
		float currTemp = bundle.getFloat("currtemperature");
		float highTemp = bundle.getFloat("hightemperature");
		float lowTemp = bundle.getFloat("lowtemperature");

		int iCurrentTem = WeatherDb.getTempUnit(getContext());
		boolean useChineseUnit = (iCurrentTem == 2)
				|| ((iCurrentTem == 0) && !Locale.getDefault().getLanguage()
						.equalsIgnoreCase("en"));

		if (useChineseUnit) {
			currTemp = TemperatureConverter.convert(currTemp);
			highTemp = TemperatureConverter.convert(highTemp);
			lowTemp = TemperatureConverter.convert(lowTemp);
		}
		Bundle data = new Bundle();
		data.putString("cityname", cityName);
		data.putInt("type", weatherType);
		data.putFloat("curr", currTemp);
		data.putFloat("high", highTemp);
		data.putFloat("low", lowTemp);
		data.putString("unit", "°");
		forwardBundle(data);
	}

	/**
	 * Goes through setMonitorData, so event 5 runs and the stored start bundle is replayed to
	 * BundleListener views. The bundle is dropped while no container exists.
	 */
	final void forwardBundle(Bundle bundle) {
		if (this.container != null) {
			this.container.setMonitorData(bundle);
		}
	}

	/**
	 * 通知强制刷新天气
	 * 
	 * @param isforcereflush
	 *            是否强制刷新
	 */
	public void reflushWeatherInfo(boolean isforcereflush) {
		// The flag travels as the weather_isforce_reflush extra; onPause always sends false.
		Intent intent = new Intent(
				"com.evrotia.goscreenlock.theme.arrow.getjar.weatherreflush");
		Bundle bundle = new Bundle();
		bundle.putBoolean("weather_isforce_reflush",
				isforcereflush);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}

}
