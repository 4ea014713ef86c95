package com.evrotia.goscreenlock.theme.arrow.getjar.view;

/**
 * Lifecycle of a lock-screen part as LockContainer dispatches it: pause builds, stop and resume follow the host, destroy ends.
 */
public interface WidgetLifecycle {
	void pause();

	void stop();

	void resume();

	void destroy();
}
