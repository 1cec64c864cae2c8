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
}
