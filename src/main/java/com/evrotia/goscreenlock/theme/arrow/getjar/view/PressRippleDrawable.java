/*
 * Draws a translucent white rectangle over its bounds only while the view's state includes
 * pressed. It redraws only when that changes.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Background that shows a translucent white wash while its view is pressed, and nothing at rest.
 */
public final class PressRippleDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean pressed;

	public PressRippleDrawable() {
		paint.setColor(0x55FFFFFF);
	}

	@Override
	public boolean isStateful() {
		// Without true the view would not pass its state changes to onStateChange.
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		boolean now = false;
		for (int s : state) {
			if (s == android.R.attr.state_pressed) {
				now = true;
			}
		}
		// Returning false for an unchanged state spares a redraw.
		if (now == pressed) {
			return false;
		}
		pressed = now;
		invalidateSelf();
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		if (pressed) {
			canvas.drawRect(getBounds(), paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		// Replaces the alpha of the 0x55 wash, so 255 would draw opaque white.
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
