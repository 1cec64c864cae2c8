/*
 * Placeholder with a null context, a default TrackerConfig and network requests switched off.
 */
package com.talvetra.autotracker.android.sdk;

import app.tracker.TrackerConfig;

/**
 * What MomoAutoTrackerAPI.getInstance answers before init.
 */
public final class NotInitialized extends MomoAutoTrackerAPI {
    NotInitialized() {
        super(null, new TrackerConfig());
        this.networkRequestEnabled = false;
    }
}
