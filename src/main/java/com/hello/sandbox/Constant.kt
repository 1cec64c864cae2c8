package com.hello.sandbox

import android.content.Context

object Constant {
    /**
     * The backend's base URL: the "server_url" setting (preferences "settings"), this machine when unset.
     */
    @JvmStatic
    fun baseUrl(context: Context): String =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("server_url", null)
            ?: "http://127.0.0.1:8080"
}
