/*
 * Finishes the AddCityActivity it was built with on every broadcast it receives. Which broadcasts
 * reach it depends on the filter used when it is registered.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddCityLocaleChangeReceiver extends BroadcastReceiver {
    final AddCityActivity activity;

    AddCityLocaleChangeReceiver(final AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        this.activity.finish();
    }
}
