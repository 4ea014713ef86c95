/*
 * Feeds AddCityActivity's search list from the activity's live state, cityNames and searchResult,
 * with no copy of its own. The rows are an optional exact-name city first, then an optional
 * previous-page row, then the city names, then an optional next-page row. getCount and getView
 * must agree on this layout. Paging rows appear only when cityNames is not empty.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

/**
 * 用于ListView城建选择界面
 */
final class AddCityListAdapter extends BaseAdapter {
    /**
     * The activity whose cityNames, searchResult and layoutInflater are read on every call.
     */
    final AddCityActivity activity;

    AddCityListAdapter(final AddCityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Example: 3 names, an exact-name city, a next page and a previous page give 3 + 1 + 1 + 1
        // = 6 rows. With no names, only the exact-name row can be counted.
        int countInt = this.activity.cityNames.size();
        // One row more for the exact-name city at the top, which may be the only one.
        if (activity.searchResult != null && activity.searchResult.getKeywordCity() != null) {
            countInt++;
        }

        if (this.activity.searchResult != null && this.activity.cityNames.size() != 0) {
            if (this.activity.searchResult.hasNextPage()) {
                countInt++;
            }
            if (this.activity.searchResult.getPreviousPage() != null) {
                countInt++;
            }
        }
        
        return countInt;
    }

    @Override
    public final Object getItem(final int index) {
        // Indexes cityNames by raw row position, without shifting for the exact-name or
        // previous-page row.
        return (this.activity.cityNames != null) ? this.activity.cityNames.get(index) : null;
    }

    @Override
    public final long getItemId(final int index) {
        return index;
    }

    @Override
    public final View getView(final int index, final View view, final ViewGroup parent) {
        CityItemHolder holder;
        View viewV = view;

        // 获取ConverView，包括View，以及ViewHolder
        if (viewV == null) {
            // attachToRoot is false because the ListView adds the row itself.
            viewV = this.activity.layoutInflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
            holder = new CityItemHolder(this.activity);
            holder.titleView = (TextView) viewV.findViewById(R.id.addcity_list_item_title);
            holder.moreIcon = (ImageView) viewV.findViewById(R.id.addcity_list_item_more);
            viewV.setTag(holder);
        } else {
            holder = (CityItemHolder) viewV.getTag();
        }
        

        // The more icon is hidden on every row, recycled or new.
        holder.moreIcon.setVisibility(View.GONE);
        
        int pos = index;
        // The exact-name city, when there is one, is the first row.
        if (activity.searchResult != null && activity.searchResult.getKeywordCity() != null) {
            if (index == 0) {
                holder.titleView.setText(activity.searchResult.getKeywordCity().getFullName());
                holder.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                return viewV;
            }
            pos = index - 1;
        }
        if (activity.searchResult != null && activity.searchResult.getPreviousPage() != null) {
        	if (index == 0) {            	
            	holder.titleView.setText(R.string.previous_page);
            	holder.titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            	return viewV;
            }
        	pos = index -1;
        }
        
		// Worked trace with 2 names, a previous page and a next page: there are 4 rows. Index 0 is
		// the previous-page row, 1 and 2 map to names 0 and 1, and 3 gives pos 2, which equals the
		// size, so it shows the next-page text.
		if (pos < 0 || pos >= activity.cityNames.size()) {
			if (pos == activity.cityNames.size() && activity.cityNames.size() != 0) {
				holder.titleView.setText(R.string.next_page);
	        	holder.titleView.setGravity(Gravity.CENTER_HORIZONTAL
	                    | Gravity.CENTER_VERTICAL);
			}
        } else {
        	holder.titleView.setText(activity.cityNames.get(pos));
        	holder.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
		

        return viewV;
    }
}
