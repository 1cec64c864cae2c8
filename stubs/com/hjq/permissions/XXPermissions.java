package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the XXPermissions library (not served): a permission request. It checks what is
 * granted, lets the interceptor explain the rest, then reports; it shows no system dialog (a
 * missing permission is granted in the app's settings, see PermissionUtils / StartActivityManager;
 * for notifications that page opens).
 */
public class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    /** Asked before the result when something is missing; may be null. */
    public IPermissionInterceptor interceptor;

    public XXPermissions(Context context) {
        this.context = context;
    }

    /** Adds permissions to the request. */
    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) permissions.add(name);
        }
        return this;
    }

    /**
     * Runs the request: all granted → onGranted(all, true); else, after the interceptor (when set
     * and the context is an activity), onGranted(granted, false) if any and onDenied(denied, never).
     * Nothing happens without a context.
     */
    public void request(OnPermissionCallback callback) {
        if (context == null || permissions.isEmpty()) return;
        if (PermissionApi.isGrantedPermissions(context, permissions)) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = PermissionApi.activityOf(context);
        Runnable report = () -> {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : permissions) (PermissionApi.granted(context, p) ? granted : denied).add(p);
            if (denied.isEmpty()) {
                callback.onGranted(granted, true);
                return;
            }
            // Notifications are granted on the app's notification settings page, which opens.
            if (activity != null && denied.contains(PermissionApi.NOTIFICATION_SERVICE)) activity.startActivity(PermissionUtils.getSmartPermissionIntent(activity, denied));
            if (!granted.isEmpty()) callback.onGranted(granted, false);
            callback.onDenied(denied, activity != null && PermissionApi.isPermissionPermanentDenied(activity, denied));
        };
        if (interceptor != null && activity != null) {
            interceptor.launchPermissionRequest(activity, Collections.unmodifiableList(new ArrayList<>(permissions)), report);
        } else {
            report.run();
        }
    }
}
