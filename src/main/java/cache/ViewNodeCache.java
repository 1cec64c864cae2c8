/*
 * One shared HashMap, reached through getInstance, from a view's hash code to its ViewNode;
 * callers use the map directly.
 */
package cache;

import com.talvetra.autotracker.android.sdk.visual.model.ViewNode;

import java.util.HashMap;

/**
 * ViewNodes by view hash code.
 */
public final class ViewNodeCache {
    private static final ViewNodeCache INSTANCE = new ViewNodeCache();

    public final HashMap<Integer, ViewNode> nodes = new HashMap<>();

    public static ViewNodeCache getInstance() {
        return INSTANCE;
    }
}
