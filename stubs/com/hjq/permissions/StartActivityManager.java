package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the XXPermissions library (not served): starts a settings page from an activity. */
public final class StartActivityManager {
    private final Activity activity;

    private StartActivityManager(Activity activity) {
        this.activity = activity;
    }

    /** A starter over activity. */
    public static StartActivityManager of(Activity activity) {
        return new StartActivityManager(activity);
    }

    /** Starts intent for a result with requestCode. */
    public static void startActivityForResult(StartActivityManager starter, Intent intent, int requestCode) {
        starter.activity.startActivityForResult(intent, requestCode);
    }
}
