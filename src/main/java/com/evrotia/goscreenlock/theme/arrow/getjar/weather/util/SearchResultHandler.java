/*
 * Turns search outcomes into UI on AddChinaCityActivity, holding the activity only weakly. Every
 * code first closes the progress dialog. Code 2 either picks a single CityInfo at once or replaces
 * the listed results with a new CityResultSet and refreshes the adapter that reads historyCities.
 * Codes 1 and 4 show a toast and hide the tips; code 3 shows the tips.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityResultSet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * 搜索结果消息处理器
 *
 */
final class SearchResultHandler extends Handler {
    /**
     * Weak so a late message does not keep the activity alive; a collected activity makes
     * handleMessage return at once.
     */
    WeakReference activityRef;

    public SearchResultHandler(final AddChinaCityActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(final Message message) {
        final AddChinaCityActivity activity = (AddChinaCityActivity) this.activityRef.get();
        if (activity == null)
            return;
 
        // The dialog is not touched once the activity is destroyed.
        if (activity.progressDialog != null && !activity.destroyed)
        	activity.progressDialog.dismiss();
                    
        switch (message.what) {
            case 1:
                Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
                activity.setTipsVisible(false);
                break;
            case 2:
                // The exact-name city's row sends that city itself, which is picked at once.
                if (message.obj instanceof CityInfo) {
                    final SelectedCity selected = new SelectedCity();
                    selected.city = (CityInfo) message.obj;
                    selected.action = 2;
                    activity.selectCity(selected);
                    break;
                }
                // The old results are cleared before the new set is stored, so the adapter never
                // mixes two pages.
                activity.cityResults = null;
                activity.clearSearchResults();
                activity.historyCities.clear();
                activity.cityResults = (CityResultSet) message.obj;

                final Iterator iterator = activity.cityResults.getCities().iterator();

                while (iterator.hasNext()) {
                    // Full names are copied into historyCities, the list that SearchResultAdapter
                    // renders.
                    activity.historyCities.add(((CityInfo) iterator.next()).getFullName());

                }

                activity.searchAdapter.notifyDataSetChanged();

                // The list scrolls to the top only for a result that is not paged.
                if (!activity.cityResults.isPaged())
                {
                    activity.cityList.setSelection(0);
                }
                
                break;
            case 3:
            	activity.setTipsVisible(true);
                break;
            case 4:
                Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
                activity.setTipsVisible(false);
                break;
        }

        super.handleMessage(message);
    }
}
