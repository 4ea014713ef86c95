/*
 * Flips the system-wide master auto-sync flag and announces its value in an
 * "arrow_switch_auto_sync_change" broadcast, with STATUS 1 when on and 0 when off. The constructor
 * broadcasts once, then registers one SyncStatusListener for pending, active and settings changes.
 * Each of those changes calls broadcastState again, so toggle itself never broadcasts. release
 * removes whichever registrations are still held.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class AutoSyncSwitch implements Toggle {
	private SyncStatusListener syncListener;
	private Context context;
	private Object listenerHandle1;
	private Object listenerHandle2;
	private Object listenerHandle3;

	public AutoSyncSwitch(Context context) {
		this.context = context;
		broadcastState();
		syncListener = new SyncStatusListener(this);
		int sdkVersion = Build.VERSION.SDK_INT;
		// Each registration returns its own handle, and release needs all three to remove them; it
		// nulls each one so that a second release call does nothing.
		listenerHandle1 = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_PENDING, syncListener);
		listenerHandle2 = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, syncListener);
		listenerHandle3 = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, syncListener);
	}

	@Override
	public final void toggle() {
		// The flag is read fresh on every call rather than cached, so a change made elsewhere is
		// never undone by a stale value.
		if (ContentResolver.getMasterSyncAutomatically()) {
			ContentResolver.setMasterSyncAutomatically(false);
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
		}
	}

	@Override
	public final void broadcastState() {
		final Intent intent = new Intent("arrow_switch_auto_sync_change");
		if (ContentResolver.getMasterSyncAutomatically()) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (listenerHandle1 != null) {
			ContentResolver.removeStatusChangeListener(listenerHandle1);
			listenerHandle1 = null;
		}
		if (listenerHandle2 != null) {
			ContentResolver.removeStatusChangeListener(listenerHandle2);
			listenerHandle2 = null;
		}
		if (listenerHandle3 != null) {
			ContentResolver.removeStatusChangeListener(listenerHandle3);
			listenerHandle3 = null;
		}
	}

	@Override
	public final int getType() {
		return 17;
	}
}
