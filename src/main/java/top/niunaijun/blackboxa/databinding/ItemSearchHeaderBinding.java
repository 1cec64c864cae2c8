/*
 * Holds the icon and label views of the item_search_header layout, found once by id under its
 * LinearLayout root. inflate builds the layout unattached and passes it to bind; bind alone wraps
 * a root inflated elsewhere.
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
 * View binding of layout item_search_header.
 */
public final class ItemSearchHeaderBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView name;

    private ItemSearchHeaderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.icon = rootView.findViewById(R.id.icon);
        this.name = rootView.findViewById(R.id.name);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSearchHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the view is added to parent after inflation, so parent must not
        // be null in that case.
        View root = inflater.inflate(R.layout.item_search_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchHeaderBinding bind(View rootView) {
        return new ItemSearchHeaderBinding((LinearLayout) rootView);
    }
}
