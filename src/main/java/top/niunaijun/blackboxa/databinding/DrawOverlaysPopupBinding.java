/*
 * Inflates or wraps the draw_overlays_popup layout: the popup's title, guide images, tip and its
 * close, cancel and confirm controls. All are looked up by id in the constructor, so a caller gets
 * them as fields after a single inflate or bind call, with bind casting the root to LinearLayout.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hello.sandbox.view.RatioImageView;

import top.niunaijun.blackboxa.R;

/**
 * View binding of layout draw_overlays_popup.
 */
public final class DrawOverlaysPopupBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final ImageView imgClose;
    public final RatioImageView imgGuide1;
    public final RatioImageView imgGuide2;
    public final TextView tvTip;
    /**
     * Held as TextView, so the layout's cancel and confirm elements must be TextViews or
     * subclasses of it for the assignment to succeed.
     */
    public final TextView btnCancel;
    public final TextView btnConfirm;

    private DrawOverlaysPopupBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.imgClose = rootView.findViewById(R.id.img_close);
        // Both guide images are fetched as RatioImageView, so changing their type in the layout
        // needs a matching change to these fields.
        this.imgGuide1 = rootView.findViewById(R.id.img_guide_1);
        this.imgGuide2 = rootView.findViewById(R.id.img_guide_2);
        this.tvTip = rootView.findViewById(R.id.tv_tip);
        this.btnCancel = rootView.findViewById(R.id.btn_cancel);
        this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DrawOverlaysPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawOverlaysPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.draw_overlays_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawOverlaysPopupBinding bind(View rootView) {
        // The cast matches the layout's LinearLayout top element; a root of a different type
        // throws ClassCastException.
        return new DrawOverlaysPopupBinding((LinearLayout) rootView);
    }
}
