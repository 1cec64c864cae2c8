package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served: hands out placeholder ads (see StubAds). */
public class TTAdSdk {
    /** Tests set this to make every load answer with an error. */
    public static boolean failLoads;

    private static final TTAdManager MANAGER = StubAds.Native::new;

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
