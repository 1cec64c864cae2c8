/*
 * Holds the views of the popup_mode_switch layout: the title, image and clickable row of each of
 * the two modes, plus a close image. The inflate overloads build the layout and pass it to bind.
 * bind accepts any View and looks each id up in its subtree, so no cast can fail and a container
 * holding the layout works too. A view whose id is absent from that subtree leaves its field null.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout popup_mode_switch. bind(View) finds the views under the given view,
 * so it also works on a popup container that holds the inflated layout.
 */
public final class PopupModeSwitchBinding {
    private final View rootView;
    public final TextView tvBasicTitle;
    public final TextView tvProTitle;
    public final ImageView imageBasic;
    public final ImageView imagePro;
    public final ImageView imgClose;
    public final RelativeLayout rlSwitchBasicMode;
    public final RelativeLayout rlSwitchProMode;

    /**
     * The lookups run once, here. The fields keep pointing at these views for the binding's life,
     * so a fresh inflation needs a fresh binding.
     */
    private PopupModeSwitchBinding(View rootView) {
        this.rootView = rootView;
        this.tvBasicTitle = rootView.findViewById(R.id.tv_basic_title);
        this.tvProTitle = rootView.findViewById(R.id.tv_pro_title);
        this.imageBasic = rootView.findViewById(R.id.image_basic);
        this.imagePro = rootView.findViewById(R.id.image_pro);
        this.imgClose = rootView.findViewById(R.id.img_close);
        this.rlSwitchBasicMode = rootView.findViewById(R.id.rl_switch_basic_mode);
        this.rlSwitchProMode = rootView.findViewById(R.id.rl_switch_pro_mode);
    }

    public View getRoot() {
        return rootView;
    }

    public static PopupModeSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupModeSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_mode_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupModeSwitchBinding bind(View rootView) {
        return new PopupModeSwitchBinding(rootView);
    }
}
