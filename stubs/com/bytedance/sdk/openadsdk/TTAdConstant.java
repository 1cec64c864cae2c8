package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served. */
public interface TTAdConstant {
    int VERTICAL = 1;
}
