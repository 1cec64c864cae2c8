/*
 * Exercises the networking helpers against the test backend: a JSON POST whose body Gson builds
 * from an annotated class, success and error callbacks, SHA-256 signing, same-day date checks and
 * Gson round trips. Body stands in for a signed request, and its serialized field names are what
 * the server sees.
 */
package com.hello.sandbox.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hello.sandbox.network.gson.GsonUtils;
import com.hello.sandbox.util.EncryptUtil;
import com.hello.sandbox.util.Network;
import com.hello.sandbox.util.TimeHelper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * Request body for the config call; Gson writes the fields under "appId" and "timestamp",
     * while sign keeps its own field name.
     */
    static final class Body {
        @SerializedName("appId")
        String application = "mihebox";
        @SerializedName("timestamp")
        long time = 5;
        /**
         * The signature is the SHA-256 of app id, then the app secret, then the timestamp, joined
         * as one string: "mihebox" + APP_SECRET + 5.
         */
        String sign = EncryptUtil.getSHA256("mihebox" + com.hello.sandbox.Constant.APP_SECRET + 5);
    }

    @Test
    public void postsTheJsonBodyAndHandsOnTheAnswer() throws Exception {
        BackendServer server = TestEnv.backend();
        // The server answers the config path with this object as its data, which the test reads
        // back as noAdTime 2.
        server.appConfig = new JSONObject().put("noAdTime", 2);
        List<Object> got = new ArrayList<>();
        // Both callbacks append to the same list, so the order of entries in got tells which call
        // produced which result; the list is read right after the call returns.
        HttpUtil.INSTANCE.postWithCallback(Network.Companion.getOkHttpClient(), server.url() + "/api/config", new Body(), null,
                body -> { got.add(body); return Unit.INSTANCE; },
                error -> { got.add(error); return Unit.INSTANCE; });
        // The request body the server recorded carries the annotated name "appId", not the Java
        // field name.
        JSONObject sent = new JSONObject(server.received("/api/config").get(0).body);
        assertEquals("mihebox", sent.getString("appId"));
        // The success callback receives the raw response text, an envelope with meta.code and the
        // data object.
        assertEquals(200, new JSONObject((String) got.get(0)).getJSONObject("meta").getInt("code"));
        assertEquals(2, new JSONObject((String) got.get(0)).getJSONObject("data").getInt("noAdTime"));

        // With the server set to fail, the second call reaches the error callback, and its result
        // lands at index 1.
        server.failing = true;
        HttpUtil.INSTANCE.postWithCallback(Network.Companion.getOkHttpClient(), server.url() + "/api/config", new Body(), null,
                body -> { got.add(body); return Unit.INSTANCE; },
                error -> { got.add(error); return Unit.INSTANCE; });
        assertTrue(got.get(1) instanceof java.io.IOException);
    }

    @Test
    public void signsAndDatesAndFieldNames() {
        // The SHA-256 of "abc" is the standard test vector, returned as lowercase hex.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", EncryptUtil.getSHA256("abc"));

        // late is 23:59:59 of a day; early is the same day at 00:00 (seconds still 59); next is
        // two seconds after late, 00:00:01 of the following day, so only the first pair share a
        // day.
        Calendar late = Calendar.getInstance();
        late.set(2026, Calendar.DECEMBER, 16, 23, 59, 59);
        Calendar early = (Calendar) late.clone();
        early.set(Calendar.HOUR_OF_DAY, 0);
        early.set(Calendar.MINUTE, 0);
        Calendar next = (Calendar) late.clone();
        next.add(Calendar.SECOND, 2);
        assertTrue(TimeHelper.isSameDay(early.getTimeInMillis(), late.getTimeInMillis()));
        assertTrue(!TimeHelper.isSameDay(late.getTimeInMillis(), next.getTimeInMillis()));

        // Gson reads the JSON names back into the renamed fields: "appId" fills application and
        // "timestamp" fills time.
        Body body = GsonUtils.fromJson("{\"appId\":\"x\",\"timestamp\":7}", Body.class);
        assertEquals("x", body.application);
        assertEquals(7, body.time);
        assertTrue(GsonUtils.toJson(body).contains("\"appId\":\"x\""));
        // A null input gives an empty list rather than null.
        assertTrue(GsonUtils.getDataList(null, List.class).isEmpty());
    }
}
