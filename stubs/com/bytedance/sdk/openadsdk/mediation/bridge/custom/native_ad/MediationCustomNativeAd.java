package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

/** Stand-in for the Pangle (CSJ) GroMore mediation API, which is not served: base of a custom network's native ad. */
public abstract class MediationCustomNativeAd {
}
