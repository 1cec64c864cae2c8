// Stand-in for the sandbox engine (not served): process checks and dex optimisation for a space app.
package appprocess;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class AppProcessHelper {
    private AppProcessHelper() {
    }

    /** Whether a process named after the package runs (as far as the host lets us see). */
    public static boolean isProcessAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (packageName != null && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /** No-op: the stand-in runs the host's installed app, whose dex the system has already optimised. */
    public static void optimizeDex(Context context, String packageName, String[] apkPaths, String splitApkDir) {
    }
}
