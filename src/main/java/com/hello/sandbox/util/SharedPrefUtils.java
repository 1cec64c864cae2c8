/*
 * Wraps two private preference files in static helpers. saveData, the typed getters and clearKey
 * use "app_data", and the stable pair uses "app_stable_data". Every write goes through put, which
 * chooses the editor method by the value's runtime type and applies it.
 */
package com.hello.sandbox.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: "app_data" for ordinary values, "app_stable_data" for values that
 * outlive clearing (e.g. cached deep links).
 */
public final class SharedPrefUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    private static SharedPreferences stable(Context context) {
        return context.getSharedPreferences("app_stable_data", Context.MODE_PRIVATE);
    }

    /**
     * Any other type, such as Float or Double, is stored as its string form and must be read back
     * with getStringData. A null value is stored as the string "null".
     */
    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply persists in the background; reads in this process see the change immediately.
        editor.apply();
    }

    public static void saveData(Context context, String key, Object value) {
        put(prefs(context).edit(), key, value);
    }

    /**
     * A missing key reads as 0; a key stored with another type makes the getter throw
     * ClassCastException.
     */
    public static long getLongData(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static int getIntData(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static String getStringData(Context context, String key) {
        // Returns null when the key is absent.
        return prefs(context).getString(key, null);
    }

    public static String getStringDataWithDefaultValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void clearKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void saveStableData(Context context, String key, String value) {
        put(stable(context).edit(), key, value);
    }

    public static String getStableStringData(Context context, String key) {
        // Returns an empty string when the key is absent.
        return stable(context).getString(key, "");
    }
}
