/*
 * Loads a rewarded video ad through TTAdSdk, shows it, and reports progress to observers through
 * two LiveData fields while sending analytics events. A caller gets the model from newViewModel
 * and calls loadRewardVideoAd. It then observes rewardVideoAd, which carries the loaded ad or null
 * on failure. It passes that ad to showRewardVideoAd and observes reward to learn when the user
 * earned it. adFrom is attached to every analytics event so each one can be traced to where the ad
 * was requested.
 */
package com.hello.sandbox.ad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.util.Log
import org.json.JSONObject
import top.niunaijun.blackboxa.view.base.BaseViewModel

class RewardAdViewModel private constructor(
    val adFrom: String
) : BaseViewModel() {
    companion object {
        const val TAG = "RewardAd"

        /**
         * ViewModelProvider hands back the model already stored in the owner when one exists, so a
         * later call's adFrom is ignored and the first one stays in use.
         */
        fun newViewModel(owner: ViewModelStoreOwner, adFrom: String): RewardAdViewModel {
            return ViewModelProvider(owner, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return RewardAdViewModel(adFrom) as T
                }
            }).get(RewardAdViewModel::class.java)
        }
    }

    /**
     * Set to null when loading fails and to the ad on load; the cached callback posts the same ad
     * again, so observers can see it twice.
     */
    val rewardVideoAd = MutableLiveData<TTRewardVideoAd>()
    /**
     * Only ever set to true, from both onRewardArrived and onRewardVerify, so observers may get
     * true more than once for one viewing.
     */
    val reward = MutableLiveData<Boolean>()
    fun loadRewardVideoAd(context: Context, codeId: String) {
        val ttSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setMediationAdSlot(MediationAdSlot.Builder()
                .setBidNotify(true).build())
            .setOrientation(1)
            .build()
        // Loading is asynchronous, so the "ad_request" event below is tracked as soon as the
        // request starts, before any result arrives.
        TTAdSdk.getAdManager()
            .createAdNative(context)
            .loadRewardVideoAd(ttSlot,
                object : TTAdNative.RewardVideoAdListener {
                    override fun onError(p0: Int, p1: String) {
                        Log.d(TAG, "onError")
                        // postValue hands the value to the main thread, so observers get it there
                        // whatever thread the SDK calls back on.
                        rewardVideoAd.postValue(null)
                    }

                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                        Log.d(TAG, "onRewardVideoAdLoad")
                        rewardVideoAd.postValue(ad)
                        // eCPM is logged only when both the mediation manager and the figure are
                        // non-null.
                        ad.mediationManager?.showEcpm?.let {
                            AdSdkTool.logECPMInfo("showEcpm", it)
                        }
                        ad.mediationManager?.bestEcpm?.let {
                            AdSdkTool.logECPMInfo("bestEcpm", it)
                        }
                    }

                    // This overload carries no ad, so it only logs; the overload below re-posts
                    // the cached ad.
                    override fun onRewardVideoCached() {
                        Log.d(TAG, "onRewardVideoCached")
                    }

                    override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                        Log.d(TAG, "onRewardVideoCached p0")
                        rewardVideoAd.postValue(ad)
                        ad.mediationManager?.showEcpm?.let {
                            AdSdkTool.logECPMInfo("showEcpm p0", it)
                        }
                        ad.mediationManager?.bestEcpm?.let {
                            AdSdkTool.logECPMInfo("bestEcpm p0", it)
                        }
                    }
                })
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMC(
                "ad_request", JSONObject()
                    .put("ad_from", adFrom)
            )
    }

    /**
     * The rewardVideoAd parameter shadows the field, so inside this method it refers to the ad
     * passed in, not the LiveData.
     */
    fun showRewardVideoAd(rewardVideoAd: TTRewardVideoAd, act: Activity, adSlot: String, adSlotTag: String) {
        val client = object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                Log.d(TAG, "onAdShow")
                // The show time is recorded under adSlot and adSlotTag at exposure, not when
                // loading.
                ADHelper.saveAdShowTime(adSlot, adSlotTag)
                SensorsAnalyticsSdkHelper.getInstance()
                    .trackMV(
                        "ad_exposure", JSONObject()
                            .put("ad_from", adFrom)
                            .apply {
                                // Null when there is no mediation manager or showEcpm; ad_info is
                                // added only for a non-empty formatted string.
                                val format = rewardVideoAd.mediationManager?.showEcpm?.let {
                                    AdSdkTool.format(
                                        it,
                                    )
                                }
                                if (!format.isNullOrEmpty()) {
                                    Log.d(TAG, format)
                                    put("ad_info", format)
                                }
                            }
                    )
            }

            override fun onAdVideoBarClick() {
                Log.d(TAG, "onAdVideoBarClick")
                SensorsAnalyticsSdkHelper.getInstance()
                    .trackMC(
                        "ad_clicks", JSONObject()
                            .put("ad_from", adFrom)
                    )
            }

            override fun onAdClose() {
                Log.d(TAG, "onAdClose")
            }

            override fun onVideoComplete() {
                Log.d(TAG, "onVideoComplete")
            }

            override fun onVideoError() {
                Log.d(TAG, "onVideoError")
            }

            override fun onRewardArrived(p0: Boolean, p1: Int, p2: Bundle?) {
                Log.d(TAG, "onRewardArrived")
                reward.postValue(true)
            }

            override fun onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo")
            }

            override fun onRewardVerify(
                p0: Boolean,
                p1: Int,
                p2: String?,
                p3: Int,
                p4: String?
            ) {
                Log.d(TAG, "onRewardVerify")
                reward.postValue(true)
            }
        }
        // The listener is attached before showing so that onAdShow and the reward callbacks reach
        // it.
        rewardVideoAd.setRewardAdInteractionListener(client)
        rewardVideoAd.showRewardVideoAd(act)
    }
}
