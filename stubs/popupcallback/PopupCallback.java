package popupcallback;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for the XPopup library (not served): its popup callback (XPopupCallback) under the
 * renamed name the code uses. Set as w4.c#callback; the popup tells it when it shows and when it
 * is dismissed.
 */
public interface PopupCallback {
    default void onShow(BasePopupView popupView) {
    }

    default void onDismiss(BasePopupView popupView) {
    }
}
