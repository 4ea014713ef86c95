/*
 * Dispatches switch commands for FlashlightOpenService, where the int extra switch_state selects a
 * state refresh of all switches, a flashlight toggle or a toggle of one switch. Switches the
 * service has not set are skipped, unknown codes do nothing, and any exception is printed and
 * dropped.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SwitchStateReceiver extends BroadcastReceiver {

	final FlashlightOpenService service;

	SwitchStateReceiver(FlashlightOpenService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// No extras means no action, but extras without switch_state read as 0 through getInt's
		// default and trigger the full refresh.
		if (extras != null) {
			try {
				// Codes: 0 refresh all, 1 rotation, 2 brightness, 3 ringer, 4 data, 5 flashlight,
				// 6 wifi, 7 sound, 8 airplane.
				switch (extras.getInt("switch_state")) {
				// The refresh covers the seven switch fields but not the flashlight, whose state
				// is broadcast only after a code 5 toggle.
				case 0:
					if (service.brightnessSwitch != null) {
						service.brightnessSwitch.broadcastState();
					}
					if (service.soundSwitch != null) {
						service.soundSwitch.broadcastState();
					}
					if (service.rotationSwitch != null) {
						service.rotationSwitch.broadcastState();
					}
					if (service.ringerSwitch != null) {
						service.ringerSwitch.broadcastState();
					}
					if (service.dataSwitch != null) {
						service.dataSwitch.broadcastState();
					}
					if (service.wifiSwitch != null) {
						service.wifiSwitch.broadcastState();
					}
					if (service.airplaneSwitch != null) {
						service.airplaneSwitch.broadcastState();
					}
					return;
				case 5:
					if (!service.running) {
						// running follows turnOn's result, so a failed start leaves it false and
						// the broadcast carries STATUS 0.
						service.running = service.torchSurface.turnOn();
					} else {
						service.running = false;
						service.torchSurface.turnOff();
					}
					Intent stateIntent = new Intent("arrow_flash_light_change");
					Bundle stateExtras = new Bundle();
					stateExtras.putInt("STATUS", service.running ? 1 : 0);
					stateIntent.putExtras(stateExtras);
					// Sent through the service, which serves as the context.
					service.sendBroadcast(stateIntent);
					return;
				case 2:
					if (service.brightnessSwitch != null) {
						service.brightnessSwitch.toggle();
					}
					return;
				case 7:
					if (service.soundSwitch != null) {
						service.soundSwitch.toggle();
					}
					return;
				case 1:
					if (service.rotationSwitch != null) {
						service.rotationSwitch.toggle();
					}
					return;
				case 3:
					if (service.ringerSwitch != null) {
						service.ringerSwitch.toggle();
					}
					return;
				case 4:
					if (service.dataSwitch != null) {
						service.dataSwitch.toggle();
					}
					return;
				case 6:
					if (service.wifiSwitch != null) {
						service.wifiSwitch.toggle();
					}
					return;
				case 8:
					if (service.airplaneSwitch != null) {
						service.airplaneSwitch.toggle();
					}
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
