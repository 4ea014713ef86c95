package com.evrotia.goscreenlock.theme.arrow.getjar.switcher;

/**
 * Switch settings shared by the handlers.
 */
public final class SwitchConfig {
	/** When set, the airplane switch asks the locker to hide instead of changing the setting. */
	public static boolean hideForAirplaneToggle = false;
}
