/*
 * When the search dialog is dismissed, cancels the search task and hides the soft keyboard.
 * Nothing happens while the activity has no search task.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.DialogInterface;

/**
 * 搜索中的对话框键盘侦听器
 *
 */
final class DismissListener implements DialogInterface.OnDismissListener {
    final AddCityActivity activity;

    DismissListener(final AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        if (this.activity.searchTask != null) {
            this.activity.searchTask.cancelSearch();
            this.activity.hideSoftKeyboard();
        }
    }
}
