/*
 * Inflates or wraps the activity_list layout and keeps its state view and list, found by id once
 * in the constructor. The one-argument inflate delegates to the three-argument form with no parent
 * and attachToParent false.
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
 * View binding of layout activity_list.
 */
public final class ActivityListBinding {
    private final LinearLayout rootView;
    public final StateView stateView;
    public final RecyclerView recyclerView;

    private ActivityListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.stateView = rootView.findViewById(R.id.state_view);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityListBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params come from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the view is added by hand below only when asked,
        // then bound.
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityListBinding bind(View rootView) {
        return new ActivityListBinding((LinearLayout) rootView);
    }
}
