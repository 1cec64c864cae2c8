/*
 * Base activity for a splash screen that loads a full-screen ad and reports requests, clicks and
 * exposures to analytics. Subclasses supply the container and the onSplashAdClose handler. The
 * activity listens both to the ad load and to the ad display. adState, changed under the
 * activity's lock, tells showSplashAD whether to show a loaded ad, wait for a pending load, or
 * close at once. Load failure, render failure and having no ad all end in onSplashAdClose, and
 * after a click that leaves the screen, the next onResume closes too.
 */
package com.hello.sandbox.ad

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.util.Log
import com.hello.sandbox.util.UIUtils

import org.json.JSONObject

abstract class AdSplashAct : AppCompatActivity(), TTAdNative.CSJSplashAdListener,
    CSJSplashAd.SplashAdListener {
    companion object {
        const val TAG = "AdSplashHelper"
        const val AD_STATE_DEFAULT = 0
        const val AD_STATE_LOADING = 1
        const val AD_STATE_LOAD_DONE = 2
    }

    /**
     * When true, onSplashLoadSuccess shows the ad as soon as it arrives. loadSplashAd clears it;
     * loadSplashAndShowAd sets it, and so does showSplashAD while a load is pending.
     */
    private var loadAndShowAd = false
    private var adClick = false
    private var mCsjSplashAd: CSJSplashAd? = null
    /**
     * Set in onStop after a click; after that, onResume calls onSplashAdClose, and the SDK's own
     * close callback stops calling it.
     */
    private var mForceGoMain: Boolean = false
    /**
     * Asks for an image the size of the full screen in pixels, with bid notification on in the
     * mediation slot; the builder always returns a slot, despite the nullable type.
     */
    private fun getAdSlot(): AdSlot? {
        return AdSlot.Builder()
            .setCodeId("102803124")
            .setImageAcceptedSize(
                UIUtils.getScreenWidthInPx(this),
                UIUtils.getScreenHeightInPx(this)
            )
            .setMediationAdSlot(MediationAdSlot.Builder().setBidNotify(true).build())
            .build()
    }

    private fun trackAdRequest() {
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMC("ad_request", JSONObject().put("ad_from", "welcome_pv"))
    }

    private fun getAdNativeLoader(): TTAdNative {
        return TTAdSdk.getAdManager().createAdNative(this)
    }

    /**
     * Preloads the ad without showing it; adState becomes LOADING so an early showSplashAD waits
     * for the result instead of closing.
     */
    fun loadSplashAd() {
        Log.d(TAG, "preload Splash Ad")
        loadAndShowAd = false
        synchronized(this) { adState = AD_STATE_LOADING }
        val slot = getAdSlot()
        getAdNativeLoader().loadSplashAd(slot, this, 3500)
        trackAdRequest()
    }

    /**
     * Leaves adState unchanged, so success still moves it to LOAD_DONE and shows the ad because
     * loadAndShowAd is true.
     */
    fun loadSplashAndShowAd() {
        loadAndShowAd = true
        val slot = getAdSlot()
        getAdNativeLoader().loadSplashAd(slot, this, 3500)
        trackAdRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mForceGoMain = false
        // Any failure while looking up the app tasks is swallowed; only the first task is marked.
        kotlin.runCatching {
            val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val list = am.appTasks
            if (!list.isNullOrEmpty()) {
                // 设置该页面回退时，不再加入到历史栈中。
                list[0].setExcludeFromRecents(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the loaded ad's mediation resources, if an ad was loaded.
        mCsjSplashAd?.mediationManager?.destroy()
    }

    override fun onResume() {
        super.onResume()
        if (mForceGoMain) {
            onSplashAdClose()
        }
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
        Log.d(TAG, "onSplashAdClick ")
        adClick = true
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMC("ad_clicks", JSONObject().put("ad_from", "welcome_pv"))
    }

    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        Log.d(TAG, "onSplashAdClose ")
        // The close type is only logged; every value, including ones other than 1 to 3, goes on to
        // the same close check.
        when (closeType) {
            1 -> {
                Log.d(TAG, "开屏广告点击跳过")
            }
            2 -> {
                Log.d(TAG, "开屏广告点击倒计时结束")
            }
            3 -> {
                Log.d(TAG, "点击跳转")
            }
        }
        if (!mForceGoMain) {
            onSplashAdClose()
        }
    }

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        Log.d(TAG, "onSplashAdShow ${ad?.mediationManager?.showEcpm?.sdkName}")
        // The system bars are hidden again unless the serving SDK reports the pangle name.
        if (AdSdkTool.SDK_NAME_PANGLE != ad?.mediationManager?.showEcpm?.sdkName) {
            ADHelper.hideSystemUI(this)
        }
        ADHelper.saveAdShowTime("102803124", "ad_slot_tag_splash")
        val showEcpmInfo = ad?.mediationManager?.showEcpm
        // The formatted record is added as a nested string and only when it is not empty; the
        // exposure event is sent either way.
        val adInfo = showEcpmInfo?.let { AdSdkTool.format(it) }

        val json = JSONObject().put("ad_from", "welcome_pv")
        if (!adInfo.isNullOrEmpty()) {
            Log.d(TAG, adInfo)
            json.put("ad_info", adInfo)
        }
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMV("ad_exposure", json)
    }

    override fun onSplashLoadFail(error: CSJAdError?) {
        Log.d(TAG, "onSplashLoadFail ${error?.code} ${error?.msg}")
        // LOAD_DONE with no stored ad means a later showSplashAD closes at once instead of
        // waiting.
        synchronized(this) { adState = AD_STATE_LOAD_DONE }
        onSplashAdClose()
    }

    private var adState: Int = AD_STATE_DEFAULT
    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        Log.d(TAG, "onSplashLoadSuccess")
        synchronized(this) {
            adState = AD_STATE_LOAD_DONE
            mCsjSplashAd = ad
        }
        // A plain preload only stores the ad; showing waits for a later showSplashAD.
        if (loadAndShowAd) {
            showSplashAD()
        }
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
        Log.d(TAG, "onSplashRenderFail ")
        onSplashAdClose()
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        Log.d(TAG, "onSplashRenderSuccess ")
    }

    /**
     * Several paths reach this, and it can run more than once; for example, after a load failure,
     * a later showSplashAD calls it again.
     */
    abstract fun onSplashAdClose()

    override fun onStop() {
        super.onStop()
        if (adClick) {
            mForceGoMain = true
        }
    }

    /**
     * With no ad yet, DEFAULT or LOAD_DONE closes at once, while LOADING sets loadAndShowAd so the
     * success callback shows it. With an ad, this registers as its display listener and then
     * renders into the subclass's container.
     */
    open fun showSplashAD() {
        if (mCsjSplashAd == null) {
            synchronized(this) {
                when (adState) {
                    AD_STATE_DEFAULT, AD_STATE_LOAD_DONE -> {
                        onSplashAdClose()
                    }
                    AD_STATE_LOADING -> {
                        loadAndShowAd = true
                    }
                }
            }
            return
        }
        mCsjSplashAd?.setSplashAdListener(this)
        mCsjSplashAd?.showSplashView(getSplashViewContainer())
    }

    abstract fun getSplashViewContainer(): ViewGroup

}
