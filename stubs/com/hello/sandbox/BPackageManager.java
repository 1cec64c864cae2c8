// Stand-in for the sandbox engine (not served): the space's package manager, answering from the host's PackageManager.
package com.hello.sandbox;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class BPackageManager {
    BPackageManager() {
    }

    /** The app's PackageInfo from the host, or null when the host does not have it. userId is not used. */
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        if (packageName == null) {
            return null;
        }
        try {
            return SandBoxCore.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
