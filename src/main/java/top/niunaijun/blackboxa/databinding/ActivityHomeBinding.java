/*
 * Inflates or wraps the activity_home layout and exposes its content container and three tab
 * labels, each found by id once when the binding is built. getRoot returns the LinearLayout that
 * the layout's top element must be.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout activity_home.
 */
public final class ActivityHomeBinding {
    private final LinearLayout rootView;
    public final FrameLayout homeContainer;
    public final TextView tvTabHome;
    public final TextView tvAddApp;
    public final TextView tvTabMe;

    private ActivityHomeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.homeContainer = rootView.findViewById(R.id.home_container);
        this.tvTabHome = rootView.findViewById(R.id.tv_tab_home);
        this.tvAddApp = rootView.findViewById(R.id.tv_add_app);
        this.tvTabMe = rootView.findViewById(R.id.tv_tab_me);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHomeBinding bind(View rootView) {
        // The cast throws ClassCastException when given a root of any type other than
        // LinearLayout.
        return new ActivityHomeBinding((LinearLayout) rootView);
    }
}
