/*
 * Opens the weather widget's page in the market app when the banner on the city search screen is
 * clicked. The activity is kept only as the context to launch from.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.view.View;

import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

/**
 * The weather widget banner: opens the widget in the market.
 */
final class AddCityAdClickListener implements View.OnClickListener {
	final AddCityActivity activity;

	AddCityAdClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		IntentUtils.openInMarket(activity, "market://details?id=com.gau.go.launcherex.gowidget.weatherwidget");
	}
}
