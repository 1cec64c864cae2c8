/*
 * Inflates or wraps the fragment_apps layout and keeps its state view and list, looked up by id
 * once when the binding is built.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import top.niunaijun.blackboxa.R;
import top.niunaijun.blackboxa.view.widget.StateView;

/**
 * View binding of layout fragment_apps.
 */
public final class FragmentAppsBinding {
    private final LinearLayout rootView;
    public final StateView stateView;
    public final RecyclerView recyclerView;

    private FragmentAppsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.stateView = rootView.findViewById(R.id.state_view);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAppsBinding inflate(LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attachment, which gives a root without
        // container layout params.
        return inflate(inflater, null, false);
    }

    /**
     * With a parent given, the root gets layout params built for that parent even when
     * attachToParent is false; it is added only when that flag is true.
     */
    public static FragmentAppsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAppsBinding bind(View rootView) {
        return new FragmentAppsBinding((LinearLayout) rootView);
    }
}
