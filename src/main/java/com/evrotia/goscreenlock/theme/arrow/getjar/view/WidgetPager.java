/*
 * Stacks four centred text pages in one frame and shows exactly one of them, chosen by mode. Only
 * refresh sets the time page's text, so the time stays fixed until showWidget(5) or refresh runs
 * again.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The display above the dial. Its page follows the aim: 5 the time, 1 unlock, 2 camera, 3 sms.
 */
public final class WidgetPager extends FrameLayout implements Refreshable {
	private final TextView timePage;
	private final TextView unlockPage;
	private final TextView cameraPage;
	private final TextView smsPage;
	int mode = 5;

	public WidgetPager(Context context) {
		super(context);
		timePage = addPage(context, null, 110);
		unlockPage = addPage(context, context.getString(R.string.clock_unlock), 60);
		cameraPage = addPage(context, context.getString(R.string.clock_camera), 60);
		smsPage = addPage(context, context.getString(R.string.clock_sms), 60);
		showWidget(5);
	}

	private TextView addPage(Context context, String text, int size) {
		TextView page = new TextView(context);
		page.setTypeface(LockContainer.arrowFont);
		page.setTextColor(0xFFFFFFFF);
		// Unit 0 is pixels, scaled from the 720-wide layout: 110 becomes 165 px on a 1080-wide
		// screen.
		page.setTextSize(0, size * ScreenConfig.widthScale);
		page.setGravity(Gravity.CENTER);
		page.setText(text);
		addView(page, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
		return page;
	}

	/** Shows the page for mode at once. */
	public void showWidget(int mode) {
		this.mode = mode;
		// The time is filled in before the page becomes visible; the constructor's showWidget(5)
		// gives it its first text.
		if (mode == 5) {
			refresh();
		}
		// A mode other than 1, 2, 3 or 5 hides all four pages.
		timePage.setVisibility(mode == 5 ? View.VISIBLE : View.GONE);
		unlockPage.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		cameraPage.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		smsPage.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
	}

	/** Shows the page for style with a short fade in. */
	public void animateWidget(int style) {
		showWidget(style);
		AlphaAnimation fade = new AlphaAnimation(0.2F, 1.0F);
		fade.setDuration(200L);
		// The fade runs on the whole pager, from 0.2 to full opacity over 200 ms.
		startAnimation(fade);
	}

	@Override
	public void refresh() {
		// A nonzero hourFormat gives the 24-hour form, 14:05; zero gives 2:05 with no am or pm
		// mark.
		String pattern = ScreenConfig.hourFormat != 0 ? "HH:mm" : "h:mm";
		timePage.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date()));
	}
}
