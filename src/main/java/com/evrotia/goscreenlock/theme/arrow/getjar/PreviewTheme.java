package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;

import com.evrotia.goscreenlock.theme.arrow.getjar.view.RootView;

/**
 * Shows the lock screen as the locker host would: it creates RootView, starts it with the
 * host's settings, turns the preview button on and passes its own lifecycle on. It closes when
 * the lock screen sends the unlock broadcast.
 */
public class PreviewTheme extends Activity {
	private RootView rootView;
	private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		registerReceiver(unlockReceiver, new IntentFilter("com.evrotia.goscreenlock.unlock"));
		rootView = new RootView(this);
		setContentView(rootView);
		Bundle settings = new Bundle();
		settings.putBoolean("isdisplaydate", true);
		settings.putString("dateformat", "EEEE, MMMM d");
		settings.putInt("istime24", 1);
		settings.putBoolean("isfullscreen", true);
		settings.putInt("batterylevel", 100);
		rootView.onStart(settings);
		Bundle preview = new Bundle();
		preview.putString("type", "themepreview");
		preview.putInt("param", 1);
		rootView.onMonitor(preview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	@Override
	protected void onPause() {
		rootView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		rootView.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(unlockReceiver);
		rootView.onDestroy();
		super.onDestroy();
	}
}
