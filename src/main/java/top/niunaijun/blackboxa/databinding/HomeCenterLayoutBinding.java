/*
 * Inflates or wraps the home_center_layout layout, which FragmentHomeBinding also binds as an
 * included part. It exposes two entry rows, each with its image and label, an anchor frame, and
 * the common-problem and tutorial images, all found by id once in the constructor.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout home_center_layout.
 */
public final class HomeCenterLayoutBinding {
    private final LinearLayout rootView;
    public final LinearLayout rlSetSecret;
    public final ImageView imageSetSecret;
    public final TextView tvSetSecret;
    public final LinearLayout rlChangeIcon;
    public final ImageView imageChangeIcon;
    public final TextView tvChangeIcon;
    public final FrameLayout anchor;
    public final ImageView imageCommonProblem;
    public final ImageView imageTutorial;

    private HomeCenterLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups start at this root, so when the layout is included in fragment_home these ids
        // are resolved inside the included copy only.
        this.rlSetSecret = rootView.findViewById(R.id.rl_set_secret);
        this.imageSetSecret = rootView.findViewById(R.id.image_set_secret);
        this.tvSetSecret = rootView.findViewById(R.id.tv_set_secret);
        this.rlChangeIcon = rootView.findViewById(R.id.rl_change_icon);
        this.imageChangeIcon = rootView.findViewById(R.id.image_change_icon);
        this.tvChangeIcon = rootView.findViewById(R.id.tv_change_icon);
        this.anchor = rootView.findViewById(R.id.anchor);
        this.imageCommonProblem = rootView.findViewById(R.id.image_common_problem);
        this.imageTutorial = rootView.findViewById(R.id.image_tutorial);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating stand-alone with no parent gives a root with no container layout params; inside
     * fragment_home the binding is made through bind instead.
     */
    public static HomeCenterLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeCenterLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_center_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeCenterLayoutBinding bind(View rootView) {
        // The cast requires a LinearLayout root; a null argument passes the cast and then fails at
        // the constructor's first lookup.
        return new HomeCenterLayoutBinding((LinearLayout) rootView);
    }
}
