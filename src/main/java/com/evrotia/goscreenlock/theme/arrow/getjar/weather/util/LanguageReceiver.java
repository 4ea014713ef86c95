/*
 * Finishes the PopularcityActivity whenever a broadcast arrives while the default locale's
 * language is "zh", in any case; the intent's contents are ignored.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

final class LanguageReceiver extends BroadcastReceiver {
    final PopularcityActivity activity;

    LanguageReceiver(PopularcityActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        // The locale is read at receive time, so the check uses the setting that is current when
        // the broadcast arrives.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language.equalsIgnoreCase("zh")) {
            this.activity.finish();
        }
    }
}
