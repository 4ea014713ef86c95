/*
 * Broadcast receiver that holds an optional SwitchListener; onReceive only checks whether a
 * listener is present.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchBroacastReceiver extends BroadcastReceiver {

	private SwitchListener switchListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (switchListener != null) {

		}
	}

}
