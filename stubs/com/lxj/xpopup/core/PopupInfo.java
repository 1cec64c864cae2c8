package com.lxj.xpopup.core;

/**
 * Stand-in for the XPopup library (not served): the popup settings. BasePopupView reads them each
 * time it is shown.
 */
public class PopupInfo {
    /** Back closes the popup. */
    public Boolean isDismissOnBackPressed = true;
    /** A touch outside the popup's content closes it. */
    public Boolean isDismissOnTouchOutside = true;
    /** Width of a centred popup and maximum width of any popup, in px; 0 = not set. */
    public int maxWidth;
    /** Maximum height of the popup's content, in px; 0 = not set. */
    public int maxHeight;
    /** Dims the screen behind the popup. */
    public Boolean hasShadowBg = true;
    /** Drops the popup's views on dismiss; the next show() inflates them and runs onCreate() again. */
    public Boolean isDestroyOnDismiss = false;
    /** Told when the popup shows and when it is dismissed; may be null. */
    public com.lxj.xpopup.interfaces.XPopupCallback callback;
}
