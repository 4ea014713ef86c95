package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationCallback;

/**
 * GPS定位结果回调，用于协助实现整个定位流程
 */
final class LocationResultHandler implements LocationCallback {
	final AddChinaCityActivity activity;
	/**
	 * Passed back unchanged to every retryLocation call made on failure or retry.
	 */
	final int first, second;

	LocationResultHandler(AddChinaCityActivity activity, int first, int second) {
		this.activity = activity;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onLocateFailed(int delay) {
		// A delay of 3 stops locating and posts code 2, the timeout; any other value moves on to the
		// next stage with 9 as the result.
		if (delay == 3) {
			this.activity.stopLocating();
			this.activity.progressHandler.sendEmptyMessage(2);
		} else {
			AddChinaCityActivity.retryLocation(this.activity, this.first, this.second, 9);
		}
	}

	@Override
	public final void onServerError() {
		this.activity.stopLocating();
		this.activity.progressHandler.sendEmptyMessage(3);
	}

	@Override
	public final void onRetry(int arg) {
		AddChinaCityActivity.retryLocation(this.activity, this.first, this.second, arg);
	}

	@Override
	public final void onCityLocated(CityInfo cityInfo) {
		// Message.obtain reuses a pooled message; the located city travels in obj under code 4.
		final Message message = Message.obtain();
		message.obj = cityInfo;
		message.what = 4;
		this.activity.progressHandler.sendMessage(message);
	}

	@Override
	public final void onLocationChanged(Location location) {
		this.activity.locationFinder.updateLocation(location);
	}
}
