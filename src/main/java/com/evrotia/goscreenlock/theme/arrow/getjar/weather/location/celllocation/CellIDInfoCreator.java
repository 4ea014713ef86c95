/*
 * Android Parcelable creator for CellIDInfo: createFromParcel rebuilds one through its
 * package-private Parcel constructor, and newArray allocates typed arrays.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class CellIDInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new CellIDInfo(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int j) {
		return new CellIDInfo[j];
	}
}
