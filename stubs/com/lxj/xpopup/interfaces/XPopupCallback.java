package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for the XPopup library (not served): its popup callback. Set as PopupInfo#callback; the
 * popup tells it when it shows and when it is dismissed.
 */
public interface XPopupCallback {
    default void onShow(BasePopupView popupView) {
    }

    default void onDismiss(BasePopupView popupView) {
    }
}
