package com.hello.sandbox.utils;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The native code ABIs of an APK, from its lib/ folders.
 */
public final class AbiUtils {
    /**
     * The first of this phone's ABIs that the APK carries code for, "all" when it has no native
     * code, "none" when it only has code for other ABIs, "unknown" when it can't be read.
     */
    public static String getSupportAbi(File apk) {
        Set<String> abis = abis(apk);
        if (abis == null) {
            return "unknown";
        }
        if (abis.isEmpty()) {
            return "all";
        }
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abis.contains(abi)) {
                return abi;
            }
        }
        return "none";
    }

    /** Whether this phone can run the APK's native code (an unreadable APK is left to the installer). */
    public static boolean isSupport(File apk) {
        return !"none".equals(getSupportAbi(apk));
    }

    /** Whether the APK carries native code for 32-bit ABIs only. */
    public static boolean isSupport32Only(File apk) {
        Set<String> abis = abis(apk);
        if (abis == null || abis.isEmpty()) {
            return false;
        }
        for (String abi : abis) {
            if (abi.contains("64")) {
                return false;
            }
        }
        return true;
    }

    /** The ABI folders under lib/ in the APK; null when it can't be read. */
    private static Set<String> abis(File apk) {
        Set<String> abis = new HashSet<>();
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String[] parts = entries.nextElement().getName().split("/");
                if (parts.length == 3 && "lib".equals(parts[0])) {
                    abis.add(parts[1]);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return abis;
    }
}
