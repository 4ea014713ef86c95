/*
 * Row view holder that SearchResultAdapter stores as a tag, so that recycled rows reuse the title
 * and icon views without calling findViewById again.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class ChinaCityItemHolder {
	TextView titleView;
    ImageView moreIcon;
    
    final AddChinaCityActivity activity;

    ChinaCityItemHolder(AddChinaCityActivity activity) {
        this.activity = activity;
    }
}
