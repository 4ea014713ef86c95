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
     * Reads the first provider row. Returns 0 when there is no cursor or the value cannot be read
     * or parsed.
     */
    public static int getCityId(Context context) {
        int i = 0;
        Uri localUri = MyProvider.myProviderUri;
        Cursor localCursor = context.getContentResolver().query(localUri, null, null, null, null);
        if (localCursor == null) {
            return i;
        }
        try {
            // The result of moveToFirst is not checked. Reading an empty cursor fails into the
            // catch and leaves 0.
            localCursor.moveToFirst();
            i = Integer.parseInt(localCursor.getString(localCursor
                    .getColumnIndex(MyProvider.fieldNames[0])));
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            localCursor.close();
        }
        return i;
    }

    /**
     * Returns 1 when there is no cursor, no row, or an unparsable value.
     */
    public static int getTempUnit(Context context) {
        int i = 1;
        Uri localUri = MyProvider.myProviderUri;
        Cursor localCursor = context.getContentResolver().query(localUri, null, null, null, null);
        if (localCursor == null) {
            return i;
        }
        try {
            if (localCursor.moveToFirst()) {
                i = Integer.parseInt(localCursor.getString(localCursor
                        .getColumnIndex(MyProvider.fieldNames[1])));
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            localCursor.close();
        }
        return i;
    }

    /**
     * Defaults to 1 ms after the epoch. A missing build time therefore always looks older than the
     * 15-minute window.
     */
    public static long getBuildTime(Context context) {
        long l1 = 1L;
        Uri localObject1 = MyProvider.myProviderUri;
        Cursor localCursor = context.getContentResolver().query(localObject1, null, null, null, null);
        if (localCursor == null) {
            return l1;
        }
        try {
            localCursor.moveToFirst();
            int i = localCursor.getColumnIndex(MyProvider.fieldNames[2]);
            String str = localCursor.getString(i);
            l1 = Long.parseLong(str);
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            localCursor.close();
        }
        return l1;
    }

    /**
     * Returns null unless the saved city id has non-blank text. The other fields may still be
     * null.
     */
    public static CityInfo getCurrentCity(Context context) {
        CityInfo localObject1 = null;
        Uri localUri = MyProvider.myProviderUri;
        Cursor localCursor = context.getContentResolver().query(localUri, null, null, null, null);
        CityInfo localAdInfoItem = new CityInfo();
        if (localCursor != null) {
            try {
                localCursor.moveToFirst();
                String str1 = localCursor.getString(localCursor
                        .getColumnIndex(MyProvider.fieldNames[3]));
                localAdInfoItem.setCityId(str1);
                String str2 = localCursor.getString(localCursor
                        .getColumnIndex(MyProvider.fieldNames[4]));
                localAdInfoItem.setCityName(str2);
                String str3 = localCursor.getString(localCursor
                        .getColumnIndex(MyProvider.fieldNames[5]));
                localAdInfoItem.setAreaId(str3);
                String str4 = localCursor.getString(localCursor
                        .getColumnIndex(MyProvider.fieldNames[6]));
                localAdInfoItem.setAreaName(str4);
                String str5 = localCursor.getString(localCursor
                        .getColumnIndex(MyProvider.fieldNames[7]));
                localAdInfoItem.setUrl(str5);
            } catch (Exception localException) {
                localException.printStackTrace();
            } finally {
                localCursor.close();
            }
        }
        if (localAdInfoItem.getCityId() == null || localAdInfoItem.getCityId().trim().length() <= 0) {
            localObject1 = null;
        } else {
            localObject1 = localAdInfoItem;
        }

        return localObject1;
    }

    /**
     * Only the city columns, fieldNames[3] to [7], are put in these values.
     */
    public static void saveCity(Context paramContext, CityInfo paramAdInfo) {
        ContentValues localContentValues = new ContentValues();
        String cityIdTemp = paramAdInfo.getCityId();
        localContentValues.put(MyProvider.fieldNames[3], cityIdTemp);
        String cityNameTemp = paramAdInfo.getCityName();
        localContentValues.put(MyProvider.fieldNames[4], cityNameTemp);
        String cityAreaIdTemp = paramAdInfo.getAreaId();
        localContentValues.put(MyProvider.fieldNames[5], cityAreaIdTemp);

        String cityAreaNameTemp = paramAdInfo.getAreaName();
        localContentValues.put(MyProvider.fieldNames[6], cityAreaNameTemp);

        String cityUrlTemp = paramAdInfo.getUrl();
        localContentValues.put(MyProvider.fieldNames[7], cityUrlTemp);

        ContentResolver localContentResolver = paramContext.getContentResolver();
        Uri localUri = MyProvider.myProviderUri;
        localContentResolver.insert(localUri, localContentValues);
    }

    /**
     * The state is stored as text, matching the parse in getRefreshState.
     */
    public static void saveRefreshState(Context paramContext, int refreshstate) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MyProvider.fieldNames[8], refreshstate + "");
        ContentResolver localContentResolver = paramContext.getContentResolver();
        Uri localUri = MyProvider.myProviderUri;
        localContentResolver.insert(localUri, localContentValues);
    }

    /**
     * Returns 1 when nothing can be read, so a missing state reads as nonzero. A successful fetch
     * writes 0.
     */
    public static int getRefreshState(Context context) {
        int i = 1;
        Uri localUri = MyProvider.myProviderUri;
        Cursor localCursor = context.getContentResolver().query(localUri, null, null, null, null);
        if (localCursor == null) {
            return i;
        }
        try {
            if (localCursor.moveToFirst()) {
                i = Integer.parseInt(localCursor.getString(localCursor
                        .getColumnIndex(MyProvider.fieldNames[8])));
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            localCursor.close();
        }
        return i;
    }
}
