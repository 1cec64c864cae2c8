/*
 * Inflates or wraps one home_item_app cell and keeps its icon, name and corner label, each found
 * by id once, so later updates of the same cell need no new lookups.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout home_item_app.
 */
public final class HomeItemAppBinding {
    private final FrameLayout rootView;
    public final ImageView icon;
    public final TextView name;
    public final TextView cornerLabel;

    private HomeItemAppBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.icon = rootView.findViewById(R.id.icon);
        this.name = rootView.findViewById(R.id.name);
        this.cornerLabel = rootView.findViewById(R.id.corner_label);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeItemAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeItemAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false yields a root with that parent's layout
        // params but not yet added to it.
        View root = inflater.inflate(R.layout.home_item_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemAppBinding bind(View rootView) {
        // The top element of home_item_app must be a FrameLayout for this cast to succeed.
        return new HomeItemAppBinding((FrameLayout) rootView);
    }
}
