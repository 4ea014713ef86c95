/*
 * Feeds a list view with rows from the activity's cityList. The list is read on every call, so the
 * rows follow whatever the activity holds at that moment. Each row shows a city's display name in
 * a recycled or newly inflated item layout.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

// The adapter class for loading the instances of CityInfo.
final class CityListAdapter extends BaseAdapter {

    final PopularcityActivity activity;

    private CityListAdapter(PopularcityActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; this constructor only forwards to the private one.
     */
    CityListAdapter(PopularcityActivity activity, byte unused) {
        this(activity);
    }

    /**
     * A null list counts as empty and gives zero rows.
     */
    public final int getCount() {
        if (this.activity.cityList != null) {
            return this.activity.cityList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the position itself, not the CityInfo, so callers that need the city must read
     * cityList.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        // Rows are inflated against the parent without attaching. Elements of cityList are
        // CityInfo, and the "more" image is always hidden.
        if (this.activity.cityList != null && this.activity.cityList.size() > 0) {
            if (view == null) {
                view = this.activity.inflater.inflate(R.layout.weather_addcity_list_item_layout,
                        parent, false);
            }
            CityInfo city = this.activity.cityList.get(position);
            TextView title = view.findViewById(R.id.addcity_list_item_title);
            ImageView more = view.findViewById(R.id.addcity_list_item_more);
            title.setText(city.getDisplayName());
            more.setVisibility(View.GONE);
        } else {
            // When the list is null or empty no row is built, and the method returns null.
            view = null;
        }

        return view;
    }
}
