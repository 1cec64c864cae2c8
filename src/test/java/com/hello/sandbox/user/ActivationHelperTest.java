/*
 * Checks ActivationHelper's activation upload and ad-click reporting against the local test
 * backend. The first test walks an upload through a failed answer, a retry refused until logout, a
 * successful send with its JSON fields, and the saved success that stops any further send. The
 * second test checks the query strings appended to ad-click URLs. setUp logs the shared singleton
 * out so each test starts with a try allowed.
 */
package com.hello.sandbox.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hello.sandbox.util.EncryptUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ActivationHelperTest {
    private BackendServer server;
    private final ActivationHelper helper = ActivationHelper.Companion.getInstance();

    @Before
    public void setUp() throws Exception {
        server = TestEnv.backend();
        helper.logout();
    }

    @Test
    public void activationIsSentUntilTheServerTakesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the server failing, the one request is sent but nothing is saved; the sleep gives a
        // late save time to show up.
        server.failing = true;
        helper.uploadActivation();
        TestEnv.await(() -> server.received("/api/activation").size() == 1);
        Thread.sleep(100);
        assertFalse(helper.hasUploadedActivation(app));

        server.failing = false;
        // Even with the server healthy again, a second call before logout sends nothing, so the
        // count stays at 1.
        helper.uploadActivation();
        Thread.sleep(100);
        assertEquals("one try per process", 1, server.received("/api/activation").size());

        // Logout allows a new try, so this call is sent and accepted; its body is the first one
        // the server stored.
        helper.logout();
        helper.uploadActivation();
        TestEnv.await(() -> helper.hasUploadedActivation(app));
        JSONObject sent = server.activations.get(0);
        String uid = UserManager.getInstance().getUserId();
        assertEquals(uid, sent.getString("uid"));
        assertEquals("mihebox", sent.getString("app_type"));
        assertEquals("oaid", sent.getJSONArray("devices").getJSONObject(0).getString("type"));
        assertTrue(sent.getString("app_build"), sent.getString("app_build").startsWith("mihebox/"));

        // Once success is saved, logout no longer allows a send: the total stays at 2, the failed
        // request and the accepted one.
        helper.logout();
        helper.uploadActivation();
        Thread.sleep(100);
        assertEquals("never again once saved", 2, server.received("/api/activation").size());
    }

    @Test
    public void adClickCarriesTheHashedOaid() throws Exception {
        // A null app type adds nothing after pid, while "tantan" appends app_type=tantan.
        helper.clickAds(server.url() + "/api/ads/click/momo", "p1", null);
        helper.clickAds(server.url() + "/api/ads/click/tantan", "p2", "tantan");
        TestEnv.await(() -> server.received.size() == 2);
        String momo = server.received("/api/ads/click/momo").get(0).query;
        String tantan = server.received("/api/ads/click/tantan").get(0).query;
        // The query starts with the hashed oaid, here the MD5 digest of an empty string, followed
        // by &ua=.
        assertTrue(momo, momo.startsWith("oaidMd5=" + EncryptUtil.digest("MD5", "") + "&ua="));
        assertTrue(momo, momo.endsWith("&pid=p1"));
        assertTrue(tantan, tantan.endsWith("&pid=p2&app_type=tantan"));
    }
}
