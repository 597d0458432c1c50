/*
 * Parcelable factory that rebuilds TimerData from a Parcel; the generic methods delegate to typed
 * helpers.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.os.Parcel;

final class TimerDataCreator implements
		android.os.Parcelable.Creator {

	public TimerData newTimerData(Parcel in) {
		return new TimerData(in);
	}

	public TimerData[] newTimerArray(int count) {
		return new TimerData[count];
	}

	/**
	 * Used by getParcelableExtra in TimerActivity and TimerAddActivity.
	 */
	public Object createFromParcel(Parcel in) {
		return newTimerData(in);
	}

	public Object[] newArray(int count) {
		return newTimerArray(count);
	}
}
