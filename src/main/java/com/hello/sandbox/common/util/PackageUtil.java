/*
 * Reads this app's own version name and code from the package manager; a NameNotFoundException is
 * rethrown as an unchecked IllegalStateException, so callers need no try block.
 */
package com.hello.sandbox.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtil {
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return info(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return info(context).versionCode;
    }
}
