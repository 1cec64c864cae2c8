package com.hello.sandbox.util;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtil {
    /**
     * The text of an asset file, or null when it can't be read.
     */
    public static String loadJsonFromAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
