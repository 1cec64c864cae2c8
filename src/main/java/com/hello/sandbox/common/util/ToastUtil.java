/*
 * Forwards to Toast.message, a short toast posted to the main thread.
 */
package com.hello.sandbox.common.util;

import com.hello.sandbox.common.ui.Toast;

public final class ToastUtil {
    public static void message(String text) {
        Toast.message(text);
    }
}
