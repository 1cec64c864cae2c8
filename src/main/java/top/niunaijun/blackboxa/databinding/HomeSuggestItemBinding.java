/*
 * Holds the four views of the home_suggest_item layout, each looked up once by id under its
 * FrameLayout root. Either inflate overload builds the layout and hands the root to bind, which
 * wraps it; calling bind alone wraps a root that was inflated elsewhere.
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
 * View binding of layout home_suggest_item.
 */
public final class HomeSuggestItemBinding {
    private final FrameLayout rootView;
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView handle;
    public final TextView cornerText;

    /**
     * findViewById yields null when no view under the root has that id, so a field is null if the
     * layout lacks it.
     */
    private HomeSuggestItemBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.appIcon = rootView.findViewById(R.id.app_icon);
        this.appName = rootView.findViewById(R.id.app_name);
        this.handle = rootView.findViewById(R.id.handle);
        this.cornerText = rootView.findViewById(R.id.corner_text);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeSuggestItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeSuggestItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached and then added by hand only when asked, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.home_suggest_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeSuggestItemBinding bind(View rootView) {
        return new HomeSuggestItemBinding((FrameLayout) rootView);
    }
}
