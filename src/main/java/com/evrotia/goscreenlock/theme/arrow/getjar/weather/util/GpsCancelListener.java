/*
 * Cancel button handler for the located-city dialog; a click does nothing here, and the dialog
 * button closes the dialog by itself.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.DialogInterface;

/**
 * 取消按钮点击事件监听器
 *
 */
final class GpsCancelListener implements DialogInterface.OnClickListener {
    final ActivityHandler handler;

    GpsCancelListener(final ActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {

    	// nothing to do here
    }
}
