package com.evrotia.goscreenlock.theme.arrow.getjar.view;

/**
 * Marks a part that takes no lifecycle events.
 */
public interface Tagged {
}
