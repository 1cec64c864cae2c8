package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;

/** Stand-in for the XPopup library (not served): a centred popup holding one input field. */
public class InputConfirmPopupView extends CenterPopupView {
    /** Read (and ignored) by the code that styles the input; stays 0. */
    public static int h;

    /** The input field. */
    public EditText e;

    public InputConfirmPopupView(Context context) {
        super(context);
        e = new EditText(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // No layout resource: the input goes straight into the container (the popup's only child).
        if (e.getParent() instanceof ViewGroup) ((ViewGroup) e.getParent()).removeView(e);
        ((ViewGroup) getChildAt(0)).addView(e, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
