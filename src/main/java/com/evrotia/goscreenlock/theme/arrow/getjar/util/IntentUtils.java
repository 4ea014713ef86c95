/*
 * Static helpers for screen scale, locale checks, title formatting, broadcasts to the locker and
 * starting other activities. Both broadcast helpers build the same com.evrotia.goscreenlock.unlock
 * intent, tagged with this package name and a type code chosen from the arguments. The launch and
 * lookup helpers swallow their failures and report them as a false return.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;

import com.evrotia.goscreenlock.theme.arrow.getjar.TextFormatter;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Locale;

public final class IntentUtils {
	
	public static int baseWidth = 480;
	public static int baseHeight = 800;
	/**
	 * Read by getTopOffset. This is a separate static from ScreenMetrics.density and stays 1
	 * unless it is assigned.
	 */
	public static float density = 1;
	public static int dimenOffset = 25;
	
	public static boolean flag = false;
	
	public static int getTopOffset(){
		// Converts -20 to pixels, and the int cast truncates toward zero: density 1.5 gives -29.5
		// and then -29, while density 1 gives -19.
		return (int)( -20 * density + 0.5F);
	}
	
	public static boolean isChinese(Context context){
		// Locale equality is exact, so only zh_CN and zh_TW match; plain zh or any other region
		// returns false.
		return context.getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE)||
			   context.getResources().getConfiguration().locale.equals(Locale.TRADITIONAL_CHINESE);
	}

	public static String formatTitle(String title, Context context) {
		Date date = new Date();
		// Formats against the time of the call.
		return TextFormatter.format(title, date, context).toString();
	}

	/**
	 * 加强版的解锁广播
	 * 
	 * @param context
	 * @param action
	 * @param shareIntent
	 */
	public static void sendUnlockBroadcast(Context context, String action,
			Intent shareIntent) {
		// shareIntent takes priority with type 3 even when action is also set. Otherwise a
		// non-null action gives 1, including an empty string, and null gives 0.
		Intent intent = new Intent("com.evrotia.goscreenlock.unlock");
		intent.putExtra("theme", context.getPackageName());
		// 如果要广播的是shareintent
		if (shareIntent != null) {
			intent.putExtra("type", 3);
			Bundle bundle = new Bundle();
			// The share intent travels inside a Bundle stored under the same key, and the action
			// extra is added in every case.
			bundle.putParcelable("shareIntent", shareIntent);
			intent.putExtra("shareIntent", bundle);
		} else if (action != null) {
			intent.putExtra("type", 1);
		} else {
			intent.putExtra("type", 0);
		}
		intent.putExtra("action", action);
		// pkgname and classname are present as extras but carry explicit nulls.
		intent.putExtra("pkgname", (String) null);
		intent.putExtra("classname", (String) null);
		context.sendBroadcast(intent);
	}
	
	public static void vibrate2(final Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern waits 50 ms and then vibrates for 50 ms; a repeat index of -1 plays it once.
		vibrator.vibrate(new long[] { 50L, 50L },-1);

	}
	
	// 打开网页
	public static boolean openUri(Context context, String uri) {
		
		// Stays false for a null uri and for any exception from startActivity; it is true only
		// when the launch call returned.
		boolean result = false;
		if (uri != null) {
			Uri uriObj = Uri.parse(uri);
			if (uriObj != null) {
				Intent webIntent = new Intent("android.intent.action.VIEW", uriObj);
				// NEW_TASK is required when starting an activity from a context that is not an
				// Activity.
				webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(webIntent);
					result = true;
				} catch (ActivityNotFoundException e) {
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

		
	// 在电子市场中打开
	public static boolean openInMarket(final Context context,
			final String packageName) {
		boolean result = false;

		// The argument is parsed as a complete URI; no conversion from a package name is done
		// here.
		Uri uri = Uri.parse(packageName);
		Intent i = new Intent("android.intent.action.VIEW", uri);
		// Resolution is limited to that single package; if it is absent, ActivityNotFoundException
		// leads to false.
		i.setPackage("com.android.vending");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(i);
			result = true;
		} catch (ActivityNotFoundException e) {
		} catch (Exception e) {
		}

		return result;
	}
	
	// 判断应用是否存在
	public static boolean isPackageInstalled(Context context, String packageStr) {
		boolean result = false;

		if (context != null && packageStr != null) {
			try {
				PackageManager packageManager = context.getPackageManager();
				if (packageManager != null) {
					// getPackageInfo throws NameNotFoundException for an absent package, so
					// reaching the next line means the package is installed. A null context or
					// name gives false.
					packageManager.getPackageInfo(packageStr,
							PackageManager.GET_SHARED_LIBRARY_FILES);
					result = true;
				}
			} catch (PackageManager.NameNotFoundException e) {
			} catch (Exception e) {
			}
		}

		return result;
	}
	
	/**
	 * 发送广播(Action)
	 * @param context
	 * @param action
	 */
	public static void sendAction(final Context context, final String action) {
		// Builds the same intent as sendUnlockBroadcast without a share intent: any non-null
		// action, even an empty string, gives type 1, and null gives 0.
		Intent intent = new Intent("com.evrotia.goscreenlock.unlock");
		intent.putExtra("theme", context.getPackageName());
		if (action != null) {
			intent.putExtra("type", 1);
		} else {
			intent.putExtra("type", 0);
		}
		intent.putExtra("action", action);
		intent.putExtra("pkgname", (String) null);
		intent.putExtra("classname", (String) null);
		context.sendBroadcast(intent);
	}
	
	public static void allowLockWhileScreenOn(Activity activity) {
		// Runs only on API 11 and above. The call goes through reflection, and any Throwable
		// leaves the window unchanged.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Method m = Window.class.getMethod("setFlags", int.class, int.class);
				Object[] arrayOfObject = new Object[2];
				// WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
				int flag1 = 16777216;
				arrayOfObject[0] = Integer.valueOf(flag1);
				arrayOfObject[1] = Integer.valueOf(flag1);
				m.invoke(activity.getWindow(), arrayOfObject);
			} catch (Throwable e) {
			}
		}
	}
}
