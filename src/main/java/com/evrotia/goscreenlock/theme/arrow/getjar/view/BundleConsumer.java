package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.os.Bundle;

/**
 * Takes the weather bundles the root view forwards.
 */
public interface BundleConsumer {
	void updateFromBundle(Bundle bundle);
}
