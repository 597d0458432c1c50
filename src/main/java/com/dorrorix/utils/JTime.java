package com.dorrorix.utils;

import android.os.Parcel;

import com.dorrorix.data.JParcelable;

/**
 * A time value parcelled field by field, as JParcelable does.
 */
public class JTime extends JParcelable {
    public JTime(Parcel in) {
        // Reads the fields back through JParcelable's parcel constructor.
        super(in);
    }
}
