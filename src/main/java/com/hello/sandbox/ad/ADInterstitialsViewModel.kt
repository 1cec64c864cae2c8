/*
 * Loads a full-screen video ad through the ad SDK, shows it, and reports request, exposure and
 * click events to analytics, each tagged with adFrom. loadAndShowAd first releases the previous
 * ad, then builds a slot and requests an ad. The loaded and cached callbacks pass the ad to
 * showAd, which posts adLoaded, attaches the interaction listener and shows it. A close or a load
 * error posts adShowComplete, and the ad stored there is what destroy() releases. Separately, a
 * palette-derived translucent background colour and the sandbox process start are computed in
 * coroutines and delivered through LiveData.
 */
package com.hello.sandbox.ad

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.palette.graphics.Palette
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.util.Log
import org.json.JSONObject
import top.niunaijun.blackboxa.view.base.BaseViewModel
import kotlin.math.roundToInt

/**
 * The constructor is private so that instances come only from newViewModel, which captures adFrom
 * in its factory.
 */
class ADInterstitialsViewModel private constructor(val adFrom: String) : BaseViewModel() {
    val bgColor = MutableLiveData<Int>()
    val appProcess = MutableLiveData<Boolean>()
    /**
     * The first value is true whenever this is posted. The second is the ad after a close, or null
     * after a load error, so observers read any post as "ad flow finished".
     */
    val adShowComplete = MutableLiveData<Pair<Boolean, TTFullScreenVideoAd?>>()
    /**
     * Posted true both when an ad reaches showAd and on a load error, so it means loading ended,
     * not that it succeeded.
     */
    val adLoaded = MutableLiveData<Boolean>()

    /**
     * The drawable needs a positive intrinsic width and height, because the bitmap is sized from
     * them.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // A non-opaque drawable keeps its alpha in ARGB_8888, while an opaque one fits in the
        // 16-bit RGB_565.
        val bitmap = Bitmap.createBitmap(width, height, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun showAd(activity: Activity, ad: TTFullScreenVideoAd?, slotId: String, adSlotTag: String) {
        // A null ad is dropped without posting adLoaded.
        if (ad == null) return

        adLoaded.postValue(true)

        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                ADHelper.saveAdShowTime(slotId, adSlotTag)
                // The shown ad's price info is known once it is on screen.
                val ecpmInfo = ad.mediationManager?.showEcpm?.let {
                    AdSdkTool.format(it)
                }

                val properties = JSONObject().put("ad_from", adFrom)
                // ad_info is attached only when the formatted price string is non-empty.
                if (ecpmInfo != null && ecpmInfo.isNotEmpty()) {
                    Log.d(TAG, ecpmInfo)
                    properties.put("ad_info", ecpmInfo)
                }
                SensorsAnalyticsSdkHelper.instance.trackMV("ad_exposure", properties)
            }

            override fun onAdVideoBarClick() {
                Log.d(TAG, "onAdVideoBarClick")

                val properties = JSONObject().put("ad_from", adFrom)
                SensorsAnalyticsSdkHelper.instance.trackMC("ad_clicks", properties)
            }

            override fun onAdClose() {
                Log.d(TAG, "onAdClose")
                // Completion carries the ad so that a later destroy() can release its mediation
                // resources.
                adShowComplete.postValue(Pair(true, ad))
            }

            override fun onVideoComplete() {
                Log.d(TAG, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo")
            }
        })

        // The listener is attached before showing so that this showing's callbacks reach it.
        ad.showFullScreenVideoAd(activity)
    }

    fun loadAndShowAd(activity: Activity, codeId: String, adSlotTag: String) {
        // Releases the ad from the previous completed showing before a new request replaces it.
        destroy()

        val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(MediationAdSlot.Builder().setBidNotify(true).build())
                .build()

        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            // Both the loaded and the cached callback hand over the ad; it is shown once.
            private var shownAd: TTFullScreenVideoAd? = null

            override fun onError(code: Int, message: String?) {
                // An error counts as finished with no ad, and adLoaded is still posted so a
                // waiting screen can stop.
                adShowComplete.postValue(Pair(true, null))
                Log.d(TAG, "onError")
                adLoaded.postValue(true)
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.d(TAG, "onFullScreenVideoAdLoad")

                // Identity check: if the load delivers ad A, A is shown and remembered, and a
                // later cached callback with the same A is skipped. A null ad matches the initial
                // null and is never passed on.
                if (ad !== shownAd) showAd(activity, ad, codeId, adSlotTag)
                shownAd = ad
            }

            override fun onFullScreenVideoCached() {
                Log.d(TAG, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.d(TAG, "onFullScreenVideoCached with TTFullScreenVideoAd")

                if (ad !== shownAd) showAd(activity, ad, codeId, adSlotTag)
                shownAd = ad
            }
        })

        // The request event is sent as soon as the request is issued, whatever its outcome.
        val properties = JSONObject().put("ad_from", adFrom)
        SensorsAnalyticsSdkHelper.instance.trackMC("ad_request", properties)
    }

    fun destroy() {
        // Reads the last value already set, so it only reaches the ad of the most recent
        // dispatched completion.
        adShowComplete.value?.second?.mediationManager?.destroy()
    }

    fun generateViewColor(drawable: Drawable) {
        launchOnUI {
            Palette.from(drawableToBitmap(drawable))
                    .addFilter { rgb, _ ->
                        rgb != Color.parseColor("#FFFFFF")
                    }
                    .maximumColorCount(24)
                    .generate {
                        it ?: return@generate

                        // Prefers the light vibrant swatch, falling back to the first swatch. With
                        // no swatches, no colour is posted.
                        val swatchColor = it.lightVibrantSwatch ?: it.swatches.firstOrNull { swatch ->
                            swatch != null
                        } ?: return@generate

                        val rgbColor = swatchColor.rgb

                        val red = Color.red(rgbColor)
                        val green = Color.green(rgbColor)
                        val blue = Color.blue(rgbColor)
                        // Alpha is scaled to 60%, so an opaque 255 becomes 153 after rounding.
                        val alpha = Color.alpha(rgbColor) * 0.6f
                        bgColor.postValue(Color.argb(alpha.roundToInt(), red, green, blue))
                    }
        }
    }

    fun initAppProcess(intent: Intent, userId: Int) {
        launchOnUI {
            SandBoxCore.getBActivityManager().initProcessAndBindApplication(intent, userId)
            // Posted only after the process setup call has returned.
            appProcess.postValue(true)
        }
    }

    companion object {
        private const val TAG = "FullScreenVideoAd"

        /**
         * ViewModelProvider returns the owner's existing instance if there is one, so a later
         * call's adFrom is ignored once the model exists.
         */
        fun newViewModel(owner: ViewModelStoreOwner, adFrom: String): ADInterstitialsViewModel {
            return ViewModelProvider(owner, object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T = ADInterstitialsViewModel(adFrom) as T
            }).get(ADInterstitialsViewModel::class.java)
        }
    }
}
