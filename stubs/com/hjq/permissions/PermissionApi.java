package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

/** Stand-in for the XXPermissions library (not served): permission state checks. */
public final class PermissionApi {
    /** Not a runtime permission: stands for "the app may post notifications" (settings only). */
    static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private PermissionApi() {
    }

    /** True when every one of permissions is granted. */
    public static boolean isGrantedPermissions(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (!granted(context, p)) return false;
        }
        return true;
    }

    /** True when one of permissions is missing and the system would not ask for it again. */
    public static boolean isPermissionPermanentDenied(Activity activity, List<String> permissions) {
        for (String p : permissions) {
            if (granted(activity, p)) continue;
            if (NOTIFICATION_SERVICE.equals(p) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    static boolean granted(Context context, String permission) {
        if (NOTIFICATION_SERVICE.equals(permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
