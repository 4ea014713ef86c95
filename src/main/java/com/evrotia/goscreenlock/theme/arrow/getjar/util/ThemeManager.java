package com.evrotia.goscreenlock.theme.arrow.getjar.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bitmaps the lock screen decodes, so they can all be freed when it is destroyed.
 */
public final class ThemeManager {
	private static ThemeManager instance;
	private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public static synchronized ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}

	public synchronized Bitmap keep(Bitmap bitmap) {
		if (bitmap != null) {
			bitmaps.add(bitmap);
		}
		return bitmap;
	}

	/** Recycles every kept bitmap and forgets them. */
	public synchronized void release() {
		for (Bitmap bitmap : bitmaps) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}
}
