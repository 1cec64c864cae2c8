/*
 * Converts dp to whole pixels, rounding half up; DP_10 is fixed when the class loads, so the app
 * context must exist by then.
 */
package com.hello.sandbox.common.util;

import com.hello.sandbox.util.UIUtils;

import top.niunaijun.blackboxa.app.App;

public final class MetricsUtil {
    public static final int DP_10 = dp(10f);

    public static int dp(float dp) {
        return Math.round(UIUtils.dp2px(App.getContext(), dp));
    }
}
