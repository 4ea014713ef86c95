/*
 * Creates the SQLite file weather.db, which holds the cached weather table.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The weather cache database: one table, tb_weather_info.
 */
final class WeatherDbHelper extends SQLiteOpenHelper {
	/**
	 * The column order here is the index order WeatherDataLoader reads; _id is left out and is
	 * used only for sorting.
	 */
	static final String[] COLUMNS = { "cityid", "cityname", "type", "curr", "high", "low", "buildtime", "preview" };

	WeatherDbHelper(Context context) {
		super(context, "weather.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tb_weather_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, cityid TEXT, "
				+ "cityname TEXT, type INTEGER, curr REAL, high REAL, low REAL, buildtime INTEGER, preview BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so the cached weather is lost.
		db.execSQL("DROP TABLE IF EXISTS tb_weather_info");
		onCreate(db);
	}
}
