package com.talvetra.autotracker.android.sdk;

/**
 * The global switch: the SDK is disabled when its config says so.
 */
public final class SdkSwitch {
    public static boolean isDisabled() {
        MomoAutoTrackerAPI api = MomoAutoTrackerAPI.getInstanceOrNull();
        return api != null && !api.config.enabled;
    }
}
