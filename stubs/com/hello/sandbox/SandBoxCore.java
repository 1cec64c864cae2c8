// Stand-in for the sandbox engine (not served): the engine facade over the host's real PackageManager.
package com.hello.sandbox;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public final class SandBoxCore {
    private static final BActivityManager ACTIVITY_MANAGER = new BActivityManager();
    private static final BPackageManager PACKAGE_MANAGER = new BPackageManager();

    private SandBoxCore() {
    }

    /** Start-up task (TaskRunnable.SANDBOX_CORE_INIT): the stand-in needs nothing beyond the application. */
    public static void runTask() {
        getContext();
    }

    /** No caller hands the engine a Context, so it takes the process's Application from the framework. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host's real PackageManager: the apps in the space are the host's apps. */
    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    public static BActivityManager getBActivityManager() {
        return ACTIVITY_MANAGER;
    }

    public static BPackageManager getBPackageManager() {
        return PACKAGE_MANAGER;
    }

    public static boolean is64Bit() {
        return Build.VERSION.SDK_INT >= 23 && Process.is64Bit();
    }
}
