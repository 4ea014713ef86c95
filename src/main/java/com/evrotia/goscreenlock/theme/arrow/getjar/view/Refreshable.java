package com.evrotia.goscreenlock.theme.arrow.getjar.view;

/**
 * A part that redraws itself when the host resumes.
 */
public interface Refreshable {
	void refresh();
}
