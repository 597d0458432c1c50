/*
 * One daily timer: an on/off flag and a time as minutes since midnight, convertible to JSON for
 * storage, parcelable for intents, and formatted for display.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrorix.data.JParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerData extends JParcelable {
	public boolean enabled;
	// minutes
	public int minutes;

	/**
	 * Used by Android to rebuild instances passed through intent extras.
	 */
	public static final Parcelable.Creator CREATOR = new TimerDataCreator();
	
	public TimerData(Parcel in) {
		super(in);
	}

	/**
	 * Reads keys "on" and "time"; a missing or wrong key prints the error and leaves any unread
	 * field at its default, false or 0.
	 */
	public TimerData(JSONObject obj) {
		try {
			enabled = obj.getBoolean("on");
			minutes = obj.getInt("time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public TimerData(boolean enabled, int minutes) {
		this.enabled = enabled;
		this.minutes = minutes;
	}

	/**
	 * Writes the same keys the JSON constructor reads.
	 */
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("on", enabled);
			obj.put("time", minutes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Hours are unpadded, minutes padded: 65 gives "1:05", 725 gives "12:05".
	 */
	public String formatTime() {
		StringBuilder str = new StringBuilder();
		str.append(minutes / 60);
		str.append(":");
		int minute = minutes % 60;
		if (minute < 10)
			str.append("0");
		str.append(minute);
		return str.toString();
	}
}
