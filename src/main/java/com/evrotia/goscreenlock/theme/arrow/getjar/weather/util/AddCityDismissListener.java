package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.DialogInterface;

final class AddCityDismissListener implements DialogInterface.OnDismissListener {

    final AddChinaCityActivity activity;

    AddCityDismissListener(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Restarts the search and shows locating progress on dismissal, but only when a search task
     * exists.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.activity.searchTask != null) {
            this.activity.searchTask.refresh();
            this.activity.showLocatingProgress();
        }
    }
}
