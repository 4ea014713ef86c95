package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.Context;
import android.util.SparseArray;

/**
 * Process-wide cache of Toggle instances keyed by type, with a separate map for persistent ones.
 */
public final class SwitchManager {
	private SparseArray switches;
	private SparseArray persistentSwitches;
	private static SwitchManager instance = null;

	private SwitchManager() {
		switches = new SparseArray();
		persistentSwitches = new SparseArray();
	}

	public static synchronized SwitchManager getInstance() {
		if (instance == null)
			instance = new SwitchManager();
		return instance;
	}

	public final Toggle getSwitch(Context context, int i) {
		return getSwitch(context, i, false);
	}

	/**
	 * flag selects the persistent map. A switch is created only on a cache miss and is stored
	 * under its own getType(), not under i. With a null context, a NullSwitch goes into the
	 * regular map even when flag is set.
	 */
	public final Toggle getSwitch(Context context, int i, boolean flag) {
		Object obj = null;
		if (flag)
			obj = (Toggle) persistentSwitches.get(i);
		else
			obj = (Toggle) switches.get(i);
		if (context == null) {
			if (obj == null) {
				Toggle nullSwitch = new NullSwitch();
				switches.put(nullSwitch.getType(), nullSwitch);
				obj = nullSwitch;
			}
		} else {
			// Uses the application context so cached switches do not hold on to an activity or
			// service.
			Context context1 = context.getApplicationContext();
			if (obj == null) {
				switch (i) {
				case 1: // '\001'
					obj = new BluetoothSwitch(context1);
					break;
				case 2: // '\002'
					obj = new TimeoutSwitch(context1);
					break;

				case 5: // '\005'
					obj = new RingerSwitch(context1);
					break;

				case 6: // '\006'
					obj = new VibrateSwitch(context1);
					break;

				case 10: // '\012'
					obj = new HapticSwitch(context1);
					break;

				case 11: // '\013'
					obj = new GpsSwitch(context1);
					break;
				case 12: // '\f'
					obj = new NotificationSwitch(context1);
					break;
				case 14: // '\016'
					obj = new BrightnessSwitch(context1);
					break;
				case 15: // '\017'
					obj = new BluetoothSwitch(context1);
					break; 
				case 17: // '\021'
					obj = new AutoSyncSwitch(context1);
					break;
				case 18: // '\022'
					obj = new RotationSwitch(context1);
					break;
				case 19: // '\023'
					obj = new AirplaneModeSwitch(context1);
					break;
				case 20: // '\024'
					obj = new ProxySwitch(context1, flag);
					break;
				case 21: // '\025'
					obj = new WifiSwitch(context1);
					break;
				case 3: // '\003'
				case 4: // '\004'
				case 7: // '\007'
				case 9: // '\t'
				case 13: // '\r'
				case 16: // '\020'
					obj = new NullSwitch();
					break;
				case 8: // '\b'
				default:
					obj = new NullSwitch();
					break;
				}
				if (flag)
					persistentSwitches.put(((Toggle) (obj)).getType(),
							((Toggle) (obj)));
				else
					switches.put(((Toggle) (obj)).getType(), ((Toggle) (obj)));
			}
		}
		return ((Toggle) (obj));
	}
}
