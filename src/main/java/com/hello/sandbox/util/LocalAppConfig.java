/*
 * Saves and reads boolean switches in the default shared preferences, with keys taken from string
 * resources, so a key's text follows its resource.
 */
package com.hello.sandbox.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.hello.miheapp.R;

/**
 * Settings kept in the app's default preferences, under the keys of LocalConfigKey.
 */
public final class LocalAppConfig {
    public static void saveAdSwitch(Context context, boolean on) {
        // apply writes to disk in the background, but isAdSwitchOn sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.MIHE_KEY_AD_SWITCH), on).apply();
    }

    public static boolean isAdSwitchOn(Context context) {
        // An ad switch that was never saved reads as off.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.MIHE_KEY_AD_SWITCH), false);
    }

    public static boolean canOneKeyHideApp(Context context) {
        // This reads false until true is stored under this key.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.CONFIG_ONE_KEY_HIDE_APP), false);
    }
}
