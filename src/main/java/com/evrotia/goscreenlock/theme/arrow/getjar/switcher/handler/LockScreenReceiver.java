/*
 * Device-admin receiver with no overrides, so every callback keeps DeviceAdminReceiver's default
 * behaviour.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.app.admin.DeviceAdminReceiver;

public class LockScreenReceiver extends DeviceAdminReceiver {

}
