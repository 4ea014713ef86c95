/*
 * Reads and writes weather settings and the current city through the content provider at
 * MyProvider.myProviderUri. Each getter queries the provider and reads one text column, named by
 * MyProvider.fieldNames, from the first row. It returns a default when the cursor is null or
 * reading or parsing fails, and it closes any returned cursor in finally. Writers put their values
 * into ContentValues and call insert on the same URI; how rows are merged is up to the provider.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

/**
 * The static class for managing the saved data of weather.
 */
public final class WeatherDb {

    /**
     * Returns 0 when there is no cursor, or when reading the first row or parsing its text as an
     * int fails. Values are stored as text, so "1" gives 1.
     */
    public static int getTempUnit(Context context) {
        int unit = 0;
        Uri uri = MyProvider.myProviderUri;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return unit;
        }
        try {
            cursor.moveToFirst();
            unit = Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex(MyProvider.fieldNames[0])));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return unit;
    }

    /**
     * Defaults to 1. The column is read only when moveToFirst finds a row, and text that is not an
     * integer is logged and leaves the default 1.
     */
    public static int getLocationMode(Context context) {
        int mode = 1;
        Uri uri = MyProvider.myProviderUri;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return mode;
        }
        try {
            if (cursor.moveToFirst()) {
                mode = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex(MyProvider.fieldNames[1])));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return mode;
    }

    /**
     * Defaults to 1 ms, so with no stored time the elapsed time since the build is almost the
     * whole clock value. Any staleness check then treats the data as old; for example,
     * ReflushReceiver's 15-minute test passes.
     */
    public static long getBuildTime(Context context) {
        long buildTime = 1L;
        Uri uri = MyProvider.myProviderUri;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return buildTime;
        }
        try {
            cursor.moveToFirst();
            buildTime = Long.parseLong(cursor.getString(cursor
                    .getColumnIndex(MyProvider.fieldNames[2])));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return buildTime;
    }

    /**
     * Reads the id, name, area id, area name and url columns into a new CityInfo. A failure
     * partway through leaves the later fields unset.
     */
    public static CityInfo getCurrentCity(Context context) {
        CityInfo result = null;
        Uri uri = MyProvider.myProviderUri;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        CityInfo city = new CityInfo();
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                city.setCityId(cursor.getString(cursor
                        .getColumnIndex(MyProvider.fieldNames[3])));
                city.setCityName(cursor.getString(cursor
                        .getColumnIndex(MyProvider.fieldNames[4])));
                city.setAreaId(cursor.getString(cursor
                        .getColumnIndex(MyProvider.fieldNames[5])));
                city.setAreaName(cursor.getString(cursor
                        .getColumnIndex(MyProvider.fieldNames[6])));
                city.setUrl(cursor.getString(cursor
                        .getColumnIndex(MyProvider.fieldNames[7])));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // A missing or blank id means no city is stored. For example, an id of "  " gives null, so
        // callers get null rather than an empty CityInfo.
        if (city.getCityId() == null || city.getCityId().trim().length() <= 0) {
            result = null;
        } else {
            result = city;
        }

        return result;
    }

    /**
     * Writes the five city columns in a single insert; no other columns are included in the
     * values.
     */
    public static void saveCity(Context context, CityInfo city) {
        ContentValues values = new ContentValues();
        String cityIdTemp = city.getCityId();
        values.put(MyProvider.fieldNames[3], cityIdTemp);
        String cityNameTemp = city.getCityName();
        values.put(MyProvider.fieldNames[4], cityNameTemp);
        String cityAreaIdTemp = city.getAreaId();
        values.put(MyProvider.fieldNames[5], cityAreaIdTemp);

        String cityAreaNameTemp = city.getAreaName();
        values.put(MyProvider.fieldNames[6], cityAreaNameTemp);

        String cityUrlTemp = city.getUrl();
        values.put(MyProvider.fieldNames[7], cityUrlTemp);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = MyProvider.myProviderUri;
        resolver.insert(uri, values);
    }

    public static void saveRefreshState(Context context, int refreshstate) {
        ContentValues values = new ContentValues();
        // The state is stored as text, matching how getRefreshState parses it; for example, 0 is
        // written as "0".
        values.put(MyProvider.fieldNames[8], refreshstate + "");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MyProvider.myProviderUri;
        resolver.insert(uri, values);
    }

    /**
     * Defaults to 1 when there is no cursor, no row, or text that does not parse as an int.
     */
    public static int getRefreshState(Context context) {
        int state = 1;
        Uri uri = MyProvider.myProviderUri;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return state;
        }
        try {
            if (cursor.moveToFirst()) {
                state = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex(MyProvider.fieldNames[8])));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return state;
    }
}
