/*
 * Holds the icon, label and package-name views of the item_app_list layout, found by id under its
 * LinearLayout root. The inflate overloads build the layout and pass its root to bind;
 * ListAdapter's rows call bind directly on each inflated row view.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout item_app_list.
 */
public final class ItemAppListBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView name;
    public final TextView packageName;

    private ItemAppListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.icon = rootView.findViewById(R.id.icon);
        this.name = rootView.findViewById(R.id.name);
        this.packageName = rootView.findViewById(R.id.package_name);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAppListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAppListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast throws ClassCastException unless the view is a LinearLayout, so only the layout's
     * root view fits here, not a container around it.
     */
    public static ItemAppListBinding bind(View rootView) {
        return new ItemAppListBinding((LinearLayout) rootView);
    }
}
