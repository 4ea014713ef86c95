/*
 * Exposes one SQLite weather table through content URIs, with each of three paths routed to a
 * single operation: the bare table path to query, the /0 path to insert and the /1 path to delete.
 * The database handle is opened once in onCreate and shared by the three operations. If opening
 * fails, the handle stays null and those operations return null or 0 without touching it. Every
 * operation acts on the same table, whichever path was used.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 创建一个ContentProvider来共享天气数据
 */
public class DatabaseContentProvider extends ContentProvider {

    private static final UriMatcher uriMatcher;

    private WeatherDbHelper dbHelper = null;
    private SQLiteDatabase database = null;

    private static final String AUTHORITY = "com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.provider";

    private static final int PROVIDER_NUM_0 = 100;
		private static final int PROVIDER_NUM_1 = 101;
		private static final int PROVIDER_NUM_2 = 102;
		private static final String PROVIDER_STRING_0 = "tb_weather_info";
		private static final String PROVIDER_STRING_1 = "tb_weather_info/0";
		private static final String PROVIDER_STRING_2 = "tb_weather_info/1";

		public static final Uri weatherInfoUri;
		public static final Uri weatherInfoItem0Uri;
	    public static final Uri weatherInfoItem1Uri;
    
    static {
        // NO_MATCH makes unregistered URIs match to -1, which hits no case in the switches below.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, PROVIDER_STRING_0, PROVIDER_NUM_0);
        uriMatcher.addURI(AUTHORITY, PROVIDER_STRING_1,PROVIDER_NUM_1);
        uriMatcher.addURI(AUTHORITY, PROVIDER_STRING_2,PROVIDER_NUM_2);
        // Built from the same authority and paths registered above, so clients using these URIs
        // reach the matching codes.
        weatherInfoUri = Uri.parse("content://"+AUTHORITY+"/"+PROVIDER_STRING_0);
				weatherInfoItem0Uri = Uri.parse("content://"+AUTHORITY+"/"+PROVIDER_STRING_1);
				weatherInfoItem1Uri = Uri.parse("content://"+AUTHORITY+"/"+PROVIDER_STRING_2);
    }

     @Override
     public boolean onCreate() {
        dbHelper = new WeatherDbHelper(getContext());
       	// If opening throws, the stack trace is printed and database stays null, so the null
       	// checks in each operation skip the work.
       	try {
				database = dbHelper.getReadableDatabase();
			} catch (Exception e) {
			  e.printStackTrace();
			}
        // Returns true even when the database could not be opened.
        return true;
    }

     @Override
     public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

         Cursor cursor = null;
         // Only the bare table URI is served; the item URIs and unknown URIs return a null cursor.
         switch(uriMatcher.match(uri)){
                case PROVIDER_NUM_0:
                    if(database != null)
                     cursor = database.query(PROVIDER_STRING_0, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
         }
         return cursor;
     }

     @Override
     public String getType(Uri uri) {
        return null;
     }

     @Override
     public Uri insert(Uri uri, ContentValues values) {

         if(uri == null || values == null)
            return null;

         // Only the /0 URI inserts, and the row goes into the whole table; the new row id is
         // dropped, so the caller gets back its own URI, also when nothing matched.
         switch(uriMatcher.match(uri)){
            case PROVIDER_NUM_1:
                if(database == null)
                   return null;
                database.insert(PROVIDER_STRING_0, null, values);
                break;
          }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Only the /1 URI deletes, applying the caller's selection to the whole table and
        // returning the number of rows removed.
        switch(uriMatcher.match(uri)){
                case PROVIDER_NUM_2:
                    if(database == null)
                        return 0;
                    return database.delete(PROVIDER_STRING_0, selection, selectionArgs);
            }

        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        return 0;
    }
}
