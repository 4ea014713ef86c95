/*
 * Feeds AddChinaCityActivity's grid with one cell per entry in displayedCities, each showing the
 * city's name. A null list gives no cells. A new cell keeps its TextView as the view tag, so
 * recycled cells skip the lookup.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

/**
 * 用于Grid城市选择界面
 */
final class CityGridAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;

    CityGridAdapter(final AddChinaCityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null list counts as 0 cells, like an empty one.
        if (this.activity.displayedCities != null) {
            return this.activity.displayedCities.size();
        }

        return 0;
    }

    @Override
    public final Object getItem(final int index) {
        // The item is the position itself.
        return index;
    }

    @Override
    public final long getItemId(final int index) {
        return index;
    }

    @Override
    public final View getView(final int index, final View view, final ViewGroup parent) {
        View viewV = view;
        if ((this.activity.displayedCities != null) && (this.activity.displayedCities.size() > 0)) {
            TextView textView = null;
            if (viewV == null) {
                viewV = this.activity.layoutInflater.inflate(R.layout.weather_grid_city_item, parent, false);
                textView = (TextView) viewV.findViewById(R.id.text);
                // The tag is the TextView itself rather than a holder object.
                viewV.setTag(textView);
            } else {
                textView = (TextView) viewV.getTag();
            }
            textView.setText((this.activity.displayedCities.get(index)).getName());
        } else {
            // Not reached through the grid, because an empty or null list gives a count of 0.
            viewV = null;
        }

        return viewV;
    }
}
