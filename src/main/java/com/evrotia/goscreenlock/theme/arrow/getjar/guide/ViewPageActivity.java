/*
 * Builds the guide screen as a strip of text pages, each one screen wide, inside the guide_pages
 * frame, and wires its buttons. A thread running PeriodicMessageTask starts at the end of
 * onCreate. rollPage moves the strip one page at a time through the scroller, and the strip's
 * computeScroll applies that scroll frame by frame. onDestroy sets finished, interrupts the thread
 * and drops handler messages, so no roll runs once the activity is gone.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.LauncherAdHelper;
import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

/**
 * The theme's own screen: a strip of guide pages that rolls every 1.5 s, with buttons to get or
 * apply the locker and to preview the lock screen.
 */
public class ViewPageActivity extends Activity {
	static final int[] PAGES = { R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3 };
	/**
	 * One colour per page, read with the same index as PAGES, so both arrays must keep the same
	 * length.
	 */
	private static final int[] PAGE_COLORS = { 0xFF1E3A5F, 0xFF3D2B56, 0xFF1F4D3A };

	volatile boolean finished;
	ViewPageHandler handler;
	LinearLayout strip;
	FixedDurationScroller scroller;
	/**
	 * Starts at -1 so the first rollPage lands on page 0.
	 */
	int page = -1;
	Thread roller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		handler = new ViewPageHandler(this);
		scroller = new FixedDurationScroller(this, new DecelerateInterpolator());
		strip = new LinearLayout(this) {
			@Override
			public void computeScroll() {
				// While a scroll runs, each frame moves the strip to the scroller's current x and
				// asks for another frame. Once the scroll ends, the strip stays where it is.
				if (scroller.computeScrollOffset()) {
					scrollTo(scroller.getCurrX(), 0);
					postInvalidate();
				}
			}
		};
		int width = getResources().getDisplayMetrics().widthPixels;
		for (int i = 0; i < PAGES.length; i++) {
			TextView text = new TextView(this);
			text.setText(PAGES[i]);
			text.setTextSize(22);
			text.setTextColor(0xFFFFFFFF);
			text.setGravity(Gravity.CENTER);
			text.setPadding(40, 0, 40, 0);
			text.setBackgroundColor(PAGE_COLORS[i]);
			// Each page is exactly one screen width wide and fills the height, so page i starts at
			// i times the width, which rollPage relies on.
			strip.addView(text, new LinearLayout.LayoutParams(width, -1));
		}
		FrameLayout pages = (FrameLayout) findViewById(R.id.guide_pages);
		pages.addView(strip, new FrameLayout.LayoutParams(-1, -1));
		pages.setOnClickListener(new InstallDialogRetryListener(this));
		findViewById(R.id.guide_install).setOnClickListener(new InstallDialogClickListener(this));
		findViewById(R.id.guide_apply).setOnClickListener(new InstallDialogFinishListener(this));
		findViewById(R.id.guide_exit).setOnClickListener(new InstallDialogExitListener(this));
		findViewById(R.id.guide_preview).setOnClickListener(new PreviewThemeClickListener(this));
		// A launch with type_download_launcher set to 1 opens the launcher's market page at once.
		if (getIntent().getIntExtra("type_download_launcher", 0) == 1) {
			IntentUtils.openInMarket(this, "market://details?id=" + LauncherAdHelper.LAUNCHER_PACKAGE);
		}
		if (!LauncherAdHelper.isLauncherAdShown(this)) {
			// The first reminder comes a day after the guide was opened.
			LauncherAdHelper.scheduleAlarm(this, 86400000L, ".action.launcher_ad_first");
		}
		roller = new Thread(new PeriodicMessageTask(this));
		roller.start();
	}

	/** Scrolls the strip to the next page, from the last back to the first. */
	static void rollPage(ViewPageActivity activity) {
		if (activity.finished) {
			return;
		}
		// Wraps around: with three pages and a width of 1080, page 2 goes to 0, the target is 0,
		// and from 2160 the scroll moves by -2160 back to the first page.
		activity.page = (activity.page + 1) % PAGES.length;
		int target = activity.page * activity.getResources().getDisplayMetrics().widthPixels;
		int from = activity.strip.getScrollX();
		activity.scroller.startScroll(from, 0, target - from, 0);
		activity.strip.invalidate();
	}

	@Override
	protected void onDestroy() {
		// The flag is volatile, so rollPage on any thread sees it. It is set before the interrupt,
		// so a later roll returns early.
		finished = true;
		roller.interrupt();
		handler.removeMessages(4);
		super.onDestroy();
	}
}
