/*
 * Mutable tracker settings: an app key, batching and caching limits, and feature flags. Both
 * constructors set enabled to true, and copy and clone return a shallow field-by-field copy.
 */
package app.tracker;

import log.Logger;

public final class TrackerConfig implements Cloneable {
    public String appKey;
    public int batchSize;
    public int flushIntervalSeconds;
    public int maxEventCount;
    /**
     * 32 * 1024 * 1024 = 33554432 bytes.
     */
    public long maxCacheBytes = 32 * 1024 * 1024;
    public boolean compressionEnabled;
    public boolean encryptionEnabled;
    public boolean debugEnabled;
    public boolean enabled;

    public TrackerConfig() {
        this.enabled = true;
    }

    public TrackerConfig(String str) {
        this.enabled = true;
        this.appKey = str;
    }

    /**
     * If cloning fails, this same object is returned, so changes to the result would then alter
     * the original.
     */
    public final TrackerConfig copy() {
        try {
            return (TrackerConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error(e);
            return this;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        try {
            return (TrackerConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error(e);
            return this;
        }
    }
}
