package com.hjq.permissions;

import java.util.List;

/** Stand-in for the XXPermissions library (not served): the result callback of a permission request. */
public interface OnPermissionCallback {
    /** permissions were granted; all = every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions are not granted; never = the system will not ask for (some of) them again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
