/*
 * Supplies the analytics SDK's endpoints and sends its requests. Each URL method appends a fixed
 * path to the base URL that Constant derives from the tracker's context. Both post methods build
 * the same JSON POST through the shared OkHttp client. The blocking post returns the body text or
 * throws on a non-2xx status. The callback post reports either the body or a failure text to the
 * ResultCallback from OkHttp's dispatcher thread. The tracker must be initialised before any URL
 * is built, because url() reads its context.
 */
package com.talvetra.molive.bridge.impl;

import androidx.annotation.NonNull;

import bridge.ServerApi;

import com.hello.sandbox.Constant;
import com.hello.sandbox.util.Network;
import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import track.ResultCallback;

/**
 * The analytics SDK's HTTP transport, loaded by BridgeLoader: posts the params as a JSON object
 * through the app's client to the backend of the base-URL setting.
 */
public final class ServerApiImpl implements ServerApi {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static String url(String path) {
        return Constant.baseUrl(MomoAutoTrackerAPI.getInstanceOrNull().context) + path;
    }

    private static Call call(String url, Map<String, String> params) {
        // new JSONObject(params) makes each map entry a string member, e.g. {"a":"1"}, because the
        // map holds only strings.
        RequestBody body = RequestBody.create(new JSONObject(params).toString(), JSON);
        return Network.Companion.getOkHttpClient().newCall(new Request.Builder().url(url).post(body).build());
    }

    @Override
    public String getElementUrl() {
        return url("/mat/element");
    }

    @Override
    public String validateRegistrationUrl() {
        return url("/mat/validation/register");
    }

    @Override
    public String saveUrl() {
        return url("/mat/report");
    }

    @Override
    public String saveSchemaUrl() {
        return url("/mat/schema/batch");
    }

    @Override
    public String post(String url, Map<String, String> params) throws Exception {
        // try-with-resources closes the response and its body on every path, including the
        // IOException thrown for a non-2xx code.
        try (Response response = call(url, params).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // string() reads the whole body into memory; it is reached only for a 2xx response.
            return response.body().string();
        }
    }

    @Override
    public void post(String url, Map<String, String> params, ResultCallback cb) {
        call(url, params).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // String.valueOf gives the exception's class name and message, e.g.
                // "java.net.SocketTimeoutException: timeout".
                cb.onFail(String.valueOf(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The response is closed after either callback branch; OkHttp expects every
                // response body to be closed.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        cb.onSuccess(r.body().string());
                    } else {
                        cb.onFail("HTTP " + r.code());
                    }
                }
            }
        });
    }
}
