/*
 * Typed access to this app's stored settings. Timers live as one JSON array string under
 * "timerdata", one object per TimerData in list order; the other getters read keys named by string
 * resources with defaults from resource values, so defaults can be changed without code changes.
 */
package com.dorrorix.jbluecut.prefs;

import android.content.Context;

import com.dorrorix.jbluecut.free.R;
import com.dorrorix.jbluecut.setting.alarm.TimerData;
import com.dorrorix.json.JsonHelper;
import com.dorrorix.utils.Logger;
import com.dorrorix.utils.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPrefs extends PreferenceHelper {
	/**
	 * Each array element becomes one TimerData through its JSON constructor, keeping stored order,
	 * which is the list order shown in TimerActivity.
	 */
	public static ArrayList<TimerData> loadTimers(Context context) {
		ArrayList<TimerData> list = new ArrayList<>();
		String str = getString(context, "timerdata");
		Logger.error("" + str);
		JSONArray array = JsonHelper.parseArray(str);
		JSONObject obj;
		for (int i = 0; i < array.length(); i++) {
			obj = JsonHelper.getObject(array, i);
			list.add(new TimerData(obj));
		}

		return list;
	}

	/**
	 * Replaces the whole stored array; an empty list stores "[]".
	 */
	public static void saveTimers(Context context, ArrayList<TimerData> list) {
		JSONArray array = new JSONArray();
		for (TimerData data : list) {
			array.put(data.toJson());
		}
		AppPrefs.putValue(context, "timerdata", array.toString());
	}
	
	/**
	 * Default comes from a boolean resource and applies until the user sets the preference.
	 */
	public static boolean isAutoStart(Context context) {
		return getBooleanByResource(context, R.string.key_autostart,
				context.getResources().getBoolean(R.bool.key_autostart_default));
	}
	
	public static boolean isVirtualKey(Context context) {
		return getBooleanByResource(context, R.string.key_virtualkey,
				context.getResources().getBoolean(R.bool.key_key_virtualkey_default));
	}
	
	/**
	 * Integer choice; PreferenceActivity treats the value 2 as needing a warning.
	 */
	public static int getNotifyShortcut(Context context) {
		return getIntByResource(context, R.string.key_notify_shortcut,
				context.getResources().getInteger(R.integer.key_notify_shortcut_default));
	}
}
