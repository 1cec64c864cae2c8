package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.function.BooleanSupplier;

/**
 * Stand-in for the Pangle (CSJ) GroMore mediation API, which is not served: one manager type serves
 * every ad kind. The shown ad's info is there once its ad is shown.
 */
public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpm;
    private final BooleanSupplier shown;

    public MediationBaseManager(MediationAdEcpmInfo ecpm, BooleanSupplier shown) {
        this.ecpm = ecpm;
        this.shown = shown;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return shown.getAsBoolean() ? ecpm : null;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpm;
    }

    public void destroy() {
    }
}
