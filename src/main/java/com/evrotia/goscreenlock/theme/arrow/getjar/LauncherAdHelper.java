package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evrotia.goscreenlock.theme.arrow.getjar.guide.LauncherReceiver;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

import java.io.File;
import java.io.IOException;

/**
 * The reminder that offers the launcher: whether the locker and the launcher are installed, the
 * reminder's marker file and shown flag, and its alarms.
 */
public final class LauncherAdHelper {
	public static final String LOCKER_PACKAGE = "com.evrotia.goscreenlock";
	public static final String LAUNCHER_PACKAGE = "com.gau.go.launcherex";
	private static final String PREFS = "launcher_ad";

	public static boolean isLockerInstalled(Context context) {
		return IntentUtils.isPackageInstalled(context, LOCKER_PACKAGE);
	}

	/** Whether the launcher the reminder offers is installed. */
	public static boolean isPackageInstalled(Context context) {
		return IntentUtils.isPackageInstalled(context, LAUNCHER_PACKAGE);
	}

	/** The folder of the reminder's marker file, ending in a separator; null without storage. */
	public static String getAdDirectory() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath() + "/arrowtheme/";
	}

	public static boolean isLauncherAdShown(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("shown", false);
	}

	/** Leaves the marker file in path and sets the shown flag. */
	public static void markNotified(String path, Context context) {
		try {
			new File(path).mkdirs();
			new File(path + "NotificationInfo.txt").createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("shown", true).commit();
	}

	/** Sends LauncherReceiver the action package name + suffix after delay milliseconds. */
	public static void scheduleAlarm(Context context, long delay, String suffix) {
		Intent intent = new Intent(context.getPackageName() + suffix);
		intent.setClass(context, LauncherReceiver.class);
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.set(AlarmManager.RTC, System.currentTimeMillis() + delay, operation);
	}
}
