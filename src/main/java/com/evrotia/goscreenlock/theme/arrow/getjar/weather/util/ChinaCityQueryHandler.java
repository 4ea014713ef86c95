/*
 * Runs AddChinaCityActivity's database calls off the main thread and reports their outcome on it.
 * A token-1 query checks whether the chosen city is already stored: if any row exists, it shows a
 * toast and closes the progress dialog. Insert completion closes the dialog, announces the added
 * city by name and finishes the activity.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

final class ChinaCityQueryHandler extends AsyncQueryHandler {
	final AddChinaCityActivity activity;

	public ChinaCityQueryHandler(final AddChinaCityActivity activity,
			final ContentResolver contentResolver) {
		super(contentResolver);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(final int token, final Object cookie,
			final Cursor cursor) {
		// For token 1, the cookie must be a SelectedCity.
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {
		case 1:
			final CityInfo city = ((SelectedCity) cookie).city;
			boolean exist = false;

			// A null cursor only closes the progress dialog.
			if (cursor == null) {
				this.activity.dismissProgressDialog();
				break;
			}

			try {

				// Any matching row counts as already existing.
				if ((cursor != null) && (cursor.getCount() > 0)) {
					Toast.makeText(this.activity, R.string.cityexists,
							Toast.LENGTH_SHORT).show();
					this.activity.dismissProgressDialog();
					exist = true;
				}
			} catch (Exception e) {
				e.printStackTrace();

				this.activity.dismissProgressDialog();
			} finally {
				// The finally block closes the cursor on every path, the exception path included.
				if (cursor != null) {
					cursor.close();
				}
			}

			if ((this.activity.searching) && (!exist)) {
				return;
			}
		}
	}

	@Override
	protected final void onInsertComplete(final int token,
			final Object cookie, final Uri uri) {
		super.onInsertComplete(token, cookie, uri);

		this.activity.dismissProgressDialog();
		// The insert cookie must be a CityInfo; its name fills the format argument of
		// add_city_successfully.
		final CityInfo cityInfo = (CityInfo) cookie;
		Toast.makeText(
				this.activity,
				this.activity.getString(R.string.add_city_successfully,
						new Object[] { cityInfo.getName() }), Toast.LENGTH_SHORT)
				.show();
		// One completed insert ends the screen.
		this.activity.finish();
	}
}
