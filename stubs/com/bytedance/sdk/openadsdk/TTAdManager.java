package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served. */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
