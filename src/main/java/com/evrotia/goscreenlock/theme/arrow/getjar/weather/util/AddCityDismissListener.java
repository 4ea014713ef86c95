/*
 * When the dialog is dismissed, this cancels the owning AddChinaCityActivity's running city search
 * and hides the keyboard. It does nothing when no search task is set.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.DialogInterface;

final class AddCityDismissListener implements DialogInterface.OnDismissListener {

    final AddChinaCityActivity activity;

    AddCityDismissListener(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.activity.searchTask != null) {
            this.activity.searchTask.cancelSearch();
            this.activity.hideKeyboard();
        }
    }
}
