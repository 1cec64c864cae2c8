/*
 * Holds the Banner pager, next button and close image of the popup_switch_pro_mode_step_guide
 * layout, each found once by id. inflate builds the layout unattached and hands its root to bind.
 * bind takes any View and searches its subtree, so a popup container holding the layout works as
 * well.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.sandbox.view.pager2banner.Banner;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout popup_switch_pro_mode_step_guide. bind(View) finds the views under the given view,
 * so it also works on a popup container that holds the inflated layout.
 */
public final class PopupSwitchProModeStepGuideBinding {
    private final View rootView;
    public final Banner banner;
    public final TextView btnNext;
    public final ImageView imgClose;

    private PopupSwitchProModeStepGuideBinding(View rootView) {
        this.rootView = rootView;
        // findViewById's generic result is cast to Banner here, so the view under the banner id
        // must be a Banner or a ClassCastException follows.
        this.banner = rootView.findViewById(R.id.banner);
        this.btnNext = rootView.findViewById(R.id.btn_next);
        this.imgClose = rootView.findViewById(R.id.img_close);
    }

    public View getRoot() {
        return rootView;
    }

    public static PopupSwitchProModeStepGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupSwitchProModeStepGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_switch_pro_mode_step_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupSwitchProModeStepGuideBinding bind(View rootView) {
        return new PopupSwitchProModeStepGuideBinding(rootView);
    }
}
