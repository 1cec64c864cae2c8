/*
 * Holds five views of the popup_switch_pro_mode_guide layout: the next button, the close, help and
 * next images, and the description text. The inflate overloads build the layout and pass it to
 * bind. bind looks each id up under the given View with no cast, so a popup container around the
 * layout also works. An id missing from that subtree leaves its field null.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout popup_switch_pro_mode_guide. bind(View) finds the views under the given view,
 * so it also works on a popup container that holds the inflated layout.
 */
public final class PopupSwitchProModeGuideBinding {
    private final View rootView;
    public final TextView btnNext;
    public final ImageView imgClose;
    public final ImageView imgHelp;
    public final TextView tvDescription;
    public final ImageView imgNext;

    private PopupSwitchProModeGuideBinding(View rootView) {
        this.rootView = rootView;
        this.btnNext = rootView.findViewById(R.id.btn_next);
        this.imgClose = rootView.findViewById(R.id.img_close);
        this.imgHelp = rootView.findViewById(R.id.img_help);
        this.tvDescription = rootView.findViewById(R.id.tv_description);
        this.imgNext = rootView.findViewById(R.id.img_next);
    }

    public View getRoot() {
        return rootView;
    }

    public static PopupSwitchProModeGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument inflate passes a null parent and false, which skips the add. Passing
     * attachToParent true requires a non-null parent.
     */
    public static PopupSwitchProModeGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_switch_pro_mode_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupSwitchProModeGuideBinding bind(View rootView) {
        return new PopupSwitchProModeGuideBinding(rootView);
    }
}
