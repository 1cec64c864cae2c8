// Stand-in for the sandbox engine (not served): the space's activity manager, launching apps through their launch intent.
package com.hello.sandbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.hello.sandbox.core.env.BEnvironment;

public final class BActivityManager {
    BActivityManager() {
    }

    private static String packageOf(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getPackage() != null) {
            return intent.getPackage();
        }
        return intent.getComponent() == null ? null : intent.getComponent().getPackageName();
    }

    /** The host's launch intent for the intent's package, or null when there is none. */
    public Intent generateLauncherIntent(Intent intent, int userId) {
        String pkg = packageOf(intent);
        if (pkg == null) {
            return null;
        }
        Intent launch = SandBoxCore.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return launch;
    }

    /** Starts the app: its launch intent if it has one, else the intent itself. */
    public void startActivity(Intent intent, int userId) {
        Intent target = generateLauncherIntent(intent, userId);
        if (target == null) {
            if (intent == null) {
                return;
            }
            target = new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Context context = SandBoxCore.getContext();
        try {
            context.startActivity(target);
        } catch (ActivityNotFoundException e) {
            // nothing can handle it: the launch is dropped
        }
    }

    /** Nothing to bind in the stand-in (the app runs as itself); it only makes the app's dir. */
    public void initProcessAndBindApplication(Intent intent, int userId) {
        String pkg = packageOf(intent);
        if (pkg != null) {
            BEnvironment.getAppDir(pkg);
        }
    }

    /** Nothing of the app runs inside the stand-in's space, so there is nothing to stop. */
    public void stopPackage(String packageName, int userId) {
    }
}
