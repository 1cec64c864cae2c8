/*
 * Adapts the Baidu native express-ad API to the mediation SDK's custom native loader. load creates
 * a BaiduNativeManager and then requests express ads on a background thread. Each returned
 * ExpressResponse is wrapped in a BaiduFeedNativeAd and reported through callLoadSuccess. An empty
 * result, a no-ad callback or a failure callback becomes callLoadFail instead. The two bidding
 * helpers only compare the mediation bidding type.
 */
package com.hello.sandbox.adn.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.hello.sandbox.adn.ThreadUtils;
import com.hello.sandbox.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BaiduCustomFeedLoader extends MediationCustomNativeLoader {
    private static final String TAG = "baidu_feed_mihe_adn";

    /**
     * Created on the first load and reused by later loads, so the slot id and application context
     * from the first call stay in effect even if a later call passes another serviceConfig.
     */
    private BaiduNativeManager mBaiduNativeManager;

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig
            serviceConfig) {
        Log.i(TAG, " context = " + context);
        Log.i(TAG, " serviceConfig = " + serviceConfig);

        Log.i(TAG, " isNativeAd = " + isNativeAd());
        Log.i(TAG, " isExpressRender = " + isExpressRender());

        if (mBaiduNativeManager == null) {
            mBaiduNativeManager =
                    new BaiduNativeManager(context.getApplicationContext(), serviceConfig.getADNNetworkSlotId());
        }

        getAdm();
        getExtraDataNoParse();

        ThreadUtils.postOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                RequestParameters requestParameters = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(1)
                        .build();
                mBaiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
                    @Override
                    public void onNativeLoad(List<ExpressResponse> list) {
                        Log.d(TAG, "onNativeLoad");
                        // A null or empty list is reported as failure code 9999 rather than as an
                        // empty success, so callLoadSuccess always gets at least one ad.
                        if (list != null && !list.isEmpty()) {
                            List listCache = new ArrayList<>();
                            for (ExpressResponse expressResponse : list) {
                                // Gives one wrapper per response, in Baidu's order, each holding
                                // the context that was passed to load.
                                listCache.add(new BaiduFeedNativeAd(context, expressResponse));
                            }
                            callLoadSuccess(listCache);
                        } else {
                            callLoadFail(9999, "没有返回数据");
                        }
                    }

                    @Override
                    public void onNoAd(int code, String msg) {
                        Log.d(TAG, "onNoAd");
                        callLoadFail(code, msg);
                    }

                    // The landing-page and video download callbacks only log and do not change the
                    // load result.
                    @Override
                    public void onLpClosed() {
                        Log.d(TAG, "onLpClosed");
                    }

                    @Override
                    public void onNativeFail(int code, String msg) {
                        Log.d(TAG, "onNativeFail");
                        callLoadFail(code, msg);
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        Log.d(TAG, "onVideoDownloadSuccess");
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        Log.d(TAG, "onVideoDownloadFailed");
                    }
                });
            }
        });
    }

    /**
     * These checks treat bidding type 1 as client bidding and 2 as server bidding; any other value
     * makes both methods return false.
     */
    public boolean isClientBidding() {
         return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
         return getBiddingType() == 2;
    }
}
