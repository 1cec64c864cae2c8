package bubble;

import android.widget.PopupWindow;

/**
 * Shows tip bubbles, one at a time unless asked to keep the one already shown.
 */
public final class BubbleManager {
    private BubblePopup current;

    private BubbleManager() {
    }

    /**
     * Shows the bubble. With keepPrevious false, a bubble shown before is dismissed first.
     */
    public void show(BubblePopup popup, boolean keepPrevious) {
        if (!keepPrevious && current != null && current != popup) {
            PopupWindow window = current.getPopupWindow();
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
        current = popup;
        popup.show();
    }

    public static final class Holder {
        public static final BubbleManager INSTANCE = new BubbleManager();
    }
}
