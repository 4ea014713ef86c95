/*
 * Exercises the launcher reminder receiver, the receiver that enables the install dialog, the
 * file-deleting service, the music track tracker and the manifest entry of the lock receiver, each
 * in its own test against the Robolectric application. The reminder tests call onReceive directly,
 * so no broadcast routing is involved, and they read notifications and alarms back through
 * shadows. Package presence is faked by installing or removing PackageInfo entries on the shadow
 * package manager. The music test reads private fields by reflection.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.evrotia.goscreenlock.theme.arrow.getjar.ComponentControlReceiver;
import com.evrotia.goscreenlock.theme.arrow.getjar.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.arrow.getjar.LauncherAdHelper;
import com.evrotia.goscreenlock.theme.arrow.getjar.music.MusicControlCenter;
import com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler.LockScreenReceiver;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.DeleteFileService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminder, the install-dialog switch and the small receivers and services. */
@RunWith(RobolectricTestRunner.class)
public class LauncherReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private NotificationManager notifications;

	@Before
	public void setUp() {
		// The reminder needs mounted external storage; the second test switches it to removed to
		// show that no reminder is posted then.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Delivers the first-reminder action, built from the app's package name, straight to a new
	 * receiver instance.
	 */
	private void remind() {
		new LauncherReceiver().onReceive(app, new Intent(app.getPackageName() + ".action.launcher_ad_first"));
	}

	/**
	 * Makes the shadow package manager report the named package as installed, which is how the
	 * launcher or the locker is made present.
	 */
	private static void install(Context context, String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void theFirstReminderIsPostedOnceAndSchedulesTheSecond() {
		remind();
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		assertTrue(new File(LauncherAdHelper.getAdDirectory() + "NotificationInfo.txt").exists());
		assertTrue(LauncherAdHelper.isLauncherAdShown(app));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 863000000L);
		// The content intent is read back from the notification's shadow to check it carries
		// type_download_launcher = 1, the extra the guide activity answers by opening the
		// launcher's store page.
		Intent opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(1, opened.getIntExtra("type_download_launcher", 0));

		// Clearing the posted notification and reminding again shows that the once-only rule comes
		// from what the receiver recorded on the first call, not from a notification still being
		// shown.
		notifications.cancelAll();
		remind();
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void noReminderWithTheLauncherInstalledOrWithoutStorage() {
		// With the launcher installed no reminder is posted; the package is removed again before
		// the storage case, so only the unmounted storage can block the second call.
		install(app, LauncherAdHelper.LAUNCHER_PACKAGE);
		remind();
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
		shadowOf(app.getPackageManager()).removePackage(LauncherAdHelper.LAUNCHER_PACKAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		remind();
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void removingAPackageWithNoLockerLeftEnablesTheInstallDialog() {
		ComponentName dialog = new ComponentName(app, GOScreenLockInstallDialog.class);
		// The removed package is an unrelated one; the outcome depends on whether the locker
		// package is still installed when the broadcast arrives.
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other"));
		install(app, LauncherAdHelper.LOCKER_PACKAGE);
		new ComponentControlReceiver().onReceive(app, removed);
		// While the locker is installed, the dialog component is left at its default state rather
		// than being explicitly enabled.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager().getComponentEnabledSetting(dialog));
		shadowOf(app.getPackageManager()).removePackage(LauncherAdHelper.LOCKER_PACKAGE);
		new ComponentControlReceiver().onReceive(app, removed);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(dialog));
	}

	@Test
	public void theDeleteServiceDeletesTheNamedFile() throws Exception {
		File file = File.createTempFile("theme", ".tmp");
		Intent intent = new Intent(app, DeleteFileService.class).putExtra("file_path", file.getPath());
		// Creates the service and hands it the intent with flags 0 and start id 1; the file is
		// already gone when startCommand returns.
		Robolectric.buildService(DeleteFileService.class, intent).create().startCommand(0, 1);
		assertFalse(file.exists());
	}

	/**
	 * Feeds the intent to the receiver, then reads its private currentInfo by reflection and
	 * renders it as "title / artist", or returns null when no track is held.
	 */
	private static Object track(MusicControlCenter center, Intent intent) throws Exception {
		center.onReceive(RuntimeEnvironment.getApplication(), intent);
		Field field = MusicControlCenter.class.getDeclaredField("currentInfo");
		field.setAccessible(true);
		Object info = field.get(center);
		if (info == null) {
			return null;
		}
		Field title = info.getClass().getDeclaredField("title");
		Field artist = info.getClass().getDeclaredField("artist");
		title.setAccessible(true);
		artist.setAccessible(true);
		return title.get(info) + " / " + artist.get(info);
	}

	@Test
	public void theMusicCenterKeepsTheTrackEachPlayerSends() throws Exception {
		MusicControlCenter center = new MusicControlCenter();
		// Each player sends its track under its own action and extra names: plain extras, prefixed
		// extras, or a Bundle that holds title and artist under one extra.
		assertEquals("Song / Band", track(center, new Intent("com.android.music.metachanged")
				.putExtra("track", "Song").putExtra("artist", "Band")));
		assertEquals("K / A", track(center, new Intent("com.skysoft.kkbox.android.PLAYBACK_STATE_CHANGED")
				.putExtra("com.skysoft.kkbox.android.EXTRA_SONG_NAME", "K").putExtra("com.skysoft.kkbox.android.EXTRA_ARTIST_NAME", "A")));
		Bundle item = new Bundle();
		item.putString("title", "T");
		item.putString("artist", "P");
		assertEquals("T / P", track(center, new Intent("com.maxmpz.audioplayer.TRACK_CHANGED").putExtra("track", item)));
		assertEquals("T / P", track(center, new Intent("com.sds.android.ttpod.metachanged")
				.putExtra("com.sds.android.ttpod.bundle.mediaitem", item)));
		// A track-change action without its bundle, and a play-state change, both leave
		// currentInfo null, so the earlier T / P track is dropped rather than kept.
		assertNull(track(center, new Intent("com.maxmpz.audioplayer.TRACK_CHANGED")));
		assertNull(track(center, new Intent("com.android.music.playstatechanged")));
	}

	@Test
	public void theLockReceiverIsADeclaredDeviceAdmin() throws Exception {
		// Reads the receiver's manifest entry together with its meta-data, where the device-admin
		// permission and meta-data key must be declared.
		ActivityInfo info = app.getPackageManager().getReceiverInfo(new ComponentName(app, LockScreenReceiver.class),
				PackageManager.GET_META_DATA);
		assertEquals("android.permission.BIND_DEVICE_ADMIN", info.permission);
		assertTrue(info.metaData.containsKey("android.app.device_admin"));
	}
}
