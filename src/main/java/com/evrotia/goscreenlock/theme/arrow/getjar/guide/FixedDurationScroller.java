/*
 * Scroller whose scrolls all last a fixed time, ignoring any duration the caller supplies, so page
 * movement it drives has uniform animation length.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
	 private int duration = 200;

   	 public FixedDurationScroller(Context context, Interpolator interpolator) {
   		 super(context, interpolator);
   	 }

    // the requested duration is ignored in favour of the fixed one
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
       super.startScroll(startX, startY, dx, dy, this.duration);
    }

   	 @Override
   	 public final void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override the four-argument form would fall back to the Scroller default
        // duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
   	 }
}
