package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/** Stand-in for the XPopup library (not served): a popup along the bottom edge, full width. */
public class BottomPopupView extends BasePopupView {
    /** The container that holds the inflated getImplLayoutId() layout. */
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = container;
        containerGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
