/*
 * Static helpers that report device facts: free bytes on the data partition, a non-loopback IP
 * address, the default locale, the WebView user agent, and a network flag. The network flag is a
 * shared static field that a background ping thread updates, so callers read the value stored by
 * an earlier check.
 */
package com.hello.sandbox.util;

import android.os.Environment;
import android.os.StatFs;
import android.webkit.WebSettings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

import com.hello.sandbox.Constant;

import top.niunaijun.blackboxa.app.App;

public class DeviceHelper {
    private static boolean isNetConnected = true;

    /**
     * Uses available blocks, not total blocks, times block size. For example, 1000 free blocks of
     * 4096 bytes give 4,096,000.
     */
    public static long getDataDirectorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /**
     * Returns the first match in enumeration order. Example: with `useIPv4` false, "fe80::1%wlan0"
     * becomes "FE80::1". The method returns "" when nothing matches or one of the caught
     * exceptions is thrown.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        // IPv6 addresses contain ':'
                        boolean isIPv4 = hostAddress.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return hostAddress;
                            }
                        } else if (!isIPv4) {
                            // strip the '%' zone suffix
                            int zoneStart = hostAddress.indexOf('%');
                            return zoneStart < 0 ? hostAddress.toUpperCase() : hostAddress.substring(0, zoneStart).toUpperCase();
                        }
                    }
                }
            }
        } catch (NullPointerException | SocketException | ArrayIndexOutOfBoundsException e) {
        }
        return "";
    }

    /**
     * Country can be empty, giving a result such as "en_".
     */
    public static String getLocale() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * The ping starts asynchronously and this method returns right away, so the result is whatever
     * an earlier ping stored. Before any ping has finished, that is the initial value true.
     */
    public static boolean isNetConnected() {
        isNetPingUsable();
        return isNetConnected;
    }

    private static void isNetPingUsable() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                try {
                    boolean reachable = true;
                    // `waitFor` blocks this worker thread until ping exits. Any non-zero exit
                    // status counts as unreachable.
                    if (runtime.exec("ping -c 3 " + Constant.pingHost()).waitFor() != 0) {
                        reachable = false;
                    }
                    DeviceHelper.isNetConnected = reachable;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns "" if the WebView call throws.
     */
    public static String getUa() {
        try {
            return WebSettings.getDefaultUserAgent(App.context);
        } catch (Exception unused) {
            return "";
        }
    }
}
