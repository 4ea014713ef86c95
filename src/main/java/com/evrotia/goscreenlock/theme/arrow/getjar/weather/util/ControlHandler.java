/*
 * Runs on the Looper of the thread that creates it and turns locate outcomes, posted as messages,
 * into UI changes on AddCityActivity.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

/**
 * Locating for AddCityActivity: 2 timed out, 3 server error, 4 city found, 5 nothing found. Every
 * outcome gives the locate button back.
 */
final class ControlHandler extends Handler {
	/**
	 * Weak, so a queued message does not keep a closed activity alive; once the activity is
	 * collected, messages are dropped.
	 */
	final WeakReference<AddCityActivity> activityRef;

	ControlHandler(AddCityActivity activity) {
		this.activityRef = new WeakReference<AddCityActivity>(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		final AddCityActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		// The reset comes before the switch, so even a message with an unknown what gives the
		// button back.
		activity.locating = false;
		activity.resetLocateButton();
		switch (message.what) {
		case 2:
			Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.showMessageDialog(activity.getString(R.string.addcity_gps_server_no));
			break;
		case 4:
			// For what 4, obj must be a CityInfo, or this cast throws.
			final CityInfo city = (CityInfo) message.obj;
			// No dialog is shown on a destroyed activity, whose window can no longer show one; the
			// button reset above still happens.
			if (!activity.destroyed) {
				new AlertDialogBuilder(activity).init()
						.setMessage(activity.getString(R.string.addcity_gps_result_ok, city.getFullName()))
						.setPositiveButton(R.string.addcity_gps_add_button, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.returnCity(city);
							}
						}).setNegativeButton(null).show();
			}
			break;
		case 5:
			// The locator is cancelled only in the nothing-found case.
			activity.locationLocator.cancel();
			activity.showMessageDialog(activity.getString(R.string.addcity_gps_result_no));
			break;
		}
	}
}
