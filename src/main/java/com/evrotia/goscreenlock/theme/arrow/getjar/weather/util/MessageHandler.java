/*
 * Turns search replies, posted as messages, into changes on AddCityActivity: it rebuilds the
 * result list when a result set arrives and hands an exact match straight to returnCity.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityResultSet;

import java.lang.ref.WeakReference;

/**
 * Search replies for AddCityActivity: 1 server error, 2 results (or the exact-name city picked),
 * 3 no result, 4 no network.
 */
final class MessageHandler extends Handler {
	final WeakReference<AddCityActivity> activityRef;

	MessageHandler(AddCityActivity activity) {
		this.activityRef = new WeakReference<AddCityActivity>(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		AddCityActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		// The progress dialog closes for every reply, whatever its what.
		activity.dismissProgressDialog();
		switch (message.what) {
		case 1:
			Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
			activity.setResultsVisible(false);
			break;
		case 2:
			// An exact match arrives as a single CityInfo instead of a CityResultSet.
			if (message.obj instanceof CityInfo) {
				activity.returnCity((CityInfo) message.obj);
				break;
			}
			activity.searchResult = (CityResultSet) message.obj;
			// cityNames is rebuilt in the set's order, one full name per city, before the adapter
			// is told to redraw.
			activity.cityNames.clear();
			for (CityInfo city : activity.searchResult.getCities()) {
				activity.cityNames.add(city.getFullName());
			}
			activity.browsingResults = true;
			activity.cityListAdapter.notifyDataSetChanged();
			// Only a set that is not paged scrolls back to row 0; a paged set keeps the current
			// scroll position.
			if (!activity.searchResult.isPaged()) {
				activity.cityListView.setSelection(0);
			}
			break;
		case 3:
			// No result shows the results area; the server-error and no-network cases hide it.
			activity.setResultsVisible(true);
			break;
		case 4:
			Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
			activity.setResultsVisible(false);
			break;
		}
	}
}
