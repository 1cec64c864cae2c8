package com.hello.sandbox.ui.home;

import h2.c;

import java.util.List;

/**
 * Every check must pass before a slot shows, and launches must strictly exceed enableTime.
 */
public class AdSlotConfig {
    @c("tag")
    private String tag;
    @c("enable")
    private boolean enable;
    @c("enable_time")
    private int enableTime;
    @c("invalid_channel")
    private List<String> invalidChannel;
    @c("gap")
    private int gap;

    public boolean enable(long lastShowTime, int launchTimes, String channel) {
        if (!enable) return false;
        if (launchTimes <= enableTime) {
            return false;
        }
        if (invalidChannel != null && invalidChannel.contains(channel)) return false;
        // Example: a gap of 30 needs 1,800,000 ms since lastShowTime, and the 1000L keeps the
        // product long.
        return System.currentTimeMillis() - gap * 60 * 1000L > lastShowTime;
    }
}
