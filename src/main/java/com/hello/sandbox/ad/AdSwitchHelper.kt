/*
 * Asks a server whether interstitial ads should be on, and stores the answer locally.
 * fetchAdSwitch runs only for user id 0 and moves the request onto a new thread. There
 * fetchAdSwitchInner posts a signed RequestInfo, and its success callback passes the body to
 * convertResultForAdSwitch, which parses it and saves the switch. A separate pair of helpers keeps
 * a per-day request counter in shared preferences.
 */
package com.hello.sandbox.ad

import android.text.TextUtils

import com.hello.sandbox.Constant
import com.hello.sandbox.network.HttpUtil
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.EncryptUtil
import com.hello.sandbox.util.EnvUtil
import com.hello.sandbox.util.LocalAppConfig
import com.hello.sandbox.util.Log
import com.hello.sandbox.util.Network
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.TimeHelper

import top.niunaijun.blackboxa.app.App

object AdSwitchHelper {
    private const val KEY_AD_SWITCH_COUNT = "key_ad_switch_count"
    private const val KEY_AD_SWITCH_DATE = "key_ad_switch_date"
    @JvmStatic
    fun runFetchAdSwitch() {
        fetchAdSwitch()
    }

    fun fetchAdSwitch() {
        // Any other user id returns at once, so no request is sent and nothing is saved.
        if (Util.currentUserId() != 0) {
            return
        }
        Thread { fetchAdSwitchInner() }.start()
    }

    private fun fetchAdSwitchInner() {
        // This is in seconds, not milliseconds; the same value goes into the request and into the
        // signature, so both use this one reading.
        val timestamp = System.currentTimeMillis() / 1000
        val adInterstitialsUrl = Constant.AD_SHOW
        Log.d("AdSwitchHelper", "fetchAd url " + Constant.AD_SHOW)
        HttpUtil.postWithCallback(
            Network.getOkHttpClient(),
            adInterstitialsUrl,
            RequestInfo(
                UserManager.getInstance().guestId,
                Constant.APP_ID,
                timestamp,
                generateSign(
                    UserManager.getInstance().guestId,
                    timestamp
                )
            ),
            null,
            { body: String -> convertResultForAdSwitch(body) },
            { _: Exception -> })
    }

    /**
     * The signature is the SHA-256 of the app id, app secret, user id and timestamp, joined as
     * text in that order.
     */
    private fun generateSign(userId: String?, timestamp: Long): String {
        return EncryptUtil.getSHA256(Constant.APP_ID + Constant.APP_SECRET + userId + timestamp)
    }

    fun convertResultForAdSwitch(body: String?) {
        if (TextUtils.isEmpty(body)) {
            return
        }
        try {
            Log.d("AdSwitchHelper", "update ad switch " + body)
            val adSwitch = GsonUtils.fromJson(
                body,
                AdSwitch::class.java
            )
            if (adSwitch != null) {
                val code = adSwitch.meta.code
                if (code != null && code == 200) {
                    // Only the exact, case-sensitive text yes turns the switch on; with code 200
                    // and data no, false is saved.
                    val isInterstitials = "yes" == adSwitch.data
                    if (!EnvUtil.isStaging()) {
                        LocalAppConfig.saveAdSwitch(App.getContext(), isInterstitials)
                    }
                    Log.d("AdSwitchHelper", "update ad switch $isInterstitials")
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun readAdSwitchFetchCount(): Int {
        val timestamp = SharedPrefUtils.getLongData(App.getContext(), KEY_AD_SWITCH_DATE)
        if (timestamp == 0L) {
            return 0
        }
        val now = System.currentTimeMillis()
        // The count is per calendar day: with no stored date, or a date from an earlier day, it
        // reads as 0.
        return if (!TimeHelper.isSameDay(now, timestamp)) {
            0
        } else SharedPrefUtils.getIntData(
            App.getContext(),
            KEY_AD_SWITCH_COUNT
        )
    }

    private fun saveAdSwitchFetchCount() {
        // Example: two fetches yesterday left count 2; the first call today reads 0 and writes 1
        // with today's time.
        val count = readAdSwitchFetchCount()
        SharedPrefUtils.saveData(App.getContext(), KEY_AD_SWITCH_COUNT, count + 1)
        SharedPrefUtils.saveData(App.getContext(), KEY_AD_SWITCH_DATE, System.currentTimeMillis())
    }
}
