package com.hello.sandbox.adn.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

/**
 * One Baidu express feed ad handed to the mediation SDK as a custom native ad.
 */
public final class BaiduFeedNativeAd extends MediationCustomNativeAd {
    public final Context context;
    public final ExpressResponse response;

    public BaiduFeedNativeAd(Context context, ExpressResponse response) {
        this.context = context;
        this.response = response;
    }
}
