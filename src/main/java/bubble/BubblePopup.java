package bubble;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hello.sandbox.common.util.MetricsUtil;
import com.hello.sandbox.common.util.ViewUtil;

/**
 * A tip bubble: the builder's content view in a PopupWindow, shown at the top centre of the
 * activity's window, just below the status bar. Shown through {@link BubbleManager}.
 */
public class BubblePopup {
    private final Builder builder;
    private PopupWindow popupWindow;

    public BubblePopup(Builder builder) {
        this.builder = builder;
    }

    /** The window while the bubble is (or was) shown; null before it is first shown. */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    void show() {
        ViewGroup.LayoutParams params = builder.layoutParams;
        int width = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width;
        int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        popupWindow = new PopupWindow(builder.contentView, width, height, builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        View anchor = ((Activity) builder.context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                ViewUtil.statusBarHeight() + MetricsUtil.dp(8f));
    }

    /** What the bubble shows and how it takes touches. The context must be an Activity. */
    public static class Builder {
        final Context context;
        final View contentView;
        public ViewGroup.LayoutParams layoutParams;
        public boolean focusable;
        public boolean outsideTouchable;

        public Builder(Context context, View contentView) {
            this.context = context;
            this.contentView = contentView;
        }
    }
}
