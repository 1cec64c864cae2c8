/*
 * Forwards debug and info messages unchanged to android.util.Log with the same tag.
 */
package com.hello.sandbox.util;

/**
 * The app's log.
 */
public final class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
