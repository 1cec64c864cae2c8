/*
 * Inflates or wraps the activity_fake_manager layout and keeps its search field, state view, list
 * and add button, each looked up by id once in the constructor. Both inflate forms end in bind, so
 * every path yields the same fields.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import top.niunaijun.blackboxa.R;
import top.niunaijun.blackboxa.view.widget.StateView;

/**
 * View binding of layout activity_fake_manager.
 */
public final class ActivityFakeManagerBinding {
    private final LinearLayout rootView;
    public final EditText searchView;
    public final StateView stateView;
    public final RecyclerView recyclerView;
    public final Button addButton;

    /**
     * Each field is resolved once here; a missing id leaves that field null rather than failing at
     * this point.
     */
    private ActivityFakeManagerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.searchView = rootView.findViewById(R.id.search_view);
        this.stateView = rootView.findViewById(R.id.state_view);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.addButton = rootView.findViewById(R.id.add_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFakeManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFakeManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params built for it; attaching is left
        // to the next step.
        View root = inflater.inflate(R.layout.activity_fake_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFakeManagerBinding bind(View rootView) {
        // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
        return new ActivityFakeManagerBinding((LinearLayout) rootView);
    }
}
