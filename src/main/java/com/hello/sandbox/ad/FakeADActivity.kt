/*
 * Shows a full-screen ad on a bare activity after the user returns from a launched app. onCreate
 * builds the view model, asks it to load and show the ad, and closes the activity once
 * adShowComplete emits; it also records an event. onDestroy releases the ad through the view
 * model.
 */
package com.hello.sandbox.ad

import android.os.Bundle

import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.ui.base.BaseAct

import top.niunaijun.blackboxa.databinding.ActivityAdSplashBinding

class FakeADActivity : BaseAct() {
    private lateinit var aDInterstitialsViewModel: ADInterstitialsViewModel
    private val binding: ActivityAdSplashBinding by lazy { ActivityAdSplashBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        aDInterstitialsViewModel = ADInterstitialsViewModel.newViewModel(this, "run_app_return")
        aDInterstitialsViewModel.loadAndShowAd(
            this, "YOUR_INTERSTITIAL_AD_SLOT_ID",
            "ad_slot_tag_back_from_launcher_app"
        )
        aDInterstitialsViewModel.adShowComplete.observe(this) { finish() }
        SensorsAnalyticsSdkHelper.getInstance().trackMC("run_app_return_mc")
    }


    override fun onDestroy() {
        super.onDestroy()
        // aDInterstitialsViewModel is assigned in onCreate, which runs before this, so the
        // lateinit field is already set here.
        aDInterstitialsViewModel.destroy()
    }

    companion object {
        /** The ad ended: this screen only hosts it, so it closes. */
        @JvmStatic
        fun finishOnAdComplete(activity: FakeADActivity, result: Pair<*, *>?) {
            activity.finish()
        }
    }


}
