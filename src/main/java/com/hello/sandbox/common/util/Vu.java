package com.hello.sandbox.common.util;

import android.view.View;

import com.hello.sandbox.util.UIUtils;

import top.niunaijun.blackboxa.app.App;

/**
 * View helpers.
 */
public final class Vu {
    public static int screenWidth() {
        return UIUtils.getScreenWidthInPx(App.getContext());
    }

    /**
     * Shows the view when visible is true, else removes it from the layout.
     */
    public static void gone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
