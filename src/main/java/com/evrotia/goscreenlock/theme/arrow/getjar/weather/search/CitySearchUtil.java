package com.evrotia.goscreenlock.theme.arrow.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The Chinese picker's local lookups over assets/china_cities.txt, whose lines are
 * "id,city,province". The provinces are the names of the hot_location array.
 */
public final class CitySearchUtil {
	private static List<CityInfo> cities;

	private static synchronized List<CityInfo> load(Context context) {
		if (cities == null) {
			cities = new ArrayList<CityInfo>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getAssets().open("china_cities.txt"), "UTF-8"));
				for (String line; (line = reader.readLine()) != null;) {
					String[] parts = line.split(",");
					if (parts.length == 3) {
						cities.add(new CityInfo(parts[0], parts[1], parts[2], "中国", "Asia/Shanghai", null));
					}
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cities;
	}

	/** Fills result with the cities whose name or province holds the text. */
	public static void findCities(Context context, String text, List result) {
		result.clear();
		String key = text.trim();
		if (key.length() == 0) {
			return;
		}
		for (CityInfo city : load(context)) {
			if (city.getName().contains(key) || city.getState().contains(key)) {
				result.add(city);
			}
		}
	}

	/** Fills result with the cities of one province. */
	public static void findChildCities(Context context, String province, List result) {
		result.clear();
		for (CityInfo city : load(context)) {
			if (city.getState().equals(province)) {
				result.add(city);
			}
		}
	}
}
