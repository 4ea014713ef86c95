/*
 * One JUnit test drives the activity named by a system property through setup, lets time pass,
 * then captures the window as a PNG and prints its visible text. It makes no assertion and fails
 * only when a step throws, for example when the named class is not an Activity. Native graphics
 * mode draws real pixels. The qualifiers fix the screen at 360 × 640 dp at xhdpi, which is 720 ×
 * 1280 px.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one activity of the app under Robolectric, its host here, as the README says:
 * -Dactivity=class name (default the launcher), lets its looper run for -Dseconds (default 2)
 * of real time, writes target/NAME.png of its window and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
	@Test
	public void run() throws Exception {
		String name = System.getProperty("activity", "com.evrotia.goscreenlock.theme.arrow.getjar.guide.ViewPageActivity");
		Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and visible.
		Activity activity = Robolectric.buildActivity(type).setup().get();
		long seconds = Long.parseLong(System.getProperty("seconds", "2"));
		// Each pass moves the main looper's clock by 100 ms and sleeps 100 ms of real time, so
		// background threads can finish; the default of 2 seconds gives 20 passes.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			java.util.concurrent.locks.LockSupport.parkNanos(100000000L);
		}
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist.
		File png = new File("target", type.getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + png.getPath());
		printTexts(root);
	}

	private static void printTexts(View view) {
		// A TextView is printed only when part of it lies on screen and its text is not empty; the
		// walk is depth-first, in child order.
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
