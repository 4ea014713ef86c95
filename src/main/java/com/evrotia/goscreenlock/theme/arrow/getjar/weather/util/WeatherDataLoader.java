/*
 * Reads and writes the cached weather through the content resolver and DatabaseContentProvider's
 * URIs. It maps WeatherDataBean fields to the columns that WeatherDbHelper creates. WeatherService
 * loads the cache in its onCreate.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * The cached weather, kept as the one row of DatabaseContentProvider's table.
 */
public class WeatherDataLoader {
	private final Context context;

	public WeatherDataLoader(Context context) {
		this.context = context;
	}

	/** The last weather saved, or null when there is none. */
	public WeatherDataBean loadWeatherData() {
		// Sorted by _id descending, so the first row is the one inserted last.
		Cursor cursor = context.getContentResolver().query(DatabaseContentProvider.weatherInfoUri,
				WeatherDbHelper.COLUMNS, null, null, "_id DESC");
		// A resolver query may return null, which counts as no data.
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			WeatherDataBean bean = new WeatherDataBean();
			// Indexes 0 to 7 follow the order of WeatherDbHelper.COLUMNS; reordering that array
			// breaks this mapping.
			bean.setmCityId(cursor.getString(0));
			bean.setmCityName(cursor.getString(1));
			bean.setmWeatherType(cursor.getInt(2));
			bean.setmWeatherCurrT(cursor.getFloat(3));
			bean.setmWeatherHighT(cursor.getFloat(4));
			bean.setmWeatherLowT(cursor.getFloat(5));
			bean.setmBuildTime(cursor.getLong(6));
			// Set after the city id and name, so the days copy them; a NULL column gives a null
			// blob and so an empty days list.
			bean.setWeatherPreByteArray(cursor.getBlob(7));
			return bean;
		} finally {
			// The cursor closes on every path, including the early null return.
			cursor.close();
		}
	}

	/** Replaces the cached weather with bean. */
	public void save(WeatherDataBean bean) {
		ContentResolver resolver = context.getContentResolver();
		// The old cached data is removed before the new row is inserted.
		resolver.delete(DatabaseContentProvider.weatherInfoItem1Uri, null, null);
		ContentValues values = new ContentValues();
		values.put("cityid", bean.getmCityId());
		values.put("cityname", bean.getmCityName());
		values.put("type", bean.getmWeatherType());
		values.put("curr", bean.getmWeatherCurrT());
		values.put("high", bean.getmWeatherHighT());
		values.put("low", bean.getmWeatherLowT());
		values.put("buildtime", bean.getmBuildTime());
		// Null when there are no days ahead, stored as a NULL blob.
		values.put("preview", bean.getWeatherPreByteArray());
		resolver.insert(DatabaseContentProvider.weatherInfoItem0Uri, values);
	}
}
