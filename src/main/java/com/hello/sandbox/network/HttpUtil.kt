/*
 * Sends blocking OkHttp requests and returns the response text; post, get and postWithCallback all
 * go through execute, which sends a POST with a JSON body when a body is given and a GET
 * otherwise.
 */
package com.hello.sandbox.network

import com.hello.sandbox.network.gson.GsonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * Blocking HTTP calls with JSON bodies; run them off the main thread.
 */
object HttpUtil {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    private fun execute(client: OkHttpClient, url: String, headers: Map<String, String>?, body: String?): String {
        val builder = Request.Builder().url(url)
        // header() replaces any earlier value of the same name.
        headers?.forEach { (name, value) -> builder.header(name, value) }
        // Without post() the builder keeps its default GET method.
        if (body != null) builder.post(body.toRequestBody(JSON))
        // use closes the response even when the status check throws; a non-2xx code becomes an
        // IOException, and a missing body reads as an empty string.
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            return response.body?.string() ?: ""
        }
    }

    @Throws(IOException::class)
    fun post(client: OkHttpClient, url: String, body: JSONObject, headers: Map<String, String>?): String =
        execute(client, url, headers, body.toString())

    @Throws(IOException::class)
    fun get(client: OkHttpClient, url: String, headers: Map<String, String>?): String =
        execute(client, url, headers, null)

    /**
     * Posts the body as JSON, then hands the response text to doAfterResponse, or the failure to doOnError.
     */
    fun postWithCallback(
        client: OkHttpClient,
        url: String,
        body: Any,
        headers: Map<String, String>?,
        doAfterResponse: (String) -> Unit,
        doOnError: (Exception) -> Unit
    ) {
        // Gson serialisation runs inside the try, so its failures also go to doOnError; both
        // callbacks run on the calling thread.
        val response = try {
            execute(client, url, headers, GsonUtils.toJson(body))
        } catch (e: Exception) {
            doOnError(e)
            return
        }
        // doAfterResponse runs outside the try, so an exception it throws reaches the caller
        // rather than doOnError.
        doAfterResponse(response)
    }
}
