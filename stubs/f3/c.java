package f3;

import android.view.View;

/** Stand-in for the EasyWindow library (not served): a click listener that also hands over the window. */
public class c implements View.OnClickListener {
    /** Told of a click on a view of window. */
    public interface Listener {
        void onClick(f3.a_2<?> window, View view);
    }

    private final f3.a_2<?> window;
    private final Listener listener;

    public c(f3.a_2<?> window, Listener listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(window, view);
    }
}
