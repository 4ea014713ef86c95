/*
 * Feeds AddChinaCityActivity's search list from historyCities and cityResults. The rows are an
 * optional exact-name city first, then an optional previous-page row, then the full names, then an
 * optional next-page row. getCount and getView must agree on this order. Paging rows are counted
 * only when historyCities is not empty.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

// 搜索结果适配器
final class SearchResultAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;

    SearchResultAdapter(final AddChinaCityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Example: 3 names, an exact-name city and a next page give 3 + 1 + 1 = 5 rows. With no
        // names, only the exact-name row is possible.
        int size = this.activity.historyCities.size();
        // One row more for the exact-name city at the top, which may be the only one.
        if (activity.cityResults != null && activity.cityResults.getKeywordCity() != null) {
            size++;
        }

        if (activity.cityResults != null && activity.historyCities.size() != 0)
        {
            if (activity.cityResults.hasNextPage()) {
                 size++;
             }
             if (activity.cityResults.getPreviousPage() != null) {
                 size++;
           }
        }
           
        return size;
    }

    @Override
    public final Object getItem(final int index) {
        // Items are not exposed; callers work from the position.
        return null;
    }

    @Override
    public final long getItemId(final int index) {
        return (long) index;
    }

    @Override
    public final View getView(final int index, final View view, final ViewGroup parent) {
        ChinaCityItemHolder holder;
        View viewV = view;

        // 获取ConverView，包括View，以及ViewHolder
        if (viewV == null) {
            // attachToRoot is false because the ListView adds the row itself.
            viewV = this.activity.layoutInflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
            holder = new ChinaCityItemHolder(this.activity);
            holder.titleView = (TextView) viewV.findViewById(R.id.addcity_list_item_title);
            holder.moreIcon = (ImageView) viewV.findViewById(R.id.addcity_list_item_more);
            viewV.setTag(holder);
        } else {
            holder = (ChinaCityItemHolder) viewV.getTag();
        }

        // The more icon is hidden on every row.
        holder.moreIcon.setVisibility(View.GONE);

        int pos = index;
        // The exact-name city, when there is one, is the first row.
        if (activity.cityResults != null && activity.cityResults.getKeywordCity() != null) {
            if (index == 0) {
                holder.titleView.setText(activity.cityResults.getKeywordCity().getFullName());
                holder.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                return viewV;
            }
            pos = index - 1;
        }
        if (activity.cityResults != null && activity.cityResults.getPreviousPage() != null) {
        	if (index == 0) {            	
            	holder.titleView.setText(R.string.previous_page);
            	holder.titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            	return viewV;
            }
        	pos = index -1;
        }
        
		// Trace with 2 names, a previous page and a next page: there are 4 rows. Index 0 is the
		// previous-page row, 1 and 2 are names 0 and 1, and 3 gives pos 2, which equals the size,
		// so it shows the next-page row.
		if (pos < 0 || pos >= activity.historyCities.size()) {
			if (pos == activity.historyCities.size() && activity.historyCities.size() != 0) {
				holder.titleView.setText(R.string.next_page);
	        	holder.titleView.setGravity(Gravity.CENTER_HORIZONTAL
	                    | Gravity.CENTER_VERTICAL);
			}
        } else {
        	holder.titleView.setText(activity.historyCities.get(pos));
        	// Name rows use only vertical centring, while the exact-name row also sets LEFT.
        	holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
        }

        return viewV;
    }
}
