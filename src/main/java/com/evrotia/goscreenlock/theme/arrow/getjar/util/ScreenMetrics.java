/*
 * Caches display metrics in static fields for other code to read. resetDensity copies density,
 * scaled density, dpi and pixel sizes from the context's DisplayMetrics, then reads touch slop
 * and, by reflection, the status bar height. A null context or null resources returns early and
 * keeps the earlier values, such as the defaults of 1.0 density and 15 touch slop.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ScreenMetrics {
	public static float density = 1.0F;
	public static float scaledDensity;
	public static int densityDpi;
	public static int widthPixels;
	public static int heightPixels;
	public static int touchSlop = 15;
	public static int statusBarHeight;
	
	private static Class dimenClass = null;
	private static Method getMethod = null;
	private static Method setMethod = null;
	public static float defaultWidthRatio = -1.0f;
	public static float defaultHeightRatio = -1.0f;

	public static void resetDensity(Context context) {
		if (context == null) {
			return;
		}

		Resources resources = context.getResources();
		if (resources == null) {
			return;
		}

		DisplayMetrics metrics = resources.getDisplayMetrics();
		density = metrics.density;
		scaledDensity = metrics.scaledDensity;
		widthPixels = metrics.widthPixels;
		heightPixels = metrics.heightPixels;
		densityDpi = metrics.densityDpi;
		// Only Error is caught here, because getStatusBarHeight handles its own exceptions.
		try {
			ViewConfiguration viewConfig = ViewConfiguration.get(context);
			if (viewConfig != null) {
				touchSlop = viewConfig.getScaledTouchSlop();
			}

			getStatusBarHeight(context);
		} catch (Error e) {
			Log.i("DrawUtils", "resetDensity has error" + e.getMessage());
		}
	}
	
	/**
	 * 得到顶部通知栏高度
	 * @param context
	 * @return 状态栏高度
	 */
	private static  int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			// Looks up the platform's internal dimension class by name. On any exception the trace
			// is printed, 0 is returned and statusBarHeight keeps its previous value.
			Class<?> internalDimen = Class.forName("com.android.internal.R$dimen");
			Object o = internalDimen.newInstance();
			// The static field holds a resource id, read through its string form; for a static
			// field, Field.get ignores the instance passed in.
			int x = Integer.parseInt(internalDimen.getField("status_bar_height").get(o).toString());
			result = context.getResources().getDimensionPixelSize(x);
			statusBarHeight = result;
      }catch(Exception e){e.printStackTrace();}
		
		return result; 
	  }
}
