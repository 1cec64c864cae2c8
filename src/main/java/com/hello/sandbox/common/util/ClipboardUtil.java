/*
 * Puts the text on the system clipboard as a plain-text clip with no label, through the app-wide
 * context, replacing the clip that was there.
 */
package com.hello.sandbox.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import top.niunaijun.blackboxa.app.App;

public final class ClipboardUtil {
    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
