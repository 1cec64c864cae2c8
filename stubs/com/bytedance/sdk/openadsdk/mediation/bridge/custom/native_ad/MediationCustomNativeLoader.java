package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;

/** Stand-in for the Pangle (CSJ) GroMore mediation API, which is not served: base of a custom
 * network's native loader. Nothing drives it; the call* reports are no-ops (tests may override them).
 */
public abstract class MediationCustomNativeLoader {
    public abstract void load(Context context, AdSlot slot, MediationCustomServiceConfig config);

    public boolean isNativeAd() {
        return true;
    }

    public boolean isExpressRender() {
        return true;
    }

    public String getAdm() {
        return null;
    }

    public String getExtraDataNoParse() {
        return null;
    }

    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
    }

    public void callLoadFail(int code, String msg) {
    }
}
