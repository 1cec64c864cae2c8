package com.hjq.window;

import android.view.View;

/** Stand-in for the EasyWindow library (not served): a click listener that also hands over the window. */
public class ViewClickWrapper implements View.OnClickListener {
    /** Told of a click on a view of window. */
    public interface Listener {
        void onClick(EasyWindow<?> window, View view);
    }

    private final EasyWindow<?> window;
    private final Listener listener;

    public ViewClickWrapper(EasyWindow<?> window, Listener listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(window, view);
    }
}
