/*
 * Inflates or wraps the activity_setting_password_frag layout and exposes its inner container, tip
 * text and code input view. The outer FrameLayout is what getRoot returns and what must be added
 * to a window or parent.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.niunaijun.blackboxa.R;
import widget.InputCodeView;

/**
 * View binding of layout activity_setting_password_frag. The layout has a view with id root_view,
 * so the binding's own root is held as {@code root}.
 */
public final class ActivitySettingPasswordFragBinding {
    private final FrameLayout root;
    public final LinearLayout rootView;
    public final TextView textInputTip;
    public final InputCodeView inputWidget;

    private ActivitySettingPasswordFragBinding(FrameLayout root) {
        this.root = root;
        // This rootView is the child with id root_view, found inside the outer frame, not the
        // frame itself.
        this.rootView = root.findViewById(R.id.root_view);
        this.textInputTip = root.findViewById(R.id.text_input_tip);
        this.inputWidget = root.findViewById(R.id.input_widget);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivitySettingPasswordFragBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingPasswordFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_password_frag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingPasswordFragBinding bind(View rootView) {
        // The argument must be the outer FrameLayout; passing the root_view child would fail this
        // cast, since that child is a LinearLayout.
        return new ActivitySettingPasswordFragBinding((FrameLayout) rootView);
    }
}
