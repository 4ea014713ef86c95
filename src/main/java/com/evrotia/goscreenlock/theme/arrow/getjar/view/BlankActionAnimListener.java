/*
 * Animation callbacks for the blank dial action. At start the pager is raised and switched to mode
 * 1; at the end the static drag mode is cleared and an empty action is broadcast. Because the
 * empty string is not null, sendAction tags that broadcast type 1, not 0.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

final class BlankActionAnimListener implements
		android.view.animation.Animation.AnimationListener {

	final ArrowDialLayout dialView;

	BlankActionAnimListener(ArrowDialLayout arrowDial) {
		super();
		this.dialView = arrowDial;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		dialView.listener.timeView.bringToFront();
		dialView.listener.updateClockMode(1);
		dialView.lineView.invalidate();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ArrowDialLayout.dragMode = 0;
		final String action = "";
		IntentUtils.sendAction(dialView.getContext(), action);
	}
}
