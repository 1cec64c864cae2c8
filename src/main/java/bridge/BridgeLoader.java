/*
 * Resolves an interface to a shared implementation named <impl package>.<SimpleName>Impl, built by
 * its no-argument constructor and cached under the interface's full name. Reads skip the lock;
 * creation re-checks the cache under a lock on the map, so one instance is stored per interface.
 */
package bridge;

import log.Logger;

import java.util.concurrent.ConcurrentHashMap;

public final class BridgeLoader {

    public static final ConcurrentHashMap<String, Object> bridgeCache = new ConcurrentHashMap<>(64);

    public static <T> T getBridge(Class<T> clazz) {
        Object bridge = bridgeCache.get(clazz.getName());
        if (bridge != null) {
            return (T) bridge;
        }
        synchronized (bridgeCache) {
            String bridge_name = "com.talvetra.molive.bridge.impl." + clazz.getSimpleName() + "Impl";
            try {
                if (bridgeCache.containsKey(clazz.getName())) {
                    return (T) bridgeCache.get(clazz.getName());
                }
                bridge = Class.forName(bridge_name).newInstance();
                bridgeCache.put(clazz.getName(), bridge);
                return (T) bridge;

            } catch (ClassNotFoundException e) {
                Logger.error(new Exception("Bridger Impl ClassNotFound : " + bridge_name));
            } catch (Exception e) {
                Logger.error(e);
            }
            // Failures are not cached, so later calls retry and get null again.
            return null;
        }
    }

}
