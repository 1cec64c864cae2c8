/*
 * Holds the root of the inflated activity_ad_splash layout and nothing else; no child views are
 * looked up, so bind accepts a root of any View type.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout activity_ad_splash.
 */
public final class ActivityAdSplashBinding {
    private final View rootView;

    private ActivityAdSplashBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityAdSplashBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root carries no layout params from a container until the
        // caller attaches it.
        return bind(inflater.inflate(R.layout.activity_ad_splash, null, false));
    }

    public static ActivityAdSplashBinding bind(View root) {
        return new ActivityAdSplashBinding(root);
    }
}
