/*
 * Keeps one TrackerRegistry per application context in a static map and creates it on first
 * request. Lookups and inserts are serialized on the map.
 */
package app.tracker;

import android.content.Context;

import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;

import java.util.HashMap;

public final class TrackerRegistry {
    public static final HashMap instances = new HashMap();

    public static TrackerRegistry getInstance(Context context, MomoAutoTrackerAPI momoAutoTrackerAPI) {
        TrackerRegistry registry;
        synchronized (instances) {
            // Because the key is the application context, calls made with different Activity
            // contexts of one app return the same registry.
            context = context.getApplicationContext();
            if (!instances.containsKey(context)) {
                registry = new TrackerRegistry();
                instances.put(context, registry);
            } else {
                registry = (TrackerRegistry) instances.get(context);
            }
        }
        return registry;
    }
}
