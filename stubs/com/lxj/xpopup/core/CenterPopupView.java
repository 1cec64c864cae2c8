package com.lxj.xpopup.core;

import android.content.Context;

/** Stand-in for the XPopup library (not served): a popup centred on the screen, popupInfo.maxWidth wide when set. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
