/*
 * Inflates or wraps the fragment_home layout: an overlay host, title, an included
 * home_center_layout, the ad and tip labels, the app list, the suggestion section and a service
 * row. The included layout gets its own binding, built by passing its root to
 * HomeCenterLayoutBinding.bind, so its children are reached through ilHomeCenterLayout rather than
 * directly.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout fragment_home.
 */
public final class FragmentHomeBinding {
    private final FrameLayout rootView;
    public final FrameLayout overlayHost;
    public final TextView homeTitle;
    public final HomeCenterLayoutBinding ilHomeCenterLayout;
    public final TextView tvLookAd;
    public final TextView tvMyAppsTip;
    public final RecyclerView recyclerView;
    public final View suggestLine;
    /**
     * The suggestion section is held as separate views (its line, container, title, list frame and
     * inner list), each reachable on its own.
     */
    public final LinearLayout suggestLayout;
    public final TextView suggestTitle;
    public final FrameLayout suggestList;
    public final RecyclerView suggestRecyclerView;
    public final LinearLayout rlService;

    private FragmentHomeBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.overlayHost = rootView.findViewById(R.id.overlay_host);
        this.homeTitle = rootView.findViewById(R.id.home_title);
        // The view with id il_home_center_layout must be the included layout's LinearLayout root;
        // if the id is missing, null passes the cast in bind and the first lookup in that
        // constructor throws NullPointerException.
        this.ilHomeCenterLayout = HomeCenterLayoutBinding.bind(rootView.findViewById(R.id.il_home_center_layout));
        this.tvLookAd = rootView.findViewById(R.id.tv_look_ad);
        this.tvMyAppsTip = rootView.findViewById(R.id.tv_my_apps_tip);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.suggestLine = rootView.findViewById(R.id.suggest_line);
        this.suggestLayout = rootView.findViewById(R.id.suggest_layout);
        this.suggestTitle = rootView.findViewById(R.id.suggest_title);
        this.suggestList = rootView.findViewById(R.id.suggest_list);
        this.suggestRecyclerView = rootView.findViewById(R.id.suggest_recycler_view);
        this.rlService = rootView.findViewById(R.id.rl_service);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeBinding bind(View rootView) {
        // The cast requires a FrameLayout root; the included center layout is bound as part of
        // this same step.
        return new FragmentHomeBinding((FrameLayout) rootView);
    }
}
