/*
 * Turns location outcome codes into UI on the add-China-city screen. It holds the activity only
 * weakly, so messages that arrive after the activity is gone are dropped. Codes 2, 3 and 5 close
 * the locating dialog and report a timeout, a server error or no result. Code 4 carries the
 * located CityInfo and asks the user to confirm it; the add button hands the city to
 * GpsAddListener.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

/**
 * 添加城市过程中的消息处理器
 * 
 */
final class ActivityHandler extends Handler {
	/**
	 * Weak so a queued message does not keep the activity alive; once it is collected, get()
	 * returns null and handleMessage does nothing.
	 */
	WeakReference activityRef;

	public ActivityHandler(AddChinaCityActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(final Message message) {
		final AddChinaCityActivity activity = (AddChinaCityActivity) this.activityRef
				.get();
		if (activity != null) {
			switch (message.what) {
			case 2:
				activity.dismissLocatingDialog();
				Toast.makeText(activity, R.string.locate_timeout,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				activity.dismissLocatingDialog();
				AddChinaCityActivity.showErrorDialog(activity, activity
						.getString(R.string.addcity_gps_server_no));
				break;
			case 4:
				activity.dismissLocatingDialog();
				final CityInfo cityInfo = (CityInfo) message.obj;

				// A dialog cannot be shown on an activity that has been destroyed, so the
				// confirmation is skipped when the activity's destroyed flag is set.
				if (!activity.destroyed) {
					// Builds the label from the non-empty parts only, e.g. name "Aa", state "Bb",
					// country "Cc" gives "Aa,Bb(Cc)", and country alone gives "(Cc)".
					final StringBuilder builder = new StringBuilder();
					if (!TextUtils.isEmpty(cityInfo.getName())) {
						builder.append(cityInfo.getName());
					}
					if (!TextUtils.isEmpty(cityInfo.getState())) {
						builder.append(",").append(cityInfo.getState());
					}
					if (!TextUtils.isEmpty(cityInfo.getCountry())) {
						builder.append("(").append(cityInfo.getCountry()).append(")");
					}

					final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
							activity);
					dialogBuilder.init().setMessage(
							String.format(
									activity.getString(R.string.addcity_gps_result_ok),
									builder.toString()))
							.setPositiveButton(R.string.addcity_gps_add_button,
									new GpsAddListener(this, cityInfo, activity))
							.setNegativeButton(new GpsCancelListener(this)).show();
				}
				break;
			case 5:
				// Only the no-result case also stops locating.
				activity.dismissLocatingDialog();
				activity.stopLocating();
				AddChinaCityActivity.showErrorDialog(activity, activity
						.getString(R.string.addcity_gps_result_no));
				break;
			}
		}
	}
}
