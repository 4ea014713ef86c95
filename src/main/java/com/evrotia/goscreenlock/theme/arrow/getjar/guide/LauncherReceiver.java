/*
 * Handles the first launcher-ad broadcast: when its conditions hold, it posts one notification
 * leading to ViewPageActivity, calls markNotified, schedules a second alarm and ends the process.
 * The action it matches is built from the app's own package name.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.arrow.getjar.LauncherAdHelper;
import com.evrotia.goscreenlock.theme.arrow.getjar.R;

import java.io.File;

public class LauncherReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = context.getApplicationInfo().packageName;	
		// Any other action, including the second-reminder action, falls through with no effect.
		if (intent.getAction().equals(packageName + ".action.launcher_ad_first")) {
			String path = LauncherAdHelper.getAdDirectory();
			Log.d("jdoe","path : " + path);
			// Proceeds only when there is an ad directory, the checked package is not installed,
			// the ad has not been shown yet, and no NotificationInfo.txt exists there; path is
			// joined straight to that name.
			if (path != null && !LauncherAdHelper.isPackageInstalled(context) && !LauncherAdHelper.isLauncherAdShown(context) && !new File(path + "NotificationInfo.txt").exists()) {			
				sendNotification(context);
				LauncherAdHelper.markNotified(path,context);
				// schedule the second reminder ten days from now
				LauncherAdHelper.scheduleAlarm(context, 864000000L, ".action.launcher_ad_second");
				// Kills this app's own process, so nothing runs after the alarm is scheduled.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
	private void sendNotification(Context context){
		String title = context.getResources().getString(R.string.app_name);
		try {
			int icon = R.drawable.icon;
			Intent intent = new Intent(context, ViewPageActivity.class);  
			// The extra type_download_launcher = 1 tags launches that come from this notification.
			intent.putExtra("type_download_launcher", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);

			Log.d("jdoe","sendNotification start");
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			
			long when = System.currentTimeMillis();
			Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(title)
					.setWhen(when).setContentTitle(context.getResources().getString(R.string.app_name))
					.setContentText(context.getResources().getString(R.string.notification_content))
					.setContentIntent(pendingIntent).build();
			// Auto-cancel removes the notification once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			NotificationManager mNotManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Fixed id 1: a repeat notify replaces the earlier notification.
			mNotManager.notify(1, notification);
			Log.d("jdoe","sendNotification end");
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
}
