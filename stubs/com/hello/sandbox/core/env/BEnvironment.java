// Stand-in for the sandbox engine (not served): the space's directories, under the app's files dir.
package com.hello.sandbox.core.env;

import com.hello.sandbox.SandBoxCore;

import java.io.File;

public final class BEnvironment {
    private BEnvironment() {
    }

    private static File root() {
        return new File(SandBoxCore.getContext().getFilesDir(), "sandbox");
    }

    /** files/sandbox/app/<pkg>, made if missing. */
    public static File getAppDir(String packageName) {
        File dir = new File(new File(root(), "app"), packageName);
        dir.mkdirs();
        return dir;
    }

    /** files/sandbox/app/<pkg>/base.apk: the APK file an app was added from. */
    public static File getBaseApkDir(String packageName) {
        return new File(getAppDir(packageName), "base.apk");
    }
}
