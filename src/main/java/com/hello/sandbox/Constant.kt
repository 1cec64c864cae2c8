/*
 * Builds every backend URL from the "server_url" string in the "settings" preferences. The URL
 * properties have custom getters, so each read calls baseUrl again and follows a changed setting
 * at once; they all need App.getContext() to be ready.
 */
package com.hello.sandbox

import android.content.Context
import top.niunaijun.blackboxa.app.App

object Constant {
    /**
     * APP_ID also names the app to the analytics tracker and goes into the question page URL.
     */
    const val APP_ID = "mihebox"
    const val APP_SECRET = "mihebox-app-secret"

    /**
     * The backend's base URL: the "server_url" setting (preferences "settings"), this machine when unset.
     */
    @JvmStatic
    fun baseUrl(context: Context): String =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("server_url", null)
            ?: "http://127.0.0.1:8080"

    /**
     * The host DeviceHelper pings: the "ping_host" setting.
     */
    @JvmStatic
    fun pingHost(): String =
        App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("ping_host", null)
            ?: "www.baidu.com"

    private fun url(path: String) = baseUrl(App.getContext()) + path

    val ACTIVATION_URL get() = url("/api/activation")
    val AD_SHOW get() = url("/api/ad/show")
    val CONFIG_URL get() = url("/api/config")
    val UPGRADE_URL get() = url("/api/upgrade")
    val SECRET_GET_STATUS get() = url("/api/lock/status")
    val SECRET_UPDATE_STATUS get() = url("/api/lock/update")
    val XIAO_MI_MARKET_URL get() = url("/api/market/deeplink")
    val ADS_MOMO_URL get() = url("/api/ads/click/momo")
    val ADS_TANTAN_URL get() = url("/api/ads/click/tantan")
    /**
     * APP_ID is a const, so it is inlined into the template; this is the only URL here with a
     * query string.
     */
    val URL_APP_QUESTION get() = url("/h5/question?appId=$APP_ID")
    val URL_APP_TUTORIAL get() = url("/h5/tutorial")
    val URL_APP_TUTORIAL_PRO get() = url("/h5/tutorial/pro")
    val URL_APP_FEEDBACK get() = url("/h5/feedback")
    val URL_QQ_GROUP get() = url("/h5/qq_group")
    val URL_PRIVACY_POLICY get() = url("/h5/privacy")
}
