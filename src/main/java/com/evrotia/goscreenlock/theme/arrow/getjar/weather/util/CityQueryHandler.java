/*
 * Checks asynchronously whether a city is already saved and, if it is not, saves it and closes the
 * activity. A query started with token 1 carries the CityInfo as its cookie. onQueryComplete
 * either reports the duplicate or calls saveCity and then onInsertComplete by hand.
 * onInsertComplete closes the loading dialog, shows the success toast and finishes with result 0.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

// Database query handler for adding a city to saved list.
final class CityQueryHandler extends AsyncQueryHandler {

    final PopularcityActivity activity;

    public CityQueryHandler(PopularcityActivity activity, ContentResolver resolver) {
        super(resolver);
        this.activity = activity;
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);

        switch (token) {
            case 1:
                // A null cursor ends the flow with only the dialog closed: nothing is saved and no
                // toast is shown.
                if (cursor == null) {
                    this.activity.closeLoadingDialog();
                    break;
                }
                boolean cityExists = false;
                try {
                    // Any matching row means the city is already saved. The flag set here stops
                    // the save below.
                    if (cursor.getCount() > 0) {
                        Toast.makeText(this.activity, R.string.cityexists, Toast.LENGTH_SHORT)
                                .show();
                        this.activity.closeLoadingDialog();
                        cityExists = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.activity.closeLoadingDialog();
                } finally {
                    // The cursor is closed on every path, including when getCount throws.
                    cursor.close();
                }
                // shouldAddCity is read from the activity at this moment; when it is false,
                // nothing is saved.
                if (this.activity.shouldAddCity && !cityExists) {
                    WeatherDb.saveCity(this.activity, (CityInfo) cookie);
                    // saveCity has already inserted synchronously, so this call only runs the
                    // completion step directly with the provider URI.
                    onInsertComplete(token, cookie, MyProvider.myProviderUri);
                }
                break;
        }
    }

    protected final void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        this.activity.closeLoadingDialog();

        CityInfo item = (CityInfo) cookie;
        Toast.makeText(this.activity, this.activity.getString(R.string.add_city_successfully,
                item.getCityName()), Toast.LENGTH_SHORT).show();
        this.activity.setResult(0, new Intent());
        this.activity.finish();
    }

}
