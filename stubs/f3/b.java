package f3;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** Stand-in for the EasyWindow library (not served): re-applies a window's layout when the screen rotates. */
public class b implements ComponentCallbacks {
    private int orientation;
    /** The window to refresh; may be null. */
    public f3.a_2<?> b;

    public b(Configuration configuration) {
        orientation = configuration.orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == orientation) return;
        orientation = newConfig.orientation;
        if (b != null) b.d();
    }

    @Override
    public void onLowMemory() {
    }
}
