/*
 * Feeds AddChinaCityActivity's city list from activity.listedCities. It shows one row per city,
 * with the text after the first ", " in grey. When the list is empty, it shows one disabled
 * placeholder row that asks the user to search again. When the list is null, it shows no rows.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

/**
 * 用于ListView城建选中界面
 */
final class ChinaCityListAdapter extends BaseAdapter {
	final AddChinaCityActivity activity;

	ChinaCityListAdapter(final AddChinaCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Null list gives 0 rows, an empty list gives 1 placeholder row, otherwise one row per
		// city.
		final int size = (this.activity.listedCities != null) ? ((this.activity.listedCities
				.size() > 0) ? this.activity.listedCities.size() : 1) : 0;

		return size;
	}

	@Override
	public final Object getItem(final int index) {
		// The item is the position itself, not the CityInfo.
		return index;
	}

	@Override
	public final long getItemId(final int index) {
		return index;
	}

	/**
	 * Disabling every row when the list is null or empty makes the placeholder row unclickable.
	 */
	@Override
	public final boolean isEnabled(final int position) {
		boolean bool = true;
		if ((this.activity.listedCities == null)
				|| (this.activity.listedCities.size() <= 0)) {
			bool = false;
		}
		return bool;
	}

	@Override
	public final View getView(final int index, final View view,
			final ViewGroup parent) {
		CityInfo cityInfo;
		TextView titleView;
		ImageView moreView;
		View viewV = view;
		if ((this.activity.listedCities != null)
				&& (this.activity.listedCities.size() > 0)) {
			if (viewV == null) {
				// City rows and the placeholder row inflate different layouts.
				viewV = this.activity.layoutInflater.inflate(
						R.layout.weather_china_list_city_item, parent, false);
			}

			cityInfo = this.activity.listedCities.get(index);

			titleView = (TextView) viewV
					.findViewById(R.id.addcity_list_item_title);
			moreView = (ImageView) viewV
					.findViewById(R.id.addcity_list_item_more);

			// Text after the first ", " is greyed; e.g. "Aa, Bb" gives pos 2 and greys indexes 4
			// to 6. With no ", " nothing is greyed.
			final int pos = cityInfo.getFullName().indexOf(", ");
			final SpannableStringBuilder builder = new SpannableStringBuilder(
					cityInfo.getFullName());
			builder.setSpan(new ForegroundColorSpan(0xFF888888), pos < 0 ? cityInfo.getFullName().length() : pos + 2,
					cityInfo.getFullName().length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			titleView.setText(builder);

			// The more icon is hidden on city rows and on the placeholder row.
			moreView.setVisibility(View.GONE);
		} else if ((this.activity.listedCities != null)
				&& (this.activity.listedCities.size() == 0)) {
			if (viewV == null) {
				viewV = this.activity.layoutInflater.inflate(
						R.layout.weather_addcity_list_item_layout, parent,
						false);
			}
			titleView = (TextView) viewV
					.findViewById(R.id.addcity_list_item_title);
			moreView = (ImageView) viewV
					.findViewById(R.id.addcity_list_item_more);

			final String string = this.activity
					.getString(R.string.none_try_search_again);
			final SpannableStringBuilder builder = new SpannableStringBuilder(
					string);
			// 0xFF888888 is an opaque grey in ARGB. The whole placeholder message is greyed, from
			// 0 to its length.
			builder.setSpan(new ForegroundColorSpan(0xFF888888), 0,
					string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			titleView.setText(builder);
			moreView.setVisibility(View.GONE);
		} else {
			// Not reached through the list while the list is null, because getCount is then 0.
			viewV = null;
		}
		return viewV;
	}
}
