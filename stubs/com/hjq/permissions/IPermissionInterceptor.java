package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for the XXPermissions library (not served): the interceptor of a request (XXPermissions.interceptor).
 * It is asked only when some of the permissions are not granted.
 */
public interface IPermissionInterceptor {
    /**
     * Shows why permissions are needed; runs proceed once the user has answered (either way), after
     * which the request reports its result. Not running proceed drops the result.
     */
    void launchPermissionRequest(Activity activity, List<String> permissions, Runnable proceed);
}
