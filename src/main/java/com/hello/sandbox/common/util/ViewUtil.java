/*
 * View helpers: a click listener that drops repeated taps, and the status bar height read from the
 * system's resources.
 */
package com.hello.sandbox.common.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;

import top.niunaijun.blackboxa.app.App;

public final class ViewUtil {
    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Sets a click listener that ignores a second click within half a second of the last one.
     */
    public static void singleClickListener(View view, View.OnClickListener listener) {
        // Starting at -500 lets the first click pass, since elapsedRealtime is never negative;
        // each call has its own array, so every view throttles separately.
        long[] last = {-MIN_CLICK_INTERVAL};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            // Ignored clicks leave last unchanged: taps at 1000, 1300 and 1500 ms run the first
            // and the third.
            if (now - last[0] >= MIN_CLICK_INTERVAL) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int statusBarHeight() {
        Resources resources = App.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource is absent, so the height falls back to 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
