/*
 * Checks how the tracking SDK fetches element configs from the test backend and keeps them.
 * Starting the SDK pulls the configs into its ConfigManager and the local database. A pull
 * callback hands parsed configs to its listener and its manager, and ignores an answer with no
 * data field.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;
import com.talvetra.autotracker.android.sdk.bean.ConfigBean;

import java.util.ArrayList;
import java.util.List;

import mat.storage.MatDbManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ConfigPullTest {
    @Test
    public void sdkStartPullsTheConfigsAndStoresThem() throws Exception {
        BackendServer server = TestEnv.server();
        // Adds one config to the shared server for this test; the finally block removes it so
        // other tests see an empty list.
        server.elementConfigs.put(new JSONObject().put("eventType", 1).put("elementId", "btn_ok").put("eventName", "ok_click"));
        try {
            MomoAutoTrackerAPI api = TestEnv.startSdk();
            TestEnv.await(() -> !api.configManager.configs.isEmpty());
            assertEquals("btn_ok", api.configManager.configs.get(0).elementId);
            // The database row may appear after the in-memory list fills, so its count is awaited
            // separately.
            TestEnv.await(() -> MatDbManager.getInstance(RuntimeEnvironment.getApplication()).queryConfigs().size() == 1);
            assertTrue(MatDbManager.getInstance(RuntimeEnvironment.getApplication()).queryConfigs().get(0).contains("ok_click"));
        } finally {
            server.elementConfigs.remove(0);
        }
    }

    @Test
    public void configsReachTheListenerAndAnAnswerWithoutDataChangesNothing() throws Exception {
        TestEnv.startSdk();
        // A separate manager keeps the callback's effects apart from the one the SDK started.
        ConfigManager manager = new ConfigManager(RuntimeEnvironment.getApplication());
        List<List<ConfigBean>> heard = new ArrayList<>();
        ConfigManager.PullCallback callback = new ConfigManager.PullCallback(manager, heard::add);

        // An answer with no data field must neither call the listener nor change the manager's
        // list.
        callback.onSuccess("{\"message\":\"none\"}");
        // Gives any posted work a chance to run before checking that nothing arrived.
        TestEnv.idleUntil(() -> true);
        assertTrue(heard.isEmpty());
        assertTrue(manager.configs.isEmpty());

        callback.onSuccess("{\"data\":[{\"eventType\":2,\"elementId\":\"tab\",\"eventName\":\"tab_view\"}]}");
        TestEnv.idleUntil(() -> heard.size() == 1);
        assertEquals("tab_view", heard.get(0).get(0).eventName);
        // The listener receives the same list the manager stores.
        assertEquals(heard.get(0), manager.configs);
    }
}
