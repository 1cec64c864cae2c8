// Stand-in for the sandbox engine (not served): dex optimisation policy (the runtime optimises at load time).
package com.hello.sandbox.utils.compat;

public final class DexFileCompat {
    private DexFileCompat() {
    }

    /** True: the stand-in loads no dex of its own, so nothing needs optimising ahead of time. */
    public static boolean isNeedOptLoadTime() {
        return true;
    }
}
