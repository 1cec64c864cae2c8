package com.hello.sandbox.utils;

import android.os.Build;

public final class RomUtil {
    /**
     * Whether the phone runs Xiaomi's system.
     */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
