package com.bytedance.sdk.openadsdk.mediation.custom;

/** Stand-in for the Pangle (CSJ) GroMore mediation API, which is not served: the custom network's settings. */
public class MediationCustomServiceConfig {
    private final String slotId;

    public MediationCustomServiceConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }

    @Override
    public String toString() {
        return "MediationCustomServiceConfig{slotId=" + slotId + "}";
    }
}
