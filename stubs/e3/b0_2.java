package e3;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the XXPermissions library (not served): starts a settings page from an activity. */
public final class b0_2 {
    private final Activity activity;

    private b0_2(Activity activity) {
        this.activity = activity;
    }

    /** A starter over activity. */
    public static b0_2 b(Activity activity) {
        return new b0_2(activity);
    }

    /** Starts intent for a result with requestCode. */
    public static void d(b0_2 starter, Intent intent, int requestCode) {
        starter.activity.startActivityForResult(intent, requestCode);
    }
}
