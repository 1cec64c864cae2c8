/*
 * Inflates or wraps the activity_search_list layout and exposes its search, header, list,
 * side-bar, letter and progress views. Every field is looked up by id once in the constructor and
 * held for the binding's life, so callers read the fields directly instead of searching the view
 * tree again. Both inflate forms pass through bind, which does the cast to the layout's root type.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hello.sandbox.view.SideBarLayout;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout activity_search_list.
 */
public final class ActivitySearchListBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final EditText etSearch;
    public final TextView tvLocalApk;
    public final LinearLayout llHeader;
    public final RecyclerView rvHeader;
    public final ListView listView;
    public final SideBarLayout sideBar;
    public final TextView tvLetter;
    public final ProgressBar progress;

    /**
     * Lookups search the whole tree under the root, so a view nested inside llHeader, such as
     * rvHeader, is found the same way as a direct child; an absent id gives null.
     */
    private ActivitySearchListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.etSearch = rootView.findViewById(R.id.et_search);
        this.tvLocalApk = rootView.findViewById(R.id.tv_local_apk);
        this.llHeader = rootView.findViewById(R.id.ll_header);
        this.rvHeader = rootView.findViewById(R.id.rv_header);
        this.listView = rootView.findViewById(R.id.list_view);
        this.sideBar = rootView.findViewById(R.id.side_bar);
        this.tvLetter = rootView.findViewById(R.id.tv_letter);
        this.progress = rootView.findViewById(R.id.progress);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySearchListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchListBinding bind(View rootView) {
        // The cast requires the layout's top element to stay a LinearLayout; changing it in the
        // layout means changing this type as well.
        return new ActivitySearchListBinding((LinearLayout) rootView);
    }
}
