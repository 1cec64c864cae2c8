package com.lxj.xpopup.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for the XPopup library (not served): its screen-size helpers. */
public final class XPopupUtils {
    private XPopupUtils() {
    }

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** dp to px, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
