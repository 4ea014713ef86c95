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
        // A set with neither cities nor an exact-name city is sent as code 3, the same as
        // onNoResult; the exact-name city alone is a result of its own.
        if (!resultSet.getCities().isEmpty() || resultSet.getKeywordCity() != null) {
            final Message message = new Message();
            message.what = 2;
            message.obj = resultSet;
            this.activity.messageHandler.sendMessage(message);
            return;
        }

        this.activity.messageHandler.sendEmptyMessage(3);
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
