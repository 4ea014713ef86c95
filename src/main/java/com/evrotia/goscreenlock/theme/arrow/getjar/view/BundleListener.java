package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.os.Bundle;

/**
 * Takes the host's start and monitor bundles.
 */
public interface BundleListener {
	void updateFromBundle(Bundle bundle);
}
