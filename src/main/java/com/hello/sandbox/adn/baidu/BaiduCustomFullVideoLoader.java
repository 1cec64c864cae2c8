/*
 * Bridges Baidu's FullScreenVideoAd to the mediation SDK's custom full-screen video loader. load
 * builds and loads the ad on a background thread and relays Baidu's callbacks to the matching
 * mediation calls. onAdLoaded stores the eCPM string that receiveBidResult later sends back.
 * showAd and the bid report act on the ad from the latest load and do nothing while none exists.
 */
package com.hello.sandbox.adn.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.hello.sandbox.adn.LogTag;
import com.hello.sandbox.adn.ThreadUtils;
import com.hello.sandbox.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BaiduCustomFullVideoLoader extends MediationCustomFullVideoLoader {

    private static final String TAG = "baidu_Interstitial_mihe_adn";
    /**
     * Holds the raw eCPM level from Baidu, set in onAdLoaded. It is parsed as the load price and
     * sent unparsed as the winning price in biddingSuccess.
     */
    private String mECPMLevelStr;

    /**
     * Null until the first load's background task runs. It is read by showAd, isReadyCondition and
     * receiveBidResult.
     */
    private FullScreenVideoAd mFullScreenVideoAd;

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        ThreadUtils.postOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Each load call replaces the previous ad object, so later show, readiness and bid
                // calls act on the most recent request.
                mFullScreenVideoAd = new FullScreenVideoAd(context, serviceConfig.getADNNetworkSlotId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "onAdShow");
                            callFullVideoAdShow();
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "onAdClick");
                            callFullVideoAdClick();
                        }

                        @Override
                        public void onAdClose(float playScale) {
                            Log.d(TAG, "onAdClose");
                            callFullVideoAdClosed();
                        }

                        @Override
                        public void playCompletion() {

                        }

                        @Override
                        public void onAdFailed(String reason) {
                            Log.d(TAG, "onAdFailed " + reason);

                            callLoadFail(-2, reason);
                        }

                        @Override
                        public void onAdLoaded() {
                            // For example, a level of "1500" reports 1500.0 to callLoadSuccess,
                            // while null, "" or "abc" reports 0.0 and still counts as a success.
                            mECPMLevelStr = mFullScreenVideoAd.getECPMLevel();

                            double ecpm = 0.0f;
                            if (!TextUtils.isEmpty(mECPMLevelStr)) {
                                try {
                                    ecpm = Double.parseDouble(mECPMLevelStr);
                                } catch (Throwable ignore) {
                                }
                            }
                            callLoadSuccess(ecpm);
                        }

                        @Override
                        public void onAdSkip(float playScale) {
                            callFullVideoSkippedVideo();
                        }

                        @Override
                        public void onVideoDownloadSuccess() {
                            callAdVideoCache();
                        }

                        @Override
                        public void onVideoDownloadFailed() {
                            callFullVideoError();
                        }
                    });
                mFullScreenVideoAd.load();
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.postOnBackgroundThread(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mFullScreenVideoAd != null ) {
                    if (mFullScreenVideoAd.isReady()) {
                        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                    }
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        // A timeout after 500 ms, an interruption, an exception in the check or a null result all
        // end as AD_IS_NOT_READY, so the caller never receives an exception from this method.
        try {
            MediationConstant.AdIsReadyStatus result =
                    future.get(500, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        // The result is logged before the null check, so it is recorded even when no ad was ever
        // created.
        LogTag.logBidResult("baidu", isWin, winPrice, loseReason, extra);
        if (mFullScreenVideoAd != null) {
            LinkedHashMap<String, Object> newExtraInfo = new LinkedHashMap<>();
            // ad_time is whole seconds from integer division; for example, 12345678 ms gives
            // 12345.
            newExtraInfo.put("ad_time", System.currentTimeMillis() / 1000);
            if (isWin) {
                // A win with no stored eCPM string sends nothing to Baidu. A loss always sends the
                // fixed string "203", whatever loseReason was passed in.
                if (!TextUtils.isEmpty(mECPMLevelStr)) {
                    mFullScreenVideoAd.biddingSuccess(mECPMLevelStr, newExtraInfo);
                }
            } else {
                mFullScreenVideoAd.biddingFail("203", newExtraInfo);
            }
        }
    }

    @Override
    public void showAd(final Activity activity) {
        Log.i(TAG, "BaiduCustomFullVideoLoader 自定义的showAd");
        // The null check runs on the main thread inside the posted task, so a showAd before any
        // load does nothing.
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mFullScreenVideoAd != null) {
                    mFullScreenVideoAd.show(activity);
                }
            }
        });
    }
}
