/*
 * Holds one cell tower's id, mobile country and network codes, area code and radio type. It can
 * carry them through a Parcel, with the read constructor and writeToParcel as a matched pair.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell tower as the phone sees it.
 */
public class CellIDInfo implements Parcelable {
	int cellId;
	String mobileCountryCode;
	String mobileNetworkCode;
	int locationAreaCode;
	String radioType;

	public CellIDInfo() {
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them, so changing one side needs
	 * the same change on the other.
	 */
	CellIDInfo(Parcel parcel, byte unused) {
		cellId = parcel.readInt();
		mobileCountryCode = parcel.readString();
		mobileNetworkCode = parcel.readString();
		locationAreaCode = parcel.readInt();
		radioType = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(cellId);
		parcel.writeString(mobileCountryCode);
		parcel.writeString(mobileNetworkCode);
		parcel.writeInt(locationAreaCode);
		parcel.writeString(radioType);
	}

	public static final Parcelable.Creator CREATOR = new CellIDInfoCreator();
}
