/*
 * Bridges Baidu's RewardVideoAd to the mediation SDK's custom reward video loader. load creates
 * the ad on a background thread with a listener that forwards show, click, close, skip, cache and
 * error events to the matching mediation callbacks. Baidu's reward verification is turned into a
 * MediationRewardItem. onAdLoaded stores the eCPM string, which supplies both the load-success
 * price and the later biddingSuccess value. showAd, isReadyCondition and receiveBidResult all act
 * on the ad created by the latest load, and the lifecycle overrides only log.
 */
package com.hello.sandbox.adn.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.hello.sandbox.adn.LogTag;
import com.hello.sandbox.adn.ThreadUtils;
import com.hello.sandbox.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BaiduCustomRewardLoader extends MediationCustomRewardVideoLoader {

    private static final String TAG = "baidu_reward_mihe_adn";
    /**
     * Created inside load's background task and replaced on every load. It stays null until the
     * first such task has run.
     */
    private RewardVideoAd mRewardVideoAd;

    /**
     * Holds the raw eCPM level from onAdLoaded. If it is empty or null, a bid win sends no price
     * to Baidu.
     */
    private String ecpmStr;
   	@Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig
            mediationCustomServiceConfig) {
        Log.d(TAG, "try load ad " + mediationCustomServiceConfig);

        ThreadUtils.postOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd = new RewardVideoAd(context, mediationCustomServiceConfig.getADNNetworkSlotId(), new RewardVideoAd.RewardVideoAdListener() {

                    @Override
                    public void onVideoDownloadSuccess() {
                        Log.d(TAG, "onVideoDownloadSuccess");
                        callAdVideoCache();
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        Log.d(TAG, "onVideoDownloadFailed");
                        // A failed video download is reported through callRewardVideoError, not
                        // through callLoadFail.
                        callRewardVideoError();
                    }

                    @Override
                    public void playCompletion() {
                        Log.d(TAG, "playCompletion");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                        callRewardVideoAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        Log.d(TAG, "onAdClick");
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onRewardVerify(boolean verified) {
                        Log.d(TAG, "onRewardVerify " + verified);
                        // The item carries only Baidu's verified flag: the amount is always 0, the
                        // name is the fixed string "baidu" and there is no custom data, so the
                        // mediation side can check verification and nothing else.
                        callRewardVideoRewardVerify(new MediationRewardItem() {
                            @Override
                            public boolean rewardVerify() {
                                return verified;
                            }

                            @Override
                            public float getAmount() {
                                return 0;
                            }

                            @Override
                            public String getRewardName() {
                                return "baidu";
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(final String message) {
                        Log.d(TAG, "onAdFailed");
                        // Every Baidu load failure maps to code -1 with Baidu's message, so
                        // different causes share one code.
                        callLoadFail(-1, message);
                    }

                    @Override
                    public void onAdClose(final float playScale) {
                        Log.d(TAG, "onAdClose");
                        callRewardVideoAdClosed();
                    }

                    @Override
                    public void onAdLoaded() {
                        ecpmStr = mRewardVideoAd.getECPMLevel();
                        Log.i(TAG, "onADLoaded ecpm " + ecpmStr);

                        // Parsing matches the full-video loader: "2000" gives 2000.0, while null,
                        // "" or a non-numeric string gives 0.0, and the load is still reported as
                        // a success.
                        double ecpm = 0.0f;
                        if (!TextUtils.isEmpty(ecpmStr)) {
                            try {
                                ecpm = Double.parseDouble(ecpmStr);
                            } catch (Throwable ignore){
                            }
                        }
                        callLoadSuccess(ecpm);
                    }

                    @Override
                    public void onAdSkip(float playScale) {
                        Log.d(TAG, "onAdSkip");
                        callRewardVideoSkippedVideo();
                    }
                });

                mRewardVideoAd.setDownloadAppConfirmPolicy(3);
                mRewardVideoAd.load();
            }
        });
    }

    @Override
    public void showAd(final Activity activity) {
        Log.i(TAG, "show ad ");

        // Showing is posted to the main thread, so the calling thread returns before the ad
        // appears.
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.show(activity);
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.postOnBackgroundThread(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mRewardVideoAd != null) {
                    if (mRewardVideoAd.isReady()) {
                        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                    }
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        // A result not ready within 500 ms, an exception in the check or a null result all report
        // AD_IS_NOT_READY. For example, a check that takes 600 ms is reported as not ready even if
        // the ad becomes ready afterwards.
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
    public void receiveBidResult(boolean isWin, double secondHighestPrice, int lossReason, Map<String, Object> extraInfo) {
        // Logged first so that every bid result is recorded, then the rest is skipped when no ad
        // has been created yet.
        LogTag.logBidResult("baidu", isWin, secondHighestPrice, lossReason, extraInfo);
        if (mRewardVideoAd == null) {
            return;
        }

        LinkedHashMap<String, Object> newExtraInfo = new LinkedHashMap<>();
        // ad_time is in whole seconds through integer division; for example, 12345678 ms gives
        // 12345.
        newExtraInfo.put("ad_time", System.currentTimeMillis() / 1000);
        // On a win, the stored eCPM string is sent unchanged and secondHighestPrice is only
        // logged. On a loss, biddingFail always sends the fixed string "203", whatever lossReason
        // was passed in.
        if (isWin) {
            if (!TextUtils.isEmpty(ecpmStr)) {
                mRewardVideoAd.biddingSuccess(ecpmStr, newExtraInfo);
            }
        } else {
            mRewardVideoAd.biddingFail("203", newExtraInfo);
        }
    }

   	/**
   	 * These lifecycle hooks only log under a separate tag; they release nothing and leave the ad
   	 * field as it is.
   	 */
   	@Override
    public void onDestroy() {
        Log.d("TMe custom", "onDestroy");
    }

    @Override
    public void onPause() {
        Log.d("TMe custom","onPause");
    }

    @Override
    public void onResume() {
        Log.d("TMe custom","onResume");
    }
}
