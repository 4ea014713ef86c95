/*
 * Process-wide singleton that lazily creates toggles by integer id and caches them in two
 * SparseArrays, one regular and one persistent. getInstance creates the manager on first use.
 * getSwitch looks in the chosen map, builds the class for the id on a miss, and stores it. Ids 3,
 * 4, 7, 8, 9, 13, 16 and any unknown id get a NullSwitch.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.Context;
import android.util.SparseArray;

public final class SwitchManager {
	private SparseArray<Toggle> switches;
	private SparseArray<Toggle> persistentSwitches;
	private static SwitchManager instance = null;

	private SwitchManager() {
		switches = new SparseArray<>();
		persistentSwitches = new SparseArray<>();
	}

	public static synchronized SwitchManager getInstance() {
		if (instance == null)
			instance = new SwitchManager();
		return instance;
	}

	public final Toggle getSwitch(Context context, int type) {
		return getSwitch(context, type, false);
	}

	/**
	 * persistent selects the persistent map. A switch is created only on a cache miss and is stored
	 * under its own getType(), not under type. With a null context, a NullSwitch goes into the
	 * regular map even when persistent is set.
	 */
	public final Toggle getSwitch(Context context, int type, boolean persistent) {
		Toggle toggle = null;
		if (persistent)
			toggle = persistentSwitches.get(type);
		else
			toggle = switches.get(type);
		if (context == null) {
			if (toggle == null) {
				Toggle nullSwitch = new NullSwitch();
				switches.put(nullSwitch.getType(), nullSwitch);
				toggle = nullSwitch;
			}
		} else {
			// Switches get the application context, so a cached switch keeps no reference to the
			// calling activity or service.
			Context appContext = context.getApplicationContext();
			if (toggle == null) {
				switch (type) {
				case 1:
					toggle = new BluetoothSwitch(appContext);
					break;
				case 2:
					toggle = new TimeoutSwitch(appContext);
					break;

				case 5:
					toggle = new RingerSwitch(appContext);
					break;

				case 6:
					toggle = new VibrateSwitch(appContext);
					break;

				case 10:
					toggle = new HapticSwitch(appContext);
					break;

				case 11:
					toggle = new GpsSwitch(appContext);
					break;
				case 12:
					toggle = new NotificationSwitch(appContext);
					break;
				case 14:
					toggle = new BrightnessSwitch(appContext);
					break;
				case 15:
					toggle = new BluetoothSwitch(appContext);
					break; 
				case 17:
					toggle = new AutoSyncSwitch(appContext);
					break;
				case 18:
					toggle = new RotationSwitch(appContext);
					break;
				case 19:
					// Storage uses the switch's own getType, so a later lookup by the same id hits
					// only when the two agree. For example, id 19 builds an AirplaneModeSwitch
					// whose getType is 19, so a second call for 19 returns the cached instance.
					toggle = new AirplaneModeSwitch(appContext);
					break;
				case 20:
					toggle = new ProxySwitch(appContext, persistent);
					break;
				case 21:
					toggle = new WifiSwitch(appContext);
					break;
				case 3:
				case 4:
				case 7:
				case 9:
				case 13:
				case 16:
					toggle = new NullSwitch();
					break;
				case 8:
				default:
					toggle = new NullSwitch();
					break;
				}
				if (persistent)
					persistentSwitches.put(toggle.getType(), toggle);
				else
					switches.put(toggle.getType(), toggle);
			}
		}
		return toggle;
	}
}
