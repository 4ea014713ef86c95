/*
 * Calls broadcastState on the owning BluetoothSwitch for every broadcast it receives. The switch
 * registers it for Bluetooth state changes and airplane-mode changes, so the STATUS broadcast is
 * sent again after either.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothStateReceiver extends BroadcastReceiver {
	final BluetoothSwitch bluetoothSwitch;

	BluetoothStateReceiver(BluetoothSwitch bluetoothSwitch) {
		super();
		this.bluetoothSwitch = bluetoothSwitch;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		bluetoothSwitch.broadcastState();
	}
}
