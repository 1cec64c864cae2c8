/*
 * Gives one lazily created helper for analytics events; each track call runs start(), which calls
 * MomoAutoTrackerAPI.init with the app context and APP_ID, then reports through the returned
 * object's context, sending an empty JSONObject when props is null.
 */
package com.hello.sandbox.autotracker

import app.tracker.EventReporter
import app.tracker.TrackerConfig
import com.hello.sandbox.Constant
import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI
import org.json.JSONObject
import top.niunaijun.blackboxa.app.App

/**
 * The app's analytics: MC (click) and MV (view) events go through the analytics SDK, started on first use.
 */
class SensorsAnalyticsSdkHelper private constructor() {
    private fun start() = MomoAutoTrackerAPI.init(App.getContext(), TrackerConfig(Constant.APP_ID))

    @JvmOverloads
    fun trackMC(event: String, props: JSONObject? = null) {
        EventReporter.reportEventJson(start().context, event, props ?: JSONObject())
    }

    @JvmOverloads
    fun trackMV(event: String, props: JSONObject? = null) {
        EventReporter.reportPageEvent(start().context, event, "MV", props ?: JSONObject())
    }

    companion object {
        /**
         * Renames the property getter so it does not clash with getInstance() below on the JVM.
         */
        @get:JvmName("instanceValue")
        val instance: SensorsAnalyticsSdkHelper by lazy { SensorsAnalyticsSdkHelper() }

        @JvmStatic
        fun getInstance(): SensorsAnalyticsSdkHelper = instance
    }
}
