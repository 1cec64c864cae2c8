package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helper for the ad SDKs that are not served (Pangle/CSJ and Baidu mobads): builds the
 * placeholder ad view, a solid block saying "广告 AD" with a close control.
 */
public final class AdPlaceholder {
    private AdPlaceholder() {
    }

    /** Runs r on the main looper. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Tapping the view runs onClick; the control labelled closeLabel closes it (see close). */
    public static FrameLayout make(Context c, String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout v = new FrameLayout(c);
        int dp = Math.round(c.getResources().getDisplayMetrics().density);
        v.setBackgroundColor(0xFF3F6FB5);
        v.setMinimumHeight(120 * dp);
        TextView label = new TextView(c);
        label.setText("广告 AD");
        label.setTextColor(Color.WHITE);
        label.setTextSize(22);
        v.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(c);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x66000000);
        close.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        lp.setMargins(0, 32 * dp, 12 * dp, 0);
        v.addView(close, lp);
        v.setOnClickListener(x -> onClick.run());
        close.setOnClickListener(x -> close(v, onClose));
        return v;
    }

    /** Removes v from its parent and runs onClose, only the first time for v. */
    public static void close(View v, Runnable onClose) {
        if (v.getTag() != null) return;
        v.setTag(Boolean.TRUE);
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        onClose.run();
    }

    /** Shows a placeholder over the whole activity window. */
    public static void showOver(Activity a, Runnable onClick, Runnable onClose) {
        ((ViewGroup) a.getWindow().getDecorView()).addView(make(a, "关闭", onClick, onClose), -1, -1);
    }
}
