/*
 * Holds one city's weather plus a list of the same type for the days ahead, of which only type,
 * high, low and weekDate are written out. getWeatherPreByteArray and setWeatherPreByteArray
 * convert that list to and from the bytes that WeatherDataLoader stores in the preview column. The
 * list is never null: the field starts empty, and both the list setter and setWeatherPreByteArray
 * replace null with an empty list.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One city's weather: the current conditions and, in the preview list, the days ahead.
 * Temperatures are in Fahrenheit.
 */
public class WeatherDataBean {
	private String mCityId;
	private String mCityName;
	private int mWeatherType;
	private float mWeatherCurrT;
	private float mWeatherHighT;
	private float mWeatherLowT;
	private long mBuildTime;
	private String weekDate;
	/**
	 * Each entry is one day ahead; its own list stays empty.
	 */
	private ArrayList<WeatherDataBean> weaterThemePreList = new ArrayList<WeatherDataBean>();

	public String getmCityId() {
		return mCityId;
	}

	public void setmCityId(String cityId) {
		mCityId = cityId;
	}

	public String getmCityName() {
		return mCityName;
	}

	public void setmCityName(String cityName) {
		mCityName = cityName;
	}

	public int getmWeatherType() {
		return mWeatherType;
	}

	public void setmWeatherType(int type) {
		mWeatherType = type;
	}

	public float getmWeatherCurrT() {
		return mWeatherCurrT;
	}

	public void setmWeatherCurrT(float temp) {
		mWeatherCurrT = temp;
	}

	public float getmWeatherHighT() {
		return mWeatherHighT;
	}

	public void setmWeatherHighT(float temp) {
		mWeatherHighT = temp;
	}

	public float getmWeatherLowT() {
		return mWeatherLowT;
	}

	public void setmWeatherLowT(float temp) {
		mWeatherLowT = temp;
	}

	public long getmBuildTime() {
		return mBuildTime;
	}

	public void setmBuildTime(long time) {
		mBuildTime = time;
	}

	public String getWeekDate() {
		return weekDate;
	}

	public void setWeekDate(String weekDate) {
		this.weekDate = weekDate;
	}

	public ArrayList<WeatherDataBean> getWeaterThemePreList() {
		return weaterThemePreList;
	}

	public void setWeaterThemePreList(ArrayList<WeatherDataBean> list) {
		// Null becomes an empty list, so getWeatherPreByteArray can always call isEmpty.
		weaterThemePreList = list != null ? list : new ArrayList<WeatherDataBean>();
	}

	/**
	 * The days ahead as bytes: their count, then for each the type, high, low and week day. Null
	 * when there are none.
	 */
	public byte[] getWeatherPreByteArray() {
		// No days gives null rather than a zero count, so the stored preview is null.
		if (weaterThemePreList.isEmpty()) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// Layout: an int count, then for each day an int, two floats and a UTF string (a
			// two-byte length plus modified UTF-8). Two days with weekDate "Mon" take 4 + 2 × (4 +
			// 4 + 4 + 2 + 3) = 38 bytes.
			out.writeInt(weaterThemePreList.size());
			for (WeatherDataBean day : weaterThemePreList) {
				out.writeInt(day.mWeatherType);
				out.writeFloat(day.mWeatherHighT);
				out.writeFloat(day.mWeatherLowT);
				// A null weekDate is written as an empty string and reads back as empty, not null.
				out.writeUTF(day.weekDate == null ? "" : day.weekDate);
			}
			out.flush();
		} catch (IOException e) {
			// writeUTF throws when a string encodes to more than 65535 bytes; the whole list then
			// yields null.
			return null;
		}
		return bytes.toByteArray();
	}

	/** Reads the days ahead back from getWeatherPreByteArray's form. */
	public void setWeatherPreByteArray(byte[] data) {
		// A fresh list comes first, so null input leaves an empty list and old days never mix with
		// new ones.
		weaterThemePreList = new ArrayList<WeatherDataBean>();
		if (data == null) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			// A count of zero or less reads no days.
			for (int i = in.readInt(); i > 0; i--) {
				WeatherDataBean day = new WeatherDataBean();
				// Each day copies this bean's city id and name, so set them before calling this,
				// as WeatherDataLoader does.
				day.mCityId = mCityId;
				day.mCityName = mCityName;
				day.mWeatherType = in.readInt();
				day.mWeatherHighT = in.readFloat();
				day.mWeatherLowT = in.readFloat();
				day.weekDate = in.readUTF();
				weaterThemePreList.add(day);
			}
		} catch (IOException e) {
			// Truncated data ends the loop with an EOFException; the days read before it stay in
			// the list.
			e.printStackTrace();
		}
	}
}
