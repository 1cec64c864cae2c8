/*
 * Gson-mapped settings for one ad slot; its enable check decides whether the slot may show now,
 * from the launch count, the channel and the last display time.
 */
package com.hello.sandbox.ui.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdSlotConfig {
    @SerializedName("tag")
    private String tag;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("enable_time")
    private int enableTime;
    @SerializedName("invalid_channel")
    private List<String> invalidChannel;
    @SerializedName("gap")
    private int gap;

    public boolean enable(long lastShowTime, int launchTimes, String channel) {
        if (!enable) return false;
        // Strict comparison: with enableTime 3, the fourth launch is the first that can show.
        if (launchTimes <= enableTime) {
            return false;
        }
        if (invalidChannel != null && invalidChannel.contains(channel)) return false;
        // lastShowTime is compared in epoch millis; gap 5 subtracts 300000 ms, so a slot shown 4
        // minutes ago is refused.
        return System.currentTimeMillis() - gap * 60 * 1000L > lastShowTime;
    }
}
