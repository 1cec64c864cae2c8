package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

/** Stand-in for the Pangle (CSJ) GroMore mediation API, which is not served: what the full-screen and
 * reward video loaders of a custom network share. Nothing drives them; the call* reports are no-ops
 * (tests may override them).
 */
public abstract class MediationCustomVideoLoader {
    public abstract void load(Context context, AdSlot slot, MediationCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess(double ecpm) {
    }

    public void callLoadFail(int code, String msg) {
    }

    public void callAdVideoCache() {
    }
}
