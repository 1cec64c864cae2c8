/*
 * Passes the context and scheme to a new Registrar's register call; Marker and Tag are empty
 * interfaces.
 */
package app.launch;

import android.content.Context;

public final class Launcher {
    public static void launch(Context context, String scheme) {
        new Registrar().register(context, scheme);
    }

    public interface Marker {}

    public interface Tag {}
}
