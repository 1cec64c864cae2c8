/*
 * Looks up a market deep link for a package name, first by a signed POST to a server and then, if
 * that yields nothing, from shared preferences under a per-package key. Each successful server
 * reply is written to that key, so a later lookup can fall back to the last link the server gave.
 */
package com.hello.sandbox.ui.home

import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.hello.sandbox.Constant
import com.hello.sandbox.network.HttpUtil
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.util.EncryptUtil
import com.hello.sandbox.util.Network
import com.hello.sandbox.util.SharedPrefUtils
import org.json.JSONObject

object MarketRepository {

    private const val DEEP_LINK_LOCAL_KEY = "deep_link_local_key_"

    @Throws(Exception::class)
    private fun getXiaoMiDeeplinkFromServer(context: Context, packageName: String): String {
        // The timestamp is in seconds and goes into both the body and the signature.
        val timestamp = System.currentTimeMillis() / 1000
        val bodyParams = JSONObject().apply {
            put("id", packageName)
            put("appId", Constant.APP_ID)
            put("timestamp", timestamp)
            // The sign is the SHA-256 of app id, secret, package name and timestamp concatenated
            // in that order.
            put("sign", EncryptUtil.getSHA256(Constant.APP_ID + Constant.APP_SECRET + packageName + timestamp))
        }
        val response: CommonResponse<String> = GsonUtils.fromJson(
            HttpUtil.post(Network.okHttpClient, Constant.XIAO_MI_MARKET_URL, bodyParams, null),
            object : TypeToken<CommonResponse<String>>() {}.type
        )
        // Only meta code 200 counts; a 200 reply with empty data is still saved, so the fallback
        // then reads back that same empty value.
        if (response.meta.code == 200) {
            SharedPrefUtils.saveStableData(context, DEEP_LINK_LOCAL_KEY + packageName, response.data)
            return response.data
        }
        return ""
    }

    fun getXiaoMiDeeplink(context: Context, packageName: String): String {
        var url = ""
        // runCatching swallows any network, parse or signing exception, leaving url empty so the
        // cache is tried.
        kotlin.runCatching {
            url = getXiaoMiDeeplinkFromServer(context, packageName)
        }
        if (TextUtils.isEmpty(url)) {
            url = getXiaoMiDeeplinkFromLocal(context, packageName)
        }
        return url
    }

    private fun getXiaoMiDeeplinkFromLocal(context: Context, packageName: String): String {
        return SharedPrefUtils.getStableStringData(context, DEEP_LINK_LOCAL_KEY + packageName)
    }
}
