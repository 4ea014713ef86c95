/*
 * Parcelable holder for a network SSID: writeToParcel and the Parcel constructor write and read
 * the single string in the same order, and CREATOR rebuilds instances.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {
	WifiInfo(Parcel parcel, byte byte0) {
		this(parcel);
	}

	String 		ssid;
	@Override
	public int describeContents() {
		return 0;
	}

	public WifiInfo() {
	}

	private WifiInfo(Parcel parcel) {
		ssid = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int j) {
		parcel.writeString(ssid);
	}

	public static final android.os.Parcelable.Creator CREATOR = new WifiInfoCreator();

}
