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
     * The byte argument is ignored; this is the only constructor reachable outside the class.
     */
    CityListAdapter(PopularcityActivity activity, byte unused) {
        this(activity);
    }

    /**
     * A null city list counts as an empty list.
     */
    public final int getCount() {
        if (this.activity.cityList != null) {
            return this.activity.cityList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the position itself, boxed, not the CityInfo at that position.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        View localView = view;

        // Rows are inflated against the parent without attaching. Elements of cityList are cast to
        // CityInfo, and the "more" image is always hidden.
        if (this.activity.cityList != null && this.activity.cityList.size() > 0) {
            if (localView == null) {
                localView = this.activity.inflater.inflate(R.layout.weather_addcity_list_item_layout,
                        parent, false);
            }
            CityInfo localAdInfoItem = (CityInfo) this.activity.cityList.get(position);
            TextView localTextView = (TextView) localView.findViewById(R.id.addcity_list_item_title);
            ImageView localImage = (ImageView) localView
                    .findViewById(R.id.addcity_list_item_more);
            localTextView.setText(localAdInfoItem.getDisplayName());
            localImage.setVisibility(View.GONE);
        } else {
            localView = null;
        }

        return localView;
    }
}
