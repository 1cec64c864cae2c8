package com.bytedance.sdk.openadsdk.mediation;

/** Stand-in for the Pangle (CSJ) GroMore mediation API, which is not served. */
public class MediationConstant {
    public enum AdIsReadyStatus { AD_IS_READY, AD_IS_NOT_READY }
}
