/*
 * Passes each debug message unchanged, with its tag, to the app's Log.d.
 */
package com.hello.sandbox.utils;

import com.hello.sandbox.util.Log;

public final class Slog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
