/*
 * Checks DeviceHelper's readings of free data space, IP address, locale and user agent, and its
 * network flag, all under Robolectric.
 */
package com.hello.sandbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
    @Test
    public void readsTheDevicesFacts() throws Exception {
        // registerStats takes total, free and available block counts; with Robolectric's 4096-byte
        // blocks the result is the 250 available blocks, 1,024,000 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
        assertEquals(250L * 4096, DeviceHelper.getDataDirectorySize());

        String ip = DeviceHelper.getIPAddress(true);
        // The host may have no usable IPv4 address, so empty passes; otherwise it must be dotted
        // decimal and not loopback.
        assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
        // The IPv6 form must come back without a zone suffix after %.
        assertFalse(DeviceHelper.getIPAddress(false).contains("%"));

        Locale.setDefault(Locale.CHINA);
        assertEquals("zh_CN", DeviceHelper.getLocale());
        assertNotNull(DeviceHelper.getUa());

        TestEnv.backend();
        assertEquals("127.0.0.1", com.hello.sandbox.Constant.pingHost());
        assertTrue("the first answer is the optimistic default", DeviceHelper.isNetConnected());
    }
}
