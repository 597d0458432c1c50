/*
 * Parcelable creator that rebuilds JTime objects from a Parcel and allocates JTime arrays. The
 * untyped createFromParcel and newArray overrides hand off to the typed JTime methods.
 */
package com.dorrorix.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * JTime Parcelable creator
 */
final class JTimeCreator implements Parcelable.Creator {

    public JTime createJTime(Parcel in) {
        return new JTime(in);
    }

    public JTime[] newJTimeArray(int size) {
        return new JTime[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createJTime(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newJTimeArray(size);
    }
}
