package com.dorrorix.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Parcels non-final declared fields by reflection, in declaration order; writer and reader must
 * see the same order.
 */
public abstract class JParcelable implements Parcelable {

    public JParcelable() {
    }

    private void readFields(Parcel source) {

        Field[] fields = this.getClass().getDeclaredFields();

        try {

            for (int i = 0; i < fields.length; i++) {
                // Finals are skipped on both sides so positions stay aligned.
                if (Modifier.isFinal(fields[i].getModifiers())) {
                    continue;
                }

                // Values are read in the same order they were written.
                fields[i].setAccessible(true);
                Object v = source.readValue(this.getClass().getClassLoader());
                fields[i].set(this, v);
            }
        } catch (Exception e) {
            // A failure fails the read instead of leaving later fields at defaults.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors: a set CONTENTS_FILE_DESCRIPTOR bit makes the system refuse the intent.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        Field[] fields = this.getClass().getDeclaredFields();
        try {

            for (int i = 0; i < fields.length; i++) {
                if (Modifier.isFinal(fields[i].getModifiers())) {
                    continue;
                }
                // Each field must be a type Parcel.writeValue supports, or the write fails.
                fields[i].setAccessible(true);
                dest.writeValue(fields[i].get(this));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public JParcelable(Parcel in) {
        this.readFields(in);
    }
}
