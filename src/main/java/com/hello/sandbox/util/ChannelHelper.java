/*
 * Reads the build's channel from manifest meta-data, defaulting to "official", and checks it
 * against store names.
 */
package com.hello.sandbox.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import top.niunaijun.blackboxa.app.App;

/**
 * The store the build is published in: the manifest meta-data "channel".
 */
public final class ChannelHelper {
    /**
     * Each call asks the package manager again, with no caching.
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = App.getContext().getPackageManager()
                    .getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("channel");
            // Missing meta-data, or no channel string in it, falls back to "official", the same as
            // a failed lookup.
            return channel == null ? "official" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "official";
        }
    }

    public static boolean isXiaomi() {
        // The comparison is case-sensitive.
        return "xiaomi".equals(getChannel());
    }

    public static boolean isOppo() {
        return "oppo".equals(getChannel());
    }
}
