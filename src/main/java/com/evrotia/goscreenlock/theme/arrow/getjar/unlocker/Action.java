/*
 * Declares seventeen constant action values, with no fields or methods.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.unlocker;

public enum Action {
	ALARM, BATTERY, BROWSER, CALCULATOR, CALENDAR, CAMERA, EMAIL, GOLOCKER, HOME, MAPS, MARKET, MESSAGING, PHONE, WEATHER, SETTINGS, GUI, CONTACT
}
