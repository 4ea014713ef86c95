/*
 * Keeps theme settings in a private SharedPreferences file and serves them through a provider.
 * insert writes each known field from the ContentValues under the field name plus "_key", and
 * query reads all nine back as a single-row cursor whose columns are the field names. Both ignore
 * the URI and selection, and query also ignores projection, so all callers share one fixed record.
 * update and delete change nothing.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * 创建一个简单的ContentProvider来读写主题的设置数据
 */
public class MyProvider extends ContentProvider {
	public static final Uri myProviderUri = Uri.parse("content://com.evrotia.goscreenlock.theme.arrow.getjar.util.myprovider");
	/**
	 * Order matters: query fills its values by index, so the defaults at positions 0, 1, 2 and 8
	 * belong to these names.
	 */
	public static final String[] fieldNames = {"f_tscale", "f_location", "f_location_lasttime", "f_cityId", "f_cityName", "f_countryName", "f_stateName", "f_timeZone", "f_isManToAuto"};
	private final String preferencesName = "com.evrotia.goscreenlock.theme.arrow.getjar.themedate";

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
		SharedPreferences sp = 
			getContext().getApplicationContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		String[] values = new String[fieldNames.length];
		// Unset keys fall back to defaults: "0" for f_tscale, f_location_lasttime and
		// f_isManToAuto, "1" for f_location, and null for the city, country, state and time zone
		// fields.
		values[0] = sp.getString(fieldNames[0]+"_key", "0");
		values[1] = sp.getString(fieldNames[1]+"_key", "1");
		values[2] = sp.getString(fieldNames[2]+"_key", "0");
		values[3] = sp.getString(fieldNames[3]+"_key", null);
		values[4] = sp.getString(fieldNames[4]+"_key", null);
		values[5] = sp.getString(fieldNames[5]+"_key", null);
		values[6] = sp.getString(fieldNames[6]+"_key", null);
		values[7] = sp.getString(fieldNames[7]+"_key", null);
		values[8] = sp.getString(fieldNames[8]+"_key", "0");
		MatrixCursor mc = new MatrixCursor(fieldNames);
		mc.addRow(values);
		return mc;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences.Editor editor 
			= getContext().getApplicationContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
		for (String string : fieldNames) {
			// Fields missing from values keep their stored value, so an insert holding only
			// f_cityName changes that one key; the cast requires each present value to be a
			// String.
			if (values.get(string) != null) { 
				editor.putString(string+"_key", (String)values.get(string)); 
			}
		}
		// commit writes synchronously, so a query right after sees the new values; the method then
		// returns null instead of a URI.
		editor.commit();
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
