/*
 * Checks that the theme preview activity hosts the lock screen view, marks the screen locked while
 * it is open, finishes when the unlock broadcast arrives and clears the locked flag once it is
 * destroyed.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.content.Intent;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.arrow.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.arrow.getjar.view.ScreenConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewThemeTest {
	@Test
	public void previewShowsTheLockScreenAndClosesOnUnlock() {
		ActivityController<PreviewTheme> controller = Robolectric.buildActivity(PreviewTheme.class).setup();
		PreviewTheme preview = controller.get();
		assertTrue(preview.findViewById(android.R.id.content) != null);
		assertTrue(((android.view.ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0) instanceof RootView);
		assertTrue(ScreenConfig.locked);
		assertFalse(preview.isFinishing());
		// The activity reacts to the unlock broadcast only after the main looper runs its queue,
		// so the looper is idled before isFinishing is checked.
		preview.sendBroadcast(new Intent("com.evrotia.goscreenlock.unlock"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(preview.isFinishing());
		// Drives the finishing activity through the rest of its lifecycle, so the check below sees
		// the locked flag after teardown.
		controller.pause().stop().destroy();
		assertFalse(ScreenConfig.locked);
	}
}
