package com.hello.sandbox.util

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's one HTTP client, read as Network.okHttpClient or Network.getOkHttpClient().
 */
class Network {
    companion object {
        @get:JvmName("okHttpClientValue")
        val okHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
        }

        fun getOkHttpClient(): OkHttpClient = okHttpClient
    }
}
