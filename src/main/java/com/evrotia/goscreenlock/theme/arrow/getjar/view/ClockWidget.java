package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

/**
 * The top band: the date in the host's format, when the host asks for it, and the weather the
 * container forwards.
 */
public final class ClockWidget extends LinearLayout implements BundleConsumer, Refreshable {
	final TextView dateView;
	final TextView weatherView;

	public ClockWidget(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(0, (int) (60 * ScreenConfig.widthScale), 0, 0);
		dateView = addLine(context, 40);
		weatherView = addLine(context, 34);
		refresh();
	}

	private TextView addLine(Context context, int size) {
		TextView line = new TextView(context);
		line.setTypeface(LockContainer.arrowFont);
		line.setTextColor(0xFFFFFFFF);
		line.setTextSize(0, size * ScreenConfig.widthScale);
		line.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(line, new LayoutParams(-1, -2));
		return line;
	}

	@Override
	public void refresh() {
		// The host's "isdisplaydate", stored as showWeather, decides whether the date shows.
		dateView.setVisibility(ScreenConfig.showWeather ? VISIBLE : GONE);
		dateView.setText(IntentUtils.formatTitle(ScreenConfig.dateFormat, getContext()));
	}

	/** Shows "city  current° high°/low°" from a weather bundle; other bundles are passed over. */
	@Override
	public void updateFromBundle(Bundle bundle) {
		if (!bundle.containsKey("curr")) {
			return;
		}
		String unit = bundle.getString("unit", "°");
		String city = bundle.getString("cityname");
		weatherView.setText((city == null ? "" : city + "  ") + Math.round(bundle.getFloat("curr")) + unit
				+ "  " + Math.round(bundle.getFloat("high")) + unit + "/" + Math.round(bundle.getFloat("low")) + unit);
	}
}
