package com.hello.sandbox.common.ui;

import com.hello.sandbox.common.Au;

import top.niunaijun.blackboxa.app.App;

/**
 * The app's toasts, shown on the main thread from any thread.
 */
public final class Toast {
    public static void message(String text) {
        showNow(text, android.widget.Toast.LENGTH_SHORT);
    }

    public static void showNow(String text, int duration) {
        Au.post(() -> android.widget.Toast.makeText(App.getContext(), text, duration).show());
    }
}
