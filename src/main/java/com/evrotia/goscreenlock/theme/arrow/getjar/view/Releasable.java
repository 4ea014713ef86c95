package com.evrotia.goscreenlock.theme.arrow.getjar.view;

/**
 * A part that frees what it holds when the host destroys the lock screen.
 */
public interface Releasable {
	void release();
}
