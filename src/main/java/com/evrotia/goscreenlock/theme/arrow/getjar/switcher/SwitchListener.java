/*
 * Interface with no methods, used as the listener type held by SwitchBroacastReceiver.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher;

public interface SwitchListener {
}
