package com.hello.sandbox.common.util;

import com.hello.sandbox.common.util.collections.Unit;
import com.hello.sandbox.util.Log;

public final class CrashHelper {
    /**
     * Records a crash that was caught and got past.
     */
    public static void handleCrash(Throwable throwable, Unit unit) {
        Log.d("CrashHelper", android.util.Log.getStackTraceString(throwable));
    }
}
