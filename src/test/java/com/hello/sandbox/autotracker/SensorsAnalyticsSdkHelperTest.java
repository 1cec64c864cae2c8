/*
 * Drives the analytics helper through its singleton and checks, against the test backend server,
 * that a tracked click arrives as a record with its event name, type "MC" and its arguments
 * serialized as a JSON string, and that a tracked view arrives with type "MV".
 */
package com.hello.sandbox.autotracker;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class SensorsAnalyticsSdkHelperTest {
    @Test
    public void clicksAndViewsReachTheAnalyticsServer() throws Exception {
        TestEnv.startSdk();
        BackendServer server = TestEnv.server();
        SensorsAnalyticsSdkHelper.getInstance().trackMC("home_click", new JSONObject().put("slot", "a"));
        // The batches are read only after the SDK executor has been drained, so the send queued by
        // trackMC has had its chance to reach the server.
        TestEnv.drainSdkExecutor();
        JSONObject click = server.batches.get(0).getJSONObject(0);
        assertEquals("home_click", click.getString("event_name"));
        assertEquals("MC", click.getString("event_type"));
        assertEquals("{\"slot\":\"a\"}", click.getString("kwargs"));

        SensorsAnalyticsSdkHelper.Companion.getInstance().trackMV("home_view");
        // Four more views follow the first; the assertions read only the first record of the
        // second batch, so they check the view's fields and not how many records that batch holds.
        for (int i = 0; i < 4; i++) {
            SensorsAnalyticsSdkHelper.getInstance().trackMV("home_view");
        }
        TestEnv.drainSdkExecutor();
        JSONObject view = server.batches.get(1).getJSONObject(0);
        assertEquals("home_view", view.getString("event_name"));
        assertEquals("MV", view.getString("event_type"));
    }
}
