/*
 * Inflates or wraps the fragment_me layout and exposes the version and app-count labels plus the
 * LinearLayout rows for settings, help, custom entry, screen rotation, notifications and
 * uninstall-all. Each is found by id once in the constructor and kept in a final field.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout fragment_me.
 */
public final class FragmentMeBinding {
    private final LinearLayout rootView;
    public final TextView tvVersion;
    public final TextView tvAppCount;
    /**
     * These rows are typed as LinearLayout, so each row in the layout must be a LinearLayout or a
     * subclass, or the assignment throws ClassCastException.
     */
    public final LinearLayout rlSetting;
    public final LinearLayout llHelp;
    public final LinearLayout customEntry;
    public final LinearLayout rlRotateScreen;
    public final LinearLayout rlNotification;
    public final LinearLayout rlUninstallAll;

    private FragmentMeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvVersion = rootView.findViewById(R.id.tv_version);
        this.tvAppCount = rootView.findViewById(R.id.tv_app_count);
        this.rlSetting = rootView.findViewById(R.id.rl_setting);
        this.llHelp = rootView.findViewById(R.id.ll_help);
        this.customEntry = rootView.findViewById(R.id.custom_entry);
        this.rlRotateScreen = rootView.findViewById(R.id.rl_rotate_screen);
        this.rlNotification = rootView.findViewById(R.id.rl_notification);
        this.rlUninstallAll = rootView.findViewById(R.id.rl_uninstall_all);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is attached by addView below when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMeBinding bind(View rootView) {
        return new FragmentMeBinding((LinearLayout) rootView);
    }
}
