/*
 * Reads screen size and density from the context's display metrics, and detaches a view from its
 * parent; every method is static and keeps no state.
 */
package com.hello.sandbox.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class UIUtils {
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(Context context, float dp) {
        // Scales by density without rounding: 16dp at density 3.0 gives 48.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void removeFromParent(View view) {
        // A null view, or one whose parent is absent or not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
