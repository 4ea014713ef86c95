/*
 * Contract shared by the switches: change a setting, broadcast its state, release registrations
 * and return an integer type code.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

public interface Toggle {
	void toggle();

	void broadcastState();

	void release();

	int getType();
}
