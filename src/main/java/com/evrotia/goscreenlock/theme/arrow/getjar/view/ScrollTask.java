/*
 * Each run moves the dial's rotation one step toward 360 and redraws the pointer, arrow, line and
 * light views. From 180 up to just below 360 it steps upward and snaps to 360 once past 350. Below
 * 180 it steps downward and snaps to 360 once under 10.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

// Steps the dial rotation toward 360 and reposts itself until it snaps there.
final class ScrollTask implements Runnable {

	final ArrowDialLayout dialView;

	ScrollTask(ArrowDialLayout arrowDial) {
		super();
		this.dialView = arrowDial;
	}

	@Override
	public final void run() {
		// At exactly 360 neither branch runs and nothing is posted, so the run after a snap ends
		// the chain.
		if (dialView.rotation >= 180 && dialView.rotation < 360) {
			if (dialView.rotation != 360) {
				dialView.increaseRotation();
				if (dialView.rotation > 350) {
					dialView.rotation = 360;
					dialView.finishRotation();
				}
				dialView.arrowPointer.invalidate();
				dialView.arrowImage.invalidate();
				dialView.lineView.invalidate();
				dialView.lightImage.invalidate();
				dialView.handler.post(dialView.runnable);
			}

			if (dialView.rotation == 0 || dialView.rotation == 360) {
				dialView.finishRotation();
			}
		} else if (dialView.rotation != 360) {
			// Rotation 100, for example, keeps decreasing on each posted run until it drops below
			// 10, then becomes 360.
			dialView.decreaseRotation();
			if (dialView.rotation < 10) {
				dialView.rotation = 360;
				dialView.finishRotation();
			}
			dialView.arrowPointer.invalidate();
			dialView.arrowImage.invalidate();
			dialView.lineView.invalidate();
			dialView.lightImage.invalidate();
			dialView.handler.post(dialView.runnable);
		}
	}
}
