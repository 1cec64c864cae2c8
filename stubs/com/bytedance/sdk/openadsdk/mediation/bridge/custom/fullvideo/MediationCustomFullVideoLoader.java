package com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomVideoLoader;

/** Stand-in for the Pangle (CSJ) GroMore mediation API, which is not served: base of a custom
 * network's full-screen video loader.
 */
public abstract class MediationCustomFullVideoLoader extends MediationCustomVideoLoader {
    public void callFullVideoAdShow() {
    }

    public void callFullVideoAdClick() {
    }

    public void callFullVideoAdClosed() {
    }

    public void callFullVideoSkippedVideo() {
    }

    public void callFullVideoError() {
    }
}
