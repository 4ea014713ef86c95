/*
 * Drives the guide activity through Robolectric: its first page and buttons, the page roller, and
 * what the install, preview, apply and exit buttons start or finish. The test reads the activity's
 * page, strip, scroller, handler, roller and finished members directly. Page rolling is tested by
 * stopping the roller thread and posting the roll message by hand, so each step is deterministic.
 * Installed packages and resolvable launcher intents are faked on the shadow package manager,
 * which switches the install button between offering the locker and opening it.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.LauncherAdHelper;
import com.evrotia.goscreenlock.theme.arrow.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.arrow.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewPageActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Idles the main looper after setup, so work the activity posts while it is created has run
	 * before anything is checked.
	 */
	private ViewPageActivity start() {
		ViewPageActivity activity = Robolectric.buildActivity(ViewPageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launcherStartsOnItsFirstPageWithItsButtons() {
		ViewPageActivity activity = start();
		TextView first = (TextView) activity.strip.getChildAt(0);
		assertEquals(activity.getString(R.string.guide_page_1), first.getText().toString());
		assertTrue(first.isShown());
		assertEquals(0, activity.page);
		assertEquals(activity.getString(R.string.guide_preview),
				((Button) activity.findViewById(R.id.guide_preview)).getText().toString());
	}

	@Test
	public void thePagesRollOnAndWrapUntilTheGuideCloses() throws Exception {
		ActivityController<ViewPageActivity> controller = Robolectric.buildActivity(ViewPageActivity.class).setup();
		ViewPageActivity activity = controller.get();
		// Stops the background roller, so only the messages sent below move the page.
		activity.roller.interrupt();
		activity.roller.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.page);
		int width = app.getResources().getDisplayMetrics().widthPixels;
		// Message 4 advances one page; with three pages the sequence wraps 0 → 1 → 2 → 0, and the
		// scroller targets page × screen width, for example 2 × width for the third page.
		int[] expected = { 1, 2, 0 };
		for (int page : expected) {
			activity.handler.sendEmptyMessage(4);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, activity.page);
			assertEquals(page * width, activity.scroller.getFinalX());
		}
		// Once the activity is destroyed, rollPage must not move the page even when it is called
		// directly.
		controller.destroy();
		assertTrue(activity.finished);
		ViewPageActivity.rollPage(activity);
		assertEquals(0, activity.page);

		// A fresh activity destroyed without interrupting its roller shows that destroy alone lets
		// the roller thread end within the join timeout.
		ActivityController<ViewPageActivity> other = Robolectric.buildActivity(ViewPageActivity.class).setup();
		other.destroy();
		other.get().roller.join(5000);
		assertFalse(other.get().roller.isAlive());
	}

	@Test
	public void installKeepsTheGuideAndOffersTheLockerFromTheMarket() {
		ViewPageActivity activity = start();
		activity.findViewById(R.id.guide_install).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertFalse(activity.isFinishing());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens the locker's store page, with the intent pinned to a single
		// store package.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=" + LauncherAdHelper.LOCKER_PACKAGE, market.getDataString());
		assertEquals("com.android.vending", market.getPackage());

		// After the pages button is pressed, the latest dialog is no longer the install offer, and
		// the guide stays open.
		activity.findViewById(R.id.guide_pages).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != offer);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void applyAndExitCloseTheGuide() {
		ViewPageActivity apply = start();
		apply.findViewById(R.id.guide_apply).performClick();
		assertTrue(apply.isFinishing());
		ViewPageActivity exit = start();
		exit.findViewById(R.id.guide_exit).performClick();
		assertTrue(exit.isFinishing());
	}

	@Test
	public void previewOpensThePreviewAndKeepsTheGuide() {
		ViewPageActivity activity = start();
		activity.findViewById(R.id.guide_preview).performClick();
		assertEquals(PreviewTheme.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anInstalledLockerIsOpenedInsteadOfOffered() {
		PackageInfo locker = new PackageInfo();
		locker.packageName = LauncherAdHelper.LOCKER_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(locker);
		// Registers a launcher activity for the locker package, so the install button can resolve
		// and start it instead of offering the download.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(LauncherAdHelper.LOCKER_PACKAGE);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = LauncherAdHelper.LOCKER_PACKAGE;
		info.activityInfo.name = "Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
		ViewPageActivity activity = start();
		activity.findViewById(R.id.guide_install).performClick();
		assertEquals(LauncherAdHelper.LOCKER_PACKAGE, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theReminderOffersTheLauncherAndTheGuideSchedulesTheFirstReminder() {
		// The reminder's extra makes the guide open the launcher's store page at once and schedule
		// the first reminder alarm; the alarm is checked only by a lower bound on its time.
		Intent intent = new Intent(app, ViewPageActivity.class).putExtra("type_download_launcher", 1);
		ViewPageActivity activity = Robolectric.buildActivity(ViewPageActivity.class, intent).setup().get();
		assertEquals("market://details?id=" + LauncherAdHelper.LAUNCHER_PACKAGE,
				shadowOf(activity).getNextStartedActivity().getDataString());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 86000000L);
	}
}
