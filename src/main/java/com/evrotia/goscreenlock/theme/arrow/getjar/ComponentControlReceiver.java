/*
 * Reacts to package broadcasts and, after a package removal, re-enables the install-dialog
 * component whenever LauncherAdHelper reports that the locker is not installed. Every received
 * broadcast ends by killing this app's process.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ComponentControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (ACTION_HIDE_THEME_ICON.equals(action)) {

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            boolean fromPackage = false;
            Context ctx = context.getApplicationContext();
            String dataString = intent.getDataString();
            // A package data string has the form "package:name", and the 8-character prefix is cut
            // off. A missing or short string leaves fromPackage false, so the component is
            // enabled.
            if (dataString != null && dataString.length() > 8) {
                String packagename = dataString.substring(8);
                fromPackage = LauncherAdHelper.isLockerInstalled(ctx);
            }

            if (!fromPackage) {
                String packageName = context.getPackageName();
                String clzName = GOScreenLockInstallDialog.class.getName();
                ComponentName cn = new ComponentName(packageName, clzName);
                PackageManager pm = context.getPackageManager();
                pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }

        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {

        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {

        }
        // Runs for every action, including those whose branches are empty.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Its branch in onReceive does nothing beyond the process kill.
     */
    private static final String ACTION_HIDE_THEME_ICON = "com.evrotia.goscreenlock.action.hide_theme_icon";
}
