package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.widget.Button;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewPageActivityTest {
	@Test
	public void launcherStartsOnItsFirstPageWithItsButtons() {
		ActivityController<ViewPageActivity> controller = Robolectric.buildActivity(ViewPageActivity.class).setup();
		ViewPageActivity activity = controller.get();
		TextView first = (TextView) activity.strip.getChildAt(0);
		assertEquals(activity.getString(R.string.guide_page_1), first.getText().toString());
		assertTrue(first.isShown());
		assertEquals(0, activity.strip.getScrollX());
		assertEquals(activity.getString(R.string.guide_preview),
				((Button) activity.findViewById(R.id.guide_preview)).getText().toString());
		controller.destroy();
	}
}
