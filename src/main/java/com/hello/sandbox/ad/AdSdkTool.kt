/*
 * Turns a mediation ad's eCPM record into a JSON string for logs and analytics. format copies a
 * fixed set of fields into a JSONObject and returns null if any step throws. logECPMInfo logs
 * nothing when the info is null or formatting fails. AdSplashAct uses format and SDK_NAME_PANGLE.
 */
package com.hello.sandbox.ad

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.hello.sandbox.util.Log

import org.json.JSONObject

object AdSdkTool {
    const val TAG = "MixBidding"
    const val SDK_NAME_PANGLE = "pangle"
    private const val SDK_NAME_BAIDU = "baidu"
    private const val SDK_NAME_GDT = "gdt"
    private const val SDK_NAME_KS = "ks"

    fun format(info: MediationAdEcpmInfo): String? {
        return try {
            val json = JSONObject()
            json.put("sdk_name", info.sdkName)
            json.put("custom_sdk_name", info.customSdkName)
            json.put("slot_id", info.slotId)
            json.put("ecpm", info.ecpm)
            json.put("req_bidding_type", info.reqBiddingType)
            json.put("error_msg", info.errorMsg)
            json.put("request_id", info.requestId)
            json.put("rit_type", info.ritType)
            json.put("abtest_id", info.abTestId)
            json.put("scenario_id", info.scenarioId)
            json.put("segment_id", info.segmentId)
            json.put("channel", info.channel)
            json.put("subChannel", info.subChannel)
            json.put("custom_data", info.customData)
            json.toString()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The log tag joins TAG and the caller's tag, so a tag of "show" logs as "MixBidding_show".
     */
    fun logECPMInfo(tag: String, info: MediationAdEcpmInfo?) {
        info ?: return
        Log.d("${TAG}_$tag", format(info) ?: return)
    }
}
