package com.evrotia.goscreenlock.theme.arrow.getjar.weather.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A city as the weather server and the saved settings know it. The paired getters name the same
 * field: id, name, state (area name), country (area id) and time zone (url).
 */
public class CityInfo {
	private String cityId;
	private String name;
	private String state;
	private String country;
	private String timeZone;
	private String displayName;

	public CityInfo() {
	}

	public CityInfo(String cityId, String name, String state, String country, String timeZone,
			String displayName) {
		this.cityId = cityId;
		this.name = name;
		this.state = state;
		this.country = country;
		this.timeZone = timeZone;
		this.displayName = displayName;
	}

	/** A city from the weather server's answer. */
	public static CityInfo fromJson(JSONObject json) {
		return new CityInfo(json.optString("id", null), json.optString("name", null),
				json.optString("state", null), json.optString("country", null), json.optString("tz", null), null);
	}

	public String getCityId() {
		return cityId;
	}

	public String getId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return name;
	}

	public String getName() {
		return name;
	}

	public void setCityName(String name) {
		this.name = name;
	}

	public String getAreaName() {
		return state;
	}

	public String getState() {
		return state;
	}

	public void setAreaName(String state) {
		this.state = state;
	}

	public String getAreaId() {
		return country;
	}

	public String getCountry() {
		return country;
	}

	public void setAreaId(String country) {
		this.country = country;
	}

	public String getUrl() {
		return timeZone;
	}

	public void setUrl(String timeZone) {
		this.timeZone = timeZone;
	}

	/** "name, state, country", leaving out the empty parts. */
	public String getFullName() {
		StringBuilder builder = new StringBuilder();
		for (String part : new String[] { name, state, country }) {
			if (!TextUtils.isEmpty(part)) {
				builder.append(builder.length() > 0 ? ", " : "").append(part);
			}
		}
		return builder.toString();
	}

	public String getDisplayName() {
		return displayName != null ? displayName : getFullName();
	}
}
