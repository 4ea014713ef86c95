/*
 * Animation callbacks for the camera dial action. At start the pager is raised to the top of the
 * container and shows mode 2. At the end ArrowDialLayout.dragMode returns to 0 and the camera
 * action is broadcast as type 1.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

final class CameraAnimListener implements
		android.view.animation.Animation.AnimationListener {

	final ArrowDialLayout dialView;

	CameraAnimListener(ArrowDialLayout arrowDial) {
		super();
		this.dialView = arrowDial;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		dialView.listener.timeView.bringToFront();
		dialView.listener.updateClockMode(2);
		dialView.lineView.invalidate();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ArrowDialLayout.dragMode = 0;
		final String action = "camera";
		IntentUtils.sendAction(dialView.getContext(), action);
	}
}
