package c4;

import android.view.WindowManager;

import ui.floatwindow.DraggableFloatView;

/**
 * The floating window's state, shared by the service that shows it and the lifecycle listener
 * that hides it in the background.
 */
public final class OverlayHolder {
    public static WindowManager.LayoutParams layoutParams;
    public static WindowManager windowManager;
    public static WindowManager manager;
    public static DraggableFloatView floatView;
    public static boolean added;
}
