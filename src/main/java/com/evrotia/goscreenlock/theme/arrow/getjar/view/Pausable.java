package com.evrotia.goscreenlock.theme.arrow.getjar.view;

/**
 * A part that stops its updates when the host pauses.
 */
public interface Pausable {
	void pauseUpdates();
}
