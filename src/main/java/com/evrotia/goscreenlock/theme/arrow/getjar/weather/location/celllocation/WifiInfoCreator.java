/*
 * Android Parcelable creator for WifiInfo: createFromParcel uses the package-private constructor
 * that reads the SSID, and newArray allocates typed arrays.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new WifiInfo(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int j) {
		return new WifiInfo[j];
	}
}
