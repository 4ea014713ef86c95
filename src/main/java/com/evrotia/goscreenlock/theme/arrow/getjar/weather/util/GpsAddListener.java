/*
 * Click handler for the add button on the located-city dialog. It wraps the city in a SelectedCity
 * with action 2 and passes it to activity.selectCity, and does nothing if the city is null.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

/**
 * GPS定位成功后添加按钮点击事件监听器
 * 
 */
final class GpsAddListener implements DialogInterface.OnClickListener {
	/**
	 * Stored at construction; onClick does not read it.
	 */
	final ActivityHandler handler;
	final CityInfo city;
	final AddChinaCityActivity activity;

	GpsAddListener(final ActivityHandler handler, final CityInfo city,
			final AddChinaCityActivity activity) {
		this.handler = handler;
		this.city = city;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        if (city != null) {
            final SelectedCity selectedCity = new SelectedCity();
            selectedCity.city = city;
            selectedCity.action = 2;
            activity.selectCity(selectedCity);
        }
	}
}
