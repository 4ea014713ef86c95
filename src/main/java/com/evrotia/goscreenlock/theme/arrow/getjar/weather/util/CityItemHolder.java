/*
 * Groups a title text view and a more icon with the activity given at construction.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class CityItemHolder {
	/**
	 * Null until set by code outside this class; the constructor assigns only the activity.
	 */
	TextView titleView;
	ImageView moreIcon;

	final AddCityActivity activity;

	CityItemHolder(AddCityActivity activity) {
		this.activity = activity;
	}
}
