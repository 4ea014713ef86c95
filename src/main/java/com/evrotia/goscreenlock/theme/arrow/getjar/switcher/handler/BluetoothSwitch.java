package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

/**
 * This class is a common implementation of a bluetooth switch,that is to say,it can be used in lower and higher Android APIs.
 *<br/><br/>
 *
 */
final class BluetoothSwitch implements Toggle {
	/**
	 * May be null on devices without Bluetooth. The broadcast methods map that case to
	 * NO_BLUTOOTH.
	 */
	private BluetoothAdapter bluetoothAdapter; //Bluetooth class
	private Context context;
	private BluetoothStateReceiver receiver;

	/**
	 * 构造函数
	 * <br/><br/>
	 * 
	 */
	public BluetoothSwitch(Context context) {
		this.context = context;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		final IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Airplane mode changes are watched too, because below API 11 airplane mode is reported as
		// its own status, 2.
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		receiver = new BluetoothStateReceiver(this);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Changes the status of bluetooth
	 * <br/><br/>
	 * 
	 */
	@Override
	public final void toggle() {
		if (context != null) {
			// Sent before the adapter state is read, on every toggle attempt.
			final Intent failedIntent = new Intent("arrow_failed_bluth_clickable");
			context.sendBroadcast(failedIntent);

			// Starts as off, so any state other than on or turning on leads to enable(). That
			// includes turning off.
			int state = BLUTOOTH_DISABLE;
			//No Hardware Bluetooth Module
			if (bluetoothAdapter == null) {
				state = NO_BLUTOOTH;
			} else {
				// Airplane mode blocks the toggle only below API 11. On newer releases the adapter
				// state alone decides.
				final boolean isAirplaneMode = Build.VERSION.SDK_INT < 11 && Settings.System.getInt(context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
				if (isAirplaneMode) {
					//The Bluetooth is off after the flight mode is opened
					state = BLUTOOTH_BY_FLIGHTMODE;
				} else {
					final int blutoothStatus = bluetoothAdapter.getState(); //Gets the state of bluetooth
					// Turning on counts as on, so a tap during start-up turns Bluetooth off again.
					if (blutoothStatus == BluetoothAdapter.STATE_ON ||
							blutoothStatus == BluetoothAdapter.STATE_TURNING_ON) {
						state = BLUTOOTH_ENABLE;
					}
				}
			}

			//Open or close the bluetooth switch
			if (state == BLUTOOTH_ENABLE) {
				try {
					bluetoothAdapter.disable();
				} catch (final SecurityException e) {
					// When disabling is refused, a toast request with an error string is sent
					// together with the failure broadcast.
					final Intent intent = new Intent(
							"com.gau.go.launcherex.gowidget.framework.ACTION_GO_WIDGET_TOAST_SWITCH");
					intent.putExtra("extra_toast_string", context.getResources().getString(
							R.string.bluetooth_internal_error));
					context.sendBroadcast(intent);
					try {
						context.sendBroadcast(new Intent("arrow_failed_bluth_change"));
					} catch (final ActivityNotFoundException ignored) {
						;
					}
				}
			} else if (state == BLUTOOTH_DISABLE) {
				bluetoothAdapter.enable();
			} else if (state == BLUTOOTH_BY_FLIGHTMODE) {
				// Status 2 is rebroadcast instead of a change. FLAG_ACTIVITY_NEW_TASK is required
				// because the context may not be an Activity.
				sendBluetoothStatus();
				final Intent intent = new Intent(context, ToastActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("stringId", R.string.bluetooth_airplane_on_tips);
				context.startActivity(intent);
			} else {
				sendBluetoothStatus();
				final Intent intent = new Intent(context, ToastActivity.class);
				intent.putExtra("stringId", R.string.bluetooth_no_adapter);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Broadcast information of bluetooth state
	 * <br/><br/>
	 * 
	 */
	private void sendBluetoothStatus() {
		// Uses the same mapping as broadcastState. Off sends 0 and on sends 1. No adapter, or
		// airplane mode below API 11, sends 2.
		final Intent intent = new Intent("arrow_switch_blue_tooth_change");
		boolean isAirplaneMode;
		int state;
		/*
		 * Compatibility
		 */
		isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1 && Build.VERSION.SDK_INT < 11;
		
		if (isAirplaneMode) {
			state = BLUTOOTH_BY_FLIGHTMODE;
		} else if (bluetoothAdapter != null) {
			state = bluetoothAdapter.getState();
		} else {
			state = NO_BLUTOOTH;
		}
		
		// Turning on and turning off fall to default and send nothing. A later adapter state
		// change triggers a new broadcast.
		switch (state) {
			case BluetoothAdapter.STATE_OFF:
				intent.putExtra("STATUS", 0); //bluetooth is off
				context.sendBroadcast(intent);
			break;

			case BluetoothAdapter.STATE_ON:
				intent.putExtra("STATUS", 1); //bluetooth is on
				context.sendBroadcast(intent);
			break;

			//Bluetooth is not supported
			case NO_BLUTOOTH:
			// The negative codes cannot clash with the adapter's own state values, so both kinds
			// share this switch.
			case BLUTOOTH_BY_FLIGHTMODE:
				intent.putExtra("STATUS", 2);
				context.sendBroadcast(intent);
			break;

			default:
		}
	}

	/**
	 * Broadcast information of BLUTOOTH_STATE_CHANGED_ACTION broadcast from the receiver, to inform the surface entity view change, the other thread may also call
	 * <br/><br/>
	 * 
	 */
	@Override
	public final void broadcastState() {
		// Reads the state fresh on every call and keeps no cached value. It is safe to call from
		// the receiver for both watched actions.
		final Intent intent = new Intent("arrow_switch_blue_tooth_change");
		boolean isAirplaneMode;
		int state;

		isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1 && Build.VERSION.SDK_INT < 11;
		
		if (isAirplaneMode) {
			state = BLUTOOTH_BY_FLIGHTMODE;
		} else if (bluetoothAdapter != null) {
			state = bluetoothAdapter.getState();
		} else {
			state = NO_BLUTOOTH;
		}

		// Example: STATE_TURNING_OFF matches no case, so no intent is sent for it.
		switch (state) {
			case BluetoothAdapter.STATE_OFF:
				intent.putExtra("STATUS", 0); //bluetooth is off
				context.sendBroadcast(intent);
			break;

			case BluetoothAdapter.STATE_ON:
				intent.putExtra("STATUS", 1); //bluetooth is on
				context.sendBroadcast(intent);
			break;

			//Bluetooth is not supported
			case NO_BLUTOOTH:
			case BLUTOOTH_BY_FLIGHTMODE:
				intent.putExtra("STATUS", 2);
				context.sendBroadcast(intent);
			break;

			default:
			break;
		}
	}
	/**
	 *  Removes the components of a broadcast receiver
	 * <br/><br/>
	 * 
	 */
	@Override
	public final void release() {
		// Cleared after unregistering, so a second release does not unregister again.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public final int getType() {
		return 15;
	}

	/**
	 * Bluetooth state: Off
	 */
	private static final int BLUTOOTH_DISABLE = BluetoothAdapter.STATE_OFF;

	/**
	 * Bluetooth state: On, or turning on
	 */
	private static final int BLUTOOTH_ENABLE = BluetoothAdapter.STATE_ON;

	/**
	 * Bluetooth state: No Bluetooth support
	 */
	private static final int NO_BLUTOOTH = -1;

	/**
	 * Bluetooth state: Off because the flight mode
	 */
	private static final int BLUTOOTH_BY_FLIGHTMODE = -2;
}
