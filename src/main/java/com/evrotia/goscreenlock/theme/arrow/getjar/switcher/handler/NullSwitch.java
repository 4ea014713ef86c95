package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

/**
 * The switch for a type that has none: every call does nothing.
 */
final class NullSwitch implements Toggle {
	@Override
	public final void toggle() {
	}

	@Override
	public final void broadcastState() {
	}

	@Override
	public final void release() {
	}

	@Override
	public final int getType() {
		return 0;
	}
}
