package g3;

import android.view.View;

/**
 * Stand-in for the EasyWindow library (not served): moves a floating window with the finger. The
 * window's root view passes its touches to onTouch, which returns true once the gesture is a drag.
 */
public abstract class b implements View.OnTouchListener {
    /** The window may be dragged past the screen edges; false keeps it on screen. */
    public boolean c = true;
    /** The window being dragged, or null before d(). */
    protected f3.a_2<?> window;

    /** Starts dragging window. */
    public void d(f3.a_2<?> window) {
        this.window = window;
    }
}
