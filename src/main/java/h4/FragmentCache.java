package h4;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment instances by class name.
 */
public final class FragmentCache {
    public static final Map<String, WeakReference<Object>> cache = new HashMap<>();
}
