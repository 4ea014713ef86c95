/*
 * Relays city search outcomes for AddChinaCityActivity as messages on activity.searchHandler. The
 * codes are 2 for a result set carried in obj, 4 for no network, 1 for a server error and 3 for no
 * result. These are the codes SearchResultHandler handles.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityResultSet;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.search.CitySearchListener;

/**
 * 中国城市搜索接口回调，协助实现整个交互过程
 */
final class CitySearchCallback implements CitySearchListener {
	final AddChinaCityActivity activity;

	CitySearchCallback(AddChinaCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSearchResult(CityResultSet resultSet) {
		// CitySearchTask sends an empty set to onNoResult, so every set here is a result.
		final Message message = new Message();
		message.what = 2;
		message.obj = resultSet;
		this.activity.searchHandler.sendMessage(message);
	}

	@Override
	public final void onNoNetwork() {
		// Code 4 makes the handler show the no-network toast.
		this.activity.searchHandler.sendEmptyMessage(4);
	}

	@Override
	public final void onServerError() {
		this.activity.searchHandler.sendEmptyMessage(1);
	}

	@Override
	public final void onNoResult() {
		// Code 3 makes the handler show the tips.
		this.activity.searchHandler.sendEmptyMessage(3);
	}
}
