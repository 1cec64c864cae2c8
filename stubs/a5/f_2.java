package a5;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for the XPopup library (not served): its screen-size helpers under the renamed name the code uses. */
public final class f_2 {
    private f_2() {
    }

    /** Screen width in px. */
    public static int m(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in px. */
    public static int l(Context context) {
        return metrics(context).heightPixels;
    }

    /** dp to px, rounded. */
    public static int f(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
