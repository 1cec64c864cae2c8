/*
 * Inflates or wraps the ad_launcher_activity layout and holds its icon and app-name views. Unlike
 * the other bindings here, the views are found in bind and passed into the constructor, and the
 * root is kept as a plain View with no cast.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout ad_launcher_activity.
 */
public final class AdLauncherActivityBinding {
    private final View rootView;
    public final ImageView ivIcon;
    public final TextView tvAppName;

    private AdLauncherActivityBinding(View rootView, ImageView ivIcon, TextView tvAppName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvAppName = tvAppName;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument inflate exists here, so callers must pass a parent, or null together
     * with attachToParent false.
     */
    public static AdLauncherActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_launcher_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdLauncherActivityBinding bind(View root) {
        return new AdLauncherActivityBinding(root, root.findViewById(R.id.iv_icon), root.findViewById(R.id.tv_app_name));
    }
}
