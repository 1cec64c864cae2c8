package com.hjq.window.draggable;

import android.view.View;

import com.hjq.window.EasyWindow;

/**
 * Stand-in for the EasyWindow library (not served): moves a floating window with the finger. The
 * window's root view passes its touches to onTouch, which returns true once the gesture is a drag.
 */
public abstract class BaseDraggable implements View.OnTouchListener {
    /** The window may be dragged into the screen's notch and past its edges; false keeps it on screen. */
    public boolean allowMoveToScreenNotch = true;
    /** The window being dragged, or null before start(). */
    protected EasyWindow<?> window;

    /** Starts dragging window. */
    public void start(EasyWindow<?> window) {
        this.window = window;
    }
}
