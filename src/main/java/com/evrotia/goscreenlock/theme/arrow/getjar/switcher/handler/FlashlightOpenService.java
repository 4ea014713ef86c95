/*
 * Background service that keeps a one-pixel overlay window holding a FlashTorchSurface and holds
 * seven switches from SwitchManager. onCreate fetches the switches by numeric id, adds the overlay
 * and registers a SwitchStateReceiver for the switch action. onDestroy undoes these steps and then
 * kills its own process. onBind returns null, so the service cannot be bound.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

public class FlashlightOpenService extends Service {
	public static boolean running;
	FlashTorchSurface torchSurface;
	Toggle rotationSwitch;
	WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	Toggle airplaneSwitch;
	Toggle brightnessSwitch;
	Toggle soundSwitch;
	Toggle ringerSwitch;
	Toggle dataSwitch;
	Toggle wifiSwitch;
	BroadcastReceiver receiver;

	public FlashlightOpenService() {
		torchSurface = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Switches come from the shared SwitchManager cache, so these are the same instances other
		// callers get for the same ids. Each id selects the class listed in
		// SwitchManager.getSwitch.
		soundSwitch = SwitchManager.getInstance().getSwitch(this, 11);
		brightnessSwitch = SwitchManager.getInstance().getSwitch(this, 20);
		rotationSwitch = SwitchManager.getInstance().getSwitch(this, 21);
		ringerSwitch = SwitchManager.getInstance().getSwitch(this, 5);
		dataSwitch = SwitchManager.getInstance().getSwitch(this, 15);
		wifiSwitch = SwitchManager.getInstance().getSwitch(this, 14);
		airplaneSwitch = SwitchManager.getInstance().getSwitch(this, 19);
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		torchSurface = new FlashTorchSurface(this);
		torchSurface.setBackgroundColor(Color.BLACK);
		layoutParams = new WindowManager.LayoutParams();
		// The black one-pixel window at the top-right does not take focus and passes outside
		// touches through. It gives the torch surface a window so its holder gets created, which
		// FlashTorchSurface.turnOn waits for.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.width = 1;
		layoutParams.height = 1;
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManager.addView(torchSurface, layoutParams);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.arrow.getjar.switch");
		receiver = new SwitchStateReceiver(this);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before the switches are released, so no further switch
		// broadcast reaches this service during teardown.
		unregisterReceiver(receiver);
		running = false;
		// All releases share one catch, so a failure in one skips the releases after it.
		try {
			if (brightnessSwitch != null)
				brightnessSwitch.release();
			if (soundSwitch != null)
				soundSwitch.release();
			if (rotationSwitch != null)
				rotationSwitch.release();
			if (ringerSwitch != null)
				ringerSwitch.release();
			if (dataSwitch != null)
				dataSwitch.release();
			if (wifiSwitch != null)
				wifiSwitch.release();
			if (airplaneSwitch != null)
				airplaneSwitch.release();
		} catch (Exception e) {
		}
		try {
			// turnOff runs while the view is still attached, when the surface's holder is set and
			// its guard can release the camera.
			torchSurface.turnOff();
			windowManager.removeView(torchSurface);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		// Killing the process also discards static state, including the SwitchManager singleton
		// and its cached switches, whose receivers and observers were released above.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
