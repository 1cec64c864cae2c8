/*
 * Inflates or wraps the activity_xp layout and keeps its state view, list and add button, found by
 * id once when the binding is created; both inflate forms end in bind.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import top.niunaijun.blackboxa.R;
import top.niunaijun.blackboxa.view.widget.StateView;

/**
 * View binding of layout activity_xp.
 */
public final class ActivityXpBinding {
    private final LinearLayout rootView;
    public final StateView stateView;
    public final RecyclerView recyclerView;
    public final Button addButton;

    /**
     * The fields are final, so the views are fixed for this binding; inflating again gives a new
     * binding rather than updating this one.
     */
    private ActivityXpBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.stateView = rootView.findViewById(R.id.state_view);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.addButton = rootView.findViewById(R.id.add_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityXpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityXpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_xp, parent, false);
        // Attaching is done here rather than by the inflater so one path serves both choices;
        // parent must not be null in this case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityXpBinding bind(View rootView) {
        return new ActivityXpBinding((LinearLayout) rootView);
    }
}
