/*
 * Drives EventReporter against a test backend and the MatDbManager store, checking which events
 * stay as rows and when they are sent in batches and removed. Reporting runs on the SDK executor,
 * so each step drains it before reading the database or the batches the server recorded. The tests
 * also cover when the store keeps rows after a failed or refused upload, that empty ids cause no
 * upload, and that the config table holds only the latest entry.
 */
package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import event.EventRecord;

import java.util.List;

import mat.storage.MatDbManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    /**
     * Passed as the event type; the stored row keeps its name, "SHOWN".
     */
    enum Status { SHOWN }

    private Application app;
    private BackendServer server;
    private MatDbManager db;

    @Before
    public void setUp() throws Exception {
        TestEnv.startSdk();
        app = RuntimeEnvironment.getApplication();
        server = TestEnv.server();
        db = MatDbManager.getInstance(app);
    }

    /**
     * Reports count enum events on pages page0, page1 and so on, waits for the executor, then
     * returns the rows still in the store.
     */
    private List<EventRecord> report(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            EventReporter.reportEnumEvent(app, "page" + i, "act", Status.SHOWN);
        }
        TestEnv.drainSdkExecutor();
        return db.queryEvents();
    }

    @Test
    public void storesEachEventAndUploadsInBatches() throws Exception {
        EventReporter.reportEventJson(app, "home", new JSONObject().put("k", "v"));
        TestEnv.drainSdkExecutor();
        assertEquals("the first event goes at once: nothing uploaded before", 1, server.batches.size());
        JSONObject sent = server.batches.get(0).getJSONObject(0);
        assertEquals("MC", sent.getString("event_type"));
        assertEquals("{\"k\":\"v\"}", sent.getString("kwargs"));
        assertEquals("android", sent.getString("platform"));
        assertEquals("1.0", sent.getString("sdk_version"));
        assertTrue(sent.getString("event_id").endsWith("-" + com.hello.sandbox.user.UserManager.getInstance().getUserId()));
        // After the immediate upload, the sent event no longer has a row.
        assertTrue(db.queryEvents().isEmpty());

        List<EventRecord> stored = report(4);
        assertEquals(4, stored.size());
        assertEquals("page0", stored.get(0).pageName);
        assertEquals("SHOWN", stored.get(0).eventType);
        assertEquals("kwargs stays out when the event has none", null, stored.get(0).kwargs);
        assertEquals(1, server.batches.size());

        // The four earlier rows stayed local; the fifth report brings the count to five, which
        // sends one batch holding all five and empties the table.
        assertTrue("the fifth event sends all five", report(1).isEmpty());
        assertEquals(5, server.batches.get(1).length());
    }

    @Test
    public void uploadsAfterFifteenSecondsAndKeepsRowsOnFailure() throws Exception {
        report(1);
        assertEquals(1, server.batches.size());
        report(1);
        // Moving the last sync time 15 s back makes the next report find the upload overdue, so
        // the two stored rows go out as the second batch.
        db.lastSyncTime -= 15_000;
        assertTrue(report(1).isEmpty());
        assertEquals(2, server.batches.get(1).length());

        // With the server failing, no batch is recorded and the new row stays in the store.
        server.failing = true;
        db.lastSyncTime -= 15_000;
        assertEquals(1, report(1).size());
        assertEquals(2, server.batches.size());

        server.failing = false;
        server.refusingBatches = true;
        db.lastSyncTime -= 15_000;
        assertEquals("a batch the server refuses stays to be sent again", 2, report(1).size());
    }

    @Test
    public void emptyIdsAreIgnored() throws Exception {
        EventReporter.reportEnumEvent(app, "", "act", Status.SHOWN);
        EventReporter.reportEventJson(app, null, new JSONObject());
        EventReporter.reportViewEvent(null, "p", "a", Status.SHOWN);
        TestEnv.drainSdkExecutor();
        assertTrue(server.received("/mat/schema/batch").isEmpty());
    }

    @Test
    public void configTableKeepsTheNewestOnly() {
        db.insertConfig(new JSONArray().put(new JSONObject()).toString());
        db.insertConfig("[{\"eventType\":2,\"elementId\":\"btn\"}]");
        List<String> configs = db.queryConfigs();
        assertEquals(1, configs.size());
        assertEquals("btn", db.parseConfigs(configs.get(0)).get(0).elementId);
        assertFalse(db.parseConfigs("not json").iterator().hasNext());
    }
}
