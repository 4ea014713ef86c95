/*
 * Forwards every sync status change, whatever its type mask, to AutoSyncSwitch.broadcastState so
 * the auto-sync STATUS broadcast is sent again.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.SyncStatusObserver;

final class SyncStatusListener implements SyncStatusObserver {
  final AutoSyncSwitch autoSyncSwitch;
    SyncStatusListener(AutoSyncSwitch autoSyncSwitch) {
	this.autoSyncSwitch = autoSyncSwitch;
    }

    @Override
    public final void onStatusChanged(int status) {
		autoSyncSwitch.broadcastState();
    }
}
