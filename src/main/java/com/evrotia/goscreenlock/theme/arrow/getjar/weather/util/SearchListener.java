package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityResultSet;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.search.CitySearchListener;

/**
 * 搜索结果回调，用来将搜索结果返回给UI
 *
 */
final class SearchListener implements CitySearchListener {
    final AddCityActivity activity;

    SearchListener(final AddCityActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSearchResult(final CityResultSet resultSet) {
        // CitySearchTask sends a set with neither cities nor an exact-name city to onNoResult, so
        // every set here is a result, the exact-name city alone included.
        final Message message = new Message();
        message.what = 2;
        message.obj = resultSet;
        this.activity.messageHandler.sendMessage(message);
    }

    @Override
    public final void onNoNetwork() {
        // Codes sent to messageHandler: 1 server error, 2 results, 3 no result, 4 no network.
        this.activity.messageHandler.sendEmptyMessage(4);
    }

    @Override
    public final void onServerError() {
        this.activity.messageHandler.sendEmptyMessage(1);
    }


    @Override
    public final void onNoResult() {
        this.activity.messageHandler.sendEmptyMessage(3);

    }
}
