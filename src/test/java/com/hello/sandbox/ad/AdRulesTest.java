/*
 * Checks the ad rules: the global ad switch that AdSwitchHelper fetches from the backend, the
 * per-slot rules ADHelper takes from a server config, the daily count of reward views, and
 * AdSdkTool's formatting of ECPM info into JSON. The slot test shows that adSlotEnable judges a
 * slot alone, while adEnabled also needs the switch, the channel check and a day that is not
 * ad-free.
 */
package com.hello.sandbox.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.hello.sandbox.network.gson.GsonUtils;
import com.hello.sandbox.ui.home.ConfigInfo;
import com.hello.sandbox.util.LocalAppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final ADHelper helper = ADHelper.INSTANCE;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void adSwitchFollowsTheServersYes() throws Exception {
        BackendServer server = TestEnv.backend();
        server.adSwitch = true;
        // fetchAdSwitch answers asynchronously, so each result is awaited rather than read right
        // after the call.
        AdSwitchHelper.INSTANCE.fetchAdSwitch();
        TestEnv.await(() -> LocalAppConfig.isAdSwitchOn(app));

        server.failing = true;
        AdSwitchHelper.INSTANCE.fetchAdSwitch();
        // Waits until the second request has arrived, then a little longer for its answer to be
        // handled, before checking the switch.
        TestEnv.await(() -> server.received("/api/ad/show").size() == 2);
        Thread.sleep(100);
        assertTrue("a failed answer leaves the switch", LocalAppConfig.isAdSwitchOn(app));

        server.failing = false;
        server.adSwitch = false;
        AdSwitchHelper.INSTANCE.fetchAdSwitch();
        TestEnv.await(() -> !LocalAppConfig.isAdSwitchOn(app));
    }

    @Test
    public void slotsFollowTheServerConfig() {
        // bad_id is a refused slot id; tag_a has a gap of 30 and a refused channel; tag_late needs
        // an enable_time of 5; tag_off is disabled; any other tag has no rules.
        helper.saveAdEnableConfigs(GsonUtils.fromJson("{\"no_ad_time\":0,\"invalid_ad_slot\":[\"bad_id\"],\"ad_slot_config\":{"
                + "\"tag_a\":{\"enable\":true,\"enable_time\":0,\"gap\":30,\"invalid_channel\":[\"xiaomi\"]},"
                + "\"tag_late\":{\"enable\":true,\"enable_time\":5,\"gap\":0},"
                + "\"tag_off\":{\"enable\":false}}}", ConfigInfo.class));
        assertTrue(helper.adSlotEnable("id", "tag_a"));
        assertTrue("a slot without rules may show", helper.adSlotEnable("id", "tag_free"));
        assertFalse(helper.adSlotEnable("bad_id", "tag_free"));
        assertFalse(helper.adSlotEnable("id", "tag_off"));
        assertFalse("too few app starts", helper.adSlotEnable("id", "tag_late"));
        // Recording a show of tag_a starts its gap, so the slot is refused right after.
        helper.saveAdShowTime("id", "tag_a");
        assertFalse("within the gap", helper.adSlotEnable("id", "tag_a"));

        assertFalse("server switch off", helper.adEnabled("id", "tag_free"));
        LocalAppConfig.saveAdSwitch(app, true);
        assertTrue(helper.enableAdForChannel());
        assertTrue(helper.adEnabled("id", "tag_free"));
        // Three reward views in a day make that day ad-free, which turns adEnabled off even with
        // the switch on.
        helper.saveLookRewardViewCount(3);
        assertFalse("an ad-free day", helper.adEnabled("id", "tag_free"));
    }

    @Test
    public void rewardCountAddsUpToThreeForTheDay() {
        assertEquals(0, helper.readLookRewardViewCount());
        helper.saveLookRewardViewCount(2);
        // Saves add up but stop at 3, so 2 + 2 reads back as 3.
        helper.saveLookRewardViewCount(2);
        assertEquals(3, helper.readLookRewardViewCount());
        // Moving the stored date back one day makes the next read start the count again from 0.
        app.getSharedPreferences("ad_config", 0).edit()
                .putLong("look_reward_view_date", System.currentTimeMillis() - 86_400_000L).commit();
        assertEquals("a new day starts at 0", 0, helper.readLookRewardViewCount());
        helper.saveLookRewardViewCount(1);
        assertEquals(1, helper.readLookRewardViewCount());
    }

    @Test
    public void ecpmInfoIsFormattedOrNull() throws Exception {
        // The formatted info is a JSON object of 14 fields, including slot_id and ecpm.
        JSONObject json = new JSONObject(AdSdkTool.INSTANCE.format(new MediationAdEcpmInfo("pangle", "slot", "100")));
        assertEquals(14, json.length());
        assertEquals("slot", json.getString("slot_id"));
        assertEquals("100", json.getString("ecpm"));
        // When a getter throws, format returns null instead of passing the exception on.
        assertNull(AdSdkTool.INSTANCE.format(new MediationAdEcpmInfo("pangle", "slot", "100") {
            @Override
            public String getSlotId() {
                throw new IllegalStateException();
            }
        }));
    }
}
