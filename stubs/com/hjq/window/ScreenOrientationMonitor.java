package com.hjq.window;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** Stand-in for the EasyWindow library (not served): re-applies a window's layout when the screen rotates. */
public class ScreenOrientationMonitor implements ComponentCallbacks {
    private int orientation;
    /** The window to refresh; may be null. */
    public EasyWindow<?> window;

    public ScreenOrientationMonitor(Configuration configuration) {
        orientation = configuration.orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == orientation) return;
        orientation = newConfig.orientation;
        if (window != null) window.postUpdate();
    }

    @Override
    public void onLowMemory() {
    }
}
