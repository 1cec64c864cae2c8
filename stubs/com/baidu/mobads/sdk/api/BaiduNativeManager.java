package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdPlaceholder;

import java.util.Collections;

/** Stand-in for the Baidu mobads SDK, which is not served: a load answers on the main
 * looper with one response, or onNoAd when the ad place id is empty.
 */
public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener l) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) l.onNoAd(-1, "no ad");
            else l.onNativeLoad(Collections.singletonList(new ExpressResponse() { }));
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(java.util.List<ExpressResponse> list);

        void onNoAd(int code, String msg);

        void onLpClosed();

        void onNativeFail(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
