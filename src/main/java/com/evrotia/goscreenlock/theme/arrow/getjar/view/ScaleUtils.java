/*
 * Decodes a resource bitmap at its stored pixel size and registers it with ThemeManager, so a
 * later release recycles it.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrotia.goscreenlock.theme.arrow.getjar.util.ThemeManager;

/**
 * Bitmaps decoded at the size they are stored, without density scaling.
 */
public final class ScaleUtils {
	public static Bitmap decodeRawBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps a 720-pixel-wide image 720 pixels wide on any screen density.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		return ThemeManager.getInstance().keep(bitmap);
	}
}
