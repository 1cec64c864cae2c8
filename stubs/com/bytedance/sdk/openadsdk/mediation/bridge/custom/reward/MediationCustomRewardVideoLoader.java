package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

/** Stand-in for the Pangle (CSJ) GroMore mediation API, which is not served: base of a custom
 * network's reward video loader.
 */
public abstract class MediationCustomRewardVideoLoader extends MediationCustomVideoLoader {
    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void callRewardVideoError() {
    }

    public void callRewardVideoAdShow() {
    }

    public void callRewardVideoAdClick() {
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
    }

    public void callRewardVideoAdClosed() {
    }

    public void callRewardVideoSkippedVideo() {
    }
}
