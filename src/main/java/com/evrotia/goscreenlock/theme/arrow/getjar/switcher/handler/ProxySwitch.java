/*
 * Forwards every Toggle call to the switch SwitchManager returns for code 12; when that lookup
 * gives null, every call does nothing.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.content.Context;

public final class ProxySwitch implements Toggle {
	private Toggle delegate;

	public ProxySwitch(Context context, boolean hasRoot) {
		this.delegate = SwitchManager.getInstance().getSwitch(context, 12,
				hasRoot);
	}

	@Override
	public final void toggle() {
		if (delegate != null) {
			delegate.toggle();
		}
	}

	@Override
	public final void broadcastState() {
		if (delegate != null) {
			delegate.broadcastState();
		}
	}

	@Override
	public final void release() {
		if (delegate != null) {
			delegate.release();
		}
	}

	@Override
	public final int getType() {
		// Reports its own code 20, not the delegate's type.
		return 20;
	}
}
