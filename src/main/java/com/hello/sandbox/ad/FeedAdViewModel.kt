/*
 * Loads one feed ad through the TTAdSdk and exposes it to the UI only after it has rendered.
 * loadFeedAd builds the slot request and starts loading. The load callback picks an ad, attaches
 * render and click listeners, and calls render; a successful render posts the ad into tTFeedAd,
 * while a load error posts null. Clicks, exposures and the request itself are reported as
 * analytics events, and destroy releases the delivered ad.
 */
package com.hello.sandbox.ad

import android.content.Context
import android.view.View

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.util.Log
import com.hello.sandbox.util.UIUtils

import org.json.JSONObject

import top.niunaijun.blackboxa.view.base.BaseViewModel

class FeedAdViewModel : BaseViewModel() {
    val tTFeedAd: MutableLiveData<TTFeedAd> = MutableLiveData()

    fun loadFeedAd(context: Context) {
        val slotID = "YOUR_FEED_AD_SLOT_ID"
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        // The width is the screen width less 20 dp: on a 1080 px screen at density 3, 1080 - 60
        // gives 1020f. The height is passed as -1, and one ad is requested.
        val adSlot = AdSlot.Builder()
            .setCodeId(slotID)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setBidNotify(true)
                    .build()
            )
            .setExpressViewAcceptedSize(UIUtils.getScreenWidthInPx(context)
                .toFloat() - UIUtils.dp2px(context, 20f), (-1).toFloat()).setAdCount(1)
            .build()
        mTTAdNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            @MainThread
            override fun onFeedAdLoad(list: List<TTFeedAd>?) {
                // A null or empty list posts nothing, so observers get no value, unlike onError,
                // which posts null.
                if (!list.isNullOrEmpty()) {
                    // Uses the first ad that has a mediation manager; with none, no ad is shown.
                    val mTTFeedAd = list.firstOrNull {
                        it != null && it.mediationManager != null
                    } ?: return
                    mTTFeedAd?.setExpressRenderListener(object : MediationExpressRenderListener {
                        override fun onAdClick() {
                            Log.d(TAG, "onAdClick")
                            SensorsAnalyticsSdkHelper.getInstance()
                                .trackMC("ad_clicks", JSONObject().put("ad_from", "search_list_popup"))
                        }

                        override fun onAdShow() {
                            Log.d(TAG, "onAdShow")
                            ADHelper.saveAdShowTime(slotID, "ad_slot_tag_feed")
                            SensorsAnalyticsSdkHelper.getInstance().trackMV(
                                "ad_exposure",
                                JSONObject().put("ad_from", "search_list_popup").apply {
                                    // The eCPM is read when the ad shows, and ad_info is added
                                    // only when its formatted text is not empty.
                                    val ecpmInfo = mTTFeedAd.mediationManager?.showEcpm
                                    val formated = ecpmInfo?.let {
                                        AdSdkTool.format(it)
                                    }
                                    if (!formated.isNullOrEmpty()) {
                                        // append to props
                                        Log.d(TAG, formated)
                                        put("ad_info", formated)
                                    }
                                })
                        }

                        override fun onRenderSuccess(p0: View?, p1: Float, p2: Float, p3: Boolean) {
                            // postValue may be called from any thread; observers receive the ad
                            // only after it has rendered, and never on render failure.
                            tTFeedAd.postValue(mTTFeedAd)
                            Log.d(TAG, "onRenderSuccess")
                        }

                        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                            Log.d(TAG, "onRenderFail")
                        }

                    })
                    mTTFeedAd.render()
                }
            }

            override fun onError(errCode: Int, errMsg: String?) {
                tTFeedAd.postValue(null)
            }

        })
        // This is counted as soon as loading starts, before any result arrives.
        SensorsAnalyticsSdkHelper.getInstance().trackMC("ad_request", JSONObject().put("ad_from", "search_list_popup"))
    }

    fun destroy() {
        // Only an ad already delivered through tTFeedAd is destroyed; if none arrived, value is
        // null and nothing happens.
        tTFeedAd.value?.destroy()
    }

    companion object {
        private const val TAG = "FeedAd"
    }
}
