/*
 * Reads and writes values in the app's default SharedPreferences. Each getter looks up a key and
 * returns the caller's default when the key is absent. The ByResource variants first turn a string
 * resource id into the key. putValue picks the editor method from the value's runtime class name
 * through ValueType, then saves with apply.
 */
package com.dorrorix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * Preference read/write helper
 */
public class PreferenceHelper {

    public static int getIntByResource(Context context, int resId, int def) {
        return getInt(context, context.getString(resId), def);
    }

    public static int getInt(Context context, String key, int def)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, def);
    }

    public static Boolean getBooleanByResource(Context context, int resId, Boolean def) {
        return getBoolean(context, context.getString(resId), def);
    }

    public static Boolean getBoolean(Context context, String key, Boolean def) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, def);
    }

    public static String getString(Context context, String key) {
        // A key that is absent yields null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, def);
    }

    public static void putValue(Context context, String key, Object value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // valueOf on the simple class name maps an Integer value to ValueType.Integer. A class
        // outside the enum, such as Double or TreeSet, throws IllegalArgumentException here before
        // the switch, and a null value throws at getClass.
        ValueType type = ValueType.valueOf(value.getClass().getSimpleName());
        switch (type) {
            case String:
                editor.putString(key, (String) value);
                break;
            case Boolean:
                editor.putBoolean(key, (Boolean) value);
                break;
            case Integer:
                editor.putInt(key, (Integer) value);
                break;
            case Float:
                editor.putFloat(key, (Float) value);
                break;
            case Long:
                editor.putLong(key, (Long) value);
                break;
            case HashSet:
                // Only a HashSet reaches this case, and the unchecked cast does not check that its
                // elements are strings.
                editor.putStringSet(key, (Set<String>) value);
                break;
            default:
                throw new RuntimeException("not support type");
        }
        // apply updates the in-memory values at once and writes to disk in the background, so no
        // success flag is returned.
        editor.apply();
    }
}
